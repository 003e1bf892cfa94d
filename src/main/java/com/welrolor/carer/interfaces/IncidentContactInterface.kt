/*
 * Delete and edit callbacks, keyed by list position plus an isContact flag.
 */
package com.welrolor.carer.interfaces

interface IncidentContactInterface {
    fun onContactDelete(position: Int, isContact: Boolean)
    fun onContactEdit(position: Int, isContact: Boolean)

}
