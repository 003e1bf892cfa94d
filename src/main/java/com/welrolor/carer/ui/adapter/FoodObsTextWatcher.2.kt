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
 * Text watcher for a food observation field that stores the typed value as a ControlDetailsRequest
 * in controlDetailsArray, keyed by control definition ID, and marks the row selected.
 */
class FoodObsTextWatcher(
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

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No action needed before text changes
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No action needed on text changed
    }

    override fun afterTextChanged(s: Editable?) {
        // When nothing is selected the position is -1, so the look-up list is not indexed. The !!
        // on the definition ID throws if it is null, even when no item is selected.
        if (spnMultiLogControl.selectedItemPosition != -1 && controlItem.element.subCategoryDefination_TransactionalID!! == 87 && lookUpSpinnerList.get(spnMultiLogControl.selectedItemPosition).id == 3) {
            // Definition 87 with look-up option 3: the entry belongs to the text-view control
            val isControlEntered = controlDetailsArray.find { it.subCategoryDefination_TransactionalID == controlItemTextView.element.subCategoryDefination_TransactionalID } != null
            // Holds -1 when no request exists for this control. The else-if below relies on that
            // to skip removal.
            val getIndex = controlDetailsArray.indexOfFirst { it.subCategoryDefination_TransactionalID == controlItemTextView.element.subCategoryDefination_TransactionalID }

            // Throws if the watcher is handed a null Editable.
            if (s!!.isNotEmpty()) {
                // With unit "ml" and text "200" the display value becomes "200 (ml)". With no unit
                // it becomes "200 " with a trailing space.
                val unit = if (subCategoryDetailsList.unitOfMeasure.isNullOrEmpty()) "" else "(" + subCategoryDetailsList.unitOfMeasure + ")"
                // At most one request per control definition: a new entry is added once, and later
                // edits replace it in place.
                if (!isControlEntered) controlDetailsArray.add(
                    ControlDetailsRequest(
                        subCategoryDetailsList.subCategoryTransactionalID!!, subCategoryDetailsList.subCategoryName!!,
                        "$s $unit", controlItemTextView.element.fK_LU_ControlType!!,
                        controlItemTextView.element.subCategoryDefination_TransactionalID!!,
                        s.toString()
                    )
                ) else {
                    controlDetailsArray[getIndex] = ControlDetailsRequest(
                        subCategoryDetailsList.subCategoryTransactionalID!!, subCategoryDetailsList.subCategoryName!!,
                        "$s $unit", controlItemTextView.element.fK_LU_ControlType!!,
                        controlItemTextView.element.subCategoryDefination_TransactionalID!!,
                        s.toString()
                    )
                }
                // Copies only this subcategory's requests into the row model, so entries from
                // other rows in the shared array stay out of it.
                adapter.getSubcategoryList().get(holder.getAdapterPosition()).setSelected(isSelect = true)
                adapter.getSubcategoryList().get(holder.getAdapterPosition()).setLookUpInputList(
                    controlDetailsArray.filter {
                        it.subCategoryTransactionalID == adapter.getSubcategoryList().get(holder.getAdapterPosition()).subCategoryTransactionalID
                    }
                )
                // Ticks both the category checkbox and the row checkbox, so the parent shows a
                // selection as soon as any value is typed.
                adapter.getCatHolder().row_item_checkBox.setChecked(true)
                holder.row_item_checkBox.setChecked(true)
            } else if (getIndex != -1) {
                // Clearing this field while the offered field still holds text shows the error on
                // this control. If both are empty, the error is hidden.
                if (etOfferedUnit.getText().length > 0) {
                    controlItemTextView.element.setErrorVisible(bool = true)
                } else {
                    controlItemTextView.element.setErrorVisible(bool = false)
                }
                // getIndex is not -1 here, so the array already holds that entry and removeAt
                // stays in range.
                if (controlDetailsArray.isNotEmpty()) controlDetailsArray.removeAt(getIndex)
                adapter.getSubcategoryList().get(holder.getAdapterPosition()).setLookUpInputList(
                    controlDetailsArray.filter {
                        it.subCategoryTransactionalID == adapter.getSubcategoryList().get(holder.getAdapterPosition()).subCategoryTransactionalID
                    }
                )
            }
        } else {
            // Otherwise the entry belongs to the drunk/offered control
            val isControlEntered = controlDetailsArray.find { it.subCategoryDefination_TransactionalID == controlDrunkOffered.element.subCategoryDefination_TransactionalID } != null
            // Same flow as the branch above, keyed on the drunk/offered control instead of the
            // text-view control.
            val getIndex = controlDetailsArray.indexOfFirst { it.subCategoryDefination_TransactionalID == controlDrunkOffered.element.subCategoryDefination_TransactionalID }
            if (s!!.isNotEmpty()) {
                val unit = if (subCategoryDetailsList.unitOfMeasure.isNullOrEmpty()) "" else "(" + subCategoryDetailsList.unitOfMeasure + ")"
                if (!isControlEntered) controlDetailsArray.add(
                    ControlDetailsRequest(
                        subCategoryDetailsList.subCategoryTransactionalID!!, subCategoryDetailsList.subCategoryName!!,
                        "$s $unit", controlDrunkOffered.element.fK_LU_ControlType!!,
                        controlDrunkOffered.element.subCategoryDefination_TransactionalID!!,
                        s.toString()
                    )
                ) else {
                    controlDetailsArray[getIndex] = ControlDetailsRequest(
                        subCategoryDetailsList.subCategoryTransactionalID!!, subCategoryDetailsList.subCategoryName!!,
                        "$s $unit", controlDrunkOffered.element.fK_LU_ControlType!!,
                        controlDrunkOffered.element.subCategoryDefination_TransactionalID!!,
                        s.toString()
                    )
                }
                adapter.getSubcategoryList().get(holder.getAdapterPosition()).setSelected(isSelect = true)
                adapter.getSubcategoryList().get(holder.getAdapterPosition()).setLookUpInputList(
                    controlDetailsArray.filter {
                        it.subCategoryTransactionalID == adapter.getSubcategoryList().get(holder.getAdapterPosition()).subCategoryTransactionalID
                    }
                )
                adapter.getCatHolder().row_item_checkBox.setChecked(true)
                holder.row_item_checkBox.setChecked(true)
            } else if (getIndex != -1) {
                // The error depends on the offered field still holding text after this value is
                // cleared.
                if (etOfferedUnit.getText().length > 0) {
                    controlDrunkOffered.element.setErrorVisible(bool = true)
                } else {
                    controlDrunkOffered.element.setErrorVisible(bool = false)
                }
                // Removing the entry unselects nothing. The row and category checkboxes keep their
                // last state.
                if (controlDetailsArray.isNotEmpty()) controlDetailsArray.removeAt(getIndex)
                adapter.getSubcategoryList().get(holder.getAdapterPosition()).setLookUpInputList(
                    controlDetailsArray.filter {
                        it.subCategoryTransactionalID == adapter.getSubcategoryList().get(holder.getAdapterPosition()).subCategoryTransactionalID
                    }
                )
            }
        }
    }
}
