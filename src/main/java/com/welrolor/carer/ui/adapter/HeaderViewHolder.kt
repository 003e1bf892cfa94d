/*
 * Holds the title text and icon views of a section header row, looked up once when the holder is
 * created.
 */
package com.welrolor.carer.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R

class HeaderViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvTitle: TextView = itemView.findViewById(R.id.section_header_title)
    val ivTitle: ImageView = itemView.findViewById(R.id.section_header_drawable)
}
