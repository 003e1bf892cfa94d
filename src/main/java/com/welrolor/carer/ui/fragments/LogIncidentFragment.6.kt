package com.welrolor.carer.ui.fragments

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.MultiAutoCompleteTextView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.IncidentContactInterface
import com.welrolor.carer.interfaces.IncidentResidentInterface
import com.welrolor.carer.model.IncidentContact
import com.welrolor.carer.model.IncidentRequest
import com.welrolor.carer.model.LogIncidentBodyMapDataModel
import com.welrolor.carer.utils.convertBodyMapToApiModel
import com.welrolor.carer.utils.getCurrentTimestamp
import dagger.android.support.DaggerFragment

class LogIncidentFragment : DaggerFragment(), IncidentContactInterface,
    IncidentResidentInterface {

    private lateinit var spinner_hours: AppCompatSpinner

    private lateinit var tvSelectDate: TextView

    private lateinit var spinner_minutes: AppCompatSpinner

    private lateinit var rbPoliceNotified: RadioGroup

    private lateinit var rgWitness: RadioGroup

    private lateinit var tvStaffName: MultiAutoCompleteTextView

    private lateinit var spinnerNature: AppCompatSpinner

    private lateinit var spinnerMedicalTreatment: Spinner

    private lateinit var rgTreatment: RadioGroup

    private lateinit var rgEscalateManager: RadioGroup

    private lateinit var etEscalateManager: MultiAutoCompleteTextView


    private lateinit var spinnerType: AppCompatSpinner

    private lateinit var etDetails: EditText

    private lateinit var btnSaveAsDraft: Button

    private lateinit var et_describefacturalterms: AppCompatEditText

    private lateinit var et_immediateActionToken: EditText

    private lateinit var spinnerLocation: AppCompatSpinner

    private lateinit var etLocationOther: EditText

    private lateinit var etTreatmentOther: EditText

    private lateinit var etTypeOther: EditText

    private fun validateAndSave(publish: Int) {
        // Extract staff names from the MultiAutoCompleteTextView
        val sequence = tvStaffName.text
        // Splitting keeps empty pieces, so an empty field still yields one token. The empty-text
        // check further down keeps that case from reaching the ID lookup.
        val staffNames = sequence.split(",")
        if (TextUtils.isEmpty(tvSelectDate.text.toString().trim())) {
            displayToast(getString(R.string.tvDateOfPerson))
            returnTransition
            return
        } else if (spinner_hours.selectedItemPosition < 1) {
            displayToast(getString(R.string.bothhoursminutes))
            returnTransition
            return
        } else if (spinner_minutes.selectedItemPosition < 1) {
            displayToast(getString(R.string.bothhoursminutes))
            returnTransition
            return
        } else if (rbPoliceNotified.checkedRadioButtonId == -1) {
            displayToast(getString(R.string.policeNotified))
            returnTransition
            return
        } else if (spinnerLocation.selectedItemPosition == 0) {
            displayToast(getString(R.string.locationincident))
            returnTransition
            return
        } else if (spinnerNature.selectedItemPosition == 0) {
            displayToast(getString(R.string.natureincident))
            returnTransition
            return
        } else if (spinnerType.selectedItemPosition == 0) {
            displayToast(getString(R.string.typeincident))
            returnTransition
            return
        } else if (rgWitness.checkedRadioButtonId == -1) {
            displayToast(getString(R.string.witness))
            returnTransition
            return
        } else {
            // Radio answers are read by their visible label, so these "Yes" comparisons depend on
            // the layout text staying exactly "Yes".
            val radioButtonView: View = view!!.findViewById<RadioButton>(
                rgWitness.checkedRadioButtonId
            )
            val radioButtonText = (radioButtonView as RadioButton).text.toString().trim()
            if (radioButtonText == "Yes") {
                val contactsArray: ArrayList<IncidentContact> =
                    incidentsViewModel.getWitnessContactsArray()
                // Answering "Yes" to witnesses requires at least one witness contact before
                // anything else is checked.
                if (contactsArray.isNullOrEmpty()) {
                    displayToast(getString(R.string.addwitnescontact))
                    returnTransition
                    return
                }
            }
            if (et_describefacturalterms.text.toString().trim().isEmpty()) {
                displayToast(getString(R.string.facturalterms))
                returnTransition
                return
            } else if (spinnerMedicalTreatment.selectedItemPosition == 0) {
                displayToast(getString(R.string.treatment))
                returnTransition
                return
            } else if (spinnerMedicalTreatment.selectedItemPosition == 1) {
                if (rgTreatment.checkedRadioButtonId == -1) {
                    displayToast(getString(R.string.wheretreatment))
                    returnTransition
                    return
                }
            }
            if (TextUtils.isEmpty(
                    et_immediateActionToken.text.toString().trim())) {
                displayToast(getString(R.string.immediateactiontaken))
                returnTransition
                return
            } else if (rgEscalateManager.checkedRadioButtonId == -1) {
                displayToast(getString(R.string.escaletedtoManager))
                returnTransition
                return
            }

            val bodyMapData = incidentsViewModel.bodyMapModel
            // Without a body map, saving stops and a confirmation is shown instead, so nothing is
            // submitted from this path.
            if (bodyMapData == null) {
                showSaveWithoutBodyMapConfirmation(view!!)
                returnTransition
                return
            }

            // The draft button is disabled only once every check has passed, so failed validation
            // leaves it usable.
            btnSaveAsDraft.isEnabled = false
            val rb_policeNotifiedes: RadioButton =
                view!!.findViewById(rbPoliceNotified.checkedRadioButtonId)
            val rb_witness: RadioButton =
                view!!.findViewById(rgWitness.checkedRadioButtonId)
            // This stays null unless treatment is "Yes". It is only read on that branch of the
            // treatment-location expression below.
            var rb_treatment: RadioButton? = null
            if (spinnerMedicalTreatment.selectedItem.toString() == "Yes") {
                rb_treatment = view!!.findViewById(rgTreatment.checkedRadioButtonId)
            }
            val rb_escalateToManager: RadioButton =
                view!!.findViewById(rgEscalateManager.checkedRadioButtonId)
            val staffNamesArray = StringBuilder()
            if (tvStaffName.text.toString().isNotEmpty()) {
                if (staffNames.isNotEmpty() && staffNames.size > 0) {
                    val mList = staffNames.toMutableList()
                    // The last token is dropped because the picker leaves a trailing separator, so
                    // the final split piece is whatever follows the last comma. Text typed after
                    // the last comma is discarded here, not matched.
                    mList.removeAt(staffNames.size - 1)

                    // Each token's trimmed text is matched to a staff userName. A name with no
                    // match appends the text "null" instead of being skipped. For example, "Ann,
                    // Bob, " gives tokens "Ann", " Bob" and " ", and only the first two are looked
                    // up.
                    for ((i, item) in mList.withIndex()) {
                        val staffData = incidentsViewModel.staffList.find { it.userName == item.trim() }
                        staffNamesArray.append(staffData?.userID)

                        if (i != mList.size - 1) {
                            staffNamesArray.append(",")
                        }
                    }
                }
            }

            val managerArray = StringBuilder()
            val escalateList = etEscalateManager.text.split(",")
            // With no comma the split gives a single token, so this size check skips the loop and
            // sends an empty manager list. The last token is dropped for the same reason as the
            // staff names.
            if (escalateList.isNotEmpty() && escalateList.size > 1) {
                val mList = escalateList.toMutableList()
                mList.removeAt(escalateList.size - 1)

                for ((i, item) in mList.withIndex()) {
                    val managerData = incidentsViewModel.managersList.find { it.managerName == item.trim() }
                    // An unmatched manager name appends "null" to the joined IDs rather than being
                    // left out.
                    managerArray.append(managerData?.managerid)
                    if (i != mList.size - 1) managerArray.append(",")
                }
            }


            val witnessContacts: ArrayList<IncidentContact> =
                incidentsViewModel.getWitnessContactsArray()
            // Witness contacts are appended to the shared contacts list on every successful save.
            // Saving twice adds the same witnesses again.
            if (!witnessContacts.isNullOrEmpty()) {
                incidentsViewModel.contactsArray.addAll( incidentsViewModel.getWitnessContactsArray())
            }


            // The lists are indexed by spinner position, which assumes each list is aligned with
            // its spinner, including any placeholder at position 0. Publish status comes from the
            // caller.
            val iCare = IncidentRequest(
                "0",
                preferences.careHomeID.toInt(),
                convertDate(tvSelectDate.text.toString()),
                spinner_hours.selectedItem.toString(),
                spinner_minutes.selectedItem.toString(),
                if (rb_policeNotifiedes.text.toString() == "Yes") 1 else 0,
                staffNamesArray.toString(),
                incidentsViewModel.locationOfIncidentList[spinnerLocation.selectedItemPosition].locationID,
                "0",
                etLocationOther.text.toString(),
                incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID,
                incidentsViewModel.typeOfIncidentList[spinnerType.selectedItemPosition].incidentTypeID,
                etTypeOther.text.toString(),
                if (rb_witness.text.toString() == "Yes") 1 else 0,
                et_describefacturalterms.text.toString().trim(),
                if (spinnerMedicalTreatment.selectedItem.toString() == "Yes") 1 else 0,
                if (spinnerMedicalTreatment.selectedItem.toString() == "No") 0 else incidentsViewModel.treatmentLocationList.filter { it.treatmentLocationType == (rb_treatment as RadioButton).text.toString() }[0].treatmentLocationTypeID,
                etTreatmentOther.text.toString(),
                et_immediateActionToken.text.toString(),
                if (rb_escalateToManager.text.toString() == "Yes") 1 else 0,
                managerArray.toString(),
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
                publish,
                preferences.loginUserID.toInt(),
                // a reason is only sent for nature type 2 when a real item is selected
                if (incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID == 2) {
                    // The "Select" test is on the nature spinner, not the reason spinner. An
                    // unselected reason at position 0 therefore still indexes reasonForList[0].
                    if (!spinnerNature.selectedItem.toString().contains("Select")) {
                        incidentsViewModel.reasonForList[view!!.findViewById<AppCompatSpinner>(R.id.spinnerReason).selectedItemPosition].reasonFallId.toString()
                    } else {
                        null
                    }
                } else {
                    null
                },
                preferences.loginUserID.toInt(),
                incidentsViewModel.residentArray,
                incidentsViewModel.contactsArray,
                LogIncidentBodyMapDataModel(
                    bodyMapId = 0,
                    location = bodyMapData?.location,
                    handover = bodyMapData?.handover,
                    healed = bodyMapData?.healed,
                    createdDate = getCurrentTimestamp(),
                    updatedDate = getCurrentTimestamp(),
                    createdBy = preferences.loginUserID,
                    updatedBy = preferences.loginUserID,
                    listType = 8,
                    from = "IncidentLogFallNearMiss",
                    bodyMapData = convertBodyMapToApiModel(bodyMapData?.bodyMapData),
                    natureOfIncidentTypeID = incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID.toString(),
                    incidentTypeID = incidentsViewModel.typeOfIncidentList[spinnerType.selectedItemPosition].incidentTypeID.toString(),
                    reasonFallId = if (incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID == 2) {
                        if (!spinnerNature.selectedItem.toString().contains("Select")) {
                            incidentsViewModel.reasonForList[view!!.findViewById<AppCompatSpinner>(R.id.spinnerReason).selectedItemPosition].reasonFallId.toString()
                        } else {
                            null
                        }
                    } else {
                        null
                    },
                    locationOfIncidentID = incidentsViewModel.locationOfIncidentList[spinnerLocation.selectedItemPosition].locationID.toString(),
                    dateOfIncident = convertDate(tvSelectDate.text.toString()),
                    incidentHour = spinner_hours.selectedItem.toString(),
                    incidentMinute = spinner_minutes.selectedItem.toString()
                )
            )
            // The save is handed to the view model; its outcome is not observed here.
            incidentsViewModel.SaveIncidentForm(iCare)
        }
    }

}
