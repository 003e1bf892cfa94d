/*
 * Handles a choice in one observation control's look-up spinner. A real choice stores or replaces
 * that control's answer in the shared request list. When the control's definition id is 88, the
 * choice also shows or hides the linked text fields, the consumed radio group and the offered
 * spinner, based on the chosen look-up id. The listener keeps no state of its own. It works
 * through the adapter's subcategory list, the holder's position, the mandatory-id list and Ref
 * holders that other code also reads, so every change is visible there. Picking position 0 instead
 * raises the error and drops the stored answer.
 */
package com.welrolor.carer.ui.adapter

import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import kotlin.jvm.internal.Ref

/**
 * Each Ref parameter is a shared holder. Reading element gives the current ControlDetails, and
 * setting errorVisible changes that same object for every other reader. mandatoryInputList holds
 * definition ids that must be filled in. The branches below add an id only when it is absent, so
 * this code never puts an id in twice.
 */
class FluidObsViewListener(private val controlDetailsArray: ArrayList<ControlDetailsRequest>, private val controlItem: Ref.ObjectRef<ControlDetails>, private val txtErrorMsg: TextView, private val adapter: MultiLogSubCategoryAdapter, private val holder: MultiLogSubCategoryAdapter.MViewHolder, private val lookUpSpinnerList: ArrayList<ObservationsSubCatagoryModel>, private val consumedRadioGroup: RadioGroup, private val editTextView: View, private val mandatoryInputList: ArrayList<Int>, private val controlItemTextView: Ref.ObjectRef<ControlDetails>, private val editDrunkOfferedTextView: View, private val controlDrunkOffered: Ref.ObjectRef<ControlDetails>, private val txtCaption2: TextView, private val txtErrorMsg2: TextView, private val selectedConsumed: Ref.IntRef, private val controlItemConsumed: Ref.ObjectRef<ControlDetails>, private val spinnerViewOffered: View, private val spnMultiLogOffered: Spinner, private val etOfferedUnit: EditText) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, controlPosition: Int, id: Long) {
        // i is the index of this control's stored answer, or -1 when none is stored. It is found
        // before any change, so a new choice replaces the old answer in place instead of appending
        // a second one.
        val controlId = controlItem.element!!.subCategoryDefination_TransactionalID
        val i = controlDetailsArray.indexOfFirst { it.subCategoryDefination_TransactionalID == controlId }

        // Position 0 is treated as no choice. Any higher position indexes lookUpSpinnerList
        // directly, so that list must line up item for item with the spinner's entries.
        if (controlPosition > 0) {
            txtErrorMsg.visibility = View.GONE
            controlItem.element!!.errorVisible = false
            if (i != -1) {
                // The request carries the row's subcategory id and name, the chosen item's
                // lookUpValue and its id as a string, and the control's type and definition id.
                // Replacing at i keeps one entry per definition id.
                controlDetailsArray[i] =
                        ControlDetailsRequest(
                                adapter.subcategoryList.get(holder.adapterPosition).subCategoryTransactionalID!!,
                                adapter.subcategoryList[holder.adapterPosition].subCategoryName!!,
                                lookUpSpinnerList[controlPosition].lookUpValue,
                                controlItem.element!!.fK_LU_ControlType!!,
                                controlItem.element!!.subCategoryDefination_TransactionalID!!,
                                lookUpSpinnerList[controlPosition]!!.id.toString()
                        )
            } else {
                controlDetailsArray.add(
                        ControlDetailsRequest(
                                adapter.subcategoryList.get(holder.adapterPosition).subCategoryTransactionalID!!,
                                adapter.subcategoryList[holder.adapterPosition].subCategoryName!!,
                                lookUpSpinnerList[controlPosition].lookUpValue,
                                controlItem.element!!.fK_LU_ControlType!!,
                                controlItem.element!!.subCategoryDefination_TransactionalID!!,
                                lookUpSpinnerList[controlPosition]!!.id.toString()
                        )
                )
            }
            // The three branches below run only for definition id 88 and split on the chosen
            // look-up id: 2, then 1 or 4, then 3. Any other control or id goes straight to the row
            // sync after them.
            if (controlItem.element!!.subCategoryDefination_TransactionalID!! == 88 && lookUpSpinnerList[controlPosition]!!.id == 2) {

                // 5 is the id of the declined option in the consumed radio group
                if (consumedRadioGroup.checkedRadioButtonId != 5) {
                    editTextView.visibility = View.GONE
                    // With an Int list, remove takes the id as a value, not an index, so removing
                    // an id that is not present leaves the list unchanged.
                    mandatoryInputList.remove(controlItemTextView.element!!.subCategoryDefination_TransactionalID!!)
                }
                editDrunkOfferedTextView.visibility = View.GONE
                mandatoryInputList.remove(controlDrunkOffered.element!!.subCategoryDefination_TransactionalID!!)

                consumedRadioGroup.visibility = View.VISIBLE
                txtCaption2.visibility = View.VISIBLE
                txtErrorMsg2.visibility = View.VISIBLE

                // Clearing the group and setting selectedConsumed to -1 forces a fresh consumed
                // answer, whose id is then made mandatory.
                consumedRadioGroup.clearCheck()
                selectedConsumed.element = -1
                if (mandatoryInputList.firstOrNull { it == controlItemConsumed.element!!.subCategoryDefination_TransactionalID!! } == null)
                    mandatoryInputList.add(controlItemConsumed.element!!.subCategoryDefination_TransactionalID!!)

                spinnerViewOffered.visibility = View.VISIBLE
                // Resetting the offered spinner is wrapped so that any exception is only logged,
                // and the clean-up of the request list below still runs.
                try {
                    spnMultiLogOffered.setSelection(0)
                } catch (e: Exception) {
                    Log.e("Against which offered", e.toString())
                }
                // Stored answers for definition ids 16 and 91 are removed so they do not stay in
                // the request after this choice. Each lookup removes at most one entry.
                val index16 = controlDetailsArray.indexOfFirst { it.subCategoryDefination_TransactionalID == 16 }
                if (index16 != -1)
                    controlDetailsArray.removeAt(index16)
                val index91 = controlDetailsArray.indexOfFirst { it.subCategoryDefination_TransactionalID ==  91}
                if (index91 != -1)
                    controlDetailsArray.removeAt(index91)
            } else if (controlItem.element!!.subCategoryDefination_TransactionalID!! == 88 && (lookUpSpinnerList[controlPosition]!!.id == 1 || lookUpSpinnerList[controlPosition]!!.id == 4)) {
                // This branch makes the text field mandatory. It hides the drunk-offered field,
                // the consumed group and the offered spinner, and clears their mandatory ids and
                // error flags, so hidden fields cannot block the form.
                editTextView.visibility = View.VISIBLE
                if (mandatoryInputList.firstOrNull { it == controlItemTextView.element!!.subCategoryDefination_TransactionalID!! } == null)
                    mandatoryInputList.add(controlItemTextView.element!!.subCategoryDefination_TransactionalID!!)

                editDrunkOfferedTextView.visibility = View.GONE
                mandatoryInputList.remove(controlDrunkOffered.element!!.subCategoryDefination_TransactionalID!!)
                controlDrunkOffered.element!!.errorVisible = false

                consumedRadioGroup.visibility = View.GONE
                txtCaption2.visibility = View.GONE
                txtErrorMsg2.visibility = View.GONE

                consumedRadioGroup.clearCheck()
                selectedConsumed.element = -1
                mandatoryInputList.remove(controlItemConsumed.element!!.subCategoryDefination_TransactionalID!!)
                controlItemConsumed.element!!.errorVisible = false

                spinnerViewOffered.visibility = View.GONE

                try {
                    spnMultiLogOffered.setSelection(0)
                } catch (e: Exception) {
                    Log.e("Against which offered", e.toString())
                }
                val index16 = controlDetailsArray.indexOfFirst { it.subCategoryDefination_TransactionalID == 16 }
                if (index16 != -1)
                    controlDetailsArray.removeAt(index16)
                val index91 = controlDetailsArray.indexOfFirst { it.subCategoryDefination_TransactionalID == 91 }

                if (index91 != -1)
                    controlDetailsArray.removeAt(index91)
            } else if (controlItem.element!!.subCategoryDefination_TransactionalID!! == 88 && lookUpSpinnerList[controlPosition]!!
                            .id == 3) {
                // Only id 3 clears the view model's fluidRecordingId and fluidDetail, before the
                // fields are rearranged.
                adapter.observationsViewModel.fluidRecordingId = null
                adapter.observationsViewModel.fluidDetail = null

                // The checked id must be read before clearCheck below, because clearCheck leaves
                // the group with no checked button.
                if (consumedRadioGroup.checkedRadioButtonId != 5) {
                    editTextView.visibility = View.GONE
                    mandatoryInputList.remove(controlItemTextView.element!!.subCategoryDefination_TransactionalID!!)
                }
                // Here both the drunk-offered field and the consumed group become visible and
                // mandatory, while the offered spinner is hidden.
                editDrunkOfferedTextView.visibility = View.VISIBLE
                if (mandatoryInputList.firstOrNull { it == controlDrunkOffered.element!!.subCategoryDefination_TransactionalID!! } == null)
                    mandatoryInputList.add(controlDrunkOffered.element!!.subCategoryDefination_TransactionalID!!)

                consumedRadioGroup.visibility = View.VISIBLE
                txtCaption2.visibility = View.VISIBLE
                txtErrorMsg2.visibility = View.VISIBLE
                consumedRadioGroup.clearCheck()
                selectedConsumed.element = -1
                if (mandatoryInputList.firstOrNull { it == controlItemConsumed.element!!.subCategoryDefination_TransactionalID!! } == null)
                    mandatoryInputList.add(controlItemConsumed.element!!.subCategoryDefination_TransactionalID!!)

                spinnerViewOffered.visibility = View.GONE
                try {
                    spnMultiLogOffered.setSelection(0)
                } catch (e: Exception) {
                    Log.e("Against which offered", e.toString())
                }
                val index16 = controlDetailsArray.indexOfFirst { it.subCategoryDefination_TransactionalID == 16 }
                if (index16 != -1)
                    controlDetailsArray.removeAt(index16)
                val index91 = controlDetailsArray.indexOfFirst { it.subCategoryDefination_TransactionalID ==  91}
                if (index91 != -1)
                    controlDetailsArray.removeAt(index91)
                // The offered unit text is emptied only in this branch.
                etOfferedUnit.setText("")
            }


                // Whichever branch ran, the row is marked selected. Its lookUpInputList is then
                // rebuilt from every request that shares the row's subcategory id, so the row
                // mirrors controlDetailsArray. For example, if two requests carry this subcategory
                // id, the list gets both of them.
                adapter.subcategoryList[holder.adapterPosition].isSelected = true
                val selectedSub = adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                val filteredList = controlDetailsArray.filter { it.subCategoryTransactionalID
                        .equals(selectedSub) }
                adapter.subcategoryList[holder.adapterPosition].lookUpInputList = (
                        filteredList
                )
                // Both the adapter's catHolder checkbox and this holder's own checkbox are ticked.
                adapter.catHolder.row_item_checkBox.isChecked = true
                holder.row_item_checkBox.isChecked = true


        } else {
            // The error appears only when an answer was stored. Choosing position 0 on a control
            // with no saved answer changes nothing, not even the error text.
            if (i != -1) {
                txtErrorMsg.visibility = View.VISIBLE
                controlItem.element!!.errorVisible = true
                if (!controlDetailsArray.isNullOrEmpty())
                    controlDetailsArray.removeAt(i)
                // The row's list is rebuilt after the removal, so it no longer holds the dropped
                // answer.
                val selectedSub = adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                val filteredList = controlDetailsArray.filter { it.subCategoryTransactionalID
                        .equals(selectedSub) }
                adapter.subcategoryList[holder.adapterPosition].lookUpInputList = (
                        filteredList
                )
            }

        }
    }

    /**
     * When the selection disappears, nothing runs, and stored answers and field states stay as
     * they were.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
