/*
 * Keeps a shared list of lookup answers in step with one dropdown inside a subcategory row. On
 * each pick it finds the entry whose definition ID matches this control. It then replaces or
 * appends an entry built from the row's subcategory and the chosen lookup item, or removes that
 * entry when position 0 is picked. It then rebuilds the row's lookUpInputList from the shared
 * list, and the caller sees every edit because the list is held by reference.
 */
package com.welrolor.carer.ui.adapter

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import kotlin.jvm.internal.Ref

class LookUpSpinner1Listener(
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItem1: Ref.ObjectRef<ControlDetails>,
    private val txtErrorMsg1: TextView,
    private val adapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val lookUpSpinner1List: ArrayList<ObservationsSubCatagoryModel>,
    private val txtErrorMsg: TextView
) : AdapterView.OnItemSelectedListener {

    /**
     * The search runs before the branch so that both the replace path and the remove path know the
     * one slot this control owns. Only the first match is used. For example, with list [A, B]
     * where B carries this control's definition ID, matchedItemPosition becomes 1.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, controlPosition: Int, id: Long) {
        var isMatched = false
        var matchedItemPosition = -1
        // Check if the newly selected controlItem matches any existing SubCategoryDefination_TransactionalID
        for ((index, item) in controlDetailsArray.withIndex()) {
            if (item.subCategoryDefination_TransactionalID == controlItem1.element.subCategoryDefination_TransactionalID) {
                isMatched = true
                matchedItemPosition = index
                break
            }
        }
        // Positions above 0 record a choice. Position 0 with no existing entry changes nothing.
        if (controlPosition > 0) {
            txtErrorMsg1.visibility = View.GONE
            controlItem1.element.errorVisible = false
            if (!isMatched) {
                // The value text and ID are read at the spinner position, so lookUpSpinner1List
                // must line up with the spinner's items, including index 0. Each !! throws if the
                // row's subcategory ID or name, or the control's type or definition ID, is null.
                controlDetailsArray.add(
                    ControlDetailsRequest(
                        adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                        adapter.subcategoryList[holder.adapterPosition].subCategoryName!!,
                        lookUpSpinner1List[controlPosition].lookUpValue,
                        controlItem1.element.fK_LU_ControlType!!,
                        controlItem1.element.subCategoryDefination_TransactionalID!!,
                        "${lookUpSpinner1List[controlPosition].id}"
                    )
                )
            } else {
                controlDetailsArray[matchedItemPosition] = ControlDetailsRequest(
                    adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                    adapter.subcategoryList[holder.adapterPosition].subCategoryName!!,
                    lookUpSpinner1List[controlPosition].lookUpValue,
                    controlItem1.element.fK_LU_ControlType!!,// Look Up type id
                    controlItem1.element.subCategoryDefination_TransactionalID!!,
                    "${lookUpSpinner1List[controlPosition].id}"
                )
            }
            // lookUpInputList is rebuilt from the whole shared list rather than patched, so it
            // also holds entries written by other controls of the same subcategory.
            adapter.subcategoryList[holder.adapterPosition].isSelected = true

            val lookInputList =
                controlDetailsArray.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }
            adapter.subcategoryList[holder.adapterPosition].lookUpInputList = (
                lookInputList
            )
            // Both the category row's checkbox and this row's checkbox are ticked once any value
            // is chosen.
            adapter.catHolder.row_item_checkBox.isChecked = true
            holder.row_item_checkBox.isChecked = true
        } else if (isMatched) {
            // Returning to position 0 shows the error and drops this control's entry. isMatched
            // guarantees matchedItemPosition is at least 0 here.
            txtErrorMsg.visibility = View.VISIBLE
            controlItem1.element.errorVisible = true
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
