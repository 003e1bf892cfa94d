/*
 * Keeps the shared controlDetailsArray in step with a free-text unit field and checks each change
 * against controlItem.regularExp. Each change finds the first stored request for this control and
 * sets txtErrorMsg and controlItem.errorVisible from the regex result. It then either stores the
 * text or, if the text is now empty, removes the stored entry. Storing also marks the adapter row
 * selected, refreshes its lookUpInputList, and ticks both the category and row checkboxes. The
 * watcher therefore changes adapter state beyond the list.
 */
package com.welrolor.carer.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.utils.isValidRegex

class BindControlsUnitWatcher(
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItem: ControlDetails,
    private val txtErrorMsg: TextView,
    private val adapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val etUnit: EditText
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        /*Multi Txt Input Start*/
        // position of the first entry already stored for this control
        var isAlreadyExist = false
        // -1 means nothing is stored for this control yet. Only the empty-text branch reads it
        // directly.
        var existingPosition = -1
        controlDetailsArray.forEachIndexed { index, controlDetailsRequest ->
            if (!isAlreadyExist && controlDetailsRequest.subCategoryDefination_TransactionalID == controlItem.subCategoryDefination_TransactionalID) {
                isAlreadyExist = true
                existingPosition = index
            }
        }
        /*Multi Txt Input End*/

        //for text input
        // check the regx input is valid or not
        if (!isValidRegex(controlItem.regularExp, s.toString())) {
            txtErrorMsg.visibility = View.VISIBLE
            controlItem.errorVisible = true
        } else {
            txtErrorMsg.visibility = View.GONE
            controlItem.errorVisible = false
        }
        if (s!!.isNotEmpty()) {
            // The unit goes in brackets after a space. With text "5" and unitOfMeasure "ml", the
            // display value is "5 (ml)" and the raw value is "5". With no unit, the display value
            // is "5 " with a trailing space.
            val unit: String = if (adapter.subcategoryList[holder.adapterPosition].unitOfMeasure.isNullOrEmpty())
                ""
            else
                "(${adapter.subcategoryList[holder.adapterPosition].unitOfMeasure})"
            if (!isAlreadyExist) {
                controlDetailsArray.add(
                    ControlDetailsRequest(
                        adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                        adapter.subcategoryList[holder.adapterPosition].familyAppSubCategoryName!!,
                        "$s $unit",
                        controlItem.fK_LU_ControlType!!,
                        controlItem.subCategoryDefination_TransactionalID!!,
                        s.toString()
                    )
                )
            } else {
                controlDetailsArray[existingPosition] = ControlDetailsRequest(
                    adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                    adapter.subcategoryList[holder.adapterPosition].familyAppSubCategoryName!!,
                    "$s $unit",
                    controlItem.fK_LU_ControlType!!,
                    controlItem.subCategoryDefination_TransactionalID!!,
                    s.toString()
                )
            }
            // The row is marked selected and both checkboxes are ticked on every non-empty change,
            // whether the entry was new or overwritten.
            adapter.subcategoryList[holder.adapterPosition].isSelected = true
            // lookUpInputList becomes every request for this row's subCategoryTransactionalID.
            // That includes this unit value plus any date or time already stored for the same row.
            val filterList = controlDetailsArray.filter { item ->
                item.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
            }
            adapter.subcategoryList[holder.adapterPosition].lookUpInputList = filterList
            adapter.catHolder.row_item_checkBox.isChecked = true
            holder.row_item_checkBox.isChecked = true
        } else {
            if (existingPosition != -1) {
                // This reads etUnit rather than s. If etUnit is empty as well, the error is
                // hidden, overriding the regex result set above.
                if (etUnit.text.isNotEmpty()) {
                    txtErrorMsg.visibility = View.VISIBLE
                    controlItem.errorVisible = true
                } else {
                    txtErrorMsg.visibility = View.GONE
                    controlItem.errorVisible = false
                }
                if (controlDetailsArray.isNotEmpty()) {
                    // Removes the one entry found by the scan. Any later entries shift down by one
                    // index.
                    controlDetailsArray.removeAt(existingPosition)
                }

                // Same refresh as on the store path, but the row's isSelected flag and its
                // checkboxes are left as they were.
                val filterList = controlDetailsArray.filter { item ->
                    item.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                }
                adapter.subcategoryList[holder.adapterPosition].lookUpInputList = filterList
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
