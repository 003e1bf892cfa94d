/*
 * Forwards a radio group selection change to the fragment class's onOptionChecked handler, passing
 * the fragment, four Ref holders, a label, two spinners, the subcategory, two array lists, a list
 * and a view, all captured when the listener is built.
 */
package com.welrolor.carer.ui.fragments

import android.view.View
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import com.welrolor.carer.model.SubCategoryDetailsList
import kotlin.jvm.internal.Ref

// Hands radio group selection changes back to the fragment together with the captured views and state
class AddObservationDialogFragmentOptionCheckedListener(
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
	val fourthRef: Ref.ObjectRef<*>
) : RadioGroup.OnCheckedChangeListener {
	/**
	 * radioGroup and checkedId come from the platform at call time and are added after the
	 * captured values.
	 */
	override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
		// Arguments are matched by position against onOptionChecked; the refs are passed as
		// holders, so the handler sees their current elements.
		AddObservationDialogFragment.onOptionChecked(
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
			radioGroup,
			checkedId
		)
	}
}
