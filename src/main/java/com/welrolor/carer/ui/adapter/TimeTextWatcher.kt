/*
 * Mirrors a time TextView into the shared ControlDetailsRequest list and into the control's error
 * flag. afterTextChanged finds this control's entry by subCategoryDefination_TransactionalID. It
 * then either stores the non-empty time in both the display and value slots and hides txtErrorMsg,
 * or, when the text was cleared, shows the error, drops the entry and rebuilds the subcategory's
 * lookUpInputList from what remains. Subcategory data is read from the adapter's subcategoryList
 * at the holder's adapterPosition.
 */
package com.welrolor.carer.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest

class TimeTextWatcher(
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItem: ControlDetails,
    private val tvSelectTime: TextView,
    private val adapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val txtErrorMsg: TextView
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
            // When nothing matches, the loop leaves objectPosition at size minus one (two entries
            // give 1). It is reset to -1 here, because otherwise the cleared-text branch below
            // would remove another control's entry.
            objectPosition = -1
        }
        // Empty text with no stored entry falls through both branches and changes nothing.
        if (tvSelectTime.text.isNotEmpty()) {
            if (!isObjectFound) {
                controlDetailsArray.add(
                    ControlDetailsRequest(
                        adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                        adapter.subcategoryList[holder.adapterPosition].familyAppSubCategoryName!!,
                        tvSelectTime.text.toString(),
                        controlItem.fK_LU_ControlType!!,
                        controlItem.subCategoryDefination_TransactionalID!!,
                        tvSelectTime.text.toString()
                    )
                )
            } else {
                controlDetailsArray[objectPosition] = ControlDetailsRequest(
                    adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                    adapter.subcategoryList[holder.adapterPosition].familyAppSubCategoryName!!,
                    tvSelectTime.text.toString(),
                    controlItem.fK_LU_ControlType!!,
                    controlItem.subCategoryDefination_TransactionalID!!,
                    tvSelectTime.text.toString()
                )
            }
            txtErrorMsg.visibility = View.GONE
            controlItem.errorVisible = false

        } else if (objectPosition != -1) {
            txtErrorMsg.visibility = View.VISIBLE
            controlItem.errorVisible = true
            if (controlDetailsArray.isNotEmpty()) {
                controlDetailsArray.removeAt(objectPosition)
            }
            // Only this subcategory's remaining entries are copied back, so lookUpInputList
            // reflects the deletion. The non-empty branch above leaves lookUpInputList untouched.
            val array: List<ControlDetailsRequest> =
                controlDetailsArray.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }
            adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                array
        }
    }
}
