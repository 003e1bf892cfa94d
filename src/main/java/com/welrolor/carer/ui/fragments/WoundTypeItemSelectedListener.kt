/*
 * Handles a wound-type spinner choice. It clears the body-map selection and location text when the
 * flag allows, then stores the colour for the chosen type in a Ref holder shared with the
 * fragment.
 */
package com.welrolor.carer.ui.fragments

import android.view.View
import android.widget.AdapterView
import android.widget.EditText

import kotlin.jvm.internal.Ref

class WoundTypeItemSelectedListener(
    private val allowWoundClear: Ref.BooleanRef,
    private val bodyMapLocation: Ref.ObjectRef<EditText>,
    private val fragment: AddObservationDialogFragment,
    private val colour: Ref.ObjectRef<String>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (allowWoundClear.element) {
            bodyMapLocation.element.setText("")
            fragment.observationsViewModel.bodyMapDataModel = null
        }
        allowWoundClear.element = true
        // The selected position indexes woundTypeList, so that list must match the spinner's
        // items. Its woundTypeID is passed to fragment.getColor.
        colour.element = fragment.getColor(fragment.woundTypeModel!!.lookupdata!!.woundTypeList[position].woundTypeID!!)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
