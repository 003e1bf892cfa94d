/*
 * A RadioGroup listener that forwards each check change to
 * ShiftHandOverSummaryNotesFragment.onCheckedChanged. Along with the change, it passes the card
 * and text view it was built for and two Ref.ObjectRef holders for the previous selection. The
 * holders are shared references, so every listener built with the same ones sees whatever the
 * fragment stores in them.
 */
package com.welrolor.carer.ui.fragments

import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref

internal class ShiftHandOverSummaryNotesCheckedListener(
    shiftHandOverSummaryNotesFragment: ShiftHandOverSummaryNotesFragment,
    card: MaterialCardView, previousSelectedCard: Ref.ObjectRef<*>, txtNew: TextView, previousSelectedText: Ref.ObjectRef<*>,
) : RadioGroup.OnCheckedChangeListener {
    private val card: MaterialCardView
    private val previousSelectedCard: Ref.ObjectRef<*>
    private val txtNew: TextView
    private val previousSelectedText: Ref.ObjectRef<*>
    private val shiftHandOverSummaryNotesFragment: ShiftHandOverSummaryNotesFragment
    /**
     * The arguments go in the fragment method's order: card, previous card, text, previous text,
     * group and checked id.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        shiftHandOverSummaryNotesFragment.onCheckedChanged(
            card, previousSelectedCard, txtNew, previousSelectedText, group, checkedId
        )
    }

    init {
        this.shiftHandOverSummaryNotesFragment = shiftHandOverSummaryNotesFragment
        this.card = card
        this.previousSelectedCard = previousSelectedCard
        this.txtNew = txtNew
        this.previousSelectedText = previousSelectedText
    }
}
