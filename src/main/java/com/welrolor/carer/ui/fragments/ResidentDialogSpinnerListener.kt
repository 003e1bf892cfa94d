/*
 * Shows or hides an escalation follow-up field based on a Yes/No/Select spinner. The caller shares
 * isFirstTime through a Ref.BooleanRef. In edit mode, the first selection event only clears that
 * flag, so values loaded from an earlier entry are kept.
 */
package com.welrolor.carer.ui.fragments

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import kotlin.jvm.internal.Ref

class ResidentDialogSpinnerListener(
    private val spnEscalate: Spinner,
    private val isFirstTime: Ref.BooleanRef,
    private val isEdit: Boolean,
    private val tvEscalate: TextView,
    private val etEscalateFamily: EditText
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Compares against the item's text; any label other than these three does nothing.
        val s = spnEscalate.selectedItem.toString()
        when (s) {
            "Select" -> {
                // In edit mode, the first event sees isFirstTime true, clears it, and leaves the
                // field as loaded. Every later event runs the else branch.
                if (isFirstTime.element && isEdit) {
                    isFirstTime.element = false
                } else {

                    tvEscalate.visibility = View.GONE
                    etEscalateFamily.visibility = View.GONE
                    etEscalateFamily.setText("")

                }
            }
            "No" -> {
                // The label is set even on the skipped first event, so an edited entry preloaded
                // with "No" still shows the matching prompt.
                tvEscalate.text = "If no, provide reason"
                if (isFirstTime.element && isEdit) {
                    isFirstTime.element = false
                } else {
                    // Switching answers clears text typed for the other answer before showing the
                    // field.
                    etEscalateFamily.setText("")
                    tvEscalate.visibility = View.VISIBLE
                    etEscalateFamily.visibility = View.VISIBLE

                }
            }
            "Yes" -> {
                tvEscalate.text = "If yes, who ?"
                if (isFirstTime.element && isEdit) {
                    isFirstTime.element = false
                } else {
                    etEscalateFamily.setText("")
                    tvEscalate.visibility = View.VISIBLE
                    etEscalateFamily.visibility = View.VISIBLE

                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
