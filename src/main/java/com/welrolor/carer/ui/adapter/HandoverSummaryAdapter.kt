/*
 * Shows a nullable list of HandOverSummary records as expandable RecyclerView rows, one row per
 * record, and gives each record's observations their own nested HandoverSummaryDetailsListAdapter.
 * onBindViewHolder hands every bind to the holder's updateUi, which sets both sides of each
 * strike-through, visibility and listener choice, because holders are reused for other records.
 * Edit and delete taps go to the OnItemClickListener with the record's groupid. Deleted records
 * get struck-through text and a dialog that shows the deletion reason. The list must be non-null
 * before getItemCount or any bind runs, since both read it with !!.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.model.HandOverSummary
import com.welrolor.carer.utils.AnimationUtils
import com.welrolor.carer.utils.ConvertDateFormat
import com.welrolor.carer.utils.ConvertDateTime
import com.welrolor.carer.utils.checkIfNotNull

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * context is used for drawables, both dialogs and the nested layout managers. handoverSummaryNotes
 * is read by index and never copied here, so changing it without notifying the adapter leaves the
 * rows out of step.
 */
class HandoverSummaryAdapter(var context: Context,
                             private val handoverSummaryNotes: List<HandOverSummary>?,
                             private val imagesDisplayView: ImagesDisplayView,
                             private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<HandoverSummaryAdapter.MViewHolder>() {
    /**
     * Each view is looked up once when the holder is built and then reused for every record bound
     * to it. Assigning to non-null properties means a missing id in row_handover_summary makes
     * construction fail.
     */
    inner class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var eventEdit: ImageButton = itemView.findViewById(R.id.eventEdit)
        var eventDelete: ImageButton = itemView.findViewById(R.id.eventDelete)
        var text_Date: TextView = itemView.findViewById(R.id.text_Date)
        var text_ResidentName: TextView = itemView.findViewById(R.id.text_ResidentName)
        var text_RoomNo: TextView = itemView.findViewById(R.id.text_RoomNo)
        var text_AssignedBy: TextView = itemView.findViewById(R.id.text_AssignedBy)
        var text_AssignedTo: TextView = itemView.findViewById(R.id.text_AssignedTo)
        var text_AllocatedTo: TextView = itemView.findViewById(R.id.text_AllocatedTo)
        var ivExpand: ImageView = itemView.findViewById(R.id.ivExpand)
        var text_Escalated: TextView = itemView.findViewById(R.id.text_Escalated)
        var layout_Expand: LinearLayout = itemView.findViewById(R.id.layout_Expand)
        var hiddenLayout: LinearLayout = itemView.findViewById(R.id.hiddenLayout)
        var modifyLayout: LinearLayout = itemView.findViewById(R.id.modifyLayout)
        /**
         * This is R.id.event_delete, which is a different view from eventDelete
         * (R.id.eventDelete). This button only opens the deletion-reason dialog on deleted rows,
         * while eventDelete asks the listener to delete the record.
         */
        var deleteReason: ImageButton = itemView.findViewById(R.id.event_delete)
        var recyclerView_Details: RecyclerView = itemView.findViewById(R.id.recyclerView_Details)
        var lladditionalnotes: LinearLayout=itemView.findViewById(R.id.lladditionalnotes)
        var tvadditionalnotes: TextView= itemView.findViewById(R.id.tvadditionalnotes)
        var tveditedby: TextView= itemView.findViewById(R.id.tveditedby)
        var tveditedbyTime: TextView= itemView.findViewById(R.id.tveditedbyTime)
        var lladditionalnotesallocated: LinearLayout=itemView.findViewById(R.id.lladditionalnotesallocated)
        var tvadditionalnotesallocated: TextView= itemView.findViewById(R.id.tvadditionalnotesallocated)
        var tveditedbyallocated: TextView= itemView.findViewById(R.id.tveditedbyallocated)
        var tveditedbyTimeAllocated: TextView= itemView.findViewById(R.id.tveditedbyTimeAllocated)

        /**
         * Listeners are set again on every bind because their lambdas capture this bind's data. A
         * recycled holder would otherwise act on the record it showed before.
         */
        internal fun updateUi(position: Int) {
            // The arrow toggles hiddenLayout. When it is visible, the arrow turns down and the
            // layout fades out and slides down. Otherwise the layout is shown, starts transparent,
            // and fades in and slides up with the arrow turned up.
            ivExpand.setOnClickListener {
                if (hiddenLayout.visibility == View.VISIBLE) {
                    hiddenLayout.animate().translationY(0f).alpha(0.0f)
                            .setListener(null)
                    ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_keyboard_arrow_down_24))
                    AnimationUtils.slideDown(hiddenLayout)

                    ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_keyboard_arrow_down_24))
                } else {
                    ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_top))
                    hiddenLayout.visibility = View.VISIBLE
                    // Alpha is zeroed before the animation starts, so the fade-in begins fully
                    // transparent and does not flash at its old opacity.
                    hiddenLayout.alpha = 0f
                    hiddenLayout.animate().translationY(hiddenLayout.height.toFloat()).alpha(1f)
                            .setListener(null)
                    AnimationUtils.slideUp(hiddenLayout)
                    ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_top))
                }
            }
            // A tap on the header strip is sent on to the arrow, so both start the same toggle.
            layout_Expand.setOnClickListener { ivExpand.performClick() }

            val data = handoverSummaryNotes!![position]
            // Deleted rows hide the expand controls, so their details can't be opened. The
            // strike-through bit is ORed into the existing paint flags so the other flags are
            // kept.
            if (data.isDeleted){
                ivExpand.visibility=View.GONE
                layout_Expand.visibility=View.GONE
                text_Date.paintFlags= text_Date.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text_ResidentName.paintFlags= text_ResidentName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text_RoomNo.paintFlags= text_RoomNo.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text_AssignedBy.paintFlags= text_AssignedBy.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text_AssignedTo.paintFlags= text_AssignedTo.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text_AllocatedTo.paintFlags= text_AllocatedTo.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                deleteReason.visibility=View.VISIBLE
                deleteReason.setOnClickListener {
                    showObservationDeleteReason(data.deletedNotes,data.modifiedDate,data.deletedUserName)
                }
            }
            else{
                ivExpand.visibility=View.VISIBLE
                layout_Expand.visibility=View.VISIBLE
                deleteReason.visibility=View.GONE
                // Clearing the bit with AND-inverse is needed because this holder may have shown a
                // deleted record before. Without it, the strike-through would carry over to live
                // records.
                text_Date.paintFlags= text_Date.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                text_ResidentName.paintFlags= text_ResidentName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                text_RoomNo.paintFlags= text_RoomNo.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                text_AssignedBy.paintFlags= text_AssignedBy.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                text_AssignedTo.paintFlags= text_AssignedTo.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                text_AllocatedTo.paintFlags= text_AllocatedTo.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            val date = ConvertDateFormat(data.modifiedDate, "dd/MM/yyyy")
            text_Date.text = date
            // The edit and delete controls appear only when three things hold: maxDate is set,
            // isFutureDate accepts it, and the record is not deleted. Every other path hides
            // modifyLayout, so a recycled row never keeps stale controls.
            if (data.maxDate != null) {
                if (isFutureDate(data.maxDate!!)) {
                    if (!data.isDeleted){
                        modifyLayout.visibility=View.VISIBLE
                        eventEdit.setOnClickListener { onItemClickListener.onEditHandoverClick(data.groupid) }
                        eventDelete.setOnClickListener { onItemClickListener.onDeleteHandoverClick(data.groupid) }
                    }else{
                        modifyLayout.visibility=View.GONE
                    }
                }
                else {
                    modifyLayout.visibility=View.GONE
                }
            } else {
                modifyLayout.visibility=View.GONE
            }
            text_ResidentName.text = checkIfNotNull(data.residentName)
            text_RoomNo.text = "Room No: " + checkIfNotNull(data.residentRoom)
            text_AssignedBy.text = SpannableStringBuilder()
                    .bold {
                        append("Assigned By: ")
                    }
                    .append(checkIfNotNull(data.assignFromUserName))
            text_AssignedTo.text = SpannableStringBuilder()
                    .bold {
                        append("Assigned To: ")
                    }
                    .append(checkIfNotNull(data.assignedUserName))
            // Builds the allocated-to summary. A null or empty list gives "" and a single entry
            // gives its name. More entries give the first name plus the count of the rest, so
            // names A, B and C show as "A +2".
            val getBindingAdapterAllocatedto=data.allocatedUserName
            val text = when {
                getBindingAdapterAllocatedto.isNullOrEmpty() -> ""
                getBindingAdapterAllocatedto.size > 1 -> ("${getBindingAdapterAllocatedto.first().name} +${getBindingAdapterAllocatedto.size - 1}")
                else -> {
                    getBindingAdapterAllocatedto.first().name
                }
            }
            text_AllocatedTo.text = SpannableStringBuilder()
                    .bold {
                        append("Allocated To: ")
                    }
                    .append(checkIfNotNull(text))
            // The full list opens only when there are two or more names, since one name is already
            // shown whole. Item taps do nothing, and only Close dismisses the dialog.
            text_AllocatedTo.setOnClickListener {
                if(!getBindingAdapterAllocatedto.isNullOrEmpty()) {
                    if (getBindingAdapterAllocatedto.size > 1) {
                        val list = getBindingAdapterAllocatedto!!.map { it.name}
                        val alertDialog = androidx.appcompat.app.AlertDialog.Builder(context)
                                .setTitle("Allocated To:")
                                .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                                .setItems(list.toTypedArray()) { _, _ ->
                                }.create()
                        alertDialog.show()
                    }
                }
            }

            // Comparing with == true makes a null flag count as false. The badge shows if either
            // the assign or the allocate escalation flag is true.
            if (data.isAssignEscalteTo == true || data.isAollcateEscalteTo == true) {
                text_Escalated.visibility = View.VISIBLE
            } else {
                text_Escalated.visibility = View.GONE
            }
            // Both additional-note blocks are shown only inside this branch. A record with no
            // observations hides them even when it has note text, and clears the nested adapter so
            // old observations do not stay.
            if (!data.observations.isNullOrEmpty()) {
                // A new nested adapter and layout manager are made on every bind, so each bind
                // shows exactly this record's observations.
                recyclerView_Details.adapter = HandoverSummaryDetailsListAdapter(context, data.observations, imagesDisplayView)
                recyclerView_Details.setHasFixedSize(true)
                recyclerView_Details.layoutManager = LinearLayoutManager(context)
                if (!data.additionalNote.isNullOrEmpty()) {
                    lladditionalnotes.visibility = View.VISIBLE
                    tvadditionalnotes.text = data.additionalNote
                    tveditedby.text = "" + data.assignAdditionalNoteUserName
                    // Reads assignDate with the pattern MM/dd/yyyy HH:mm and shows it as
                    // dd/MM/yyyy HH:mm. This swaps the month and day fields and keeps the time.
                    // Text that is null or can't be parsed shows as "".
                    tveditedbyTime.text = ConvertDate(data.assignDate, "dd/MM/yyyy HH:mm", "MM/dd/yyyy HH:mm")
                } else {
                    lladditionalnotes.visibility = View.GONE
                    // Only the note text is cleared here. The editor name and time views keep
                    // their old text but are hidden along with the block.
                    tvadditionalnotes.text = ""
                }

                if (!data.allocateAdditionalNote.isNullOrEmpty()) {
                    lladditionalnotesallocated.visibility = View.VISIBLE
                    tvadditionalnotesallocated.text = data.allocateAdditionalNote
                    tveditedbyallocated.text = "" + data.allocateAdditionalNoteUserName
                    // Same conversion as the assign note, applied to allocateDate.
                    tveditedbyTimeAllocated.text = ConvertDate(data.allocateDate, "dd/MM/yyyy HH:mm", "MM/dd/yyyy HH:mm")
                } else {
                    lladditionalnotesallocated.visibility = View.GONE
                    tvadditionalnotesallocated.text = ""
                }
            } else {
                recyclerView_Details.adapter = null
                lladditionalnotes.visibility = View.GONE
                lladditionalnotesallocated.visibility = View.GONE
            }
        }
    }

    /**
     * Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
     * parent's layout params still apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_handover_summary, parent, false)
        return MViewHolder(view)
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        holder.updateUi(position)
    }

    override fun getItemCount(): Int {
        // Throws NullPointerException if the adapter was built with a null list.
        return handoverSummaryNotes!!.size
    }


    /**
     * Both callbacks get the record's groupid, which is passed here as handoverId.
     */
    interface OnItemClickListener {
        fun onEditHandoverClick(handoverId: Int)
        fun onDeleteHandoverClick(handoverId: Int)
    }


    /**
     * Because the dialog is not cancelable, back presses and outside taps leave it open. Only the
     * close image and the yes button dismiss it. Views are found on the inflated layout itself, so
     * finding them after show() still works.
     */
    private fun showObservationDeleteReason(deletedReason:String?,date:String?,userName:String?) {

        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setCancelable(false)
        val alertLayout = LayoutInflater.from(context)
                .inflate(R.layout.dialog_deletedcomments, null, false)
        alertDialog.setView(alertLayout)
        val alert = alertDialog.create()
        // The window background is made transparent so that only the custom layout's own
        // background is drawn.
        alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.show()
        val tvReasonTitle = alertLayout.findViewById<TextView>(R.id.tvReasonTitle)
        val cancelImg = alertLayout.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val yesBtn = alertLayout.findViewById<Button>(R.id.btnYes)
        val text_dialog_name = alertLayout.findViewById<TextView>(R.id.text_dialog_name)
        val text_modified = alertLayout.findViewById<TextView>(R.id.text_modified)
        tvReasonTitle.text="Reason for deleting this Handover"
        text_dialog_name.text = deletedReason
        // String templates turn a null userName into the text "null". The time is formatted by
        // ConvertDateTime with the pattern dd/MM/yyyy HH:mm.
        text_modified.text ="Deleted by $userName, ${ConvertDateTime(date, "dd/MM/yyyy HH:mm")}"
        cancelImg.setOnClickListener {
            alert.dismiss()
        }
        yesBtn.setOnClickListener { alert.dismiss() }
    }

    /**
     * conversionType is the pattern used to parse the input and formattype is the output pattern,
     * so callers pass them in that order. Any exception, including a null or unparsable date,
     * returns "" instead of failing the bind.
     */
    private fun ConvertDate(date: String?,formattype: String,conversionType: String): String {
        try {
            val myFormat: DateFormat = SimpleDateFormat(conversionType, Locale.ENGLISH)
            val date = myFormat.parse(date)
            val formatter: DateFormat = SimpleDateFormat(formattype, Locale.ENGLISH)
            return formatter.format(date)
        } catch (e: Exception) {
            return ""
        }

    }

    /**
     * Parses yyyy-MM-dd in the default locale, so the result is local midnight at the start of
     * that day. A date equal to today therefore falls before now and returns false, and only
     * tomorrow or later returns true. parse reads from the start of the string and may ignore
     * trailing text, so a time after the date is skipped. Text that can't be parsed returns false.
     */
    fun isFutureDate(inputDate: String): Boolean {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return try {
            val date = dateFormat.parse(inputDate)
            val currentDate = Calendar.getInstance().time
            date.after(currentDate)
        } catch (e: Exception) {
            false
        }
    }
}
