package com.welrolor.carer.ui.fragments

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.welrolor.carer.R
import com.welrolor.carer.model.ActivityDetails
import com.welrolor.carer.model.BodyMapObsModel
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.SaveObservationRecordingRequest
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.utils.checkIfNotNull
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment
import kotlin.jvm.internal.Ref

class ActivityObsFragment : DaggerDialogFragment(), HasAndroidInjector,
    ObservationsImagesAdapter.clickListner {

    private lateinit var observationsViewModel: ObservationsViewModel

    private lateinit var location: TextView
    private lateinit var etDetails: EditText
    private lateinit var deliver: TextView
    private lateinit var activityName: TextView
    private lateinit var activityDate: TextView
    private lateinit var startMinSpinner: AppCompatSpinner
    private var selectedRadioId: Int? = null
    private var startHour: String? = null
    private var startMin: String? = null
    private var activityId: Int? = null
    private var createdByUserId: Int? = null

    private lateinit var transportationDetails: EditText
    private lateinit var escortName: TextView
    private var transportationRequiredId: Int? = null

    private var escortRequiredId: Int? = null
    private var familyRequiredId: Int? = null

    private var staffIds: String = ""
    private var contactIds: String = ""
    private var usersAssignedIds: String = ""

    private var locationType: String = "Inside"
    private lateinit var comment_checkbox: CheckBox
    private lateinit var cb_gridItemBottomSheet_Checkbox: CheckBox
    private lateinit var et_gridItemBottomSheet_note: EditText

    // Gathers the activity form into an observation recording, saves it and closes the dialog.
    private fun showSaveDialogClick(
        familyAlertImageDrawable: ArrayList<String>?,
        assetImageDrawable: ArrayList<String>?,
        exitDialog: Ref.ObjectRef<androidx.appcompat.app.AlertDialog>,
        view: View
    ) {

        // A null activityId is sent as 0.
        val activityDetails = ActivityDetails(
            activityID = activityId ?: 0,
            activityName = activityName.text.toString(),
            activityDate = activityDate.text.toString(),
            activityTime = startMinSpinner.selectedItem.toString(),
            activityDuration = startHour.toString(),
            activityForTime = "${startHour}:$startMin",
            activityLocation = location.text.toString(),
            activityDeliveredBy = when (selectedRadioId) {
                // Staff and contact choices send the collected id strings, and any other radio
                // selection falls back to the free text typed in deliver.
                R.id.staff_user -> staffIds
                R.id.contacts -> contactIds
                else -> deliver.text.toString()
            },
            activityDeliveredServices = "",

            carehomeFK = preferences.careHomeID,
            additionalNotes = etDetails.text.toString().trim(),
            addedByUserName = createdByUserId?.toString() ?: preferences.loginUserID,
            addedByUserID = preferences.loginUserID,
            isActivityFamilyAppAlert = true,
            familyAlerts = usersAssignedIds.ifEmpty { null },
            isUserOrContact = when (selectedRadioId) {
                // This code must stay in step with the deliverer branch above: "1" for staff ids,
                // "2" for contact ids, "3" for free text.
                R.id.staff_user -> "1"
                R.id.contacts -> "2"
                else -> "3"
            },
            allotedBy = false,
            familyUserImages = familyAlertImageDrawable ?: ArrayList(),
            observationNotifyFamilyUsers = comment_checkbox.isChecked,
            isOffline = true,
            frequencyType = locationType,
            activityTransportUserID = when (transportationRequiredId) {
                // The tri-state keeps "not answered" apart from "no": null stays null, 1 maps to
                // "true", and any other id maps to "false".
                null -> null
                1 -> "true"
                else -> "false"
            },
            activityTransportDropOffLocation = transportationDetails.text.toString(),
            taskEscortRequired = when (escortRequiredId) {
                // Same tri-state as transport: null for unanswered, "true" only for id 1, "false"
                // for anything else.
                null -> null
                1 -> "true"
                else -> "false"
            },
            escortName = escortName.text.toString(),
            familyrequired = when (familyRequiredId) {
                // Same tri-state rule: unanswered stays null, id 1 is "true", any other id is
                // "false".
                null -> null
                1 -> "true"
                else -> "false"
            },
            assetImage = assetImageDrawable ?: ArrayList()
        )
        val controlDetailsRequest = ControlDetailsRequest(
            subCategoryTransactionalID = observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.let {
                it.first()
                    .subCategoryTransactionalID
            }.checkIfNotNull(),
            categoryName = observationsViewModel.selectedObservationCat!!.familyAppCategoryName!!,
            subCategoryName = activityName.text.toString(),
            fKLUControlType = observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.let {
                // Takes the first control's detail; a null control list yields null before
                // checkIfNotNull, but an empty one throws.
                it.first().controlDetails?.let { list ->
                    list.first().FK_LU_ControlType
                }
            }.checkIfNotNull(),
            subCategoryDefination_TransactionalID = observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.let {
                it.first().controlDetails?.let { list ->
                    list.first().subCategoryDefination_TransactionalID
                }
            }.checkIfNotNull(),
            resultValueOffline = activityName.text.toString()
        )
        // The control request built above supplies the offline result value and the definition id,
        // so it must be built before this request.
        val saveObservationRequest = SaveObservationRecordingRequest(
            activityName.text.toString(),
            observationName = observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.let {
                it.first().subCategoryName
            },
            resultValueOffline = controlDetailsRequest.resultValueOffline,
            physicalReadingID = "0",
            carehomeFK = observationsViewModel.careHomeId(),
            observationID = observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.let {
                it.first().observationID
            }.toString(),
            residentTransactionalId = observationsViewModel.residantid,
            isResident = observationsViewModel.isAddNewObservation || cb_gridItemBottomSheet_Checkbox.isChecked,
            dateTimeForObsrevationRecording = "0",
            additionalNotes = et_gridItemBottomSheet_note.text.toString(),
            residentFullName = "",
            resultValue = controlDetailsRequest.resultValue,
            rIDFromControlDetailsTable = observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.let {
                it.first().subCategoryTransactionalID
            }!!,
            subCategoryDefinationTTransactioonalIDFromControlDetalsTable = controlDetailsRequest.subCategoryDefination_TransactionalID,
            isMultiControl = observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.let {
                (it.first()
                    .isMultiControl)
            } ?: false,
            listControlDetails = mutableListOf(controlDetailsRequest),
            listActivityDetails = mutableListOf(activityDetails),
            bodyMapDiagram = BodyMapObsModel("", "", createdBy = observationsViewModel.loginUserID),
            isObservationModule = null
        )


        // Hands the fully built request to the view model to save before the dialog closes.
        observationsViewModel.saveObservationClicked1(saveObservationRequest)

        // Dismisses the dialog held by the caller's reference; the element has to be set before
        // this method runs.
        exitDialog.element.dismiss()
    }
}
