/*
 * Validates a unit entry against the control's regular expression and mirrors it into the shared
 * request list. After each edit it toggles the error label and the control's errorVisible flag. It
 * then either upserts this control's request and marks the row's subcategory selected or, when the
 * text is emptied, removes the request. Each change rebuilds the subcategory's lookUpInputList
 * from the entries sharing its subCategoryTransactionalID.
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

class MultiLogSubCategoryAdapterUnitWatcher(
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItem: ControlDetails,
    private val txtErrorMsg: TextView,
    private val multiLogSubCategoryAdapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val etUnit: EditText
) : TextWatcher {

    override
    fun afterTextChanged(editable: Editable?) {
        // index of the entry already stored for this control, or -1
        val isExist =
            controlDetailsArray.indexOfFirst { controlDetailsRequest: ControlDetailsRequest ->
                controlDetailsRequest.subCategoryDefination_TransactionalID == controlItem.subCategoryDefination_TransactionalID
            }
        // The error state follows the regex check on every edit, including an empty one, and the
        // empty branch below may override it.
        if (!isValidRegex(controlItem.regularExp, editable.toString())) {
            txtErrorMsg.visibility = View.VISIBLE
            controlItem.errorVisible = true
        } else {
            txtErrorMsg.visibility = View.GONE
            controlItem.errorVisible = false
        }


        if (editable!!.length > 0) {
            var unitMeasure = ""
            // With unitOfMeasure "ml" and input "12", the stored display text is "12 (ml)" and the
            // value is "12". With no unit the display text is "12 " with a trailing space.
            if (!multiLogSubCategoryAdapter.subcategoryList[holder.adapterPosition].unitOfMeasure.isNullOrEmpty()) {
                unitMeasure =
                    "(" + multiLogSubCategoryAdapter.subcategoryList[holder.adapterPosition].unitOfMeasure + ")"
            }

            if (isExist == -1) {

                controlDetailsArray.add(ControlDetailsRequest(multiLogSubCategoryAdapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!, multiLogSubCategoryAdapter.subcategoryList[holder.adapterPosition].familyAppSubCategoryName!!, "${editable} $unitMeasure", controlItem.fK_LU_ControlType!!, controlItem.subCategoryDefination_TransactionalID!!, editable.toString()))
            } else {
                controlDetailsArray[isExist] = ControlDetailsRequest(multiLogSubCategoryAdapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!, multiLogSubCategoryAdapter.subcategoryList[holder.adapterPosition].familyAppSubCategoryName!!, "${editable} $unitMeasure", controlItem.fK_LU_ControlType!!, controlItem.subCategoryDefination_TransactionalID!!, editable.toString())
            }
            // Marking the subcategory selected and ticking both catHolder's checkbox and this
            // row's checkbox keeps the category and the row showing that a value is stored.
            multiLogSubCategoryAdapter.subcategoryList[holder.adapterPosition].isSelected =
                true
            // lookUpInputList is rebuilt from the whole request list rather than patched, so it
            // holds every control entry of this subcategory, not just this one.
            val data = controlDetailsArray
                .filter { controlDetailsRequest: ControlDetailsRequest -> controlDetailsRequest.subCategoryTransactionalID == multiLogSubCategoryAdapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }
            multiLogSubCategoryAdapter.subcategoryList[holder.adapterPosition].lookUpInputList = data
            multiLogSubCategoryAdapter.catHolder.row_item_checkBox.isChecked = true
            holder.row_item_checkBox.isChecked = true


        } else {
            // An emptied field changes nothing unless an entry was stored for this control.
            if (isExist != -1) {

                // This reads etUnit directly rather than the edited text, so the label stays
                // visible only when etUnit still has text.
                if (etUnit.text.isNotEmpty()) {
                    txtErrorMsg.visibility = View.VISIBLE
                    controlItem.errorVisible = true
                } else {
                    txtErrorMsg.visibility = View.GONE
                    controlItem.errorVisible = false
                }
                // isExist was found before any change to the list, so it still points at this
                // control's entry when it is removed.
                if (controlDetailsArray.isNotEmpty()) controlDetailsArray.removeAt(
                    isExist
                )
                val data = controlDetailsArray
                    .filter { controlDetailsRequest: ControlDetailsRequest -> controlDetailsRequest.subCategoryTransactionalID == multiLogSubCategoryAdapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }
                multiLogSubCategoryAdapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                    data
            }
        }
    }

    override
    fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override
    fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
}
