/*
 * Holds the views of one event row, looked up once when the holder is created, so binding code can
 * fill them without searching the layout again.
 */
package com.welrolor.carer.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R

class MyItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvDate: TextView = itemView.findViewById<TextView>(R.id.event_date)
    val tvItem: TextView = itemView.findViewById<TextView>(R.id.event_name)
    val tvTime: TextView = itemView.findViewById<TextView>(R.id.event_time)
    /**
     * tvNotes, tvDeleteReason, tvEdit and tvDelete are ImageViews, not text views, despite the
     * prefix.
     */
    val tvNotes: ImageView = itemView.findViewById<ImageView>(R.id.event_notes)
    val tvDeleteReason: ImageView = itemView.findViewById<ImageView>(R.id.event_delete)
    val tvLocation: TextView = itemView.findViewById<TextView>(R.id.event_location)
    val tvEdit: ImageView = itemView.findViewById<ImageView>(R.id.eventEdit)
    val tvDelete: ImageView = itemView.findViewById<ImageView>(R.id.eventDelete)
}
