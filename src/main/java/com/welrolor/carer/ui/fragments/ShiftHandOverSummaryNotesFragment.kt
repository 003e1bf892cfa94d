/*
 * Shows shift handover summary notes as a list of residents, lets users whose role ID is in
 * managersonly pick residents and assign their handover to a staff member, and opens a detail view
 * of one resident's observations with edit, delete, image and PDF actions. All data flows through
 * a ShiftHandOverViewModel taken from the host activity: onCreateView starts the fetches and
 * registers observers, and each observer redraws the list, the resident frame or a dialog. The
 * string flags RequestType and ResponseType record which user action is pending, so a shared
 * LiveData result is acted on only by the action that caused it. postionofResident and
 * positionOfRecordingID carry the chosen resident row and observation row from the click to the
 * later reply. A separate manual handover bottom sheet gathers residents, staff or groups, notes
 * and an end date, and posts them as one ManualHandoverReqModel.
 */
package com.welrolor.carer.ui.fragments

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.interfaces.TitleChanger
import com.welrolor.carer.model.Details
import com.welrolor.carer.model.GroupResponse
import com.welrolor.carer.model.ManualHandoverReqModel
import com.welrolor.carer.model.ObservationsCatagory
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.ShiftHandOverSummaryNotesResponse
import com.welrolor.carer.model.ShiftObservationResult
import com.welrolor.carer.model.ShiftResidents
import com.welrolor.carer.model.ShiftResidentsResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.activity.NewObservationActivity
import com.welrolor.carer.ui.adapter.BasicSpinnerAdapter
import com.welrolor.carer.ui.adapter.MultiResidentSpinnerAdapter
import com.welrolor.carer.ui.adapter.ObservationsSubSpinnerAdapter
import com.welrolor.carer.ui.adapter.ParentShiftHandOverAdapter
import com.welrolor.carer.ui.adapter.ShiftHandOVerNotesAdapter
import com.welrolor.carer.ui.adapter.StaffAdapter
import com.welrolor.carer.ui.viewmodel.ShiftHandOverViewModel
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.checkMonth
import com.welrolor.carer.utils.getResidentProfilePic
import dagger.android.support.DaggerFragment
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Listens to both adapters: ParentShiftHandOverAdapter reports a tapped resident row through
 * onItemClicked, and ShiftHandOVerNotesAdapter reports an action on one observation row through
 * onItemClick with a type string.
 */
class ShiftHandOverSummaryNotesFragment : DaggerFragment(), ParentShiftHandOverAdapter.ItemClick,
    ShiftHandOVerNotesAdapter.ItemClick {
    /**
     * Injected by Dagger through DaggerFragment and used in onCreateView with the activity as
     * owner, so every fragment of the same activity that asks this way gets the same view model
     * and the same LiveData values.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Each bottom sheet is kept in a field so that opening it again first dismisses a copy still
     * showing, and so the LiveData observers in onCreateView can close it once the server replies.
     */
    private var editBottomDialog: BottomSheetDialog? = null
    private var addNewBottomDialog: BottomSheetDialog? = null
    private var deleteBottomDialog: BottomSheetDialog? = null
    private var assignBottomDialog: BottomSheetDialog? = null
    private var manualHandoverDialog: BottomSheetDialog? = null
    /**
     * Last summary list received from the view model; loadItemsAndData copies it into
     * filteredList, or uses an empty list when it is null or empty.
     */
    var shiftHandOverSummaryNotesResponse: MutableList<ShiftHandOverSummaryNotesResponse>? =
        mutableListOf()
    /**
     * The list handed to ParentShiftHandOverAdapter and the list postionofResident indexes into.
     * In the code here it is either the received summary list or an empty list set by
     * loadItemsAndData or isDataExist.
     */
    var filteredList: MutableList<ShiftHandOverSummaryNotesResponse>? = mutableListOf()
    /**
     * Details of the observation being edited, rebuilt by the shiftObservationResponse observer.
     * showEditHandOverDialog reads it with !!, and that observer only opens the dialog after
     * filling it.
     */
    var shiftObservationDetails: ShiftObservationResult? = null
    /**
     * Staff list behind the assign spinner; spinner position p maps to staffName[p - 1] because
     * position 0 is the "Select" placeholder added by loadArrayAdapter.
     */
    var staffName: List<Details>? = mutableListOf()
    /**
     * Holds at most one resident detail response: the observer clears it before adding, and
     * loadResidentDetails reads element 0.
     */
    var shiftMainData: MutableList<ShiftResidentsResponse>? = mutableListOf()
    /**
     * Observation rows of the open resident. The notes adapter is built on this same list object,
     * so the positions passed to onItemClick index straight into it.
     */
    var shiftResidentsResponse: MutableList<ShiftResidents>? = mutableListOf()
    /**
     * Searched by showEditHandOverDialog for the category and subcategory of the observation being
     * edited; while it is empty the dialog leaves the result-value and unit layouts as the layout
     * defines them.
     */
    var observationsCatagoryList: MutableList<ObservationsCatagory>? = mutableListOf()
    /**
     * Role IDs, compared against userRoleID, that may see the handover list, its buttons and the
     * data fetches; any other role only gets the no-access message.
     */
    val managersonly = intArrayOf(2,3,4,5,6,7,8,9,10,13,14,15)
    private var adapter: ParentShiftHandOverAdapter? = null
    var shiftHandOVerNotesAdapter: ShiftHandOVerNotesAdapter? = null
    /**
     * Set when the adapter unticks the select-all checkbox because one row was deselected, so the
     * checkbox listener skips DeSelectAllResidents for that change; the listener clears it again.
     */
    var isFromAdapter = false

    /**
     * Index into filteredList of the resident open in the detail frame; -1 means none, and
     * onItemClicked ignores -1.
     */
    var postionofResident: Int? = -1
    /**
     * Index into shiftResidentsResponse of the observation row last acted on; the delete dialog
     * reads the row back through it.
     */
    var positionOfRecordingID: Int? = -1

    /**
     * Names for the manual handover resident picker, with "All Residents" at index 0. residentIDs
     * runs in parallel with ID 0 at index 0, and selectedResidentNames holds one tick per entry.
     */
    private val residentNames: MutableList<String> = mutableListOf()
    private var residentList = listOf<String>()
    private var selectedResidentString: String = ""
    /**
     * Created only when a non-empty resident list arrives, so code that may run earlier guards
     * with ::selectedResidentNames.isInitialized.
     */
    private lateinit var selectedResidentNames: BooleanArray
    /**
     * Comma-joined resident IDs chosen in the picker; "0" with index 0 ticked stands for all
     * residents and is what each reset writes back.
     */
    private var selectedResidentID: String = "0"
    private val residentIDs = mutableListOf<Int>()
    lateinit var shiftHandOverViewModel: ShiftHandOverViewModel
    lateinit var swipeToRefresh_assign: SwipeRefreshLayout
    lateinit var swResidentFrame: SwipeRefreshLayout
    /**
     * Names the request in flight ("EDIT", "ADD", "Delete", "ViewImages"); observers of shared
     * LiveData act only when it matches and reset it to "" first, so a value delivered again does
     * not reopen a dialog.
     */
    var RequestType = ""
    /**
     * Names the save waiting for a reply ("ADDNEDIT", "Assign", "Delete"); the successMsg and
     * deleteResponse observers use it to choose between refreshing the open resident and reloading
     * the whole list.
     */
    var ResponseType = ""
    @Inject
    lateinit var preferences: Preferences
    private lateinit var titleChanger: TitleChanger
    private var navigate: NavigateFragment? = null

    /**
     * Staff groups from the view model; loadGroupArrayAdapter builds the group choices from it
     * only when the group radio button is chosen.
     */
    var staffGroup: List<GroupResponse> = mutableListOf()


    /**
     * Spinner adapter for the assign dialog with "Select" first. It stays null until a staff list
     * arrives, and assignHandOver opens no dialog while it is null.
     */
    var arrayAdapter: BasicSpinnerAdapter? = null
    /**
     * Multi-select adapter for the manual handover sheet, rebuilt from staff or from groups each
     * time the radio choice changes, which also drops any earlier ticks.
     */
    var arrayManualAdapter: StaffAdapter? = null

    lateinit var rv_recyclerView: RecyclerView
    lateinit var btnHandOver: Button
    lateinit var btnManualHandover: Button
    lateinit var backbutton: ImageView
    lateinit var mainframelayout: FrameLayout
    lateinit var residentframelayout: FrameLayout
    lateinit var buttonlayout: LinearLayout
    lateinit var checkbox_AllCheck: CheckBox
    lateinit var noaccesstouser: TextView
    lateinit var nodatafound: TextView
    lateinit var residentProfile: CircleImageView
    lateinit var rv_resident_recyclerView: GridView
    lateinit var name: TextView
    lateinit var age: TextView
    lateinit var room: TextView
    lateinit var text_status: TextView
    lateinit var text_escalatedTo: TextView
    lateinit var btn_allocate: Button
    lateinit var add: FloatingActionButton
    lateinit var tveditedby: TextView
    private lateinit var noInternet: ConstraintLayout

    companion object {
        /**
         * Takes no arguments; the fragment reads all its data from the shared view model rather
         * than from a Bundle.
         */
        @JvmStatic
        fun newInstance(): ShiftHandOverSummaryNotesFragment {
            return ShiftHandOverSummaryNotesFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        val view: View =
            inflater.inflate(R.layout.fragment_shifthandoversummarynotes, container, false)
        // Binds every lateinit view field; it must run before any listener or observer below
        // touches those fields.
        initViews(view)
        // The host activity must implement TitleChanger and NavigateFragment, or these casts throw
        // ClassCastException.
        titleChanger = activity as TitleChanger
        navigate = activity as NavigateFragment
        // Scoped to the activity, so the view model and its cached LiveData outlive this
        // fragment's view and are shared with other fragments of the same activity.
        shiftHandOverViewModel = ViewModelProvider(activity!!, viewModelFactory).get(
            ShiftHandOverViewModel::class.java
        )

        // Set just before the check below, so the summary fetch always runs here; refreshAPIS
        // later compares against the same value.
        shiftHandOverViewModel.tabID = "3"
        // userRoleID is converted with toInt, which throws NumberFormatException for text that is
        // not a whole number.
        if (managersonly.contains(shiftHandOverViewModel.userRoleID.toInt())) {
            buttonlayout.visibility = View.VISIBLE
            noaccesstouser.visibility = View.GONE
            // Clears any earlier rows and hides the main frame before the fetch, so stale data is
            // not visible while waiting; loadItemsAndData shows the frame again when the list
            // arrives.
            isDataExist()
            if (shiftHandOverViewModel.tabID == "3")
                shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("3", "0")


            // The resident list feeds the manual handover resident picker and the staff groups
            // feed its group choice; both are fetched up front so the sheet can open without
            // waiting.
            shiftHandOverViewModel.fetchResidentList()
            shiftHandOverViewModel.fetchStaffGroup()

        } else {
            // Users without access get no fetches and no buttons; the observers below are still
            // registered but have no data requests from this branch to react to.
            buttonlayout.visibility = View.GONE
            noaccesstouser.visibility = View.VISIBLE
        }

        // Each summary reply replaces the list and rebuilds the adapter. The observation lookup is
        // requested only when at least one row exists.
        shiftHandOverViewModel.assignHandOverSummaryNotesResponse.observe(
            viewLifecycleOwner,
            Observer { response ->
                shiftHandOverSummaryNotesResponse =
                    response as MutableList<ShiftHandOverSummaryNotesResponse>
                loadItemsAndData()

                if (shiftHandOverSummaryNotesResponse != null &&
                    shiftHandOverSummaryNotesResponse!!.size > 0
                )
                    shiftHandOverViewModel.fetchShiftObservationLookUp("2")

            })

        // Every new staff list rebuilds both the spinner adapter and the manual staff adapter, so
        // ticks made in the manual sheet are lost when staff data arrives again.
        shiftHandOverViewModel.staffName!!.observe(viewLifecycleOwner, Observer { response ->
            staffName = response
            loadArrayAdapter()
        })

        // Only stored; the group adapter is built from it later, when the user switches the manual
        // sheet to groups.
        shiftHandOverViewModel.allgroupResponse!!.observe(viewLifecycleOwner, Observer {response->
            staffGroup = response
        })

        // Keeps only the newest resident detail response so that loadResidentDetails can read
        // index 0 as the open resident.
        shiftHandOverViewModel.shiftResidentsResponse.observe(
            viewLifecycleOwner,
            Observer { response ->
                if (response != null && shiftMainData != null) {
                    shiftMainData!!.clear()
                    shiftMainData!!.add(response!!)
                    loadResidentDetails()

                }
            })
        // Rebuilds the resident picker only for a non-empty list: "All Residents" with ID 0 first,
        // then each resident as "first last" with its enquiryID. The tick array is recreated to
        // that size with only index 0 ticked, so earlier picks reset to all residents. A null
        // enquiryID throws at the !!.
        shiftHandOverViewModel.residentsResponseList.observe(
            viewLifecycleOwner,
            Observer { response ->
                if (response?.residentObj != null && response?.residentObj!!.size > 0) {
                    residentNames.clear()
                    residentIDs.clear()
                    residentNames.add("All Residents")
                    residentIDs.add(0)
                    for (content in response?.residentObj!!) {
                        residentNames.add(content.firstName + " " + content.lastName)
                        residentIDs.add(content.enquiryID!!)
                    }
                    // residentList points at the same list object as residentNames, so the tick
                    // array below is sized to the names just added.
                    residentList = residentNames
                    selectedResidentNames = BooleanArray(residentList.size)
                    selectedResidentNames[0] = true
                }
            })
        // Opens the PDF named in the reply in an external viewer with ACTION_VIEW and the
        // application/pdf type. Setting the value back to null keeps LiveData from redelivering it
        // and reopening the viewer when the observer attaches again.
        shiftHandOverViewModel.riskassessmentssignPDF.observe(
            viewLifecycleOwner,
            Observer { pdf_url ->

                if (pdf_url != null) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.setDataAndType(
                        Uri.parse("https://storage.example/fileimages/CarePlanPdfFiles/" + pdf_url),
                        "application/pdf"
                    )
                    startActivity(intent)
                    shiftHandOverViewModel.riskassessmentssignPDF.value = null
                }
            })

        // Copies the first observation of the reply into shiftObservationDetails, passing most
        // fields through checkIfNotNull. Only an "EDIT" request opens the edit dialog or shows "No
        // records found"; replies to other requests just refresh the cached details.
        shiftHandOverViewModel.shiftObservationResponse.observe(
            viewLifecycleOwner,
            Observer { response ->
                if (response.shiftObservationResponse != null && response.shiftObservationResponse.size > 0) {
                    val Result =
                        response.shiftObservationResponse[0]
                    shiftObservationDetails = ShiftObservationResult(
                        checkIfNotNull(Result.recordingID),
                        checkIfNotNull(Result.FK_ObservationID),
                        checkIfNotNull(Result.FK_ResidentID),
                        checkIfNotNull(Result.FK_CareHomeID),
                        checkIfNotNull(Result.observationID),
                        checkIfNotNull(Result.observationCategoryName),
                        checkIfNotNull(Result.observationCategoryID),
                        checkIfNotNull(Result.recordingValue),
                        Result.IsMarkforHandover,
                        checkIfNotNull(Result.residentName),
                        checkIfNotNull(Result.subCategoryName),
                        checkIfNotNull(Result.subCategoryTransactionalID),
                        checkIfNotNull(Result.unitofMeasureValue),
                        checkIfNotNull(Result.resultValue),
                        checkIfNotNull(Result.resultValueId)
                    )
                    // Reset before opening the dialog so a redelivered value does not open a
                    // second one.
                    if (RequestType == "EDIT") {
                        RequestType = ""
                        showEditHandOverDialog()
                    }

                } else {
                    if (RequestType == "EDIT") {
                        RequestType = ""
                        Toast.makeText(requireContext(), "No records found", Toast.LENGTH_LONG)
                            .show()
                    }
                }
            })

        // Closes the delete sheet on any reply. Only a pending "Delete" shows the message and
        // refetches the open resident's details, which redraws the rows without the deleted one.
        shiftHandOverViewModel.deleteResponse.observe(viewLifecycleOwner,
            Observer { response ->
                deleteBottomDialog?.dismiss()
                if (ResponseType == "Delete") {
                    ResponseType = ""
                    Toast.makeText(requireContext(), response.message, Toast.LENGTH_LONG).show()
                    if (filteredList != null && filteredList!!.isNotEmpty()) {
                        shiftHandOverViewModel.fetchShiftHandoverResidentDetails(
                            filteredList!![postionofResident!!].FK_ResidentID,
                            filteredList!![postionofResident!!].alocateHandoverID
                            ,false
                        )
                    }

                }

            })

        // A null value is skipped; the else branch sets the value to null, so the next delivery
        // ends at this return. Media with data opens the viewer only for a "ViewImages" request,
        // while an empty result shows the toast whatever the pending request.
        shiftHandOverViewModel.shiftObservationMediaResponse.observe(viewLifecycleOwner, {
            if (it == null) return@observe
            val response = it
            if (response?.data != null && response?.data.isNotEmpty()) {
                if (RequestType == "ViewImages") {
                    RequestType = ""
                    MediaViewFragment.newInstance("SHIFTS", arrayListOf())
                        .show(this@ShiftHandOverSummaryNotesFragment.requireActivity().supportFragmentManager.beginTransaction(), "dialog")
                }
            } else {
                shiftHandOverViewModel.shiftObservationMediaResponse.value = null

                Toast.makeText(context, "No images found", Toast.LENGTH_SHORT).show()
            }
        })

        // Shows the no-internet panel whenever the view model reports no connection and hides it
        // again when the connection returns.
        shiftHandOverViewModel.internetStatus.observe(viewLifecycleOwner,
            Observer { isInternetAvailable ->
                if (isInternetAvailable)
                    noInternet.visibility = View.GONE
                else noInternet.visibility = View.VISIBLE

            })

        // Only a reply whose status is true shows a message here; other replies show nothing from
        // this observer.
        shiftHandOverViewModel.manualHandoverRes.observe(viewLifecycleOwner, Observer { response ->
            if(response.status == true){
                Toast.makeText(requireContext(),"Manual Handover added",Toast.LENGTH_LONG).show()
            }
        })


        // Any success message closes the assign, add and edit sheets. "ADDNEDIT" then refetches
        // the open resident; "Assign" unticks select-all, clears the list and refetches the
        // summary so the assigned residents are shown in their new state.
        shiftHandOverViewModel.successMsg.observe(viewLifecycleOwner,
            Observer {
                assignBottomDialog?.dismiss()
                addNewBottomDialog?.dismiss()
                editBottomDialog?.dismiss()
                if (ResponseType == "ADDNEDIT") {
                    ResponseType = ""
                    Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                    if (filteredList != null && filteredList!!.isNotEmpty()) {
                        shiftHandOverViewModel.fetchShiftHandoverResidentDetails(
                            filteredList!![postionofResident!!].FK_ResidentID,
                            filteredList!![postionofResident!!].alocateHandoverID
                            ,false
                        )
                    }
                } else if (ResponseType == "Assign") {
                    ResponseType = ""
                    Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                    checkbox_AllCheck.isChecked = false
                    isDataExist()
                    shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("3", "0")
                }
            }
            )

        // Any error from the view model is shown as a long toast; no flag is reset here, so a
        // pending RequestType or ResponseType stays until the next matching reply or a close
        // button.
        shiftHandOverViewModel.errorMessage.observe(
            viewLifecycleOwner,
            Observer { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            })

        btnHandOver.setOnClickListener {
            assignHandOver()
        }

        btnManualHandover.setOnClickListener {
            manualHandOver()
        }

        // Returns from the resident frame to the main list and reloads the summary. The back key
        // and loadResidentDetails, when a resident has no rows, reuse it through performClick.
        backbutton.setOnClickListener {
            backbutton.visibility = View.GONE
            residentframelayout.visibility = View.GONE
            mainframelayout.visibility = View.VISIBLE
            titleChanger.changeHeading(0)
            isDataExist()
            shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("3", "0")
        }

        // Starts NewObservationActivity for the open resident with request code 100;
        // onActivityResult reloads that resident when the activity finishes with result code 101.
        // Nothing starts when filteredList is empty.
        add.setOnClickListener {
            RequestType = "ADD"
            if (filteredList != null && filteredList!!.isNotEmpty())
                startActivityForResult(
                    Intent(requireActivity(), NewObservationActivity::class.java)
                        .putExtra("residentId", filteredList!![postionofResident!!].FK_ResidentID)
                        .putExtra("categoryId", "")
                        .putExtra("residentName", checkIfNotNull(filteredList!![postionofResident!!].residentName))
                        .putExtra("residentAge", "--")
                        .putExtra("profilePic", filteredList!![postionofResident!!].profilePic ?: ""), 100
                )
        }

        // Ticking selects every row. Unticking deselects every row only when the user did it; when
        // the adapter unticked the box after one row was cleared, isFromAdapter is true and is
        // just reset.
        checkbox_AllCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (adapter != null && filteredList != null)
                    adapter!!.SelectAllResidents()
            } else {
                if (adapter != null && filteredList != null)
                    if (!isFromAdapter)
                        adapter!!.DeSelectAllResidents()
                    else isFromAdapter = false

            }
        }

        // The spinner is stopped at once rather than when data arrives; the summary is reloaded
        // only while the main list frame is visible.
        swipeToRefresh_assign.setOnRefreshListener {
            swipeToRefresh_assign.isRefreshing = false
            checkbox_AllCheck.isChecked = false
            if (mainframelayout != null && mainframelayout.visibility == View.VISIBLE) {
                isDataExist()
                shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("3", "0")
            }
        }

        // Reruns the resident click for the same row, which refetches its details; a null position
        // becomes -1, which onItemClicked ignores.
        swResidentFrame.setOnRefreshListener {
            swResidentFrame.isRefreshing = false
            onItemClicked(postionofResident ?: -1)
        }

        // The root view takes focus so the key listener below receives the hardware back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()

        // The back key is handled on ACTION_UP by clicking the in-screen back button, and the
        // event is consumed, so it returns to or reloads the main list.
        view.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                backbutton.performClick()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        return view
    }

    /**
     * Confirms discarding the manual handover form. Yes resets the resident picker to all
     * residents, clears notes and end date, and closes the sheet; No and the close icon only close
     * this dialog.
     */
    private fun showExitConfirmDialog(tvResidents: TextView, notes: TextView, handOverToDate: TextView) {

        val exitDialog = AlertDialog.Builder(context!!)
        exitDialog.setCancelable(false)
        val exitDialogLayout = LayoutInflater.from(context!!)
            .inflate(R.layout.dialog_cancel_changes, null, false)
        exitDialog.setView(exitDialogLayout)
        val alertDialog = exitDialog.create()
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()

        val img_close =
            exitDialogLayout.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val text_title =
            exitDialogLayout.findViewById<TextView>(R.id.text_dialog_name)
        val btnYes = exitDialogLayout.findViewById<AppCompatButton>(R.id.btnYes)
        val btnNo = exitDialogLayout.findViewById<AppCompatButton>(R.id.btnNo)

        text_title.text = "Do you wish to cancel the changes?"
        btnNo.setOnClickListener {
            alertDialog.dismiss()
        }

        img_close.setOnClickListener {
            alertDialog.dismiss()
        }

        btnYes.setOnClickListener {
            alertDialog.dismiss()
            // The tick array exists only after a resident list arrived, so its size is taken as 0
            // before that and the loop and the index-0 tick are skipped.
            val noOfSelectedResident = if (::selectedResidentNames.isInitialized) selectedResidentNames.size else 0
            for (i in 0 until noOfSelectedResident) {
                selectedResidentNames[i] = false
            }
            if (noOfSelectedResident > 0) selectedResidentNames[0] = true
            selectedResidentString = ""
            selectedResidentID = "0"
            tvResidents.setText(R.string.all_residents)

            notes.text = ""
            handOverToDate.text = ""
            manualHandoverDialog?.dismiss()
        }
    }

    /**
     * Both branches attach a new ParentShiftHandOverAdapter with mode 3, so an empty reply still
     * replaces old rows; they differ only in showing the select-all checkbox or the no-data label.
     */
    private fun loadItemsAndData() {
        residentframelayout.visibility = View.GONE
        mainframelayout.visibility = View.VISIBLE
        if (shiftHandOverSummaryNotesResponse != null && shiftHandOverSummaryNotesResponse!!.size > 0) {
            filteredList = shiftHandOverSummaryNotesResponse!!
        } else {
            filteredList = arrayListOf()
        }
        if (filteredList != null && filteredList!!.size > 0) {
            adapter = ParentShiftHandOverAdapter(
                requireContext(),
                filteredList!!,
                this, 3
            )
            rv_recyclerView.adapter = adapter
            rv_recyclerView.setHasFixedSize(true)
            rv_recyclerView.layoutManager = LinearLayoutManager(requireContext())
            // Keeps the checkbox in step with row ticks. Example: all rows ticked, user clears
            // one; the adapter reports false while the box is ticked, so isFromAdapter becomes
            // true, the box unticks, and its listener skips deselecting the other rows. A report
            // of true ticks the box, which runs SelectAllResidents.
            adapter?.isSelectAllListener = {
                isFromAdapter = !it && checkbox_AllCheck.isChecked
                checkbox_AllCheck.isChecked = it
            }
            checkbox_AllCheck.visibility = View.VISIBLE
            nodatafound.visibility = View.INVISIBLE
        } else {
            checkbox_AllCheck.visibility = View.GONE
            nodatafound.visibility = View.VISIBLE
            adapter = ParentShiftHandOverAdapter(
                requireContext(),
                filteredList!!,
                this, 3
            )
            rv_recyclerView.adapter = adapter
            rv_recyclerView.setHasFixedSize(true)
            rv_recyclerView.layoutManager = LinearLayoutManager(requireContext())
            adapter?.isSelectAllListener = {
                isFromAdapter = !it && checkbox_AllCheck.isChecked
                checkbox_AllCheck.isChecked = it
            }
        }

    }

    /**
     * Builds two adapters from staffName. The spinner list starts with "Select" and adds "first
     * last (role)" with the role passed through checkIfNotNull. StaffAdapter gets the same labels
     * without the placeholder, a fresh all-false tick array and each FK_UserID as text, all
     * aligned by index. Example: one member with FK_UserID 12 gives spinner entries Select and
     * that member, and IDs ["12"].
     */
    private fun loadArrayAdapter() {
        val staffNameArray = ArrayList<String>()
        staffNameArray.add("Select")
        if (staffName != null) {
            staffName?.forEach { response ->
                staffNameArray.add(response?.firstName + " " + response?.lastName + " " + "(${checkIfNotNull(response?.roleName)})")
            }
            arrayAdapter = BasicSpinnerAdapter(
                requireContext(),
                staffNameArray
            )



            arrayManualAdapter = StaffAdapter(context = requireContext(),
                staffName!!.map {response->
                response?.firstName + " " + response?.lastName +" "+ "(${response?.roleName})"
            }.toList(),BooleanArray(staffName!!.size),staffName!!.map {
                    response->
                    "${response?.FK_UserID}"
            }.toList())


        }
    }

    /**
     * Copies the groups, drops any whose groupID is 10001, then rebuilds arrayManualAdapter from
     * the remaining names and IDs with no ticks. It replaces the staff adapter, so staff picks
     * made before switching are gone.
     */
    private fun loadGroupArrayAdapter() {
        val staffGroupArray = ArrayList<GroupResponse>()
        if (staffGroup != null) {
            staffGroup?.forEach { response ->
                staffGroupArray.add(response)
            }
            staffGroupArray.removeIf{
                it.groupID == 10001
            }

            arrayManualAdapter = StaffAdapter(context = requireContext(),
                staffGroupArray.map {response->
                    response.groupName
                }, BooleanArray(staffGroupArray.size),staffGroupArray.map {response->
                    "${response.groupID}"
                }.toList())


        }
    }

    /**
     * Precondition: shiftMainData holds one response. Fills the header, copies the resident's
     * observation rows into shiftResidentsResponse and attaches a new notes adapter on that list;
     * a resident with no rows sends the screen back to the main list.
     */
    private fun loadResidentDetails() {
        val response = shiftMainData!![0]

        // The add button is hidden for archived residents and shown for all others.
        add.visibility = if (response.isArchived) View.GONE else View.VISIBLE
        name.text = checkIfNotNull(response?.residentName)
        age.text = "Age ${checkIfNotNull(response?.age)}"
        room.text = "Room ${checkIfNotNull(response?.roomNo)}"

        if (response.isAssigned) {
            text_status.visibility = View.VISIBLE
            text_status.text =
                "Assigned to: ${checkIfNotNull(response?.assignedUserName)}"
        } else {
            text_status.visibility = View.GONE
        }

        // Compared with == true so a null flag counts as false; the label shows when either
        // escalation flag is set.
        if (response.isAssignEscalteTo == true || response.isAollcateEscalteTo == true) {
            text_escalatedTo.visibility = View.VISIBLE
        } else {
            text_escalatedTo.visibility = View.GONE
        }

        // The picture address is the profile base path plus the resident's file name; the
        // placeholder shows while loading and the same drawable on failure.
        Glide.with(requireActivity())
            .load(getResidentProfilePic() + response?.profilePic)
            .placeholder(R.drawable.ic_profile)
            .circleCrop()
            .error(R.drawable.ic_profile)
            .into(residentProfile)

        // The list is cleared and refilled in place, not replaced, so the adapter built below and
        // onItemClick both index the same rows.
        shiftResidentsResponse!!.clear()
        if (response.observationDetails != null && response.observationDetails.size > 0)
            for (residents in response.observationDetails) {
                shiftResidentsResponse!!.add(residents)
            }
        if (shiftResidentsResponse != null && shiftResidentsResponse!!.size > 0) {
            shiftHandOVerNotesAdapter =
                ShiftHandOVerNotesAdapter(
                    requireContext(),
                    shiftResidentsResponse!!,
                    this, "Assign", response!!
                )
            rv_resident_recyclerView.adapter = shiftHandOVerNotesAdapter
        } else {
            backbutton.performClick()
        }
    }

    /**
     * The select-all box starts unticked each time the fragment resumes; its listener then
     * deselects all rows if an adapter and list exist.
     */
    override fun onResume() {
        super.onResume()
        checkbox_AllCheck.isChecked = false
    }

    /**
     * Binds every view used above; the select-all checkbox starts hidden and only loadItemsAndData
     * shows it, once a list has rows.
     */
    private fun initViews(view: View) {
        swipeToRefresh_assign =
            view.findViewById(R.id.swipeToRefresh_Assign)
        swResidentFrame =
            view.findViewById(R.id.swResidentFrame)
        nodatafound =
            view.findViewById(R.id.tv_nodata)
        noaccesstouser =
            view.findViewById(R.id.tv_noaccess)
        checkbox_AllCheck =
            view.findViewById(R.id.checkedAll)
        mainframelayout =
            view.findViewById(R.id.mainframe)
        buttonlayout =
            view.findViewById(R.id.buttonslayout)
        btnHandOver =
            view.findViewById(R.id.btnHandOver)
        btnManualHandover = view.findViewById(R.id.btnManualOver)
        rv_recyclerView =
            view.findViewById(R.id.recycler_view)
        // The button label is set in code here rather than taken from the layout.
        btnHandOver.text = "Assign Handover"
        residentframelayout =
            view.findViewById(R.id.residentframe)
        backbutton =
            view.findViewById(R.id.imgbacknavigate)
        name =
            view.findViewById(R.id.tvresidantname)
        age =
            view.findViewById(R.id.tvAge)
        room =
            view.findViewById(R.id.tvRoom)
        text_status =
            view.findViewById<TextView>(R.id.text_status)
        text_escalatedTo =
            view.findViewById<TextView>(R.id.text_escalatedTo)
        add =
            view.findViewById(R.id.fab_add)
        btn_allocate =
            view.findViewById(R.id.btnAllocate)
        rv_resident_recyclerView =
            view.findViewById(R.id.recycler_viewresidents)
        noInternet =
            view.findViewById(R.id.noInternet)
        residentProfile =
            view.findViewById(R.id.imgprofile)

        // Hidden until a summary list with at least one row is loaded.
        checkbox_AllCheck.visibility = View.GONE
    }

    /**
     * Opens the detail frame for row position: records the index, requests that resident's details
     * and observation schedule, and switches frames and title. Old rows and header text are
     * cleared first so the previous resident is not shown while loading. -1 and an empty
     * filteredList do nothing.
     */
    override fun onItemClicked(position: Int) {
        if (position != -1) {

            postionofResident = position
            if (filteredList != null && filteredList!!.size > 0) {
                shiftHandOverViewModel.fetchShiftHandoverResidentDetails(
                    filteredList!![position].FK_ResidentID,
                    filteredList!![position].alocateHandoverID
                    ,false
                )
                mainframelayout.visibility = View.GONE
                residentframelayout.visibility = View.VISIBLE
                backbutton.visibility = View.VISIBLE
                titleChanger.changeHeading(1)
                // Uses postionofResident, which was set to position a few lines above, so it names
                // the same resident as the details request.
                shiftHandOverViewModel.fetchObservationScheduleList(filteredList!![postionofResident!!].FK_ResidentID)
                if (shiftResidentsResponse != null && shiftResidentsResponse!!.size > 0) {
                    shiftResidentsResponse!!.clear()
                    shiftHandOVerNotesAdapter?.notifyDataSetChanged()
                    name.text = ""
                    age.text = "Age "
                    room.text = "Room "
                    // Resets the picture through Glide with the same placeholder and error
                    // drawable used by loadResidentDetails.
                    Glide.with(requireActivity()).load("${getResidentProfilePic()}")
                        .placeholder(R.drawable.ic_profile)
                        .circleCrop()
                        .error(R.drawable.ic_profile)
                        .into(residentProfile)
                }
                // Emptied so no earlier resident's response stays in shiftMainData; the next
                // details reply adds the new one.
                if (shiftMainData != null && shiftMainData!!.size > 0)
                    shiftMainData!!.clear()
            }


        }
    }

    /**
     * Stores the row index, then dispatches on the adapter's type string. Edit fetches the
     * observation by recordingID and its observer opens the edit sheet; Delete opens its sheet at
     * once from the cached row; ViewImages fetches media; ViewPDF fetches the PDF with no
     * RequestType, and the PDF observer opens any non-null reply.
     */
    override fun onItemClick(position: Int, type: String) {
        positionOfRecordingID = position
        if (type == "Edit") {
            RequestType = "EDIT"
            shiftHandOverViewModel.fetchShiftObservationDetailsById("${shiftResidentsResponse!![position].recordingID}")
        } else if (type == "Delete") {
            RequestType = "Delete"
            showDeleteHandOverDialog()
        } else if (type == "ViewImages") {
            RequestType = "ViewImages"
            shiftHandOverViewModel.fetchShiftObservationImagesById(
                "${shiftResidentsResponse!![position].FK_ResidentID}",
                "${shiftResidentsResponse!![position].recordingID}"
            )
        } else if (type == "ViewPDF") {

            shiftHandOverViewModel.fetchRiskAssessmentPDF(
                "${shiftResidentsResponse!![position].recordingID}",
                "Assign"
            )
        }
    }

    /**
     * Opens the assign sheet only when the list has rows, the adapter reports selected residents,
     * and the staff spinner adapter exists. Save needs a staff member, sends the selected allocate
     * IDs, today's date, trimmed notes, the member ID and the escalate flag, then marks
     * ResponseType "Assign" for the successMsg observer.
     */
    private fun assignHandOver() {
        if (filteredList != null && filteredList!!.size > 0) {
            if (adapter != null && adapter!!.residentsSelected().size != 0) {
                if (arrayAdapter != null && staffName != null) {
                    // A sheet still showing from an earlier tap is closed before a new one
                    // replaces the field.
                    if (assignBottomDialog != null && assignBottomDialog?.isShowing!!)
                        assignBottomDialog?.dismiss()
                    val view: View = LayoutInflater.from(requireContext())
                        .inflate(R.layout.assign_handover_notes_dialog, null, false)
                    requireContext()?.let {
                        assignBottomDialog = BottomSheetDialog(requireContext())
                    }
                    assignBottomDialog!!.setContentView(view)
                    assignBottomDialog!!.setCanceledOnTouchOutside(false)
                    assignBottomDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    assignBottomDialog!!.show()

                    val add_AssignClose = view.findViewById<ImageView>(R.id.add_AssignClose)
                    val btnBack = view.findViewById<AppCompatButton>(R.id.btnBack_Assign)
                    val btnSave = view.findViewById<AppCompatButton>(R.id.btnSave_Assign)
                    val tvallocateto = view.findViewById<AppCompatSpinner>(R.id.tvallocateto)
                    val et_additionalnotes = view.findViewById<TextView>(R.id.etadditionalnotes)
                    val check_Escalate = view.findViewById<CheckBox>(R.id.check_Escalate)

                    // -1 means no staff member chosen; Save refuses to send while it is -1.
                    var selectedMemberID = -1
                    tvallocateto.adapter = arrayAdapter
                    // Position 0 is the "Select" placeholder, so staff entries are shifted by one
                    tvallocateto.onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                // Position 0 is the "Select" placeholder; position 2, for example,
                                // maps to staffName[1]. A member with a null FK_UserID also leaves
                                // -1, so it counts as no choice.
                                selectedMemberID = if (position > 0)
                                    staffName!![position - 1].FK_UserID ?: -1
                                else -1
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {
                            }
                        }

                    btnSave.setOnClickListener {
                        if (selectedMemberID != -1) {
                            val calender = Calendar.getInstance()
                            // Today's date in the device's time zone as yyyy-MM-dd, for example
                            // 2024 style year, two-digit month, two-digit day.
                            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                .format(calender.time)
                            var selectedAllocateID = ""
                            // Builds a comma list and then trims the trailing comma: selected IDs
                            // 5 and 9 give "5,9," and then "5,9".
                            for (item in adapter!!.selectedAlocateID) {
                                selectedAllocateID += (item).toString() + ","
                            }
                            selectedAllocateID =
                                selectedAllocateID.substring(
                                    0,
                                    selectedAllocateID.length - 1
                                )
                            shiftHandOverViewModel.saveAssignHandOver(
                                selectedAllocateID,
                                format,
                                et_additionalnotes.text.toString().trim(),
                                "${selectedMemberID}",
                                check_Escalate.isChecked
                            )

                            ResponseType = "Assign"
                        } else {
                            Toast.makeText(
                                requireContext(),
                                "Select Assigned To",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    // Both close buttons clear the pending flags so a later successMsg is not
                    // treated as an assign reply.
                    add_AssignClose.setOnClickListener {
                        RequestType = ""
                        ResponseType = ""
                        assignBottomDialog!!.dismiss()
                    }

                    btnBack.setOnClickListener {
                        RequestType = ""
                        ResponseType = ""
                        assignBottomDialog!!.dismiss()
                    }
                }
                // With residents selected, the method returns here whether or not the sheet could
                // be built, so the delayed messages below are only for an empty list or no
                // selection.
                return
            }
        }
        // After one second, shows "select a resident" when rows exist but none is selected, and
        // the no-handover message otherwise, including when the list is empty or the adapter is
        // null.
        Handler().postDelayed({
            if (filteredList != null && filteredList!!.size > 0) {
                if (adapter != null) {
                    if (adapter!!.residentsSelected().size == 0) {
                        Toast.makeText(
                            requireContext(),
                            R.string.selectresident,
                            Toast.LENGTH_LONG
                        ).show()
                        return@postDelayed
                    }
                }
            }
            Toast.makeText(requireContext(), R.string.nohandoverassign, Toast.LENGTH_LONG)
                .show()
        }, 1000)

    }

    /**
     * Builds the manual handover sheet. Its form state lives in local variables captured by the
     * listeners: toDateTimeStamp, usersAssignedIds and groupAssignedIds start empty each time the
     * sheet opens. The sheet cannot be swiped away because isHideable is false, so closing goes
     * through the discard confirmation.
     */
    private fun manualHandOver() {
        if (manualHandoverDialog != null && manualHandoverDialog!!.isShowing) manualHandoverDialog!!.dismiss()
        val view: View = LayoutInflater.from(requireContext())
            .inflate(R.layout.manual_handover_notes, null, false)

        requireContext()?.let {
            manualHandoverDialog = BottomSheetDialog(requireContext())
        }
        manualHandoverDialog!!.setContentView(view)
        manualHandoverDialog!!.setCanceledOnTouchOutside(false)
        manualHandoverDialog!!.behavior.isHideable = false
        manualHandoverDialog!!.behavior.skipCollapsed = false
        manualHandoverDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        manualHandoverDialog!!.show()

        val add_AssignClose = view.findViewById<ImageView>(R.id.add_AssignClose)
        val btnBack = view.findViewById<AppCompatButton>(R.id.btnBack_Allocate)
        val btnSave = view.findViewById<AppCompatButton>(R.id.btnSave_Allocate)

        // Load residents
        val residentsSummary = view.findViewById<MaterialCardView>(R.id.select_resident_summary)
        val residentName = view.findViewById<TextView>(R.id.select_resident_name)
        val residentsSummaryName = view.findViewById<TextView>(R.id.select_summary_resident_name)
        // Load notes
        val et_additionalnotes = view.findViewById<TextView>(R.id.etadditionalnotes)
        // Load datepickers
        val toDate = view.findViewById<TextView>(R.id.tvHandoverToDate)
        // The start date is fixed to today as dd/MM/yyyy and the field is disabled, so only the
        // end date can be chosen.
        val fromDate = view.findViewById<TextView>(R.id.tvHandoverFromDate)
        fromDate.isEnabled = false
        fromDate.text = SimpleDateFormat("dd/MM/yyyy").format(Date())
        var toDateTimeStamp = ""

        // The picker opens on today, cannot go before the current moment and allows up to 100
        // years ahead. The chosen day keeps the current time of day, is stored in UTC ISO form for
        // the request, and is shown as day/month/year with the day padded to two digits.
        toDate.setOnClickListener {
            val calender = Calendar.getInstance()
            val dateSetListener =
                DatePickerDialog(
                    requireContext(),
                    DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                        calender.set(year, monthOfYear, dayOfMonth)
                        // DatePicker months count from 0, so one is added before formatting; May
                        // arrives as 4 and is shown through checkMonth(5).
                        val month = monthOfYear + 1
                        val sdf =
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                        // The time zone is set to UTC so the literal 'Z' in the pattern matches
                        // the time written; the local moment is converted, not relabelled.
                        sdf.timeZone = TimeZone.getTimeZone("UTC")
                        val selectedDate = sdf.format(calender.time)
                        toDateTimeStamp = selectedDate
                        // Example: the 3rd of a month shows as "03/…", while the 15th shows as
                        // "15/…".
                        if (dayOfMonth < 10) {
                            toDate.text = "0$dayOfMonth/${checkMonth(month)}/$year"
                        } else {
                            toDate.text = "$dayOfMonth/${checkMonth(month)}/$year"
                        }
                    }, calender.get(Calendar.YEAR),
                    calender.get(Calendar.MONTH),
                    calender.get(Calendar.DAY_OF_MONTH)
                )
            dateSetListener.datePicker.minDate = System.currentTimeMillis()
            val maxCalender = Calendar.getInstance()
            maxCalender.add(Calendar.YEAR, 100)
            dateSetListener.datePicker.maxDate = maxCalender.timeInMillis
            dateSetListener.show()
        }

        // Load staff
        var usersAssignedIds = ""
        var groupAssignedIds = ""
        val staffGroupRadioGroup = view.findViewById<RadioGroup>(R.id.member_radio_group)
        val staffGroupSummary = view.findViewById<MaterialCardView>(R.id.staff_material_card)

        // The sheet starts in user mode; loadArrayAdapter rebuilds the staff adapter so no ticks
        // carry over from an earlier sheet.
        staffGroupSummary.isClickable = true

        loadArrayAdapter()

        // Opens the multi-select list of staff. CLEAR ALL empties the IDs and label; DONE joins
        // the ticked IDs with commas and labels the card with the first name, or the first name
        // plus a count, so ticking three members shows "A +2".
        staffGroupSummary.setOnClickListener{
            val builder = android.app.AlertDialog.Builder(requireContext())
                .setTitle("Select User")
                .setNeutralButton("CLEAR ALL") { dialog, which ->
                    usersAssignedIds = ""
                    residentsSummaryName.text = ""
                    arrayManualAdapter!!.clearAll()
                }.setPositiveButton("DONE"){dialog, which->
                    val selectedItemsName = arrayManualAdapter!!.getSelectedItems()
                    val selectedItemsId = arrayManualAdapter!!.getSelectedId()
                    if(!selectedItemsId.isNullOrEmpty()){
                        usersAssignedIds =  selectedItemsId.joinToString(",")
                        // first with a predicate equal to the first element simply returns that
                        // first name.
                        val name = if(selectedItemsName.size == 1) {
                                selectedItemsName.first {
                                    it == selectedItemsName.first()
                                }
                        }else{
                            "${selectedItemsName.first()} +${selectedItemsName.size -1}"
                        }
                        residentsSummaryName.text = name
                    }else{
                        usersAssignedIds = ""
                        residentsSummaryName.text = ""
                    }

                }
            builder.setAdapter(arrayManualAdapter,null)
            builder.create().show()
        }

        // Switching to the user button rebuilds the staff adapter, empties group IDs and rebinds
        // the card to pick users. Any other button builds the group adapter, empties user IDs, and
        // binds the card to pick groups, or disables the card with a message when no group remains
        // after filtering.
        staffGroupRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.staff_user) {
                loadArrayAdapter()
                staffGroupSummary.isClickable = true
                groupAssignedIds = ""
                residentsSummaryName.text = ""
                staffGroupSummary.setOnClickListener {
                    val builder = android.app.AlertDialog.Builder(requireContext())
                        .setTitle("Select User")
                        .setNeutralButton("CLEAR ALL") { dialog, which ->
                            usersAssignedIds = ""
                            residentsSummaryName.text = ""
                            arrayManualAdapter!!.clearAll()
                        }.setPositiveButton("DONE"){dialog, which->
                            val selectedItemsName = arrayManualAdapter!!.getSelectedItems()
                            val selectedItemsId = arrayManualAdapter!!.getSelectedId()
                            if(!selectedItemsId.isNullOrEmpty()){
                                usersAssignedIds =  selectedItemsId.joinToString(",")
                                val name = if(selectedItemsName.size == 1) {
                                    selectedItemsName.first {
                                        it == selectedItemsName.first()
                                    }
                                }else{
                                    "${selectedItemsName.first()} +${selectedItemsName.size -1}"
                                }
                                residentsSummaryName.text = name
                            }else{
                                usersAssignedIds = ""
                                residentsSummaryName.text = ""
                            }

                        }
                    builder.setAdapter(arrayManualAdapter,null)
                    builder.create().show()
                }
            } else {
                loadGroupArrayAdapter()
                usersAssignedIds = ""
                residentsSummaryName.text = ""
                // count comes from the freshly built group adapter; zero means every group was
                // filtered out or none was loaded.
                if (arrayManualAdapter!!.count != 0) {
                    staffGroupSummary.isClickable = true
                    staffGroupSummary.setOnClickListener {
                        val builder = android.app.AlertDialog.Builder(requireContext())
                            .setTitle("Select Group")
                            .setNeutralButton("CLEAR ALL") { dialog, which ->
                                groupAssignedIds = ""
                                residentsSummaryName.text = ""
                                arrayManualAdapter!!.clearAll()
                            }.setPositiveButton("DONE"){dialog, which->
                                val selectedItemsName = arrayManualAdapter!!.getSelectedItems()
                                val selectedItemsId = arrayManualAdapter!!.getSelectedId()
                                if(!selectedItemsId.isNullOrEmpty()){
                                    groupAssignedIds =  selectedItemsId.joinToString(",")
                                    val name = if(selectedItemsName.size == 1) {
                                        selectedItemsName.first {
                                            it == selectedItemsName.first()
                                        }
                                    }else{
                                        "${selectedItemsName.first()} +${selectedItemsName.size -1}"
                                    }
                                    residentsSummaryName.text = name
                                }else{
                                    groupAssignedIds = ""
                                    residentsSummaryName.text = ""
                                }

                            }
                        builder.setAdapter(arrayManualAdapter,null)
                        builder.create().show()
                    }
                } else {
                    // With no groups the card is made unclickable so the earlier listener cannot
                    // open an empty list.
                    staffGroupSummary.isClickable = false
                    Toast.makeText(
                        requireContext(),
                        "There are no groups available currently",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // The resident picker opens only after a resident list has arrived; until then
        // residentNames is empty and taps do nothing.
        residentsSummary.setOnClickListener {
            if (residentNames.isNotEmpty()) {
                selectResidentDialog(residentName)
            }
        }

        // Checks in order: notes, then an assignee from either users or groups, then an end date;
        // the first failure shows its message. Only a full form reaches the confirmation dialog.
        btnSave.setOnClickListener {
            if (et_additionalnotes.text.isEmpty()) {
                Toast.makeText(requireContext(), "Please enter handover notes", Toast.LENGTH_SHORT)
                    .show()
            } else if (usersAssignedIds.isEmpty() && groupAssignedIds.isEmpty()) {
                Toast.makeText(requireContext(), "Select Assigned To", Toast.LENGTH_SHORT).show()
            } else if (toDate.text.isEmpty()) {
                Toast.makeText(
                    requireContext(),
                    "Please select to date of handover",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                showSaveDialog(
                    toDateTimeStamp,
                    usersAssignedIds,
                    groupAssignedIds,
                    et_additionalnotes.text.toString(),
                    residentName,
                    et_additionalnotes,
                    toDate
                )
            }
        }

        // Both the back button and the close icon ask before discarding the form rather than
        // closing the sheet directly.
        btnBack.setOnClickListener {
            showExitConfirmDialog(residentName, et_additionalnotes, toDate)
        }

        add_AssignClose.setOnClickListener {
            showExitConfirmDialog(residentName, et_additionalnotes, toDate)
        }

    }

    /**
     * Confirms and sends the manual handover, reusing the cancel-changes layout with its own
     * title. Empty ID strings are sent as null, so only one of users or groups reaches the
     * request.
     */
    private fun showSaveDialog(
        toDateTimeStamp: String,
        usersAssignedIds: String,
        groupAssignedIds: String,
        notes: String,
        tvResidents: TextView,
        notes1: TextView,
        handOverToDate: TextView
    ) {

        val saveDialog = AlertDialog.Builder(context!!)
        saveDialog.setCancelable(false)
        val saveDialogLayout = LayoutInflater.from(context!!)
            .inflate(R.layout.dialog_cancel_changes, null, false)
        saveDialog.setView(saveDialogLayout)
        val alertDialog = saveDialog.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()

        val img_close =
            saveDialogLayout.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val text_title =
            saveDialogLayout.findViewById<TextView>(R.id.text_dialog_name)
        val btnYes = saveDialogLayout.findViewById<AppCompatButton>(R.id.btnYes)
        val btnNo = saveDialogLayout.findViewById<AppCompatButton>(R.id.btnNo)

        text_title.text = "Do you wish to save the changes?"
        btnNo.setOnClickListener {
            alertDialog.dismiss()
        }

        img_close.setOnClickListener {
            alertDialog.dismiss()
        }

        btnYes.setOnClickListener {
            alertDialog.dismiss()
            // The creation time is now in UTC, in the same pattern as the end date from the
            // picker.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val currentTimeStamp = sdf.format(Date())
            // Built before the resets below, so it captures the residents chosen before they
            // return to all residents; selectedResidentID "0" means all residents.
            val model = ManualHandoverReqModel(
                selectedResidentID,
                preferences.careHomeID.toInt(),
                currentTimeStamp,
                toDateTimeStamp,
                if (usersAssignedIds.isEmpty()) null else usersAssignedIds,
                if (groupAssignedIds.isEmpty()) null else groupAssignedIds,
                notes,
                preferences.loginUserID,
                0
            )
            // Resets the resident picker to all residents and clears the form after sending, so
            // the next sheet starts blank; the guard covers a picker that was never loaded.
            val noOfSelectedResident = if (::selectedResidentNames.isInitialized) selectedResidentNames.size else 0
            for (i in 0 until noOfSelectedResident) {
                selectedResidentNames[i] = false
            }
            if (noOfSelectedResident > 0) selectedResidentNames[0] = true
            selectedResidentString = ""
            selectedResidentID = "0"
            tvResidents.setText(R.string.all_residents)
            notes1.text = ""
            handOverToDate.text = ""
            shiftHandOverViewModel.postHandover(model)
            manualHandoverDialog?.dismiss()
        }
    }

    /**
     * Shows the resident multi-select built over the fragment's names, tick array and IDs. CLEAR
     * ALL ticks only "All Residents" and resets the ID to "0". DONE joins the chosen names with ",
     * " and IDs with ","; one pick shows its name, several show the first plus a count, none
     * resets to all residents.
     */
    private fun selectResidentDialog(tvResidents: TextView) {
        val residentAdapter = MultiResidentSpinnerAdapter(
            requireContext(),
            residentNames,
            selectedResidentNames,
            residentIDs
        )
        val builder = android.app.AlertDialog.Builder(requireContext())
            .setTitle(resources.getString(R.string.select_residents))
            .setNeutralButton("CLEAR ALL") { dialog, which ->
                for (i in 0 until selectedResidentNames.size) {
                    selectedResidentNames[i] = false
                }
                // Index 0 is "All Residents", so clearing leaves that entry ticked rather than
                // nothing.
                selectedResidentNames[0] = true
                selectedResidentString = ""
                selectedResidentID = "0"
                tvResidents.setText(R.string.all_residents)
            }
            .setPositiveButton("DONE") { dialog, which ->
                val selectedItems = residentAdapter.getSelectedItems()
                val selectedId = residentAdapter.getSelectedId()
                if (selectedItems.isNotEmpty()) {
                    selectedResidentString = selectedItems.joinToString(", ")
                    if (selectedId != null) {
                        selectedResidentID = selectedId.joinToString(",")
                    }
                    val residentsText = if (selectedItems.size == 1) {
                        residentNames.first {
                            it == selectedItems.first()
                        }
                    } else {
                        "${selectedItems.first()} +${selectedItems.size - 1}"
                    }
                    tvResidents.text = residentsText
                } else {
                    selectedResidentID = "0"
                    tvResidents.setText(R.string.all_residents)
                }
                dialog.dismiss()
            }
        builder.setAdapter(residentAdapter, null)
        builder.create().show()
    }

    /**
     * Opens the edit sheet filled from shiftObservationDetails. The first control type of the
     * matching subcategory picks the form: 0 shows notes only, 1 loads a value dropdown from the
     * view model, 2 shows the unit-of-measure field with the current result value. Save rejects an
     * empty required field and marks ResponseType "ADDNEDIT".
     */
    private fun showEditHandOverDialog() {
        if (editBottomDialog != null && editBottomDialog!!.isShowing) editBottomDialog!!.dismiss()
        val view: View = LayoutInflater.from(requireContext())
            .inflate(R.layout.edit_handover_notes, null, false)
        requireContext()?.let {
            editBottomDialog = BottomSheetDialog(requireContext())
        }
        editBottomDialog!!.setContentView(view)
        editBottomDialog!!.setCanceledOnTouchOutside(false)
        editBottomDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        editBottomDialog!!.show()

        val add_EditClose = view.findViewById<ImageView>(R.id.add_EditClose)
        val btnBack = view.findViewById<AppCompatButton>(R.id.btnBack_Edit)
        val btnSave = view.findViewById<AppCompatButton>(R.id.btnSave_Edit)
        val tv_residentname = view.findViewById<TextView>(R.id.tv_residentname)
        val category = view.findViewById<TextView>(R.id.tv_category)
        val notes = view.findViewById<TextView>(R.id.et_notes)
        val tv_sub_category = view.findViewById<TextView>(R.id.tv_sub_category)
        val lay_resultvaluespinner = view.findViewById<LinearLayout>(R.id.lay_resultvaluespinner)
        val lay_unitOfMeasure = view.findViewById<LinearLayout>(R.id.lay_unitOfMeasure)
        val spinner_subcategotyValue =
            view.findViewById<AppCompatSpinner>(R.id.spinner_subcategotyValue)
        val unitofmeasure = view.findViewById<TextView>(R.id.tv_unitOfMeasure)

        category.text = checkIfNotNull(shiftObservationDetails!!.observationCategoryName)
        tv_residentname.text = checkIfNotNull(shiftObservationDetails!!.residentName)
        notes.text = checkIfNotNull(shiftObservationDetails!!.recordingValue)
        tv_sub_category.text = checkIfNotNull(shiftObservationDetails!!.subCategoryName)
        val observationCategoryID = shiftObservationDetails!!.observationCategoryID
        val subCategoryTransactionalID = shiftObservationDetails!!.subCategoryTransactionalID

        var lookUpResultValuelist: List<ObservationsSubCatagoryModel>? = ArrayList()
        // Index 0 always holds a blank placeholder with id -1, so spinner position 0 means no
        // value chosen.
        val spinner_Item = mutableListOf<ObservationsSubCatagoryModel>()
        spinner_Item.add(ObservationsSubCatagoryModel(-1, ""))

        if (observationsCatagoryList != null && observationsCatagoryList!!.size > 0) {
            // Matches by category ID and then by subcategory transactional ID; with no match for
            // either, no control type is applied and both value sections keep their layout
            // visibility.
            val selectedCategory = observationsCatagoryList!!.filter {
                it.observationCategoryID == observationCategoryID
            }
            if (selectedCategory.isNotEmpty()) {
                val selectedSubCategory = selectedCategory[0].subCategoryDetailsList?.filter {
                    it.subCategoryTransactionalID!! == subCategoryTransactionalID
                } ?: emptyList()
                if (!selectedSubCategory.isNullOrEmpty()) {
                    // Control type decides between free notes, a value dropdown and a unit of measure
                    when (selectedSubCategory[0].controlDetails!![0].fK_LU_ControlType!!) {
                        0 -> {
                            lay_resultvaluespinner.visibility = View.GONE
                            lay_unitOfMeasure.visibility = View.GONE
                            spinner_subcategotyValue.setSelection(0)
                            unitofmeasure.text = ""
                            notes.hint = "Please type your notes for " +
                                    checkIfNotNull(shiftObservationDetails!!.observationCategoryName)
                        }
                        1 -> {
                            lay_unitOfMeasure.visibility = View.GONE
                            unitofmeasure.text = ""
                            // The dropdown values are requested only for a positive subcategory
                            // ID; otherwise the spinner keeps only its placeholder.
                            if (subCategoryTransactionalID > 0) {
                                shiftHandOverViewModel.fetchObservationCatagorySubList(
                                    subCategoryTransactionalID.toString()
                                )
                                // Rebuilds the dropdown as the placeholder followed by the
                                // looked-up values and selects the entry whose lookUpValue equals
                                // the current result value; if several match, the last one wins.
                                // Example: values Low and High with result "High" give items
                                // blank, Low, High and select index 2.
                                shiftHandOverViewModel.observationsSubCatagoryResponse.observe(
                                    viewLifecycleOwner,
                                    Observer { element ->
                                        if (element != null && element.size > 0) {
                                            lookUpResultValuelist = element
                                            spinner_Item.clear()
                                            spinner_Item.add(ObservationsSubCatagoryModel(-1, ""))
                                            if (lookUpResultValuelist != null && lookUpResultValuelist!!.size > 0) {
                                                spinner_Item.addAll(lookUpResultValuelist!!)
                                            }
                                            if (spinner_Item.size > 1) {
                                                spinner_subcategotyValue.adapter =
                                                    ObservationsSubSpinnerAdapter(
                                                        requireContext(),
                                                        spinner_Item
                                                    )
                                                lay_resultvaluespinner.visibility = View.VISIBLE
                                                spinner_subcategotyValue.setSelection(0)
                                                var i = 0
                                                for (model in spinner_Item) {
                                                    if (model.lookUpValue != null) {
                                                        if (model.lookUpValue.equals(
                                                                checkIfNotNull(shiftObservationDetails!!.resultValue)
                                                            )
                                                        ) {
                                                            spinner_subcategotyValue.setSelection(i)
                                                        }
                                                    }
                                                    i++
                                                }
                                                spinner_subcategotyValue.setSelection(
                                                    spinner_subcategotyValue.selectedItemPosition
                                                )
                                                notes.hint = "Please type your notes for  " +
                                                        checkIfNotNull(shiftObservationDetails!!.observationCategoryName)
                                            } else {
                                                lay_resultvaluespinner.visibility = View.GONE
                                                spinner_subcategotyValue.setSelection(0)
                                            }
                                        }
                                    })
                            }
                        }
                        2 -> {
                            lay_resultvaluespinner.visibility = View.GONE
                            lay_unitOfMeasure.visibility = View.VISIBLE
                            spinner_subcategotyValue.setSelection(0)
                            unitofmeasure.text =
                                checkIfNotNull(shiftObservationDetails!!.resultValue)
                            notes.hint = "Please type your notes for " +
                                    checkIfNotNull(shiftObservationDetails!!.observationCategoryName)
                        }
                    }
                }
            }
        }

        // A visible dropdown left on its placeholder, or a visible unit field left blank, blocks
        // saving. The value sent is the chosen dropdown item's id as text when position is above
        // 0, and otherwise the unit field's text, which is empty for control type 0.
        btnSave.setOnClickListener {
            if (lay_resultvaluespinner.visibility == View.VISIBLE &&
                spinner_subcategotyValue.selectedItemPosition == 0
            ) {
                Toast.makeText(requireContext(), R.string.CantLeaveFieldsBlank, Toast.LENGTH_LONG)
                    .show()
                return@setOnClickListener
            }
            if (lay_unitOfMeasure.visibility == View.VISIBLE &&
                TextUtils.isEmpty(unitofmeasure.text.trim())
            ) {
                Toast.makeText(requireContext(), R.string.CantLeaveFieldsBlank, Toast.LENGTH_LONG)
                    .show()
                return@setOnClickListener
            }
            shiftHandOverViewModel.saveShiftHandOverNotes(
                shiftObservationDetails!!,
                notes.text.toString(),
                category.text.toString(),
                shiftObservationDetails!!.recordingID,
                if (spinner_subcategotyValue.selectedItemPosition > 0)
                    "" + spinner_Item[spinner_subcategotyValue.selectedItemPosition].id
                else unitofmeasure.text.toString()
            )
            // Set after the request; the successMsg observer then closes the sheet and refetches
            // the open resident.
            ResponseType = "ADDNEDIT"
        }

        add_EditClose.setOnClickListener {
            RequestType = ""
            ResponseType = ""
            editBottomDialog!!.dismiss()
        }

        btnBack.setOnClickListener {
            RequestType = ""
            ResponseType = ""
            editBottomDialog!!.dismiss()
        }
    }

    /**
     * Shows the observation picked by positionOfRecordingID for the resident at postionofResident,
     * hiding subcategory, result and notes sections whose text is empty or "--". Delete requires a
     * reason, then marks ResponseType "Delete" and sends the recordingID, the trimmed reason and
     * 3.
     */
    private fun showDeleteHandOverDialog() {
        if (deleteBottomDialog != null && deleteBottomDialog!!.isShowing) deleteBottomDialog!!.dismiss()
        val view: View = LayoutInflater.from(requireContext())
            .inflate(R.layout.delete_handover_notes, null, false)
        requireContext()?.let {
            deleteBottomDialog = BottomSheetDialog(requireContext())
        }
        deleteBottomDialog!!.setContentView(view)
        deleteBottomDialog!!.setCanceledOnTouchOutside(false)
        deleteBottomDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        deleteBottomDialog!!.show()

        val delete_Close = view.findViewById<ImageView>(R.id.delete_Close)
        val btnBack = view.findViewById<AppCompatButton>(R.id.btnBack)
        val btnSave = view.findViewById<AppCompatButton>(R.id.btbnSave)
        val text_name = view.findViewById<TextView>(R.id.text_name)
        val text_category = view.findViewById<TextView>(R.id.text_category)
        val text_subcategory = view.findViewById<TextView>(R.id.text_subcategory)
        val text_resultvalue = view.findViewById<TextView>(R.id.text_resultvalue)
        val text_notes = view.findViewById<TextView>(R.id.text_notes)
        val reasons = view.findViewById<TextView>(R.id.text_reasons)
        val laysubcategory = view.findViewById<LinearLayout>(R.id.laysubcategory)
        val layresultvalue = view.findViewById<LinearLayout>(R.id.layresultvalue)
        val laynotes = view.findViewById<LinearLayout>(R.id.laynotes)

        // Read once when the sheet opens, so the delete request uses this row even if the list is
        // refreshed while the sheet is open.
        val dataOfRecording = shiftResidentsResponse!![positionOfRecordingID!!]
        text_name.text = checkIfNotNull(filteredList!![postionofResident!!].residentName)
        text_category.text = checkIfNotNull(dataOfRecording.observationCategoryName)
        if (checkIfNotNull(dataOfRecording.subCategoryName).isNotEmpty() &&
            checkIfNotNull(dataOfRecording.subCategoryName) != "--"
        ) {
            laysubcategory.visibility = View.VISIBLE
            text_subcategory.text = checkIfNotNull(dataOfRecording.subCategoryName)
        } else {
            laysubcategory.visibility = View.GONE
        }
        if (checkIfNotNull(dataOfRecording.resultValue).isNotEmpty() &&
            checkIfNotNull(dataOfRecording.resultValue) != "--"
        ) {
            layresultvalue.visibility = View.VISIBLE
            text_resultvalue.text = checkIfNotNull(dataOfRecording.resultValue)
        } else {
            layresultvalue.visibility = View.GONE
        }
        if (checkIfNotNull(dataOfRecording.recordingValue).isNotEmpty() &&
            checkIfNotNull(dataOfRecording.recordingValue) != "--"
        ) {
            laynotes.visibility = View.VISIBLE
            text_notes.text = checkIfNotNull(dataOfRecording.recordingValue)
        } else {
            laynotes.visibility = View.GONE
        }

        btnBack.setOnClickListener {
            RequestType = ""
            ResponseType = ""
            deleteBottomDialog!!.dismiss()
        }

        delete_Close.setOnClickListener {
            RequestType = ""
            ResponseType = ""
            deleteBottomDialog!!.dismiss()
        }

        btnSave.setOnClickListener {
            if (reasons.text.toString().trim().isEmpty()) {
                Toast.makeText(requireContext(), R.string.CantLeaveFieldsBlank, Toast.LENGTH_LONG)
                    .show()
                return@setOnClickListener
            }
            // Set before the request, so the deleteResponse observer already sees it when the
            // reply arrives.
            ResponseType = "Delete"
            shiftHandOverViewModel.deleteShiftHandoverNotes(
                dataOfRecording.recordingID!!,
                reasons.text.toString().trim(),
                3
            )
        }
    }

    /**
     * Public reload of the summary list; it does nothing unless tabID is "3", the value
     * onCreateView sets.
     */
    fun refreshAPIS() {
        if (shiftHandOverViewModel.tabID == "3") {
            isDataExist()
            shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("3", "0")
        }
    }

    /**
     * Clears the shown list and hides the main frame while new data loads; it does nothing before
     * the first adapter exists, and loadItemsAndData makes the frame visible again.
     */
    fun isDataExist() {
        if (adapter != null && filteredList != null) {
            filteredList = arrayListOf()
            adapter!!.clearList()
            mainframelayout.visibility = View.GONE
        }
    }

    /**
     * Only request code 100, started by the add button, with result code 101 reloads the open
     * resident; any other result leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == 101) {
            onItemClicked(postionofResident ?: -1)
        }
    }

}
