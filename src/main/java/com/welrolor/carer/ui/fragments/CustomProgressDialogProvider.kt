/*
 * Supplies a new CustomProgressDialog each time this private function object is invoked.
 */
package com.welrolor.carer.ui.fragments

import com.welrolor.carer.utils.CustomProgressDialog

private object CustomProgressDialogProvider: () -> CustomProgressDialog {
    override fun invoke() = CustomProgressDialog()
}
