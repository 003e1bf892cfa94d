/*
 * Supplies fall reasons to a spinner: one text row per ReasonFallList entry, showing its
 * reasonFallDesc.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.welrolor.carer.R
import com.welrolor.carer.model.ReasonFallList
import com.welrolor.carer.utils.checkIfNotNull

class ReasonForFallSpinnerAdapter(
    var context: Context,
    var items: List<ReasonFallList>,

    ) : BaseAdapter() {
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(positon: Int): Any {
        return items[positon]
    }

    /**
     * Uses the position as the item ID, so IDs follow list order rather than the entries
     * themselves.
     */
    override fun getItemId(p0: Int): Long {
        return p0.toLong()
    }

    /**
     * Inflates a new spinner_item row on every call without reusing convertView, and passes the
     * description through checkIfNotNull before showing it.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.spinner_item, parent, false)
        val tv_SpinnerItem = view.findViewById<TextView>(R.id.tv_SpinnerItem)
        tv_SpinnerItem.text = items[position].reasonFallDesc.checkIfNotNull()
        return view
    }

}
