/*
 * Shows a nullable list of ShiftResidents as handover rows with category, recorded value, date and
 * time. Each row has a checkbox and a collapsible action panel. The host sets the checkboxes only
 * through selectAll and deSelectAll, which flip one shared flag and trigger a redraw so every row
 * rebinds to it. Within a row, the expand image opens the panel and disables itself until the read
 * image closes it, and the log image passes the row position to ItemClicked.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welrolor.carer.R
import com.welrolor.carer.model.ShiftResidents
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class CarerShiftSummaryNoteAdapter @Inject constructor(
    val context: Context,
    val shiftSummaryList: List<ShiftResidents>?,
    val itemClick: ItemClicked
) : BaseAdapter() {

    var isSelectedAll = false

    interface ItemClicked {
        fun clickPosition(
            position: Int
        )
    }

    override fun getCount(): Int {
        return shiftSummaryList!!.size
    }

    override fun getItem(position: Int): Any {
        return shiftSummaryList!!.get(position)
    }

    /**
     * Uses recordingID as the item id, or 0 when the list, the row or the ID is null.
     */
    override fun getItemId(position: Int): Long {
        val score = shiftSummaryList?.get(position)
        return score?.recordingID?.toLong() ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // convertView is not reused; a fresh row is inflated on each call, so the panel starts in
        // whatever state the layout declares.
        val view =
            LayoutInflater.from(parent?.context).inflate(R.layout.row_item_shifthandover, parent, false)
        val checkbox: CheckBox = view.findViewById(R.id.row_checkeditem)

        val title: TextView = view.findViewById(R.id.tvtitle)
        val description: TextView = view.findViewById(R.id.tvdescription)
        val date: TextView = view.findViewById(R.id.tvdate)
        val time: TextView = view.findViewById(R.id.tvtime)
        val imgeClick: ImageView = view.findViewById(R.id.imgclick)
        val llExpand: LinearLayout = view.findViewById(R.id.llaction)
        val imgread: ImageView = view.findViewById(R.id.imgread)
        val imglog: ImageView = view.findViewById(R.id.imglog)

        title.setText(shiftSummaryList!!.get(position).observationCategoryName)
        description.setText(shiftSummaryList.get(position).recordingValue)
        date.setText(ConvertTime(shiftSummaryList.get(position).recordTime, "dd MMM yyyy") + ",   ")
        time.setText(ConvertTime(shiftSummaryList.get(position).recordTime, "HH:mm"))

        imgeClick.setOnClickListener {
            llExpand.visibility = View.VISIBLE
            // Disabling stops the panel being opened again until imgread re-enables the image.
            imgeClick.isEnabled = false

        }
        imgread.setOnClickListener {
            llExpand.visibility = View.GONE
            imgeClick.isEnabled = true
        }
        // Captures this call's position, which is the index into shiftSummaryList.
        imglog.setOnClickListener { itemClick.clickPosition(position) }
        if (!isSelectedAll) {
            checkbox.isChecked = false
        } else {
            checkbox.isChecked = true
        }

        return view
    }

    /**
     * Parses recordTime strings such as ...T14:07:00 with the pattern below. Input that fails to
     * parse yields an empty string, leaving only the separator in the date field.
     */
    private fun ConvertTime(date: String, format: String): String {
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            val dateFormat = inputFormat.parse(date)
            return SimpleDateFormat(format, Locale.ENGLISH).format(dateFormat)

        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * notifyDataSetChanged makes the list call getView again for visible rows, and each rebind
     * reads the new flag.
     */
    fun selectAll() {
        isSelectedAll = true
        notifyDataSetChanged()
    }

    fun deSelectAll() {
        isSelectedAll = false
        notifyDataSetChanged()
    }


}
