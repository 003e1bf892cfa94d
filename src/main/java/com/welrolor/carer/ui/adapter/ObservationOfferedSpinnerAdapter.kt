/*
 * Feeds a Spinner with OfferedFoodObs entries. The first entry is always shown as a bold "select
 * item" prompt, and every later entry shows its offeredObservation text.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.welrolor.carer.R
import com.welrolor.carer.model.OfferedFoodObs
import com.welrolor.carer.utils.checkIfNotNull

class ObservationOfferedSpinnerAdapter(
    var context: Context,
    var items: List<OfferedFoodObs>
) :
    BaseAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, not a value from the entry.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // convertView is never reused, so each call inflates a fresh row with default styling.
        val view = LayoutInflater.from(context).inflate(R.layout.spinner_subcategory, parent, false)


        val tv_SpinnerItem: TextView = view!!.findViewById(R.id.tv_SpinnerItem)
        // Index 0 shows the prompt whatever items[0] holds, so the list needs a filler entry
        // there.
        if (position == 0) {
            tv_SpinnerItem.text = context.getString(R.string.select_Item)
            tv_SpinnerItem.setTypeface(tv_SpinnerItem.typeface, Typeface.BOLD)
        } else {
            var item = items[position].offeredObservation

            tv_SpinnerItem.text = checkIfNotNull(item)


        }
        return view


    }
}
