/*
 * Keeps the shared control answer list in step with a time text field for one control of a
 * subcategory row. After each text change it finds this control's entry by definition ID. While
 * text is present it adds or replaces that entry; once the text is cleared it removes the entry
 * and shows the error. In both cases it resets the row's lookUpInputList to this subcategory's
 * entries.
 */
package com.welrolor.carer.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest

class BindControlsTextWatcher(
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItem: ControlDetails,
    private val tvSelectTime: TextView,
    private val adapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val txtErrorMsg: TextView
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        var index = -1
        var isFound = false
        for ((i, controlDetailsRequest) in controlDetailsArray.withIndex()) {
            if (controlDetailsRequest.subCategoryDefination_TransactionalID == controlItem.subCategoryDefination_TransactionalID) {
                isFound = true
                index = i
                break
            }
        }
        // The check reads tvSelectTime's current text, not the Editable passed in.
        if (tvSelectTime.text.isNotEmpty()) {
            if (isFound.not()) {
                // The value and id fields both hold the same text, so a time of 09:30 is stored
                // twice; the name comes from familyAppSubCategoryName.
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
                controlDetailsArray[index] = ControlDetailsRequest(
                    adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                    adapter.subcategoryList[holder.adapterPosition].familyAppSubCategoryName!!,
                    tvSelectTime.text.toString(),
                    controlItem.fK_LU_ControlType!!,
                    controlItem.subCategoryDefination_TransactionalID!!,
                    tvSelectTime.text.toString()
                )
            }
            // After the change, lookUpInputList is refreshed with every entry of this subcategory.
            adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                controlDetailsArray.filter {
                    it.subCategoryTransactionalID ==
                            adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                }
            txtErrorMsg.visibility = View.GONE
            controlItem.errorVisible = false
        } else if (index != -1) {
            txtErrorMsg.visibility = View.VISIBLE
            controlItem.errorVisible = true
            if (controlDetailsArray.isNotEmpty())
                controlDetailsArray.removeAt(index)

            adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                controlDetailsArray.filter {
                    it.subCategoryTransactionalID ==
                            adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                }
        }
    }

    /**
     * Only the text after the change matters, so these callbacks are empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
