/*
 * Shows a carer's shift handover summaries, optionally filtered by a picked date, and lets the
 * user open one resident's observations to mark them read, view media or open a PDF. Each fetch
 * goes through the activity-scoped ShiftHandOverViewModel, and LiveData observers feed the results
 * back: summaries go to loadItemsAndData, which builds the list adapter, and resident details go
 * to loadResidentDetails, which builds the grid adapter. Tapping a summary stores its index in
 * postionofResident, and every later read action and refresh looks up the handover through that
 * index. After a read succeeds, the resident's details are fetched again so the grid shows the new
 * read state. The back arrow and the hardware back key both return from the resident view to the
 * list and reload it.
 */
package com.welrolor.carer.ui.fragments

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.interfaces.ShiftHandoverAcceptInterface
import com.welrolor.carer.model.ShiftHandOverSummaryNotesResponse
import com.welrolor.carer.model.ShiftResidents
import com.welrolor.carer.model.ShiftResidentsResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.CarerShifthandoverMainNotesAdapter
import com.welrolor.carer.ui.adapter.ParentCarerHandOverAdapter
import com.welrolor.carer.ui.viewmodel.ShiftHandOverViewModel
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.residentProfilePic
import dagger.android.support.DaggerFragment
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Calendar
import javax.inject.Inject
import kotlin.jvm.JvmStatic

/**
 * Acts as the click handler for both the summary list adapter and the observation grid adapter.
 * Create it through newInstance so that the static shiftHandoverAcceptInterface is set before
 * loadItemsAndData uses it.
 */
class CarersShiftHandOverMainFragment : DaggerFragment(), ParentCarerHandOverAdapter.ItemClick,
    CarerShifthandoverMainNotesAdapter.ItemClick, NavigateFragment {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var checkbox_AllCheckSecond: CheckBox
    lateinit var swipeToRefresh_Carer: SwipeRefreshLayout
    lateinit var swResidentFrame: SwipeRefreshLayout
    lateinit var mainframelayout: FrameLayout
    lateinit var residentframelayout: FrameLayout
    lateinit var add: FloatingActionButton
    lateinit var backbutton: ImageView
    lateinit var selectDate: TextView
    lateinit var clear: ImageButton
    lateinit var checkbox_AllCheck: CheckBox
    lateinit var heading: TextView
    lateinit var nodatafound: TextView
    lateinit var noaccesstouser: TextView
    lateinit var buttonlayout: LinearLayout
    lateinit var btnHandOver: Button
    lateinit var btnAllocated: Button
    lateinit var rv_recyclerView: RecyclerView
    lateinit var name: TextView
    lateinit var age: TextView
    lateinit var room: TextView
    lateinit var text_status: TextView
    lateinit var text_escalatedTo: TextView
    lateinit var btn_allocate: Button
    lateinit var rv_resident_recyclerView: GridView
    lateinit var residentProfile: CircleImageView
    lateinit var tveditedby: TextView
    /**
     * Handover summaries for the current date filter; postionofResident is an index into this
     * list.
     */
    var shiftHandOverResponse: MutableList<ShiftHandOverSummaryNotesResponse>? = mutableListOf()
    /**
     * Holds at most one resident-details response: the observer clears it before adding, and
     * loadResidentDetails reads element 0.
     */
    var shiftMainData: MutableList<ShiftResidentsResponse>? = mutableListOf()
    /**
     * Observation rows shown in the resident grid; the position passed to onItemClick indexes into
     * this list.
     */
    var shiftResidentsResponse: MutableList<ShiftResidents>? = mutableListOf()
    /**
     * "0" while no date is picked; otherwise the picked date reformatted by dateConversion, for
     * example "05/3/<year>" becomes "<year>-3-05". It is passed as-is to every summary fetch.
     */
    var SelectedDate: String? = "0"
    /**
     * Role IDs matched against preferences.userRoleID; a match hides the heading and makes
     * loadItemsAndData report to the accept interface and the host activity.
     */
    val managersnsrcarers: IntArray = intArrayOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 13, 14, 15)
    var postionofResident: Int? = 0
    /**
     * "MarkAllAsRead" after the select-all request, "SINGLEREAD" after a single read request, ""
     * otherwise; the successMsg observer hides the select-all box only in the first case.
     */
    var CheckALL: String? = ""
    var AlocatedID: Int? = -1
    var RESIDENTID: Int? = -1
    private lateinit var navigate: NavigateFragment
    /**
     * The host activity, cast in onCreateView; it receives the handover count from
     * loadItemsAndData.
     */
    lateinit var isReadHandovers: IsReadHandovers
    private lateinit var noInternet: ConstraintLayout
    private lateinit var shiftHandOverViewModel: ShiftHandOverViewModel
    @Inject
    lateinit var preferences: Preferences

    /**
     * The interface is static, so every instance shares the one passed to the most recent
     * newInstance call.
     */
    companion object {
        lateinit var shiftHandoverAcceptInterface: ShiftHandoverAcceptInterface

        @JvmStatic
        fun newInstance(shiftHandoverAcceptInterface: ShiftHandoverAcceptInterface): CarersShiftHandOverMainFragment {
            this.shiftHandoverAcceptInterface = shiftHandoverAcceptInterface
            return CarersShiftHandOverMainFragment()
        }
    }

    /**
     * initViews runs first because the observers and listeners below reference the views it binds.
     * The host activity must implement both NavigateFragment and IsReadHandovers, or the casts
     * throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_carers_shifthandover_main, container, false)
        initViews(view)

        navigate = activity as NavigateFragment
        isReadHandovers = activity as IsReadHandovers
        // Scoped to the activity, so this view model and its LiveData outlive this view and are
        // shared with anything else in the same activity that asks for it.
        shiftHandOverViewModel = ViewModelProvider(activity!!, viewModelFactory).get(ShiftHandOverViewModel::class.java)

        shiftHandOverViewModel.tabID = "4"
        if (shiftHandOverViewModel.tabID.equals("4")) {
            // Empties any existing list before the fetch so stale rows are not shown while the
            // request runs.
            isDataExist()
            shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("4", SelectedDate!!)
        }

        // Each new summary result replaces the list and rebuilds the adapter in loadItemsAndData.
        shiftHandOverViewModel.readHandOverSummaryNotesResponse.observe(viewLifecycleOwner) { shiftHandOverSummaryNotesResponse ->
            shiftHandOverResponse = shiftHandOverSummaryNotesResponse as MutableList<ShiftHandOverSummaryNotesResponse>
            loadItemsAndData()
        }

        // Null results are ignored. A non-null result replaces the single stored response and
        // refreshes the resident view.
        shiftHandOverViewModel.shiftResidentsResponse.observe(viewLifecycleOwner) { shiftResidentsResponses ->
            if (shiftResidentsResponses != null) {
                if (shiftMainData != null) {
                    shiftMainData!!.clear()
                    shiftMainData!!.add(shiftResidentsResponses)
                    loadResidentDetails()
                }
            }
        }

        shiftHandOverViewModel.internetStatus.observe(viewLifecycleOwner) { isInternetAvailable ->
            if (isInternetAvailable) {
                noInternet.visibility = View.GONE
            } else {
                noInternet.visibility = View.VISIBLE
            }
        }

        // After a successful read, the resident at postionofResident is fetched again so the grid
        // reflects the new read state. The select-all box stays hidden only after a bulk read.
        shiftHandOverViewModel.successMsg.observe(viewLifecycleOwner) { msg ->
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            if (shiftHandOverResponse != null) {
                if (shiftHandOverResponse!!.size > 0) {
                    shiftHandOverViewModel.fetchShiftHandoverResidentDetails(
                        shiftHandOverResponse!![postionofResident!!].FK_ResidentID,
                        shiftHandOverResponse!![postionofResident!!].alocateHandoverID,
                        false
                    )

                    if (CheckALL!!.equals("MarkAllAsRead")) {
                        CheckALL = ""
                        checkbox_AllCheckSecond.visibility = View.GONE
                    }
                }
            }
        }

        shiftHandOverViewModel.errorMessage.observe(viewLifecycleOwner) { msg ->
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
        }

        // Opens the PDF with an ACTION_VIEW intent of type application/pdf. The value is reset to
        // null afterwards, so re-observing, for example after the view is recreated, does not open
        // it again.
        shiftHandOverViewModel.riskassessmentReadPDF.observe(viewLifecycleOwner) { pdfFilePath ->
            if (pdfFilePath != null) {
                val intent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    setDataAndType(
                        Uri.parse("https://files.example/fileimages/CarePlanPdfFiles/$pdfFilePath"),
                        "application/pdf"
                    )
                }
                startActivity(intent)
                shiftHandOverViewModel.riskassessmentReadPDF.value = null
            }
        }

        // With media present, opens MediaViewFragment as a dialog, passing "SHIFTS" and an empty
        // list. Otherwise it resets the LiveData and shows a toast.
        shiftHandOverViewModel.shiftObservationMediaResponse.observe(viewLifecycleOwner) { observationMediaResponse ->
            if (observationMediaResponse != null) {
                if (observationMediaResponse.data != null && !observationMediaResponse.data.isNullOrEmpty()) {
                    val mediaViewFragment = MediaViewFragment.newInstance("SHIFTS", ArrayList())
                    mediaViewFragment.show(requireActivity().supportFragmentManager.beginTransaction(), "dialog")
                } else {
                    shiftHandOverViewModel.shiftObservationMediaResponse.value = null
                    Toast.makeText(context, "No images found", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Switches from the resident view back to the list. The clear button returns only when a
        // date is set, because the unset value "0" has length 1.
        backbutton.setOnClickListener {
            backbutton.visibility = View.GONE
            residentframelayout.visibility = View.GONE
            mainframelayout.visibility = View.VISIBLE
            selectDate.visibility = View.VISIBLE
            if (SelectedDate!!.length > 1) {
                clear.visibility = View.VISIBLE
            }
            isDataExist()
            shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("4", SelectedDate!!)
        }

        // Checking the box selects every row, disables the box so it cannot fire again, and sends
        // the adapter's selected recording IDs as one comma-joined string with the trailing comma
        // removed, for example [12, 15] becomes "12,15", using mode 3. Unchecking only deselects
        // locally and sends nothing.
        checkbox_AllCheckSecond.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (adapterCarerSummary != null) {
                    if (shiftResidentsResponse != null) {
                        if (shiftResidentsResponse!!.size > 0) {
                            adapterCarerSummary!!.selectAll()
                            checkbox_AllCheckSecond.isEnabled = false
                            var selectedObservations = ""
                            for (observation in adapterCarerSummary!!.selectedRecordings) {
                                selectedObservations += "$observation,"
                            }
                            selectedObservations = selectedObservations.substring(0, selectedObservations.length - 1)
                            shiftHandOverViewModel.markAsAllRead(
                                selectedObservations,
                                shiftHandOverResponse!![postionofResident!!].alocateHandoverID,
                                3
                            )
                            CheckALL = "MarkAllAsRead"
                        }
                    }
                }
            } else {
                if (adapterCarerSummary != null) {
                    if (shiftResidentsResponse != null) {
                        if (shiftResidentsResponse!!.size > 0) {
                            adapterCarerSummary!!.deSelectAll()
                        }
                    }
                }
            }
        }

        // The spinner is stopped at once, and the reload happens only while the list frame is on
        // screen.
        swipeToRefresh_Carer.setOnRefreshListener {
            swipeToRefresh_Carer.isRefreshing = false
            if (mainframelayout.visibility == View.VISIBLE) {
                isDataExist()
                shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("4", SelectedDate!!)
            }
        }

        // Refreshing the resident view repeats the tap on the current summary, which fetches its
        // details again.
        swResidentFrame.setOnRefreshListener {
            swResidentFrame.isRefreshing = false
            if (postionofResident != -1) {
                onItemClicked(postionofResident!!)
            }
        }

        // The root view needs focus to receive key events. Back on key-up is routed to the back
        // arrow and consumed, so the activity does not handle it.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_UP) {
                    backbutton.performClick()
                    return true
                }
                return false
            }
        })

        return view
    }

    /**
     * Uses the injected preferences; dagger.android injects them before onCreateView, so they are
     * available here.
     */
    private fun initViews(view: View) {

        swipeToRefresh_Carer = view.findViewById(R.id.swipeToRefresh_Carer)
        swResidentFrame = view.findViewById(R.id.swResidentFrame)
        checkbox_AllCheckSecond = view.findViewById(R.id.checkedAllSummary)

        heading = view.findViewById(R.id.tvshift)
        selectDate = view.findViewById(R.id.tvselectdate)
        clear = view.findViewById(R.id.clear)

        if (managersnsrcarers.contains(preferences.userRoleID.toInt()))
            heading.visibility = View.GONE

        nodatafound = view.findViewById(R.id.tv_nodata)
        noaccesstouser = view.findViewById(R.id.tv_noaccess)
        checkbox_AllCheck = view.findViewById(R.id.checkedAll)
        mainframelayout = view.findViewById(R.id.mainframe)
        buttonlayout = view.findViewById(R.id.buttonslayout)
        btnHandOver = view.findViewById(R.id.btnHandOver)
        btnAllocated = view.findViewById(R.id.btnAllocated)
        rv_recyclerView = view.findViewById(R.id.recycler_view)
        btnHandOver.setText("Assign Handover")
        residentframelayout = view.findViewById(R.id.residentframe)
        backbutton = view.findViewById(R.id.imgbacknavigate)
        name = view.findViewById(R.id.tvresidantname)
        age = view.findViewById(R.id.tvAge)
        room = view.findViewById(R.id.tvRoom)
        text_status = view.findViewById(R.id.text_status)
        text_escalatedTo = view.findViewById(R.id.text_escalatedTo)
        add = view.findViewById(R.id.fab_add)
        noInternet = view.findViewById(R.id.noInternet)
        btn_allocate = view.findViewById(R.id.btnAllocate)
        rv_resident_recyclerView = view.findViewById(R.id.recycler_viewresidents)
        residentProfile = view.findViewById(R.id.imgprofile)

        btnAllocated.visibility = View.INVISIBLE

        checkbox_AllCheck.visibility = View.GONE

        // The picker opens on today's date, and maxDate blocks future dates. The day is
        // zero-padded but the month is not, and dateConversion keeps that form.
        selectDate.setOnClickListener {
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog = DatePickerDialog(
                requireContext(),
                { _, year, monthOfYear, dayOfMonth ->
                    val monthStr = (monthOfYear + 1).toString()

                    if (dayOfMonth < 10) {
                        selectDate.text = "0$dayOfMonth/$monthStr/$year"
                    } else {
                        selectDate.text = "$dayOfMonth/$monthStr/$year"
                    }

                    // After a pick, the old rows are cleared and the adapter is notified, so the
                    // list stays empty until the new response arrives.
                    SelectedDate = dateConversion(selectDate.text.toString())
                    isDataExist()
                    shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("4", SelectedDate!!)
                    if (shiftHandOverResponse != null) shiftHandOverResponse!!.clear()
                    if (adapter != null) adapter!!.notifyDataSetChanged()
                    clear.visibility = View.VISIBLE
                },
                year, month, day
            )
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
            datePickerDialog.show()
        }

        clear.setOnClickListener {
            clearSelectedDate()
        }
    }

    /**
     * Resets the filter to "0" and reloads through refreshAPIS.
     */
    private fun clearSelectedDate() {
        selectDate.text = ""
        SelectedDate = "0"
        clear.visibility = View.GONE
        refreshAPIS()
    }

    /**
     * Reverses "d/M/y" into "y-M-d". Input with fewer than three parts, such as "", makes dt[2]
     * throw, and "0" is returned instead.
     */
    private fun dateConversion(value: String): String {
        return try {
            val dt = value.split("/")
            "${dt[2]}-${dt[1]}-${dt[0]}"
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * Always shows the list frame. For an empty or null result it installs an empty adapter, shows
     * the no-data label and sets both stored counts to "0".
     */
    private fun loadItemsAndData() {
        residentframelayout.visibility = View.GONE
        mainframelayout.visibility = View.VISIBLE
        if (shiftHandOverResponse == null || shiftHandOverResponse!!.size <= 0) {
            nodatafound.visibility = View.VISIBLE
            shiftHandOverResponse = mutableListOf() // Ensure it's not null for adapter
            adapter = ParentCarerHandOverAdapter(requireContext(), shiftHandOverResponse!!, this)
            rv_recyclerView.adapter = adapter
            rv_recyclerView.setHasFixedSize(true)
            rv_recyclerView.layoutManager = LinearLayoutManager(requireContext())
            preferences.readCount = "0"
            preferences.additionalNoteCount = "0"
        } else {
            nodatafound.visibility = View.GONE
            adapter = ParentCarerHandOverAdapter(requireContext(), shiftHandOverResponse!!, this)
            rv_recyclerView.adapter = adapter
            rv_recyclerView.setHasFixedSize(true)
            rv_recyclerView.layoutManager = LinearLayoutManager(requireContext())

            // True when any handover has at least one observation not marked as read; handovers
            // whose observations are null count as false.
            val isHandOverRead = shiftHandOverResponse!!.any { handover ->
                handover.observations?.any { observation ->
                    !observation.isMarkedAsRead
                } ?: false
            }

            // True when any handover has an additionalNoteReadCount above 0, with null treated as
            // 0.
            val isAddition = shiftHandOverResponse!!.any { handover ->
                (handover.additionalNoteReadCount ?: 0) > 0
            }

            // Only when nothing is unread and no additional-note count is positive are the stored
            // counts zeroed and the user told there is nothing to read.
            if (!isHandOverRead && !isAddition) {
                preferences.readCount = "0"
                preferences.additionalNoteCount = "0"
                Toast.makeText(requireContext(), "No Handover to Read", Toast.LENGTH_SHORT).show()
            }
        }

        // Needs shiftHandoverAcceptInterface set through newInstance. The size reported is that of
        // the list just loaded, which is 0 on the empty path.
        if (managersnsrcarers.contains(preferences.userRoleID.toInt())) {
            shiftHandoverAcceptInterface.onReadHandoverResponse()
            isReadHandovers.IsReadHandover(shiftHandOverResponse!!.size)
        }
    }

    /**
     * The grid adapter; it is rebuilt in loadResidentDetails and in onItemClicked rather than
     * updated in place.
     */
    var adapterCarerSummary: CarerShifthandoverMainNotesAdapter? = null
    /**
     * Fills the header from the single stored response. The escalated label shows when either
     * escalation flag is true, and the picture URL is the residentProfilePic prefix followed by
     * the resident's profilePic.
     */
    private fun loadResidentDetails() {
        val residentsResponse = shiftMainData!![0]

        name.text = checkIfNotNull(residentsResponse.residentName)
        age.text = "Age ${checkIfNotNull(residentsResponse.age)}"
        room.text = "Room ${checkIfNotNull(residentsResponse.roomNo)}"

        if (residentsResponse.isAlocated) {
            text_status.visibility = View.VISIBLE
            text_status.text = "Allocated from: ${checkIfNotNull(residentsResponse.assignedUserName)}"
        } else {
            text_status.visibility = View.GONE
        }

        if (residentsResponse.isAssignEscalteTo == true || residentsResponse.isAollcateEscalteTo == true) {
            text_escalatedTo.visibility = View.VISIBLE
        } else {
            text_escalatedTo.visibility = View.GONE
        }

        Glide.with(requireActivity())
            .load("$residentProfilePic${residentsResponse.profilePic}")
            .placeholder(R.drawable.ic_profile)
            .circleCrop()
            .error(R.drawable.ic_profile)
            .into(residentProfile)

        if (residentsResponse.observationDetails != null && residentsResponse.observationDetails.size > 0) {
            // If the box was checked, unchecking it here fires its listener's else branch, which
            // only deselects rows on the previous adapter.
            checkbox_AllCheckSecond.isChecked = false
            checkbox_AllCheckSecond.isEnabled = true
            checkbox_AllCheckSecond.visibility = View.VISIBLE
            rv_resident_recyclerView.visibility = View.VISIBLE
            shiftResidentsResponse!!.clear()
            for (residents in residentsResponse.observationDetails!!) {
                shiftResidentsResponse!!.add(residents)
            }
        } else {
            checkbox_AllCheckSecond.visibility = View.GONE
            rv_resident_recyclerView.visibility = View.GONE
        }
        adapterCarerSummary?.notifyDataSetChanged()
        if (shiftResidentsResponse != null && shiftResidentsResponse!!.size > 0) {
            checkbox_AllCheckSecond.visibility = View.VISIBLE
            adapterCarerSummary = CarerShifthandoverMainNotesAdapter(
                requireContext(),
                shiftResidentsResponse,
                this,
                residentsResponse
            )
            rv_resident_recyclerView.adapter = adapterCarerSummary

            // The box is hidden only when no observation is unread and both additional-note values
            // are above 0. The else-if is the exact complement, so in every other case the box is
            // shown. For example, all rows read with isAssignAdditionalNote 1 and
            // isAllocateAdditionalNote 0 keeps it visible.
            val unreadObservations = shiftResidentsResponse!!.filter { !it.isMarkedAsRead }
            if (unreadObservations.isEmpty() && residentsResponse.isAssignAdditionalNote > 0 && residentsResponse.isAllocateAdditionalNote > 0) {
                CheckALL = ""
                checkbox_AllCheckSecond.visibility = View.GONE
            } else if (unreadObservations.isNotEmpty() || !(residentsResponse.isAssignAdditionalNote > 0 && residentsResponse.isAllocateAdditionalNote > 0)) {
                CheckALL = ""
                checkbox_AllCheckSecond.visibility = View.VISIBLE
            }
        } else {
            // With no rows, an empty adapter replaces the old one so the grid shows nothing, the
            // box is hidden and a toast explains there are no notes.
            shiftResidentsResponse = mutableListOf()
            adapterCarerSummary = CarerShifthandoverMainNotesAdapter(
                requireContext(),
                shiftResidentsResponse,
                this,
                residentsResponse
            )
            rv_resident_recyclerView.adapter = adapterCarerSummary
            CheckALL = ""
            checkbox_AllCheckSecond.visibility = View.GONE
            Toast.makeText(requireContext(), R.string.nonotestomarkread, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Requests the tapped resident's details and switches to the resident view. The previous
     * resident's header, rows and stored response are wiped so stale data is not shown while the
     * request runs. The clear button is hidden while this view is open.
     */
    override fun onItemClicked(position: Int) {
        clear.visibility = View.GONE
        postionofResident = position
        shiftHandOverViewModel.fetchShiftHandoverResidentDetails(
            shiftHandOverResponse!![position].FK_ResidentID,
            shiftHandOverResponse!![position].alocateHandoverID,
            false
        )
        mainframelayout.visibility = View.GONE
        residentframelayout.visibility = View.VISIBLE
        backbutton.visibility = View.VISIBLE
        selectDate.visibility = View.GONE

        if (shiftResidentsResponse != null) {
            if (shiftResidentsResponse!!.size > 0) {
                if (adapterCarerSummary != null) adapterCarerSummary!!.notifyDataSetChanged()
                name.text = ""
                age.text = "Age "
                room.text = "Room "
                shiftResidentsResponse = mutableListOf() // Clear the list
                adapterCarerSummary = CarerShifthandoverMainNotesAdapter(
                    requireContext(),
                    shiftResidentsResponse,
                    this,
                    null
                )
                rv_resident_recyclerView.adapter = adapterCarerSummary
                Glide.with(requireActivity())
                    .load("${residentProfilePic}")
                    .placeholder(R.drawable.ic_profile)
                    .circleCrop()
                    .error(R.drawable.ic_profile)
                    .into(residentProfile)
            }
        }

        if (shiftMainData != null) {
            if (shiftMainData!!.size > 0) {
                shiftMainData!!.clear()
            }
        }
    }

    /**
     * Dispatches on readStatus. Cases 0, 2 and 5 act on the tapped observation row. Cases 0, 3 and
     * 4 call markAsAllRead for the current handover, with modes 0, 1 and 2, and set CheckALL so
     * the success observer reloads without hiding the select-all box. Case 1 only resets CheckALL.
     * Any other value is ignored.
     */
    override fun onItemClick(position: Int, readStatus: Int) {
        when (readStatus) {
            0 -> {
                shiftHandOverViewModel.markAsAllRead(
                    shiftResidentsResponse!![position].recordingID.toString(),
                    shiftHandOverResponse!![postionofResident!!].alocateHandoverID,
                    0
                )
                CheckALL = "SINGLEREAD"
            }

            1 -> {
                CheckALL = ""
            }

            2 -> {
                // The result is handled by the shiftObservationMediaResponse observer.
                shiftHandOverViewModel.fetchShiftObservationImagesById(
                    shiftResidentsResponse!![position].FK_ResidentID.toString(),
                    shiftResidentsResponse!![position].recordingID.toString()
                )
            }

            3 -> {
                shiftHandOverViewModel.markAsAllRead(
                    "0",
                    shiftHandOverResponse!![postionofResident!!].alocateHandoverID,
                    1
                )
                CheckALL = "SINGLEREAD"
            }

            4 -> {
                shiftHandOverViewModel.markAsAllRead(
                    "0",
                    shiftHandOverResponse!![postionofResident!!].alocateHandoverID,
                    2
                )
                CheckALL = "SINGLEREAD"
            }

            5 -> {
                // The file path returned is opened by the riskassessmentReadPDF observer.
                shiftHandOverViewModel.fetchRiskAssessmentPDF(
                    shiftResidentsResponse!![position].recordingID.toString(),
                    "Read"
                )
            }
        }
    }

    /**
     * Forwards to the host activity's navigation with the resident ID as a string and the
     * category; the remaining arguments are empty strings and -1.
     */
    override fun logObservationNavigation(residentID: Int, categoryname: String) {
        navigate.onNavigateFragments("" + residentID, categoryname, "", "", "", -1)
    }

    /**
     * Reloads the summaries with the current date filter, but only while the view model's tabID is
     * "4".
     */
    fun refreshAPIS() {
        if (shiftHandOverViewModel.tabID.equals("4")) {
            isDataExist()
            shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("4", SelectedDate!!)
        }
    }

    /**
     * The summary list adapter; it is null until the first loadItemsAndData call.
     */
    private var adapter: ParentCarerHandOverAdapter? = null
    /**
     * Despite its name, it only clears data: once an adapter exists, it empties the list and the
     * adapter and hides the list frame until loadItemsAndData shows it again. Before the first
     * load it does nothing.
     */
    fun isDataExist() {
        if (adapter != null && shiftHandOverResponse != null) {
            shiftHandOverResponse = mutableListOf()
            adapter!!.clearList()
            mainframelayout.visibility = View.GONE
        }
    }

    /**
     * Present only to satisfy NavigateFragment; navigation is forwarded to the activity in
     * logObservationNavigation.
     */
    override fun onNavigateFragments(
        data: String,
        data1: String,
        resideName: String,
        residentAge: String,
        profilePic: String,
        residentGender: Int
    ) {
        // nothing to do
    }

    override fun onNavigateToShiftFragments(data: String, data1: String) {
        // nothing to do
    }

    /**
     * Implemented by the host activity, which receives the number of handovers after each summary
     * load when the user's role is in managersnsrcarers.
     */
    interface IsReadHandovers {
        fun IsReadHandover(size: Int)
    }
}
