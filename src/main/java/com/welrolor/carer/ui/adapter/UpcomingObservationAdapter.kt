/*
 * Binds a list of upcoming observation models to timeline rows in a RecyclerView. The view type
 * for each row comes from TimelineView using the row's position and the list size. That type
 * passes through onCreateViewHolder into the view holder, whose init block sets up the timeline
 * line once. onBindViewHolder picks a marker icon by matching careHomeName against fixed category
 * strings and fills the time, name and duration texts. It also shows or hides a notes icon that
 * opens a dialog, and forwards taps on the log button to the ItemClicked callback with the bound
 * position.
 */
package com.welrolor.carer.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welrolor.carer.R
import com.welrolor.carer.model.UpcomingObservationModel
import com.welrolor.carer.timelineView.TimelineView
import com.welrolor.carer.utils.VectorDrawableUtil.getDrawable
import com.welrolor.carer.utils.checkIfNotNull

/**
 * The adapter reads rows directly from the list passed in, so the item count always equals that
 * list's current size. The adapter uses ctx to inflate and build the notes dialog. itemClick
 * receives positions from log button taps.
 */
class UpcomingObservationAdapter(
    private val mTimelineData: List<UpcomingObservationModel>,
    val itemClick: UpcomingObservationAdapter.ItemClicked,
    val ctx: Context,

    ) : RecyclerView.Adapter<UpcomingObservationAdapter.UpcomingObservationViewHolder>() {



    /**
     * The type depends on both the position and itemCount. After the list size changes, the same
     * position can map to a different type. RecyclerView then supplies or creates a holder of the
     * matching type, because the timeline line is configured only when a holder is constructed.
     */
    override fun getItemViewType(position: Int): Int {
        return TimelineView.getTimeLineViewType(position, itemCount)
    }

    /**
     * Inflating with the parent and attachToRoot false applies the parent's layout params but
     * leaves attaching the view to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingObservationViewHolder {

        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.upcoming_observation_itemlist_view, parent, false)
        return UpcomingObservationViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        return mTimelineData.size
    }

    /**
     * Holders are reused across rows, so every field below is written on each bind, including the
     * cleared and hidden cases. Otherwise a row would show text or a notes icon left over from an
     * earlier row.
     */
    override fun onBindViewHolder(
        holder: UpcomingObservationViewHolder,
        @SuppressLint("RecyclerView") position: Int) {


        val model = mTimelineData[position]

        // Branches compare the whole string for exact equality, and the first match wins. Similar
        // names are separate branches: for example, "Mobility / Falls" and "Mobility" both get the
        // warning icon. Some categories share icons, such as Consent / Capacity and Communication.
        // Any name not listed, including one with different case or extra spaces, reaches the
        // final branch. Every branch sets the activity text the same way; only the marker differs.
        when {
            model.careHomeName == "Skin Care" -> {
                holder.timeline.setMarker(getDrawable(holder.itemView.context, R.drawable.ic_skin_stroke_icon));
               holder.activity.text =
                   checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Bladder and Bowels" -> {
                holder.timeline.setMarker(
                    getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_group_233
                    )
                );
              holder.activity.text =
                   checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Eating and Drinking / Malnutrition" -> {
                holder.timeline.setMarker(
                    getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_food_icon
                    )
                );
              holder.activity.text =
                   checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Consent / Capacity" -> {
                holder.timeline.setMarker(
                    getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_mask_group_134
                    )
                );
             holder.activity.text =
                   checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Behaviour / Mental Health" -> {
                holder.timeline.setMarker(
                    getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_mask_group_135
                    )
                );
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Medication" -> {
                holder.timeline.setMarker(
                    getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_medicine_stroke_icon
                    )
                );
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Pain" -> {
                holder.timeline.setMarker(
                    getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_pain_stroke_icon
                    )
                );
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Personal Hygiene / Oral Health" -> {
                holder.timeline.setMarker(
                    getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_personal_hygiene_stroke_icon
                    )
                );
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Sleep" -> {
                holder.timeline.setMarker(
                    getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_sleep_stroke_icon
                    )
                );
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Mobility / Falls" -> {
                holder.timeline.setMarker(
                    getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_warning_stroke_icon
                    )
                );
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Breathing" -> {
                holder.timeline.setMarker(
                    getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_breathe
                    )
                );
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            // Only the value with a trailing carriage return matches here. Plain "Welfare Check"
            // falls through to the default marker. The Communication branch below accepts both
            // forms.
            model.careHomeName == "Welfare Check\r" -> {
                holder.timeline.setMarker(
                    getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_mask_group_135
                    )
                );
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Personal Care" -> {
                holder.timeline.setMarker(
                    getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_personal_hygiene_stroke_icon
                    )
                );
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Hydration & Nutrition" -> {
                holder.timeline.setMarker(
                    getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_fluid
                    )
                );
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Emotional Wellbeing" -> {
                holder.timeline.setMarker(
                    getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_emotional_wellbeing
                    )
                );
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Vitals" -> {
                holder.timeline.setMarker(
                    getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_doctor
                    )
                );
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            (model.careHomeName == "Communication\r" || model.careHomeName == "Communication") -> {
                holder.timeline.setMarker(getDrawable(holder.itemView.context,
                    R.drawable.ic_mask_group_134
                    ));
               holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Elimination" -> {
                holder.timeline.setMarker(getDrawable(holder.itemView.context,
                    R.drawable.ic_bladder
                    ));
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Mobility" -> {
                holder.timeline.setMarker(getDrawable(holder.itemView.context,
                    R.drawable.ic_warning_stroke_icon
                    ));
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Other - Historical" -> {
                holder.timeline.setMarker(getDrawable(holder.itemView.context,
                    R.drawable.ic_other_historic
                    ));
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            model.careHomeName == "Activities" -> {
                holder.timeline.setMarker(getDrawable(holder.itemView.context,
                    R.drawable.ic_activities
                    ));
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
            else -> {
                // Fallback marker for any careHomeName that none of the branches above matched.
                holder.timeline.setMarker(getDrawable(holder.itemView.context,
                    R.drawable.marker
                    ));
                holder.activity.text =
                    checkIfNotNull(model.careHomeName)
            }
        }

           // Both conditions must hold for the sentence to be shown. For example, madeby "A" and
           // time "10:00" give "Last observation by A on 10:00". A null madeby or an empty time
           // clears the field instead.
           if (model.madeby != null && model.time.length > 0) {
               holder.time.text = "Last observation by " + checkIfNotNull(model.madeby) +
               " on " + checkIfNotNull(model.time)
            } else {
                holder.time.text = ""
            }
            // The name text is cleared when the model's name is empty, so the row shows nothing
            // rather than stale text.
            if (model.name.length > 0) {
                holder.name.text = checkIfNotNull(model.name)
            } else {
                holder.name.text = ""
            }
            // Produces "Next X (Y)" when actualTime is present and "Next X" when it is not. If
            // durationString is empty, the field is cleared.
            if (model.durationString.length > 0) {
                if (model.actualTime != null) {
                    holder.duration.text = "Next " + checkIfNotNull(model.durationString) +
                            " (" + checkIfNotNull(model.actualTime) + ")"
                } else {
                    holder.duration.text = "Next " + checkIfNotNull(model.durationString)
                }
            } else {
                holder.duration.text = ""
            }
            // The notes icon appears only when notes is neither null nor empty. The click listener
            // is attached only in that case, so hidden rows never open the dialog.
            if (!model.notes.isNullOrEmpty()) {
                holder.observationsNotes.visibility = View.VISIBLE
                holder.observationsNotes.setOnClickListener {
                    // A new builder, view and dialog are created on every tap, so no dialog state
                    // carries over between taps or rows.
                    val customDialog =
                        AlertDialog.Builder(ctx)
                    val dialogView =
                        LayoutInflater.from(ctx)
                            .inflate(R.layout.dialog_upcoming_notes, null)
                    customDialog.setView(dialogView)
                    val alertDialog = customDialog.create()
                    // create() returns a dialog that has a window, which the non-null assertion
                    // relies on. The transparent drawable replaces the window's default background
                    // behind the inflated layout.
                    alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val saveCommentButton =
                        dialogView.findViewById<AppCompatButton>(R.id.btn_save_comment)
                    val notesText =
                        dialogView.findViewById<TextView>(R.id.notes_text)
                    val notesTitle =
                        dialogView.findViewById<TextView>(R.id.notes_title)
                    // The lambda captured this model at bind time, so the dialog shows the notes
                    // of the row as it was last bound.
                    notesText.text = model.notes
                    // For example, name "N" and careHomeName "Sleep" give the title "N: Note
                    // details for Sleep".
                    notesTitle.text =
                        "${model.name}: Note details for ${model.careHomeName}"
                    // Tapping this button only dismisses the dialog; this block writes no data.
                    saveCommentButton.setOnClickListener {
                        alertDialog.dismiss()
                    }
                    alertDialog.show()
                }
            } else {
                holder.observationsNotes.visibility = View.GONE
            }

            // The listener is replaced on each bind. The value passed on is the position captured
            // at bind time, not one looked up from the holder when the tap happens.
            holder.logObservation.setOnClickListener {

                itemClick.clickPosition(position)

            }

        }


    /**
     * Implemented by the adapter's owner, which receives the bound position of the row whose log
     * button was tapped.
     */
    interface ItemClicked {
        fun clickPosition(position: Int)

    }

    /**
     * Looks up each row view once, when the holder is created. Each cast fails at once with an
     * exception if the layout lacks the id or uses a different view type.
     */
    inner class UpcomingObservationViewHolder(
        itemView: View,
        viewType: Int,

        ) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val time = itemView.findViewById(R.id.observations_Time) as TextView
        val name = itemView.findViewById(R.id.observations_Name) as TextView
        val activity = itemView.findViewById(R.id.observations_Activity) as TextView
        val duration = itemView.findViewById(R.id.observations_Duration) as TextView
        val timeline = itemView.findViewById(R.id.observations_timelineview) as TimelineView
        val logObservation =
            itemView.findViewById(R.id.observations_Bt_Log) as FloatingActionButton
        val observationsNotes = itemView.findViewById(R.id.observations_notes) as ImageView


        /**
         * viewType comes from getItemViewType through onCreateViewHolder. initLine therefore runs
         * once per holder, and its result persists while the holder is rebound to rows of the same
         * type.
         */
        init {

            timeline.initLine(viewType)
        }



        override fun onClick(v: View?) {

        }

    }
}
