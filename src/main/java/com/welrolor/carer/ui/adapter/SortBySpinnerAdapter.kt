/*
 * Backs a spinner of plain, possibly null strings, with each item shown as it is. The caller reads
 * the choice by position or through getItem, which returns the string itself. getItemId mirrors
 * the position.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.welrolor.carer.R

/**
 * Plain text choices of a filter or sort spinner (dates, statuses); the selection is read by position.
 */
class SortBySpinnerAdapter(
    var context: Context,
    var items: List<String?>
) : BaseAdapter() {
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any? {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new view is inflated per call, and convertView is not reused.
        val view = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false)
        val tv_SpinnerItem = view.findViewById<TextView>(R.id.tv_SpinnerItem)
        // A null item leaves the row's text empty.
        tv_SpinnerItem.text = items[position]
        return view
    }
}
