package com.welrolor.carer.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.FragmentNavigation
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.SubCategoryDetailsList
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.utils.AnimationUtils

/**
 * Nested list of one category row; catHolder is that parent row, so checking a sub-item here also
 * checks the parent category checkbox.
 */
class MultiLogSubCategoryAdapter(var activity: Activity, var subcategoryList: List<SubCategoryDetailsList>,
                                 var fragmentNavigation: FragmentNavigation,
                                 var catHolder : MultiLogCategoryAdapter.MViewHolder,
                                 var onViewClick: OnViewClickListener, var residentId: Int, var residentName: String,
                                 var observationsViewModel: ObservationsViewModel) :
    RecyclerView.Adapter<MultiLogSubCategoryAdapter.MViewHolder>() {
    /**
     * These fields are not read or written by the adapter's own methods.
     */
    var subItems : MutableList<ObservationsSubCatagoryModel> = ArrayList<ObservationsSubCatagoryModel>()
    var spinnerItemAdapter : ObservationsSubSpinnerAdapter? =null
    var llEditTextGlobal: LinearLayoutCompat?=null
    var urineValue: ControlDetailsRequest?=null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_item_subcategories_list, parent, false)
        return MViewHolder(view)
    }

    override fun onBindViewHolder(holder: MViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // holder.adapterPosition is used in place of position so listeners read the item at the
        // holder's current position; it is NO_POSITION (-1) once the holder is detached, and
        // indexing the list with it would throw.
        holder.row_item_category.text = subcategoryList[holder.adapterPosition].subCategoryName
        // IDs 38, 71 and 48 have no expand header: their controls are always open, the item is
        // forced selected and controls bind on every bind.
        if(subcategoryList[holder.adapterPosition].subCategoryTransactionalID!=38 && subcategoryList[holder.adapterPosition]
                .subCategoryTransactionalID!=71 && subcategoryList[holder.adapterPosition].subCategoryTransactionalID!=48) {
            holder.clExpand.visibility = View.VISIBLE
        }else{
            AnimationUtils.slideUp(holder.llMultiControls)
            holder.clExpand.visibility = View.GONE
            holder.llMultiControls.visibility = View.VISIBLE
            subcategoryList[holder.adapterPosition].isSelected = true
            bindControls(holder)
        }

        // Only ID 12 shows the info icon, which reports residentId to onViewClick.
        if(subcategoryList[holder.adapterPosition].subCategoryTransactionalID!=12) {
            holder.ivInfo.visibility = View.GONE
        }else{
            holder.ivInfo.visibility = View.VISIBLE
        }
        // No controls means nothing to expand, so the chevron is hidden; ivExpand's click handler
        // makes the same check.
        if (subcategoryList[holder.adapterPosition].controlDetails.orEmpty().isEmpty()){
            holder.ivExpand.visibility = View.GONE
        }else{
            holder.ivExpand.visibility = View.VISIBLE
        }
        // The notes dialog opens only when notes is non-empty and familyAppSubCategoryName is
        // non-null; otherwise the click does nothing.
        if(subcategoryList[holder.adapterPosition].notes?.isNotEmpty() == true) {
            holder.ivInfoNotes.visibility = View.VISIBLE
            holder.ivInfoNotes.setOnClickListener {
                val catName = subcategoryList[holder.adapterPosition].familyAppSubCategoryName
                if (catName != null) {
                    subcategoryList[holder.adapterPosition].notes?.let { it1 ->
                        showNotesDialog(
                            residentName, catName,
                            it1
                        )
                    }
                }
            }
        }else{
            holder.ivInfoNotes.visibility = View.GONE
        }

        holder.ivInfo.setOnClickListener {
            onViewClick.onViewClick(residentId)
        }

        // The whole header delegates to the chevron so both toggle the same way.
        holder.clExpand.setOnClickListener {
            holder.ivExpand.performClick()
        }
        holder.row_item_checkBox.setOnCheckedChangeListener{ _, ischeck->
            if(ischeck) {
                subcategoryList[holder.adapterPosition].isSelected = true
                // Expand only from the collapsed state; when controls are already open, checking
                // just marks the item selected.
                if (holder.llMultiControls.visibility == View.GONE) {
                    catHolder.row_item_checkBox.isChecked = true
                    if (!subcategoryList[holder.adapterPosition].controlDetails.orEmpty()
                            .isEmpty()
                    ) {

                        // Slide open only when no values are recorded yet; with existing values
                        // the panel is left as is before controls are bound.
                        if (subcategoryList[holder.adapterPosition].lookUpInputList.orEmpty()
                                .isEmpty()
                        ) {
                            AnimationUtils.slideUp(holder.llMultiControls)
                            holder.ivExpand.setImageDrawable(
                                ContextCompat.getDrawable(
                                    activity, R.drawable.ic_top
                                )
                            )
                        }
                        // For this sub-category, foodOrder reflects whether ordDtl already holds
                        // entries at the moment it is checked.
                        if (subcategoryList[holder.adapterPosition].subCategoryTransactionalID == 15) {
                            observationsViewModel.foodOrder =
                                observationsViewModel.ordDtl.isNotEmpty()
                        }
                        bindControls(holder)
                    }
                }
            }else{
                // Recorded values exist, so unchecking asks before discarding them; with no values
                // the row is cleared at once.
                if(subcategoryList[holder.adapterPosition].lookUpInputList.orEmpty().isNotEmpty()){
                    val builder = AlertDialog.Builder(activity)
                    builder.setCancelable(false)
                    val alertView: View = LayoutInflater.from(activity)
                        .inflate(R.layout.cancle_dialog, null, false)
                    builder.setView(alertView)
                    val alertDialog: AlertDialog = builder.create()
                    alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val tvTitle: TextView = alertView.findViewById<View>(R.id.tv_exitDialog_title) as TextView
                    val btnYes: AppCompatButton =
                        alertView.findViewById<View>(R.id.btn_exitDialog_yes) as AppCompatButton
                    val btnNo: AppCompatButton =
                        alertView.findViewById<View>(R.id.btn_exitDialog_no) as AppCompatButton
                    val ivClose: ImageView =
                        alertView.findViewById<View>(R.id.img_cancelDialogClose) as ImageView
                    tvTitle.text = activity.getString(R.string.clear_the_recording_values)
                    btnYes.setOnClickListener {

                        // Clearing marks the item unselected, drops recorded inputs and hides
                        // per-control errors so a later re-check starts fresh.
                        subcategoryList[holder.adapterPosition].isSelected = false
                        subcategoryList[holder.adapterPosition].lookUpInputList = emptyList()
                        subcategoryList[holder.adapterPosition].controlDetails?.let { it1 ->
                            it1.forEach {c->
                                c.errorVisible =false
                            } }
                        AnimationUtils.slideDown(holder.llMultiControls)
                        holder.ivExpand.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity, R.drawable.ic_chevron_right
                            )
                        )
                        alertDialog.dismiss()
                    }
                    btnNo.setOnClickListener {
                        // Re-checking keeps the values; it fires the listener again, but since
                        // llMultiControls is still visible the expand path does nothing.
                        holder.row_item_checkBox.isChecked = true
                        alertDialog.dismiss()
                    }
                    ivClose.setOnClickListener { alertDialog.dismiss() }
                    alertDialog.show()
                }else{
                    subcategoryList[holder.adapterPosition].isSelected = false
                    subcategoryList[holder.adapterPosition].lookUpInputList = emptyList()
                    subcategoryList[holder.adapterPosition].controlDetails?.let { it1 ->
                        it1.forEach {c->
                            c.errorVisible =false
                        }
                    }
                    AnimationUtils.slideDown(holder.llMultiControls)
                    holder.ivExpand.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity, R.drawable.ic_chevron_right
                        )
                    )
                }

            }
        }
        holder.ivExpand.setOnClickListener {
            if (!subcategoryList[holder.adapterPosition].controlDetails.orEmpty()
                    .isEmpty()
            ) {
                // Toggles by the panel's current visibility, not by isSelected, so expanding does
                // not tick the checkbox.
                if (holder.llMultiControls.isVisible) {
                    AnimationUtils.slideDown(holder.llMultiControls)
                    holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(activity,
                        R.drawable.ic_chevron_right))
                } else {
                    AnimationUtils.slideUp(holder.llMultiControls)
                    holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(activity,
                        R.drawable.ic_top))
                }
                bindControls(holder)
            } }

        // Runs after the checked-change listener is attached, so restoring state on a recycled
        // holder fires the listener; a true value re-enters the expand path and a false value
        // clears lookUpInputList, or prompts when it still holds values.
        holder.row_item_checkBox.isChecked = subcategoryList[holder.adapterPosition].isSelected == true
    }

    override fun getItemCount(): Int {
        return subcategoryList.count()
    }

    interface OnViewClickListener{
        fun onViewClick(residentId: Int)

    }

    class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var row_item_category: TextView =
            itemView.findViewById<TextView>(R.id.row_item_categories)
        var row_item_checkBox: AppCompatCheckBox =
            itemView.findViewById<AppCompatCheckBox>(R.id.row_item_checkBox)
        var llMultiControls: LinearLayoutCompat =
            itemView.findViewById<LinearLayoutCompat>(R.id.llMultiControls)
        var ivExpand: AppCompatImageView =
            itemView.findViewById(R.id.ivExpand)
        var ivInfo: AppCompatImageView =
            itemView.findViewById(R.id.ivInfo)
        var ivInfoNotes: AppCompatImageView =
            itemView.findViewById(R.id.ivInfoNotes)
        var clExpand: ConstraintLayout =
            itemView.findViewById(R.id.clExpand)

    }

}
