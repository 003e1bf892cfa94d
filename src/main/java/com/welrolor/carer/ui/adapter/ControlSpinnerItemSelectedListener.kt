/*
 * Keeps the shared controlDetailsArray in step with one lookup spinner in a multi-log subcategory
 * row. A real choice adds or replaces this control's request entry, and going back to position 0
 * removes the entry and shows the error text. After each change the row's lookUpInputList is
 * rebuilt by filtering the array, so the array is the source of truth. Two option texts also hide
 * the adapter's shared edit-text layout and move the urine input entry into adapter.urineValue,
 * and another choice on the urine option control puts it back.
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
 * One instance serves one control in one row holder; the array is changed in place, so anything
 * else holding the same list sees every add, replace and remove.
 */
class ControlSpinnerItemSelectedListener(
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItem: ControlDetails,
    private val txtErrorMsg: TextView,
    private val adapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val lookUpSpinnerList: ArrayList<ObservationsSubCatagoryModel>,
    private val spnMultiLogControl: Spinner
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        var isSubCatPlaced = false
        var indexToBeUpdated = -1
        // With entries whose definition IDs are 10, 74 and 75, control 74 stops the loop at index
        // 1; with no match the counter ends at 2, so it is reset below.
        for (i in controlDetailsArray) {
            indexToBeUpdated++
            if (i.subCategoryDefination_TransactionalID == controlItem.subCategoryDefination_TransactionalID) {
                isSubCatPlaced = true
                break
            }
        }
        // No existing entry for this control
        if (!isSubCatPlaced) {
            indexToBeUpdated = -1
        }

        // Position 0 is never stored as a value; only later positions count as a choice.
        if (position > 0) {
            txtErrorMsg.visibility = View.GONE
            controlItem.errorVisible = false
            if (!isSubCatPlaced) {
                // Both branches build the same request, so the array holds at most one entry per
                // control definition ID.
                controlDetailsArray.add(
                    ControlDetailsRequest(
                        adapter.subcategoryList.get(holder.adapterPosition).subCategoryTransactionalID!!,
                        adapter.subcategoryList.get(holder.adapterPosition).subCategoryName!!,
                        lookUpSpinnerList.get(position).lookUpValue,
                        controlItem.fK_LU_ControlType!!,
                        controlItem.subCategoryDefination_TransactionalID!!,
                        lookUpSpinnerList.get(position).id.toString()
                    )
                )
            } else {
                controlDetailsArray.set(
                    indexToBeUpdated,
                    ControlDetailsRequest(
                        adapter.subcategoryList.get(holder.adapterPosition).subCategoryTransactionalID!!,
                        adapter.subcategoryList.get(holder.adapterPosition).subCategoryName!!,
                        lookUpSpinnerList.get(position).lookUpValue,
                        controlItem.fK_LU_ControlType!!,
                        controlItem.subCategoryDefination_TransactionalID!!,
                        lookUpSpinnerList.get(position).id.toString()
                    )
                )
            }
            // The row is marked selected, and both the adapter's category checkbox and this
            // holder's checkbox are ticked, whenever any control gets a value.
            adapter.subcategoryList.get(holder.adapterPosition).isSelected = true
            val inputList =
                controlDetailsArray.filter {
                    it.subCategoryTransactionalID == adapter.subcategoryList.get(holder.adapterPosition).subCategoryTransactionalID
                }
            adapter.subcategoryList.get(holder.adapterPosition).lookUpInputList = inputList
            adapter.catHolder.row_item_checkBox.isChecked = true
            holder.row_item_checkBox.isChecked = true
        } else {
            // Only a control that already had an entry shows the error and loses it on position 0,
            // so a spinner that first reports position 0 with no entry stays silent.
            if (indexToBeUpdated != -1) {
                txtErrorMsg.visibility = View.VISIBLE
                controlItem.errorVisible = true
                if (controlDetailsArray.isNotEmpty()) {
                    controlDetailsArray.removeAt(indexToBeUpdated)
                }
                val inputList =
                    controlDetailsArray.filter {
                        it.subCategoryTransactionalID == adapter.subcategoryList.get(holder.adapterPosition).subCategoryTransactionalID
                    }
                adapter.subcategoryList.get(holder.adapterPosition).lookUpInputList = inputList
            }
        }
        // This check runs on every selection, including position 0, and after the array edits
        // above, so it sees the array as just updated.
        val lookUpId = (spnMultiLogControl.selectedItem as ObservationsSubCatagoryModel)
        if (lookUpId.lookUpValue == "Passed Urine not measured" || lookUpId.lookUpValue == "Pad checked - dry") {
            if (adapter.llEditTextGlobal != null) {
                adapter.llEditTextGlobal!!.visibility = View.GONE
                // 75: urine input control
                val urineInputFilteredIndex =
                    controlDetailsArray.indexOfFirst { (it.subCategoryDefination_TransactionalID == 75) }
                // If no entry has definition ID 75, nothing is stashed or rebuilt and only the
                // layout is hidden.
                if (urineInputFilteredIndex > -1) {
                    if (controlDetailsArray.isNotEmpty()) {
                        // Only an entry of control type 2 is stashed; urineValue holds a single
                        // entry, so a later stash overwrites an earlier one.
                        if (controlDetailsArray[urineInputFilteredIndex].fK_LU_ControlType == 2) {
                            adapter.urineValue =
                                controlDetailsArray[urineInputFilteredIndex]
                            controlDetailsArray.removeAt(urineInputFilteredIndex)

                            // The hidden field's error flag is cleared so the row does not report
                            // an error for an input no longer shown; a null controlDetails list
                            // just skips the loop.
                            for (items in
                                (adapter.subcategoryList.get(holder.adapterPosition)).controlDetails
                                    ?: listOf<ControlDetails>()) {
                                if (items.subCategoryDefination_TransactionalID != null && items.subCategoryDefination_TransactionalID == 75) {
                                    items.errorVisible = false
                                }
                            }
                        }
                    }

                    // The list is rebuilt whenever an ID 75 entry was found, even when it was not
                    // of type 2 and stayed in the array.
                    val inputList =
                        controlDetailsArray.filter {
                            it.subCategoryTransactionalID == adapter.subcategoryList.get(holder.adapterPosition).subCategoryTransactionalID
                        }
                    adapter.subcategoryList.get(holder.adapterPosition).lookUpInputList = inputList
                }
            }

        } else {
            // 74: urine option control, 47: urine sub category
            if (controlItem.subCategoryDefination_TransactionalID != null && controlItem.subCategoryDefination_TransactionalID == 74) {
                // The layout is shown again only for control 74 in subcategory 47 when the layout
                // exists; any other control leaves it as is, and the stash stays in place.
                if (adapter.subcategoryList
                        .get(holder.adapterPosition).subCategoryTransactionalID != null &&
                    adapter.subcategoryList
                        .get(holder.adapterPosition).subCategoryTransactionalID == 47 &&
                    adapter.llEditTextGlobal != null
                ) {
                    adapter.llEditTextGlobal!!.visibility = View.VISIBLE
                    if (adapter.urineValue != null) {
                        // Puts back the entry stashed when a no-measurement option hid the input;
                        // the stash is cleared here, so it is restored only once.
                        controlDetailsArray.add(adapter.urineValue!!)
                        adapter.urineValue = null
                        val inputList =
                            controlDetailsArray.filter {
                                it.subCategoryTransactionalID == adapter.subcategoryList.get(holder.adapterPosition).subCategoryTransactionalID
                            }
                        adapter.subcategoryList.get(holder.adapterPosition).lookUpInputList =
                            inputList
                    }
                }
            }
        }
    }

    /**
     * Nothing changes when the spinner reports no selection, so the array keeps its last state.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
