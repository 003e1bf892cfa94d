/*
 * Collects a visitor appointment for a resident or a staff member, either blank or prefilled from
 * a stored record, and sends it through the shared HomeDiaryViewModel. onCreateView inflates the
 * layout and binds the views, then observes three LiveData sources: the staff list and the
 * resident list feed the person spinner, and the visitor record fills the form and restores the
 * chosen person. Spinner listeners copy each choice into nullable fields and keep the end time
 * after the start time, clearing or locking the end spinners when it is not. Save runs
 * validateAndContinue, whose confirm dialog builds the request from those fields; Cancel and Back
 * open a dialog that finishes the host activity.
 */
package com.welrolor.carer.ui.fragments

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.HomeDiaryVisitorRequest
import com.welrolor.carer.model.ResidentsModel
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.BasicSpinnerAdapter
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel
import com.welrolor.carer.utils.ConvertDateTime1
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.checkMonth
import com.welrolor.carer.utils.isEmailValid
import dagger.android.support.DaggerFragment
import java.util.Calendar
import javax.inject.Inject

class VisitorFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Obtained in onCreateView from the activity scope, so it is shared with anything else scoped
     * to the host activity, and a value its LiveData already holds is delivered as soon as each
     * observer is registered.
     */
    private lateinit var homeDiaryViewModel: HomeDiaryViewModel

    private lateinit var appointmentForSpinner: AppCompatSpinner
    private lateinit var resOrStaffSpinner: AppCompatSpinner
    private lateinit var resOrStaffll: LinearLayout
    private lateinit var stfOrResTextView: TextView
    private lateinit var firstName: TextView
    private lateinit var lltv_firstname: TextInputLayout
    private lateinit var lastName: TextView
    private lateinit var lltv_lastname: TextInputLayout
    private lateinit var email: TextView
    private lateinit var lltv_email: TextInputLayout
    private lateinit var phone: TextView
    private lateinit var lltv_phone: TextInputLayout
    private lateinit var address: TextView
    private lateinit var lltv_address: TextInputLayout
    private lateinit var location: TextView
    private lateinit var lltv_location: TextInputLayout
    private lateinit var appointmentDate: TextView
    private lateinit var startHourSpinner: AppCompatSpinner
    private lateinit var startMinSpinner: AppCompatSpinner
    private lateinit var endHourSpinner: AppCompatSpinner
    private lateinit var endMinSpinner: AppCompatSpinner
    private lateinit var etDetails: EditText
    private lateinit var btnSave: Button
    private lateinit var btnCancel: Button

    /**
     * Set only from a loaded visitor record; showSaveDialog treats a non-null value as edit mode,
     * sending visitorId as the appointment id and keeping this user as creator instead of the
     * logged-in one.
     */
    private var createdByUserId: Int? = null
    /**
     * 1 means resident and 2 means staff, matching the positions the loaded record selects in
     * appointmentForSpinner; null means nothing is chosen and blocks saving.
     */
    private var appointmentForType: Int? = null
    /**
     * Holds the chosen resident's enquiryID, while staffId holds staffPersonalInfoID converted to
     * text, so both can be matched as text against their lists whether a record arrives before or
     * after its list.
     */
    private var residentId: String? = null
    private var staffId: String? = null
    /**
     * Time parts chosen in the four time spinners; null means the placeholder at position 0 is
     * selected. The end pair is optional, but once endHour is set, validation requires endMin.
     */
    private var startHour: Int? = null
    private var startMin: Int? = null
    private var endHour: Int? = null
    private var endMin: Int? = null
    /**
     * Latest lists from the view model, kept so positions in the person spinner can be mapped back
     * to ids; position i in that spinner is entry i of whichever list built its adapter.
     */
    private var residentsResponse: List<ResidentsModel>? = null
    private var staffDetailsData: StaffListDetails? = null
    private var visitorId:Int ? = null
    private var modifiedByUserId: String = ""

    @Inject
    lateinit var preferences: Preferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_visitor, container, false)
        initView(view)
        homeDiaryViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            HomeDiaryViewModel::class.java
        )

        // Stores the staff list and, if a loaded record already named a staff member, moves the
        // person spinner to that person's position. The loop does not stop at the first match, so
        // with duplicate ids the last one wins.
        homeDiaryViewModel.staffDetailsVisitorData.observe(viewLifecycleOwner) {

            if (it != null) {
                staffDetailsData = it
                if (staffId != null) {
                    for ((i, data) in it.staffDetailsData.withIndex()) {
                        if (data.staffPersonalInfoID.toString() == staffId) {
                            resOrStaffSpinner.setSelection(i)
                        }
                    }
                }
            }
        }

        // Works like the staff observer but matches on enquiryID. A record may arrive before or
        // after either list; whichever arrives later does the matching, and the type listener
        // below also re-selects by id.
        homeDiaryViewModel.residentsResponse.observe(viewLifecycleOwner) {
            it?.let {
                residentsResponse = it
                if (residentId != null) {
                    for ((i, data) in it.withIndex()) {
                        if (data.enquiryID == residentId) {
                            resOrStaffSpinner.setSelection(i)
                        }
                    }
                }
            }
        }

        // Fills the form from the first element of a successful response. A non-zero resident id
        // takes precedence over the staff id; selecting position 1 or 2 in appointmentForSpinner
        // makes its listener build the person adapter, and that listener keeps the id stored here
        // instead of defaulting to the first entry.
        homeDiaryViewModel.visitorResponse.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.status == true) {
                    val data = it.data[0]
                    visitorId = data.internalAppointmentID
                    createdByUserId = data.FKUserID
                    val residentId = data.FKResidentID
                    val staffId = data.FKStaffID
                    if (residentId != null && residentId != 0) {
                        appointmentForType = 1
                        this.residentId = data.FKResidentID.toString()
                        resOrStaffll.visibility = View.VISIBLE
                        appointmentForSpinner.setSelection(1)
                    } else if (staffId != null && staffId != 0) {
                        appointmentForType = 2
                        this.staffId = data.FKStaffID.toString()
                        resOrStaffll.visibility = View.VISIBLE
                        appointmentForSpinner.setSelection(2)
                    }
                    firstName.setText(data.visitorFirstName.checkIfNotNull())
                    lastName.setText(data.visitorLastName.checkIfNotNull())
                    email.setText(data.visitorEmail.checkIfNotNull())
                    phone.setText(data.visitorMobile.checkIfNotNull())
                    address.setText(data.visitorAddress.checkIfNotNull())
                    location.setText(data.location.checkIfNotNull())

                    appointmentDate.setText(ConvertDateTime1(data.appointmentDate, "dd/MM/yyyy"))

                    // Times arrive as hour:minute text and the spinners hold a placeholder at
                    // position 0, so each value is placed at value + 1. For example, an
                    // appointmentStartTime of 09:30 gives startHour 9 at position 10 and startMin
                    // 30 at position 31.
                    this.startHour = data.appointmentStartTime?.split(":")?.get(0)?.toInt()
                    startHourSpinner.setSelection(this.startHour!!.plus(1))

                    this.startMin = data.appointmentStartTime?.split(":")?.get(1)?.toInt()
                    startMinSpinner.setSelection(this.startMin!!.plus(1))

                    // The end time is optional; the end spinners are unlocked only when the record
                    // has one, otherwise they stay locked as initView left them.
                    if (data.appointmentEndTime != null) {
                        endHourSpinner.isEnabled = true
                        endMinSpinner.isEnabled = true

                        this.endHour = data.appointmentEndTime?.split(":")?.get(0)?.toInt()
                        endHourSpinner.setSelection(this.endHour!!.plus(1))

                        this.endMin = data.appointmentEndTime?.split(":")?.get(1)?.toInt()
                        endMinSpinner.setSelection(this.endMin!!.plus(1))
                    }

                    // Only a non-empty note replaces the current text of the details box.
                    if (data.note.checkIfNotNull().isNotEmpty()) {
                        etDetails.setText(data.note)
                    }

                }
            }
        }

        // Decides what the person spinner lists by the label text of the selected entry in the
        // appointmentFor array. For Staff or Resident, nothing changes while that list is not
        // loaded or is empty, so the previous type and ids stay in place.
        appointmentForSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Going back to the placeholder clears the type and both ids and hides the person
                // row, which validation then rejects.
                if (resources.getStringArray(R.array.appointmentFor)[p2] == "Select") {
                    resOrStaffll.visibility = View.GONE
                    appointmentForType = null
                    residentId = null
                    staffId = null
                } else if (resources.getStringArray(R.array.appointmentFor)[p2] == "Staff") {

                    if (!staffDetailsData?.staffDetailsData.isNullOrEmpty()) {
                        val adapter = BasicSpinnerAdapter(
                            requireContext(),
                            staffDetailsData!!.staffDetailsData.map { listData ->
                                listData.fullName
                            }.toMutableList()
                        )
                        resOrStaffSpinner.adapter = adapter
                        stfOrResTextView.text = getString(R.string.staffname)
                        resOrStaffll.visibility = View.VISIBLE
                        appointmentForType = 2
                        // Choosing staff drops any resident id, so the staff id is the only person
                        // sent.
                        residentId = null
                        // A staff member already set (e.g. by a loaded record) is kept and shown;
                        // otherwise the first one is the default.
                        staffId = staffId ?: staffDetailsData!!.staffDetailsData[0].staffPersonalInfoID.toString()
                        // indexOfFirst gives -1 when the id is not in the list; coerceAtLeast(0)
                        // turns that into the first row, so setSelection always gets a valid
                        // position.
                        resOrStaffSpinner.setSelection(staffDetailsData!!.staffDetailsData.indexOfFirst { it.staffPersonalInfoID.toString() == staffId }.coerceAtLeast(0))
                    }
                } else if (resources.getStringArray(R.array.appointmentFor)[p2] == "Resident" &&
                    context != null) {

                    if (!residentsResponse.isNullOrEmpty()) {
                        val adapter = BasicSpinnerAdapter(
                            requireContext(),
                            residentsResponse!!.map { listData ->
                                "${listData.firstName} ${listData.lastName}"
                            }.toMutableList()
                        )
                        resOrStaffSpinner.adapter = adapter
                        stfOrResTextView.text = getString(R.string.residentname)
                        resOrStaffll.visibility = View.VISIBLE
                        appointmentForType = 1
                        // Same as the staff list: a resident already set is kept and shown, else the
                        // first one is the default.
                        residentId = residentId ?: residentsResponse!![0].enquiryID
                        // Same -1 to 0 fallback as the staff list.
                        resOrStaffSpinner.setSelection(residentsResponse!!.indexOfFirst { it.enquiryID == residentId }.coerceAtLeast(0))
                    }
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

        }

        resOrStaffSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // Maps the chosen position back to an id from the list of the current type, so the
            // adapter and the stored list must hold the same entries in the same order.
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (appointmentForType == 1) {
                    residentId = residentsResponse!![p2].enquiryID
                } else if (appointmentForType == 2) {
                    staffId = staffDetailsData!!.staffDetailsData[p2].staffPersonalInfoID.toString()
                } else {
                    residentId = null
                    staffId = null
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

        }

        // Opens a picker that starts at today; apart from a loaded record, the chosen day written
        // here is the only way the date text changes.
        appointmentDate.setOnClickListener {
            // Creating a DatePickerDialog
            val calendar = Calendar.getInstance() // Creating a calendar instance
            val year = calendar[Calendar.YEAR] // Getting the current year
            val month = calendar[Calendar.MONTH] // Getting the current month
            val day = calendar[Calendar.DAY_OF_MONTH] // Getting the current day
            val datePickerDialog = DatePickerDialog(
                requireContext(),
                { _, year, monthOfYear, dayOfMonth ->
                    val month = monthOfYear + 1 // January is 0
                    // The day is zero-padded by hand and the month goes through checkMonth; for
                    // day 5 with monthOfYear 2 the text starts with 05 and checkMonth receives 3.
                    if (dayOfMonth < 10) appointmentDate.text =
                        "0$dayOfMonth/${checkMonth(month)}/$year"
                    else appointmentDate.text = "$dayOfMonth/${checkMonth(month)}/$year"
                },
                year,
                month,
                day
            )
            datePickerDialog.datePicker.minDate = System.currentTimeMillis() // to avoid selecting past dates only future dates.
            val calendar1 = Calendar.getInstance()
            calendar1.add(Calendar.YEAR, 100)
            datePickerDialog.datePicker.maxDate = calendar1.timeInMillis // Setting max date to 100 year later
            datePickerDialog.show() // Launching the DatePickerDialog
        }

        // Position 0 is the placeholder; a real hour is read from the hours array. With no start
        // minute, the first real minute is preselected, which fires the minute listener and
        // unlocks the end hour. If an end time exists and now falls before the start, it is
        // cleared: an earlier end hour clears both end parts and locks the end minute, and an
        // equal hour with an end minute at or before the start minute clears only that minute, so
        // start 10:30 with end 10:15 drops the 15.
        startHourSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 >= 1) {
                    this@VisitorFragment.startHour =
                        resources.getStringArray(R.array.hours)[p2].toInt()
                    if (startMin != null) {
                        if (endHour != null || endMin != null) {
                            if ((endHour != null && endHour!! < startHour!!)) {
                                this@VisitorFragment.endHour = null
                                this@VisitorFragment.endMin = null
                                endHourSpinner.setSelection(0)
                                endHourSpinner.isEnabled = true
                                endMinSpinner.setSelection(0)
                                endMinSpinner.isEnabled = false
                                Toast.makeText(
                                    requireContext(),
                                    "Please enter a valid date",
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                            } else if (endHour != null && endMin != null) {
                                if (endHour!! == startHour!!) {
                                    if (endMin!! <= startMin!!) {
                                        this@VisitorFragment.endMin = null
                                        endMinSpinner.setSelection(0)
                                        Toast.makeText(
                                            requireContext(),
                                            "Please enter a valid date",
                                            Toast.LENGTH_LONG
                                        )
                                            .show()
                                    }
                                }
                            }
                        } else endHourSpinner.isEnabled = true
                    } else {
                        startMin = resources!!.getStringArray(R.array.minutes)[1].toInt()
                        startMinSpinner.setSelection(1)
                    }
                } else {
                    // Unsetting the start hour also wipes the end time and locks both end
                    // spinners, since an end time is only checked against a full start time.
                    startHour = null
                    endHour = null
                    endMin = null
                    endHourSpinner.setSelection(0)
                    endHourSpinner.isEnabled = false
                    endMinSpinner.setSelection(0)
                    endMinSpinner.isEnabled = false
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }

        // Runs the same end-time checks as the start hour listener but clears without a toast, and
        // does not preselect an hour when none is set.
        startMinSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 >= 1) {
                    this@VisitorFragment.startMin =
                        resources.getStringArray(R.array.minutes)[p2].toInt()

                    if (startHour != null) {
                        if (endHour != null || endMin != null) {
                            if ((endHour != null && endHour!! < startHour!!)) {
                                this@VisitorFragment.endHour = null
                                this@VisitorFragment.endMin = null
                                endHourSpinner.setSelection(0)
                                endHourSpinner.isEnabled = true
                                endMinSpinner.setSelection(0)
                                endMinSpinner.isEnabled = false
                            } else if (endHour != null && endMin != null) {
                                if (endHour!! == startHour!!) {
                                    if (endMin!! <= startMin!!) {
                                        this@VisitorFragment.endMin = null
                                        endMinSpinner.setSelection(0)
                                    }
                                }
                            }
                        } else endHourSpinner.isEnabled = true
                    }
                } else {
                    // Unsetting the start minute wipes and locks the end time just as the hour
                    // placeholder does.
                    startMin = null
                    endHour = null
                    endMin = null
                    endHourSpinner.setSelection(0)
                    endHourSpinner.isEnabled = false
                    endMinSpinner.setSelection(0)
                    endMinSpinner.isEnabled = false
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }

        // Accepts an end hour only when it is not before startHour; this spinner is unlocked only
        // once a start time is set, so startHour is expected here. An earlier hour resets both end
        // parts and locks the end minute.
        endHourSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 >= 1) {
                    this@VisitorFragment.endHour = resources.getStringArray(R.array.hours)[p2].toInt()
                    if (endHour!! < startHour!!) {
                        this@VisitorFragment.endHour = null
                        endHourSpinner.setSelection(0)
                        this@VisitorFragment.endMin = null
                        endMinSpinner.setSelection(0)
                        endMinSpinner.isEnabled = false
                        Toast.makeText(
                            requireContext(),
                            "Please enter a valid date",
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // With equal hours the stored end minute must be later than startMin, so
                        // 14:20 to 14:20 is cleared; otherwise the minute spinner is unlocked for
                        // a choice.
                        if (endHour == startHour) {
                            if (endMin != null && endMin!! <= startMin!!) {
                                this@VisitorFragment.endMin = null
                                endMinSpinner.setSelection(0)
                                Toast.makeText(
                                    requireContext(),
                                    "Please enter a valid date",
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                            } else endMinSpinner.isEnabled = true
                        } else {
                            // A later end hour allows any minute, so when no end minute is set the
                            // first real minute is preselected to complete the end time.
                            endMinSpinner.isEnabled = true
                            if (endMin == null) {
                                this@VisitorFragment.endMin =
                                    resources!!.getStringArray(R.array.minutes)[1].toInt()
                                endMinSpinner.setSelection(1)
                            }
                        }
                    }
                } else {
                    // The placeholder clears the whole end time, so the appointment is then saved
                    // with no end.
                    endHour = null
                    endMin = null
                    endMinSpinner.isEnabled = false
                    endMinSpinner.setSelection(0)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }

        // Rejects an end minute at or before the start minute only when both hours are equal; with
        // a later end hour every minute is accepted. Position 0 clears the value.
        endMinSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 >= 1) {
                    this@VisitorFragment.endMin =
                        resources.getStringArray(R.array.minutes)[p2].toInt()
                    if (startHour == endHour && endMin!! <= startMin!!) {
                        this@VisitorFragment.endMin = null
                        endMinSpinner.setSelection(0)
                        Toast.makeText(
                            requireContext(),
                            "Please enter a valid date",
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                } else {
                    this@VisitorFragment.endMin = null
                    endMinSpinner.setSelection(0)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }

        // Registered against the view lifecycle and enabled from the start, so while this view
        // exists Back does not leave directly but goes through the exit dialog.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showExitConfirmDialog()
                }
            },
        )

        return view
    }

    /**
     * Binds every view field from the inflated layout and must run before any observer or listener
     * in onCreateView touches them. The end spinners start locked until a start time exists.
     */
    private fun initView(view: View) {

        appointmentForSpinner = view.findViewById(R.id.appointment)
        resOrStaffSpinner = view.findViewById(R.id.stfOrRes_spinner)
        stfOrResTextView = view.findViewById(R.id.stfOrRes)
        resOrStaffll = view.findViewById(R.id.ll_resOrStaff)
        firstName = view.findViewById(R.id.text_firstname)
        lltv_firstname = view.findViewById(R.id.lltext_firstname)
        lastName = view.findViewById(R.id.text_lastname)
        lltv_lastname = view.findViewById(R.id.lltext_lastname)
        email = view.findViewById(R.id.text_email)
        lltv_email = view.findViewById(R.id.lltext_email)
        phone = view.findViewById(R.id.text_phone)
        lltv_phone = view.findViewById(R.id.lltext_phone)
        address = view.findViewById(R.id.text_address)
        lltv_address = view.findViewById(R.id.lltext_address)
        location = view.findViewById(R.id.location)
        lltv_location = view.findViewById(R.id.lltext_location)
        appointmentDate = view.findViewById(R.id.tvAppointmentDate)
        startHourSpinner = view.findViewById(R.id.spinner_start_hours)
        startMinSpinner = view.findViewById(R.id.spinner_start_minutes)
        endHourSpinner = view.findViewById(R.id.spinner_end_hours)
        endMinSpinner = view.findViewById(R.id.spinner_end_minutes)
        endHourSpinner.isEnabled = false
        endMinSpinner.isEnabled = false
        etDetails = view.findViewById(R.id.etDetails)
        btnSave = view.findViewById(R.id.btnSaveAsDraft)
        btnCancel = view.findViewById(R.id.btnCancel)

        btnSave.setOnClickListener {
            validateAndContinue()
        }

        btnCancel.setOnClickListener {
            showExitConfirmDialog()
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown as a toast; the save dialog
     * opens only when every check passes. Last name and address are not required, and phone and
     * email are checked only when filled in.
     */
    private fun validateAndContinue() {
        val appternment = appointmentForType

        when {
            appternment == null -> {
                Toast.makeText(
                    requireContext(),
                    "Please select Appointment for",
                    Toast.LENGTH_LONG
                ).show()
            }
            // Rejects a chosen type when neither a resident id nor a staff id is held.
            appointmentForType != null && residentId == null && appointmentForType != null && staffId == null -> {
                if (residentId == null)
                    Toast.makeText(requireContext(), "Please select resident", Toast.LENGTH_LONG)
                        .show() else Toast.makeText(
                    requireContext(),
                    "Please select staff",
                    Toast.LENGTH_LONG
                ).show()
            }
            TextUtils.isEmpty(firstName.text.trim()) -> {
                Toast.makeText(
                    requireContext(),
                    "Please enter visitor first name",
                    Toast.LENGTH_LONG
                ).show()
            }
            TextUtils.isEmpty(location.text.trim()) -> {
                Toast.makeText(
                    requireContext(),
                    "Please enter location",
                    Toast.LENGTH_LONG
                ).show()
            }
            appointmentDate.text.isNullOrEmpty() -> {
                Toast.makeText(
                    requireContext(),
                    "Please select appointment date",
                    Toast.LENGTH_LONG
                ).show()
            }
            // The start time needs both parts; the end time is optional, but an end hour without a
            // minute is refused next.
            startHour == null || startMin == null -> {
                Toast.makeText(
                    requireContext(),
                    "Please select appointment start time",
                    Toast.LENGTH_LONG
                ).show()
            }
            endHour != null && endMin == null -> {
                Toast.makeText(
                    requireContext(),
                    "Please select appointment end time",
                    Toast.LENGTH_LONG
                ).show()
            }
            // The trimmed phone text must be 11 to 15 characters long: 10 characters fails here
            // and 16 fails the next check. Characters are counted, not digits.
            phone.text.isNotEmpty() && (phone.text.trim().toString().length < 11) -> {
                Toast.makeText(
                    requireContext(),
                    "Visitor Mobile Number must be minimum 11 digits and maximum 16 digits",
                    Toast.LENGTH_LONG
                ).show()
            }
            phone.text.isNotEmpty() && (phone.text.trim().toString().length >= 16) -> {
                Toast.makeText(
                    requireContext(),
                    "Visitor Mobile Number must be minimum 11 digits and maximum 16 digits",
                    Toast.LENGTH_LONG
                ).show()
            }
            // Email format is checked only for non-empty text, using isEmailValid on the trimmed
            // value.
            email.text.isNotEmpty() && !email.text.trim().toString()
                .isEmailValid() -> {
                Toast.makeText(
                    requireContext(),
                    "Visitor Email is invalid",
                    Toast.LENGTH_LONG
                ).show()
            }
            else -> showSaveDialog()
        }
    }

    /**
     * Asks for confirmation before posting. The dialog cannot be dismissed by touching outside it
     * or by Back, and its window background is made transparent so only the inflated layout's own
     * drawing shows.
     */
    private fun showSaveDialog() {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setCancelable(false)
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_cancel_changes, null, false)
        dialogBuilder.setView(dialogView)
        val alertDialog: AlertDialog = dialogBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()

        val cancelChangesDialogClose = dialogView.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val desc = dialogView.findViewById<TextView>(R.id.text_dialog_name)
        val yesButton = dialogView.findViewById<AppCompatButton>(R.id.btnYes)
        val noButton = dialogView.findViewById<AppCompatButton>(R.id.btnNo)
        desc.text = "Do you wish to save the changes?"

        noButton.setOnClickListener {
            alertDialog.dismiss()
        }
        cancelChangesDialogClose.setOnClickListener {
            alertDialog.dismiss()
        }
        yesButton.setOnClickListener {
            alertDialog.dismiss()
            // Builds the request from the fragment fields: a loaded record keeps visitorId and its
            // creator, while a new one sends 0 and the logged-in user as creator. Times go both as
            // separate parts and as joined text without padding, so 9 hours and 5 minutes become
            // 9:5; the joined end time is null when no end hour is set.
            val request = HomeDiaryVisitorRequest(
                InternalAppointmentID = if (createdByUserId != null) visitorId else 0,
                appointmentForType.toString(),
                residentId,
                homeDiaryViewModel.careHomeID,
                staffId,
                preferences.loginUserID, //user id
                "1",
                firstName.text.trim().toString(),
                lastName.text.trim().toString(),
                email.text.trim().toString(),
                phone.text.trim().toString(),
                address.text.trim().toString(),
                appointmentDate.text.toString(),
                startMin.toString(),
                startHour.toString(),
                endMin.toString(),
                endHour.toString(),
                "$startHour:$startMin",
                if (endHour != null) "$endHour:$endMin" else null,
                location.text.toString(),
                etDetails.text.trim().toString(),
                if (createdByUserId != null) createdByUserId?.toString() else preferences.loginUserID,
                preferences.loginUserID,
                true
            )
            homeDiaryViewModel.postHomeDiaryData(request)
        }
    }


    /**
     * Reuses the confirmation layout with a cancel prompt. Yes finishes the host activity,
     * dropping every unsaved field, while No and the close icon only dismiss the dialog.
     */
    private fun showExitConfirmDialog() {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setCancelable(false)
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_cancel_changes, null, false)
        dialogBuilder.setView(dialogView)
        val alertDialog: AlertDialog = dialogBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()

        val cancelChangesDialogClose = dialogView.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val desc = dialogView.findViewById<TextView>(R.id.text_dialog_name)
        val yesButton = dialogView.findViewById<AppCompatButton>(R.id.btnYes)
        val noButton = dialogView.findViewById<AppCompatButton>(R.id.btnNo)
        desc.text = "Do you wish to cancel the changes?"

        noButton.setOnClickListener {
            alertDialog.dismiss()
        }
        cancelChangesDialogClose.setOnClickListener {
            alertDialog.dismiss()
        }
        yesButton.setOnClickListener {
            alertDialog.dismiss()
            requireActivity().finish()
        }
    }

    /**
     * Takes no arguments; a stored visitor reaches the form only through the view model's
     * visitorResponse.
     */
    companion object {
        @JvmStatic
        fun newInstance() = VisitorFragment()
    }

}
