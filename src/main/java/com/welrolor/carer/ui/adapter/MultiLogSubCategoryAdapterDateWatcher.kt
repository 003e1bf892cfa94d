/*
 * Keeps the shared request list in step with a date text view. After each edit it inserts or
 * replaces one ControlDetailsRequest for this control, keyed by
 * subCategoryDefination_TransactionalID, so this watcher never adds a second entry for the same
 * control.
 */
package com.welrolor.carer.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest

class MultiLogSubCategoryAdapterDateWatcher(
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItem: ControlDetails,
    private val multiLogSubCategoryAdapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val tvSelectDate: TextView
) : TextWatcher {

    override
    fun afterTextChanged(editable: Editable?) {
        // index of the entry already stored for this control, or -1
        val isExist =
            controlDetailsArray.indexOfFirst { controlDetailsRequest: ControlDetailsRequest ->
                controlDetailsRequest.subCategoryDefination_TransactionalID == controlItem.subCategoryDefination_TransactionalID
            }

        // No entry exists yet for this control, so one is appended, with the date text going into
        // both the display and the value slots.
        if (isExist == -1) {

            controlDetailsArray.add(
                ControlDetailsRequest(
                    multiLogSubCategoryAdapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                    multiLogSubCategoryAdapter.subcategoryList[holder.adapterPosition].familyAppSubCategoryName!!,
                    tvSelectDate.text.toString(),
                    controlItem.fK_LU_ControlType!!,
                    controlItem.subCategoryDefination_TransactionalID!!,
                    tvSelectDate.text.toString()
                )
            )

        } else {
            // Replacing at the found index keeps the entry's place in the list. An empty date is
            // stored the same way, since nothing here removes the entry.
            controlDetailsArray[isExist] =
                ControlDetailsRequest(
                    multiLogSubCategoryAdapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                    multiLogSubCategoryAdapter.subcategoryList[holder.adapterPosition].familyAppSubCategoryName!!,
                    tvSelectDate.text.toString(),
                    controlItem.fK_LU_ControlType!!,
                    controlItem.subCategoryDefination_TransactionalID!!,
                    tvSelectDate.text.toString()
                )
        }
    }


    override
    fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override
    fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
}
