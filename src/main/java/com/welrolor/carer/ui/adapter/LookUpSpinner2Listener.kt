/*
 * Mirrors the first lookup listener for the second dropdown of a subcategory row, writing into the
 * same shared answer list. A pick above position 0 replaces or appends the entry keyed by this
 * control's definition ID, using the value and ID from lookUpSpinner2List. A return to position 0
 * removes that entry and shows the error text. Either change recomputes the row's lookUpInputList,
 * so it holds this control's entry alongside any from sibling controls.
 */
package com.welrolor.carer.ui.adapter

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import kotlin.jvm.internal.Ref

class LookUpSpinner2Listener(
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItem2: Ref.ObjectRef<ControlDetails>,
    private val txtErrorMsg2: TextView,
    private val adapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val lookUpSpinner2List: ArrayList<ObservationsSubCatagoryModel>,
    private val lookUpSpinner1List: ArrayList<ObservationsSubCatagoryModel>
) : AdapterView.OnItemSelectedListener {


    /**
     * Entries are matched on the definition ID, not the subcategory ID. Both dropdowns can
     * therefore keep their own entry for the same row. If the list holds [X, Y] and only Y
     * matches, the index is 1.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, controlPosition: Int, id: Long) {
        var isMatched = false
        var matchedItemPosition = -1
        // Check if the newly selected controlItem matches any existing SubCategoryDefination_TransactionalID
        for ((index, item) in controlDetailsArray.withIndex()) {
            if (item.subCategoryDefination_TransactionalID == controlItem2.element.subCategoryDefination_TransactionalID) {
                isMatched = true
                matchedItemPosition = index
                break
            }
        }
        // Position 0 is not counted as a choice. It either clears an existing entry or does
        // nothing.
        if (controlPosition > 0) {
            txtErrorMsg2.visibility = View.GONE
            controlItem2.element.errorVisible = false

            if (!isMatched) {
                // The new entry is appended at the end. The lookup value and its ID are taken from
                // lookUpSpinner2List at the same position the spinner reports. The !! calls throw
                // if the subcategory ID or name, or the control's type or definition ID, is null.
                controlDetailsArray.add(
                    ControlDetailsRequest(
                        adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                        adapter.subcategoryList[holder.adapterPosition].subCategoryName!!,
                        lookUpSpinner2List[controlPosition].lookUpValue,
                        controlItem2.element.fK_LU_ControlType!!,
                        controlItem2.element.subCategoryDefination_TransactionalID!!,
                        "${lookUpSpinner2List[controlPosition].id}"
                    )
                )
            } else {
                // Overwriting in place keeps a single entry per definition ID and preserves its
                // order in the shared list.
                controlDetailsArray[matchedItemPosition] = ControlDetailsRequest(
                    adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                    adapter.subcategoryList[holder.adapterPosition].subCategoryName!!,
                    lookUpSpinner2List[controlPosition].lookUpValue,
                    controlItem2.element.fK_LU_ControlType!!,// Look Up type id
                    controlItem2.element.subCategoryDefination_TransactionalID!!,
                    "${lookUpSpinner2List[controlPosition].id}"
                )
            }
            // The row is flagged selected as soon as any value is chosen, regardless of other
            // controls in the row.
            adapter.subcategoryList[holder.adapterPosition].isSelected = true

            // The filter runs after the write, so the row's list includes the value just chosen.
            val lookInputList =
                controlDetailsArray.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }
            adapter.subcategoryList[holder.adapterPosition].lookUpInputList = (
                lookInputList
            )
            adapter.catHolder.row_item_checkBox.isChecked = true
            holder.row_item_checkBox.isChecked = true
        } else if (isMatched) {
            // The error text and errorVisible flag are only set when an earlier answer existed for
            // this control.
            txtErrorMsg2.visibility = View.VISIBLE
            controlItem2.element.errorVisible = true
            if (controlDetailsArray.isNotEmpty())
            controlDetailsArray.removeAt(matchedItemPosition)
            val lookInputList =
                controlDetailsArray.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }
            adapter.subcategoryList[holder.adapterPosition].lookUpInputList = (
                lookInputList
            )
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
