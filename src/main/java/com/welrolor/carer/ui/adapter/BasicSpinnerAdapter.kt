/*
 * Adapts a list of strings to a spinner, inflating a new spinner_item for each row with the string
 * as its text. It can also look up an entry by its first two words.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.welrolor.carer.R

class BasicSpinnerAdapter(var context: Context, var items: List<String>): BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val v = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false)
        val tv_SpinnerItem = v.findViewById<TextView>(R.id.tv_SpinnerItem)
        tv_SpinnerItem.text = items[position]
        return v
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Returns the index of the last item whose first two space-separated words, joined by one
     * space, equal name, or -1 if none match; for example, "Room 4 North" matches "Room 4". Each
     * item needs at least one space, since index 1 of the split is read.
     */
    fun getItemPosition(name:String):Int{
        var position = -1
        items.forEachIndexed { index, string ->
            if (("${string.split(" ")[0]} ${string.split(" ")[1]}") == name) {
                position = index
            }
        }
        return position
    }
}
