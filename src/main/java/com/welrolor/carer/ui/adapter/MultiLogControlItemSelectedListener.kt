/*
 * Keeps a shared list of ControlDetailsRequest rows in step with the choice made on one control
 * spinner of one subcategory row. A real choice adds or replaces that control's row, marks the
 * subcategory selected, ticks its checkboxes and refreshes its lookUpInputList, while the first
 * spinner entry removes the row and shows the error text. It then shows or hides the adapter's
 * llEditTextGlobal from the spinner's lookUpValue, parking a definition-75 row in
 * adapter.urineValue while hidden and adding it back when shown. The list, adapter fields and
 * holder are shared with MultiLogSubCategoryAdapter, so each selection sees the changes made by
 * earlier ones.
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
 * One listener serves one control spinner; spnMultiLogControl is read again after the list update,
 * so its selectedItem drives the edit-field step.
 */
class MultiLogControlItemSelectedListener(
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItem: ControlDetails,
    private val txtErrorMsg: TextView,
    private val adapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val lookUpSpinnerList: ArrayList<ObservationsSubCatagoryModel>,
    private val spnMultiLogControl: Spinner
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Index of this control's existing row, matched only by definition ID, or -1 when none
        // exists yet; for example a second choice on the same spinner finds the row the first
        // choice added.
        val data =
            controlDetailsArray.indexOfFirst {
                it.subCategoryDefination_TransactionalID == controlItem.subCategoryDefination_TransactionalID
            }
        // Position 0 counts as no choice, and lookUpSpinnerList is indexed by the same position,
        // so it must line up item for item with the spinner's entries.
        if (position > 0) {
            txtErrorMsg.visibility = View.GONE
            controlItem.errorVisible = false
            // Adding only when no row exists and replacing otherwise keeps at most one row per
            // definition ID from this path.
            if (data == -1) {
                controlDetailsArray.add(
                    ControlDetailsRequest(
                        adapter.subcategoryList[holder.adapterPosition]
                            .subCategoryTransactionalID!!,
                        adapter.subcategoryList[holder.adapterPosition]
                            .subCategoryName!!,
                        lookUpSpinnerList[position].lookUpValue,
                        controlItem.fK_LU_ControlType!!,
                        controlItem.subCategoryDefination_TransactionalID!!,
                        lookUpSpinnerList[position].id.toString()
                    )
                )
            } else {
                controlDetailsArray[data] = ControlDetailsRequest(
                    adapter.subcategoryList[holder.adapterPosition]
                        .subCategoryTransactionalID!!,
                    adapter.subcategoryList[holder.adapterPosition]
                        .subCategoryName!!,
                    lookUpSpinnerList[position].lookUpValue,
                    controlItem.fK_LU_ControlType!!,
                    controlItem.subCategoryDefination_TransactionalID!!,
                    lookUpSpinnerList[position].id.toString()
                )
            }
            // lookUpInputList gathers rows by subCategoryTransactionalID, so it holds every
            // control's row for this subcategory, not only this spinner's.
            adapter.subcategoryList[holder.adapterPosition].isSelected = true

            val inputData =
                controlDetailsArray.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }
            adapter.subcategoryList[holder.adapterPosition].lookUpInputList = inputData

            // Both the adapter's catHolder checkbox and this row's checkbox are ticked, so a valid
            // choice also checks the category.
            adapter.catHolder.row_item_checkBox.isChecked = true
            holder.row_item_checkBox.isChecked = true
        } else {
            // When no row was recorded, choosing position 0 changes nothing here and the error
            // text stays as it was.
            if (data != -1) {
                txtErrorMsg.visibility = View.VISIBLE
                controlItem.errorVisible = true
                if (controlDetailsArray.isNotEmpty()) {
                    controlDetailsArray.removeAt(data)
                }
                val inputData =
                    controlDetailsArray.filter {
                        it.subCategoryTransactionalID ==
                                adapter.subcategoryList[holder.adapterPosition]
                                    .subCategoryTransactionalID
                    }
                adapter.subcategoryList[holder.adapterPosition].lookUpInputList = inputData
            }
        }
        // The urine amount input is only shown when urine was actually measured
        if ((spnMultiLogControl.selectedItem as ObservationsSubCatagoryModel).lookUpValue != "Passed Urine not measured" &&
            (spnMultiLogControl.selectedItem as ObservationsSubCatagoryModel).lookUpValue != "Pad checked - dry"
        ) {
            // The field is shown only for control definition 74 inside subcategory 47; other
            // controls leave its visibility untouched.
            if (controlItem.subCategoryDefination_TransactionalID != null &&
                controlItem.subCategoryDefination_TransactionalID == 74
            ) {
                if (adapter.subcategoryList[holder.adapterPosition]
                        .subCategoryTransactionalID != null &&
                    adapter.subcategoryList[holder.adapterPosition]
                        .subCategoryTransactionalID == 47
                ) {
                    // This return ends the whole method, so the restore below is skipped while the
                    // adapter has no field.
                    if (adapter.llEditTextGlobal == null) return
                    adapter.llEditTextGlobal!!.visibility = View.VISIBLE
                    // urineValue is non-null only after the hide branch parked a row, so showing
                    // the field again puts that row back once.
                    if (adapter.urineValue != null) {
                        // The parked urine row is added again, and adapter.urineValue is
                        // cleared afterwards.
                        controlDetailsArray.add(adapter.urineValue!!)
                        adapter.urineValue = null
                        val inputData =
                            controlDetailsArray.filter {
                                it.subCategoryTransactionalID ==
                                        adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                            }
                        adapter.subcategoryList[holder.adapterPosition] .lookUpInputList = inputData
                    }
                }
            }
        } else {
            // As above, a missing field returns before any row is parked.
            if (adapter.llEditTextGlobal == null) return
            adapter.llEditTextGlobal!!.visibility = View.GONE
            // The search covers the whole shared list, not only this subcategory's rows, and takes
            // the first definition-75 row.
            val index = controlDetailsArray.indexOfFirst { it.subCategoryDefination_TransactionalID == 75 }
            if (index > -1) {
                if (controlDetailsArray.isNotEmpty()) {
                    // Only a row with control type 2 is parked and removed; any other row stays,
                    // though lookUpInputList is still refreshed below.
                    if (controlDetailsArray[index].fK_LU_ControlType == 2) {
                        adapter.urineValue = controlDetailsArray[index]
                        controlDetailsArray.removeAt(index)
                        // Clearing errorVisible on the definition-75 controls stops a hidden field
                        // from showing a stale error.
                        adapter.subcategoryList[holder.adapterPosition].controlDetails?.forEach {
                                if (it.subCategoryDefination_TransactionalID == 75) {
                                    it.errorVisible = false
                                }
                            }
                    }
                }
                val inputData =
                    controlDetailsArray.filter {
                        it.subCategoryTransactionalID ==
                                adapter.subcategoryList[holder.adapterPosition]
                                    .subCategoryTransactionalID
                    }
                adapter.subcategoryList[holder.adapterPosition].lookUpInputList = inputData
            }
        }
    }

    /**
     * No-op, so the list and views keep their last state.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
