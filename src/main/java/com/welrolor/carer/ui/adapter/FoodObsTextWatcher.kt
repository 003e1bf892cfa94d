/*
 * Keeps a shared list of control result requests in step with what the user types into one
 * sub-category input field, and validates that text. Each edit reaches afterTextChanged, which
 * picks the active control definition. It uses the one in controlDrunkOffered when the spinner
 * selection and the controlItem definition ID match one specific combination, and the one in
 * controlItemTextView otherwise. It then checks the text against that control's regular
 * expression. It inserts or replaces the matching ControlDetailsRequest in controlDetailsArray, or
 * removes it when the field is cleared. The array, the Ref holders and the adapter's
 * subcategoryList are shared with the caller, so changes made here show up there directly.
 */
package com.welrolor.carer.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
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
 * A TextWatcher bound to one row of MultiLogSubCategoryAdapter. The three Ref.ObjectRef parameters
 * are read through .element when the callback fires, so it uses whatever the caller has stored in
 * them at that moment. Each element that the chosen path touches must be non-null, because the
 * code dereferences it with !!.
 */
class FoodObsTextWatcher(
    private val spnMultiLogControl: Spinner,
    private val controlItem: Ref.ObjectRef<ControlDetails>,
    private val lookUpSpinnerList: ArrayList<ObservationsSubCatagoryModel>,
    private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    private val controlDrunkOffered: Ref.ObjectRef<ControlDetails>,
    private val txtErrorMsg1: TextView,
    private val subCategoryDetailsList: SubCategoryDetailsList,
    private val adapter: MultiLogSubCategoryAdapter,
    private val holder: MultiLogSubCategoryAdapter.MViewHolder,
    private val etUnit: EditText,
    private val controlItemTextView: Ref.ObjectRef<ControlDetails>
) : TextWatcher {

    /**
     * Both pre-change callbacks are empty, and all work happens in afterTextChanged once the edit
     * has been applied.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Runs on every change, including programmatic setText calls, and picks one of three branches
     * that share the same search, validate and update steps.
     */
    override fun afterTextChanged(s: Editable?) {

        // selectedItemPosition is -1 when the spinner has no selection. In that case the outer
        // else branch works on controlItemTextView and never reads controlItem or
        // lookUpSpinnerList.
        if (spnMultiLogControl.selectedItemPosition != -1) {
            // Once a spinner item is selected, controlItem.element and its definition ID must be
            // non-null, or the !! operators throw NullPointerException.
            if (controlItem.element!!.subCategoryDefination_TransactionalID!! == 87) {
                // lookUpSpinnerList is indexed by the spinner's selected position, so it must hold
                // the spinner's entries in the same order. Only when both ID checks match is the
                // edit handled with controlDrunkOffered instead of controlItemTextView.
                if (lookUpSpinnerList[spnMultiLogControl.selectedItemPosition].id == 3) {
                    var avai = false
                    var controlIndex = -1
                    // Linear search for the first request whose definition ID equals the active
                    // control's. If none matches, controlIndex stays -1 and avai stays false,
                    // which decides below between adding, replacing or doing nothing.
                    for ((index, control) in controlDetailsArray.withIndex()) {
                        if (control.subCategoryDefination_TransactionalID == controlDrunkOffered.element!!.subCategoryDefination_TransactionalID) {
                            avai = true
                            controlIndex = index
                            break
                        }
                    }
                    // Validation runs on every edit, including an empty one. It only sets the
                    // error label and the control's errorVisible flag, and the list below is
                    // updated whether or not the text matched.
                    if (!isValidRegex(
                            controlDrunkOffered.element!!.regularExp,
                            s.toString()
                        )
                    ) {
                        txtErrorMsg1.visibility = View.VISIBLE
                        controlDrunkOffered.element!!.errorVisible = true
                    } else {
                        txtErrorMsg1.visibility = View.GONE
                        controlDrunkOffered.element!!.errorVisible = false
                    }
                    if (s!!.isNotEmpty()) {
                        // With unitOfMeasure "ml" and text "250", resultValueOffline becomes "250
                        // (ml)". With a null or empty unit it becomes "250 " with a trailing
                        // space, while resultValue keeps the raw "250".
                        val unit =
                            if (subCategoryDetailsList.unitOfMeasure.isNullOrEmpty()) "" else "(" + subCategoryDetailsList.unitOfMeasure + ")"

                        // The first text for this control adds a new request. Later edits take the
                        // else branch and overwrite the same slot, so writes made through this
                        // watcher keep one entry per definition ID.
                        if (!avai) {
                            controlDetailsArray.add(
                                ControlDetailsRequest(
                                    subCategoryTransactionalID = subCategoryDetailsList.subCategoryTransactionalID!!,
                                    subCategoryName = subCategoryDetailsList.subCategoryName!!,
                                    resultValueOffline = "$s $unit",
                                    fK_LU_ControlType = controlDrunkOffered.element!!.fK_LU_ControlType!!,
                                    subCategoryDefination_TransactionalID = controlDrunkOffered.element!!.subCategoryDefination_TransactionalID!!,
                                    resultValue = s.toString()
                                )
                            )
                        } else {
                            controlDetailsArray[controlIndex] = ControlDetailsRequest(
                                subCategoryTransactionalID = subCategoryDetailsList.subCategoryTransactionalID!!,
                                subCategoryName = subCategoryDetailsList.subCategoryName!!,
                                resultValueOffline = "$s $unit",
                                fK_LU_ControlType = controlDrunkOffered.element!!.fK_LU_ControlType!!,
                                subCategoryDefination_TransactionalID = controlDrunkOffered.element!!.subCategoryDefination_TransactionalID!!,
                                resultValue = s.toString()
                            )
                        }
                        // holder.adapterPosition is read when the callback fires to find this
                        // row's model. The row is marked selected, and its lookUpInputList is
                        // replaced by a new filtered list of all requests for the same
                        // sub-category, which can include other controls of that sub-category.
                        adapter.subcategoryList[holder.adapterPosition].isSelected = true
                        val controdetails = controlDetailsArray.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }

                        adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                            controdetails
                        // Ticks both the adapter's catHolder checkbox and this row's checkbox once
                        // the row has input.
                        adapter.catHolder.row_item_checkBox.isChecked = true
                        holder.row_item_checkBox.isChecked = true
                    } else if (controlIndex != -1) {

                        // The text is empty here, yet the error label is shown while etUnit still
                        // holds text. This overrides the state set by the regex check above.
                        if (etUnit.text.isNotEmpty()) {
                            txtErrorMsg1.visibility = View.VISIBLE
                            controlDrunkOffered.element!!.errorVisible = true
                        } else {
                            txtErrorMsg1.visibility = View.GONE
                            controlDrunkOffered.element!!.errorVisible = false
                        }

                        // controlIndex came from the search above and the list has not changed
                        // since within this call, so the index still points at this control's
                        // entry. The entry is removed, but isSelected and both checkboxes are left
                        // unchanged.
                        if (controlDetailsArray.isNotEmpty()) {
                            controlDetailsArray.removeAt(controlIndex)
                        }
                        // Rebuilt after the removal, so the row's lookUpInputList no longer
                        // contains the cleared control and may be empty.
                        val controdetails = controlDetailsArray.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }

                        adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                            controdetails

                    }
                    // Ends the callback so the general path below does not handle the same edit a
                    // second time with controlItemTextView.
                    return
                }
            }


            // General path, reached when a spinner item is selected but the special case above did
            // not apply. It repeats the same steps using controlItemTextView's regular expression,
            // control type and definition ID.
            var avai = false
            var controlIndex = -1

            for ((index, control) in controlDetailsArray.withIndex()) {
                if (control.subCategoryDefination_TransactionalID == controlItemTextView.element!!.subCategoryDefination_TransactionalID) {
                    avai = true
                    controlIndex = index
                    break
                }
            }

            if (!isValidRegex(
                    controlItemTextView.element!!.regularExp,
                    s.toString()
                )
            ) {
                txtErrorMsg1.visibility = View.VISIBLE
                controlItemTextView.element!!.errorVisible = true
            } else {
                txtErrorMsg1.visibility = View.GONE
                controlItemTextView.element!!.errorVisible = false
            }

            // Non-empty text adds or replaces the request and marks the row. Empty text with no
            // existing entry changes nothing beyond the error state set above.
            if (s!!.isNotEmpty()) {
                val unit =
                    if (subCategoryDetailsList.unitOfMeasure.isNullOrEmpty()) "" else "(" + subCategoryDetailsList.unitOfMeasure + ")"

                if (!avai) {
                    controlDetailsArray.add(
                        ControlDetailsRequest(
                            subCategoryTransactionalID = subCategoryDetailsList.subCategoryTransactionalID!!,
                            subCategoryName = subCategoryDetailsList.subCategoryName!!,
                            resultValueOffline = "$s $unit",
                            fK_LU_ControlType = controlItemTextView.element!!.fK_LU_ControlType!!,
                            subCategoryDefination_TransactionalID = controlItemTextView.element!!.subCategoryDefination_TransactionalID!!,
                            resultValue = s.toString()
                        )
                    )
                } else {
                    controlDetailsArray[controlIndex] = ControlDetailsRequest(
                        subCategoryTransactionalID = subCategoryDetailsList.subCategoryTransactionalID!!,
                        subCategoryName = subCategoryDetailsList.subCategoryName!!,
                        resultValueOffline = "$s $unit",
                        fK_LU_ControlType = controlItemTextView.element!!.fK_LU_ControlType!!,
                        subCategoryDefination_TransactionalID = controlItemTextView.element!!.subCategoryDefination_TransactionalID!!,
                        resultValue = s.toString()
                    )
                }
                // Marks this row as selected and refreshes its lookUpInputList with every request
                // that shares its sub-category ID.
                adapter.subcategoryList[holder.adapterPosition].isSelected = true
                val controdetails = controlDetailsArray.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }

                adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                    controdetails
                adapter.catHolder.row_item_checkBox.isChecked = true
                holder.row_item_checkBox.isChecked = true
            } else if (controlIndex != -1) {

                // For cleared text with an existing entry, the error display follows etUnit's
                // content, then the entry is removed and lookUpInputList is rebuilt.
                if (etUnit.text.isNotEmpty()) {
                    txtErrorMsg1.visibility = View.VISIBLE
                    controlItemTextView.element!!.errorVisible = true
                } else {
                    txtErrorMsg1.visibility = View.GONE
                    controlItemTextView.element!!.errorVisible = false
                }

                if (controlDetailsArray.isNotEmpty()) {
                    controlDetailsArray.removeAt(controlIndex)
                }
                val controdetails = controlDetailsArray.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }

                adapter.subcategoryList[holder.adapterPosition].lookUpInputList = controdetails

            }

        } else {

            // No spinner selection. The steps match the general path above, and because
            // controlItem is not read here, its element may be null on this path.
            var avai = false
            var controlIndex = -1
            for ((index, control) in controlDetailsArray.withIndex()) {
                if (control.subCategoryDefination_TransactionalID == controlItemTextView.element!!.subCategoryDefination_TransactionalID) {
                    avai = true
                    controlIndex = index
                    break
                }
            }
            if (!isValidRegex(
                    controlItemTextView.element!!.regularExp,
                    s.toString()
                )
            ) {
                txtErrorMsg1.visibility = View.VISIBLE
                controlItemTextView.element!!.errorVisible = true
            } else {
                txtErrorMsg1.visibility = View.GONE
                controlItemTextView.element!!.errorVisible = false
            }
            // Non-empty text adds or replaces this control's request, then marks the row and ticks
            // both checkboxes.
            if (s!!.isNotEmpty()) {
                val unit =
                    if (subCategoryDetailsList.unitOfMeasure.isNullOrEmpty()) "" else "(" + subCategoryDetailsList.unitOfMeasure + ")"

                if (!avai) {
                    controlDetailsArray.add(
                        ControlDetailsRequest(
                            subCategoryTransactionalID = subCategoryDetailsList.subCategoryTransactionalID!!,
                            subCategoryName = subCategoryDetailsList.subCategoryName!!,
                            resultValueOffline = "$s $unit",
                            fK_LU_ControlType = controlItemTextView.element!!.fK_LU_ControlType!!,
                            subCategoryDefination_TransactionalID = controlItemTextView.element!!.subCategoryDefination_TransactionalID!!,
                            resultValue = s.toString()
                        )
                    )
                } else {
                    controlDetailsArray[controlIndex] = ControlDetailsRequest(
                        subCategoryTransactionalID = subCategoryDetailsList.subCategoryTransactionalID!!,
                        subCategoryName = subCategoryDetailsList.subCategoryName!!,
                        resultValueOffline = "$s $unit",
                        fK_LU_ControlType = controlItemTextView.element!!.fK_LU_ControlType!!,
                        subCategoryDefination_TransactionalID = controlItemTextView.element!!.subCategoryDefination_TransactionalID!!,
                        resultValue = s.toString()
                    )
                }
                adapter.subcategoryList[holder.adapterPosition].isSelected = true
                val controdetails = controlDetailsArray.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }

                adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                    controdetails
                adapter.catHolder.row_item_checkBox.isChecked = true
                holder.row_item_checkBox.isChecked = true
            } else if (controlIndex != -1) {
                // For cleared text, etUnit decides the error display before the existing request
                // is removed.
                if (etUnit.text.isNotEmpty()) {
                    txtErrorMsg1.visibility = View.VISIBLE
                    controlItemTextView.element!!.errorVisible = true
                } else {
                    txtErrorMsg1.visibility = View.GONE
                    controlItemTextView.element!!.errorVisible = false
                }

                if (controlDetailsArray.isNotEmpty()) {
                    controlDetailsArray.removeAt(controlIndex)
                }
                // The row's input list is rebuilt from what remains for its sub-category, possibly
                // an empty list.
                val controdetails = controlDetailsArray.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }

                adapter.subcategoryList[holder.adapterPosition].lookUpInputList = controdetails

            }
        }
    }
}
