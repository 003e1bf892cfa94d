/*
 * Reacts to a choice in a cream-type spinner. It writes a type code and a fixed colour string into
 * Ref holders that it shares with AddObservationDialogFragment. It also shows or hides the row for
 * naming another cream.
 */
package com.welrolor.carer.ui.fragments

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import kotlin.jvm.internal.Ref

class ApplyCreamItemSelectedListener(
    private val allowCreamClear: Ref.BooleanRef,
    private val fragment: AddObservationDialogFragment,
    private val location: Ref.ObjectRef<EditText>,
    private val typeOfCream: Ref.ObjectRef<String>,
    private val otherCreamText: Ref.ObjectRef<TextView>,
    private val llOtherCream: Ref.ObjectRef<LinearLayout>,
    private val colour: Ref.ObjectRef<String>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // When the flag is false, this call keeps the existing body-map model and location text.
        // Setting the flag true afterwards means every later selection clears both.
        if (allowCreamClear.element) {
            fragment.observationsViewModel.bodyMapDataModel = null
            location.element.setText("")
        }
        allowCreamClear.element = true
        // Positions 0 to 2 hide the other-cream row and blank its text, while 3 shows the row and
        // keeps whatever was typed. Position 0 leaves the type and colour empty. Any position
        // above 3 changes neither.
        when (position) {
            0 -> {
                typeOfCream.element = ""
                otherCreamText.element.setText("")
                llOtherCream.element.visibility = View.GONE
                colour.element = ""
            }
            1 -> {
                typeOfCream.element = "1"
                otherCreamText.element.setText("")
                llOtherCream.element.visibility = View.GONE
                colour.element = "53B898"
            }
            2 -> {
                typeOfCream.element = "2"
                otherCreamText.element.setText("")
                llOtherCream.element.visibility = View.GONE
                colour.element = "DBDB00"
            }
            3 -> {
                typeOfCream.element = "3"
                llOtherCream.element.visibility = View.VISIBLE
                colour.element = "B81882"
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
