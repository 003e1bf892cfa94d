/*
 * Shows a list of image strings as rows loaded with Glide, each with a close icon. A tap on the
 * close icon only reports the row's position to the clickListner. The adapter never changes its
 * list for that tap, so the listener must update the list and refresh the adapter. clearAll
 * empties the shared list and redraws the rows.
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

class ObservationsImagesAdapter(
    var context: Context,
    var imageItems: MutableList<String>?,
    var listener: clickListner
) :
    RecyclerView.Adapter<ObservationsImagesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.observation_image_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.updateUi(position)
    }

    override fun getItemCount(): Int {
        return imageItems!!.size
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var imageItem_Image: ImageView? = itemView.findViewById(R.id.imageItem_Image)
        var imageItem_close: ImageView? = itemView.findViewById(R.id.imageItem_close)


        internal fun updateUi(position: Int) {


            imageItem_close!!.setOnClickListener {
                // The position is the one from this row's latest bind, since the listener is set
                // again on each bind.
                listener.removeImage(position)
            }
            Glide.with(context).load(imageItems!![position]).into(imageItem_Image!!)
        }
    }


    /**
     * The implementer decides how to remove the entry, and it must change imageItems itself for
     * the row to go away.
     */
    interface clickListner {
        fun removeImage(position: Int)
    }

    fun clearAll() {
        // This empties the list the caller passed in, not a copy.
        imageItems?.clear()
        notifyDataSetChanged()
    }

}
