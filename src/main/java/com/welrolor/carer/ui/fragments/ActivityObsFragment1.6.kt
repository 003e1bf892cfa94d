package com.welrolor.carer.ui.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import com.welrolor.carer.R
import com.welrolor.carer.model.ActivityDetails
import com.welrolor.carer.model.BodyMapObsModel
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.SaveObservationRecordingRequest
import com.welrolor.carer.ui.adapter.ObservationActivityImagesAdapter
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.ResidentAdapterV2
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment

class ActivityObsFragment1 : DaggerDialogFragment(), HasAndroidInjector,
    ObservationsImagesAdapter.clickListner {

    private lateinit var activityName: TextView
    private lateinit var homeDiaryViewModel: HomeDiaryViewModel
    private lateinit var comment_checkbox: CheckBox
    private lateinit var cb_gridItemBottomSheet_Checkbox: CheckBox
    private lateinit var et_gridItemBottomSheet_note: EditText
    private var usersAssignedIds: String = ""
    private lateinit var location: TextView

    private lateinit var activityDate: TextView
    private var startHour: String? = null
    private var startMin: String? = null

    private var activityId: Int? = null

    private var createdByUserId: Int? = null
    private var residentArrayAdapter: ResidentAdapterV2? = null
    private lateinit var deliver: TextView
    private var selectedRadioId: Int? = null
    private var staffIds: String? = null
    private var contactIds: String? = null

    private lateinit var etDetails: EditText
    private lateinit var transportationDetails: EditText
    private var transportationRequiredId: Int? = null
    private lateinit var escortName: TextView
    private var escortRequiredId: Int? = null
    private var familyRequiredId: Int? = null

    private var locationType: String = "Inside"

    private var imagesList = mutableListOf<String>()

    private var obsActivityImageAdapter: List<ObservationActivityImagesAdapter> = mutableListOf()
    private var commentResidentVText: List<EditText> = mutableListOf()
    private var purposeValues: List<AppCompatSpinner> = mutableListOf()

    /**
     * Checks run in a fixed order and only the first failing one shows a toast, so the user fixes
     * one field at a time. The save dialog opens only when every check passes.
     */
    private fun validateAndContinue() {
        if (TextUtils.isEmpty(activityName.text.trim())) {
            Toast.makeText(context!!, "Please enter activity name", Toast.LENGTH_LONG).show()
        } else if (TextUtils.isEmpty(location.text.trim())) {
            Toast.makeText(
                context!!,
                "Please enter location", Toast.LENGTH_LONG
            ).show()
        } else if (activityDate.text.isNullOrEmpty()) {
            Toast.makeText(
                context!!,
                "Please select date", Toast.LENGTH_LONG
            ).show()
        } else if(startHour == null || startMin == null) {
            Toast.makeText(
                context!!,
                "Please select time", Toast.LENGTH_LONG
            ).show()
        }
        else if (usersAssignedIds.isEmpty()) {
            // An empty selection while the adapter still reports avoided ids gets its own prompt
            // asking for new interested participants.
            if (residentArrayAdapter?.getAvoidedIds() != null) {
                Toast.makeText(context!!, "Please select new Interested Participants", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context!!, "Please select participants", Toast.LENGTH_LONG).show()
            }
        } else {
            var commentEmpty = false
            var comments =  arrayListOf<String>()
            // With the no-comment box unchecked, every resident comment field must be filled in.
            // With it checked, the shared note must be non-empty and no per-resident comments or
            // purposes are sent.
            if (!comment_checkbox.isChecked) {
                commentResidentVText.forEach {
                    if(it.text.isEmpty()){
                        // One empty field blocks the save. The comments already collected are then
                        // discarded, because the dialog is never shown.
                        commentEmpty = true
                    }else{
                        comments.add(it.text.toString())
                    }
                }
                if(!commentEmpty) {

                    val purposes =  arrayListOf<String?>()

                    purposeValues.forEach {
                        // Position 0 counts as no choice and is sent as null, so the purposes list
                        // keeps one entry per spinner and stays aligned with the residents.
                        if(it.selectedItemPosition != 0) {
                            purposes.add(it.selectedItem.toString())
                        }else{
                            purposes.add(null)
                        }
                    }

                    showSaveDialog(comments,purposes)
                }else{
                    Toast.makeText(activity, "Please enter comments for all residents",
                        Toast.LENGTH_LONG).show()
                }
            }else{
                if (et_gridItemBottomSheet_note.text.toString().length > 0) {
                    showSaveDialog(null, null)
                } else {
                    Toast.makeText(activity, "Please enter your observation", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Passing null for comments or purposes sends empty lists instead.
     */
    private fun showSaveDialog(comments: ArrayList<String>?, purposes: ArrayList<String?>?) {
        AlertDialog.Builder(context!!).run {
            // The dialog is not cancelable, so it closes only through Yes, No or the close icon.
            setCancelable(false)
            val view = LayoutInflater.from(this@ActivityObsFragment1.context!!).inflate(
                R.layout.dialog_cancel_changes,
                null,
                false
            )
            setView(view)
            val dialog = create()

            // The transparent window background lets the inflated layout's own shape show without
            // the default frame.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The dialog is shown before the buttons are looked up. The views belong to the
            // inflated layout, so they can be found either way.
            dialog.show()

            val btnCancel = view.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
            val textTitle = view.findViewById<TextView>(R.id.text_dialog_name)
            val btnYes = view.findViewById<AppCompatButton>(R.id.btnYes)
            val btnNo = view.findViewById<AppCompatButton>(R.id.btnNo)

            textTitle.text = "Do you wish to save the changes?"
            btnNo.setOnClickListener { dialog.dismiss() }
            btnCancel.setOnClickListener { dialog.dismiss() }

            btnYes.setOnClickListener {

                val controlDetail = ControlDetailsRequest(
                    48, "Activities",
                    activityName.text.toString(), 2, 49, activityName.text.toString()
                )


                val activityDetailsRequest = ActivityDetails(
                    activityId,
                    activityName = activityName.text.toString(),
                    activityDate = activityDate.text.toString(),
                    startMin = startMin.toString(),
                    startHour = startHour.toString(),
                    startTime = "$startHour:$startMin",
                    location = location.text.toString(),
                    deliveredBy = when (selectedRadioId) {
                        // The delivered-by value depends on the selected radio button: staff ids,
                        // contact ids, or the free text typed in the deliver field for any other
                        // choice. deliveredById below follows the same three cases as "1", "2" and
                        // "3".
                        R.id.staff_user -> {
                            staffIds
                        }
                        R.id.contacts -> {
                            contactIds
                        }
                        else -> {
                            deliver.text.toString()
                        }
                    },
                    otherProfessional = "",
                    CareHomeId = preferences.careHomeID,
                    introduction = etDetails.text.trim().toString(),
                    createdBy = if (createdByUserId != null) createdByUserId.toString() else preferences.loginUserID,
                    modifiedBy = preferences.loginUserID,
                    isDraft = true,
                    usersAssigned = if(usersAssignedIds.isEmpty()) null else usersAssignedIds,
                    deliveredById = when (selectedRadioId) {
                        R.id.staff_user -> {
                            "1"
                        }
                        R.id.contacts -> {
                            "2"
                        }
                        else -> {
                            "3"
                        }
                    },
                    commentsRequired = false,
                    comments = comments ?: mutableListOf(),
                    isNoCommentRequired = comment_checkbox.isChecked,
                    isCommentOnPage = true,
                    locationType = locationType,
                    transportRequired = if(transportationRequiredId == null) null else (transportationRequiredId == 1).toString(),
                    transportationDetails = transportationDetails.text.toString(),
                    escortRequired = if(escortRequiredId == null) null else (escortRequiredId == 1).toString(),
                    escortName = escortName.text.toString(),
                    familyRequired = if(familyRequiredId == null) null else (familyRequiredId == 1).toString(),
                    purposes = purposes ?: mutableListOf()
                )

                val bodyMap = BodyMapObsModel("", "", createdBy = preferences.loginUserID)
                val saveObservationRecordingRequest = SaveObservationRecordingRequest(
                    activity = activityName.text.toString(),
                    categoryType = "Activities",
                    categoryValue = controlDetail.resultValueOffline,
                    categoryValueID = "0",
                    careHomeId = homeDiaryViewModel.getCareHomeID(),
                    categoryID = "13",
                    contactID = usersAssignedIds.split(",").first(),
                    isHideResidentDetails = cb_gridItemBottomSheet_Checkbox.isChecked,
                    isMaleOrFemale = "0",
                    note = et_gridItemBottomSheet_note.text.toString(),
                    residentID = "",
                    resultValue = controlDetail.resultValue,
                    subCategoryDefinationTransactionalID = 48,
                    subCategoryDefinitionID = controlDetail.subCategoryDefination_TransactionalID,
                    isVoiceNote = false,
                    voiceNotePath = null,
                    activityDetails = mutableListOf(activityDetailsRequest),
                    bodyMapObsModel = bodyMap,
                    controlDetails = mutableListOf(controlDetail)
                )
                // Images, image adapters and assigned ids are handed to the view model before the
                // save call, so saveObservationClicked1 can use them.
                homeDiaryViewModel.setObsActivityImageAdapter(obsActivityImageAdapter)
                homeDiaryViewModel.setImagesList(imagesList = imagesList)
                homeDiaryViewModel.setUsersAssignedIds(usersAssignedIds = usersAssignedIds)
                homeDiaryViewModel.saveObservationClicked1(saveObservationRecordingRequest)
                // The dialog closes right after the save request is handed off. It does not wait
                // for any result.
                dialog.dismiss()
            }
        }
    }
}
