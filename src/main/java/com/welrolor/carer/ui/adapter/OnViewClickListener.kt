/*
 * Declares a callback that hands a clicked resident's id to its receiver.
 */
package com.welrolor.carer.ui.adapter

interface OnViewClickListener {
    fun onViewClick(residentId: Int)
}
