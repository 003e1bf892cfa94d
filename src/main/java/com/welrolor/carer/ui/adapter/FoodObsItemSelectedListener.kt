/*
 * Handles picks on one observation control's spinner and keeps the shared controlDetailsArray
 * holding at most one ControlDetailsRequest per control definition ID: a real pick inserts or
 * replaces that entry, and a pick at position 0 removes it and shows the error text. For control
 * 87 the chosen lookup id also decides which related inputs are shown, and adds or removes their
 * IDs in the shared mandatoryInputList. After each change the row's lookUpInputList is rebuilt
 * from controlDetailsArray. The Ref holders are read on every event, so they reflect whatever
 * ControlDetails they hold at that moment.
 */
package com.welrolor.carer.ui.adapter

import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ObservationsSubCatagoryModel

import kotlin.jvm.internal.Ref

/**
 * The lists and views are owned by the caller and changed in place, so the adapter sees each
 * update without a return value.
 */
class FoodObsItemSelectedListener(private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
                                  private val controlItem: Ref.ObjectRef<ControlDetails>,
                                  private val txtErrorMsg: TextView,
                                  private val adapter: MultiLogSubCategoryAdapter,
                                  private val holder: MultiLogSubCategoryAdapter.MViewHolder,
                                  private val lookUpSpinnerList: ArrayList<ObservationsSubCatagoryModel>,
                                  private val linearLayout: LinearLayout?,
                                  private val editTextView: View,
                                  private val mandatoryInputList: ArrayList<Int>,
                                  private val controlItemTextView: Ref.ObjectRef<ControlDetails>,
                                  private val editDrunkOfferedTextView: View,
                                  private val controlDrunkOffered: Ref.ObjectRef<ControlDetails>,
                                  private val consumedRadioGroup: RadioGroup,
                                  private val txtCaption2: TextView,
                                  private val txtErrorMsg2: TextView,
                                  private val controlItemConsumed: Ref.ObjectRef<ControlDetails>,
                                  private val spinnerViewOffered: View,
                                  private val spnMultiLogOffered: Spinner,
                                  private val etOfferedUnit: EditText) :
    AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, controlPosition: Int, id: Long) {
        // Linear search by definition ID; on a match counter is that entry's index, and counter is
        // used only when isAvailable is true.
        var isAvailable = false
        var counter = -1
        for (item in controlDetailsArray) {
            counter++
            if (item.subCategoryDefination_TransactionalID == controlItem.element.subCategoryDefination_TransactionalID) {
                isAvailable = true
                break
            }
        }

        // Position 0 counts as no choice, so only positions 1 and up store a value.
        if (controlPosition > 0) {
            txtErrorMsg.visibility = View.GONE
            controlItem.element.errorVisible = false
            if (!isAvailable) {
                // New entries are added only when no entry with this definition ID exists, which
                // keeps one entry per control.
                controlDetailsArray.add(
                    ControlDetailsRequest(
                        adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                        adapter.subcategoryList[holder.adapterPosition].subCategoryName!!,
                        lookUpSpinnerList[controlPosition].lookUpValue,
                        controlItem.element.fK_LU_ControlType!!,
                        controlItem.element.subCategoryDefination_TransactionalID!!,lookUpSpinnerList[controlPosition].id.toString()
                    )
                )
            } else {
                // Replacing at the found index keeps the entry's place in the list and stores the
                // newly chosen lookUpValue and id.
                controlDetailsArray[counter] =
                    ControlDetailsRequest(
                        adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
                        adapter.subcategoryList[holder.adapterPosition].subCategoryName!!,
                        lookUpSpinnerList[controlPosition].lookUpValue,
                        controlItem.element.fK_LU_ControlType!!,
                        controlItem.element.subCategoryDefination_TransactionalID!!,lookUpSpinnerList[controlPosition].id.toString()
                    )
            }
            // 87 is the food-offered control
            if (controlItem.element.subCategoryDefination_TransactionalID!! == 87 && lookUpSpinnerList[controlPosition].id == 2) {
                // Lookup id 2: with no linearLayout the single editTextView is hidden and dropped
                // from the mandatory IDs. The drunk-offered input is hidden and the consumed group
                // is shown and made mandatory.
                if (linearLayout == null) {
                    editTextView.visibility = View.GONE
                    mandatoryInputList.remove(controlItemTextView.element.subCategoryDefination_TransactionalID!!)
                }

                linearLayout?.visibility = View.GONE
                editDrunkOfferedTextView.visibility = View.GONE
                mandatoryInputList.remove(controlDrunkOffered.element.subCategoryDefination_TransactionalID!!)
                consumedRadioGroup.visibility = View.VISIBLE
                txtCaption2.visibility = View.VISIBLE
                txtErrorMsg2.visibility = View.VISIBLE
                // Clearing the group means any earlier consumed answer must be given again.
                consumedRadioGroup.clearCheck()
                // The check before adding keeps each ID at most once, so a single remove later
                // clears it fully.
                if (mandatoryInputList.firstOrNull { it == controlItemConsumed.element.subCategoryDefination_TransactionalID!! } == null) {
                    mandatoryInputList.add(controlItemConsumed.element.subCategoryDefination_TransactionalID!!)
                }
                spinnerViewOffered.visibility = View.VISIBLE
                // Resets the offered spinner to its first entry; a failure here is only logged, so
                // the rest of the update still runs.
                try {
                    spnMultiLogOffered.setSelection(0)
                } catch (e: Exception) {
                    Log.e("Against which offered", e.toString())
                }

            } else if (controlItem.element.subCategoryDefination_TransactionalID!! == 87 && lookUpSpinnerList[controlPosition].id == 1) {
                Log.d("FoodOffered", (linearLayout == null).toString())
                // Lookup id 1: the text input (or the layout) is shown and its ID made mandatory,
                // while the drunk-offered and consumed inputs are hidden and removed from the
                // mandatory IDs.
                if (linearLayout == null) {
                    editTextView.visibility = View.VISIBLE
                    if (mandatoryInputList.firstOrNull { it == controlItemTextView.element.subCategoryDefination_TransactionalID!! } == null) {
                        mandatoryInputList.add(controlItemTextView.element.subCategoryDefination_TransactionalID!!)
                    }
                }
                linearLayout?.visibility = View.VISIBLE
                editDrunkOfferedTextView.visibility = View.GONE
                mandatoryInputList.remove(controlDrunkOffered.element.subCategoryDefination_TransactionalID!!)
                consumedRadioGroup.visibility = View.GONE
                txtCaption2.visibility = View.GONE
                txtErrorMsg2.visibility = View.GONE
                consumedRadioGroup.clearCheck()
                // Without this, the hidden consumed group would stay in the mandatory list.
                mandatoryInputList.remove(controlItemConsumed.element.subCategoryDefination_TransactionalID!!)
                spinnerViewOffered.visibility = View.GONE
                try {
                    spnMultiLogOffered.setSelection(0)
                } catch (e: Exception) {
                    Log.e("Against which offered", e.toString())
                }
            } else if (controlItem.element.subCategoryDefination_TransactionalID!! == 87 && lookUpSpinnerList[controlPosition].id == 3) {
                // Lookup id 3: clears foodRecordingId, shows the drunk-offered input and the
                // consumed group and makes both mandatory, and hides the offered spinner.
                adapter.observationsViewModel.foodRecordingId=null
                if (linearLayout == null) {
                    editTextView.visibility = View.GONE
                    mandatoryInputList.remove(controlItemTextView.element.subCategoryDefination_TransactionalID!!)
                }
                linearLayout?.visibility = View.GONE
                editDrunkOfferedTextView.visibility = View.VISIBLE
                if (mandatoryInputList.firstOrNull { it == controlDrunkOffered.element.subCategoryDefination_TransactionalID!! } == null) {
                    mandatoryInputList.add(controlDrunkOffered.element.subCategoryDefination_TransactionalID!!)
                }
                consumedRadioGroup.visibility = View.VISIBLE
                txtCaption2.visibility = View.VISIBLE
                txtErrorMsg2.visibility = View.VISIBLE
                if (mandatoryInputList.firstOrNull { it == controlItemConsumed.element.subCategoryDefination_TransactionalID!! } == null) {
                    mandatoryInputList.add(controlItemConsumed.element.subCategoryDefination_TransactionalID!!)
                }
                spinnerViewOffered.visibility = View.GONE
                try {
                    spnMultiLogOffered.setSelection(0)
                } catch (e: Exception) {
                    Log.e("Against which offered", e.toString())
                }
                // Empties the offered unit field along with the reset spinner.
                etOfferedUnit.setText("")
            }

            // lookUpInputList collects every request with this row's sub-category ID, so a
            // sub-category with several controls gathers all their answers.
            adapter.subcategoryList[holder.adapterPosition].isSelected = true
            adapter.subcategoryList[holder.adapterPosition].lookUpInputList = controlDetailsArray.filter {
                it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
            }

            // Both the header checkbox in catHolder and this row's checkbox are ticked once any
            // value is chosen.
            adapter.catHolder.row_item_checkBox.isChecked = true
            holder.row_item_checkBox.isChecked = true

        } else {
            // Choosing position 0 on a control with no stored entry changes nothing, so the error
            // text keeps its current state.
            if (isAvailable) {
                txtErrorMsg.visibility = View.VISIBLE
                controlItem.element.errorVisible = true
                if (controlDetailsArray.isNotEmpty()) {
                    controlDetailsArray.removeAt(counter)
                }
                adapter.subcategoryList[holder.adapterPosition].lookUpInputList = controlDetailsArray.filter {
                    it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                }
            }
        }
    }
}
