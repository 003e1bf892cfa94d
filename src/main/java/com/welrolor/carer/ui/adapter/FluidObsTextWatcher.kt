/*
 * Keeps a shared list of control request entries in step with one text field as the user types,
 * and reflects the result in an error label and in the adapter's row state. After each edit it
 * finds the entry for the relevant control by its definition id and checks the text against that
 * control's regular expression. It then inserts or replaces the entry when there is text, or
 * removes it when the field is cleared. One branch, chosen by the control id and the spinner's
 * selected lookup, writes against controlDrunkOffered instead of controlItemTextView. After an
 * insert or update, the row's lookUpInputList is rebuilt from the shared list and both check boxes
 * are ticked.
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

/**
 * controlDetailsArray is changed in place and may hold entries of other sub-categories, since each
 * row's list is later filtered by sub-category id. lookUpSpinnerList is indexed by the spinner's
 * selected position, so both must hold the same items in the same order.
 */
class FluidObsTextWatcher(private val spnMultiLogControl: Spinner,
private val controlItem: ControlDetails,
private val lookUpSpinnerList: ArrayList<ObservationsSubCatagoryModel>,
private val controlDetailsArray: ArrayList<ControlDetailsRequest>,
private val controlDrunkOffered: ControlDetails,
private val txtErrorMsg1: TextView,
private val subCategoryDetailsList: SubCategoryDetailsList,
private val adapter: MultiLogSubCategoryAdapter,
private val holder: MultiLogSubCategoryAdapter.MViewHolder,
private val etUnit: EditText,
private val controlItemTextView: ControlDetails) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // A spinner with no selection reports -1, which skips the special branch and falls through
        // to the general path below.
        if ((spnMultiLogControl).selectedItemPosition != -1) {
            // Control 88 with lookup option 3 stores the value against the drunk/offered control
            if (controlItem.subCategoryDefination_TransactionalID!! == 88) {
                if (lookUpSpinnerList[spnMultiLogControl.selectedItemPosition].id == 3) {
                    // Index of the existing request for this control, -1 when there is none
                    var ifIdexNotfound = -1
                    var present = false
                    for (controlDetails in controlDetailsArray) {
                        // The counter is bumped before the compare, so on a match it holds that
                        // entry's index. With three entries and a match on the second it stops at
                        // 1; with no match it ends at 2, hence the reset to -1 below.
                        ifIdexNotfound++
                        if (controlDetails.subCategoryDefination_TransactionalID == controlDrunkOffered.subCategoryDefination_TransactionalID) {
                            present = true
                            break
                        }
                    }
                    if (!present) ifIdexNotfound = -1

                    // Validation runs on every edit and sets both the label and the control's
                    // errorVisible flag. For empty text with an existing entry, that choice is
                    // redone further down from etUnit.
                    if (!isValidRegex(controlDrunkOffered.regularExp, s.toString())){
                        txtErrorMsg1?.visibility = View.VISIBLE
                        controlDrunkOffered.errorVisible = true
                    } else {
                        txtErrorMsg1?.visibility = View.GONE
                        controlDrunkOffered.errorVisible = false
                    }

                    if (s!!.isNotEmpty()) {
                        var unit = ""
                        // With unitOfMeasure "ml" and text "250" the display value becomes "250
                        // (ml)"; without a unit it is "250 " because the separating space is
                        // always added.
                        if (!subCategoryDetailsList?.unitOfMeasure.isNullOrEmpty()) {
                            unit = "(" + subCategoryDetailsList?.unitOfMeasure.toString() + ")"
                        }
                        // A control keeps at most one entry: a new one is appended, otherwise the
                        // entry found above is replaced at the same position.
                        if (!present) {
                            controlDetailsArray.add(ControlDetailsRequest(subCategoryDetailsList?.subCategoryTransactionalID!!,
                                    subCategoryDetailsList?.subCategoryName!!,
                                    s.toString() + " " + unit,
                                    controlDrunkOffered.fK_LU_ControlType!!,
                                    controlDrunkOffered.subCategoryDefination_TransactionalID!!,
                                    s.toString()
                            ))
                        } else {
                            controlDetailsArray.set(ifIdexNotfound, ControlDetailsRequest(subCategoryDetailsList?.subCategoryTransactionalID!!,
                                    subCategoryDetailsList?.subCategoryName!!,
                                    s.toString() + " " + unit,
                                    controlDrunkOffered.fK_LU_ControlType!!,
                                    controlDrunkOffered.subCategoryDefination_TransactionalID!!,
                                    s.toString()
                            ))
                        }
                        // The row is marked selected, and its lookUpInputList becomes every entry
                        // whose sub-category id matches this row, so other rows' entries stay out
                        // of it.
                        adapter?.subcategoryList?.get(holder.adapterPosition)?.isSelected = true
                        adapter.subcategoryList[holder.adapterPosition].lookUpInputList = controlDetailsArray?.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }
                        adapter.catHolder.row_item_checkBox.isChecked = true
                        holder.row_item_checkBox.isChecked = true
                    } else {
                        // Clearing only changes the list when an entry exists; clearing with no
                        // entry leaves the list alone and the regex result above stands.
                        if (ifIdexNotfound != -1){
                            // After clearing, the error stays shown while etUnit still holds text
                            // and is hidden once etUnit is empty.
                            if (etUnit.text.isNotEmpty()){
                                txtErrorMsg1?.visibility = View.VISIBLE
                                controlDrunkOffered.errorVisible = true
                            } else {
                                txtErrorMsg1?.visibility = View.GONE
                                controlDrunkOffered.errorVisible = false
                            }
                            if (controlDetailsArray.isNotEmpty()) {
                                controlDetailsArray.removeAt(ifIdexNotfound)
                            }
                            // Only the input list is rebuilt without the removed entry; the row's
                            // selected flag and check boxes are left as they were.
                            adapter.subcategoryList[holder.adapterPosition].lookUpInputList = controlDetailsArray?.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }
                        }
                    }
                    // Returning here stops the general path from also writing an entry for
                    // controlItemTextView.
                    return
                }
            }
        }
        // Index of the existing request for this control, -1 when there is none
        var ifIdexNotfound = -1
        var present = false
        // Same index lookup as in the branch above, keyed by controlItemTextView's definition id.
        for (controlDetails in controlDetailsArray) {
            ifIdexNotfound++
            if (controlDetails.subCategoryDefination_TransactionalID == controlItemTextView.subCategoryDefination_TransactionalID) {
                present = true
                break
            }
        }
        if (!present) ifIdexNotfound = -1

        if (!isValidRegex(controlItemTextView.regularExp, s.toString())){
            txtErrorMsg1?.visibility = View.VISIBLE
            controlItemTextView.errorVisible = true
        } else {
            txtErrorMsg1?.visibility = View.GONE
            controlItemTextView.errorVisible = false
        }

        // The !! throws if the callback is ever given a null Editable.
        if (s!!.isNotEmpty()) {
            var unit = ""
            if (!subCategoryDetailsList?.unitOfMeasure.isNullOrEmpty()) {
                unit = "(" + subCategoryDetailsList?.unitOfMeasure.toString() + ")"
            }
            // Same upsert as the special branch: one entry per control definition id, with the raw
            // text kept alongside the display text.
            if (!present) {
                controlDetailsArray.add(ControlDetailsRequest(subCategoryDetailsList?.subCategoryTransactionalID!!,
                        subCategoryDetailsList?.subCategoryName!!,
                        s.toString() + " " + unit,
                        controlItemTextView.fK_LU_ControlType!!,
                        controlItemTextView.subCategoryDefination_TransactionalID!!,
                        s.toString()
                ))
            } else {
                controlDetailsArray.set(ifIdexNotfound, ControlDetailsRequest(subCategoryDetailsList?.subCategoryTransactionalID!!,
                        subCategoryDetailsList?.subCategoryName!!,
                        s.toString() + " " + unit,
                        controlItemTextView.fK_LU_ControlType!!,
                        controlItemTextView.subCategoryDefination_TransactionalID!!,
                        s.toString()
                ))
            }
            // Marking the row selected and ticking both the category and the item check box keeps
            // the list views in step with the new entry.
            adapter?.subcategoryList?.get(holder.adapterPosition)?.isSelected = true
            adapter.subcategoryList[holder.adapterPosition].lookUpInputList = controlDetailsArray?.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }
            adapter.catHolder.row_item_checkBox.isChecked = true
            holder.row_item_checkBox.isChecked = true
        } else {
            // An empty field with no stored entry changes neither the list nor the row.
            if (ifIdexNotfound != -1) {
                if (etUnit.text.isNotEmpty()){
                    txtErrorMsg1?.visibility = View.VISIBLE
                    controlItemTextView.errorVisible = true
                } else {
                    txtErrorMsg1?.visibility = View.GONE
                    controlItemTextView.errorVisible = false
                }
                if (controlDetailsArray.isNotEmpty()) {
                    controlDetailsArray.removeAt(ifIdexNotfound)
                }
                adapter.subcategoryList[holder.adapterPosition].lookUpInputList = controlDetailsArray?.filter { it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID }
            }
        }
    }


    /**
     * The remaining two callbacks do nothing; all work happens in afterTextChanged, which sees the
     * text after the edit is applied.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
