/*
 * Keeps the fragment's controlDetailsArray in step with a numeric entry field. Each finished edit
 * adds, replaces or removes the request entry for one control, matched by
 * subCategoryDefination_TransactionalID. afterTextChanged picks which control the entry belongs to
 * from the multi-log spinner's selection and the look-up list. It then searches the array and
 * builds a ControlDetailsRequest from the sub-category details and the typed text. An emptied
 * field removes the matching entry and sets that control's errorVisible. The two branches differ
 * only in which Ref holder supplies the control.
 */
package com.welrolor.carer.ui.fragments

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Spinner

import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.SubCategoryDetailsList

import java.util.ArrayList

import kotlin.jvm.internal.Ref

/**
 * The Ref holders are read on each edit rather than copied, so this watcher uses whatever the
 * creating code stores in them later. Each must then hold a ControlDetails, or the casts throw.
 */
class FoodObsTextWatcher (
    private val spnMultiLogControl: Spinner,
    private val controlItem: Ref.ObjectRef<Any?>,
    private val lookUpSpinnerList: ArrayList<ObservationsSubCatagoryModel>,
    private val fragment: AddObservationDialogFragment,
    private val controlItemTextView: Ref.ObjectRef<Any?>,
    private val subCategoryDetailsList: SubCategoryDetailsList,
    private val etOfferedUnit: EditText,
    private val controlDrunkOffered: Ref.ObjectRef<Any?>
) : TextWatcher {
    /**
     * Only afterTextChanged acts, so the array is updated once per edit with the finished text.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }


    override fun afterTextChanged(s: Editable?) {
        // The spinner position is checked first. With no selection (-1), neither the controlItem
        // cast nor the list lookup runs, and the control comes from controlDrunkOffered. Otherwise
        // lookUpSpinnerList is indexed by the spinner position, so it must list the same items in
        // the same order.
        if (spnMultiLogControl.selectedItemPosition != -1 &&
            (controlItem.element as ControlDetails).subCategoryDefination_TransactionalID!! == 87 &&
            lookUpSpinnerList[spnMultiLogControl.selectedItemPosition].id == 3
        ) {
            // contains and indexToBeReplaced record the first array entry whose id matches the
            // control. return@loop leaves the whole run block, so later duplicates are never
            // looked at.
            var contains = false
            var indexToBeReplaced = -1
            // Find an existing entry for this control so it is replaced rather than added twice
            run loop@{
                fragment.controlDetailsArray.forEachIndexed { index, it ->
                    if (it.subCategoryDefination_TransactionalID == (controlItemTextView.element as ControlDetails).subCategoryDefination_TransactionalID) {
                        contains = true
                        indexToBeReplaced = index
                        return@loop
                    }
                }
            }
            // Example: text "250" with unitOfMeasure "ml" gives resultValue "250" and
            // resultValueOffline "250 (ml)". With no unit, the offline value is "250 " with a
            // trailing space.
            if (s!!.isNotEmpty()) {
                var unit = ""
                if (!subCategoryDetailsList?.unitOfMeasure.isNullOrEmpty()) {
                    unit = "(" + subCategoryDetailsList?.unitOfMeasure + ")"
                }
                // Replacing in place when a match exists keeps at most one entry per control and
                // keeps its position in the array.
                if (!contains)
                    fragment.controlDetailsArray?.add(
                        ControlDetailsRequest(
                            subCategoryTransactionalID = subCategoryDetailsList?.subCategoryTransactionalID!!,
                            subCategoryName = subCategoryDetailsList?.subCategoryName!!,
                            resultValueOffline = s.toString() + " $unit",
                            fK_LU_ControlType = (controlItemTextView.element as ControlDetails).fK_LU_ControlType!!,
                            subCategoryDefination_TransactionalID = (controlItemTextView.element as ControlDetails).subCategoryDefination_TransactionalID!!,
                            resultValue = s.toString()
                        )
                    )
                else
                    fragment.controlDetailsArray[indexToBeReplaced] = ControlDetailsRequest(
                        subCategoryTransactionalID = subCategoryDetailsList?.subCategoryTransactionalID!!,
                        subCategoryName = subCategoryDetailsList?.subCategoryName!!,
                        resultValueOffline = s.toString() + " $unit",
                        fK_LU_ControlType = (controlItemTextView.element as ControlDetails).fK_LU_ControlType!!,
                        subCategoryDefination_TransactionalID = (controlItemTextView.element as ControlDetails).subCategoryDefination_TransactionalID!!,
                        resultValue = s.toString()
                    )
            } else {
                // Emptying the field only matters if an entry exists. The entry is removed, and
                // errorVisible is set true if etOfferedUnit still holds text, else false. With no
                // entry, an empty field changes nothing.
                if (indexToBeReplaced != -1) {
                    if (etOfferedUnit.text.isNotEmpty())
                        (controlItemTextView.element as ControlDetails).errorVisible = true
                    else
                        (controlItemTextView.element as ControlDetails).errorVisible = false
                    if (fragment.controlDetailsArray.isNotEmpty()) {
                        fragment.controlDetailsArray.removeAt(indexToBeReplaced)
                    }
                }
            }
        } else {
            // Same add, replace or remove steps as above, with controlDrunkOffered as the control
            // whose id and control type fill the request.
            var contains = false
            var indexToBeReplaced = -1
            run loop@{
                fragment.controlDetailsArray.forEachIndexed { index, it ->
                    if (it.subCategoryDefination_TransactionalID == (controlDrunkOffered.element as ControlDetails).subCategoryDefination_TransactionalID) {
                        contains = true
                        indexToBeReplaced = index
                        return@loop
                    }
                }
            }
            if (s!!.isNotEmpty()) {
                var unit = ""
                if (!subCategoryDetailsList?.unitOfMeasure.isNullOrEmpty()) {
                    unit = "(" + subCategoryDetailsList?.unitOfMeasure + ")"
                }
                if (!contains)
                    fragment.controlDetailsArray?.add(
                        ControlDetailsRequest(
                            subCategoryTransactionalID = subCategoryDetailsList?.subCategoryTransactionalID!!,
                            subCategoryName = subCategoryDetailsList?.subCategoryName!!,
                            resultValueOffline = s.toString() + " $unit",
                            fK_LU_ControlType = (controlDrunkOffered.element as ControlDetails).fK_LU_ControlType!!,
                            subCategoryDefination_TransactionalID = (controlDrunkOffered.element as ControlDetails).subCategoryDefination_TransactionalID!!,
                            resultValue = s.toString()
                        )
                    )
                else
                    fragment.controlDetailsArray[indexToBeReplaced] = ControlDetailsRequest(
                        subCategoryTransactionalID = subCategoryDetailsList?.subCategoryTransactionalID!!,
                        subCategoryName = subCategoryDetailsList?.subCategoryName!!,
                        resultValueOffline = s.toString() + " $unit", fK_LU_ControlType = (controlDrunkOffered.element as ControlDetails).fK_LU_ControlType!!,
                        subCategoryDefination_TransactionalID = (controlDrunkOffered.element as ControlDetails).subCategoryDefination_TransactionalID!!,
                        resultValue = s.toString()
                    )
            } else {
                if (indexToBeReplaced != -1) {
                    if (etOfferedUnit.text.isNotEmpty())
                        (controlDrunkOffered.element as ControlDetails).errorVisible = true
                    else
                        (controlDrunkOffered.element as ControlDetails).errorVisible = false
                    if (fragment.controlDetailsArray.isNotEmpty()) {
                        fragment.controlDetailsArray.removeAt(indexToBeReplaced)
                    }
                }
            }
        }
    }

}
