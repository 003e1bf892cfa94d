package com.welrolor.carer.ui.fragments

import android.app.AlertDialog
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
import com.google.android.material.card.MaterialCardView
import com.welrolor.carer.R
import com.welrolor.carer.model.Activities15DayModel
import com.welrolor.carer.model.ActivitiesData
import com.welrolor.carer.model.ActivitiesDiaryResponse
import com.welrolor.carer.model.ContactDetails
import com.welrolor.carer.model.ContactDetailsResponse
import com.welrolor.carer.model.ResidentsModel
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.ui.adapter.ObservationActivityImagesAdapter
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.StaffAdapter
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel
import com.welrolor.carer.utils.Permissions
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkMonth
import com.welrolor.carer.utils.getBool
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment
import java.util.Calendar

class ActivityObsFragment1 : DaggerDialogFragment(), HasAndroidInjector,
    ObservationsImagesAdapter.clickListner {

    private var selectedRadioId: Int? = null
    private var contactIds: String? = null
    private var staffIds: String? = null
    private var staffDetailsData: StaffListDetails? = null

    private var arrayAdapter: StaffAdapter? = null

    private var contactDetails: ArrayList<ContactDetails>? = null


    private var obsActivityImageAdapter: MutableList<ObservationActivityImagesAdapter> = ArrayList()

    private var observationImageAdapter: ObservationsImagesAdapter? = null

    private lateinit var activityDate: TextView
    private lateinit var tvDelivery: TextView
    private lateinit var et_gridItemBottomSheet_note: EditText

    private lateinit var delieveryCard: MaterialCardView

    private lateinit var homeDiaryViewModel: HomeDiaryViewModel

    //image variables
    private var imageFileName: String? = null
    private var imageUri: Uri? = null
    private var checkDateFormat: String = ""

    private var residentsResponse: List<ResidentsModel>? = null

    private var usersAssignedIds = ""
    private var activities15Day: List<ActivitiesData>? = null

    private var commentResidentVText: MutableList<EditText> = ArrayList()
    private var purposeValues: MutableList<AppCompatSpinner> = ArrayList()

    private var ActivitesDate: String? = null
    private lateinit var llNormalInputs: LinearLayout
    private lateinit var llDynamicInputs: LinearLayoutCompat

    private fun onProgressVisibilityChanged(visibility: ProgressVisibility?) {
        if (visibility == ProgressVisibility.VISIBLE) {
            customProgressDialog.show(context!!)
        } else {
            customProgressDialog.dismiss()
        }
    }

    /**
     * A null staff list is ignored and any previously loaded list is kept.
     */
    private fun onStaffListLoaded(staffDetailsData: StaffListDetails?) {
        if (staffDetailsData != null) {
            // Only active staff members can be selected
            staffDetailsData.staffDetailsData.removeIf { !it.IsActive }
            this.staffDetailsData = staffDetailsData
            loadStaffArrayAdapter()
        }
    }

    private fun onContactDetailsLoaded(response: ContactDetailsResponse?) {
        if (response != null) {
            contactDetails = response.details
        }
    }

    private fun onActivitiesDiaryLoaded(response: ActivitiesDiaryResponse?) {
        if (response != null && response.status == true) {
            // The LiveData value is reset to null before the record is shown, so the same response
            // is not handled again on the next delivery of this value.
            homeDiaryViewModel.activitiesDiary1Response.value = null
            // An empty data list leaves the form untouched; only a successful, non-empty response
            // fills it from the record.
            if (response.data.isNotEmpty()) {
                showExistingRecord(false, response.data)
            }
        }
    }

    private fun onResidentsLoaded(residentsResponse: List<ResidentsModel>?) {
        if (residentsResponse != null) {
            this.residentsResponse = residentsResponse
            loadResidentAdapter(null)
        }
    }

    private fun onActivityDetailsLoaded(response: ActivitiesDiaryResponse?) {
        if (response != null && response.status == true) {
            // Assumes a successful response carries at least one record; an empty list would throw
            // here.
            val data = response.data[0]
            // A delivered activity asks for confirmation first; an undelivered one opens straight
            // into the activity view.
            if (getBool(data.IsDelivered)) {
                showConfirmationBox(data)
            } else {
                changeViewActivity1(data)
            }
        }
    }

    private fun on15DayActivitiesLoaded(model: Activities15DayModel?) {
        // Failure is detected by this exact message text, so a change to the server wording would
        // let failed data through.
        if (model != null && model.message != "Data load Failed!") {
            activities15Day = model.data
        }
    }

    private fun on15DayRecordsClick(view: View) {
        // Null means the 15-day data never loaded or loading failed; an empty list still opens the
        // record view.
        if (activities15Day == null) {
            Toast.makeText(context!!, "There are no records found", Toast.LENGTH_LONG).show()
        } else {
            showExistingRecord(true, null)
        }
    }

    private fun onActivityDateClick(view: View) {
        val instance = Calendar.getInstance()
        val dialog = DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                val monthNumber = month + 1
                // Picking a date manually discards any date carried over from a loaded record.
                ActivitesDate = null
                // Day is not zero-padded here, unlike the displayed text; a pick of 5 March 2024
                // gives "2024-<checkMonth(3)>-5" while the label reads "05/<checkMonth(3)>/2024".
                checkDateFormat = "$year-${checkMonth(monthNumber)}-$dayOfMonth"
                if (dayOfMonth < 10) {
                    activityDate.text = "0$dayOfMonth/${checkMonth(monthNumber)}/$year"
                } else {
                    activityDate.text = "$dayOfMonth/${checkMonth(monthNumber)}/$year"
                }
            },
            instance.get(Calendar.YEAR),
            instance.get(Calendar.MONTH),
            instance.get(Calendar.DAY_OF_MONTH)
        )
        // The picker's upper bound is now, so future dates cannot be chosen; the current date is
        // the default.
        dialog.datePicker.maxDate = instance.timeInMillis
        Calendar.getInstance().add(Calendar.YEAR, 100)
        dialog.show()
    }

    private fun onCloseClick(view: View) {
        showExitConfirmDialog()
    }

    private fun onAddImageClick(view: View) {
        // The image picker opens only once storage permissions are granted; otherwise the user is
        // told to allow them.
        if (Permissions(requireActivity()).checkAndRequestPermissions()) {
            imagePickerTypeDialog(null)
        } else {
            Toast.makeText(
                activity,
                resources.getString(R.string.allow_premission_to_store_data),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun onInputModeChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Switching to normal input clears all images, the per-resident comment and purpose
            // fields, and the pending image file and URI, so nothing from the dynamic mode is
            // submitted with the normal note.
            observationImageAdapter?.clearAll()
            llNormalInputs.visibility = View.VISIBLE
            et_gridItemBottomSheet_note.visibility = View.VISIBLE
            llDynamicInputs.visibility = View.GONE
            obsActivityImageAdapter.clear()
            commentResidentVText.clear()
            purposeValues.clear()
            imageFileName = null
            imageUri = null
        } else {
            llNormalInputs.visibility = View.VISIBLE
            et_gridItemBottomSheet_note.visibility = View.GONE
            llDynamicInputs.visibility = View.VISIBLE
            // The per-resident dynamic fields are built only when residents are assigned; with
            // none, the dynamic area is shown empty.
            if (usersAssignedIds.isNotEmpty()) {
                handleDynamicView()
            }
        }
    }

    // The delivery card opens a staff or a professional contact picker, depending on the selected radio option
    private fun handleDelivaeryCard() {
        // The listener is replaced each time the radio option changes, so only the current
        // choice's picker opens. Both pickers share arrayAdapter, so it must be loaded before the
        // card is tapped or the !! calls throw.
        if (selectedRadioId == R.id.staff_user) {
            delieveryCard.setOnClickListener {
                val builder = AlertDialog.Builder(requireContext())
                    .setTitle("Select Staff")
                    .setNeutralButton("CLEAR ALL") { _, _ ->
                        staffIds = ""
                        tvDelivery.text = ""
                        arrayAdapter!!.clearAll()
                    }
                    .setPositiveButton("DONE") { _, _ ->
                        val selectedItems = arrayAdapter!!.selectedItems
                        val selectedId = arrayAdapter!!.selectedId
                        // A null or empty selection clears both the stored ids and the label, the
                        // same as CLEAR ALL.
                        if (!selectedId.isNullOrEmpty()) {
                            // Selected ids are sent as one comma-separated string, e.g. ids 4 and
                            // 9 become "4,9".
                            staffIds = selectedId.joinToString(",")
                            val deliveryText = if (selectedItems.size == 1) {
                                selectedItems.first { it == selectedItems.first() }
                            } else {
                                // Several selections show the first name and a count of the rest,
                                // e.g. three picks show "Anna +2".
                                selectedItems.first() + " +" + (selectedItems.size - 1)
                            }
                            tvDelivery.text = deliveryText
                        } else {
                            staffIds = ""
                            tvDelivery.text = ""
                        }
                    }
                builder.setAdapter(arrayAdapter, null)
                builder.create().show()
            }
        } else if (selectedRadioId == R.id.contacts) {
            delieveryCard.setOnClickListener {
                val builder = AlertDialog.Builder(requireContext())
                    .setTitle("Select Professional Contacts")
                    .setNeutralButton("CLEAR ALL") { _, _ ->
                        contactIds = ""
                        tvDelivery.text = ""
                        arrayAdapter!!.clearAll()
                    }
                    .setPositiveButton("DONE") { _, _ ->
                        val selectedItems = arrayAdapter!!.selectedItems
                        val selectedId = arrayAdapter!!.selectedId
                        if (!selectedId.isNullOrEmpty()) {
                            contactIds = selectedId.joinToString(",")
                            val deliveryText = if (selectedItems.size == 1) {
                                selectedItems.first()
                            } else {
                                selectedItems.first() + " +" + (selectedItems.size - 1)
                            }
                            tvDelivery.text = deliveryText
                        } else {
                            contactIds = ""
                            tvDelivery.text = ""
                        }
                    }
                builder.setAdapter(arrayAdapter, null)
                builder.create().show()
            }
        }
    }

}
