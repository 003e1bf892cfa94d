/*
 * Keeps a shared list of ControlDetailsRequest entries in step with a date TextView: each time the
 * text changes, afterTextChanged writes the current text into the entry for this control, keyed by
 * subCategoryDefination_TransactionalID. The subcategory ID and name come from the adapter's
 * subcategoryList at the holder's current adapterPosition, so the holder must be bound when the
 * text changes.
 */
package com.welrolor.carer.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest

class DateTextWatcher(
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItem: ControlDetails,
    private val adapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val tvSelectDate: TextView
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        var isObjectFound = false
        var objectPosition = -1
        // This is a linear search in which objectPosition ends on the matching index. For example,
        // with entries for IDs A and B, editing B breaks out with objectPosition 1.
        for (control in controlDetailsArray) {
            objectPosition++
            if (control.subCategoryDefination_TransactionalID == controlItem.subCategoryDefination_TransactionalID) {
                isObjectFound = true
                break
            }
        }
        // A new control is appended, and a control already in the list has its entry replaced in
        // place rather than duplicated. The date text fills both the display and value slots,
        // empty text is stored as it is, and this watcher never removes an entry.
        if (!isObjectFound) {
            controlDetailsArray.add(
                ControlDetailsRequest(
                    adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                    adapter.subcategoryList[holder.adapterPosition].familyAppSubCategoryName!!,
                    tvSelectDate.text.toString(),
                    controlItem.fK_LU_ControlType!!,
                    controlItem.subCategoryDefination_TransactionalID!!,
                    tvSelectDate.text.toString()
                )
            )
        } else {
            controlDetailsArray[objectPosition] = ControlDetailsRequest(
                adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                adapter.subcategoryList[holder.adapterPosition].familyAppSubCategoryName!!,
                tvSelectDate.text.toString(),
                controlItem.fK_LU_ControlType!!,
                controlItem.subCategoryDefination_TransactionalID!!,
                tvSelectDate.text.toString()
            )
        }
    }
}
