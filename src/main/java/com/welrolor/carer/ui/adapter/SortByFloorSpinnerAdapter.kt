package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.welrolor.carer.R
import com.welrolor.carer.model.ResidentsFloorList

/**
 * Spinner adapter that shows the floor type of each entry ("All Residents", "Allocated", then the
 * floors); the position is the index into the list the caller keeps.
 */
class SortByFloorSpinnerAdapter(var context: Context, var items: List<ResidentsFloorList>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val v = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false)
        // Only floorType is shown. A new row is inflated for every call.
        v.findViewById<TextView>(R.id.tv_SpinnerItem).text = items[position].floorType
        return v
    }

    override fun getItem(position: Int): Any {
        // Returns the list entry. An index outside 0 until getCount() throws.
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so they change when the list changes. After replacing items, call
        // notifyDataSetChanged.
        return position.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }
}
