/*
 * Callbacks for delete, edit or image request, each keyed by list position.
 */
package com.welrolor.carer.interfaces

interface IncidentResidentInterface {
    fun onResidentDelete(position: Int)
    fun onResidentEdit(position: Int)
    fun onRequestImage(position: Int)

}
