/*
 * Fills a spinner from items the same way as BasicSpinnerAdapter: each string goes into a newly
 * inflated spinner_item. The count and getItem both come from items.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.welrolor.carer.R

class BasicSpinnerAdapterV2(var context: Context,var items:List<String>,var itemsId: List<String>):BaseAdapter() {
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.spinner_item,parent,false)
        val tv_SpinnerItem = v.findViewById<TextView>(R.id.tv_SpinnerItem)
        tv_SpinnerItem.text = items[position]
        return v
    }

    /**
     * Item ids are plain positions, so an id does not stay tied to its entry if items is
     * reordered.
     */
    override fun getItemId(position: Int): Long {
        return  position.toLong()
    }
}
