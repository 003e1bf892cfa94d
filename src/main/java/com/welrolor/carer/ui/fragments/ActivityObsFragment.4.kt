package com.welrolor.carer.ui.fragments

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.card.MaterialCardView
import com.welrolor.carer.R
import com.welrolor.carer.model.ActivitiesData
import com.welrolor.carer.model.ImageActivityDetails
import com.welrolor.carer.model.ObservationProfilePicUploadResponse
import com.welrolor.carer.model.SaveObservationResponse
import com.welrolor.carer.ui.adapter.ObservationActivityImagesAdapter
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.StaffAdapter
import com.welrolor.carer.ui.viewmodel.MainViewModel
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment
import java.util.ArrayList

class ActivityObsFragment() : DaggerDialogFragment(), HasAndroidInjector, ObservationsImagesAdapter.clickListner {

    private lateinit var observationsViewModel: ObservationsViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var delieveryCard: MaterialCardView
    private lateinit var tvDelivery: TextView
    private var arrayAdapter: StaffAdapter? = null
    private var staffIds: String = ""
    private var contactIds: String = ""
    private var usersAssignedIds: String = ""
    private var imagesList = mutableListOf<String>()
    private var obsActivityImageAdapter: MutableList<ObservationActivityImagesAdapter> =
        mutableListOf()
    private var selectedRadioId: Int? = null


    private fun observeSaveResponse(data: SaveObservationResponse?) {

        if (data != null) {
            // Clears the LiveData value first so the same save response is not handled a second
            // time when the observer is re-attached.
            observationsViewModel.saveObservationResponse1.value = null

            // Set when any adapter holds at least one image; a null or empty selection from an
            // adapter does not count.
            var AddImages = false
            if (obsActivityImageAdapter.isNotEmpty()) {
                for (item in obsActivityImageAdapter) {
                    val s = item.returnImageItem()
                    if (s != null && s.isNotEmpty()) {
                        AddImages = true
                    }
                }
            }

            // With no images anywhere there is nothing to upload, so the dialog closes at once and
            // the home screen is highlighted for the current resident.
            if (AddImages == false && imagesList.isEmpty()) {
                dismiss()
                mainViewModel.residantid = observationsViewModel.residantid
                mainViewModel.profilePic = observationsViewModel.profilePic
                mainViewModel.highlightHomeFromLog.value = true

            } else if (data.recordingID is ArrayList<*>) {

// images are selected ------------------>

                val recordingIdArrayList = data.recordingID as ArrayList<*>
                val newId: MutableList<String> = ArrayList()
                for (item in recordingIdArrayList) {
                    // Ids are kept as strings through toString, whatever element type the response
                    // carries.
                    newId.add(item.toString())
                }

                val usersAssignedIdsArray: MutableList<String> = ArrayList()
                // An empty usersAssignedIds still yields one empty string from split, so one entry
                // is built with a blank userID and newId must then hold at least one id.
                for (s in usersAssignedIds.split(",")) {
                    usersAssignedIdsArray.add(s)
                }


                val userImages = mutableListOf<ImageActivityDetails>()

                // Captured before the branch: true means no per-user adapters exist and every user
                // gets the shared imagesList, which is also what fromStudentProfile reports.
                val activityImageBoolean = obsActivityImageAdapter.isEmpty()

                if (obsActivityImageAdapter.isNotEmpty()) {

                    for ((i, x) in usersAssignedIdsArray.withIndex()) {

                        val userID = x
                        // Pairs the i-th entry of usersAssignedIds with the i-th recording id from
                        // the response, so both lists must share one order; a shorter recordingID
                        // list throws IndexOutOfBoundsException here.
                        val recordingID = newId[i]
                        var images: ArrayList<String> = arrayListOf()

                        // Takes the adapter at the same index as the user, so one image adapter
                        // per assigned user is expected; fewer adapters than users throws here.
                        val selectedImages =
                            obsActivityImageAdapter[i].returnImageItem()
                        if (selectedImages != null && selectedImages.isNotEmpty()) {
                            images = ArrayList(obsActivityImageAdapter[i].returnImageItem()!!)
                        }

                        userImages.add(
                            ImageActivityDetails(
                                userID = userID,
                                recordingID = recordingID,
                                images = images
                            )
                        )
                    }
                } else {

                    for ((i, x) in usersAssignedIdsArray.withIndex()) {

                        val userID = x
                        val recordingID = newId[i]
                        var images: ArrayList<String> = arrayListOf()

                        val selectedImages = imagesList
                        if (selectedImages.isNotEmpty()) {
                            // Each user gets a separate copy of the shared list, so later changes
                            // to imagesList do not reach the built entries.
                            images = ArrayList(imagesList)
                        }

                        userImages.add(
                            ImageActivityDetails(
                                userID = userID,
                                recordingID = recordingID,
                                images = images
                            )
                        )
                    }
                }

                observationsViewModel.uploadActivityImageRequest(
                    imageDetails = userImages,
                    studentImageDetails = ArrayList(imagesList),
                    fromStudentProfile = activityImageBoolean
                )
            }
        }
    }

    private fun observeProfilePicUpload(data: ObservationProfilePicUploadResponse?) {

        // Runs after an upload response, including a null one, and follows the same
        // close-and-return path as a save without images.
        dismiss()
        mainViewModel.residantid = observationsViewModel.residantid
        mainViewModel.profilePic = observationsViewModel.profilePic
        mainViewModel.highlightHomeFromLog.value = true
    }

    private fun onValidateLogClick(view: View) {
        validateLogBottomPopUpClose()

    }

    private fun handleDelivaeryCard() {
        // The click listener is chosen when this runs, so this has to be called again after
        // selectedRadioId changes for the card to open the other list.
        if (selectedRadioId == R.id.staff_user) {
            delieveryCard.setOnClickListener {
                val dialog = AlertDialog.Builder(requireContext())
                    .setTitle("Select Staff")
                    .setNeutralButton("CLEAR ALL") { _, _ ->
                        staffIds = ""
                        tvDelivery.text = ""
                        arrayAdapter!!.clearAll()
                    }
                    .setPositiveButton("DONE") { _, _ ->
                        val selectedItems = arrayAdapter!!.selectedItems
                        val selectedIds = arrayAdapter!!.selectedId


                        // An empty selection on DONE clears the stored ids and the label, matching
                        // CLEAR ALL except that the adapter's selection is kept.
                        if (!selectedIds.isNullOrEmpty()) {
                            staffIds = selectedIds.joinToString(",")
                            // One selection shows that name alone; several show the first name
                            // plus the count of the rest, e.g. three picks give "Alice +2".
                            tvDelivery.text =
                                if (selectedItems.size == 1) selectedItems.first { it == selectedItems.first() }
                                else selectedItems.first() + " +" + (selectedItems.size - 1)
                        } else {
                            staffIds = ""
                            tvDelivery.text = ""
                        }

                    }
                // Both branches use the same arrayAdapter, so it must already hold the list that
                // matches the selected radio option.
                dialog.setAdapter(arrayAdapter, null)
                dialog.create().show()
            }
        } else if (selectedRadioId == R.id.contacts) {
            delieveryCard.setOnClickListener {
                val dialog = AlertDialog.Builder(requireContext())
                    .setTitle("Select Professional Contacts")
                    .setNeutralButton("CLEAR ALL") { _, _ ->
                        contactIds = ""
                        tvDelivery.text = ""
                        arrayAdapter!!.clearAll()
                    }
                    .setPositiveButton("DONE") { _, _ ->

                        val selectedItems = arrayAdapter!!.selectedItems
                        val selectedIds = arrayAdapter!!.selectedId

                        if (!selectedIds.isNullOrEmpty()) {
                            contactIds = selectedIds.joinToString(",")
                            tvDelivery.text =
                                if (selectedItems.size == 1) selectedItems.first { it == selectedItems.first() }
                                else selectedItems.first() + " +" + (selectedItems.size - 1)
                        } else {
                            contactIds = ""
                            tvDelivery.text = ""
                        }

                    }
                dialog.setAdapter(arrayAdapter, null)
                dialog.create().show()

            }
        }
    }


    private fun checkExisting(data: ActivitiesData) {

        val dialogCancelChanges = androidx.appcompat.app.AlertDialog.Builder(context!!)
        // Not cancelable, so the dialog can only close through Yes, No or the close icon.
        dialogCancelChanges.setCancelable(false)
        val decorViewExitDialog =
            LayoutInflater.from(context!!)
                .inflate(R.layout.dialog_cancel_changes, null, false)
        dialogCancelChanges.setView(decorViewExitDialog)

        val exitDialog = dialogCancelChanges.create()

        // The transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        exitDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Shown before the child views are looked up; the views come from the inflated layout, so
        // the lookups work either way.
        exitDialog.show()

        val imgClose =
            decorViewExitDialog.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val dialogUserName =
            decorViewExitDialog.findViewById<TextView>(R.id.text_dialog_name)
        val btnYes = decorViewExitDialog.findViewById<AppCompatButton>(R.id.btnYes)
        val btnNo = decorViewExitDialog.findViewById<AppCompatButton>(R.id.btnNo)

        dialogUserName.text =
            "Do you want to select this \"" + data.activitesName + "\" Activity ?"

        btnNo.setOnClickListener {
            exitDialog.dismiss()
        }
        imgClose.setOnClickListener {
            exitDialog.dismiss()
        }

        btnYes.setOnClickListener {
            // Passes the dialog and the clicked view on so confirmExisting can dismiss the dialog
            // itself.
            confirmExisting(data, exitDialog,it)

        }

    }

}
