/*
 * Binds a list of body map skin observations to timeline cards in a RecyclerView. Each card shows
 * the location, a cream type chosen from the row's type id, the resident's response and who last
 * updated it and when. Deleted rows are struck through and show an icon that opens a dialog with
 * the deletion reason. The action icon hands the row's data to the BodyMapTimeLine callback, and
 * the list is read by position on every bind.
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
 * The list is kept by reference, so getItemCount and binding always see its current contents, and
 * any change to it needs a matching notify call.
 */
class AdapterBodyMapSkinTimeline(private val context: Context, private val bodyMapTimeLine: BodyMapTimeLine, private val bodyMapData: ArrayList<BodyMapObsHistoryData>) : RecyclerView.Adapter<AdapterBodyMapSkinTimeline.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bodymap_skin_timeline_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = bodyMapData[position]
        holder.location.text = data.location

        // Ids 1 and 2 map to fixed labels and 3 shows the free-text otherTypeOfCream; no branch
        // sets the text for any other id or null.
        when (data.fkCreamTypeId) {
            1 -> {
                holder.typeOfCream.text = "Emollient"
            }
            2 -> {
                holder.typeOfCream.text = "Barrier Cream"
            }
            3 -> {
                holder.typeOfCream.text = data.otherTypeOfCream
            }
        }

        holder.residentResponse.text = data.response
        holder.lastCompleted.text = data.updatedByName
        holder.lastUpdated.text = data.lastupdatedon

        if (data.isDeleted == true) {
            // Assigning the flag replaces every other paint flag on these views, while the else
            // branch clears only the strike-through bit.
            holder.location.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.typeOfCream.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.residentResponse.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.deleteIcon.visibility = View.VISIBLE
            // The listener is set only for deleted rows; the else branch hides the icon with GONE,
            // so a recycled holder's old listener cannot receive clicks.
            holder.deleteIcon.setOnClickListener {
                showObservationDeleteReason(data.deletedNotes, data.deletedName, data.modifiedDate)
            }

        } else {
            // Recycled holders may still carry the strike-through of a deleted entry
            holder.location.paintFlags = holder.location.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.typeOfCream.paintFlags = holder.typeOfCream.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.residentResponse.paintFlags = holder.residentResponse.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.deleteIcon.visibility = View.GONE
        }
        // The listener is set again on every bind so it captures this position's data, not the
        // data of the row the holder showed before.
        holder.actionIcon.setOnClickListener {
            bodyMapTimeLine.onBodyMapSkinAction(data)
        }

    }

    override fun getItemCount(): Int {
        return bodyMapData.size
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so only the close icon or the yes
     * button dismisses it.
     */
    private fun showObservationDeleteReason(deletedNotes: String?, deletedUserName: String?, modifiedDate: String?) {
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_deletedcomments, null, false)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
        // Lookups run on the inflated view held here, so they work after show() as well as before
        // it.
        val tvReasonTitle = dialogView.findViewById<TextView>(R.id.tvReasonTitle)
        val closeIcon = dialogView.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val dialogName = dialogView.findViewById<TextView>(R.id.text_dialog_name)
        val modified = dialogView.findViewById<TextView>(R.id.text_modified)
        val yesButton = dialogView.findViewById<Button>(R.id.btnYes)
        dialogName.text = checkIfNotNull(deletedNotes)
        tvReasonTitle.text = "Reason For Deleting"
        modified.visibility = View.VISIBLE
        // The name and the modified date are filled into the deleted_by string, with the date
        // converted to day/month/year hours:minutes form.
        modified.text = context.getString(R.string.deleted_by, checkIfNotNull(deletedUserName), ConvertDateTime(modifiedDate, "dd/MM/yyyy HH:mm"))
        closeIcon.setOnClickListener {
            alertDialog.dismiss()
        }
        yesButton.setOnClickListener { alertDialog.dismiss() }

    }

    /**
     * Each card's views are looked up once when it is inflated, so a rebind does not search the
     * view tree again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val location: TextView = itemView.findViewById(R.id.location)
        val typeOfCream: TextView = itemView.findViewById(R.id.typeOfCream)
        val residentResponse: TextView = itemView.findViewById(R.id.residentResponse)
        val lastCompleted: TextView = itemView.findViewById(R.id.lastCompleted)
        val lastUpdated: TextView = itemView.findViewById(R.id.lastUpdated)
        val actionIcon: ImageView = itemView.findViewById(R.id.actionIcon)
        val deleteIcon: ImageView = itemView.findViewById(R.id.deleteIcon)
    }
}
