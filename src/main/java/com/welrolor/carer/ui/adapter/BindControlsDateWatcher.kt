/*
 * Keeps one ControlDetailsRequest per control in the shared controlDetailsArray in step with the
 * date shown in tvSelectDate. On each text change it scans the list for an entry whose
 * subCategoryDefination_TransactionalID matches controlItem. It then either appends a new request
 * or overwrites that entry in place, so the list holds at most one date entry for this control.
 * The subcategory ID and name come from the adapter row at holder.adapterPosition, read when the
 * change happens rather than at construction.
 */
package com.welrolor.carer.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest

/**
 * One instance serves one control. The list, control and views are fixed when it is built, but the
 * adapter row is looked up again on every change.
 */
class BindControlsDateWatcher(
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItem: ControlDetails,
    private val adapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val tvSelectDate: TextView
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        /*Multi Txt Input Start*/
        // position of the first entry already stored for this control
        var isAlreadyExist = false
        // Stays -1 when nothing matches. It is only used as an index in the else branch, which
        // runs only after a match set it.
        var existingPosition = -1
        // Only the first match counts, because isAlreadyExist blocks later hits. For example,
        // matches at indices 1 and 4 leave existingPosition at 1.
        controlDetailsArray.forEachIndexed { index, controlDetailsRequest ->
            if (!isAlreadyExist && controlDetailsRequest.subCategoryDefination_TransactionalID == controlItem.subCategoryDefination_TransactionalID) {
                isAlreadyExist = true
                existingPosition = index
            }
        }
        /*Multi Txt Input End*/

        when {
            // There is no emptiness check on this path, so an empty date text is stored too.
            !isAlreadyExist -> {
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
            }
            else -> {
                // Replacing the whole object at the same index keeps every other entry's position
                // unchanged.
                controlDetailsArray[existingPosition] = ControlDetailsRequest(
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

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
