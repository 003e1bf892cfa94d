/*
 * Binds one titled section of diary entries (appointments, visitors or activities) into a
 * sectioned RecyclerView, reading every row's fields by the same position across parallel lists.
 * Each row greys out a deleted entry with strike-through, shows notes or the delete reason in a
 * dialog, and offers edit and delete actions. Edit opens AddHomeDiary with the entry id, header
 * and care home id. Delete asks for a reason in a custom dialog and then calls the
 * HomeDiaryViewModel delete method that matches the header. The header row is tinted with a colour
 * looked up by the header text.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.model.DeleteAppointmentModel
import com.welrolor.carer.ui.activity.AddHomeDiary
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel
import com.welrolor.carer.utils.ConvertDateTime
import com.welrolor.carer.utils.checkIfNotNull

import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The header string selects the row layout text, the dialog wording and which view model delete
 * call is made; "Appointments", "Visitors" and "Activities" are the values the code branches on.
 * All list parameters are read by the same row position, so entry N of each list must describe the
 * same diary entry.
 */
class EventAdapter(private val context: Context, private val header: String,
                   private val eventName: List<String>,
                   private val eventDate: List<String>,
                   private val eventTime: List<String>,
                   private val eventNotes: List<String>,
                   private val eventLocation: List<String>,
                   private val diaryId: List<String>,
                   private val careHomeId: String,
                   private val homeDiaryViewModel: HomeDiaryViewModel,
                   private val loginUserId: String,
                   private val rejectedReason: List<String>,
                   private val deletedUserName: List<String>,
                   private val modifiedDate: List<String>,
                   private val isActive: List<Boolean>,
                   private val IsDelivered: List<Int>,
                   ) :
    Section(
        SectionParameters.builder()
            .itemResourceId(R.layout.event_section_item)
            .headerResourceId(R.layout.section_event_header)
            .build()
    ) {

    /**
     * Header colours as hex strings for Color.parseColor; any header not in this map, such as
     * "Activities", gets the fallback colour in onBindHeaderViewHolder.
     */
    private val headerColorsMap = mapOf(
        "Appointments" to "#13b1b8", // Blue
        "Visitors" to "#d2dd25" // Green
    )


    /**
     * The row count comes from eventName alone, so every other list that is indexed without an
     * emptiness check must have at least this many entries, or binding throws
     * IndexOutOfBoundsException.
     */
    override fun getContentItemsTotal(): Int {
        return eventName.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return MyItemViewHolder(view)
    }

    /**
     * Every view property set in one branch is also set in the other branch, because the holder
     * may be a recycled view still carrying the previous entry's strike-through, visibility or
     * click listener.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as MyItemViewHolder
        // Only the part before "T" is used below, so a date-time string and a plain yyyy-MM-dd
        // date both work.
        val date =eventDate[position].split("T")
        // Keeps hours and minutes and drops seconds, so "14:30:00" becomes "14:30"; a value with
        // no colon is shown unchanged.
        val time =eventTime[position].split(":").take(2)
        val outTime = time.joinToString(separator = ":").toString()

        // For visitors the main line shows eventLocation and the secondary line shows eventName,
        // while other sections use them the other way round.
        if(header.equals("Visitors")) {
            if (isActive.get(position) == false) {
                itemHolder.tvItem!!.text =  eventLocation[position]
                // This assignment replaces all paint flags with strike-through rather than adding
                // it, and the active branch clears it again for a recycled view.
                itemHolder.tvItem!!.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            }else{
                itemHolder.tvItem!!.text = eventLocation[position]
                itemHolder.tvItem!!.paintFlags = itemHolder.tvItem!!.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }else{
            if (isActive.get(position) == false) {
                itemHolder.tvItem!!.text =  eventName[position]
                itemHolder.tvItem!!.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            }else{
                itemHolder.tvItem!!.text =  eventName[position]
                itemHolder.tvItem!!.paintFlags = itemHolder.tvItem!!.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
        // Throws DateTimeParseException if the part before "T" is not in yyyy-MM-dd form;
        // otherwise it is shown as day/month/year.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val date1 = LocalDate.parse(date.first(), formatter)
        itemHolder.tvDate!!.text =  date1.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        if (isActive.get(position) == false) {
            itemHolder.tvDate!!.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            itemHolder.tvDate!!.paintFlags = itemHolder.tvDate!!.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        itemHolder.tvTime!!.text = outTime

        if (isActive.get(position) == false) {
            itemHolder.tvTime!!.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            itemHolder.tvTime!!.paintFlags = itemHolder.tvTime!!.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        // Notes are offered only for active entries with non-empty notes, and the notes link and
        // the delete-reason link are never visible together.
        if (eventNotes.isNotEmpty() && !eventNotes[position].isNullOrEmpty() && isActive.get(position) == true) {
            itemHolder.tvNotes!!.visibility = View.VISIBLE
            itemHolder.tvDeleteReason.visibility = View.GONE

            itemHolder.tvNotes!!.setOnClickListener{
                eventNotes[position]?.let{
                    showInformationDialog(it)
                }
            }
        }else{
            // An inactive entry shows the delete-reason link instead of notes, and an active entry
            // without notes shows neither link.
            itemHolder.tvNotes.visibility = View.GONE

            if(isActive.get(position) == false){
                itemHolder.tvDeleteReason.visibility = View.VISIBLE
                itemHolder.tvDeleteReason.setOnClickListener(){
                    showObservationDeleteReason(header, checkIfNotNull(rejectedReason[position]),checkIfNotNull(modifiedDate[position]),
                        checkIfNotNull(deletedUserName[position]))
                }
            }else{
                itemHolder.tvDeleteReason.visibility = View.GONE
            }
        }
        // Headers other than the two named ones show the raw eventLocation with no prefix.
        if(header == "Visitors") {
            itemHolder.tvLocation.text = "Visiting: "+ eventName[position]
        }else if(header == "Appointments") {
            itemHolder.tvLocation.text = "Appointment For: " + eventLocation[position]
        }else{
            itemHolder.tvLocation.text = eventLocation[position]
        }
        // This hides edit and delete for deleted entries, but delete visibility is decided again
        // below from IsDelivered and isActive.
        if (isActive.get(position) == false) {
            itemHolder.tvLocation.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            itemHolder.tvEdit.visibility = View.GONE
            itemHolder.tvDelete.visibility = View.GONE
        } else {
            itemHolder.tvLocation.paintFlags = itemHolder.tvLocation.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            itemHolder.tvEdit.visibility = View.VISIBLE
        }
        // The listener is set for every row even when the edit view is hidden, so it can only fire
        // for active entries.
        itemHolder.tvEdit.setOnClickListener() {
            val rIntent = Intent(context, AddHomeDiary::class.java)
            rIntent.putExtra("id", diaryId[position])
            rIntent.putExtra("header", header)
            rIntent.putExtra("careHomeId", careHomeId)
            context.startActivity(rIntent)
        }

        // IsDelivered may be empty
        if (IsDelivered.isNotEmpty() && IsDelivered[position] == 1) {
            itemHolder.tvDelete.visibility = View.GONE
        } else {
            // Delete is shown only when the entry is not delivered and is still active, and only
            // then does it get a listener.
            if (isActive.get(position) == false) {
                itemHolder.tvDelete.visibility = View.GONE
            }else{
                itemHolder.tvDelete.visibility = View.VISIBLE
                itemHolder.tvDelete.setOnClickListener() {
                    showDeleteDialog(header, diaryId[position])
                }
            }
        }
    }

    /**
     * The dialog title is the header followed by the event_notes string, and the notes text is the
     * message.
     */
    private fun showInformationDialog(notes: String) {
        val dialogBuilder = AlertDialog.Builder(context)
        // Taking the substring from 0 to the full length gives the whole header text.
        val updatedHeader: String = header.substring(0, header.length)
        dialogBuilder.setTitle(updatedHeader+" "+ context.getString(R.string.event_notes))
            .setMessage(notes)
            .setPositiveButton("Close") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Opens a non-cancelable dialog that can only be closed by the close image or the OK button,
     * showing the reason, who deleted the entry and when.
     */
    private fun showObservationDeleteReason(dairyType: String, rejectedReason: String, modifiedDate: String, deletedUserName: String) {

        val builderD = AlertDialog.Builder(context!!)
        builderD.setCancelable(false)
        val layoutD = LayoutInflater.from(context).inflate(R.layout.dialog_deletedcomments, null, false)
        builderD.setView(layoutD)
        val alertOpenedDialogD = builderD.create()
        // The window exists once create() has run, and the transparent background lets the
        // inflated layout draw its own shape.
        alertOpenedDialogD.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertOpenedDialogD.show()


        val tvReasonTitle = layoutD.findViewById<TextView>(R.id.tvReasonTitle)
        val btnClose = layoutD.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val tvName = layoutD.findViewById<TextView>(R.id.text_dialog_name)!!
        val tvDate = layoutD.findViewById<TextView>(R.id.text_modified)!!
        val btnOK = layoutD.findViewById<Button>(R.id.btnYes)

        // Headers other than the three named ones keep the title text from the layout.
        when (dairyType) {
            "Appointments" -> {
                tvReasonTitle.text = "Reason For Delete Appointment"
            }
            "Visitors" -> {
                tvReasonTitle.text = "Reason For Delete Visitor"
            }
            "Activities" -> {
                tvReasonTitle.text = "Reason For Delete Activity"
            }
        }

        // The text_dialog_name view holds the delete reason here, not a name.
        tvName.text = rejectedReason

        // The modified date is reformatted by ConvertDateTime with the day/month/year hour:minute
        // pattern before being joined to the user name.
        tvDate.text = "Deleted by ${deletedUserName}, ${modifiedDate.ConvertDateTime("dd/MM/yyyy HH:mm")}"

        btnClose!!.setOnClickListener { alertOpenedDialogD.dismiss() }
        btnOK.setOnClickListener { alertOpenedDialogD.dismiss() }
    }

    /**
     * Collects a delete reason in a non-cancelable dialog and sends the delete request only after
     * a non-empty reason is entered.
     */
    private fun showDeleteDialog(dairyType: String,diaryId: String){

        val builder = AlertDialog.Builder(context!!)
        builder.setCancelable(false)
        val layout = LayoutInflater.from(context).inflate(R.layout.delete_diary_dialog, null, false)
        builder.setView(layout)
        val alertOpenedDialog = builder.create()
        alertOpenedDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertOpenedDialog.show()


       val notesTitle = layout.findViewById<TextView>(R.id.notes_title)

        // The title and prompt are chosen separately by the same header value, and unknown headers
        // leave both as set in the layout.
        when (dairyType) {
            "Appointments" -> {
                notesTitle.text = "Reason for deleting Appointment"
            }
            "Visitors" -> {
                notesTitle.text = "Reason for deleting Visitor"
            }
            "Activities" -> {
                notesTitle.text = "Reason for deleting Activity"
            }
        }

        val text = layout.findViewById<TextView>(R.id.notes_text)
        when (dairyType) {
            "Appointments" -> {
                text.text = "Please provide reason to delete this Appointment"
            }
            "Visitors" -> {
                text.text = "Please provide reason to delete this Visitor"
            }
            "Activities" -> {
                text.text = "Please provide reason to delete this Activity"
            }
        }

       val et_reason: EditText = layout.findViewById(R.id.etReason)
       val btnCancel = layout.findViewById<AppCompatButton>(R.id.btnCancel)
        val btnSave_comment = layout.findViewById<AppCompatButton>(R.id.btn_save_comment)
        btnSave_comment.text = "Submit"
        btnCancel.text = "Cancel"
        // Both buttons' texts are set in code here, so the layout's own button labels are
        // replaced.
        btnSave_comment.setOnClickListener {

            // An empty reason only shows a toast and keeps the dialog open so the user can type
            // one. A reason made only of spaces counts as entered.
            if(et_reason.text.length == 0)
            {
                Toast.makeText(context, "Please enter reason", Toast.LENGTH_LONG).show()
            }else{
                // The dialog closes before the request is sent. For a header outside the three
                // cases it closes without any request.
                alertOpenedDialog.dismiss()
                // Each branch builds the same DeleteAppointmentModel and differs only in the view
                // model method called; diaryId.toInt() throws NumberFormatException if the id is
                // not numeric.
                when (dairyType) {
                    "Appointments" -> {
                        homeDiaryViewModel.deleteAppointmentId( // Pass the required parameters to the view model method
                            DeleteAppointmentModel(diaryId = diaryId.toInt(),
                                loginUserId = loginUserId, deleteReason = et_reason.text.toString())
                        )
                    }
                    "Visitors" -> {
                       homeDiaryViewModel.deleteVisitorId(
                            DeleteAppointmentModel(diaryId = diaryId.toInt()
                                , loginUserId = loginUserId, deleteReason = et_reason.text.toString())
                        )
                    }
                    "Activities" -> {
                       homeDiaryViewModel.deleteActivityId(
                            DeleteAppointmentModel(diaryId = diaryId.toInt()
                                , loginUserId = loginUserId, deleteReason = et_reason.text.toString())
                        )
                    }
                }

            }
        }
        btnCancel.setOnClickListener { alertOpenedDialog.dismiss() }

    }
    /**
     * The section library may pass a null view; then no header holder is created.
     */
    override fun getHeaderViewHolder(view: View?): RecyclerView.ViewHolder? {
        return view?.let { HeaderViewHolder(it) }
    }

    /**
     * Called by the section library to bind the single header row of this section.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        val headerHolder = holder as HeaderViewHolder
        // Set the color filter based on the header
        val headerColorHex = headerColorsMap[header] ?: "#f48630" // Default color if not found in map
        // parseColor accepts the "#rrggbb" strings used in the map and the fallback, and throws
        // IllegalArgumentException on any other format.
        val image = Color.parseColor(headerColorHex)
        headerHolder.tvTitle.text = header
        // SRC_IN keeps the icon's shape and alpha but replaces its colours with the header colour.
        headerHolder.ivTitle.setColorFilter(image, PorterDuff.Mode.SRC_IN)
    }
}
