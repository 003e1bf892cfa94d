/*
 * Backs a spinner of incident types, one row per TypeOfIncidentList entry, showing its
 * incidentType. getCount and getView drive what the spinner draws. getItem gives back the entry
 * for the caller to cast, and the position serves as the item ID.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.welrolor.carer.R
import com.welrolor.carer.model.TypeOfIncidentList

/**
 * Types of incident by name. getItem gives the list entry; the fragment matches its text ("Other").
 */
class IncidentTypeSpinnerAdapter(
    var context: Context,
    var items: List<TypeOfIncidentList>
) : BaseAdapter() {
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // No view recycling: convertView is ignored and spinner_item is inflated on each call.
        val view = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false)
        val tv_SpinnerItem = view.findViewById<TextView>(R.id.tv_SpinnerItem)
        tv_SpinnerItem.text = items[position].incidentType
        return view
    }
}
