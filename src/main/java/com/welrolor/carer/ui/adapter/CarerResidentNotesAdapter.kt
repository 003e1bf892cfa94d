/*
 * Binds a nullable list of ShiftResidents to rows that show an observation's category, its
 * recorded value, and the date and time taken from its recordTime. Each row starts with a read-log
 * button. Tapping it reveals a panel whose read and log actions pass the row's IDs to the
 * ItemClick listener supplied by the host. The public isSelectedAll flag sets every checkbox's
 * state on the next bind, while SelectedRecordings collects recordingIDs from checkbox clicks.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.welrolor.carer.R
import com.welrolor.carer.model.ShiftResidents
import java.text.SimpleDateFormat
import java.util.Locale

class CarerResidentNotesAdapter(
    private val context: Context,
    private val shiftResidentsResponse: List<ShiftResidents>?,
    private val itemClick: ItemClick
) : BaseAdapter() {

    /**
     * This is read on every bind, so a change shows only after the list redraws its rows.
     */
    var isSelectedAll = false
    /**
     * Holds recordingIDs as strings. The add path checks contains first, so an ID appears at most
     * once.
     */
    var SelectedRecordings = arrayListOf<String>()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        // A recycled row is reused when given, so the listeners set below replace those left from
        // the row's previous position.
        if (view == null) {
            view =
                LayoutInflater.from(parent?.context)
                    .inflate(R.layout.row_item_carers_summarynotes_main, parent, false)
        }

        val tvcategory: TextView = view!!.findViewById(R.id.tvcategory)
        val tvsubcategory: TextView = view.findViewById(R.id.tvsubcategory)
        val tvUnitMeasure: TextView = view.findViewById(R.id.tvUnitMeasure)
        val tvSubcategoryValue: TextView = view.findViewById(R.id.tvSubcategoryValue)
        val tvobservation: TextView = view.findViewById(R.id.tvobservation)
        val tvdate: TextView = view.findViewById(R.id.tvdate)
        val tvtime: TextView = view.findViewById(R.id.tvtime)
        val checkbox: CheckBox = view.findViewById(R.id.checkbox)
        val imgReadlog: TextView = view.findViewById(R.id.img_readlog)
        val framereadlog: FrameLayout = view.findViewById(R.id.frame_read_log)

        val llread: LinearLayout = view.findViewById(R.id.llread)
        val lllog: LinearLayout = view.findViewById(R.id.lllog)

        // The list must be non-null here and in getCount, since both dereference it with !!.
        val residentResponse = shiftResidentsResponse!!.get(position)
        tvcategory.setText(residentResponse.observationCategoryName)
        tvsubcategory.setText(residentResponse.observationCategoryName)
        tvUnitMeasure.setText("mg/mg")
        tvSubcategoryValue.setText(residentResponse.observationCategoryName)
        tvobservation.setText(residentResponse.recordingValue)
        // The trailing comma joins the date to the time shown beside it. A recordTime that fails
        // to parse leaves just the comma.
        tvdate.setText(ConvertDate(residentResponse.recordTime, "dd MMM yyyy") + ",")
        tvtime.setText(ConvertDate(residentResponse.recordTime, "HH:mm"))



        checkbox.isEnabled = false



        if (!isSelectedAll) {
            checkbox.isChecked = false
        } else {
            checkbox.isChecked = true
        }

        // The click fires after the checkbox toggles, so isChecked already holds the new state.
        checkbox.setOnClickListener {
            if (checkbox.isChecked) {
                if (!SelectedRecordings.contains(residentResponse.recordingID.toString())) {
                    SelectedRecordings.add(residentResponse.recordingID.toString())
                }

            } else
                SelectedRecordings.remove(residentResponse.recordingID.toString())

        }


        // Swap the read-log button for the read/log action panel
        imgReadlog.setOnClickListener() {
            framereadlog.visibility = View.VISIBLE
            imgReadlog.visibility = View.GONE
        }


        // The resident ID needs a non-null FK_ResidentID; the !! throws otherwise.
        lllog.setOnClickListener() {
            itemClick.logObservationNavigation(
                residentID = residentResponse.FK_ResidentID!!,
                categoryName = residentResponse.observationCategoryName
            )
        }


        // Reports the recording first, then collapses the panel back to the read-log button,
        // undoing what the imgReadlog click did.
        llread.setOnClickListener() {
            itemClick.onItemClick(
                residentResponse.recordingID!!,
                residentResponse.FK_ResidentID.toString()
            )

            imgReadlog.visibility = View.VISIBLE
            framereadlog.visibility = View.GONE

        }

        return view


    }

    override fun getCount(): Int {
        return shiftResidentsResponse!!.size
    }

    override fun getItem(position: Int): Any {
        return shiftResidentsResponse!!.get(position)
    }

    /**
     * Falls back to 0 when the list, the row or its recordingID is null.
     */
    override fun getItemId(position: Int): Long {
        val score = shiftResidentsResponse?.get(position)
        return score?.recordingID?.toLong() ?: 0
    }

    /**
     * Parses input such as ...T14:07:00 and reformats it, so the HH:mm pattern gives 14:07. Any
     * parse failure returns an empty string instead of throwing.
     */
    private fun ConvertDate(date: String, formattype: String): String {
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            val dateFormat = inputFormat.parse(date)
            return SimpleDateFormat(formattype, Locale.ENGLISH).format(dateFormat)

        } catch (e: Exception) {
            return ""
        }
    }

    interface ItemClick{
        fun onItemClick(recordingID: Int, residentID:String)
        fun logObservationNavigation(residentID: Int, categoryName: String?)
    }


}
