/*
 * Turns a list of body map wound observations into timeline rows, one row per list entry.
 * Comma-separated ID fields on each entry are resolved against lookup lists, and the matching
 * labels are shown one per line. Entries flagged as deleted get struck-through text and a visible
 * delete icon, which opens a dialog with the deletion note, who deleted it and when. The action
 * icon hands the bound entry to bodyMapTimeLine.onBodyMapSkinAction2.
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
import com.welrolor.carer.model.WoundTypeModel
import com.welrolor.carer.utils.ConvertDateTime
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.periWoundGradeTypeList

/**
 * The context is kept for building the deletion dialog. When woundTypeModel is null, the cream,
 * exudate and area fields find no labels, but the grade field still resolves because it uses a
 * separate list.
 */
class AdapterBodyMapWound(
    private val context: Context,
    private val woundTypeModel: WoundTypeModel?,
    private val bodyMapTimeLine: BodyMapSkinTimeLine2,
    private val bodyMapData: ArrayList<BodyMapObsHistoryData>
) : RecyclerView.Adapter<AdapterBodyMapWound.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root =
            LayoutInflater.from(parent.context).inflate(R.layout.bodymap_woundcare_timeline, parent, false)

        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // This local shadows the list field, so from here on bodyMapData means the single entry at
        // this position.
        val bodyMapData = bodyMapData[position]

        holder.location.text = bodyMapData.location
        // The numeric woundTypeID is compared as a string with fkWoundId. When nothing matches,
        // the view gets null text.
        holder.typeOfCream.text =
            woundTypeModel?.lookupdata?.woundTypeList?.firstOrNull { it.woundTypeID.toString() == bodyMapData.fkWoundId }?.woundType
        val texture: ArrayList<String> = arrayListOf()
        // For example, "2,5" splits into "2" and "5". Each piece is checked against every exudate
        // type, so labels appear in the order the IDs are stored, and an ID with no matching entry
        // is silently dropped.
        bodyMapData.fkExudateTypeID?.split(",")?.forEach { s ->
            woundTypeModel?.lookupdata?.woundExudateTypeList?.forEach {
                if (it.woundExudateTypeID.toString() == s) {
                    texture.add(it.woundExudateType.toString())
                }
            }
        }
        // With no matches the join yields an empty string, which clears any text left over from a
        // recycled row.
        holder.woundExudateType.text = texture.joinToString("\n")

        val amount: ArrayList<String> = arrayListOf()
        bodyMapData.fkExudateAmountID?.split(",")?.forEach { s ->
            woundTypeModel?.lookupdata?.woundExudateAmountTypeList?.forEach {
                if (it.woundExudateAmountTypeID.toString() == s) {
                    amount.add(it.woundExudateAmountType.toString())
                }
            }
        }
        holder.woundExudateAmount.text = amount.joinToString("\n")

        val area: ArrayList<String> = arrayListOf()
        bodyMapData.fkWoundAreaID?.split(",")?.forEach { s ->
            woundTypeModel?.lookupdata?.periWoundAreaTypeList?.forEach {
                if (it.periWoundAreaTypeID.toString() == s) {
                    area.add(it.periWoundAreaType.toString())
                }
            }
        }
        holder.periWoundArea.text = area.joinToString("\n")

        // Grades come from the top-level periWoundGradeTypeList rather than woundTypeModel, and
        // each label is prefixed with " - ".
        val grade: ArrayList<String> = arrayListOf()
        bodyMapData.fkWoundGradeID?.split(",")?.forEach { s ->
            periWoundGradeTypeList.forEach {
                if (it.periWoundGradeTypeID.toString() == s) {
                    grade.add(" - " + it.periWoundGradeType)
                }
            }
        }
        holder.gradeOfWound.text = grade.joinToString("\n")


        holder.lastCompleted.text = bodyMapData.updatedByName
        holder.lastUpdated.text = bodyMapData.lastupdatedon

        // Only an explicit true marks the entry as deleted.
        if (bodyMapData.isDeleted == true) {
            // Assigning the flag directly replaces every other paint flag on these views. The else
            // branch, by contrast, clears only the strike-through bit.
            holder.location.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.typeOfCream.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.woundExudateType.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.woundExudateAmount.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.periWoundArea.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.gradeOfWound.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

            holder.deleteIcon.visibility = View.VISIBLE
            // The listener captures this entry's deletion details, so a recycled holder gets a
            // fresh listener on each deleted bind.
            holder.deleteIcon.setOnClickListener {
                showObservationDeleteReason(
                    bodyMapData.deletedNotes,
                    bodyMapData.deletedName,
                    bodyMapData.modifiedDate
                )
            }
        } else {
            // Holders are reused, so the strike-through bit has to be cleared here. Otherwise a
            // row rebound from a deleted entry would keep struck text. Masking with the inverted
            // flag leaves the other paint flags intact.
            holder.location.paintFlags = holder.location.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.typeOfCream.paintFlags = holder.typeOfCream.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.woundExudateType.paintFlags = holder.woundExudateType.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.woundExudateAmount.paintFlags = holder.woundExudateAmount.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.periWoundArea.paintFlags = holder.periWoundArea.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.gradeOfWound.paintFlags = holder.gradeOfWound.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.deleteIcon.visibility = View.GONE
        }

        // This listener is reset on every bind so the callback always receives the entry currently
        // shown.
        holder.actionIcon.setOnClickListener {
            bodyMapTimeLine.onBodyMapSkinAction2(bodyMapData)
        }

    }

    override fun getItemCount() = bodyMapData.size

    /**
     * Each view is looked up once when the holder is created and then reused across binds.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val location: TextView = itemView.findViewById(R.id.location)
        val typeOfCream: TextView = itemView.findViewById(R.id.typeOfCream)
        val woundExudateType: TextView = itemView.findViewById(R.id.woundExudateType)
        val woundExudateAmount: TextView = itemView.findViewById(R.id.woundExudateAmount)
        val periWoundArea: TextView = itemView.findViewById(R.id.periWoundArea)
        val gradeOfWound: TextView = itemView.findViewById(R.id.gradeOfWound)
        val lastCompleted: TextView = itemView.findViewById(R.id.lastCompleted)
        val lastUpdated: TextView = itemView.findViewById(R.id.lastUpdated)
        val actionIcon: ImageView = itemView.findViewById(R.id.actionIcon)
        val deleteIcon: ImageView = itemView.findViewById(R.id.deleteIcon)
    }

    /**
     * Builds and shows the dialog that explains why an observation was deleted.
     */
    private fun showObservationDeleteReason(notes: String?, userName: String?, modifiedDate: String?) {
        val customAlertDialog = AlertDialog.Builder(context)
        // Because the dialog is not cancelable, the back key and outside taps do nothing. The
        // close and OK buttons are the only ways out.
        customAlertDialog.setCancelable(false)
        val customView = LayoutInflater.from(context).inflate(R.layout.dialog_deletedcomments, null, false)
        customAlertDialog.setView(customView)
        val dialog = customAlertDialog.create()

        // A transparent window background lets the inflated layout's own shape show through.
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.show()

        // The views come from customView, which was inflated above, so filling them after show()
        // still updates the visible dialog.
        val tvReasonTitle = customView.findViewById<TextView>(R.id.tvReasonTitle)
        val close = customView.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val name = customView.findViewById<TextView>(R.id.text_dialog_name)
        val modifyBy = customView.findViewById<TextView>(R.id.text_modified)
        val okBtn = customView.findViewById<Button>(R.id.btnYes)

        name.text = notes.checkIfNotNull()
        tvReasonTitle.text = "Reason For Deleting"
        modifyBy.visibility = View.VISIBLE
        // The deleted_by string is filled with the user name and the modified date, reformatted to
        // day/month/year and 24-hour time.
        modifyBy.text = context.getString(
            R.string.deleted_by,
            userName.checkIfNotNull(),
            modifiedDate.ConvertDateTime("dd/MM/yyyy HH:mm")
        )
        close.setOnClickListener {
            dialog.dismiss()
        }
        okBtn.setOnClickListener {
            dialog.dismiss()
        }
    }
}
