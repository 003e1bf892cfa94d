/*
 * Shows a list of image strings as rows, each loading its picture with Glide and offering a close
 * icon that deletes that entry. The adapter edits the list the caller passed in rather than a copy
 * of its own. addImage and removeImage both change that shared list and then redraw every row.
 * returnImageItem hands the same list back.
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

class ObservationActivityImagesAdapter(
    var context: Context,
    var imageItems: MutableList<String>?
) :
    RecyclerView.Adapter<ObservationActivityImagesAdapter.ViewHolder>() {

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
        // The count comes straight from the shared list, so it changes as soon as addImage or
        // removeImage edits it.
        return imageItems!!.size
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var imageItem_Image: ImageView? = itemView.findViewById(R.id.imageItem_Image)
        var imageItem_close: ImageView? = itemView.findViewById(R.id.imageItem_close)


        internal fun updateUi(position: Int) {


            // The listener is set again on each bind, so it holds the position from the latest
            // bind of this row.
            imageItem_close!!.setOnClickListener {
                removeImage(position)

            }
            Glide.with(context).load(imageItems!![position]).into(imageItem_Image!!)
        }
    }

    fun removeImage(position: Int) {
        imageItems?.removeAt(position)
        // A full refresh rebinds every row, so the close listeners get new positions. With three
        // images, removing index 1 moves the old index 2 to index 1.
        notifyDataSetChanged()
    }

    fun addImage(imageFile: String) {
        imageItems?.add(imageFile)
        notifyDataSetChanged()
    }

    fun returnImageItem(): MutableList<String>? {
        return imageItems
    }

}
