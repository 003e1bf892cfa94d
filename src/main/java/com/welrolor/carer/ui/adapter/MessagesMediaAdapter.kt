/*
 * Shows message image thumbnails from a nullable list of MultiImageResponse and forwards taps to
 * the host. Each row loads filePath through Glide.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.MultiImageResponse

class MessagesMediaAdapter(
    val context: Context,
    private val mediaList: List<MultiImageResponse>?,
    val mediaAdapterInterface: MediaAdapterInterface,
    val userID: Int
) :
    RecyclerView.Adapter<MessagesMediaAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_media, parent, false)
        return ViewHolder(view)
    }

    /**
     * A null list gives zero rows, so binding only runs when the list is non-null.
     */
    override fun getItemCount() = mediaList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Always loads filePath unchanged; userID is not used in binding.
        Glide.with(context).load(mediaList!![position].filePath)
            .into(holder.ivImage)
        // A tapped thumbnail becomes the large image of the host.
        holder.ivImage.setOnClickListener {
            // A null filePath reaches the callback as an empty string. The position is the one
            // captured at bind time.
            mediaAdapterInterface.onMediaClicked(mediaList[position].filePath ?: "", position)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
    }

    /**
     * This callback is separate from MediaViewAdapter's, although it has the same signature.
     */
    interface MediaAdapterInterface {
        fun onMediaClicked(imageUrl: String, position: Int)
    }

}
