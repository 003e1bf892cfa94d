package com.welrolor.carer.ui.fragments

import android.app.DatePickerDialog
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.welrolor.carer.R
import com.welrolor.carer.model.ActivitiesData
import com.welrolor.carer.model.ContactDetails
import com.welrolor.carer.model.ReqDiaryExsitingModel
import com.welrolor.carer.model.ResidentsModel
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.ui.adapter.ObservationActivityImagesAdapter
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.utils.Permissions
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.checkMonth
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment
import java.util.Calendar

class ActivityObsFragment : DaggerDialogFragment(), HasAndroidInjector, ObservationsImagesAdapter.clickListner {

    private lateinit var observationsViewModel: ObservationsViewModel

    private var residentsResponse: MutableList<ResidentsModel>? = null
    private var activities15Day: MutableList<ActivitiesData>? = null
    private var staffDetailsData: StaffListDetails? = null
    private var contactDetails: ArrayList<ContactDetails>? = null
    private var observationImageAdapter: ObservationsImagesAdapter? = null


    private var ActivitesDate: String? = null

    private lateinit var activityDate: TextView

    private lateinit var location: TextView

    private lateinit var llNormalInputs: LinearLayout

    private lateinit var et_gridItemBottomSheet_note: EditText

    private lateinit var llDynamicInputs: LinearLayoutCompat

    private lateinit var activityName: TextView

    private var usersAssignedIds = ""

    private var startHour: String? = null
    private var startMin: String? = null

    private var imageUri: Uri? = null
    private var imageFileName: String? = null

    private var obsActivityImageAdapter: MutableList<ObservationActivityImagesAdapter> = ArrayList()
    private var commentResidentVText: MutableList<EditText> = ArrayList()
    private var purposeValues: MutableList<AppCompatSpinner> = ArrayList()

    private var checkDateFormat = ""



    // Observes this LiveData for as long as the fragment's view lives.

    private inline fun <T> LiveData<T>.observeResponse(crossinline callback: (T) -> Unit) {
        val observer = Observer<T> { result ->
            callback(result)
        }
        observe(viewLifecycleOwner, observer)
    }

// Function to track progress
    private fun showProgress(visibility: ProgressVisibility) {
        // Any state other than VISIBLE dismisses the dialog.
        if (visibility == ProgressVisibility.VISIBLE) {
            customProgressDialog.show(context!!)
        } else {
            customProgressDialog.dismiss()
        }
    }

// observer

    private fun observerStuff() {
        // Load Staff Data
        observationsViewModel.staffList.observeResponse {
            it?.let {
                // Inactive staff are dropped from the list in place before it is stored, so the
                // staff adapter only ever offers active staff.
                it.staffDetailsData.removeIf {lists->
                    !lists.isActive
                }
                staffDetailsData = it
                loadStaffArrayAdapter()
            }
        }

        // Residents Data Load

        observationsViewModel.residentList.observeResponse {
            // Every new resident list rebuilds the resident adapter with no preselection.
            it?.let {

                residentsResponse = it.residentList
                loadResidentAdapter(null)
            }
        }

        // Load Contact Details

        observationsViewModel.contactDetails.observeResponse {
            it?.let {
                contactDetails = it.details
            }
        }

        // Observe Existing Record

        observationsViewModel.activitiesDiaryResponse.observeResponse {

            it?.let {
                if (it.status == true) {

                    // Clears the value once handled so a re-delivered value (for example after the
                    // view is recreated) does not reopen the existing-record view a second time.
                    observationsViewModel.activitiesDiaryResponse.value = null

                    if (it.data.isNotEmpty()) {
                        showExistingRecord(false, it.data)
                    }
                }
            }
        }

        // Load Allocated Days

        observationsViewModel.activities15Day.observeResponse { it1 ->
            it1?.let {
                // A failed load is signalled only by this exact message text; on failure the last
                // good list is kept, and if none ever loaded the View Record button reports no
                // records.
                if (it.message != "Data load Failed!") {
                    activities15Day =
                        (it.data as MutableList<ActivitiesData>?)
                }
            }
        }
    }

// Looks up an existing activity when the name or location field loses focus

    private fun handleDateEvents() {
        with (activityName) {
            setOnFocusChangeListener { _, hasFocus ->
                if (this@with.isEnabled && !hasFocus) {
                    // Empty date, name or location fields and an unset start time are sent as null
                    // rather than as empty strings or "null:null".
                    observationsViewModel.fetchExsistingActivity(
                        ReqDiaryExsitingModel(
                            if (checkDateFormat.isEmpty()) null else checkDateFormat,
                            if (startHour != null && startMin != null) "$startHour:$startMin" else null,
                            if (location?.text!!.isEmpty()) null else location?.text.toString(),
                            if (text!!.isEmpty()) null else text.toString(),
                            preferences.careHomeID.toInt()
                        )
                    )
                }
            }
        }

         with (location) {
            setOnFocusChangeListener { _, hasFocus ->
                if (this@with.isEnabled && !hasFocus) {
                    // Unlike the name field, this lookup sends every value as it stands, so an
                    // empty field goes as an empty string and an unset start time as "null:null".
                    observationsViewModel.fetchExsistingActivity(
                        ReqDiaryExsitingModel(
                            checkDateFormat,
                            "$startHour:$startMin",
                            location?.text.toString(),
                            activityName?.text.toString(),
                            preferences.careHomeID.toInt()
                        )
                    )
                }
            }
        }
    }

// Opens a date picker for the activity date, then looks up an existing activity for the picked date
    private fun handleActivityDate() {
        with(activityDate) {
            setOnClickListener {
                val c = Calendar.getInstance()
                val year = c[Calendar.YEAR]
                val month = c[Calendar.MONTH]
                val day = c[Calendar.DAY_OF_MONTH]
                // The picker opens on today's date, not on the date already shown.
                val datePickerDialog = DatePickerDialog(
                    requireContext(),
                    { _, year, monthOfYear, dayOfMonth ->
                        val month2 = monthOfYear + 1
                        // A newly picked date discards any date held from an earlier record.
                        ActivitesDate = null
                        // Stored as year-month-day for the lookup request while the field shows
                        // day/month/year; the picker's month is zero-based, so March arrives as 2
                        // and becomes 3.
                        checkDateFormat = year.toString() + "-" + checkMonth(month2) + "-" + dayOfMonth
                        // Single-digit days are zero-padded on screen, so the 5th shows as
                        // "05/03/2024"; the stored lookup date keeps the day unpadded, as
                        // "2024-03-5".
                        if (dayOfMonth < 10) {
                            text = "0$dayOfMonth/" + checkMonth(month2) + "/$year"
                        } else
                            text = "$dayOfMonth/" + checkMonth(month2) + "/$year"

                        // Every confirmed pick triggers a lookup, even when name and location are
                        // still empty.
                        observationsViewModel.fetchExsistingActivity(
                            ReqDiaryExsitingModel(
                                checkDateFormat,
                                "$startHour:$startMin",
                                location.text.toString(),
                                activityName.text.toString(),
                                preferences.careHomeID.toInt()
                            )
                        )
                    },
                    year,
                    month,
                    day
                )
                // The picker is capped at the moment it opens, so only today or earlier can be
                // chosen.
                datePickerDialog.datePicker.maxDate = c.timeInMillis
                val yearMax = Calendar.getInstance()
                yearMax.add(Calendar.YEAR, 100)
                datePickerDialog.show()
            }
        }
    }

// observing ui button click

    private fun handleButtonClick(
        ivAddActivityImage: View,
        switchNormal: CompoundButton,
        tvNotes: View,
        tvViewRecord: View
    ) {

        //->Asks for storage permissions, then opens the image picker
        with(ivAddActivityImage) {
            setOnClickListener {
                // The picker opens only when the permission check passes; otherwise the user is
                // told to allow storage access.
                if (Permissions(requireActivity()).checkAndRequestPermissions()) {
                    imagePickerTypeDialog(null)
                } else {
                    Toast.makeText(
                        activity,
                        this@ActivityObsFragment.resources.getString(R.string.allow_premission_to_store_data),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        // Switching between normal and per-resident input discards what was entered in the other
        // mode.
        with(switchNormal) {
            setOnCheckedChangeListener { _, isChecked ->

                if(isChecked) {

                    // Turning normal mode on clears the shared images, the per-resident image
                    // adapters, comment fields, purpose spinners and the pending image, so nothing
                    // from per-resident mode is saved with a normal entry.
                    observationImageAdapter?.clearAll()
                    llNormalInputs.visibility = View.VISIBLE
                    et_gridItemBottomSheet_note.visibility = View.VISIBLE
                    obsActivityImageAdapter.clear()

                    llDynamicInputs.visibility = View.GONE
                    obsActivityImageAdapter.clear()
                    commentResidentVText.clear()
                    purposeValues.clear()
                    imageFileName = null
                    imageUri = null

                }else {

                    llNormalInputs.visibility = View.VISIBLE
                    et_gridItemBottomSheet_note.visibility = View.GONE
                    llDynamicInputs.visibility = View.VISIBLE
                    // Per-resident inputs are built only once residents have been assigned; with
                    // none, the dynamic area stays empty.
                    if (usersAssignedIds.isNotEmpty()) {
                        handleDynamicView()
                    }
                }
            }
        }

        with(tvNotes) {
            setOnClickListener {
                // The notes dialog opens only when a resident name and a category name are set;
                // the notes come from the first sub-category entry.
                observationsViewModel.residantName?.let { residantName ->
                    observationsViewModel.selectedObservationCat!!.familyAppCategoryName?.let { categoryName ->
                        showNotesDialog(
                            residantName,
                            categoryName,
                            checkIfNotNull(observationsViewModel
                                .selectedObservationCat?.subCategoryDetailsList
                                ?.first()?.notes)
                        )
                    }
                }
            }
        }

        with(tvViewRecord) {
            setOnClickListener {
                // Only a list that never loaded counts as no records; a loaded but empty list
                // still opens the record view.
                if (activities15Day == null) {

                    Toast.makeText(this@ActivityObsFragment.context!!, "There are no records found", Toast.LENGTH_LONG)
                        .show()
                    return@setOnClickListener
                }
                showExistingRecord(true, null)
            }
        }
    }
}
