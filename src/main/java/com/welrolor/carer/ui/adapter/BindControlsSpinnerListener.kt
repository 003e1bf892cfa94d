/*
 * Keeps a shared list of control answers in step with a lookup spinner choice for one control of a
 * subcategory row, and shows or hides a second caption and spinner. On each selection it finds
 * this control's entry by definition ID, then adds, replaces or removes it, refreshes the row's
 * lookUpInputList and updates the error text and checkboxes. The answer list, row models and
 * mandatoryInputList come from outside, so changes made here are seen by whoever else holds them.
 */
package com.welrolor.carer.ui.adapter

import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ObservationsSubCatagoryModel

import kotlin.jvm.internal.Ref

/**
 * controlItem2 is read through its element on each selection, so the ControlDetails held at that
 * moment is the one used.
 */
class BindControlsSpinnerListener(
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItem: ControlDetails,
    private val txtErrorMsg: TextView,
    private val adapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val lookUpSpinnerList: ArrayList<ObservationsSubCatagoryModel>,

    private val txtCaption2: TextView,
    private val spinnerView2: View,
    private val controlItem2: Ref.ObjectRef<ControlDetails>,
    private val mandatoryInputList: ArrayList<Int>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // index stays -1 and isFound false when no entry has this control's definition ID; only
        // the first match is used.
        var index = -1
        var isFound = false
        for ((i, controlDetailsRequest) in controlDetailsArray.withIndex()) {
            if (controlDetailsRequest.subCategoryDefination_TransactionalID == controlItem.subCategoryDefination_TransactionalID) {
                isFound = true
                index = i
                break
            }
        }

        // Position 0 counts as no choice; for example position 3 stores lookUpSpinnerList[3]'s
        // lookUpValue plus its id as text.
        if (position > 0) {
            txtErrorMsg.visibility = View.GONE
            controlItem.errorVisible = false
            if (isFound.not()) {
                controlDetailsArray.add(
                    ControlDetailsRequest(
                        adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                        adapter.subcategoryList[holder.adapterPosition].subCategoryName!!,
                        lookUpSpinnerList[position].lookUpValue,
                        controlItem.fK_LU_ControlType!!,
                        controlItem.subCategoryDefination_TransactionalID!!,
                        lookUpSpinnerList[position].id.toString()
                    )
                )
            } else {
                // Replacing in place keeps one entry per control definition at its existing
                // position.
                controlDetailsArray[index] = ControlDetailsRequest(
                    adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                    adapter.subcategoryList[holder.adapterPosition].subCategoryName!!,
                    lookUpSpinnerList[position].lookUpValue,
                    controlItem.fK_LU_ControlType!!,
                    controlItem.subCategoryDefination_TransactionalID!!,
                    lookUpSpinnerList[position].id.toString()
                )
            }

            adapter.subcategoryList[holder.adapterPosition].isSelected = true
            // lookUpInputList gets every entry of this subcategory, not only this control's.
            adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                controlDetailsArray.filter {
                    it.subCategoryTransactionalID ==
                            adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                }
            // Any valid choice ticks both the adapter's catHolder checkbox and this row's
            // checkbox.
            adapter.catHolder.row_item_checkBox.isChecked = true
            holder.row_item_checkBox.isChecked = true
        } else if (index != -1) {
            txtErrorMsg.visibility = View.VISIBLE
            controlItem.errorVisible = true
            if (controlDetailsArray.isNotEmpty())
                controlDetailsArray.removeAt(index)

            adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                controlDetailsArray.filter {
                    it.subCategoryTransactionalID ==
                            adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                }
        }

        // This runs for every position, 0 included: an item id of 2 shows the second caption and
        // spinner, and if the second control is mandatory, adds its definition ID to
        // mandatoryInputList.
        if (lookUpSpinnerList[position].id == 2) {
            txtCaption2.visibility = View.VISIBLE
            spinnerView2.visibility = View.VISIBLE
            if (controlItem2.element.isMandatory == true) {
                mandatoryInputList.add(controlItem2.element.subCategoryDefination_TransactionalID!!)
            }
        } else {
            // For any other id, a mandatory second control has its ID removed from
            // mandatoryInputList and stored answers with definition ID 72 are dropped; both views
            // are then hidden.
            if (controlItem2.element.isMandatory == true) {
                mandatoryInputList.remove(controlItem2.element.subCategoryDefination_TransactionalID!!)
                if (controlDetailsArray.isNotEmpty()) {
                    controlDetailsArray.removeAll { it.subCategoryDefination_TransactionalID == 72 }
                }
            }
            txtCaption2.visibility = View.GONE
            spinnerView2.visibility = View.GONE
        }
    }

    /**
     * Losing the selection changes nothing.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
