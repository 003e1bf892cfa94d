/*
 * Shows a list of image strings in a RecyclerView, loading each into its row's ImageView with
 * Glide and opening DocumentMediaViewActivity with that string as the "MEDIA_URI" extra when
 * tapped. Rows are only filled when checkInternet reports a connection at the moment of binding,
 * so a row bound offline stays blank until it is bound again.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.ui.activity.DocumentMediaViewActivity
import com.welrolor.carer.utils.checkInternet

/**
 * items is read on every bind and every click, so replacing it needs a notify call before rows
 * show the new entries.
 */
class ImagesAdapter(var context: Context, var items: List<String>) :
    RecyclerView.Adapter<ImagesAdapter.ImageAdapterView>() {

    inner class ImageAdapterView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and reused for every position that holder is later bound to.
         */
        val imageView = itemView.findViewById<ImageView>(R.id.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageAdapterView {
        return ImageAdapterView(
            LayoutInflater.from(parent.context).inflate(
                R.layout.image_adapter_view,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ImageAdapterView, position: Int) {
        // Nothing is loaded or made clickable while offline, so a recycled holder's previous
        // image and click listener are cleared first.
        Glide.with(context).clear(holder.imageView)
        holder.imageView.setOnClickListener(null)
        if (context.applicationContext.checkInternet()) {
            // An empty entry is skipped in the same way, leaving the view cleared.
            if (items[position].isNotEmpty()) {
                Glide.with(context).load(items[position]).into(holder.imageView)
                // The click reads items[position] with the position captured at this bind, so it
                // opens whatever entry sits at that index when tapped.
                holder.imageView.setOnClickListener {
                    val intent = Intent(context, DocumentMediaViewActivity::class.java)
                    // The entry string is passed unchanged, the same value Glide loaded above.
                    intent.putExtra("MEDIA_URI", items[position])
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
