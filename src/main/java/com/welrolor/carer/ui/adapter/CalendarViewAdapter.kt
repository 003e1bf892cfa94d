/*
 * Fills a calendar grid where each entry of daysOfMonth becomes one cell, and a blank string gives
 * an empty cell. Each cell shows its day padded to two digits. A cell is highlighted when it is
 * the selected position or today's date in the shown month and year. It also gets one coloured dot
 * for each event whose start text equals the cell's date as year-month-day. A tap stores the
 * position in selectedPosition, reports it to the listener and rebinds every cell, which moves the
 * highlight.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.model.Event

import java.time.LocalDate
import java.time.Month

class CalendarViewAdapter(
    private val daysOfMonth: List<String>,
    private val onItemClickListener: OnItemClickListener,
    val context: Context,
    private val currentMonth: Month,
    private val currentYear: Int,
    private val eventsData: ArrayList<Event>
) : RecyclerView.Adapter<CalendarViewAdapter.CalendarViewHolder>() {

    /**
     * -1 means nothing is selected yet, so no position matches it on first bind.
     */
    private var selectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.calendar_cell, parent, false)
        val layoutParams = view.layoutParams
        // Each cell's height is set to a fifth of the parent's height as measured when the holder
        // is created.
        layoutParams.height = (parent.height * 0.2).toInt()
        return CalendarViewHolder(view)
    }

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        var date = ""
        // A recycled holder may still carry another cell's highlight and dots, so both are cleared
        // before binding.
        holder.itemView.background = null
        holder.calendarEvents.removeAllViews()
        if (daysOfMonth[position] != "") {
            // A day such as "7" becomes "07" to match the two-digit day in event start keys.
            if (daysOfMonth[position].toInt() < 10) {
                date = "0" + daysOfMonth[position]
            } else {
                date = daysOfMonth[position]
            }
        }
        holder.dayOfMonth.text = date
        if (position == selectedPosition) {
            val highlight = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.calendar_cell_highlight
            ) as? Drawable
            highlight?.setTint(ContextCompat.getColor(holder.itemView.context, R.color.colorPrimaryDarkHighlight))
            holder.itemView.background = highlight
        }
        // This check compares unpadded text, so "7" matches the 7th. It runs after the selection
        // check, so on today's cell the plain highlight replaces the tinted selection highlight.
        if (daysOfMonth[position] == LocalDate.now().dayOfMonth.toString() && currentMonth == LocalDate.now().month && currentYear == LocalDate.now().year) {
            holder.itemView.background = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.calendar_cell_highlight
            )
        }
        if (eventsData.isNotEmpty()) {
            // Events are grouped by their start text. Only a group whose key exactly equals the
            // built year-month-day string puts dots in this cell.
            val eventGroups = eventsData.groupBy { value -> value.start }

            // March, value 3, becomes "03".
            val month: String = if (currentMonth.value < 10) {
                "0" + currentMonth.value
            } else {
                currentMonth.value.toString()
            }

            for ((key, value) in eventGroups) {
                if (date != "") {
                    if (key == currentYear.toString() + "-" + month + "-" + date) {
                        for (e: Event in value) {
                            val eventImage = ContextCompat.getDrawable(context, R.drawable.ic_dot)
                            // Color.parseColor throws IllegalArgumentException when the event's
                            // color text cannot be parsed.
                            eventImage?.setColorFilter(Color.parseColor(e.color), PorterDuff.Mode.SRC_IN);
                            val eventDot = TextView(holder.itemView.context)
                            eventDot.layoutParams = LinearLayout.LayoutParams(42, WRAP_CONTENT)
                            eventDot.gravity = Gravity.CENTER
                            eventDot.background = eventImage
                            // Each dot is a 42-pixel-wide view that uses the tinted drawable as
                            // its background, and it is added only when the drawable loaded.
                            eventImage?.let { holder.calendarEvents.addView(eventDot) }
                        }
                    }
                }
            }
        }
        holder.itemView.setOnClickListener { checkItemSelected(position) }
    }

    override fun getItemCount(): Int {
        return daysOfMonth.size
    }

    private fun checkItemSelected(position: Int) {
        // Tapping the cell that is already selected does nothing. A new selection reports its day
        // text and redraws all cells so that only this cell stays highlighted.
        if (position != selectedPosition) {
            selectedPosition = position
            onItemClickListener.itemClicked(position, daysOfMonth[position])
            notifyDataSetChanged()
        }
    }

    interface OnItemClickListener {
        fun itemClicked(position: Int, dayText: String?)
    }

    inner class CalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayOfMonth: TextView = itemView.findViewById(R.id.calendar_cell_day_text)
        val calendarEvents: LinearLayout = itemView.findViewById(R.id.calendar_cell_events)
    }

}
