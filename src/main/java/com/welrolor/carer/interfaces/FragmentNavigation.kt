/*
 * Callbacks for a spinner API call by transaction ID, or a fragment change.
 */
package com.welrolor.carer.interfaces

interface FragmentNavigation {
    fun onSpinnerAPICall(transsactionID: String)
    fun onChangeFragment()
}
