package com.welrolor.carer.ui.fragments

import com.welrolor.carer.utils.CustomProgressDialog
import kotlin.jvm.internal.Lambda

// Creates the fragment's progress dialog on first use
internal object AddObservationDialogFragmentCustomProgressDialogInitializer :
	Lambda<CustomProgressDialog>(0), () -> CustomProgressDialog {
	/**
	 * Returns a new dialog on every call, so the caller must cache the result to keep a single
	 * instance.
	 */
	override fun invoke(): CustomProgressDialog {
		return CustomProgressDialog()
	}
}
