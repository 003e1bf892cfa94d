package com.welrolor.carer.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Spinner

import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.SubCategoryDetailsList

import kotlin.jvm.internal.Ref

/**
 * Keeps one ControlDetailsRequest per text field in controlDetailsArray in step with an EditText.
 * The entry is added or replaced while the text is non-empty and removed once the text is cleared.
 */
class FluidObsTextWatcher(
    private val spnMultiLogControl: Spinner,
    private val controlItem: Ref.ObjectRef<ControlDetails>,
    private val lookUpSpinnerList: ArrayList<ObservationsSubCatagoryModel>,
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlItemTextView: Ref.ObjectRef<ControlDetails>,
    private val subCategoryDetailsList: SubCategoryDetailsList,
    private val adapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val etOfferedUnit: EditText,
    private val controlDrunkOffered: Ref.ObjectRef<ControlDetails>,
) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun afterTextChanged(s: Editable?) {

        if (spnMultiLogControl.selectedItemPosition != -1)  {
            // The special path runs only when the control's definition ID is 88 and the selected
            // lookup has id 3. There, edits are recorded against controlItemTextView rather than
            // controlDrunkOffered. This throws if the definition ID is null.
            if (controlItem.element.subCategoryDefination_TransactionalID!! == 88
                && lookUpSpinnerList[spnMultiLogControl.selectedItemPosition].id == 3
            ) {
                var textBoxIndex = -1
                var containsTextField = false
                //checking if particular text field exists or not
                for (index in controlDetailsArray.indices) {
                    val controlDetails = controlDetailsArray[index]
                    // Entries are matched by definition ID, so each field holds at most one slot
                    // in the shared array.
                    if (controlDetails.subCategoryDefination_TransactionalID == controlItemTextView.element.subCategoryDefination_TransactionalID) {
                        textBoxIndex = index
                        containsTextField = true
                        break
                    }
                }
                // adding or updating control details array
                if (s!!.isNotEmpty()) {
                    // With unitOfMeasure "ml" and text "200", the stored display value becomes
                    // "200 (ml)". With no unit it becomes "200 " with a trailing space.
                    var keyValueString = ""
                    if (!subCategoryDetailsList.unitOfMeasure.isNullOrEmpty()) {
                        keyValueString =
                            "(" + subCategoryDetailsList.unitOfMeasure + ")"
                    }
                    // creating key value string

                    val controlDetails = ControlDetailsRequest(
                        subCategoryDetailsList.subCategoryTransactionalID!!,
                        subCategoryDetailsList.subCategoryName!!,
                        "$s $keyValueString",
                        controlItemTextView.element.fK_LU_ControlType!!,
                        controlItemTextView.element.subCategoryDefination_TransactionalID!!,
                        s.toString()
                    )
                    // adding to array
                    if (containsTextField.not())
                        controlDetailsArray.add(controlDetails)
                    else //updating the array
                        controlDetailsArray.set(textBoxIndex, controlDetails)
                    // Typing a value also marks the row selected and ticks both checkboxes.
                    // Clearing the text later does not untick them.
                    adapter.subcategoryList[holder.adapterPosition].selected = true
                    // lookUpInputList is rebuilt from the shared array, so it only ever holds
                    // entries for this row's subcategory.
                    adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                        controlDetailsArray.filter {
                            it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                        }
                    adapter.catHolder.row_item_checkBox.isChecked = true
                    holder.row_item_checkBox.isChecked = true
                } else {
                    //removing from the array if value is not set for the fields
                    if (textBoxIndex != -1) {
                        // Clearing this field while etOfferedUnit still has text flags an error on
                        // the control. The entry is still removed.
                        if (etOfferedUnit.text.isNotEmpty())
                            controlItemTextView.element.errorVisible = true
                        else
                            controlItemTextView.element.errorVisible = false
                        // textBoxIndex comes from the scan above, and nothing changes the array
                        // before this point, so the index is still valid.
                        if (controlDetailsArray.isNotEmpty())
                            controlDetailsArray.removeAt(textBoxIndex)
                        adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                            controlDetailsArray.filter {
                                it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                            }
                    }
                }
                // Returning here stops the same edit from also being written under
                // controlDrunkOffered.
                return
            }
        }

        // This is the default path for every other control or lookup selection, and for when the
        // spinner has no selection. It records against controlDrunkOffered.
        var textBoxIndex = -1
        var containsTextField = false
        //checking if particular text field exists or not
        for (index in controlDetailsArray.indices) {
            val controlDetails = controlDetailsArray[index]
            if (controlDetails.subCategoryDefination_TransactionalID == controlDrunkOffered.element.subCategoryDefination_TransactionalID) {
                textBoxIndex = index
                containsTextField = true
                break
            }
        }
        // adding or updating control details array
        if (s!!.isNotEmpty()) {
            var keyValueString = ""
            if (!subCategoryDetailsList.unitOfMeasure.isNullOrEmpty()) {
                keyValueString = "(" + subCategoryDetailsList.unitOfMeasure + ")"
            }
            // creating key value string

            val controlDetails = ControlDetailsRequest(
                subCategoryDetailsList.subCategoryTransactionalID!!,
                subCategoryDetailsList.subCategoryName!!,
                "$s $keyValueString",
                controlDrunkOffered.element.fK_LU_ControlType!!,
                controlDrunkOffered.element.subCategoryDefination_TransactionalID!!,
                s.toString()
            )
            // adding to array
            if (containsTextField.not())
                controlDetailsArray.add(controlDetails)
            else //updating the array
                controlDetailsArray.set(textBoxIndex, controlDetails)
            // As above, only the non-empty branch sets selected and the checkboxes.
            adapter.subcategoryList[holder.adapterPosition].selected = true
            adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                controlDetailsArray.filter {
                    it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                }
            adapter.catHolder.row_item_checkBox.isChecked = true
            holder.row_item_checkBox.isChecked = true
        } else {
            //removing from the array if value is not set for the fields
            if (textBoxIndex != -1) {
                // The error shows when this field is emptied but etOfferedUnit is still filled.
                if (etOfferedUnit.text.isNotEmpty())
                    controlDrunkOffered.element.errorVisible = true
                else
                    controlDrunkOffered.element.errorVisible = false
                if (controlDetailsArray.isNotEmpty())
                    controlDetailsArray.removeAt(textBoxIndex)
                adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                    controlDetailsArray.filter {
                        it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                    }
            }
        }
    }
}
