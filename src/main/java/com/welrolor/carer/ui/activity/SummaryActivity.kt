/*
 * Shows the handover summaries for one care home and lets the user filter them by care home, date
 * and residents, and view, edit or delete manual handovers. onCreate runs initView, starts the
 * SummaryViewModel fetches and observes its LiveData. When the care-home list arrives, the
 * observer fills the spinner and sends the first summary request. Each filter action builds a new
 * summaryRequest and calls fetchHandoverSummary, and the handoverSummaryResponse observer draws
 * the list. An edit goes from onEditHandoverClick to fetchManualHandover, then to the edit
 * observer, the bottom sheet and showSaveDialog, and finally to updateManualHandOver, whose result
 * observer loads the list again. A delete follows the same pattern through showDeleteDialog and
 * deleteManualHandOver. CareHomeID, selectedResidentID and summaryRequest hold the current filter
 * across all these paths.
 */
package com.welrolor.carer.ui.activity

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.CareHomes
import com.welrolor.carer.model.Details
import com.welrolor.carer.model.GroupResponse
import com.welrolor.carer.model.HandoverSummaryRequest
import com.welrolor.carer.model.ManualHandOverEditRespone
import com.welrolor.carer.model.ManualHandoverDelete
import com.welrolor.carer.model.ManualHandoverReqModel
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.BasicSpinnerAdapter
import com.welrolor.carer.ui.adapter.EditStaffAdapter
import com.welrolor.carer.ui.adapter.HandoverSummaryAdapter
import com.welrolor.carer.ui.adapter.ImagesDisplayView
import com.welrolor.carer.ui.adapter.MultiResidentSpinnerAdapter
import com.welrolor.carer.ui.adapter.MultiResidentSpinnerEdit
import com.welrolor.carer.ui.fragments.MediaViewFragment
import com.welrolor.carer.ui.viewmodel.SummaryViewModel
import com.welrolor.carer.utils.ConvertDateFormat
import com.welrolor.carer.utils.ConvertDateFormat2
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.checkMonth

import dagger.android.support.DaggerAppCompatActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

/**
 * The summary adapter receives this activity as both its ImagesDisplayView and its click listener,
 * so taps on images, PDFs, edit and delete come back here. Only displayImages, onEditHandoverClick
 * and onDeleteHandoverClick do anything; the navigation callbacks at the end have empty bodies.
 */
class SummaryActivity : DaggerAppCompatActivity(), ImagesDisplayView, HandoverSummaryAdapter.OnItemClickListener {

    lateinit var tvnodata: TextView
    lateinit var progressBar: ProgressBar
    lateinit var recyclerView_Summary: RecyclerView
    lateinit var llBack: LinearLayout
    lateinit var selectDate: TextView
    lateinit var clearFilter: TextView
    private lateinit var selectResident: MaterialCardView
    lateinit var summaryViewModel: SummaryViewModel
    lateinit var spFeedbackFilter: AppCompatSpinner
    lateinit var tvProfileNm: TextView
    /**
     * Holds the last request sent. Swipe-refresh and the update and delete observers send it again
     * so the list keeps its current filters. It stays null until the care-home list arrives or the
     * user changes a filter.
     */
    var summaryRequest: HandoverSummaryRequest? = null
    /**
     * Runs parallel to residentIDs: index i of each list describes the same resident. Index 0 is
     * always the "All Residents" entry, whose ID is 0.
     */
    private val residentNames = mutableListOf<String>()
    private val residentIDs = mutableListOf<Int>()

    private var residentList = listOf<String>()
    /**
     * Holds one checked flag per entry in residentNames and is shared with the filter dialog, so
     * the checks survive between openings. It is created only in the residents observer, with
     * index 0 checked.
     */
    private lateinit var selectedResidentNames: BooleanArray
    var summaryAdapter: HandoverSummaryAdapter? = null
    /**
     * Holds the care-home list in spinner order, so a spinner position indexes it directly to find
     * careHomeID.
     */
    var arrayAdapter: List<CareHomes>? = null

    private var selectedResidentString = ""
    /**
     * Holds the resident IDs sent with the summary request, joined by commas. The value "0" goes
     * with the "All Residents" label.
     */
    private var selectedResidentID = "0"
    /**
     * Holds the location names shown in the spinner, in the same order as arrayAdapter so that
     * positions match.
     */
    var arrayList: ArrayList<String>? = ArrayList()
    private lateinit var tvResidents: TextView

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Caches the staff groups from allgroupResponse. The edit sheet reads this field when it opens
     * to list groups.
     */
    var staffGroup: List<GroupResponse> = ArrayList()
    /**
     * Stays -1 until initView reads it from preferences. After that, the care-home spinner
     * replaces it.
     */
    var CareHomeID = -1
    /**
     * Caches the staff details from the view model. The edit sheet uses it to list users when a
     * handover is assigned by user.
     */
    var staffName: List<Details>? = ArrayList()
    private lateinit var noInternet: ConstraintLayout
    /**
     * Holds the edit sheet that is currently open. A new sheet dismisses it first, and the save
     * and exit flows close it through this field.
     */
    private var manualHandoverDialog: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_summary)

        // dagger-android injects the fields during super.onCreate, so viewModelFactory and
        // preferences can be used from this point on.
        summaryViewModel =
            ViewModelProvider(this, viewModelFactory)[SummaryViewModel::class.java]

        // Must run before the observers below, because they write to the views that initView
        // binds, and it also sets CareHomeID from preferences.
        initView()

        // Today's date in dd/MM/yyyy, the same format that selectDate shows and that
        // getSelectedDate expects.
        val currentDate = SimpleDateFormat(
            "dd/MM/yyyy",
            Locale.ENGLISH
        ).format(Calendar.getInstance().time)

        // Converts today's date once to yyyy-MM-dd. The care-home observer captures this value for
        // the first summary request.
        val finalDate = getSelectedDate(currentDate)

        //Date
        selectDate.text =
            SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(
                Calendar.getInstance().time
            )

        // Turns the refresh spinner off at once, because progressBar shows loading instead. The
        // last request is sent again only if one exists.
        findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh_Summary).setOnRefreshListener {
            findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh_Summary).isRefreshing = false
            if (summaryRequest != null) {
                summaryViewModel.fetchHandoverSummary(summaryRequest!!)
            }
        }

        // Residents

        summaryViewModel.fetchResidents(this.preferences.careHomeID)
        summaryViewModel.fetchShiftObservationLookUp(this.preferences.careHomeID, "2")

        summaryViewModel.fetchCareHomes()
        summaryViewModel.fetchStaffGroup()

        // Rebuilds the two parallel resident lists from the response. A null or empty response
        // leaves the earlier lists and selection as they were.
        summaryViewModel.residentsResponse.observe(this, Observer { item ->
            val residentData = item?.residentObj
            if (!residentData.isNullOrEmpty()) {
                // Display residents
                residentNames.clear()
                residentIDs.clear()
                residentNames.add("All Residents")
                residentIDs.add(0)
                for (resident in residentData) {
                    val residentName = resident.firstName + " " + resident.lastName
                    residentNames.add(residentName)
                    // The resident's enquiryID is the ID that goes into the request. The !! means
                    // a resident without one throws here.
                    residentIDs.add(resident.enquiryID!!)
                }
                residentList = residentNames
                // A new resident list resets the filter selection to "All Residents" only, sized
                // to match the new list.
                selectedResidentNames = BooleanArray(residentList.size)
                selectedResidentNames[0] = true
            }

        })

        // The dialog needs selectedResidentNames, which exists only after residents have loaded,
        // so clicks before then do nothing.
        selectResident.setOnClickListener {
            if (residentNames.isNotEmpty()) {
                showResidentsDialog()
            }
        }

        //Carehome View
        summaryViewModel.cahomesResponse.observe(this, Observer { response ->
            // When response is not null
            val careHomes = response?.homecaresList

            // Only a non-empty care-home list fills the spinner and sends the first request. A
            // null or empty list leaves the screen unchanged.
            if (!careHomes.isNullOrEmpty()) {
                // When care Homes list is not empty

                arrayAdapter = careHomes
                for (homes in careHomes) {
                    // Appends every location name in list order, so spinner position i shows the
                    // name for arrayAdapter[i].
                    arrayList!!.add(homes.locationName)
                }

                val arrayAdapter = BasicSpinnerAdapter(
                    this,
                    arrayList!!
                )
                spFeedbackFilter.adapter = arrayAdapter

                // Fetch summary list
                summaryRequest = HandoverSummaryRequest(
                    CareHomeID,
                    this.preferences.loginUserID,
                    finalDate,
                    false,
                    "0"
                )
                summaryViewModel.fetchHandoverSummary(summaryRequest!!)
            }
        })


        // Only VISIBLE and GONE change the bar; any other value leaves its visibility as it was.
        summaryViewModel.loadingVisibility.observe(this, Observer {
            if (it == ProgressVisibility.VISIBLE) {
                progressBar.visibility = View.VISIBLE
            } else if (it == ProgressVisibility.GONE) {
                progressBar.visibility = View.GONE
            }
        })

        // Shows the no-internet layout when the status is false and hides it when the status is
        // true.
        summaryViewModel.internetStatus.observe(this, Observer { status ->

            if (status) {
                noInternet.visibility = View.GONE
            } else {
                noInternet.visibility = View.VISIBLE
            }
        })
        // These lists are only cached here. An edit sheet that is already open does not pick up
        // values that arrive later.
        summaryViewModel.allgroupResponse!!.observe(this, Observer {
            staffGroup = it
        })
        summaryViewModel.staffName!!.observe(this, Observer {
            staffName = it
        })
        // An edit response opens the bottom sheet only when its status is true. Otherwise nothing
        // is shown.
        summaryViewModel.manualHandOverEditRespone.observe(this, Observer { respone ->
            if (respone.status == true) {
                manualHandoverDialog(respone)
            }
        })

        // PDF Preview
        summaryViewModel.riskassessmentPDF.observe(this, Observer {
            // Builds a viewer link from the returned file name and opens it with ACTION_VIEW and
            // the PDF MIME type, leaving the choice of app to the system.
            if (it != null) {
                val intent = Intent(Intent.ACTION_VIEW)
                val url =
                    "https://files.example/fileimages/CarePlanPdfFiles/$it"
                val uri: Uri = Uri.parse(url)
                intent.setDataAndType(uri, "application/pdf")
                startActivity(intent)
                // Clears the value after use. LiveData hands its last value to new observers, so
                // without this the PDF would open again when the activity is recreated.
                summaryViewModel.riskassessmentPDF.value = null

            }
        })
        // After a successful update, the list is loaded again with the last request so it shows
        // the change. This relies on summaryRequest having been set before.
        summaryViewModel.resDefaultModel.observe(this, Observer { item1 ->
            if (item1.status == true) {
                summaryViewModel.fetchHandoverSummary(summaryRequest!!)
                Toast.makeText(this, "Manual handover updated successfully", Toast.LENGTH_LONG)
                    .show()
            }
        })
        // Works like the update observer: a successful delete loads the list again with the
        // current filters and shows a toast.
        summaryViewModel.resDeleteDefaultModel.observe(this, Observer { item1 ->
            if (item1.status == true) {
                summaryViewModel.fetchHandoverSummary(summaryRequest!!)
                Toast.makeText(this, "Manual handover deleted successfully", Toast.LENGTH_LONG)
                    .show()
            }
        })

        // Images
        summaryViewModel.observationMediaResponse.observe(this, Observer { item ->
            if (item != null) {
                if (!item.data.isNullOrEmpty()) {
                    MediaViewFragment.newInstance("HandoverSummary", arrayListOf())
                        .show(supportFragmentManager.beginTransaction(), "dialog")
                } else {
                    // Clears the empty result so the "No images found" toast is not shown again
                    // when the value is delivered once more.
                    summaryViewModel.observationMediaResponse.value = null
                    Toast.makeText(this, "No images found", Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Handover summary list
        summaryViewModel.handoverSummaryResponse.observe(this, Observer { shiftData ->
            // When response is not null
            if (!shiftData.data.isNullOrEmpty()) {
                // A new adapter is built for each response. This activity is passed both as the
                // image view and as the item click listener.
                summaryAdapter = HandoverSummaryAdapter(
                    this,
                    shiftData.data,
                    this,
                    this
                )
                recyclerView_Summary.adapter = summaryAdapter
                recyclerView_Summary.setHasFixedSize(true)
                recyclerView_Summary.layoutManager = LinearLayoutManager(this)

                recyclerView_Summary.visibility = View.VISIBLE
                tvnodata.visibility = View.GONE
            } else {

                // A null or empty data list hides the list and shows the no-data text.
                recyclerView_Summary.visibility = View.GONE
                tvnodata.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Builds the multi-select resident dialog from the parallel name and ID lists and the shared
     * flag array. Both CLEAR ALL and DONE set the label, store the selected IDs and send a new
     * summary request with the chosen date.
     */
    private fun showResidentsDialog() {
        selectedResidentID = "0"
        val adapter = MultiResidentSpinnerAdapter(
            this,
            residentNames,
            selectedResidentNames,
            residentIDs
        )
        val builder = AlertDialog.Builder(this)
            .setTitle(resources.getString(R.string.select_residents))
            .setNeutralButton("CLEAR ALL") { _, _ ->
                for (i in selectedResidentNames.indices) {
                    selectedResidentNames[i] = false
                }
                selectedResidentNames[0] = true
                selectedResidentString = ""
                selectedResidentID = "0"
                tvResidents.setText(R.string.all_residents)
                summaryRequest = HandoverSummaryRequest(
                    CareHomeID,
                    this.preferences.loginUserID,
                    getSelectedDate(selectDate.text.toString()),
                    false,
                    selectedResidentID
                )
                summaryViewModel.fetchHandoverSummary(summaryRequest!!)
            }
            .setPositiveButton("DONE") { dialog, _ ->
                val selectedItems = adapter.getSelectedItems()
                // Asks the adapter for the checked IDs. A null result leaves selectedResidentID at
                // the "0" that was set when the dialog opened.
                val selectedResidentIDS = adapter.getSelectedId()

                if (selectedItems.isNotEmpty()) {
                    selectedResidentString = selectedItems.joinToString(separator = ", ")

                    if (selectedResidentIDS != null) {
                        // Joins the IDs with a plain comma and no spaces, so the IDs 12 and 40
                        // become "12,40".
                        selectedResidentID = selectedResidentIDS.joinToString(",")
                    }

                    // One selection shows the name itself. Several show the first name plus a
                    // count of the rest, so A, B and C selected show as "A +2".
                    val smallSelection = if (selectedItems.size == 1) {
                        residentNames.first { it == selectedItems.first() }
                    } else {
                        selectedItems.first() + " +" + (selectedItems.size - 1)
                    }
                    tvResidents.text = smallSelection

                } else {
                    // An empty selection counts as all residents, and the summary is fetched again
                    // for all of them.
                    selectedResidentID = "0"
                    tvResidents.setText(R.string.all_residents)

                }
                summaryRequest = HandoverSummaryRequest(
                    CareHomeID,
                    this.preferences.loginUserID,
                    getSelectedDate(selectDate.text.toString()),
                    false,
                    selectedResidentID
                )

                // Sends the request before closing the dialog, so the list starts loading at once
                // with the new resident filter.
                summaryViewModel.fetchHandoverSummary(summaryRequest!!)
                dialog.dismiss()
            }
        // The listener is null because the adapter handles checking rows itself; the dialog only
        // hosts its list.
        builder.setAdapter(adapter, null)
        builder.create().show()
    }

    /**
     * Shows a stored manual handover in a bottom sheet. The from-date, residents, notes and staff
     * choice can be seen but not changed; only the to-date can be picked. Save sends the stored
     * values with that to-date through showSaveDialog. Close and back both go through a cancel
     * confirmation. With null data, the sheet shows only today's date as the from-date.
     */
    private fun manualHandoverDialog(manualData: ManualHandOverEditRespone?) {
        manualHandoverDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        val dialog = LayoutInflater.from(this).inflate(R.layout.manual_handover_notes, null, false)
        manualHandoverDialog = BottomSheetDialog(this)
        manualHandoverDialog!!.setContentView(dialog)
        manualHandoverDialog!!.setCanceledOnTouchOutside(false)
        // The sheet cannot be hidden by swiping or by tapping outside, so it can only close
        // through its buttons, which ask for confirmation first.
        manualHandoverDialog!!.behavior.isHideable = false
        manualHandoverDialog!!.behavior.skipCollapsed = false
        // Resizes the sheet when the keyboard opens so the inputs are not covered.
        manualHandoverDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        manualHandoverDialog!!.show()


        val close = dialog.findViewById<ImageView>(R.id.add_AssignClose)
        val btnBack = dialog.findViewById<AppCompatButton>(R.id.btnBack_Allocate)
        val btnSave = dialog.findViewById<AppCompatButton>(R.id.btnSave_Allocate)
        val handOverResidents = dialog.findViewById<MaterialCardView>(R.id.select_resident_summary)
        val selectedResident = dialog.findViewById<TextView>(R.id.select_resident_name)
        val staffName = dialog.findViewById<TextView>(R.id.select_summary_resident_name)
        val notes = dialog.findViewById<TextView>(R.id.etadditionalnotes)
        val handOverToDate: TextView = dialog.findViewById(R.id.tvHandoverToDate)
        val handOverFromDate: TextView = dialog.findViewById(R.id.tvHandoverFromDate)
        // The from-date is never editable; it shows either the stored start date or today's date.
        handOverFromDate.isEnabled = false
        var customResidentAdapter: MultiResidentSpinnerEdit? = null
        // Unlike the other formatters, this one uses the default locale.
        val currentDate = SimpleDateFormat("dd/MM/yyyy").format(Date())
        // Set by the to-date picker to a UTC ISO timestamp. It stays empty until a date is picked,
        // and showSaveDialog then keeps the stored edate. The save click reads this variable at
        // the moment of the click, not at the moment the listener was set.
        var toDate = ""
        val memberRadioGroup: RadioGroup = dialog.findViewById(R.id.member_radio_group)
        val staffUser: RadioButton = dialog.findViewById(R.id.staff_user)
        val staffGroup: RadioButton = dialog.findViewById(R.id.staff_group)
        val staffMaterialCard: MaterialCardView = dialog.findViewById(R.id.staff_material_card)

        if (manualData != null) {

            // From date to date

            handOverFromDate.text = ConvertDateFormat(manualData.data[0].sdate, "dd/MM/yyyy")
            handOverToDate.text = ConvertDateFormat2(manualData.data[0].edate, "dd/MM/yyyy")
            handOverFromDate.isEnabled = false

            //                        Residents
            val residents = manualData.data[0].residents
            // Uses a separate flag array, so marking the stored residents here does not touch the
            // list filter's selection.
            val residentNameArray = BooleanArray(residentNames.size)
            customResidentAdapter = MultiResidentSpinnerEdit(
                this,
                residentNames,
                residentNameArray,
                residentIDs
            )
            // Marks the stored residents in the adapter. A null residents field throws because of
            // the !!.
            customResidentAdapter.handleGetSelection(residents!!)
            val getSelectedItems = customResidentAdapter.getSelectedItems()
            val smallSelection = if (getSelectedItems.size == 1) {
                residentNames.first { it == getSelectedItems.first() }
            } else {
                getSelectedItems.first() + " +" + (getSelectedItems.size - 1)
            }
            selectedResident.text = smallSelection


            // Additional note

            notes.text = manualData.data[0].recordingValue
            // Locks the notes field and every radio button, so the member type and the text stay
            // as they were stored.
            notes.isEnabled = false
            memberRadioGroup.isEnabled = false
            for (i in 0 until memberRadioGroup.childCount) {
                val radioButton: RadioButton = memberRadioGroup.getChildAt(i) as RadioButton
                radioButton.isEnabled = false
            }
            // When groupids is present, the groups branch is chosen even if userids is also set.
            if (manualData.data[0].groupids != null) {
                memberRadioGroup.check(staffGroup.id)
                val uniqueResponse = mutableListOf<GroupResponse>()
                this.staffGroup.forEach {
                    uniqueResponse.add(it)
                }
                // Entries whose groupID is 10001 are left out of the group list shown here.
                uniqueResponse.removeIf { it.groupID == 10001 }
                // groupNames and uniqueId are parallel lists. handleGetSelection matches the
                // stored groupids against uniqueId to check the matching names.
                val listGroup = BooleanArray(uniqueResponse.size)
                val groupNames = uniqueResponse.map { it.groupName }
                val uniqueId = uniqueResponse.map { it.groupID.toString() }
                val memberAdapter = EditStaffAdapter(
                    this,
                    groupNames,
                    listGroup,
                    uniqueId
                )
                memberAdapter.handleGetSelection(manualData.data[0].groupids!!)
                val getSelectedItems1 = memberAdapter.getSelectedItems()
                val smallSelection = if (getSelectedItems1.size == 1) {
                    getSelectedItems1.first()
                } else {
                    getSelectedItems1.first() + " +" + (getSelectedItems1.size - 1)
                }
                staffName.text = smallSelection
                // The groups dialog only displays the adapter. Its DONE button does nothing beyond
                // closing.
                staffMaterialCard.setOnClickListener {
                    val builder1 = AlertDialog.Builder(this)
                        .setTitle("View groups")
                        .setPositiveButton("DONE") { _, _ ->

                        }
                    builder1.setAdapter(memberAdapter, null)
                    builder1.create().show()
                }
            } else if (manualData.data[0].userids != null) {
                memberRadioGroup.check(staffUser.id)
                var memberAdapter: EditStaffAdapter? = null
                val groups = mutableListOf<String>()
                // If no staff list was cached, no label is set and memberAdapter stays null for
                // the users dialog.
                if (this.staffName != null) {
                    this.staffName!!.forEach {
                        val member = it.firstName + " " + it.lastName + " (" + it.roleName.checkIfNotNull() + ")"
                        groups.add(member)
                    }
                    val listGroup = BooleanArray(this.staffName!!.size)
                    val groupNames = this.staffName!!.map { it.firstName + " " + it.lastName + " (" + it.roleName + ")" }
                    // User IDs are matched as strings of FK_UserID, in the same order as
                    // groupNames.
                    val uniqueId = this.staffName!!.map { it.FK_UserID.toString() }
                    memberAdapter = EditStaffAdapter(
                        this,
                        groupNames,
                        listGroup,
                        uniqueId
                    )
                    memberAdapter.handleGetSelection(manualData.data[0].userids!!)
                    val getSelectedItems1 = memberAdapter.getSelectedItems()
                    val smallSelection = if (getSelectedItems1.size == 1) {
                        getSelectedItems1.first()
                    } else {
                        getSelectedItems1.first() + " +" + (getSelectedItems1.size - 1)
                    }
                    staffName.text = smallSelection
                }
                staffMaterialCard.setOnClickListener {
                    val builder1 = AlertDialog.Builder(this)
                        .setTitle("View users")
                        .setPositiveButton("DONE") { _, _ ->

                        }
                    builder1.setAdapter(memberAdapter, null)
                    builder1.create().show()
                }
            }
        } else {
            handOverFromDate.text = currentDate
        }
        // The resident card opens the view-only list only when stored data exists, because only
        // then has customResidentAdapter been created.
        handOverResidents.setOnClickListener {
            if (residentNames.isNotEmpty() && manualData != null) {
                selectResidentDialog(selectedResident, customResidentAdapter!!)
            }
        }

        // The to-date picker opens on today's date and allows dates from now up to 100 years
        // ahead.
        handOverToDate.setOnClickListener {
            val myCalendar = Calendar.getInstance()
            val year = myCalendar.get(Calendar.YEAR)
            val month = myCalendar.get(Calendar.MONTH)
            val day = myCalendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(
                this,
                { _, year, month, dayOfMonth ->

                    myCalendar.set(year, month, dayOfMonth)
                    val monthCheck = month + 1

                    // The timestamp is formatted in UTC with a literal 'Z', for example
                    // "yyyy-MM-ddTHH:mm:ss.SSSZ" with the picked day.
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                    sdf.timeZone = TimeZone.getTimeZone("UTC")
                    val isoDateTime = sdf.format(myCalendar.time)

                    toDate = isoDateTime
                    // The picker's month is 0-based, so one is added before checkMonth. Days below
                    // 10 get a leading zero, so day 7 shows as "07".
                    if (dayOfMonth < 10) {
                        handOverToDate.text = "0" + dayOfMonth + "/" + checkMonth(monthCheck) + "/" + year
                    } else {
                        handOverToDate.text = dayOfMonth.toString() + "/" + checkMonth(monthCheck) + "/" + year.toString()

                    }
                },
                year, month, day
            )
            datePicker.datePicker.minDate = System.currentTimeMillis()
            val minDate = Calendar.getInstance()
            minDate.add(Calendar.YEAR, 100)
            datePicker.datePicker.maxDate = minDate.timeInMillis
            datePicker.show()
        }

        btnSave.setOnClickListener {
            // Passes the current toDate; an empty value tells showSaveDialog to keep the stored
            // end date.
            showSaveDialog(manualData, toDate)
        }

        close.setOnClickListener {
            // Close and back share the same confirmation, so neither drops the sheet without a
            // "yes".
            showExitConfirmDialog(selectedResident, notes, handOverToDate)
        }
        btnBack.setOnClickListener {
            showExitConfirmDialog(selectedResident, notes, handOverToDate)
        }


    }

    /**
     * Asks whether to drop the changes. "Yes" resets the list's resident filter state, clears the
     * given sheet views and closes the sheet. "No" and the close icon only dismiss the prompt. No
     * new summary request is sent.
     */
    private fun showExitConfirmDialog(
        tvResidents: TextView,
        notes: TextView,
        handOverToDate: TextView
    ) {
        val exit = androidx.appcompat.app.AlertDialog.Builder(this)
        exit.setCancelable(false)
        val exitDialog = LayoutInflater.from(this).inflate(R.layout.dialog_cancel_changes, null, false)
        exit.setView(exitDialog)
        val alertDialog = exit.create()
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
        val close = exitDialog.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val dialog_name = exitDialog.findViewById<TextView>(R.id.text_dialog_name)
        val btnYes = exitDialog.findViewById<AppCompatButton>(R.id.btnYes)
        val btnNo = exitDialog.findViewById<AppCompatButton>(R.id.btnNo)

        dialog_name.text = "Do you wish to cancel the changes?"

        btnNo.setOnClickListener {
            alertDialog.dismiss()
        }
        close.setOnClickListener {
            alertDialog.dismiss()
        }
        btnYes.setOnClickListener {
            alertDialog.dismiss()
            for (i in selectedResidentNames.indices) {
                selectedResidentNames[i] = false
            }
            selectedResidentNames[0] = true
            selectedResidentString = ""
            selectedResidentID = "0"
            tvResidents.setText(R.string.all_residents)
            notes.text = ""
            handOverToDate.text = ""

            manualHandoverDialog?.dismiss()
        }
    }

    /**
     * Reuses the cancel-changes layout with save wording. "Yes" builds the update request from the
     * stored handover, using the new end date if one was picked, sends it and closes the sheet.
     */
    private fun showSaveDialog(
        manualData: ManualHandOverEditRespone?,
        toDate: String
    ) {
        val exit = androidx.appcompat.app.AlertDialog.Builder(this)
        exit.setCancelable(false)
        val exitDialog = LayoutInflater.from(this).inflate(R.layout.dialog_cancel_changes, null, false)
        exit.setView(exitDialog)
        val alertDialog = exit.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
        val close = exitDialog.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val dialog_name = exitDialog.findViewById<TextView>(R.id.text_dialog_name)
        val btnYes = exitDialog.findViewById<AppCompatButton>(R.id.btnYes)
        val btnNo = exitDialog.findViewById<AppCompatButton>(R.id.btnNo)


        dialog_name.text = "Do you wish to save the changes?"

        btnNo.setOnClickListener {
            alertDialog.dismiss()
        }
        close.setOnClickListener {
            alertDialog.dismiss()
        }
        btnYes.setOnClickListener {
            alertDialog.dismiss()

            // Every field except the end date comes from the stored handover. The care home,
            // however, is the one currently selected in the spinner.
            val residents = manualData?.data?.get(0)?.residents
            val careHomeID = CareHomeID
            val sDate = manualData?.data?.get(0)?.sdate
            // Keep the stored end date when no new date was picked
            val eDate = if (toDate.isEmpty()) manualData?.data?.get(0)?.edate else toDate
            // The stored ID list that is present is sent, and the other list is sent as null.
            val userIds = if (manualData?.data?.get(0)?.groupids == null) manualData?.data?.get(0)?.userids else null
            val groupIds = if (manualData?.data?.get(0)?.userids == null) manualData?.data?.get(0)?.groupids else null
            val recordingValue = manualData?.data?.get(0)?.recordingValue
            val loginUserId = preferences.loginUserID
            // The handover ID comes from the view model, not from manualData.
            val handoverId = summaryViewModel.editHandoverId?.toInt()

            val reqModel = ManualHandoverReqModel(
                residents, careHomeID, sDate, eDate, userIds,
                groupIds, recordingValue, loginUserId, handoverId
            )

            // The outcome arrives through resDefaultModel, which loads the list again and shows a
            // toast.
            summaryViewModel.updateManualHandOver(reqModel)
            manualHandoverDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }


    /**
     * Shows the given resident adapter in a dialog only to view it; DONE just closes it. The
     * passed TextView is not changed here.
     */
    private fun selectResidentDialog(
        tvResidents: TextView,
        customResidentAdapter: MultiResidentSpinnerEdit
    ) {
        val builder1 = AlertDialog.Builder(this)
            .setTitle("View selected residents")
            .setPositiveButton("DONE") { dialog, _ ->
                dialog.dismiss()
            }
        builder1.setAdapter(customResidentAdapter, null)
        builder1.create().show()
    }


    /**
     * Reads the care-home ID from preferences as a number; text that is not numeric makes toInt
     * throw. After that, it binds the views and sets the filter listeners.
     */
    private fun initView() {
        CareHomeID = this.preferences.careHomeID.toInt()
        // Fetch reference
        tvnodata = findViewById(R.id.tvnodata)
        progressBar = findViewById(R.id.progressBar)
        spFeedbackFilter = findViewById(R.id.spFeedbackFilter)
        selectDate = findViewById(R.id.tvselectdate)
        llBack = findViewById(R.id.llBack)
        tvProfileNm = findViewById(R.id.tvProfileNm)
        recyclerView_Summary = findViewById(R.id.recyclerView_Summary)
        noInternet = findViewById(R.id.noInternet)
        clearFilter = findViewById(R.id.clear_filter)
        selectResident = findViewById(R.id.select_resident_summary)
        tvResidents = findViewById(R.id.select_summary_resident_name)


        // Care home selection
        spFeedbackFilter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                // The position indexes arrayAdapter, which is filled in the same order as the
                // spinner's names.
                val careHome = arrayAdapter!![position]
                spFeedbackFilter.setSelection(position)
                // Changing the care home resets the resident filter to "All Residents" before
                // building the new request, because the old IDs belong to the previous home.
                CareHomeID = careHome.careHomeID
                selectedResidentString = ""
                selectedResidentID = "0"
                tvResidents.setText(R.string.all_residents)
                summaryRequest = HandoverSummaryRequest(
                    CareHomeID,
                    preferences.loginUserID,
                    getSelectedDate(selectDate.text.toString()),
                    false,
                    selectedResidentID
                )
                summaryViewModel.fetchHandoverSummary(summaryRequest!!)
                // Loads residents and lookups for the new home. The residents observer then
                // rebuilds the lists and resets the selection.
                summaryViewModel.fetchResidents(CareHomeID.toString())
                summaryViewModel.fetchShiftObservationLookUp(CareHomeID.toString(), "2")
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        // The date filter opens on today and cannot go past now. A picked date replaces the text,
        // loads the list again with the current resident filter and shows the clear-filter link.
        selectDate.setOnClickListener {
            val myCalendar = Calendar.getInstance()
            val year = myCalendar.get(Calendar.YEAR)
            val month = myCalendar.get(Calendar.MONTH)
            val day = myCalendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(
                this,
                { _, year, month, dayOfMonth ->

                    val monthCheck = month + 1
                    // The month is 0-based from the picker, so one is added. Days below 10 are
                    // zero-padded to keep dd/MM/yyyy, which getSelectedDate expects.
                    if (dayOfMonth < 10) {
                        selectDate.text =
                            "0" + dayOfMonth + "/" + checkMonth(monthCheck) + "/" + year
                    } else {
                        selectDate.text =
                            dayOfMonth.toString() + "/" + checkMonth(monthCheck) + "/" + year.toString()
                    }

                    // Fetch data
                    summaryRequest = HandoverSummaryRequest(
                        CareHomeID,
                        this.preferences.loginUserID,
                        getSelectedDate(selectDate.text.toString()),
                        false,
                        selectedResidentID
                    )
                    summaryViewModel.fetchHandoverSummary(summaryRequest!!)

                    clearFilter.visibility = View.VISIBLE
                },
                year, month, day
            )
            datePicker.datePicker.maxDate = System.currentTimeMillis()
            datePicker.show()
        }

        // Clears only the date filter by going back to today; the resident and care-home filters
        // stay.
        clearFilter.setOnClickListener {
            selectDate.text =
                SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(
                    Calendar.getInstance().time
                )

            summaryRequest = HandoverSummaryRequest(
                CareHomeID,
                this.preferences.loginUserID,
                getSelectedDate(selectDate.text.toString()),
                false,
                selectedResidentID
            )
            summaryViewModel.fetchHandoverSummary(summaryRequest!!)
            clearFilter.visibility = View.GONE
        }

        tvProfileNm.text = resources.getString(R.string.handoversummary)
        llBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Turns "dd/MM/yyyy" into "yyyy-MM-dd" by splitting on slashes and reversing the parts, so
     * "DD/MM/YYYY" becomes "YYYY-MM-DD". Text with fewer than three parts throws inside the try,
     * and the result stays "".
     */
    private fun getSelectedDate(date: String): String {
        var finalDate = ""
        try {
            val date = date.split("/")
            finalDate = date[2] + "-" + date[1] + "-" + date[0]
        } catch (e: Exception) {
        }
        return finalDate
    }

    override fun displayImages(residentID: String, recordingID: String) {
        // The adapter sends "PDF" as the residentID to ask for a PDF, and recordingID is then
        // passed as the PDF identifier. Any other value fetches observation images.
        if (residentID == "PDF") {
            summaryViewModel.fetchRiskAssessmentPDF(recordingID)
        } else {
            summaryViewModel.fetchShiftObservationImagesById(residentID, recordingID)
        }
    }

    override fun onEditHandoverClick(handoverId: Int) {
        // Only starts the fetch; the sheet opens later in the manualHandOverEditRespone observer
        // if the status is true.
        summaryViewModel.fetchManualHandover(handoverId.toString())
    }

    override fun onDeleteHandoverClick(handoverId: Int) {
        showDeleteDialog(handoverId)
    }

    /**
     * Asks for a reason before deleting. Only an empty field is refused. Submit sends the ID, the
     * reason and the logged-in user to deleteManualHandOver, and the result returns through
     * resDeleteDefaultModel.
     */
    private fun showDeleteDialog(handoverId: Int) {
        val createDialog = androidx.appcompat.app.AlertDialog.Builder(this)
        createDialog.setCancelable(false)
        val view = LayoutInflater.from(this).inflate(R.layout.delete_diary_dialog, null, false)

        createDialog.setView(view)
        val alert = createDialog.create()
        alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.show()

        val itemName = view.findViewById<TextView>(R.id.notes_title)
        val itemDetails = view.findViewById<TextView>(R.id.notes_text)
        itemName.text = "Delete Handover"

        itemDetails.text = "Reason for deleting this Handover"
        val etReason = view.findViewById<EditText>(R.id.etReason)
        val btnCancel = view.findViewById<AppCompatButton>(R.id.btnCancel)
        val btnSave = view.findViewById<AppCompatButton>(R.id.btn_save_comment)
        btnSave.text = "Submit"
        btnCancel.text = "Cancel"

        btnSave.setOnClickListener {
            if (etReason.text.isEmpty()) {
                Toast.makeText(this, "Please enter reason", Toast.LENGTH_LONG).show()
            } else {
                alert.dismiss()

                val deleteManual = ManualHandoverDelete(
                    handoverId, etReason.text.toString(), preferences.loginUserID
                )
                summaryViewModel.deleteManualHandOver(deleteManual)

            }
        }
        btnCancel.setOnClickListener {
            alert.dismiss()
        }
    }

    /**
     * These adapter callbacks have empty bodies here, so those taps do nothing on this screen.
     */
    override fun navigateToIncident(residentID: String, recordingID: String) {
    }

    override fun getAbcPdf(residentID: String, recordingID: String, abcId: String) {}

    override fun onNavigateToShiftFragments(residentID: String, recordingID: String) {
    }

    override fun onNavigateToBodyMap(recordingID: String) {
    }

    override fun onNavigateToBodyMapHistory(bodyMapObsLogId: Int?) {
    }

}
