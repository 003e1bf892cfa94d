package com.welrolor.carer.ui.fragments

import android.view.View
import android.widget.EditText
import android.widget.MultiAutoCompleteTextView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.IncidentContactInterface
import com.welrolor.carer.interfaces.IncidentResidentInterface
import com.welrolor.carer.model.IncidentRequest
import com.welrolor.carer.model.LogIncidentBodyMapDataModel
import com.welrolor.carer.utils.convertBodyMapToApiModel
import com.welrolor.carer.utils.getCurrentTimestamp

import dagger.android.support.DaggerFragment

class LogIncidentFragment : DaggerFragment() , IncidentContactInterface, IncidentResidentInterface {

    private lateinit var rbPoliceNotified: RadioGroup
    private lateinit var rgWitness: RadioGroup
    private lateinit var rgTreatment : RadioGroup
    private lateinit var rgEscalateManager: RadioGroup
    private lateinit var tvStaffName : MultiAutoCompleteTextView
    private lateinit var etEscalateManager : MultiAutoCompleteTextView
    private lateinit var et_immediateActionToken: EditText
   private lateinit var et_describefacturalterms: AppCompatEditText
    private lateinit var spinnerMedicalTreatment : Spinner
    private lateinit var etTreatmentOther: EditText
    private lateinit var spinnerLocation : AppCompatSpinner
    private lateinit var etLocationOther: EditText
    private lateinit var spinnerNature: AppCompatSpinner
   private lateinit var etTypeOther : EditText
    private lateinit var spinnerType: AppCompatSpinner
    private lateinit var etDetails: EditText
    private lateinit var tvSelectDate: TextView
    private lateinit var spinner_hours: AppCompatSpinner
    private lateinit var spinner_minutes: AppCompatSpinner

    private fun onSaveWithoutBodyMapConfirmed(
        mainView: View,
        splitList: List<String>,
        exitDialog: AlertDialog,
        viewBodyMapAdd: View?
    ) {
        // Get selected RadioButton from Group1
        val selectedRadioButtonIdPoliceNotified = rbPoliceNotified.checkedRadioButtonId
        // The cast throws when no button in the group is checked, because checkedRadioButtonId is
        // then -1 and findViewById returns null; the same holds for the witness and escalate
        // groups.
        val selectedRadioButtonPoliceNotified = mainView.findViewById<View>(selectedRadioButtonIdPoliceNotified) as RadioButton

        // Get selected RadioButton from Group2
        val selectedRadioButtonIdwitness = this.rgWitness.checkedRadioButtonId
        val selectedRadioButtonwitness = mainView.findViewById<View>(selectedRadioButtonIdwitness) as RadioButton

        // Get selected RadioButton from Group3
        var selectedRadioButtontreatment: View? = null
        // The treatment button is read only for "Yes"; for any other value except "No" the value
        // further down still dereferences it with !! and would throw.
        if (spinnerMedicalTreatment.selectedItem.toString() == "Yes") {
            val selectedRadioButtonIdtreatment = rgTreatment.checkedRadioButtonId
            selectedRadioButtontreatment = mainView.findViewById(selectedRadioButtonIdtreatment)
        }

        // Get selected RadioButton from Group4
        val selectedRadioButtonIdescalatemanager = rgEscalateManager.checkedRadioButtonId

        val selectedRadioButtonescalatemanager = mainView.findViewById<View>(selectedRadioButtonIdescalatemanager) as RadioButton

        //Staff Involved

        var staffInvolved = StringBuilder()

        if (tvStaffName.text.toString().isNotEmpty())
            if (splitList.isNotEmpty() && splitList.size > 0){
                // This cast makes the removal below act on the caller's own list when it is an
                // ArrayList, so the caller's splitList loses its last element too.
                val editableStaffArray = splitList as ArrayList<String>
                // Drop the trailing entry after the last separator
                editableStaffArray.removeAt(editableStaffArray.size-1)
                editableStaffArray.forEachIndexed { index, manager ->

                    if (index == editableStaffArray.size - 1){
                        // When no staff entry has a name matching exactly after trimming, number
                        // is null and the literal text "null" is appended to staffInvolved.
                        val number = incidentsViewModel.staffList.firstOrNull{it.userName == manager.trim()}
                        staffInvolved.append(number?.userID)
                    } else {
                        val number = incidentsViewModel.staffList.firstOrNull{it.userName == manager.trim()}
                        staffInvolved.append(number?.userID).append(",")
                    }
                }
            }

        //Escalate Manager Involved

        var managerInvolved = StringBuilder()

        // split always returns at least one element, even for empty text, so this condition is
        // always true and only the size check below filters.
        if (etEscalateManager.text.split(",").isNotEmpty() && etEscalateManager.text.split(",").size > 0){
            var editableManagerArray = etEscalateManager.text.split(",")
            // A single entry means no comma was typed; that case is skipped and managerInvolved
            // stays empty.
            if(editableManagerArray.size > 1){
                // The split result is copied into a mutable list here, so unlike the staff list
                // the removal never touches the original text.
                editableManagerArray = editableManagerArray.toMutableList()
                // Drop the trailing entry after the last separator
                editableManagerArray.removeAt(editableManagerArray.size-1)
                editableManagerArray.forEachIndexed { index, manager ->

                    if (index == editableManagerArray.size - 1){
                        val number = incidentsViewModel.managersList.firstOrNull{it.managerName == manager.trim()}
                        managerInvolved.append(number?.managerid)
                    } else {
                        val number = incidentsViewModel.managersList.firstOrNull{it.managerName == manager.trim()}
                        managerInvolved.append(number?.managerid).append(",")
                    }
                }
            }
        }

        //Witness Contacts Updation

        val witnessArray = incidentsViewModel.witnessContactsArray
        // Witness contacts are appended to contactsArray on every save, so repeating this call
        // adds the same witnesses again.
        if (witnessArray.isNotEmpty() && incidentsViewModel.witnessContactsArray.size > 0){
            incidentsViewModel.contactsArray.addAll(incidentsViewModel.witnessContactsArray)
        }

        val model = IncidentRequest(
            "0",
            preferences.careHomeID.toInt(),
            convertDate(tvSelectDate.text.toString()),
            spinner_hours.selectedItem.toString(),
            spinner_minutes.selectedItem.toString(),
            (if(selectedRadioButtonPoliceNotified.text.toString() == "Yes") {
                1
            } else if(selectedRadioButtonPoliceNotified.text.toString() == "No"){
                0
            } else {
                0
            }),
            staffInvolved.toString(),
            incidentsViewModel.locationOfIncidentList[spinnerLocation.selectedItemPosition].locationID,
            "0",
            etLocationOther.text.toString(),
            incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID,
            incidentsViewModel.typeOfIncidentList[spinnerType.selectedItemPosition].incidentTypeID,
            etTypeOther.text.toString().toString(),
            (if(selectedRadioButtonwitness.text.toString() == "Yes") {
                1
            } else if(selectedRadioButtonwitness.text.toString() == "No"){
                0
            } else {
                0
            }),
            et_describefacturalterms.text.toString().trim(),
            (if(spinnerMedicalTreatment.selectedItem.toString() == "Yes") {
                1
            } else if(spinnerMedicalTreatment.selectedItem.toString() == "No"){
                0
            } else {
                0
            }),
            (if(spinnerMedicalTreatment.selectedItem.toString() == "No") {
                0
            } else {
                // This takes the first location whose label equals the checked button's text; an
                // empty match throws IndexOutOfBoundsException.
                incidentsViewModel.treatmentLocationList.filter { it.treatmentLocationType == (selectedRadioButtontreatment!! as RadioButton).text.toString() }[0].treatmentLocationTypeID
            }),
            etTreatmentOther.text.toString(),
            et_immediateActionToken.text.toString(),
            (if(selectedRadioButtonescalatemanager.text.toString() == "Yes") {
                1
            } else if(selectedRadioButtonescalatemanager.text.toString() == "No"){
                0
            } else {
                0
            }),
            managerInvolved.toString(),
            "",
            0,
            "",
            0,
            0,
            "",
            "",
            0,
            "",
            "",
            "",
            "",
            etDetails.text.toString(),
            etTypeOther.text.toString(),
            0,
            preferences.loginUserID.toInt(),
            (
                    if(incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID == 2) {
                        if(!spinnerNature.selectedItem.toString().contains("Select"))
                            // The reason spinner is looked up from the fragment's root view, not
                            // from mainView.
                            incidentsViewModel.reasonForList[requireView().findViewById<AppCompatSpinner>(R.id.spinnerReason).selectedItemPosition].reasonFallId.toString()
                        else null }
                    else null),
            preferences.loginUserID.toInt(),
            incidentsViewModel.residentArray,
            incidentsViewModel.contactsArray,
            LogIncidentBodyMapDataModel(
                0,
                incidentsViewModel.bodyMapModel?.location,
                null,
                null,
                null,
                null,
                incidentsViewModel.bodyMapModel?.handover,
                incidentsViewModel.bodyMapModel?.healed,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                getCurrentTimestamp(),
                getCurrentTimestamp(),
                preferences.loginUserID,
                preferences.loginUserID,
                8,
                "IncidentLogFallNearMiss",
                null,
                convertBodyMapToApiModel(incidentsViewModel.bodyMapModel?.bodyMapData),
                incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID.toString(),
                incidentsViewModel.typeOfIncidentList[spinnerType.selectedItemPosition].incidentTypeID.toString(),
                (
                        if(incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID == 2) {
                            if(!spinnerNature.selectedItem.toString().contains("Select"))
                                incidentsViewModel.reasonForList[requireView().findViewById<AppCompatSpinner>(R.id.spinnerReason).selectedItemPosition].reasonFallId.toString()
                            else null }
                        else null),
                incidentsViewModel.locationOfIncidentList[spinnerLocation.selectedItemPosition].locationID.toString(),
                convertDate(tvSelectDate.text.toString()),
                spinner_hours.selectedItem.toString(),
                spinner_minutes.selectedItem.toString()
            )
        )

        //Save Incident
        exitDialog.dismiss()
        incidentsViewModel.SaveIncidentForm(model)
    }

}
