package com.welrolor.carer.ui.fragments

import android.view.View
import android.widget.ArrayAdapter
import android.widget.MultiAutoCompleteTextView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatSpinner
import com.welrolor.carer.interfaces.IncidentContactInterface
import com.welrolor.carer.interfaces.IncidentResidentInterface
import com.welrolor.carer.model.IncidentLookupsResponse
import com.welrolor.carer.model.LocationOfIncidentList
import com.welrolor.carer.model.NatureOfIncidentTypeList
import com.welrolor.carer.model.ReasonFallList
import com.welrolor.carer.model.ResidentList
import com.welrolor.carer.model.TypeOfIncidentList
import com.welrolor.carer.ui.adapter.IncidentLocationSpinnerAdapter
import com.welrolor.carer.ui.adapter.IncidentNatureSpinnerAdapter
import com.welrolor.carer.ui.adapter.IncidentTypeSpinnerAdapter
import com.welrolor.carer.ui.adapter.ReasonForFallSpinnerAdapter
import dagger.android.support.DaggerFragment

class LogIncidentFragment : DaggerFragment(), IncidentContactInterface, IncidentResidentInterface {

    private lateinit var tvStaffName: MultiAutoCompleteTextView
    private lateinit var etEscalateManager: MultiAutoCompleteTextView
    private lateinit var spinnerLocation: AppCompatSpinner
    private lateinit var spinnerNature: AppCompatSpinner
    private lateinit var spinnerType: AppCompatSpinner
    private lateinit var reasonFallType: AppCompatSpinner
    private lateinit var rgTreatment: RadioGroup

    /**
     * Rebuilds every lookup list from one response. Nothing here runs when status is false, so the
     * lists, spinners and radio buttons keep whatever they held before.
     */
    private fun handleLookups(response: IncidentLookupsResponse) {
        if (response.status) {

            // Clearing first keeps a repeated call from appending a second copy of every lookup to
            // the shared view-model lists.
            incidentsViewModel.locationOfIncidentList.clear()
            incidentsViewModel.natureOfIncidentTypeList.clear()
            incidentsViewModel.treatmentLocationList.clear()
            incidentsViewModel.typeOfIncidentList.clear()
            incidentsViewModel.residentsList.clear()
            incidentsViewModel.staffList.clear()
            incidentsViewModel.managersList.clear()
            incidentsViewModel.reasonForList.clear()


            // The "Select" row with id 0 goes in before the server items, so it is always position
            // 0 and the default spinner choice. The treatment, staff and manager lists get no such
            // row.
            incidentsViewModel.locationOfIncidentList.add(LocationOfIncidentList("Select", 0))
            incidentsViewModel.natureOfIncidentTypeList.add(NatureOfIncidentTypeList("Select", 0))
            incidentsViewModel.typeOfIncidentList.add(TypeOfIncidentList("Select", 0))
            // The resident placeholder takes the care home id from preferences. toInt() throws if
            // that stored value is not numeric.
            incidentsViewModel.residentsList.add(ResidentList(0,preferences.careHomeID.toInt(),"","Select","",""))
            incidentsViewModel.reasonForList.add(ReasonFallList("Select", 0))



            incidentsViewModel.locationOfIncidentList.addAll(response.incidentLookups.locationOfIncidentList)
            incidentsViewModel.natureOfIncidentTypeList.addAll(response.incidentLookups.natureOfIncidentTypeList)
            incidentsViewModel.treatmentLocationList.addAll(response.incidentLookups.treatmentLocationList)
            incidentsViewModel.typeOfIncidentList.addAll(response.incidentLookups.typeOfIncidentList)

            // Staff and residents are null-checked before addAll, but the other lookup lists are
            // passed to addAll directly.
            if (response.incidentLookups.staffList != null && response.incidentLookups.staffList.isNotEmpty()) {
                incidentsViewModel.staffList.addAll(response.incidentLookups.staffList)
            }
            incidentsViewModel.managersList.addAll(response.incidentLookups.managerList)
            incidentsViewModel.reasonForList.addAll(response.incidentLookups.reasonFallList)


            //********if Resident is not Null********//
            if (response.incidentLookups.residentList != null && response.incidentLookups.residentList.isNotEmpty())
            {
                incidentsViewModel.residentsList.addAll(response.incidentLookups.residentList)
            }

            // Location of incident
            spinnerLocation.adapter = IncidentLocationSpinnerAdapter(requireContext(), incidentsViewModel.locationOfIncidentList)

            // nature spinner
            spinnerNature.adapter = IncidentNatureSpinnerAdapter(requireContext(), incidentsViewModel.natureOfIncidentTypeList)

            // type of incident
            spinnerType.adapter = IncidentTypeSpinnerAdapter(requireContext(), incidentsViewModel.typeOfIncidentList)

            // Reason for Fall
            reasonFallType.adapter = ReasonForFallSpinnerAdapter(requireContext(), incidentsViewModel.reasonForList)

            //treatment location
            incidentsViewModel.treatmentLocationList.forEach {
                val rbTreatment = RadioButton(context)
                // A generated id gives each button a distinct id, so the group can tell which one
                // is checked.
                rbTreatment.id = View.generateViewId()
                rbTreatment.text = it.treatmentLocationType
                rgTreatment.addView(rbTreatment)
            }


            //setting up the staff name adapter
            val nameList: MutableList<String?> = arrayListOf()
            // Without braces only the add call is inside the loop. The adapter, threshold and
            // tokenizer lines below run once, after the list is built.
            for (list in incidentsViewModel.staffList)
                nameList.add(list.userName)
                tvStaffName.setAdapter(ArrayAdapter(context!!, android.R.layout.simple_dropdown_item_1line,nameList))
                // A threshold of 1 shows suggestions after a single typed character. The comma
                // tokenizer lets several names go in one field, split on commas.
                tvStaffName.threshold = 1 //will start working from first character
                tvStaffName.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())


            //setting up the escalate manager name adapter
            val nameList_escalateManager: MutableList<String?> = arrayListOf()

            for (list in incidentsViewModel.managersList)
                nameList_escalateManager.add(list.managerName)

                // Uses the same single-statement loop as the staff field, so this setup runs once.
                etEscalateManager.setAdapter(ArrayAdapter(context!!, android.R.layout.simple_dropdown_item_1line,nameList_escalateManager))
                etEscalateManager.threshold = 1 //will start working from first character
                etEscalateManager.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())

            // Each successful call registers another observer on the view lifecycle owner, so
            // observeIncidentsLog can run more than once for the same value.
            incidentsViewModel.incidentsLogResponse.observe(viewLifecycleOwner) {
                observeIncidentsLog(it)
            }
        }
    }

}
