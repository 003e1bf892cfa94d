/*
 * Shows infection control timeline entries in a RecyclerView, one row per entry with notes,
 * author, time and a TimelineView marker. onBindViewHolder fills the texts and reformats the
 * creation time through the private ConvertDateFormat. It then picks the marker: a fixed icon for
 * inactive entries or for additional-comment changes, otherwise the author's profile picture.
 * decryptImage fetches that picture on a background thread, and the row's itemView tag shows
 * whether the holder still displays the same entry when the load finishes.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.InfectionControlTimelineView
import com.welrolor.carer.timelineView.TimelineView
import com.welrolor.carer.utils.VectorDrawableUtil
import com.welrolor.carer.utils.profilePicImageUrl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class If_TimelineViewAdapter(private val context: Context, val mInfectionControlTimelineView: List<InfectionControlTimelineView>) :
    RecyclerView.Adapter<If_TimelineViewAdapter.If_ViewHolder>() {

    inner class If_ViewHolder(itemView: View, viewType:Int) : RecyclerView.ViewHolder(itemView) {
        val action_notes: TextView = itemView.findViewById(R.id.tv_tasks_action_notes)
        val completedBy: TextView = itemView.findViewById(R.id.tv_completed_actionby)
        val completedTime: TextView = itemView.findViewById(R.id.tv_completed_action_Time)
        val tasksTimelineView: TimelineView = itemView.findViewById(R.id.tasks_timelineview)

        init {
            // viewType reaches this from onCreateViewHolder. This adapter does not override
            // getItemViewType, so the value is RecyclerView's default 0.
            tasksTimelineView.initLine(viewType);
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): If_ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_tasks_timeline, parent, false)
        return If_ViewHolder(view, viewType)
    }
    override fun getItemCount(): Int {
        return mInfectionControlTimelineView.size
    }

    override fun onBindViewHolder(holder: If_ViewHolder, position: Int) {
        val item = mInfectionControlTimelineView[position]
        // The pattern "\\n" is a backslash followed by n, so this strips that two-character
        // sequence from the text, not real line breaks.
        holder.action_notes.text =  item.if_timelineText!!.replace("\\n","")
        holder.completedBy.text = item.if_createdBy
        holder.completedTime.text = "${ConvertDateFormat(item.if_createdOn?:"","yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy HH:mm")}"
        // The tag is cleared first so that a picture still loading for an earlier entry on this
        // recycled holder fails its tag check and is dropped. That way it cannot overwrite the
        // icon set below.
        holder.itemView.tag = null
        if(!item.if_isActive)
            holder.tasksTimelineView.setMarker(VectorDrawableUtil.getDrawable(holder.itemView.context,R.drawable.ic_communication))
        else if(item.if_isAdditionaCommentsChange)
            holder.tasksTimelineView.setMarker(VectorDrawableUtil.getDrawable(holder.itemView.context,R.drawable.ic_baseline_note_24))
        else
            decryptImage(profilePicImageUrl+item.if_uploadPath,holder)

    }

    /**
     * Parses date with inFormat and rewrites it in recquiredFormat, both in an English locale. An
     * empty string leaves the parsed date null, and formatting null throws into the catch, as an
     * unparsable input does, so both give an empty string.
     */
    private fun ConvertDateFormat(date: String, inFormat: String, recquiredFormat:String): String {

        var newDate = ""
        try {
            val formatter = SimpleDateFormat(inFormat, Locale.ENGLISH)
            var shiftDate: Date? = null
            if (date.isNotEmpty())
                shiftDate = formatter.parse(date)
            val newFormatReq = SimpleDateFormat(recquiredFormat, Locale.ENGLISH)
            newDate = newFormatReq.format(shiftDate)
        } catch (e: Exception) {

        }
        return newDate
    }

    private fun decryptImage(url: String,holder: If_ViewHolder) {
        // Glide's blocking get() must not run on the main thread, so the load runs on a new
        // thread; the marker is then set on the main thread, and only if the holder still shows
        // this picture.
        holder.itemView.tag = url
        Thread {
            try {
                // into(80, 80) asks for an 80 by 80 pixel circle-cropped drawable. A failed load
                // makes get() throw, and the catch turns that into the ic_profile icon.
                val futureTarget = Glide.with(context).load(url).error(R.drawable.ic_profile).circleCrop().into(80, 80)
                // run in background
                val image = futureTarget.get() as Drawable?
                holder.itemView.post { if (holder.itemView.tag == url) holder.tasksTimelineView.setMarker(image) }
            } catch (e: Exception) {
                holder.itemView.post { if (holder.itemView.tag == url) holder.tasksTimelineView.setMarker(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_profile
                    )
                ) }
            }
        }.start()
    }
}
