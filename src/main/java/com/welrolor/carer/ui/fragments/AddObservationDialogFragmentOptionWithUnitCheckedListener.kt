/*
 * Does the same forwarding as the option listener above but calls onOptionWithUnitChecked and also
 * passes the captured EditText, so the handler can work with the unit field when the selection
 * changes.
 */
package com.welrolor.carer.ui.fragments

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import com.welrolor.carer.model.SubCategoryDetailsList
import kotlin.jvm.internal.Ref

// Hands radio group selection changes back to the fragment together with the captured views, state and unit field
class AddObservationDialogFragmentOptionWithUnitCheckedListener(
	val fragment: AddObservationDialogFragment,
	val firstRef: Ref.ObjectRef<*>,
	val textView: TextView,
	val firstSpinner: Spinner,
	val subCategoryDetailsList: SubCategoryDetailsList,
	val firstArrayList: ArrayList<*>,
	val list: List<*>,
	val view: View,
	val secondSpinner: Spinner,
	val secondRef: Ref.ObjectRef<*>,
	val secondArrayList: ArrayList<*>,
	val thirdRef: Ref.ObjectRef<*>,
	val fourthRef: Ref.ObjectRef<*>,
	val editText: EditText
) : RadioGroup.OnCheckedChangeListener {
	/**
	 * The captured values are passed first and the platform's radioGroup and checkedId last, after
	 * the EditText.
	 */
	override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
		// Arguments are matched by position against onOptionWithUnitChecked; the refs are passed
		// as holders, so the handler reads their current elements rather than values from
		// construction time.
		AddObservationDialogFragment.onOptionWithUnitChecked(
			fragment, firstRef,
			textView,
			firstSpinner,
			subCategoryDetailsList,
			firstArrayList,
			list,
			view,
			secondSpinner,
			secondRef,
			secondArrayList,
			thirdRef,
			fourthRef,
			editText,
			radioGroup,
			checkedId
		)
	}
}
