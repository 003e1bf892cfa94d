/*
 * Callback that reports a size and whether a handover was accepted.
 */
package com.welrolor.carer.ui.fragments

interface IsAcceptHandoverCompleted {
    fun IsAcceptHandoverCompleted(size: Int, isAccepted: Boolean)
}
