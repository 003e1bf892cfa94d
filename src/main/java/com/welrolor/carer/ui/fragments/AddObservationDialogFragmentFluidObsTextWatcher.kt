/*
 * Reacts to each finished edit of a text field by checking the text against a control's regular
 * expression, showing or hiding an error label, and then adding, replacing or removing that
 * control's entry in the fragment's controlDetailsArray. The multi-log spinner picks the control:
 * when control 88 has lookup option 3 selected, the entry is keyed by controlDrunkOffered, and
 * otherwise by controlItemTextView. Entries are matched by subCategoryDefination_TransactionalID,
 * and this watcher adds one only when no entry with that id exists, replacing it in place
 * otherwise. The Ref holders are read on every call, so the controls they hold can change after
 * the watcher is attached.
 */
package com.welrolor.carer.ui.fragments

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

// Keeps the fragment's control details in step with the text typed into the fluid observation field
class AddObservationDialogFragmentFluidObsTextWatcher(
	internal val spnMultiLogControl: Spinner,
	internal val controlItem: Ref.ObjectRef<*>,
	internal val lookUpSpinnerList: ArrayList<*>,
	internal val fragment: AddObservationDialogFragment,
	internal val controlDrunkOffered: Ref.ObjectRef<*>,
	internal val txtErrorMsg1: TextView,
	internal val subCategoryDetailsList: SubCategoryDetailsList,
	internal val etUnit: EditText,
	internal val controlItemTextView: Ref.ObjectRef<*>
) : TextWatcher {
	override fun afterTextChanged(editable: Editable?) {
		// Stays empty unless the subcategory has a unit of measure; for example, unitOfMeasure
		// "ml" gives "(ml)", so typing 200 stores "200 (ml)", while with no unit the stored value
		// is "200 " with a trailing space.
		var unit = ""
		// A Spinner reports -1 when nothing is selected; this check keeps lookUpSpinnerList from
		// being indexed with it, and in that case the general branch below runs instead.
		if (spnMultiLogControl.selectedItemPosition != -1) {
			// Control 88 with lookup option 3 records the text against controlDrunkOffered
			if ((controlItem.element as ControlDetails).subCategoryDefination_TransactionalID!! == 88 &&
				(lookUpSpinnerList[spnMultiLogControl.selectedItemPosition] as ObservationsSubCatagoryModel).id == 3
			) {
				val drunkOffered = controlDrunkOffered.element as ControlDetails
				var index = -1
				var found = false
				// Finds the existing entry for this control before anything changes; a control
				// with a null id never matches, so index stays -1 and found stays false.
				for ((position, request) in fragment.controlDetailsArray.withIndex()) {
					val controlId = drunkOffered.subCategoryDefination_TransactionalID
					if (controlId != null && request.subCategoryDefination_TransactionalID == controlId) {
						index = position
						found = true
						break
					}
				}
				// The error state is set from the regex result on every edit, including an empty
				// one; for empty text with an existing entry it is overridden further down.
				if (!drunkOffered.regularExp.isValidRegex(
						editable.toString()
					)
				) {
					// 0 and 8 are the values of View.VISIBLE and View.GONE, which the general
					// branch uses by name.
					txtErrorMsg1.visibility = 0
					drunkOffered.errorVisible = true
				} else {
					txtErrorMsg1.visibility = 8
					drunkOffered.errorVisible = false
				}
				if (editable!!.length > 0) {
					if (!subCategoryDetailsList.unitOfMeasure.isNullOrEmpty()) {
						unit = "(" + subCategoryDetailsList.unitOfMeasure + ")"
					}
					// The last argument keeps the raw typed text without the unit, beside the
					// formatted value.
					if (!found) {
						val controlDetailsArray = fragment.controlDetailsArray
						val subCategoryTransactionalId = subCategoryDetailsList.subCategoryTransactionalID!!
						val subCategoryName = subCategoryDetailsList.subCategoryName!!
						val value = "$editable $unit"
						val controlType = drunkOffered.fK_LU_ControlType!!
						val definitionId = drunkOffered.subCategoryDefination_TransactionalID!!
						controlDetailsArray.add(
							ControlDetailsRequest(
								subCategoryTransactionalId, subCategoryName, value,
								controlType, definitionId, editable.toString()
							)
						)
						// Returning here skips the general branch, so one edit never updates both
						// controls.
						return
					}
					val controlDetailsArray = fragment.controlDetailsArray
					val subCategoryTransactionalId = subCategoryDetailsList.subCategoryTransactionalID!!
					val subCategoryName = subCategoryDetailsList.subCategoryName!!
					val value = "$editable $unit"
					val controlType = drunkOffered.fK_LU_ControlType!!
					val definitionId = drunkOffered.subCategoryDefination_TransactionalID!!
					// Replacing at the found index keeps the entry's position in the array.
					controlDetailsArray.set(
						index, ControlDetailsRequest(
							subCategoryTransactionalId, subCategoryName, value, controlType,
							definitionId, editable.toString()
						)
					)
					return
				}
				// The text was cleared: the existing entry is removed, and the error label now
				// follows etUnit instead of the regex, shown only while etUnit still holds text.
				if (index != -1) {
					if (etUnit.text.length > 0) {
						txtErrorMsg1.visibility = 0
						drunkOffered.errorVisible = true
					} else {
						txtErrorMsg1.visibility = 8
						drunkOffered.errorVisible = false
					}
					if (fragment.controlDetailsArray.isNotEmpty()) {
						fragment.controlDetailsArray.removeAt(index)
						return
					}
				}
				// Empty text with no existing entry leaves the array unchanged, and only the regex
				// error state from above applies.
				return
			}
		}
		// General case, following the same steps as above but keyed by controlItemTextView.
		val textViewControl = controlItemTextView.element as ControlDetails
		var index = -1
		var found = false
		// Same lookup as above: a null control id leaves index at -1, so the edit is treated as a
		// new entry.
		for ((position, request) in fragment.controlDetailsArray.withIndex()) {
			val controlId = textViewControl.subCategoryDefination_TransactionalID
			if (controlId != null && request.subCategoryDefination_TransactionalID == controlId) {
				index = position
				found = true
				break
			}
		}
		if (!textViewControl.regularExp.isValidRegex(
				editable.toString()
			)
		) {
			txtErrorMsg1.visibility = View.VISIBLE
			textViewControl.errorVisible = true
		} else {
			txtErrorMsg1.visibility = View.GONE
			textViewControl.errorVisible = false
		}
		// Non-empty text is either appended as a new request or written over the matched entry;
		// empty text can only remove one.
		if (editable!!.length > 0) {
			if (!subCategoryDetailsList.unitOfMeasure.isNullOrEmpty()) {
				unit = "(" + subCategoryDetailsList.unitOfMeasure + ")"
			}
			if (!found) {
				val controlDetailsArray = fragment.controlDetailsArray
				val subCategoryTransactionalId = subCategoryDetailsList.subCategoryTransactionalID!!
				val subCategoryName = subCategoryDetailsList.subCategoryName!!
				val value = "$editable $unit"
				val controlType = textViewControl.fK_LU_ControlType!!
				val definitionId = textViewControl.subCategoryDefination_TransactionalID!!
				controlDetailsArray.add(
					ControlDetailsRequest(
						subCategoryTransactionalId,
						subCategoryName,
						value,
						controlType,
						definitionId,
						editable.toString()
					)
				)
				return
			}
			val controlDetailsArray = fragment.controlDetailsArray
			val subCategoryTransactionalId = subCategoryDetailsList.subCategoryTransactionalID!!
			val subCategoryName = subCategoryDetailsList.subCategoryName!!
			val value = "$editable $unit"
			val controlType = textViewControl.fK_LU_ControlType!!
			val definitionId = textViewControl.subCategoryDefination_TransactionalID!!
			controlDetailsArray.set(
				index, ControlDetailsRequest(
					subCategoryTransactionalId, subCategoryName, value, controlType,
					definitionId, editable.toString()
				)
			)
			return
		}
		// Clearing the field removes this control's entry, and the error label then depends on
		// etUnit having text rather than on the regex.
		if (index != -1) {
			if (etUnit.text.length > 0) {
				txtErrorMsg1.visibility = 0
				textViewControl.errorVisible = true
			} else {
				txtErrorMsg1.visibility = 8
				textViewControl.errorVisible = false
			}
			if (fragment.controlDetailsArray.isNotEmpty()) {
				fragment.controlDetailsArray.removeAt(index)
			}
		}
	}

	/**
	 * Only afterTextChanged acts; these two callbacks are required by TextWatcher and are left
	 * empty, so the array is updated once per edit, using the final text.
	 */
	override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
	override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
