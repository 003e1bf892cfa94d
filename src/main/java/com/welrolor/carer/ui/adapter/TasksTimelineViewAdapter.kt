/*
 * Binds each TasksTimelineViewList entry to a timeline row with its text, author, formatted time
 * and a marker icon. getItemViewType asks TimelineView for a type based on the position and item
 * count. That type is passed to the holder, so initLine runs once for each created holder.
 * Inactive entries and comment-change entries get fixed vector icons; the rest get a circular
 * profile image loaded on a separate thread. pendingMarkerUrl on each holder records which load
 * the row is waiting for, so results that arrive after the row was rebound are dropped.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.TasksTimelineViewList
import com.welrolor.carer.timelineView.TimelineView
import com.welrolor.carer.utils.VectorDrawableUtil
import com.welrolor.carer.utils.profilePicImageUrl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TasksTimelineViewAdapter(
    private val context: Context,
    private val mtasksTimelineView: List<TasksTimelineViewList>
) :
    RecyclerView.Adapter<TasksTimelineViewAdapter.TasksTimelineViewHolder>() {

    inner class TasksTimelineViewHolder(
        itemView: View,
        viewType: Int
    ) : RecyclerView.ViewHolder(itemView) {
        val action_notes: TextView = itemView.findViewById(R.id.tv_tasks_action_notes)
        val completedBy: TextView = itemView.findViewById(R.id.tv_completed_actionby)
        val completedTime: TextView = itemView.findViewById(R.id.tv_completed_action_Time)
        val tasksTimelineView: TimelineView = itemView.findViewById(R.id.tasks_timelineview)
        var pendingMarkerUrl: String? = null

        init {
            tasksTimelineView.initLine(viewType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TasksTimelineViewHolder {
        return TasksTimelineViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item_tasks_timeline, parent, false), viewType
        )
    }

    override fun getItemViewType(position: Int): Int {
        return TimelineView.getTimeLineViewType(position, itemCount)
    }

    override fun getItemCount(): Int {
        return mtasksTimelineView.size
    }

    override fun onBindViewHolder(holder: TasksTimelineViewHolder, position: Int) {
        val result = mtasksTimelineView[position]
        // The !! throws if timelineText is null; the replace removes the two-character sequence
        // backslash-n, not real line breaks.
        holder.action_notes.text = result.timelineText!!.replace("\\n", "")
        holder.completedBy.text = result.createdBy
        holder.completedTime.text = ConvertDateFormat(
            result.createdOn, "yyyy-MM-dd'T'HH:mm:ss",
            "dd/MM/yyyy HH:mm"
        )
        // Cleared first so that a load started for an earlier bind of this holder cannot replace
        // the icon set below.
        holder.pendingMarkerUrl = null
        // The checks run in this order, so an inactive entry gets the communication icon even if
        // its comments changed.
        if (!result.isActive) {
            holder.tasksTimelineView.marker = VectorDrawableUtil.getDrawable(
                holder.itemView.context, R.drawable.ic_communication
            )
        } else if (result.isAdditionaCommentsChange) {
            holder.tasksTimelineView.marker = VectorDrawableUtil.getDrawable(
                holder.itemView.context, R.drawable.ic_baseline_note_24
            )
        } else {
            val imageUrl = profilePicImageUrl + result.uploadPath
            decryptImage(imageUrl, holder)
        }
    }

    private fun ConvertDateFormat(date: String?, inFormat: String, recquiredFormat: String): String {
        var outputDate = ""
        try {
            if (date != null && date.isNotEmpty()) {
                val df_input = SimpleDateFormat(inFormat, Locale.ENGLISH)
                val formatter = SimpleDateFormat(recquiredFormat, Locale.ENGLISH)
                val result: Date = df_input.parse(date)
                outputDate = formatter.format(result)
            }
        } catch (e: Exception) {
        }
        return outputDate
    }

    // loads the profile image on a background thread and sets it as the timeline marker
    private fun decryptImage(url: String, holder: TasksTimelineViewHolder) {
        holder.pendingMarkerUrl = url
        // Runs off the main thread because the Glide get() call blocks until the 80x80
        // circle-cropped image is ready; any failure falls back to the ic_profile drawable.
        val loadWorker = Runnable {
            val drawable = try {
                // The image is loaded here and setMarker is posted to the main thread.
                Glide.with(context)
                    .load(url)
                    .error(R.drawable.ic_profile)
                    .circleCrop()
                    .into(80, 80)
                    .get() // .get() has to be used in a thread that is not main
            } catch (e: Exception) {
                ContextCompat.getDrawable(context, R.drawable.ic_profile)
            }
            // post runs the update on the main thread, and the URL check skips it if the holder
            // has since been bound to another entry or to a fixed icon.
            holder.itemView.post {
                if (holder.pendingMarkerUrl == url) holder.tasksTimelineView.setMarker(drawable)
            }
        }
        Thread(loadWorker).start()
    }
}
