/*
 * Responds to selections in the ObservationsFragment floor spinner by changing that fragment's
 * state and what it shows. Every choice sets isOnClick. "All Residents" stores floor 0 and
 * refetches. "Allocated" shows the fragment's already-held allocated residents without fetching.
 * Any other entry stores its floorID and refetches. isAllocted is true only in the allocated case.
 */
package com.welrolor.carer.ui.fragments

import android.util.Log
import android.view.View
import android.widget.AdapterView
import com.welrolor.carer.model.ResidentsFloorList

class ShowAllResidentsItemSelectedListener (private val response: List<ResidentsFloorList>, private val fragment: ObservationsFragment): AdapterView.OnItemSelectedListener{
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Entries are matched by their exact floorType text, so response must line up with the
        // spinner positions.
        if(response[position].floorType == "All Residents") {
            fragment.isAllocted = false
            fragment.isOnClick = true
            fragment.preferences.setFloorId(0)
            fragment.observationsViewModel.fetchCareHomeApprovedEnquiryList()
        } else if (response[position].floorType == "Allocated"){
            fragment.isOnClick = true
            fragment.isAllocted = true

            fragment.showSelectedGridView(
                fragment.allocatedResidentsListItems,
                fragment.allResidentsGridView!!
            )
        } else {
            fragment.isAllocted = false
            fragment.isOnClick = true
            Log.e("TAG", response[position].floorID.toString())

            fragment.preferences.setFloorId(response[position].floorID)
            fragment.observationsViewModel.fetchCareHomeApprovedEnquiryList()
        }
    }

    /**
     * Nothing changes when the selection clears.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
