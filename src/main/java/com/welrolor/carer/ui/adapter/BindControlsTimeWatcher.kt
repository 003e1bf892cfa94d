/*
 * Keeps the shared controlDetailsArray in step with the time shown in tvSelectTime and shows or
 * hides txtErrorMsg to match. Each change first finds the first stored request for this control by
 * subCategoryDefination_TransactionalID. Non-empty text adds or overwrites that entry and clears
 * the error. Empty text removes a stored entry, shows the error, and rebuilds the row's
 * lookUpInputList from what remains for that subcategory. controlItem.errorVisible is set
 * alongside the label's visibility each time.
 */
package com.welrolor.carer.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest

class BindControlsTimeWatcher(
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItem: ControlDetails,
    private val tvSelectTime: TextView,
    private val adapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val txtErrorMsg: TextView
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        /*Multi Txt Input Start*/
        // position of the first entry already stored for this control
        var isAlreadyExist = false
        // -1 means this control has no stored request yet. The empty-text branch checks it before
        // removing anything.
        var existingPosition = -1
        controlDetailsArray.forEachIndexed { index, controlDetailsRequest ->
            if (!isAlreadyExist && controlDetailsRequest.subCategoryDefination_TransactionalID == controlItem.subCategoryDefination_TransactionalID) {
                isAlreadyExist = true
                existingPosition = index
            }
        }
        /*Multi Txt Input End*/

        if (tvSelectTime.text.isNotEmpty()) {
            if (!isAlreadyExist) {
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
                controlDetailsArray[existingPosition] = ControlDetailsRequest(
                    adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                    adapter.subcategoryList[holder.adapterPosition].familyAppSubCategoryName!!,
                    tvSelectTime.text.toString(),
                    controlItem.fK_LU_ControlType!!,
                    controlItem.subCategoryDefination_TransactionalID!!,
                    tvSelectTime.text.toString()
                )
            }
            // This runs after either the add or the overwrite, so any non-empty time hides an
            // error shown earlier.
            txtErrorMsg.visibility = View.GONE
            controlItem.errorVisible = false
        } else {
            // Clearing a time that was never stored does nothing. The error label, the flag and
            // the list all stay as they were.
            if (existingPosition != -1) {
                txtErrorMsg.visibility = View.VISIBLE
                controlItem.errorVisible = true
                if (controlDetailsArray.isNotEmpty()) {
                    // existingPosition came from a scan of this same list, so it points at this
                    // control's entry.
                    controlDetailsArray.removeAt(existingPosition)
                }

                // Rebuilds the row's lookUpInputList from the remaining requests that share its
                // subCategoryTransactionalID. Values from other controls in the same row stay
                // listed after this one is removed.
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
