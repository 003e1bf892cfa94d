/*
 * Shows body map observation history entries as timeline cards in a RecyclerView, one card per
 * list element, looked up by adapter position. Binding fills each card from its entry, labels
 * every card "Fall", and wires the action icon to hand that entry to onBodyMapSkinAction3. Entries
 * whose isDeleted is true get struck-through text and a visible delete icon that opens a dialog
 * with the deletion notes, the deleting user and the formatted modified date.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.model.BodyMapObsHistoryData
import com.welrolor.carer.utils.ConvertDateTime
import com.welrolor.carer.utils.checkIfNotNull

/**
 * bodyMapData is indexed by position in onBindViewHolder and sized in getItemCount, so both read
 * the same list; context is used only for the delete-reason dialog.
 */
class AdapterBodyMapMobility(
    private val context: Context,
    private val bodyMapTimeLine: BodyMapSkinTimeLine3,
    private val bodyMapData: ArrayList<BodyMapObsHistoryData>
) :
    RecyclerView.Adapter<AdapterBodyMapMobility.ViewHolder>() {

    /**
     * Sets up a ViewHolder identifying the buttons and views and provide access to views for each data item in a data set.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once when the card is inflated and reused on every rebind.
         */
        val location: TextView = itemView.findViewById(R.id.location)
        val typeOfCream: TextView = itemView.findViewById(R.id.typeOfCream)
        val lastCompleted: TextView = itemView.findViewById(R.id.lastCompleted)
        val lastUpdated: TextView = itemView.findViewById(R.id.lastUpdated)
        val actionIcon: ImageView = itemView.findViewById(R.id.actionIcon)
        val deleteIcon: ImageView = itemView.findViewById(R.id.deleteIcon)
    }

    /**
     * Inflate the timeline card layout for a RecyclerView item
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterBodyMapMobility.ViewHolder {
        // Passing parent with attachToRoot false applies the card XML's layout params while
        // leaving attachment to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bodymap_timeline_card, parent, false)
        return ViewHolder(view)
    }

    /**
     * Bind the data to the item view at position and set the up some on click listeners for buttons
     */
    override fun onBindViewHolder(holder: AdapterBodyMapMobility.ViewHolder, position: Int) {
        val data = bodyMapData[position]
        holder.location.text = data.location
        // Every entry in this list gets the same type label, whatever its data holds.
        holder.typeOfCream.text = "Fall"
        holder.lastCompleted.text = data.updatedByName
        holder.lastUpdated.text = data.lastupdatedon

        // Comparing with true sends a null flag, like false, to the else branch.
        if (data.isDeleted == true) {
            // Assigning the constant sets paintFlags to the strike-through bit alone rather than
            // adding it to the existing flags.
            holder.location.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.typeOfCream.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.deleteIcon.visibility = View.VISIBLE
            // Set on each bind so the listener captures this position's entry, not the one the
            // recycled view showed before.
            holder.deleteIcon.setOnClickListener {
                showObservationDeleteReason(data.deletedNotes,data.deletedName,data.modifiedDate)
            }
        } else {
            // Recycled views may still carry the strike-through of a deleted entry
            holder.location.paintFlags = holder.location.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.typeOfCream.paintFlags = holder.typeOfCream.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.deleteIcon.visibility = View.GONE
        }

        // Rebound every time, so the callback receives the entry now shown.
        holder.actionIcon.setOnClickListener {
            bodyMapTimeLine.onBodyMapSkinAction3(data)
        }
    }

    /**
     * Returns the number of body map entries
     */
    override fun getItemCount(): Int {
        return bodyMapData.size
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps leave it open; only the close
     * icon and the yes button dismiss it.
     */
    private fun showObservationDeleteReason(deletedNotes: String?, deletedUserName: String?, modifiedDate: String?) {
        val alertBuilder = AlertDialog.Builder(context)
        alertBuilder.setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_deletedcomments, null, false)
        alertBuilder.setView(view)
        val alertDialog: AlertDialog = alertBuilder.create()
        // A transparent window background lets the inflated layout's own background be the visible
        // shape.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
        val header: TextView = view.findViewById(R.id.tvReasonTitle)
        val close: ImageView = view.findViewById(R.id.img_CancelChangesDialog_close)
        val name: TextView = view.findViewById(R.id.text_dialog_name)
        val value: TextView = view.findViewById(R.id.text_modified)
        val yesBtn: Button = view.findViewById(R.id.btnYes)
        name.text = deletedNotes.checkIfNotNull()
        header.text = "Reason For Deleting"
        value.visibility = View.VISIBLE
        // deleted_by takes two arguments: the deleting user's name, then the modified date
        // converted with the pattern dd/MM/yyyy HH:mm.
        value.text = context.getString(
            R.string.deleted_by,
            deletedUserName.checkIfNotNull(),
            modifiedDate.ConvertDateTime("dd/MM/yyyy HH:mm")
        )
        close.setOnClickListener {
            alertDialog.dismiss()
        }
        yesBtn.setOnClickListener {
            alertDialog.dismiss()
        }
    }

}
