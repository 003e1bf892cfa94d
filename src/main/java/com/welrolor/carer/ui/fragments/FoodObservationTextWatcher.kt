/*
 * Keeps the fragment's list of control-detail requests in step with one edit field as the user
 * types. After each change it picks a target control: the drunk/offered control when the selected
 * control's definition id is 87 and the lookup spinner's selected entry has id 3, otherwise the
 * text-view control. It then finds that target's existing entry by definition id, shows or hides
 * the shared error label from the target's regex check, and adds, replaces or removes the entry.
 * The holders are Ref.ObjectRef, so each edit reads whatever control the caller has put in them at
 * that moment.
 */
package com.welrolor.carer.ui.fragments

import android.text.Editable
import android.text.TextWatcher
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.SubCategoryDetailsList
import com.welrolor.carer.utils.isValidRegex

import kotlin.jvm.internal.Ref

/**
 * Only afterTextChanged does work. When it runs, the Ref holders it reads must hold non-null
 * controls, and when a spinner entry is selected controlItem's definition id must be non-null, or
 * the !! calls throw.
 */
class FoodObservationTextWatcher(
    private val spnMultiLogControl: Spinner,
    private val controlItem: Ref.ObjectRef<ControlDetails?>,
    private val lookUpSpinnerList: ArrayList<ObservationsSubCatagoryModel>,
    private val fragment: AddObservationDialogFragment,
    private val controlDrunkOffered: Ref.ObjectRef<ControlDetails?>,
    private val txtErrorMsg1: TextView,
    private val subCategoryDetailsList: SubCategoryDetailsList,
    private val etUnit: EditText,
    private val controlItemTextView: Ref.ObjectRef<ControlDetails?>
) : TextWatcher {

    /**
     * Only the final text matters, so the per-character callbacks do nothing.
     */
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // Definition 87 with lookup option 3 selected stores the value against the drunk/offered control
        if (spnMultiLogControl.selectedItemPosition != AdapterView.INVALID_POSITION &&
            controlItem.element!!.subCategoryDefination_TransactionalID!! == 87 &&
            lookUpSpinnerList[spnMultiLogControl.selectedItemPosition].id == 3
        ) {
            // These record whether the drunk/offered control already has an entry. The index
            // starts at -1, the value of AdapterView.INVALID_POSITION, which the empty-text branch
            // below uses as its not-found test.
            var isPainSearchAlreadyAvailable = false
            var controlDrunkOfferedPosition = -1

            // The linear search stops at the first entry with the same definition id, so only that
            // one entry is later replaced or removed.
            for (i in fragment.controlDetailsArray.indices) {
                val controlObj = fragment.controlDetailsArray[i].subCategoryDefination_TransactionalID
                if (controlDrunkOffered.element!!.subCategoryDefination_TransactionalID != null &&
                    (controlObj == controlDrunkOffered.element!!.subCategoryDefination_TransactionalID)
                ) {
                    isPainSearchAlreadyAvailable = true
                    controlDrunkOfferedPosition = i
                    break
                }
            }

            // The label and the control's errorVisible flag follow the regex check on every edit,
            // including an emptied field.
            if (isValidRegex(controlDrunkOffered.element!!.regularExp, editable.toString())) {
                txtErrorMsg1.visibility = TextView.GONE
                controlDrunkOffered.element!!.errorVisible = false
            } else {
                txtErrorMsg1.visibility = TextView.VISIBLE
                controlDrunkOffered.element!!.errorVisible = true
            }

            // Both stored values come from the same text. The display value adds the unit in
            // brackets, and the result value is the raw text. For example, 200 with unit ml gives
            // "200 (ml)" and "200". With no unit it gives "200 " with a trailing space.
            if (editable!!.isNotEmpty()) {
                val unitOfMeasure = if (subCategoryDetailsList.unitOfMeasure.isNullOrEmpty()) {
                    ""
                } else {
                    "(" + subCategoryDetailsList.unitOfMeasure + ")"
                }
                // With no existing entry the request is appended. Otherwise it replaces the old
                // one in place, so the entry keeps its position in the list.
                if (!isPainSearchAlreadyAvailable) {
                    fragment.controlDetailsArray.add(
                        ControlDetailsRequest(
                            subCategoryDetailsList.subCategoryTransactionalID!!,
                            subCategoryDetailsList.subCategoryName!!,
                            "$editable $unitOfMeasure",
                            fK_LU_ControlType = controlDrunkOffered.element!!.fK_LU_ControlType!!,
                            subCategoryDefination_TransactionalID = controlDrunkOffered.element!!.subCategoryDefination_TransactionalID!!,
                            resultValue = editable.toString()
                        )
                    )
                } else {
                    fragment.controlDetailsArray[controlDrunkOfferedPosition] =
                        ControlDetailsRequest(
                            subCategoryDetailsList.subCategoryTransactionalID!!,
                            subCategoryDetailsList.subCategoryName!!,
                            "$editable $unitOfMeasure",
                            fK_LU_ControlType = controlDrunkOffered.element!!.fK_LU_ControlType!!,
                            subCategoryDefination_TransactionalID = controlDrunkOffered.element!!.subCategoryDefination_TransactionalID!!,
                            resultValue = editable.toString()
                        )
                }
            } else {
                // When the field is cleared, the error state is recomputed and the entry dropped
                // only if an entry existed. With no entry, the regex result above stands. The
                // error shows while etUnit still holds text.
                if (controlDrunkOfferedPosition != AdapterView.INVALID_POSITION) {
                    if (etUnit.text.isNotEmpty()) {
                        txtErrorMsg1.visibility = TextView.VISIBLE
                        controlDrunkOffered.element!!.errorVisible = true
                    } else {
                        txtErrorMsg1.visibility = TextView.GONE
                        controlDrunkOffered.element!!.errorVisible = false
                    }
                    if (fragment.controlDetailsArray.isNotEmpty()) {
                        // The index comes from the search over this same list just above, so it is
                        // in range here.
                        fragment.controlDetailsArray.removeAt(controlDrunkOfferedPosition)
                    }
                }
            }
        } else {
            // This branch mirrors the one above but uses the text-view control, so a change to one
            // path usually needs the same change in the other.
            var isTextAvailable = false
            var controlTextViewPosition = -1
            // As above, the search stops at the first entry whose definition id matches the
            // text-view control's.
            for (i in fragment.controlDetailsArray.indices) {
                val controlObj = fragment.controlDetailsArray[i].subCategoryDefination_TransactionalID
                if (controlItemTextView.element!!.subCategoryDefination_TransactionalID != null &&
                    (controlObj == controlItemTextView.element!!.subCategoryDefination_TransactionalID)
                ) {
                    isTextAvailable = true
                    controlTextViewPosition = i
                    break
                }
            }
            // The regex check uses the text-view control's own pattern and error flag, while
            // sharing the same label.
            if (isValidRegex(controlItemTextView.element!!.regularExp, editable.toString())) {
                txtErrorMsg1.visibility = TextView.GONE
                controlItemTextView.element!!.errorVisible = false
            } else {
                txtErrorMsg1.visibility = TextView.VISIBLE
                controlItemTextView.element!!.errorVisible = true
            }
            // Display and result values are built as in the first branch, with the unit in
            // brackets only when one is set.
            if (editable!!.isNotEmpty()) {
                val unitOfMeasure = if (subCategoryDetailsList.unitOfMeasure.isNullOrEmpty()) {
                    ""
                } else {
                    "(" + subCategoryDetailsList.unitOfMeasure + ")"
                }
                // Appends a new entry on the first non-empty text, and replaces the found one on
                // later edits.
                if (!isTextAvailable) {
                    fragment.controlDetailsArray.add(
                        ControlDetailsRequest(
                            subCategoryDetailsList.subCategoryTransactionalID!!,
                            subCategoryDetailsList.subCategoryName!!,
                            "$editable $unitOfMeasure",
                            fK_LU_ControlType = controlItemTextView.element!!.fK_LU_ControlType!!,
                            subCategoryDefination_TransactionalID = controlItemTextView.element!!.subCategoryDefination_TransactionalID!!,
                            resultValue = editable.toString()
                        )
                    )
                } else {
                    fragment.controlDetailsArray[controlTextViewPosition] =
                        ControlDetailsRequest(
                            subCategoryDetailsList.subCategoryTransactionalID!!,
                            subCategoryDetailsList.subCategoryName!!,
                            "$editable $unitOfMeasure",
                            fK_LU_ControlType = controlItemTextView.element!!.fK_LU_ControlType!!,
                            subCategoryDefination_TransactionalID = controlItemTextView.element!!.subCategoryDefination_TransactionalID!!,
                            resultValue = editable.toString()
                        )
                }
            } else {
                // The index is still -1 when no entry matched, so clearing an unsaved field leaves
                // the list unchanged.
                if (controlTextViewPosition != AdapterView.INVALID_POSITION) {
                    if (etUnit.text.isNotEmpty()) {
                        txtErrorMsg1.visibility = TextView.VISIBLE
                        controlItemTextView.element!!.errorVisible = true
                    } else {
                        txtErrorMsg1.visibility = TextView.GONE
                        controlItemTextView.element!!.errorVisible = false
                    }
                    if (fragment.controlDetailsArray.isNotEmpty()) {
                        // The removal uses the index from the search above, which always lies
                        // within the list.
                        fragment.controlDetailsArray.removeAt(controlTextViewPosition)
                    }
                }
            }
        }
    }
}
