/*
 * Two no-argument callbacks signalling a handover read response and an accept response.
 */
package com.welrolor.carer.interfaces

interface ShiftHandoverAcceptInterface {
    fun onReadHandoverResponse()

    fun onAcceptHandoverResponse()
}
