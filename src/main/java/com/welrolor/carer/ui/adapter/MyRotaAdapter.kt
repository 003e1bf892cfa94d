/*
 * Shows a staff rota in a list with one row per date string. Each row shows the weekday and
 * month-day of its date, and a status text built from the day details at the same position for the
 * first staff member. The status lists each allocated shift, then a leave type, a day-off label
 * or, when there is nothing else, a not-available label.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.model.MyRotaResponse
import java.text.SimpleDateFormat
import java.util.Locale

class MyRotaAdapter(
    private val myRotaList: MyRotaResponse,
    private val dates: Array<String>,
    private val context: Context
) : RecyclerView.Adapter<MyRotaAdapter.MyRotaViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRotaViewHolder {
        val myRotaView =
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_my_rota, parent, false)
        return MyRotaViewHolder(myRotaView)
    }

    override fun onBindViewHolder(holder: MyRotaViewHolder, position: Int) {
        // Only the first staff entry is read, and its DayDetails must be in the same order as
        // dates. A missing entry gives null and leaves tvStatus unchanged.
        val singleRota = myRotaList.staff?.get(0)?.DayDetails?.get(position)
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        // Dates must be "yyyy-MM-dd"; text that cannot be parsed throws ParseException.
        val tempDate = format.parse(dates[position])
        // Two lines: the short weekday name above the short month name and day.
        holder.tvDate.text =
            "${DateFormat.format("EEE", tempDate)}\n${DateFormat.format("MMM dd", tempDate)}"
        var status = ""
        if (singleRota != null) {
            if (singleRota.AllocatedStaff.isNotEmpty()) {
                for (i in singleRota.AllocatedStaff) {
                    val date1 = timeFormat.parse(i.ShiftStartTime)
                    val date2 = timeFormat.parse(i.ShiftEndTime)
                    // Each shift adds its abbreviation and a "start - end" line in 24-hour time,
                    // separated by newlines. The final trim removes the leading and trailing
                    // breaks.
                    status += "\n" + i.ShiftAbbrevation + "\n" + "${DateFormat.format("HH:mm", date1)}" +
                            " - " + "${DateFormat.format("HH:mm", date2)}" + "\n"
                }
            }
            // A value of 1 in either leave flag shows the leave type after any shifts. Otherwise a
            // day off is labelled, and the not-available label appears only when no shift was
            // added.
            if (singleRota.IsLeave != 1 && singleRota.IsHalfDayLeave != 1) {
                if (singleRota.IsDayOff == 1) {
                    status += "\n" + context.getString(R.string.d_o)
                } else if (status.isEmpty()) {
                    status += "\n" + context.getString(R.string.na)
                }
            } else {
                status += "\n" + singleRota.Leavetype
            }
            holder.tvStatus.text = status.trim()
        }
    }

    override fun getItemCount(): Int {
        // The row count comes from dates, not from DayDetails.
        return dates.size
    }

    class MyRotaViewHolder(myRotaView: View) : RecyclerView.ViewHolder(myRotaView) {
        val tvDate: TextView = myRotaView.findViewById(R.id.tvDate)
        val tvStatus: TextView = myRotaView.findViewById(R.id.tvStatus)
    }
}
