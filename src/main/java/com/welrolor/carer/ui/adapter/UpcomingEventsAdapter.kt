/*
 * Shows a list of upcoming events as a timeline in a RecyclerView. getItemViewType asks
 * TimelineView for a type based on the row's position and the list size. The view holder receives
 * that type and uses it to set up the timeline line once, when the row is created.
 * onBindViewHolder then fills in the marker icon, activity, time, name and a duration phrase from
 * the model at that position.
 */
package com.welrolor.carer.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.model.UpcomingEventsModel
import com.welrolor.carer.timelineView.TimelineView
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.VectorDrawableUtil

class UpcomingEventsAdapter(private val mTimelineData: List<UpcomingEventsModel>) :
    RecyclerView.Adapter<UpcomingEventsAdapter.UpcomingEventsViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // The type depends only on the position and the item count, never on the event's data.
        return TimelineView.getTimeLineViewType(position, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingEventsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.upcoming_events_itemlist_view, parent, false)
        return UpcomingEventsViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        return mTimelineData.size
    }

    override fun onBindViewHolder(holder: UpcomingEventsViewHolder, position: Int) {
        val timeLineModel = mTimelineData[position]

        // Only "Birthday" gets its own marker. Every other activity, whether it matches a branch
        // or not, gets the same emotional wellbeing icon. Every branch shows the activity text
        // unchanged.
        if (timeLineModel.acitivty == "Birthday") {
            holder!!.timeline!!.setMarker(
                VectorDrawableUtil.getDrawable(
                    holder.itemView.context,
                    R.drawable.ic_birthday
                )
            )
            holder.activity!!.text = timeLineModel.acitivty
        } else if (timeLineModel.acitivty == "Internal Appointment") {
            val newDrawable = VectorDrawableUtil.getDrawable(
                holder.itemView.context,
                R.drawable.ic_emotional_wellbeing
            )
            holder.timeline!!.setMarker(newDrawable)
            holder.activity!!.text = timeLineModel.acitivty
        } else if (timeLineModel.acitivty == "External Appointment") {
            holder!!.timeline!!.setMarker(
                VectorDrawableUtil.getDrawable(
                    holder.itemView.context,
                    R.drawable.ic_emotional_wellbeing
                )
            )
            holder.activity!!.text = timeLineModel.acitivty
        } else {
            holder!!.timeline!!.setMarker(
                VectorDrawableUtil.getDrawable(
                    holder.itemView.context,
                    R.drawable.ic_emotional_wellbeing
                )
            )
            holder.activity!!.text = timeLineModel.acitivty
        }


        // An empty time shows "--", while an empty name shows a blank.
        if (timeLineModel.time.isNotEmpty()) {
            holder.time!!.text = timeLineModel.time.checkIfNotNull()
        } else {
            holder.time!!.text = "--"
        }
        if (timeLineModel.name.isNotEmpty()) {
            holder.name!!.text = timeLineModel.name.checkIfNotNull()
        } else {
            holder.name!!.text = ""
        }

        // Null, empty or "--" all show "--". "0" shows "Today " with its trailing space, and any
        // other value such as "3" shows "Next 3 days".
        if (timeLineModel.durationString == null || timeLineModel.durationString!!.isEmpty()) {
            holder.duration!!.text = "--"
        } else {
            var duration: String?
            duration = if (timeLineModel.durationString != "--") {
                if (timeLineModel.durationString == "0") {
                    "Today "
                } else {
                    "Next " + timeLineModel.durationString?.checkIfNotNull() + " days"
                }
            } else {
                "--"
            }
            holder.duration!!.text = duration
        }
    }

    inner class UpcomingEventsViewHolder(itemView: View, viewType: Int) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * findViewById gives null if the layout lacks an id, and the bind code dereferences each
         * of these fields with !!, so the layout must contain all five ids.
         */
        val time: TextView? = itemView.findViewById(R.id.upcomingEvents_Time)
        val name: TextView? = itemView.findViewById(R.id.upcomingEvents_Name)
        val activity: TextView? = itemView.findViewById(R.id.upcomingEvents_Activity)
        val duration: TextView? = itemView.findViewById(R.id.upcomingEvents_Duration)
        val timeline: TimelineView? = itemView.findViewById(R.id.upcomingEvents_timelineview)

        init {
            // This runs once per created holder. RecyclerView reuses a holder only for rows of the
            // same view type, so the line setup stays valid across rebinding.
            timeline!!.initLine(viewType)
        }
    }

}
