/*
 * Keeps a shared list of ControlDetailsRequest entries in step with the spinner choice for one
 * control of a multi-log sub-category row. A real choice adds or replaces this control's entry,
 * hides the error text and ticks the row and category check boxes. Going back to position zero
 * removes the entry and shows the error. After each change, the sub-category's lookUpInputList is
 * rebuilt by filtering the list on its sub-category ID. Two lookup values hide the adapter's
 * shared edit-text layout and park one entry in adapter.urineValue, and a later change on
 * definition ID 74 under sub-category 47 puts it back.
 */
package com.welrolor.carer.ui.adapter

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView

import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ObservationsSubCatagoryModel

/**
 * The list, adapter and holder are shared with other rows, so every change made here is seen
 * outside this listener.
 */
class BindControlsItemSelectedListener(
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItem: ControlDetails,
    private val txtErrorMsg: TextView,
    private val adapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val lookUpSpinnerList: ArrayList<ObservationsSubCatagoryModel>,
    private val spnMultiLogControl: Spinner
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Finds the first entry with this control's definition ID; the flag keeps the first match
        // because return@forEachIndexed only moves on to the next element. dropDownIndex stays -1
        // when there is no match.
        var dropDownIndex = -1
        var hasRecoredFound = false
        controlDetailsArray.forEachIndexed { index, controlDetailsRequest ->
            if (!hasRecoredFound &&
                controlDetailsRequest.subCategoryDefination_TransactionalID ==
                controlItem.subCategoryDefination_TransactionalID
            ) {
                dropDownIndex = index
                hasRecoredFound = true
                return@forEachIndexed
            }
        }

        // Position 0 counts as no choice. For example, picking position 3 stores the lookUpValue
        // of lookUpSpinnerList[3] and its id as a string.
        if (position > 0) {
            txtErrorMsg.visibility = View.GONE
            controlItem.errorVisible = false
            // Without a match the entry is appended; otherwise it is overwritten in place, so this
            // listener leaves one entry per definition ID.
            if (!hasRecoredFound) {
                controlDetailsArray.add(
                    ControlDetailsRequest(
                        adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!.toInt(),
                        adapter.subcategoryList[holder.adapterPosition].subCategoryName!!,
                        lookUpSpinnerList[position].lookUpValue,
                        controlItem.fK_LU_ControlType!!,
                        controlItem.subCategoryDefination_TransactionalID!!.toInt(),
                        lookUpSpinnerList[position].id.toString()
                    )
                )
            } else {
                controlDetailsArray[dropDownIndex] = ControlDetailsRequest(
                    adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!.toInt(),
                    adapter.subcategoryList[holder.adapterPosition].subCategoryName!!,
                    lookUpSpinnerList[position].lookUpValue,
                    controlItem.fK_LU_ControlType!!,
                    controlItem.subCategoryDefination_TransactionalID!!.toInt(),
                    lookUpSpinnerList[position].id.toString()
                )
            }

            adapter.subcategoryList[holder.adapterPosition].isSelected =
                true

            // The filter builds a new list holding every entry with this row's sub-category ID,
            // which replaces the old lookUpInputList.
            val controlValues =
                controlDetailsArray.filter {
                    it.subCategoryTransactionalID ==
                        adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                }
            adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                controlValues

            // if the sub category item selected then only we are making categories Checked
            adapter.catHolder.row_item_checkBox.isChecked = true
            holder.row_item_checkBox.isChecked = true
        } else if (dropDownIndex != -1) {
            txtErrorMsg.visibility = View.VISIBLE
            controlItem.errorVisible = true
            if (controlDetailsArray.isNotEmpty()) {
                controlDetailsArray.removeAt(dropDownIndex)
            }
            val controlValues =
                controlDetailsArray.filter {
                    it.subCategoryTransactionalID ==
                        adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                }
            adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                controlValues
        }
        // This reads the spinner's current selectedItem, not lookUpSpinnerList[position], and runs
        // after either branch above.
        val lookUpValue = spnMultiLogControl.selectedItem as ObservationsSubCatagoryModel
        if (lookUpValue.lookUpValue == "Passed Urine not measured" || lookUpValue.lookUpValue == "Pad checked - dry") {
            if (adapter.llEditTextGlobal != null) {
                adapter.llEditTextGlobal!!.visibility = View.GONE
                var urineControlIndex = -1
                // Looks for the first entry with definition ID 75, using the same first-match
                // pattern as above.
                controlDetailsArray.forEachIndexed { index, controlDetailsRequest ->
                    if (urineControlIndex == -1 &&
                        controlDetailsRequest.subCategoryDefination_TransactionalID == 75
                    ) {
                        urineControlIndex = index
                        return@forEachIndexed
                    }
                }

                if (urineControlIndex > -1) {
                    if (controlDetailsArray.isNotEmpty()) {
                        // Only an entry with control type 2 is moved out of the list into
                        // adapter.urineValue. Error flags on this row's definition-75 controls are
                        // then cleared so the hidden field is not flagged.
                        if (controlDetailsArray[urineControlIndex].fK_LU_ControlType == 2) {
                            adapter.urineValue =
                                controlDetailsArray[urineControlIndex]
                            controlDetailsArray.removeAt(urineControlIndex)
                            adapter.subcategoryList[holder.adapterPosition].controlDetails?.forEach { it ->
                                if (it.subCategoryDefination_TransactionalID != null) {
                                    if (it.subCategoryDefination_TransactionalID!! == 75) {
                                        it.errorVisible = false
                                    }
                                }
                            }
                        }
                    }
                    val controlValues =
                        controlDetailsArray.filter {
                            it.subCategoryTransactionalID ==
                                adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                        }
                    adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                        controlValues
                }
            }
        } else if (controlItem.subCategoryDefination_TransactionalID == 74) {
            if (adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID == 47) {
                if (adapter.llEditTextGlobal != null) {
                    adapter.llEditTextGlobal!!.visibility = View.VISIBLE
                    if (adapter.urineValue != null) {
                        controlDetailsArray.add(
                            adapter.urineValue!!
                        )
                        adapter.urineValue = null
                        adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                            controlDetailsArray.filter {
                                it.subCategoryTransactionalID ==
                                    adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                            }
                    }
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // do nothing
    }
}
