/*
 * Forwards a dialog button click to the fragment class's onDialogButtonClicked handler, passing
 * the fragment, fourteen Ref.ObjectRef holders, the AlertDialog and the clicked view.
 */
package com.welrolor.carer.ui.fragments

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

// Hands clicks back to the fragment together with the captured state and the dialog
class AddObservationDialogFragmentDialogClickListener(
	val fragment: AddObservationDialogFragment,
	val firstRef: Ref.ObjectRef<*>,
	val secondRef: Ref.ObjectRef<*>,
	val thirdRef: Ref.ObjectRef<*>,
	val fourthRef: Ref.ObjectRef<*>,
	val fifthRef: Ref.ObjectRef<*>,
	val sixthRef: Ref.ObjectRef<*>,
	val seventhRef: Ref.ObjectRef<*>,
	val eighthRef: Ref.ObjectRef<*>,
	val ninthRef: Ref.ObjectRef<*>,
	val tenthRef: Ref.ObjectRef<*>,
	val eleventhRef: Ref.ObjectRef<*>,
	val twelfthRef: Ref.ObjectRef<*>,
	val thirteenthRef: Ref.ObjectRef<*>,
	val fourteenthRef: Ref.ObjectRef<*>,
	val dialog: AlertDialog
) : View.OnClickListener {
	/**
	 * Only the holders are stored, so each click reads their elements as they are when the button
	 * is pressed, and state changed after the listener was attached still reaches the handler.
	 */
	override fun onClick(view: View) {
		// The order is the fragment, the refs from first to fourteenth, then the dialog and the
		// view; the refs are matched by position, so reordering them would pass the wrong state to
		// the handler.
		AddObservationDialogFragment.onDialogButtonClicked(
			fragment, firstRef,
			secondRef,
			thirdRef,
			fourthRef,
			fifthRef,
			sixthRef,
			seventhRef,
			eighthRef,
			ninthRef,
			tenthRef,
			eleventhRef,
			twelfthRef,
			thirteenthRef,
			fourteenthRef,
			dialog,
			view
		)
	}
}
