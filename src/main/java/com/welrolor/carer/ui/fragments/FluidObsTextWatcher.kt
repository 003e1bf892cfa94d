/*
 * Keeps the fragment's controlDetailsArray in step with one text field: each edit adds, replaces
 * or removes a single ControlDetailsRequest keyed by a control's
 * subCategoryDefination_TransactionalID. The spinner selection decides which control keys the
 * entry: controlItemTextView when controlItem's ID is 88 and the selected lookup has id 3,
 * otherwise controlDrunkOffered. The Ref.ObjectRef holders are read on every edit, so the element
 * stored there at that moment is used, and errorVisible is written back onto it. The fragment's
 * list is shared state changed in place.
 */
package com.welrolor.carer.ui.fragments

import android.text.Editable
import android.text.TextWatcher
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.SubCategoryDetailsList
import kotlin.jvm.internal.Ref

/**
 * Holds only references; all work happens in afterTextChanged, which runs after each text change.
 */
class FluidObsTextWatcher(
    private val spnMultiLogControl: Spinner, private val controlItem: Ref.ObjectRef<ControlDetails>,
    private val lookUpSpinnerList: ArrayList<ObservationsSubCatagoryModel>,
    private val fragment: AddObservationDialogFragment,
    private val controlItemTextView: Ref.ObjectRef<ControlDetails>,
    private val subCategoryDetailsList: SubCategoryDetailsList,
    private val etOfferedUnit: EditText,
    private val controlDrunkOffered: Ref.ObjectRef<ControlDetails>
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The && chain short-circuits, so the ID's !! and the list lookup run only when a spinner
        // item is selected; lookUpSpinnerList must be indexed like the spinner's items. With
        // nothing selected the else branch runs.
        if (spnMultiLogControl.selectedItemPosition != AdapterView.INVALID_POSITION && controlItem.element.subCategoryDefination_TransactionalID!! == 88
            && lookUpSpinnerList[spnMultiLogControl.selectedItemPosition].id == 3
        ) {
            var isSubCategoryExist = false
            var index = 0
            // Linear search for an entry with the same definition ID; index counts entries passed,
            // so it ends at the list size when nothing matches.
            for (controlDetailsModelLocalTemp in fragment.controlDetailsArray) {
                if (controlDetailsModelLocalTemp.subCategoryDefination_TransactionalID == controlItemTextView.element.subCategoryDefination_TransactionalID) {
                    isSubCategoryExist = true
                    break
                }
                index++
            }
            // -1 marks that no entry exists, for the empty-text branch below.
            if (!isSubCategoryExist) index = -1
            if (s!!.isNotEmpty()) {
                var unitMeasure = ""
                if (!subCategoryDetailsList.unitOfMeasure.isNullOrEmpty()) {
                    // For unit ml and text 200 the display value is "200 (ml)"; with no unit it is
                    // "200 " with a trailing space, while the raw text goes separately as the last
                    // argument.
                    unitMeasure = "(" + subCategoryDetailsList.unitOfMeasure + ")"
                }
                if (!isSubCategoryExist) {
                    fragment.controlDetailsArray.add(
                        ControlDetailsRequest(
                            subCategoryDetailsList.subCategoryTransactionalID!!,
                            subCategoryDetailsList.subCategoryName!!, "$s $unitMeasure",
                            controlItemTextView.element.fK_LU_ControlType!!,
                            controlItemTextView.element.subCategoryDefination_TransactionalID!!,
                            s.toString()
                        )
                    )
                } else {
                    // Replacing at index keeps the entry's position and avoids a second entry for
                    // the same definition ID.
                    fragment.controlDetailsArray[index] =
                        ControlDetailsRequest(
                            subCategoryDetailsList.subCategoryTransactionalID!!,
                            subCategoryDetailsList.subCategoryName!!, "$s $unitMeasure",
                            controlItemTextView.element.fK_LU_ControlType!!,
                            controlItemTextView.element.subCategoryDefination_TransactionalID!!,
                            s.toString()
                        )
                }
            } else {
                // Text was cleared: only an entry that already exists is dropped; clearing when
                // none was stored changes nothing.
                if (index != -1) {
                    // The control's error flag is raised when the offered field still holds text,
                    // e.g. offered "300" with this field cleared gives errorVisible true.
                    if (etOfferedUnit.getText().isNotEmpty()) {
                        controlItemTextView.element.errorVisible = true
                    } else {
                        controlItemTextView.element.errorVisible = false
                    }
                    if (!fragment.controlDetailsArray.isNullOrEmpty()) {
                        fragment.controlDetailsArray.removeAt(index)
                    }
                }
            }
        } else {
            // Same add, replace or remove logic, but keyed on controlDrunkOffered; also reached
            // when no spinner item is selected.
            var isSubCategoryExist = false
            var index = 0
            for (controlDetailsModelLocalTemp in fragment.controlDetailsArray) {
                if (controlDetailsModelLocalTemp.subCategoryDefination_TransactionalID == controlDrunkOffered.element.subCategoryDefination_TransactionalID) {
                    isSubCategoryExist = true
                    break
                }
                index++
            }
            if (!isSubCategoryExist) index = -1
            if (s!!.isNotEmpty()) {
                var unitMeasure = ""
                if (!subCategoryDetailsList.unitOfMeasure.isNullOrEmpty()) {
                    unitMeasure = "(" + subCategoryDetailsList.unitOfMeasure + ")"
                }

                if (!isSubCategoryExist) {
                    fragment.controlDetailsArray.add(
                        ControlDetailsRequest(
                            subCategoryDetailsList.subCategoryTransactionalID!!,
                            subCategoryDetailsList.subCategoryName!!, "$s $unitMeasure",
                            controlDrunkOffered.element.fK_LU_ControlType!!,
                            controlDrunkOffered.element.subCategoryDefination_TransactionalID!!,
                            s.toString()
                        )
                    )
                } else {
                    fragment.controlDetailsArray[index] =
                        ControlDetailsRequest(
                            subCategoryDetailsList.subCategoryTransactionalID!!,
                            subCategoryDetailsList.subCategoryName!!, "$s $unitMeasure",
                            controlDrunkOffered.element.fK_LU_ControlType!!,
                            controlDrunkOffered.element.subCategoryDefination_TransactionalID!!,
                            s.toString()
                        )
                }
            } else {
                // As above, errorVisible on controlDrunkOffered follows whether etOfferedUnit is
                // non-empty.
                if (index != -1) {
                    if (etOfferedUnit.getText().isNotEmpty()) {
                        controlDrunkOffered.element.errorVisible = true
                    } else {
                        controlDrunkOffered.element.errorVisible = false
                    }
                    if (!fragment.controlDetailsArray.isNullOrEmpty()) {
                        fragment.controlDetailsArray.removeAt(index)
                    }
                }
            }
        }
    }
}
