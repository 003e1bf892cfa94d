/*
 * Feeds a Spinner with ObservationsSubCatagoryModel entries. Each row shows a text label and may
 * show an icon. Index 0 is a bold "select item" prompt, and later rows show lookUpValue. The icon
 * comes from getImageForObservationSpinner keyed on lookUpValue.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.welrolor.carer.R
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.getImageForObservationSpinner

class ObservationsSubSpinnerAdapter(
    var context: Context,
    var items: List<ObservationsSubCatagoryModel>
) :
    BaseAdapter() {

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

        // A fresh row is inflated on every call and convertView is ignored. The ImageView
        // therefore starts from its layout default each time.
        val view = LayoutInflater.from(context).inflate(R.layout.spinner_subcategory, parent, false)


        val tv_SpinnerItem: TextView = view!!.findViewById(R.id.tv_SpinnerItem)
        val image_subcategory_item: ImageView = view.findViewById(R.id.image_subcategory_item)
        // The prompt replaces only the text of index 0. The icon step below still runs for that
        // row.
        if (position == 0) {
            tv_SpinnerItem.text = context.getString(R.string.select_Item)
            tv_SpinnerItem.setTypeface(tv_SpinnerItem.typeface, Typeface.BOLD)
        } else {
            var item = items[position].lookUpValue

            tv_SpinnerItem.text = checkIfNotNull(item)

        }
        // This check runs for every position, index 0 included. If items[0] has a lookUpValue, the
        // prompt row also gets an icon.
        if (items[position].lookUpValue != null) {
            getImageForObservationSpinner(items[position].lookUpValue , image_subcategory_item)

        }
        return view


    }

}
