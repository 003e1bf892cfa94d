/*
 * Shows thumbnails of shift-observation media in row_item_media rows and reports taps through
 * MediaAdapterInterface. An item with a non-empty recordingID is addressed as
 * MediaViewFragment.baseImageurl + recordingID + "/" + fileName. Any other item uses fileName as
 * it stands. With no connection, binding loads fileName alone, while the click handler still
 * builds the full address for recorded items.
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
import com.welrolor.carer.model.ShiftObservationMediaResponse
import com.welrolor.carer.ui.fragments.MediaViewFragment
import com.welrolor.carer.utils.checkInternet

class MediaViewAdapter(
    val context: Context,
    private val mediaList: List<ShiftObservationMediaResponse>?,
    val mediaAdapterInterface: MediaAdapterInterface
) :
    RecyclerView.Adapter<MediaViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_media, parent, false)
        return ViewHolder(view)
    }

    /**
     * A null list counts as zero rows, so the !! in onBindViewHolder is only reached when the list
     * is non-null.
     */
    override fun getItemCount() = mediaList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Connectivity is checked on every bind, so a row rebound after the connection changes
        // switches its image source.
        if (checkInternet(context.applicationContext)) {
            // For example, recordingID "r1" and fileName "a.jpg" load baseImageurl followed by
            // "r1/a.jpg".
            if (mediaList!![position].recordingID.isNotEmpty())
                Glide.with(context)
                    .load(MediaViewFragment.baseImageurl + mediaList!![position].recordingID + "/" + mediaList!![position].fileName)
                    .into(holder.ivImage)
            else {
                Glide.with(context)
                    .load(mediaList!![position].fileName)
                    .into(holder.ivImage)
            }
        } else {
            Glide.with(context)
                .load(mediaList!![position].fileName)
                .into(holder.ivImage)
        }
        // The tap applies the online addressing rule whatever the connectivity. It passes the
        // position captured when the row was bound.
        holder.ivImage.setOnClickListener() {
            if (mediaList!![position].recordingID.isNotEmpty())
                mediaAdapterInterface.onMediaClicked(
                    MediaViewFragment.baseImageurl + mediaList!![position].recordingID + "/" + mediaList!![position].fileName,
                    position
                )
            else {
                mediaAdapterInterface.onMediaClicked(
                    mediaList!![position].fileName,
                    position
                )
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
    }

    /**
     * Implemented by the host to receive the resolved image address and the index of the row.
     */
    interface MediaAdapterInterface {

        fun onMediaClicked(imageUrl: String, position: Int)
    }
}
