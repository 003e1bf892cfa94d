/*
 * Validates and records a free-text value for one control. On each change, afterTextChanged
 * locates this control's entry in the shared list and toggles txtErrorMsg and
 * controlItem.errorVisible from isValidRegex. It then either upserts the value with its unit of
 * measure, marks the subcategory selected and ticks both checkboxes, or, when the field was
 * emptied and an entry existed, removes that entry. In both of those cases, the subcategory's
 * lookUpInputList is rebuilt from the list entries that share its subCategoryTransactionalID.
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

class ValueTextWatcher(
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItem: ControlDetails,
    private val txtErrorMsg: TextView,
    private val adapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val etUnit: EditText
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        var isObjectFound = false
        var objectPosition = -1
        for (control in controlDetailsArray) {
            objectPosition++
            if (control.subCategoryDefination_TransactionalID == controlItem.subCategoryDefination_TransactionalID) {
                isObjectFound = true
                break
            }
        }
        if (!isObjectFound) {
            // The reset is needed because a failed search leaves objectPosition at the last index,
            // which would otherwise trigger the removal branch.
            objectPosition = -1
        }


        // The regex result sets the error state first, and the emptied-field branch below may
        // overwrite it.
        if (!isValidRegex(
                controlItem.regularExp, s.toString()
            )
        ) {
            txtErrorMsg.visibility = View.VISIBLE
            controlItem.errorVisible = true
        } else {
            txtErrorMsg.visibility = View.GONE
            controlItem.errorVisible = false
        }
        if (s!!.isNotEmpty()) {
            // The display text gets the unit in brackets. A value of 5 with unit kg gives "5 (kg)"
            // while the value slot keeps "5"; with no unit, the display is "5 " with a trailing
            // space.
            val uom =
                if (adapter.subcategoryList[holder.adapterPosition].unitOfMeasure.isNullOrEmpty()) ""
                else "(" + adapter.subcategoryList[holder.adapterPosition].unitOfMeasure + ")"
            if (!isObjectFound) {
                controlDetailsArray.add(
                    ControlDetailsRequest(
                        adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                        adapter.subcategoryList[holder.adapterPosition].familyAppSubCategoryName!!,
                        s.toString() + " $uom",
                        controlItem.fK_LU_ControlType!!,
                        controlItem.subCategoryDefination_TransactionalID!!,
                        s.toString()
                    )
                )
            } else {
                controlDetailsArray[objectPosition] = ControlDetailsRequest(
                    adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                    adapter.subcategoryList[holder.adapterPosition].familyAppSubCategoryName!!,
                    s.toString() + " $uom",
                    controlItem.fK_LU_ControlType!!,
                    controlItem.subCategoryDefination_TransactionalID!!,
                    s.toString()
                )
            }
            // isSelected and the checkboxes are set on every non-empty change, and nothing here
            // unsets them when the field is cleared.
            adapter.subcategoryList[holder.adapterPosition].isSelected =
                true

            val array: List<ControlDetailsRequest> =
                controlDetailsArray.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }

            adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                array


            // Both the adapter's catHolder checkbox and this row's checkbox are ticked whenever a
            // value is present.
            adapter.catHolder.row_item_checkBox.isChecked = true
            holder.row_item_checkBox.isChecked = true


        } else if (objectPosition != -1) {
            // When the value is cleared, the error shows only if etUnit still has text, and this
            // replaces the regex outcome. The stale entry is then removed.
            if (etUnit.text.isNotEmpty()) {
                txtErrorMsg.visibility = View.VISIBLE
                controlItem.errorVisible = true
            } else {
                txtErrorMsg.visibility = View.GONE
                controlItem.errorVisible = false
            }

            if (controlDetailsArray.isNotEmpty()) {
                controlDetailsArray.removeAt(objectPosition)

            }
            val array: List<ControlDetailsRequest> =
                controlDetailsArray.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }
            adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                array
        }
    }
}
