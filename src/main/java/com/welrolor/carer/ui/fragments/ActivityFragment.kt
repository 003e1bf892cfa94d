/*
 * Lets a carer create or edit one activity in a care home's diary, and posts it through a
 * HomeDiaryViewModel shared with the host activity. onCreateView binds the form and wires the
 * spinners, radio group and pickers. It then observes the staff, contact and resident lists and,
 * once residents have arrived, the stored activity record, which it copies into the widgets. User
 * choices are held in fields such as startHour, staffIds, contactIds, usersAssignedIds and the
 * transport, escort and family ids, not read back from widgets, and showSaveDialog builds a
 * HomeDiaryActivityRequest from those fields. A past activity gets a Log Obs button, and a past
 * activity that is also delivered becomes read-only.
 */
package com.welrolor.carer.ui.fragments

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.ContactDetails
import com.welrolor.carer.model.HomeDiaryActivityRequest
import com.welrolor.carer.model.ResidentsModel
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.StaffAdapter
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel
import com.welrolor.carer.utils.ConvertDateTime1
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.checkMonth
import com.welrolor.carer.utils.getBool
import dagger.android.support.DaggerFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Save reads the fields below, not most widgets, so every listener that changes a widget must keep
 * its matching field in step.
 */
class ActivityFragment : DaggerFragment() {

    private lateinit var activityName: TextView
    private lateinit var lltv_activityname: TextInputLayout
    private lateinit var activityDate: TextView
    private lateinit var startHourSpinner: AppCompatSpinner
    private lateinit var startMinSpinner: AppCompatSpinner
    private lateinit var locationTypeSpinner: AppCompatSpinner
    private lateinit var transportationR: AppCompatSpinner
    private lateinit var escortR: AppCompatSpinner
    private lateinit var familyR: AppCompatSpinner
    private lateinit var location: TextView
    private lateinit var lltv_location: TextInputLayout
    private lateinit var btnCancel: Button
    private lateinit var btnSave: Button
    private lateinit var btnLogObs: Button
    /**
     * Hold the chosen spinner entries as text. Null means the placeholder at position 0 is chosen,
     * and validateAndContinue refuses to save while either one is null.
     */
    private var startHour: String? = null
    private var startMin: String? = null
    private lateinit var deliver: TextView
    private lateinit var lltv_deliver: TextInputLayout
    private lateinit var etDetails: EditText
    private lateinit var deliveryGroup: RadioGroup
    private lateinit var tvDelivery: TextView
    private lateinit var delieveryCard: MaterialCardView
    private lateinit var deliverll: LinearLayout
    private lateinit var transportationDetailsll: LinearLayout
    private lateinit var transportationDetails: EditText
    private lateinit var escortNamell: LinearLayout
    private lateinit var escortName: TextView
    private lateinit var lltv_escortName: TextInputLayout
    private lateinit var locationLL: LinearLayout
    private lateinit var residentCard: MaterialCardView
    private lateinit var tvResidents: TextView
    private lateinit var homeDiaryViewModel: HomeDiaryViewModel
    /**
     * Last staff list received, already stripped of inactive staff. It stays null until the
     * ViewModel delivers one, and loadStaffArrayAdapter does nothing while it is null.
     */
    private var staffDetailsData: StaffListDetails? = null
    /**
     * Stored when the ViewModel emits. Nothing reads it until Contacts is picked or a saved
     * contact deliverer is restored.
     */
    private var contactDetails: ArrayList<ContactDetails>? = null
    private var residentsResponse: List<ResidentsModel>? = null
    /**
     * Null for a new entry. It is filled from the loaded record and passed back in the request, so
     * a save after loading carries that record's id.
     */
    private var activityId: Int? = null
    /**
     * One of R.id.staff_user, R.id.contacts or null (free-text deliverer). It decides which list
     * the delivery card opens, which ids save sends and the responsibility code 1, 2 or 3.
     */
    var selectedRadioId: Int? = null
    /**
     * Creator taken from the loaded record. A stored 0 is ignored, and when this is null save
     * sends the logged-in user instead.
     */
    private var createdByUserId: Int? = null
    /**
     * Resident picker, built once residents arrive; the Log Obs flow and the resident card both
     * depend on it.
     */
    var residentArrayAdapter: StaffAdapter?= null
    /**
     * Shared by the staff picker and the contact picker. Whichever loader ran last owns it, and
     * reloading replaces the adapter together with its selection flags.
     */
    var arrayAdapter: StaffAdapter? = null
    /**
     * Comma-joined ids from the delivery picker; for example, picked staff ids 12 and 40 become
     * "12,40". Only the string that matches selectedRadioId is sent.
     */
    private var staffIds: String = ""
    private var contactIds: String = ""
    /**
     * Three states: null means unanswered, 1 means the first real spinner option, 0 means any
     * later option. Save maps them to "true", "false" or null, and the family and escort fields
     * follow the same scheme.
     */
    private var transportationRequiredId: Int? = null
    private var familyRequiredId: Int? = null
    private var escortRequiredId: Int? = null
    private var modifiedByUserId: String = ""
    /**
     * Comma-joined resident ids. An empty string means none are chosen and is sent as null.
     */
    var usersAssignedIds: String = ""
    /**
     * First word of the chosen location entry. Only "Outside" reveals the transport, escort and
     * family questions.
     */
    var locationType: String = "Inside"


    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var preferences: Preferences

    companion object {
        @JvmStatic
        fun newInstance(): ActivityFragment {
            // Takes no arguments; any record to edit reaches the fragment through the
            // activity-scoped HomeDiaryViewModel.
            return ActivityFragment()
        }
    }

    /**
     * Order matters here. initView binds every view before any listener uses it, and
     * handleDeliveryRadioGroup sets staff as the default before handleDelivaeryCard binds the
     * card. LiveData delivers to these view-lifecycle observers only once that lifecycle is
     * started, so stored values are applied after all listeners below are attached.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_activity, container, false)

        initView(root)
        // Scoped to the host activity, so this fragment shares one ViewModel instance, with its
        // lists and loaded record, with the activity and its other fragments.
        homeDiaryViewModel = ViewModelProvider(activity!!, viewModelFactory).get(HomeDiaryViewModel::class.java)

        activityDate.setOnClickListener {
            // The picker opens on today. Because minDate is set to now, a past day cannot be
            // picked, even when editing a record whose date has already passed.
            val calendar = Calendar.getInstance()
            val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                if(dayOfMonth<10){
                    activityDate.setText("0${dayOfMonth}/${(monthOfYear + 1).checkMonth()}/${year}")
                } else{
                    activityDate.setText("${dayOfMonth}/${(monthOfYear + 1).checkMonth()}/${year}")
                }
            }
            val datePickerDialog = DatePickerDialog(
                requireContext(),
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )

            // set current date as min date in Date Picker
            datePickerDialog.datePicker.minDate = System.currentTimeMillis()

            //set future date to max date
            val c = Calendar.getInstance()
            c.add(Calendar.YEAR, 100)
            datePickerDialog.datePicker.maxDate = c.timeInMillis
            datePickerDialog.show()
        }

        startHourSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                // Position 0 is the placeholder. Reading the hours array at the same position
                // assumes the spinner lists that array in order. Clearing the hour also clears the
                // minute and resets its spinner, so an old minute never survives without an hour.
                if (position >= 1) {
                    startHour = resources.getStringArray(R.array.hours)[position]
                } else {
                    startHour = null
                    startMin = null
                    startMinSpinner.setSelection(0)
                }
            }
        }

        startMinSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                if (position >= 1) {
                    // As with the hour, position n maps to entry n of the minutes array, and the
                    // placeholder stores null.
                    startMin = resources.getStringArray(R.array.minutes)[position]
                }else{
                    startMin = null
                }
            }
        }

        locationTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                // Only the first space-separated word is kept; an entry of the form "Outside
                // something" yields "Outside". Any other first word counts as not outside.
                locationType = resources.getStringArray(R.array.location_type)[position].split(" ").first()

                if(locationType == "Outside"){
                    locationLL.visibility = View.VISIBLE
                } else{
                    // Leaving Outside resets the transport, escort and family spinners, their ids
                    // and texts. Hidden answers are therefore never sent with an inside activity.
                    locationLL.visibility = View.GONE
                    transportationR.setSelection(0)
                    transportationRequiredId = null
                    transportationDetails.setText("")
                    transportationDetailsll.visibility = View.GONE
                    escortR.setSelection(0)
                    escortNamell.visibility = View.GONE
                    escortRequiredId = null
                    escortName.setText("")
                    familyR.setSelection(0)
                    familyRequiredId = null
                }
            }
        }

        transportationR.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                // Position 1 stores 1 and shows the details box. A higher position stores 0 and
                // clears the details. Position 0 stores null. In the request these become "true",
                // "false" and null.
                if (position > 0) {
                    if (position == 1){
                        transportationRequiredId = 1
                        transportationDetailsll.visibility = View.VISIBLE
                    } else {
                        transportationRequiredId = 0
                        transportationDetails.setText("")
                        transportationDetailsll.visibility = View.GONE
                    }
                }else if (position == 0){
                    transportationRequiredId = null
                    transportationDetails.setText("")
                    transportationDetailsll.visibility = View.GONE
                }
            }
        }

        escortR.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                // Same three-way mapping as transport: position 1 shows the escort name box, any
                // other position hides it and clears the name.
                if (position > 0) {
                    if (position == 1) {
                        escortNamell.visibility = View.VISIBLE
                        escortRequiredId = 1
                    } else {
                        escortNamell.visibility = View.GONE
                        escortRequiredId = 0
                        escortName.setText("")
                    }
                }else if(position == 0){
                    escortNamell.visibility = View.GONE
                    escortRequiredId = null
                    escortName.setText("")
                }
            }
        }

        familyR.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                // Same mapping with no extra field: 1, 0 or null for position 1, a later position,
                // or the placeholder.
                if (position > 0) {
                    if (position == 1) {
                        familyRequiredId = 1
                    } else {
                        familyRequiredId = 0
                    }
                }else if(position == 0){
                    familyRequiredId = null
                }
            }
        }

        // Tied to the view lifecycle, so it is removed with the view. While active it replaces
        // default back navigation with the cancel-changes dialog.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object:OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitConfirmDialog()
            }
        })

        homeDiaryViewModel.staffDetailsData.observe(viewLifecycleOwner){
            if(it != null){
                // removeIf changes the list inside the emitted object itself, so inactive staff
                // also disappear for anything else holding that object. The adapter is then
                // rebuilt from the filtered list, which replaces arrayAdapter and its selection.
                it.staffDetailsData.removeIf { staff->!staff.IsActive }
                staffDetailsData = it
                loadStaffArrayAdapter()
            }
        }
        homeDiaryViewModel.contactDetailsData.observe(viewLifecycleOwner){
            if(it!=null){
                // Stored only; the contact adapter is built when Contacts is chosen or a saved
                // contact deliverer is restored.
                contactDetails = it.details
            }
        }
        homeDiaryViewModel.residentsResponse.observe(viewLifecycleOwner){
            if(it!=null){

            residentsResponse = it
                // Each resident list builds a fresh resident adapter with nothing selected.
                loadResidentAdapter()

            // Registered from inside the residents observer, so residentArrayAdapter exists before
            // saved participants are restored below.
            homeDiaryViewModel.activitiesDiaryResponse.observe(viewLifecycleOwner){activityResponse->
                if(activityResponse != null){
                    if (activityResponse.status == true){

                        // Only the first entry is read; the list must hold at least one entry when
                        // status is true.
                        val data = activityResponse.data[0]
                        activityId = data.activitesID
                        if (data.createdBy != null) {
                            // A creator of 0 counts as none, leaving createdByUserId null so save
                            // falls back to the logged-in user.
                            if (data.createdBy == 0) {
                                //do nothing
                            }else createdByUserId = data.createdBy
                        }
                        activityName.text = checkIfNotNull(data.activitesName)
                        // The date is requested with the pattern dd/MM/yyyy, the same layout the
                        // picker writes.
                        activityDate.text = ConvertDateTime1(data.activitesDate,"dd/MM/yyyy")
                        startHour = data.activitesTime?.split(":")?.get(0)
                        // The stored hour is parsed as a number and shifted past the placeholder;
                        // "09" becomes 9 and selects position 10. This assumes hour n sits at
                        // position n + 1 of the hours array. A non-numeric hour throws
                        // NumberFormatException.
                        data.activitesTime?.split(":")?.get(0)?.toInt()?.let { it1 -> startHourSpinner.setSelection(it1 + 1) }

                            startMin = data.activitesTime?.split(":")?.get(1)
                            Log.d("^^^^^Activity", startMin!!)
                            val minutes = resources.getStringArray(R.array.minutes)
                            // The minute is found by exact text in the minutes array. A stored
                            // minute with no exact match selects position 1 rather than the
                            // placeholder, and when the spinner callback runs, startMin becomes
                            // that array entry.
                            val index = minutes.indexOf(startMin)
                            Log.d("^^^^^Activity", index.toString())
                            if (index == -1){
                                startMinSpinner.setSelection(1)
                            }else{
                                startMinSpinner.setSelection(index)
                            }


                        location.text = checkIfNotNull(data.activitesLocation)
                        deliver.text = checkIfNotNull(data.deliveredBy)
                        val note = checkIfNotNull(data.note)
                        // Details are filled only when the note is non-empty; otherwise etDetails
                        // keeps whatever text it had.
                        if (note.isNotEmpty()) {
                            etDetails.setText(data.note)
                        }
                        if(!data.interstedParticipants.isNullOrEmpty()){
                            // Saved participant ids are comma-separated; they are passed to the
                            // resident adapter and also kept verbatim as usersAssignedIds for
                            // save.
                            val selectedPresentList = data.interstedParticipants!!.split(",")
                            if(residentArrayAdapter != null){
                                residentArrayAdapter?.setSelection(selectedPresentList)
                                usersAssignedIds = data.interstedParticipants!!
                                val selected = residentArrayAdapter!!.getSelectedItems()
                                val selectCount = selected.count()
                                // Summary text: none gives "", one gives that name, more gives the
                                // first name plus a count. Three picks "A", "B", "C" show as "A
                                // +2". The lambda in first simply returns the first item.
                                val text = if (selectCount == 0)
                                    ""
                                else if (selectCount == 1)
                                    selected.first { it == selected.first()}
                                else
                                    "${selected.first()} +${(selectCount - 1)}"
                                tvResidents.text = text
                            }
                        }

                        if(data.responsibleforDelivery == "1" && data.deliveredBy != null){
                            // Staff selection is restored only when the active staff list has
                            // arrived; otherwise the saved staff ids are kept for save.
                            if (!staffDetailsData?.staffDetailsData.isNullOrEmpty()) {
                                selectedRadioId = R.id.staff_user
                                // check calls the radio listener only when the checked button
                                // changes, and that listener clears staffIds and the adapter
                                // selection. That is why the adapter is rebuilt and the saved
                                // selection applied only after this call.
                                deliveryGroup.check(R.id.staff_user)
                                if(data.deliveredBy!!.isNotEmpty()){
                                    val selectedpresent = data.deliveredBy?.split(",")
                                    loadStaffArrayAdapter()
                                    if (selectedpresent != null) {
                                        arrayAdapter?.setSelection(selectedpresent)
                                        val selected = arrayAdapter?.getSelectedItems()
                                        val selectedIds = arrayAdapter?.getSelectedId()
                                        // When none of the saved ids match the current staff list,
                                        // the selection and summary are left empty.
                                        if(!selectedIds.isNullOrEmpty()){
                                            staffIds = selectedIds.joinToString(",")
                                            val text = if (selected != null && selected.count() == 1) {
                                                selected.let { selectedList ->
                                                    selectedList.first { it == selected.first() }
                                                }
                                            } else {
                                                "${selected?.first()} +${selected?.count()?.minus(1)}"
                                            }
                                            tvDelivery.text = text
                                        } else {
                                            staffIds = ""
                                            tvDelivery.text = ""
                                        }
                                    }
                                }
                            } else {
                                selectedRadioId = R.id.staff_user
                                deliveryGroup.check(R.id.staff_user)
                                // Assigned after check because the listener fired by check would
                                // otherwise wipe it. The saved ids are then sent unchanged on
                                // save, although tvDelivery stays blank.
                                staffIds = data.deliveredBy!!
                            }
                        }else if (data.responsibleforDelivery == "2" && data.deliveredBy != null){
                            // Contacts are restored only once the contact list has arrived.
                            // Otherwise nothing about the deliverer is restored here, and the
                            // radio group keeps its current choice.
                            if (!contactDetails.isNullOrEmpty()) {
                                selectedRadioId = R.id.contacts
                                deliveryGroup.check(R.id.contacts)
                                if(data.deliveredBy!!.isNotEmpty()){
                                    val selectedpresent = data.deliveredBy?.split(",")
                                    loadContactArrayAdapter()
                                    if (selectedpresent != null) {
                                        arrayAdapter?.setSelection(selectedpresent)
                                        val selected = arrayAdapter?.getSelectedItems()
                                        val selectedIds = arrayAdapter?.getSelectedId()
                                        if(!selectedIds.isNullOrEmpty()){
                                            contactIds = selectedIds.joinToString(",")
                                            val text = if (selected != null && selected.count() == 1) {
                                                selected.let { selectedList ->
                                                    selectedList.first { it == selected.first() }
                                                }
                                            } else {
                                                "${selected?.first()} +${selected?.count()?.minus(1)}"
                                            }
                                            tvDelivery.text = text
                                        } else{
                                            contactIds = ""
                                            tvDelivery.text = ""
                                        }
                                    }
                                }
                            }
                        }else{
                            // Any other responsibility code with a non-empty deliverer is shown as
                            // free text. check(R.id.other) runs the radio listener's else branch,
                            // which also sets selectedRadioId to null.
                            if(!data.deliveredBy.isNullOrEmpty()){
                                deliverll.visibility = View.GONE
                                lltv_deliver.visibility = View.VISIBLE
                                selectedRadioId = null
                                deliveryGroup.check(R.id.other)
                                deliver.text = data.deliveredBy
                                arrayAdapter?.clearAll()
                                contactIds = ""
                                tvDelivery.text = ""
                                staffIds = ""
                                tvDelivery.text = ""
                            }
                        }

                        val formatter = SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss",
                            Locale.getDefault()
                        )
                        // The stored date must match this pattern exactly, or parse throws
                        // ParseException. The comparison includes the time of day, so an activity
                        // earlier today already counts as past.
                        val date1: Date = formatter.parse(data.activitesDate)
                        val currentDate = Date()
                        // Log Obs and the read-only lock are applied only to activities whose
                        // date has already passed.
                        if (date1.before(currentDate)){ //show log obs button.
                            btnLogObs.visibility = View.VISIBLE
                            btnLogObs.setOnClickListener {
                                // The branch depends on the record's saved participants, not on
                                // the current picker. With none saved, residents must be chosen
                                // first, and their ids go to the observation dialog; with some
                                // saved, the dialog gets null.
                                if (data.interstedParticipants.isNullOrEmpty()){
                                    if (usersAssignedIds.isEmpty()){
                                        Toast.makeText(requireContext(),"Please select residents",Toast.LENGTH_LONG).show()
                                    } else {
                                        // Any dialog already shown under the same tag is removed
                                        // first, so the new one does not stack on top of an old
                                        // one.
                                        val oldFrag = activity?.supportFragmentManager!!.findFragmentByTag("ACTIVITY_OBS1")
                                        val oldTrans = activity?.supportFragmentManager!!.beginTransaction()
                                        if (oldFrag != null) {
                                            oldTrans.remove(oldFrag)
                                        }
                                        oldTrans.addToBackStack(null)
                                        oldTrans.commit()
                                        ActivityObsFragment1.newInstance(usersAssignedIds).show(requireActivity().supportFragmentManager, "ACTIVITY_OBS1")
                                    }
                                } else {
                                    val oldFrag = activity?.supportFragmentManager!!.findFragmentByTag("ACTIVITY_OBS1")
                                    val oldTrans = activity?.supportFragmentManager!!.beginTransaction()
                                    if (oldFrag != null) {
                                        oldTrans.remove(oldFrag)
                                    }
                                    oldTrans.addToBackStack(null)
                                    oldTrans.commit()
                                    ActivityObsFragment1.newInstance(null).show(requireActivity().supportFragmentManager, "ACTIVITY_OBS1")
                                }
                            }
                        }
                            // Positions 0 and 1 assume the location type array lists the Inside
                            // entry first and the Outside entry second. The state is reset here as
                            // well, so the fields are right before the spinner callback runs.
                            if (data.locationType.equals("Inside")) {
                                locationType = "Inside"
                                locationTypeSpinner.setSelection(0)
                                locationLL.visibility = View.GONE
                                transportationR.setSelection(0)
                                transportationRequiredId = null
                                transportationDetails.setText("")
                                transportationDetailsll.visibility = View.GONE
                                escortR.setSelection(0)
                                escortNamell.visibility = View.GONE
                                escortRequiredId = null
                                escortName.setText("")
                                familyR.setSelection(0)
                                familyRequiredId = null
                            }else if (data.locationType.equals("Outside")){
                                locationType = "Outside"
                                locationTypeSpinner.setSelection(1)
                                locationLL.visibility = View.VISIBLE
                                // true, false and null select positions 1, 2 and 0, matching the
                                // listener's mapping, so the callback that follows stores the same
                                // id.
                                if (data.IsTransportationRequired== true){
                                    transportationR.setSelection(1)
                                    transportationRequiredId = 1
                                    transportationDetails.setText(checkIfNotNull(data.TransportationDetails))
                                    transportationDetailsll.visibility = View.VISIBLE
                                }else if(data.IsTransportationRequired == false){
                                        transportationR.setSelection(2)
                                        transportationRequiredId = 0
                                        transportationDetails.setText("")
                                        transportationDetailsll.visibility = View.GONE
                                    }else{
                                        transportationR.setSelection(0)
                                        transportationRequiredId = null
                                        transportationDetails.setText("")
                                        transportationDetailsll.visibility = View.GONE
                                    }
                                // Same restore rule as transport; a known escort also fills in the
                                // escort name.
                                if (data.IsEscortRequired== true){
                                    escortR.setSelection(1)
                                    escortNamell.visibility = View.VISIBLE
                                    escortRequiredId = 1
                                    escortName.text = checkIfNotNull(data.escortName)
                                }
                                else if(data.IsEscortRequired == false){
                                        escortR.setSelection(2)
                                        escortNamell.visibility = View.GONE
                                        escortRequiredId = 0
                                        escortName.setText("")
                                    }else{
                                        escortR.setSelection(0)
                                        escortNamell.visibility = View.GONE
                                        escortRequiredId = null
                                        escortName.setText("")
                                    }
                                // true and false select positions 1 and 2. For null, only the id
                                // is cleared and the spinner position is left unchanged.
                                if(data.IsFamilyMeeting == true){
                                    familyR.setSelection(1)
                                    familyRequiredId = 1
                                } else if(data.IsFamilyMeeting == false){
                                        familyR.setSelection(2)
                                        familyRequiredId = 0
                                    } else {
                                        familyRequiredId = null
                                    }
                            }

                        if (date1.before(currentDate)){
                            // A past activity that getBool reports as delivered is locked. Inputs
                            // are disabled and greyed, and save and cancel are hidden, so it can
                            // no longer be edited from here.
                            if(getBool(data.IsDelivered)){
                                activityName.isEnabled = false
                                activityName.setTextColor(resources.getColor(R.color.lightGray))
                                lltv_activityname.isEnabled = false
                                activityDate.isEnabled = false
                                activityDate.setTextColor(resources.getColor(R.color.lightGray))
                                startHourSpinner.isEnabled = false
                                startMinSpinner.isEnabled = false
                                location.isEnabled = false
                                lltv_location.isEnabled = false
                                location.setTextColor(resources.getColor(R.color.lightGray))
                                deliveryGroup.isEnabled = false
                                // Every child of deliveryGroup is cast to RadioButton; a child of
                                // another type would throw ClassCastException.
                                for(i in 0 until deliveryGroup.childCount){
                                    val v = deliveryGroup.getChildAt(i)
                                    (v as RadioButton).isEnabled = false
                                }
                                delieveryCard.isEnabled = false
                                tvDelivery.setTextColor(resources.getColor(R.color.lightGray))
                                deliver.isEnabled = false
                                deliver.setTextColor(resources.getColor(R.color.lightGray))
                                etDetails.isEnabled = false
                                etDetails.setTextColor(resources.getColor(R.color.lightGray))
                                locationTypeSpinner.isEnabled = false
                                transportationR.isEnabled = false
                                transportationDetails.isEnabled = false
                                transportationDetails.setTextColor(resources.getColor(R.color.lightGray))
                                escortR.isEnabled = false
                                escortName.isEnabled = false
                                escortName.setTextColor(resources.getColor(R.color.lightGray))
                                familyR.isEnabled = false
                                // The resident card stays enabled when no residents are assigned.
                                // Residents can then still be picked, which Log Obs requires when
                                // the record has none.
                                if (usersAssignedIds.isNotEmpty()){
                                    residentCard.isEnabled = false
                                }
                                btnCancel.visibility = View.GONE
                                btnSave.visibility = View.GONE

                            } else {
                                // A past activity that is not delivered stays editable.
                                btnCancel.visibility = View.VISIBLE
                                btnSave.visibility = View.VISIBLE
                            }

                        }else{
                            // A future activity cannot log observations yet.
                            btnLogObs.visibility = View.GONE
                            btnCancel.visibility = View.VISIBLE
                            btnSave.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        }

        handleDeliveryRadioGroup()
        handleResidentCard()
        handleDelivaeryCard()
        return root
    }

    /**
     * Binds the card according to selectedRadioId at the moment of the call, so the radio listener
     * calls it again after each switch. When selectedRadioId is neither staff nor contacts, no
     * listener is set here.
     */
    private fun handleDelivaeryCard() {
        if(selectedRadioId == R.id.staff_user) {
            delieveryCard.setOnClickListener {
                AlertDialog.Builder(requireContext())
                    .setTitle("Select Staff")
                    .setNeutralButton("CLEAR ALL") { dialog, which ->
                        staffIds = ""
                        tvDelivery.text = ""
                        // arrayAdapter must already be loaded when the card is tapped; the !!
                        // throws if the staff list never arrived.
                        arrayAdapter!!.clearAll()
                    }
                    .setPositiveButton("DONE") { dialog, which ->
                        val selected = arrayAdapter!!.getSelectedItems()
                        val selectedIds = arrayAdapter!!.getSelectedId()
                        // Picked ids are joined with commas, and the summary uses the same "first
                        // +n" form as the resident card.
                        if(!selectedIds.isNullOrEmpty()){
                            staffIds = selectedIds.joinToString(",")
                            val text = if (selected.count() == 1) {
                                selected.let { selectedList ->
                                    selectedList.first { it == selected.first() }
                                }
                            } else {
                                "${selected.first()} +${selected.count() - 1}"
                            }
                            tvDelivery.text = text
                        } else {
                            staffIds = ""
                            tvDelivery.text = ""
                        }
                    }.setAdapter(arrayAdapter, null)
                .create()
                .show()
            }
        } else if (selectedRadioId == R.id.contacts) {
        delieveryCard.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle("Select Professional Contacts")
                .setNeutralButton("CLEAR ALL") { dialog, which ->
                    contactIds = ""
                    tvDelivery.text = ""
                    // Same precondition as the staff picker: the contact adapter must be loaded
                    // before the card is used.
                    arrayAdapter!!.clearAll()
                }
                .setPositiveButton("DONE") { dialog, which ->
                    val selected = arrayAdapter!!.getSelectedItems()
                    val selectedIds =  arrayAdapter!!.getSelectedId()
                    if(!selectedIds.isNullOrEmpty()){
                        // Contact ids are joined the same way as staff ids, and stored only in
                        // contactIds.
                        contactIds = selectedIds.joinToString(",")
                        val text = if (selected.count() == 1) {
                            selected.let { selectedList ->
                                selectedList.first { it == selected.first() }
                            }
                        } else {
                            "${selected.first()} +${selected.count() - 1}"
                        }
                        tvDelivery.text = text
                    } else {
                        contactIds = ""
                        tvDelivery.text = ""
                    }
                }.setAdapter(arrayAdapter, null)
                .create()
                .show()
        }
    }
    }

    private fun initView(root: View) {
        // Binds every view from fragment_activity; onCreateView calls this before any listener or
        // observer touches these fields.
        activityName = root.findViewById(R.id.text_activityname)
        lltv_activityname = root.findViewById(R.id.lltext_activityname)
        activityDate = root.findViewById(R.id.tvActivityDate)
        startHourSpinner = root.findViewById(R.id.spinner_start_hours)
        startMinSpinner= root.findViewById(R.id.spinner_start_minutes)
        location = root.findViewById(R.id.location)
        locationTypeSpinner = root.findViewById(R.id.location_type_spinner)
        locationLL = root.findViewById(R.id.transportation_ll)
        lltv_location = root.findViewById(R.id.lltext_location)
        transportationR =
            root.findViewById(R.id.transportation_spinner)
        transportationDetailsll =
            root.findViewById(R.id.transportationDetailsll)
        transportationDetails = root.findViewById(R.id.transportationDetails)
        escortR = root.findViewById(R.id.escort_spinner)
        escortNamell =
            root.findViewById(R.id.escort_namell)
        escortName = root.findViewById(R.id.escortnameTV)
        lltv_escortName =
            root.findViewById(R.id.lltext_escortname)
        familyR = root.findViewById(R.id.family_spinner)
        deliver = root.findViewById(R.id.deliver)
        lltv_deliver = root.findViewById(R.id.lltext_deliver)
        etDetails = root.findViewById(R.id.etDetails)
        btnSave = root.findViewById(R.id.btnSaveAsDraft)
        btnCancel = root.findViewById(R.id.btnCancel)
        btnLogObs = root.findViewById(R.id.btnLog)
        deliveryGroup = root.findViewById(R.id.delivery_radio_group)
        delieveryCard = root.findViewById(R.id.delivery_material_card)
        tvDelivery = root.findViewById(R.id.deliveryText)
        deliverll = root.findViewById(R.id.ll_delivery)
        residentCard = root.findViewById(R.id.resident_material_card)
        tvResidents = root.findViewById(R.id.select_summary_resident_name)

        // Save first runs validation, which opens the save confirmation only if every check
        // passes; Cancel asks before leaving.
        btnSave.setOnClickListener { validateAndContinue() }
        btnCancel.setOnClickListener { showExitConfirmDialog() }
    }

    /**
     * A modal confirmation before leaving. Because it is not cancelable, only its buttons or the
     * close icon dismiss it.
     */
    private fun showExitConfirmDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(context!!)
        builder.setCancelable(false)
        val view:View = LayoutInflater.from(context!!).inflate(R.layout.dialog_cancel_changes,
            null, false)
        builder.setView(view)

        val exitDialog = builder.create()
        val window = exitDialog.window
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exitDialog.show()

        val close = view.findViewById(R.id.img_CancelChangesDialog_close) as ImageView
        val header = view.findViewById(R.id.text_dialog_name) as TextView
        // The view with id btnYes is held as btnNo and finishes the host activity. The view with
        // id btnNo only dismisses, as does the close icon.
        val btnNo = view.findViewById<AppCompatButton>(R.id.btnYes)
        val btnYes = view.findViewById<AppCompatButton>(R.id.btnNo)
        header.text = "Do you wish to cancel the changes?"
        btnYes.setOnClickListener {
            exitDialog.dismiss()
        }
        close.setOnClickListener {
            exitDialog.dismiss()
        }
        btnNo.setOnClickListener {
            exitDialog.dismiss()
            // Finishes the whole host activity rather than popping this fragment, so anything
            // unsaved is dropped.
            requireActivity().finish()
        }
    }

    /**
     * Runs the checks in order and reports only the first failure. Name and location are trimmed
     * first, so whitespace alone fails. Time needs both spinners past their placeholder.
     */
    private fun validateAndContinue() {
                if(TextUtils.isEmpty(activityName.text.trim())) {
                    Toast.makeText(context!!, "Please enter activity name", Toast.LENGTH_LONG)
                        .show()
                }
                else if(TextUtils.isEmpty(location.text.trim())) {
                    Toast.makeText(context!!, "Please enter location", Toast.LENGTH_LONG)
                        .show()
                }
                else if(activityDate.text.isNullOrEmpty()) {
                    Toast.makeText(context!!, "Please select date", Toast.LENGTH_LONG).show()
                }
                else if(startHour==null || startMin==null) {
                     Toast.makeText(context!!, "Please select time", Toast.LENGTH_LONG).show()
                }
                else{
                        showSaveDialog()
                }
    }

    /**
     * Reuses the cancel-changes layout with a save header. As in the exit dialog, the view with id
     * btnYes triggers the action and the one with id btnNo only dismisses.
     */
    private fun showSaveDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(context!!)
        builder.setCancelable(false)
        val view:View = LayoutInflater.from(context!!).inflate(R.layout.dialog_cancel_changes,
            null, false)
        builder.setView(view)

        val exitDialog = builder.create()
        val window = exitDialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exitDialog.show()

        val close = view.findViewById(R.id.img_CancelChangesDialog_close) as ImageView
        val header = view.findViewById(R.id.text_dialog_name) as TextView
        val btnNo = view.findViewById<AppCompatButton>(R.id.btnYes)
        val btnYes = view.findViewById<AppCompatButton>(R.id.btnNo)
        header.text = "Do you wish to save the changes?"

        btnYes.setOnClickListener {
            exitDialog.dismiss()
        }
        close.setOnClickListener {
            exitDialog.dismiss()
        }
        btnNo.setOnClickListener {
            exitDialog.dismiss()

            // The date is sent exactly as displayed, in day/month/year form from either the picker
            // or the restored record.
            val endhDate = activityDate.text.toString()
            val place = location.text.toString()
            val activityname = activityName.text.toString()
            // Built from the stored spinner entries; entries "09" and "30" give "09:30".
            // Validation already ensured neither part is null.
            val activityTime = "$startHour:$startMin"
            // Staff and contacts send comma-joined ids; the free-text choice sends whatever is
            // typed in deliver.
            val peopleAssigned : String = if(selectedRadioId == R.id.staff_user){
                staffIds
            } else if (selectedRadioId == R.id.contacts){
                contactIds
            } else{
                deliver.text.toString()
            }
            val careHomeID = homeDiaryViewModel.careHomeID
            val userIds = if (usersAssignedIds.isEmpty()) null else usersAssignedIds
            val description = etDetails.text.trim().toString()
            val activityHour = startHour.toString()
            // Codes 1, 2 and 3 line up with the responsibleforDelivery values "1", "2" and
            // anything else that the restore code reads.
            val responsibilityFor = when(selectedRadioId) {
                R.id.staff_user -> 1
                R.id.contacts -> 2
                else -> 3
            }
            val activityMin = startMin.toString()
            val loginUserID = preferences.loginUserID
            // Keeps the original creator when editing, and uses the logged-in user for a new
            // entry.
            val userID = createdByUserId?.toString() ?: preferences.loginUserID
            // Null ids become null here, so an unanswered question is not sent as "false".
            val transportRequired = transportationRequiredId?.let { if(it==1) "true" else "false" }
            val transportDetails = transportationDetails.text.toString()
            val escortRequired = escortRequiredId?.let { if(it==1) "true" else "false" }
            val escortDetails = escortName.text.toString()
            val isFamilyActivity = familyRequiredId?.let { if(it==1) "true" else "false" }

            val activityPostData : HomeDiaryActivityRequest
                    = HomeDiaryActivityRequest(
                activityId,
                activityname,
                endhDate,
                activityMin,
                activityHour,
                activityTime,
                place,
                peopleAssigned,
                "",
                careHomeID,
                description,
                userID,
                loginUserID,
                null,
                userIds,
                responsibilityFor,
                locationType,
                transportRequired,
                transportDetails,
                escortRequired,
                escortDetails,
                isFamilyActivity
            )
            // Only posts; this fragment does not observe the result.
            homeDiaryViewModel.postHomeDiaryActivityData(activityPostData)
        }
    }

    /**
     * The resident picker. residentArrayAdapter must be built, from the residents observer, before
     * the card is tapped, or the !! calls throw.
     */
    private fun handleResidentCard() {
        residentCard.setOnClickListener {
            AlertDialog.Builder(requireContext()).setTitle("Select User")
                .setNeutralButton("CLEAR ALL"){dialog, which->
                    usersAssignedIds = ""
                    tvResidents.text = ""
                    residentArrayAdapter!!.clearAll()
                }
                .setPositiveButton("DONE") { _, _ ->
                    val selected = residentArrayAdapter!!.getSelectedItems()
                    val selectedIds = residentArrayAdapter!!.getSelectedId()
                    if(!selectedIds.isNullOrEmpty()){
                        // Stores comma-joined resident ids. Clearing the picker or finishing with
                        // nothing picked sets this back to "", which save sends as null.
                        usersAssignedIds = selectedIds.joinToString(",")
                        val text = if (selected.count() == 1) {
                            selected.let { selectedList ->
                                selectedList.first { it == selected.first() }
                            }
                        } else {
                            "${selected.first()} +${selected.count() - 1}"
                        }
                        tvResidents.text = text
                    } else {
                        usersAssignedIds = ""
                        tvResidents.text = ""
                    }
                }.setAdapter(residentArrayAdapter, null).create().show()

        }
    }

    private fun handleDeliveryRadioGroup() {
        // Sets the default directly without firing the listener, so no lists are cleared or loaded
        // at this point.
        selectedRadioId = R.id.staff_user

        deliveryGroup.setOnCheckedChangeListener { _, checkedId ->
            selectedRadioId = checkedId

            // Switching between staff and contacts clears both id strings and the summary, then
            // loads the matching list into the shared adapter. Ids from one list are therefore
            // never sent as the other kind.
            when (checkedId) {
                R.id.contacts -> {
                    deliverll.visibility = View.VISIBLE
                    lltv_deliver.visibility = View.GONE
                    deliver.text = ""
                    arrayAdapter?.clearAll()
                    tvDelivery.text = ""
                    contactIds = ""
                    staffIds = ""
                    loadContactArrayAdapter()
                    // Rebinds the card so it opens the contact list and writes contactIds.
                    handleDelivaeryCard()
                }
                R.id.staff_user -> {
                    deliverll.visibility = View.VISIBLE
                    lltv_deliver.visibility = View.GONE
                    deliver.text = ""
                    arrayAdapter?.clearAll()
                    tvDelivery.text = ""
                    contactIds = ""
                    staffIds = ""
                    loadStaffArrayAdapter()
                    handleDelivaeryCard()
                }
                else -> {
                    tvDelivery.text = ""
                    deliverll.visibility = View.GONE
                    lltv_deliver.visibility = View.VISIBLE
                    // Any other button means the free-text deliverer: the picker is hidden, the
                    // text field shown, and save sends deliver's text with responsibility 3.
                    selectedRadioId = null
                    contactIds = ""
                    staffIds = ""
                }
            }
        }
    }

    /**
     * Labels and ids are built in the same order, so index i refers to one staff member in both.
     * The BooleanArray starts all false, and the label has a leading space and the role in
     * brackets.
     */
    private fun loadStaffArrayAdapter() {
        staffDetailsData?.let {
            arrayAdapter = StaffAdapter(requireContext(), it.staffDetailsData.map {
                " ${it.fullName} (${
                    checkIfNotNull(
                        it.staffrolename
                    )
                })"
            }.toList(), BooleanArray(it.staffDetailsData.size), it.staffDetailsData.map { it.staffPersonalInfoID.toString() }.toList())
        }
    }

    /**
     * Contact labels come from usrName and ids from professionalContactID, in matching order, with
     * nothing selected at first.
     */
    private fun loadContactArrayAdapter() {
        contactDetails?.let {
            arrayAdapter = StaffAdapter(
                requireContext(), it.map { it.usrName }.toList(), BooleanArray(it.size), it.map { it.professionalContactID.toString() }.toList())
        }
    }

    /**
     * Labels join first and last name with a space, and ids come from enquiryID. These ids are
     * what usersAssignedIds and the restored participant list hold.
     */
    private fun loadResidentAdapter() {
        residentsResponse?.let {
            residentArrayAdapter = StaffAdapter(requireContext(), it.map { it.firstName + " " + it.lastName }.toList(),
                BooleanArray(it.size), it.map{it.enquiryID}.toList())
        }
    }

}
