/*
 * Callbacks from an orders list: four receive a DishesList item, one passes meal and resident
 * positions, one passes instruction text.
 */
package com.welrolor.carer.interfaces

import com.welrolor.carer.model.DishesList

interface OrdersAdapterInterface {
    fun onDeleteClicked(dishesList: DishesList)
    fun onDeleteReasonClicked(dishesList: DishesList)
    fun onDeleteFeedbackReasonClicked(dishesList: DishesList)
    fun onFeedbackDeleteClicked(dishesList: DishesList)
    fun onFeedbackClicked(mealPosition: Int, residentPosition: Int)
    fun onInfoClicked(instructions: String)
}
