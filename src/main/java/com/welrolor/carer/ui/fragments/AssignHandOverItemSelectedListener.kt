/*
 * Spinner selection listener that writes the chosen staff member's FK_UserID into a
 * caller-supplied Ref.IntRef, or -1 for the first entry, so any code holding the same IntRef sees
 * the latest choice.
 */
package com.welrolor.carer.ui.fragments

import android.view.View
import android.widget.AdapterView
import kotlin.jvm.internal.Ref

internal class AssignHandOverItemSelectedListener(
    assigneToID: Ref.IntRef,
    shiftHandOverSummaryNotesFragment: ShiftHandOverSummaryNotesFragment
) : AdapterView.OnItemSelectedListener {
    private val assigneToID: Ref.IntRef
    private val shiftHandOverSummaryNotesFragment: ShiftHandOverSummaryNotesFragment
    /**
     * Example: position 3 reads staffName[2]. staffName must be non-null and have at least
     * position entries, or the !! or the index lookup throws.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The first entry is the placeholder; the staff list is offset by one
        if (position == 0) assigneToID.element =
            -1 else assigneToID.element =
            shiftHandOverSummaryNotesFragment.staffName!![position - 1].FK_UserID
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    init {
        this.assigneToID = assigneToID
        this.shiftHandOverSummaryNotesFragment = shiftHandOverSummaryNotesFragment
    }
}
