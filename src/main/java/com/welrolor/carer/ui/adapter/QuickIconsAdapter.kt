/*
 * Fills a list of quick icons; each row shows a drawable, a value text and an optional detail line
 * taken from the QuickIconsModel at that position. onCreateViewHolder inflates quick_icons_item,
 * MViewHolder keeps its views, and onBindViewHolder fills them for each position.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.model.QuickIconsModel

class QuickIconsAdapter(
    var context: Context,
    var iconsList: List<QuickIconsModel>
) : RecyclerView.Adapter<QuickIconsAdapter.MViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        return MViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.quick_icons_item,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        holder.img_quickIconItem.setImageDrawable(iconsList[position].drawable)
        holder.tv_quickIconItem.text = iconsList[position].value
        // A null detail hides the line with INVISIBLE rather than GONE, so the row keeps the
        // detail line's space. Both branches set visibility because a recycled row may carry the
        // previous state.
        if (iconsList[position].valueDtl != null) {
            holder.tv_quickDetailIconItem.text = iconsList[position].valueDtl
            holder.tv_quickDetailIconItem.visibility = View.VISIBLE
        } else {
            holder.tv_quickDetailIconItem.visibility = View.INVISIBLE

        }
    }

    override fun getItemCount(): Int {
        return iconsList.size
    }

    inner class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img_quickIconItem: ImageView
        var tv_quickIconItem: TextView
        var tv_quickDetailIconItem: TextView

        /**
         * Finds the three views once per row, so binding does not repeat the lookups.
         */
        init {
            img_quickIconItem = itemView.findViewById(R.id.img_quickIconItem)
            tv_quickIconItem = itemView.findViewById(R.id.tv_quickIconItem)
            tv_quickDetailIconItem = itemView.findViewById(R.id.tv_quickDetailIconItem)
        }
    }
}
