/*
 * Binds each TasksList entry to a task row that shows its formatted assigned date, assigner, area,
 * action, id, notes and a status label. The status flag, set through updateInternetStatus, decides
 * whether the edit and timeline buttons can show at all. When it is true, the edit button is
 * hidden again for completed, inactive or reassigned tasks. Tapping edit hands the task to the
 * caller's onItemClickListener, and tapping the timeline button starts TasksTimelineViewActivity
 * with the task attached. Every bind sets or resets visibility, notes text and strike-through, so
 * recycled rows do not carry state from a previous task.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.model.TasksList
import com.welrolor.carer.ui.activity.TasksTimelineViewActivity
import com.welrolor.carer.utils.ReadMoreText
import com.welrolor.carer.utils.checkIfNotNull
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TasksAdapter(
    context: Context,
    val tasksList: List<TasksList>,
    val listner: onItemClickListener
) :
    RecyclerView.Adapter<TasksAdapter.TasksViewHolder>() {
    var context = context
    /**
     * Defaults to true, so both buttons show until updateInternetStatus(false) is called.
     */
    var status = true
    inner class TasksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val task_date: TextView = itemView.findViewById(R.id.task_date)
        val task_assigned: TextView = itemView.findViewById(R.id.task_assigned)
        val task_environment: TextView = itemView.findViewById(R.id.task_environment)
        val task_action: TextView = itemView.findViewById(R.id.task_action)
        val task_status_open: TextView = itemView.findViewById(R.id.task_status_open)
        val task_status_completed: TextView = itemView.findViewById(R.id.task_status_completed)
        val task_status_in_progress: TextView = itemView.findViewById(R.id.task_status_in_progress)
        val task_edit: ImageButton = itemView.findViewById(R.id.task_edit)
        val task_notes: ReadMoreText = itemView.findViewById(R.id.task_notes)
        val task_timelineView: ImageButton = itemView.findViewById(R.id.task_timeline)
        val task_id: TextView = itemView.findViewById(R.id.task_id)
    }

    interface onItemClickListener {
        fun onItemCLicked(tasksList: TasksList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TasksViewHolder {
        return TasksViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item_tasks, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return tasksList.size
    }

    override fun onBindViewHolder(holder: TasksViewHolder, position: Int) {
        val result = tasksList[position]
        // The stored timestamp is reparsed into day/month/year with 24-hour time; a null or
        // unparsable value shows as an empty string.
        holder.task_date.text =
            ConvertDateFormat(
                result.assignedDate ?: "", "yyyy-MM-dd'T'HH:mm:ss",
                "dd/MM/yyyy HH:mm"
            )
        holder.task_assigned.text = "Assigned by " + (result.assignedBy ?: "")

        holder.task_environment.text = result.area
        holder.task_action.text = result.actionRequired
        holder.task_id.text = result.taskID

        //hide the edit button and timeline icon when no internet connection
        if (status) {
            holder.task_edit.visibility = View.VISIBLE
            holder.task_timelineView.visibility = View.VISIBLE
        } else {
            holder.task_edit.visibility = View.INVISIBLE
            holder.task_timelineView.visibility = View.INVISIBLE
        }
        // Notes text is written when comments exist and cleared otherwise, so a recycled row does
        // not keep the notes of an earlier task.
        if (result?.additionalComments != null && result.additionalComments!!.isNotEmpty()) {
            holder.task_notes.text = "Notes : "+ checkIfNotNull(result?.additionalComments)
            holder.task_notes.invalidate()
        } else {
            holder.task_notes.text = ""
            holder.task_notes.invalidate()
        }

        // Each case shows exactly one of the three status labels and hides the other two. When
        // status is false, the edit button stays INVISIBLE from the block above, because every
        // later change to it is guarded by status. When status is true, completed tasks (3) drop
        // it to GONE.
        when (result.status) {
            1 -> {
                holder.task_status_open.visibility = View.VISIBLE
                holder.task_status_completed.visibility = View.GONE
                holder.task_status_in_progress.visibility = View.GONE

                if (status) {
                    holder.task_edit.visibility = View.VISIBLE
                }
            }
            2 -> {

                holder.task_status_in_progress.visibility = View.VISIBLE
                holder.task_status_completed.visibility = View.GONE
                holder.task_status_open.visibility = View.GONE

                if (status) {
                    holder.task_edit.visibility = View.VISIBLE
                }
            }
            3 -> {
                holder.task_status_completed.visibility = View.VISIBLE
                holder.task_status_open.visibility = View.GONE
                holder.task_status_in_progress.visibility = View.GONE

                if (status) {
                    holder.task_edit.visibility = View.GONE
                }
            }
        }
        // The listener is set again on every bind, so a click reports the task now shown in this
        // row, not one bound to the holder earlier.
        holder.task_edit.setOnClickListener {
            listner.onItemCLicked(result)
        }

        // Strike-through is set for inactive tasks and removed otherwise, so recycled rows do not
        // keep it; the flag assignment also replaces any other paint flags.
        if (result.isActive == false) {
            if (status) {
                holder.task_edit.visibility = View.GONE
            }
            holder.task_date.paintFlags =
                Paint.STRIKE_THRU_TEXT_FLAG
            holder.task_assigned.paintFlags =
                Paint.STRIKE_THRU_TEXT_FLAG
            holder.task_environment.paintFlags =
                Paint.STRIKE_THRU_TEXT_FLAG
            holder.task_action.paintFlags =
                Paint.STRIKE_THRU_TEXT_FLAG
            holder.task_notes.paintFlags =
                Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.task_date.paintFlags =
                holder.task_date.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.task_assigned.paintFlags =
                holder.task_assigned.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.task_environment.paintFlags =
                holder.task_environment.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.task_action.paintFlags =
                holder.task_action.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.task_notes.paintFlags =
                holder.task_notes.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        // This runs after the status and active checks, so a reassigned task loses the edit button
        // even when it is open or in progress.
        if(result.isReassigned == true){
            if (status) {
                holder.task_edit.visibility = View.GONE
            }
        }

        // The task is attached under the TASK_DATA key, and this adapter's context is used to
        // start the activity.
        holder.task_timelineView.setOnClickListener {
            context.startActivity(
                //passing the task related data to the next activity
                Intent(context, TasksTimelineViewActivity::class.java).putExtra("TASK_DATA", result)
            )
        }
    }

    /**
     * Creates both formatters on each call with Locale.ENGLISH, so parsing and output do not
     * depend on the device language. Any exception from parse, including a value that does not
     * match inFormat, is caught and leaves the result as the empty string.
     */
    private fun ConvertDateFormat(date: String?, inFormat: String, recquiredFormat: String): String {
        var outputDate = ""
        try {
            if (date != null && date.isNotEmpty()) {
                val df_input =
                    SimpleDateFormat(inFormat, Locale.ENGLISH)
                val formatter =
                    SimpleDateFormat(recquiredFormat, Locale.ENGLISH)
                val result: Date = df_input.parse(date)
                outputDate = formatter.format(result)
            }
        } catch (e: Exception) {
        }
        return outputDate
    }

    /**
     * Only stores the flag. Rows already on screen keep their buttons until they are bound again,
     * so the caller has to trigger a rebind, for example with notifyDataSetChanged, for the change
     * to show.
     */
    fun updateInternetStatus(status: Boolean) {
        this.status = status
    }
}
