/*
 * Shows the shift handover summary list, lets the user pick residents and allocate them to staff
 * users or staff groups, and opens one resident's observation records to edit, delete, view images
 * or open a PDF. onCreateView binds the views, gets the activity-scoped ShiftHandOverViewModel,
 * starts the first fetch and observes its LiveData; each observer redraws a list or opens a
 * dialog. Two frames take turns on screen: mainframelayout holds the summary list and
 * residentframelayout holds one resident's detail. The string markers RequestType and ResponseType
 * record which pending request a LiveData emission answers, and postionofResident ties the detail
 * screen back to its row in filteredList.
 */
package com.welrolor.carer.ui.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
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
import com.welrolor.carer.interfaces.TitleChanger
import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.Details
import com.welrolor.carer.model.GroupResponse
import com.welrolor.carer.model.ObservationsCatagory
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.ShiftHandOverSummaryNotesResponse
import com.welrolor.carer.model.ShiftObservationResult
import com.welrolor.carer.model.ShiftResidents
import com.welrolor.carer.model.ShiftResidentsResponse
import com.welrolor.carer.model.SubCategoryDetailsList
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.activity.NewObservationActivity
import com.welrolor.carer.ui.adapter.ObservationsSubSpinnerAdapter
import com.welrolor.carer.ui.adapter.ParentShiftHandOverAdapter
import com.welrolor.carer.ui.adapter.ShiftHandOVerNotesAdapter
import com.welrolor.carer.ui.adapter.StaffAdapter
import com.welrolor.carer.ui.viewmodel.ShiftHandOverViewModel
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.getResidentProfilePic
import dagger.android.support.DaggerFragment
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class AllocateHandOverFragment : DaggerFragment(), ParentShiftHandOverAdapter.ItemClick,
    ShiftHandOVerNotesAdapter.ItemClick, TitleChanger {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var preferences: Preferences

    /**
     * Obtained from the host activity's ViewModelProvider, so every caller in that activity that
     * asks for ShiftHandOverViewModel with this factory gets this same instance, and its LiveData
     * outlives this fragment's view.
     */
    lateinit var shiftHandOverViewModel: ShiftHandOverViewModel
    /**
     * The pull-to-refresh container around the summary list; its listener reloads the list only
     * while the list frame is visible.
     */
    lateinit var swipeToRefresh_Allocate: SwipeRefreshLayout
    /**
     * The pull-to-refresh container around the resident detail; refreshing re-opens the resident
     * at postionofResident.
     */
    lateinit var swResidentFrame: SwipeRefreshLayout
    lateinit var btnallocateHandover: AppCompatButton
    lateinit var btnlatestHandover: AppCompatButton
    lateinit var backbutton: ImageView
    lateinit var add: FloatingActionButton
    lateinit var btn_allocate: Button
    lateinit var checkbox_AllCheck: CheckBox

    /**
     * The summary list frame. It is shown while residentframelayout is hidden and hidden while the
     * detail frame is shown; onItemClicked, the back button and loadItemsAndData switch between
     * the two.
     */
    lateinit var mainframelayout: FrameLayout
    lateinit var residentframelayout: FrameLayout
    private lateinit var noInternet: ConstraintLayout

    lateinit var rv_recyclerView: RecyclerView
    /**
     * Despite the recycler-style name this is a GridView; loadResidentDetails gives it a
     * ShiftHandOVerNotesAdapter over shiftResidentsResponse.
     */
    lateinit var rv_resident_recyclerView: GridView
    lateinit var nodatafound: TextView

    lateinit var residentProfile: CircleImageView

    lateinit var tveditedby: TextView
    lateinit var name: TextView
    lateinit var age: TextView
    lateinit var room: TextView
    lateinit var text_status: TextView
    lateinit var text_escalatedTo: TextView

    /**
     * Rebuilt on every loadItemsAndData call, so the row selection it holds is lost each time the
     * summary list reloads. allocateHandoverSave reads the selected residents and allocation ids
     * from it.
     */
    private var adapter: ParentShiftHandOverAdapter? = null
    /**
     * The latest summary list from the view model. When it is non-empty, filteredList points at
     * this same list object.
     */
    var shiftHandOverSummaryNotesResponse: MutableList<ShiftHandOverSummaryNotesResponse>? =
        ArrayList()
    /**
     * The rows currently in the summary list. postionofResident and the positions passed to
     * onItemClicked are indexes into this list.
     */
    var filteredList: MutableList<ShiftHandOverSummaryNotesResponse>? = ArrayList()
    /**
     * Staff users for the "Select User" picker; each emission from staffName replaces it and
     * rebuilds arrayAdapter.
     */
    var staffName: List<Details>? = ArrayList()
    /**
     * Staff groups for the "Select Group" picker. They are only stored here; loadGroupArrayAdapter
     * turns them into an adapter when group mode is chosen.
     */
    var staffGroup: List<GroupResponse> = ArrayList()
    /**
     * One adapter shared by the user picker and the group picker. loadArrayAdapter and
     * loadGroupArrayAdapter each replace it with a fresh all-false selection, so switching modes
     * clears the earlier choices.
     */
    var arrayAdapter: StaffAdapter? = null
    lateinit var residentsAdapter: ShiftHandOVerNotesAdapter
    /**
     * Holds at most one resident detail response. The allocateShiftResidentsResponse observer
     * clears it and adds the new one, and loadResidentDetails reads element 0.
     */
    var shiftMainData: MutableList<ShiftResidentsResponse>? = ArrayList()

    private lateinit var titleChanger: TitleChanger


    private var allocateBottomDialog: BottomSheetDialog? = null
    private var editBottomDialog: BottomSheetDialog? = null
    private var deleteBottomDialog: BottomSheetDialog? = null
    private var addNewBottomDialog: BottomSheetDialog? = null


    /**
     * Marks the user action waiting for a fetch result: "EDIT", "Delete", "ViewImages" or "ADD".
     * The observers act only when the marker matches and then reset it to "", so replayed or
     * unrelated emissions are ignored.
     */
    var RequestType: String = ""
    /**
     * Marks the save waiting for a response: "ADDNEDIT", "Allocate" or "Delete". successMsg and
     * deleteallocateResponse use it to decide whether to reload the resident detail or the whole
     * list.
     */
    var ResponseType: String = ""

    /**
     * Index in filteredList of the resident open in the detail frame, or -1 when none has been
     * opened. The add button, the delete dialog and the post-save reloads read filteredList at
     * this index.
     */
    var postionofResident: Int? = -1
    /**
     * Index in shiftResidentsResponse of the record last acted on; showDeleteHandOverDialog reads
     * the record at this index.
     */
    var positionOfRecordingID: Int? = -1
    /**
     * The open resident's observation records. residentsAdapter is built on this same list object,
     * so clearing it and calling notifyDataSetChanged empties the grid.
     */
    var shiftResidentsResponse: MutableList<ShiftResidents>? = ArrayList()
    /**
     * Set when the adapter itself unchecks the select-all box. It stops that uncheck from
     * deselecting every row; the checkbox listener resets it.
     */
    var isFromAdapter:Boolean=false
    /**
     * Categories with their sub-category control details. The edit dialog searches this list for
     * the record's category and sub-category; when the list is empty, the dialog keeps its
     * inflated layout.
     */
    var observationsCatagoryList: MutableList<ObservationsCatagory>? = ArrayList()

    companion object {
        @JvmStatic
        fun newInstance(): AllocateHandOverFragment {
            return AllocateHandOverFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_allocate_handover, container, false)

        // Must run before any listener or observer below touches the lateinit view fields; reading
        // one before assignment throws.
        initViews(rootView)

        // The host activity must implement TitleChanger, otherwise the cast throws. Heading 0 is
        // used for the list and heading 1 for the resident detail.
        titleChanger = activity as TitleChanger


        // activity!! throws if the fragment is not attached. Because the provider is the activity,
        // the view model and its LiveData values remain after this view is destroyed.
        shiftHandOverViewModel = activity!!.let {
            ViewModelProvider(it, viewModelFactory)[ShiftHandOverViewModel::class.java]
        }

        // The same tabID value gates refreshAPIS, so that method reloads this list only while
        // tabID is still "2".
        shiftHandOverViewModel.tabID = "2"
        if (shiftHandOverViewModel.tabID == "2") {
            // Empties any list already shown before the fetch starts, so stale rows are not
            // visible while the request runs.
            isDataExist()
            // These arguments are the same ones every list reload in this fragment uses.
            shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("2", "0")
        }

        // Each summary emission redraws the list. Only a non-empty list triggers the observation
        // lookup and staff-group fetches, because allocation needs at least one row to select.
        shiftHandOverViewModel.shiftHandOverSummaryNotesResponse
            .observe(viewLifecycleOwner) {
                shiftHandOverSummaryNotesResponse = it as MutableList<ShiftHandOverSummaryNotesResponse>
                loadItemsAndData()
                if (shiftHandOverSummaryNotesResponse != null && shiftHandOverSummaryNotesResponse!!.size > 0) {
                    shiftHandOverViewModel.fetchShiftObservationLookUp("2")
                    shiftHandOverViewModel.fetchStaffGroup()
                }
            }

        // Each staff list emission rebuilds arrayAdapter as a user picker with nothing selected.
        shiftHandOverViewModel.staffName!!.observe(viewLifecycleOwner) {
            staffName = it
            loadArrayAdapter()
        }

        shiftHandOverViewModel.allgroupResponse!!.observe(viewLifecycleOwner) {
            staffGroup = it
        }


        // A null value is ignored. Otherwise the single detail entry is replaced and the detail
        // frame is redrawn from it.
        shiftHandOverViewModel.allocateShiftResidentsResponse.observe(viewLifecycleOwner) {
            if (it != null) {
                if (shiftMainData != null) {
                    shiftMainData!!.clear()
                    shiftMainData!!.add(it)
                    loadResidentDetails()
                }
            }
        }

        // A non-null file name is appended to the fixed storage path and opened with a PDF viewer.
        // The value is then reset to null; LiveData replays its last value to new observers, so
        // without the reset the PDF would open again when the view is recreated.
        shiftHandOverViewModel.riskassessmentAllocatePDF
            .observe(viewLifecycleOwner) { url ->
                if (url != null) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.setDataAndType(
                        Uri.parse("https://blobstore.example/fileimages/CarePlanPdfFiles/" + url),
                        "application/pdf"
                    )
                    startActivity(intent)
                    shiftHandOverViewModel.riskassessmentAllocatePDF.value = null
                }
            }

        // Only the first returned record is copied, with each field passed through checkIfNotNull.
        // The edit sheet opens only when RequestType is "EDIT", so a replayed value on view
        // recreation does not reopen it; when no records come back the user sees a toast instead.
        shiftHandOverViewModel.shiftObservationResponse.observe(viewLifecycleOwner) {
            if (it.shiftObservationResponse != null && it.shiftObservationResponse.size > 0) {
                val response = it.shiftObservationResponse[0]
                shiftObservationDetails = ShiftObservationResult(
                    response.recordingID.checkIfNotNull(),
                    response.FK_ObservationID.checkIfNotNull(),
                    response.FK_ResidentID.checkIfNotNull(),
                    response.FK_CareHomeID.checkIfNotNull(),
                    response.observationID.checkIfNotNull(),
                    response.observationCategoryName.checkIfNotNull(),
                    response.observationCategoryID.checkIfNotNull(),
                    response.recordingValue.checkIfNotNull(),
                    response.IsMarkforHandover,
                    response.residentName.checkIfNotNull(),
                    response.subCategoryName.checkIfNotNull(),
                    response.subCategoryTransactionalID.checkIfNotNull(),
                    response.unitofMeasureValue.checkIfNotNull(),
                    response.resultValue.checkIfNotNull(),
                    response.resultValueId.checkIfNotNull()
                )

                if (RequestType == "EDIT") {
                    RequestType = ""
                    showEditHandOverDialog()
                }
            } else {
                if (RequestType == "EDIT") {
                    RequestType = ""
                    Toast.makeText(requireContext(), "No records found", Toast.LENGTH_LONG).show()
                }
            }
        }


        // The delete sheet is dismissed on any emission. Only a pending "Delete" shows the server
        // message and reloads the open resident, which lets loadResidentDetails return to the list
        // when the last record has been deleted.
        shiftHandOverViewModel.deleteallocateResponse.observe(viewLifecycleOwner) {

            if (deleteBottomDialog != null) {
                deleteBottomDialog!!.dismiss()
            }

            if (ResponseType == "Delete") {
                ResponseType = ""
                Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show()

                shiftHandOverViewModel.fetchShiftHandoverResidentDetails(
                    filteredList!![postionofResident!!].FK_ResidentID,
                    filteredList!![postionofResident!!].alocateHandoverID,
                    true
                )
            }
        }


        // A null value (including the reset below) does nothing. A non-empty result opens the
        // media dialog only for a pending "ViewImages". An empty result resets the value to null,
        // which stops a replay of the toast, and then shows "No images found".
        shiftHandOverViewModel.shiftObservationMediaResponse.observe(viewLifecycleOwner) {

            if (it != null)
                if (it.data != null && it.data!!.isNotEmpty()) {
                    if (RequestType == "ViewImages") {
                        RequestType = ""
                        MediaViewFragment.newInstance("SHIFTS", ArrayList())
                            .show(
                                requireActivity().supportFragmentManager.beginTransaction(),
                                "dialog"
                            )
                    }
                } else {
                    shiftHandOverViewModel.shiftObservationMediaResponse.value = null
                    Toast.makeText(context, "No images found", Toast.LENGTH_SHORT).show()
                }
        }


        // true hides the no-internet overlay and false shows it over the content.
        shiftHandOverViewModel.internetStatus.observe(viewLifecycleOwner) {
            if (it) {
                noInternet.visibility = View.GONE
            } else {
                noInternet.visibility = View.VISIBLE
            }
        }


        // Any success message closes all three bottom sheets. ResponseType then picks the
        // follow-up: "ADDNEDIT" reloads the open resident, and "Allocate" clears the selection and
        // reloads the whole list.
        shiftHandOverViewModel.successMsg.observe(viewLifecycleOwner) {

            if (allocateBottomDialog != null) {
                allocateBottomDialog!!.dismiss()
            }

            if (addNewBottomDialog != null) {
                addNewBottomDialog!!.dismiss()
            }

            if (editBottomDialog != null) {
                editBottomDialog!!.dismiss()
            }

            if (ResponseType == "ADDNEDIT") {
                ResponseType = ""
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()

                shiftHandOverViewModel.fetchShiftHandoverResidentDetails(
                    filteredList!![postionofResident!!].FK_ResidentID,
                      filteredList!![postionofResident!!].alocateHandoverID,
                    true
                )
            } else if (ResponseType == "Allocate") {
                ResponseType = ""
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                // Unchecking the box runs its listener with isFromAdapter false, which deselects
                // every row on the current adapter before the reload replaces it.
                checkbox_AllCheck.isChecked=false
                isDataExist()
                shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("2", "0")

            }
        }
        shiftHandOverViewModel.errorMessage.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }





        // Opens the allocation sheet only when rows are selected; otherwise allocateHandoverSave
        // shows a delayed toast.
        btnallocateHandover.setOnClickListener {
            allocateHandoverSave()
        }
        btnlatestHandover.setOnClickListener {
        }
        // Returns from resident detail to the list and reloads it. The back key and
        // loadResidentDetails also trigger this, when a resident has no records left.
        backbutton.setOnClickListener {
            backbutton.visibility = View.GONE
            residentframelayout.visibility = View.GONE
            mainframelayout.visibility = View.VISIBLE
            titleChanger.changeHeading(0)

            isDataExist()
            shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("2", "0")
        }

        // Reads filteredList at postionofResident, so a resident must have been opened first.
        // Request code 100 is matched in onActivityResult, which reloads this resident when the
        // activity returns 101.
        add.setOnClickListener {

            RequestType = "ADD"

            val intent = Intent(requireActivity(), NewObservationActivity::class.java)
            intent.putExtra("residentId", filteredList!![postionofResident!!].FK_ResidentID)
                .putExtra("categoryId", "")

            intent.putExtra("residentName", filteredList!![postionofResident!!].residentName.checkIfNotNull())
                .putExtra("residentAge", "--")
                .putExtra("profilePic", filteredList!![postionofResident!!].profilePic ?: "")

            startActivityForResult(
                intent, 100
            )
        }

        // Checking the box selects every row. Unchecking it deselects every row, unless the
        // adapter caused the uncheck (isFromAdapter), in which case the flag is only reset.
        checkbox_AllCheck.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked) {

                if (adapter != null && filteredList != null) {
                    adapter!!.SelectAllResidents()
                }
            } else {

                if (adapter != null && filteredList != null) {
                    // Example: with 5 rows all selected and the box checked, the user deselects
                    // one row. The adapter reports false, isFromAdapter becomes true and the box
                    // unchecks, and this branch resets the flag, so the other 4 rows stay
                    // selected.
                    if (!isFromAdapter) {
                        adapter!!.DeSelectAllResidents()
                    } else {
                        isFromAdapter=false
                    }
                }
            }
        }

        // The spinner is stopped at once because progress comes from the list reload, not from the
        // swipe layout. The selection is cleared, and the list is fetched again only when the list
        // frame is the one on screen.
        swipeToRefresh_Allocate.setOnRefreshListener {
            swipeToRefresh_Allocate.isRefreshing = false

            checkbox_AllCheck.isChecked=false
            if (mainframelayout != null && mainframelayout.visibility == View.VISIBLE) {


                isDataExist()
                shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("2", "0")
            }
        }

        // Re-opens the same resident to reload its records. A null index becomes -1, which
        // onItemClicked ignores.
        swResidentFrame.setOnRefreshListener {
            swResidentFrame.isRefreshing = false
            onItemClicked(postionofResident ?: -1)
        }

        // The root view needs focus to get key events. On ACTION_UP of the back key it runs the
        // back button's click and consumes the event, so the list is reloaded instead of the
        // fragment being popped. This also happens when the list frame is already showing.
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()
        rootView.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                backbutton.performClick()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * If the box is still checked on return, unchecking it runs its listener and clears the row
     * selection; if it is already unchecked nothing fires.
     */
    override fun onResume() {
        super.onResume()

        checkbox_AllCheck.isChecked=false
    }

    /**
     * Builds the user picker. The labels are "first last (role)", the ids are FK_UserID values in
     * the same order, and the selection flags start all false. When staffName is null the existing
     * arrayAdapter is kept.
     */
    private fun loadArrayAdapter() {

        val stringArray = ArrayList<String>()
        stringArray.add("Select")

        if (staffName != null) {
            staffName!!.forEach {
                val fullname = "${it.firstName} (${it.roleName.checkIfNotNull()})"
                stringArray.add(fullname)
            }

            arrayAdapter = StaffAdapter(requireContext(),
                staffName!!.map {
                    "${it.firstName} ${it.lastName} (${it.roleName})"
                }.toList(),
                BooleanArray(staffName!!.size),
                staffName!!.map {
                    it.FK_UserID.toString()
                }.toList()
            )
        }
    }

    /**
     * Builds the group picker from staffGroup, leaving out entries whose groupID is 10001. The
     * labels are group names and the ids are group ids, both in list order, and nothing starts
     * selected. The adapter is built even when no groups remain; the radio listener checks its
     * count of 0 to show a toast.
     */
    private fun loadGroupArrayAdapter() {

        val stringArray = ArrayList<GroupResponse>()

        if (staffGroup != null) {
            staffGroup.forEach {
                stringArray.add(it)
            }
        }
        stringArray.removeIf { it.groupID == 10001 }

        arrayAdapter = StaffAdapter(requireContext(),
            stringArray.map {
                it.groupName
            },
            BooleanArray(stringArray.size),
            stringArray.map {
                it.groupID.toString()
            }.toList()
        )
    }

    /**
     * Shows the list frame and rebuilds the summary adapter from the latest response. Both
     * branches create an adapter, even for an empty list, so isDataExist and allocateHandoverSave
     * always find a non-null adapter once a response has arrived. The empty branch hides the list
     * and the select-all box and shows the no-data text.
     */
    private fun loadItemsAndData() {

        residentframelayout.visibility = View.GONE
        mainframelayout.visibility = View.VISIBLE
        // Assigns the same list object, not a copy, so the adapter and
        // shiftHandOverSummaryNotesResponse share one list when it is non-empty.
        filteredList =
            if (shiftHandOverSummaryNotesResponse != null && shiftHandOverSummaryNotesResponse!!.size > 0) shiftHandOverSummaryNotesResponse!! else ArrayList()

        if (filteredList != null && filteredList!!.size > 0) {

            rv_recyclerView.visibility = View.VISIBLE
            checkbox_AllCheck.visibility = View.VISIBLE
            nodatafound.visibility = View.INVISIBLE


            adapter = ParentShiftHandOverAdapter(
                requireContext(), filteredList!!, this,
                2
            )
            rv_recyclerView.adapter = adapter
            rv_recyclerView.setHasFixedSize(true)
            rv_recyclerView.layoutManager = LinearLayoutManager(requireContext())

            // The adapter calls this with whether all rows are now selected. isFromAdapter is
            // raised only when that change unchecks a box that was checked, so the checkbox
            // listener does not deselect the remaining rows.
            adapter?.isSelectAllListener = { isChecked ->
                isFromAdapter = !isChecked && checkbox_AllCheck.isChecked
                checkbox_AllCheck.isChecked = isChecked
            }

        } else {


            rv_recyclerView.visibility = View.GONE
            checkbox_AllCheck.visibility = View.GONE
            nodatafound.visibility = View.VISIBLE


            adapter = ParentShiftHandOverAdapter(
                requireContext(), filteredList!!, this,
                2
            )
            rv_recyclerView.adapter = adapter
            rv_recyclerView.setHasFixedSize(true)
            rv_recyclerView.layoutManager = LinearLayoutManager(requireContext())


            adapter?.isSelectAllListener = { isChecked ->
                isFromAdapter = !isChecked && checkbox_AllCheck.isChecked
                checkbox_AllCheck.isChecked = isChecked
            }

        }


    }


    /**
     * Binds every view used by the fragment. The select-all box starts hidden and loadItemsAndData
     * shows it only when there are rows.
     */
    private fun initViews(rootView: View) {


        swipeToRefresh_Allocate = rootView.findViewById(R.id.swipeToRefresh_Allocate)
        nodatafound = rootView.findViewById(R.id.tv_nodata)
        checkbox_AllCheck = rootView.findViewById(R.id.checkedAll)
        mainframelayout = rootView.findViewById(R.id.mainframe)
        btnallocateHandover = rootView.findViewById(R.id.btnAllocateHanover)
        btnlatestHandover = rootView.findViewById(R.id.btnLatestHandover)
        rv_recyclerView = rootView.findViewById(R.id.recycler_view)
        residentframelayout = rootView.findViewById(R.id.residentframe)
        swResidentFrame = rootView.findViewById(R.id.swResidentFrame)
        backbutton = rootView.findViewById(R.id.imgbacknavigate)
        name = rootView.findViewById(R.id.tvresidantname)
        age = rootView.findViewById(R.id.tvAge)
        room = rootView.findViewById(R.id.tvRoom)
        text_status = rootView.findViewById(R.id.text_status)
        text_escalatedTo = rootView.findViewById(R.id.text_escalatedTo)
        add = rootView.findViewById(R.id.fab_add)
        btn_allocate = rootView.findViewById(R.id.btnAllocate)
        rv_resident_recyclerView =
            rootView.findViewById(R.id.recycler_viewresidents)
        noInternet = rootView.findViewById(R.id.noInternet)
        residentProfile = rootView.findViewById(R.id.imgprofile)

        checkbox_AllCheck.visibility = View.GONE
    }

    /**
     * Fills the detail header and the record grid from shiftMainData[0], which the observer has
     * just set. The add button is hidden for archived residents. If the resident has no records,
     * it clicks back and returns to the reloaded list. Example: deleting the last record reloads
     * the detail, observationDetails comes back empty, and the user lands on the list.
     */
    private fun loadResidentDetails() {

        val data = shiftMainData!![0]


        // Archived residents cannot take new observations, so the add button is hidden. It is
        // shown again for a resident that is not archived.
        if (data.isArchived) {
            add.visibility = View.GONE
        } else {
            add.visibility = View.VISIBLE
        }

        name.text = data.residentName.checkIfNotNull()
        age.text = "Age " + data.age.checkIfNotNull()
        room.text = "Room " + data.roomNo.checkIfNotNull()

        // Shows "Allocated to: name" only for an allocated resident; otherwise the line is removed
        // from the layout.
        if (data.isAlocated) {
            text_status.visibility = View.VISIBLE
            text_status.text = "Allocated to: " + data.allocatedUserName.checkIfNotNull()
        } else {

            text_status.visibility = View.GONE
        }


        // Either escalation flag shows the label. The == true comparisons also treat a null flag
        // as false.
        if (data.isAssignEscalteTo == true || data.isAollcateEscalteTo == true) {
            text_escalatedTo.visibility = View.VISIBLE
        } else {
            text_escalatedTo.visibility = View.GONE
        }

        // The picture URL is the profile base path followed by the resident's file name. The
        // placeholder and error images are the same default drawable, so a missing name shows the
        // default.
        Glide.with(requireActivity())
            .load(getResidentProfilePic() + data.profilePic)
            .placeholder(R.drawable.ic_profile)
            .circleCrop()
            .error(R.drawable.ic_profile)
            .into(residentProfile)

        // Cleared in place rather than replaced, because residentsAdapter and the grid may still
        // point at this list object.
        shiftResidentsResponse!!.clear()
        if (data.observationDetails != null && data.observationDetails.size > 0) {
            data.observationDetails.forEach {
                shiftResidentsResponse!!.add(it)
            }
        }

        if (shiftResidentsResponse != null && shiftResidentsResponse!!.size > 0) {
            // A new adapter is created for each detail load, bound to the same
            // shiftResidentsResponse list. It receives the "Allocate" mode string and the detail
            // response.
            residentsAdapter = ShiftHandOVerNotesAdapter(
                requireContext(), shiftResidentsResponse, this,
                "Allocate", data
            )
            rv_resident_recyclerView.adapter = residentsAdapter
        } else {
            backbutton.performClick()
        }
    }

    /**
     * Opens the resident at this position: it stores the index, requests its details and switches
     * to the detail frame with heading 1. It then blanks the previous resident's header, rows and
     * detail entry so they do not show while the new response is pending. A position of -1 does
     * nothing.
     */
    override fun onItemClicked(position: Int) {

        if (position != -1) {
            postionofResident = position
            shiftHandOverViewModel.fetchShiftHandoverResidentDetails(
                filteredList!![position].FK_ResidentID,
                filteredList!![position].alocateHandoverID,
                true
            )
            mainframelayout.visibility = View.GONE
            residentframelayout.visibility = View.VISIBLE
            backbutton.visibility = View.VISIBLE
            titleChanger.changeHeading(1)

            if (shiftResidentsResponse != null && shiftResidentsResponse!!.size > 0) {
                shiftResidentsResponse!!.clear()
                // shiftResidentsResponse is filled only in loadResidentDetails, which builds
                // residentsAdapter in the same pass, so the adapter exists whenever this branch
                // runs.
                if (residentsAdapter != null)
                    residentsAdapter.notifyDataSetChanged()

                name.text = ""
                age.text = "Age "
                room.text = "Room "
                // Loading the bare base path leaves the default profile drawable in place until
                // the new details arrive.
                Glide.with(requireActivity())
                    .load("${getResidentProfilePic()}")
                    .placeholder(R.drawable.ic_profile)
                    .circleCrop()
                    .error(R.drawable.ic_profile)
                    .into(residentProfile)
            }


            if (shiftMainData != null && shiftMainData!!.size > 0) {
                shiftMainData!!.clear()
            }
        }
    }

    /**
     * Handles record row actions. "Edit" fetches the record and lets the observer open the sheet.
     * "Delete" opens the confirmation sheet at once. "ViewImages" fetches media for the observer.
     * "ViewPDF" sets no marker because the PDF observer does not check one.
     */
    override fun onItemClick(position: Int, type: String) {

        positionOfRecordingID = position
        if (type == "Edit") {
            RequestType = "EDIT"
            shiftHandOverViewModel.fetchShiftObservationDetailsById(shiftResidentsResponse!![position].recordingID.toString())
        } else if (type == "Delete") {
            RequestType = "Delete"
            showDeleteHandOverDialog()
        } else if (type == "ViewImages") {
            RequestType = "ViewImages"
            shiftHandOverViewModel.fetchShiftObservationImagesById(
                shiftResidentsResponse!![position].FK_ResidentID.toString(),
                shiftResidentsResponse!![position].recordingID.toString()
            )
        } else if (type == "ViewPDF") {
            shiftHandOverViewModel.fetchRiskAssessmentPDF(
                shiftResidentsResponse!![position].recordingID.toString(),
                "Allocate"
            )
        }
    }

    /**
     * Opens the allocation bottom sheet for the selected residents. It needs rows, an adapter and
     * at least one selected resident. It returns silently while the staff list or the picker
     * adapter has not arrived, and otherwise falls through to the delayed toast below.
     */
    private fun allocateHandoverSave() {

        if (filteredList != null && filteredList!!.size > 0 && adapter != null && adapter!!.residentsSelected().size != 0) {

            if (arrayAdapter == null || staffName == null) {
                return
            }

            // Closes an earlier allocation sheet so only one is on screen and allocateBottomDialog
            // refers to the visible one.
            if (allocateBottomDialog != null)
                if (allocateBottomDialog!!.isShowing) {
                    allocateBottomDialog!!.dismiss()
                }

            val allocateView: View =
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.allocate_notes_dialog, null, false)

            if (requireContext() != null)
                allocateBottomDialog = BottomSheetDialog(requireContext())
            allocateBottomDialog!!.setContentView(allocateView)
            allocateBottomDialog!!.setCanceledOnTouchOutside(false)
            allocateBottomDialog!!.window!!.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
            allocateBottomDialog!!.show()

            val allocate_close: ImageView = allocateView.findViewById(R.id.allocate_Close)
            val btnBack_allocate: AppCompatButton =
                allocateView.findViewById(R.id.btnBack_Allocate)
            val btnSave_allocate: AppCompatButton =
                allocateView.findViewById(R.id.btnSave_Allocate)


            val staffCard: MaterialCardView = allocateView.findViewById(R.id.staff_material_card)
            val select_residentname: TextView =
                allocateView.findViewById(R.id.select_summary_resident_name)
            val etaddititonaNotes: TextView = allocateView.findViewById(R.id.etadditionalnotes)
            val checkbox_Escalate: CheckBox = allocateView.findViewById(R.id.check_Escalate)

            // Comma-joined ids of the chosen users or groups, captured by the picker and save
            // closures. Switching radio mode clears the other value, so at most one of the two is
            // sent as non-empty.
            var members = ""
            var group = ""

            val radioGroup: RadioGroup = allocateView.findViewById(R.id.member_radio_group)
            staffCard.isClickable = true

            // Starts in user mode with a fresh user adapter, so no users are pre-selected when the
            // sheet opens.
            loadArrayAdapter()

            // Opens the user picker. "CLEAR ALL" empties the selection and the label. "DONE"
            // stores the selected ids and shows a summary label, or clears both when nothing is
            // selected.
            staffCard.setOnClickListener {
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle("Select User")
                    .setNeutralButton("CLEAR ALL",
                        DialogInterface.OnClickListener { _, _ ->
                            members = ""
                            select_residentname.text = ""
                            arrayAdapter!!.clearAll()
                        })
                    .setPositiveButton("DONE") { _, _ ->
                        val strUsers = arrayAdapter!!.getSelectedItems()
                        val staffIds = arrayAdapter!!.getSelectedId()
                        if (!staffIds.isNullOrEmpty()) {
                            members = staffIds.joinToString(",")
                            // The label shows the first selected name plus a count of the others.
                            // Example: three users chosen shows "first (role) +2", and one user
                            // shows just that name.
                            val selectedUser = when {
                                strUsers.size == 1 -> strUsers.first()
                                else -> strUsers.first() + " +${strUsers.size - 1}"
                            }

                            select_residentname.text = selectedUser
                        } else {
                            members = ""
                            select_residentname.text = ""
                        }
                    }
                builder.setAdapter(arrayAdapter, null)
                val dialog = builder.create()
                dialog.show()
            }

            // Switching to users rebuilds the user adapter and clears the group ids. Any other
            // choice builds the group adapter and clears the member ids. The card's click listener
            // is replaced so it opens the matching picker.
            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                // checkedId is the RadioButton selected
                if (checkedId == R.id.staff_user) {

                    loadArrayAdapter()

                    staffCard.isClickable = true
                    group = ""
                    select_residentname.text = ""

                    staffCard.setOnClickListener {
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setTitle("Select User")
                            .setNeutralButton("CLEAR ALL",
                                DialogInterface.OnClickListener { _, _ ->
                                    members = ""
                                    select_residentname.text = ""
                                    arrayAdapter!!.clearAll()
                                })
                            .setPositiveButton("DONE") { _, _ ->
                                val strUsers = arrayAdapter!!.getSelectedItems()
                                val staffIds = arrayAdapter!!.getSelectedId()
                                if (!staffIds.isNullOrEmpty()) {
                                    members = staffIds.joinToString(",")

                                    val selectedUser = when {
                                        strUsers.size == 1 -> strUsers.first()
                                        else -> strUsers.first() + " +${strUsers.size - 1}"
                                    }

                                    select_residentname.text = selectedUser
                                } else {
                                    members = ""
                                    select_residentname.text = ""
                                }

                            }
                        builder.setAdapter(arrayAdapter, null)
                        val dialog = builder.create()
                        dialog.show()
                    }

                } else {

                    loadGroupArrayAdapter()

                    members = ""
                    select_residentname.text = ""

                    // With no groups left after filtering, the card is made non-clickable and a
                    // toast explains why, instead of opening an empty picker.
                    if (arrayAdapter!!.count != 0) {
                        staffCard.isClickable = true
                        staffCard.setOnClickListener {

                            val builder = AlertDialog.Builder(requireContext())
                            builder.setTitle("Select Group")
                                .setNeutralButton("CLEAR ALL",
                                    DialogInterface.OnClickListener { _, _ ->
                                        group = ""
                                        select_residentname.text = ""
                                        arrayAdapter!!.clearAll()
                                    })
                                .setPositiveButton("DONE") { _, _ ->
                                    val strUsers = arrayAdapter!!.getSelectedItems()
                                    val groupIds: List<String>? = arrayAdapter!!.getSelectedId()

                                    if (!groupIds.isNullOrEmpty()) {
                                        group = groupIds.joinToString(",")

                                        val selectedUser = when {
                                            strUsers.size == 1 -> strUsers.first()
                                            else -> strUsers.first() + " +${strUsers.size - 1}"
                                        }

                                        select_residentname.text = selectedUser
                                    } else {
                                        group = ""
                                        select_residentname.text = ""
                                    }
                                }
                            builder.setAdapter(arrayAdapter, null)
                            val dialog = builder.create()
                            dialog.show()
                        }
                    } else {
                        staffCard.isClickable = false
                        Toast.makeText(
                            requireContext(),
                            "There are no groups available currently",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }
            }

            // Saving needs at least one user or group. The date is today in dd-MM-yyyy using the
            // device locale, and the allocation ids of the selected rows are sent as one comma
            // list with notes and the escalate flag.
            btnSave_allocate.setOnClickListener {

                if (members.isNotEmpty() || group.isNotEmpty()) {

                    val calender: Calendar = Calendar.getInstance()
                    val format = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    val date = format.format(calender.time)

                    var residentIds = ""
                    var alocateID = ""
                    val residentSelected = adapter!!.selectedResidents

                    residentSelected.forEach {
                        residentIds = "$residentIds$it,"
                    }

                    // Each id is followed by a comma and the last comma is cut off. Example: ids
                    // 12 and 15 give "12,15," and then "12,15"; a single id 7 gives "7"; no ids
                    // leave "".
                    val alocateIDs = adapter!!.selectedAlocateID

                    alocateIDs.forEach {
                        alocateID = "$alocateID$it,"
                    }

                    if (residentIds.length > 1) {
                        residentIds = residentIds.substring(0, residentIds.length - 1)
                    }

                    if (alocateID.length > 1) {
                        alocateID = alocateID.substring(0, alocateID.length - 1)
                    }

                    shiftHandOverViewModel.saveAlocateHandover(
                        alocateID,
                        members,
                        group,
                        date,
                        etaddititonaNotes.text.toString(),
                        checkbox_Escalate.isChecked
                    )
                    // Tells the successMsg observer that this response belongs to an allocation,
                    // so it clears the selection and reloads the list.
                    ResponseType = "Allocate"

                } else {
                    Toast.makeText(
                        requireContext(),
                        "Select Assigned To",
                        Toast.LENGTH_SHORT
                    ).show()
                }


            }


            // Closing without saving clears both markers so a later success message is not taken
            // as this allocation's result.
            allocate_close.setOnClickListener {
                RequestType = ""
                ResponseType = ""
                allocateBottomDialog!!.dismiss()
            }

            btnBack_allocate.setOnClickListener {
                RequestType = ""
                ResponseType = ""
                allocateBottomDialog!!.dismiss()
            }


        } else {
            // Shown after a one-second delay. When rows exist but none is selected, the toast asks
            // the user to select a resident; in every other case it reports that there is nothing
            // to allocate.
            Handler().postDelayed({
                if (filteredList != null && filteredList!!.size > 0 && adapter != null && adapter!!.residentsSelected().size == 0) {
                    Toast.makeText(requireContext(), R.string.selectresident, Toast.LENGTH_LONG)
                        .show()
                } else {
                    Toast.makeText(requireContext(), R.string.nohandoverallocate, Toast.LENGTH_LONG)
                        .show()
                }
            }, 1000)

        }
    }

    /**
     * Filled by the observation-details observer from the first returned record. The edit sheet
     * reads it with !!, so it must be set before showEditHandOverDialog runs.
     */
    var shiftObservationDetails: ShiftObservationResult? = null

    /**
     * Opens the edit sheet pre-filled from shiftObservationDetails. The control type of the
     * record's sub-category decides the input: 0 hides both the spinner and the unit field, 1
     * shows a spinner of fetched lookup values, and 2 shows the unit-of-measure field holding the
     * saved result. Save validates whichever input is visible and sends the update.
     */
    fun showEditHandOverDialog() {

        if (editBottomDialog != null)
            if (editBottomDialog!!.isShowing) {
                editBottomDialog!!.dismiss()
            }
        val editHandOverView: View =
            LayoutInflater.from(requireContext())
                .inflate(R.layout.edit_handover_notes, null, false)

        if (requireContext() != null)
            editBottomDialog = BottomSheetDialog(requireContext())
        editBottomDialog!!.setContentView(editHandOverView)
        editBottomDialog!!.setCanceledOnTouchOutside(false)
        editBottomDialog!!.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        editBottomDialog!!.show()

        val add_EditClose: ImageView = editHandOverView.findViewById(R.id.add_EditClose)
        val btnBack_Edit: AppCompatButton = editHandOverView.findViewById(R.id.btnBack_Edit)
        val btnSave_Edit: AppCompatButton = editHandOverView.findViewById(R.id.btnSave_Edit)
        val tv_residentname: TextView = editHandOverView.findViewById(R.id.tv_residentname)
        val tv_category: TextView = editHandOverView.findViewById(R.id.tv_category)
        val etnotes: TextView = editHandOverView.findViewById(R.id.et_notes)
        val etSubCategory: TextView = editHandOverView.findViewById(R.id.tv_sub_category)
        val lay_resultvaluespinner: LinearLayout =
            editHandOverView.findViewById(R.id.lay_resultvaluespinner)
        val lay_unitOfMeasure: LinearLayout = editHandOverView.findViewById(R.id.lay_unitOfMeasure)

        val spinner_resultValue: AppCompatSpinner =
            editHandOverView.findViewById(R.id.spinner_subcategotyValue)
        val tv_unitOfMeasure: TextView = editHandOverView.findViewById(R.id.tv_unitOfMeasure)

        tv_category.text = shiftObservationDetails!!.observationCategoryName.checkIfNotNull()
        tv_residentname.text = shiftObservationDetails!!.residentName.checkIfNotNull()
        etnotes.text = shiftObservationDetails!!.recordingValue.checkIfNotNull()
        etSubCategory.text = shiftObservationDetails!!.subCategoryName.checkIfNotNull()

        var CatagoryID: Int =
            shiftObservationDetails!!.observationCategoryID
        var sc_transactionID =
            shiftObservationDetails!!.subCategoryTransactionalID


        var lookUpResultValuelist: List<ObservationsSubCatagoryModel> = ArrayList()
        var myspinnerDataList: MutableList<ObservationsSubCatagoryModel> = ArrayList()
        // Index 0 is always a blank placeholder with id -1. Save treats position 0 of a visible
        // spinner as no choice, and only positions above 0 send a lookup id.
        myspinnerDataList.add(ObservationsSubCatagoryModel(-1, ""))
        val hastenantList: MutableList<ObservationsCatagory> = ArrayList()
        var controlDetails: MutableList<ControlDetails> = ArrayList()


        // Only the first category whose id matches the record is used, and within it only the
        // first sub-category with the same transactional id. When no match is found, the optional
        // inputs stay as inflated.
        if (observationsCatagoryList != null && observationsCatagoryList!!.size > 0) {
            observationsCatagoryList!!.forEach {
                if (it.observationCategoryID == CatagoryID) {
                    hastenantList.add(it)
                }
            }

            var List = mutableListOf<SubCategoryDetailsList>()
            if (hastenantList.isNotEmpty()) {

                List = hastenantList.get(0).subCategoryDetailsList?.filter {
                    it.subCategoryTransactionalID!! == sc_transactionID
                }?.toMutableList() ?: mutableListOf()

                if (List.isNotEmpty()) {

                    controlDetails = List.get(0).controlDetails!!.toMutableList()

                    // Only the first control detail of the matched sub-category decides which
                    // input is shown.
                    if (controlDetails.get(0).fK_LU_ControlType!!
                            .equals(0)
                    ) {
                        lay_resultvaluespinner.visibility = View.GONE
                        lay_unitOfMeasure.visibility = View.GONE
                        spinner_resultValue.setSelection(0)
                        tv_unitOfMeasure.setText("")

                        etnotes.setHint("Please type your notes for ${shiftObservationDetails!!.observationCategoryName
                            .checkIfNotNull()}")
                    } else if (controlDetails.get(0).fK_LU_ControlType!!
                            .equals(1)
                    ) {
                        lay_unitOfMeasure.visibility = View.GONE
                        tv_unitOfMeasure.setText("")
                        // Lookup values are requested only for a positive sub-category
                        // transactional id. With no id the spinner stays hidden and the
                        // placeholder is the only entry.
                        if (sc_transactionID > 0) {
                            if (sc_transactionID > 0)
                                shiftHandOverViewModel.fetchObservationCatagorySubList(
                                    sc_transactionID.toString()
                                )
                            // When the lookup list arrives, the spinner data is rebuilt as
                            // placeholder plus values. If anything beyond the placeholder is
                            // present, the spinner is shown; otherwise it is hidden at position 0.
                            shiftHandOverViewModel.observationsSubCatagoryResponse
                                .observe(viewLifecycleOwner) { it ->

                                    if (it != null && it.size > 0) {
                                        lookUpResultValuelist = it

                                        myspinnerDataList.clear()
                                        myspinnerDataList.add(ObservationsSubCatagoryModel(-1, ""))
                                        if (lookUpResultValuelist.size > 0) {
                                            myspinnerDataList.addAll(lookUpResultValuelist)
                                        }
                                        if (myspinnerDataList.size > 1) {
                                            spinner_resultValue.adapter =
                                                ObservationsSubSpinnerAdapter(
                                                    requireContext(),
                                                    myspinnerDataList
                                                )
                                            lay_resultvaluespinner.visibility = View.VISIBLE
                                            spinner_resultValue.setSelection(0)

                                            // Selects the entry whose lookUpValue equals the saved
                                            // result. Example: entries [placeholder, A, B] with
                                            // saved result "B" select index 2, and with no match
                                            // the selection stays at 0.
                                            myspinnerDataList.forEachIndexed { index, it ->

                                                if (it.lookUpValue != null && it.lookUpValue == shiftObservationDetails!!.resultValue
                                                        .checkIfNotNull()
                                                ) {
                                                    spinner_resultValue.setSelection(index)
                                                }
                                            }

                                            spinner_resultValue.setSelection(
                                                spinner_resultValue.selectedItemPosition
                                            )

                                            etnotes.setHint("Please type your notes for ${shiftObservationDetails!!.observationCategoryName
                                                .checkIfNotNull()}")
                                        } else {
                                            lay_resultvaluespinner.visibility = View.GONE
                                            spinner_resultValue.setSelection(0)
                                        }

                                    }
                                }
                        }
                    } else if (controlDetails[0].fK_LU_ControlType!!
                            .equals(2)
                    ) {
                        // The unit-of-measure field is shown holding the saved result, so the user
                        // edits the existing value.
                        lay_resultvaluespinner.visibility = View.GONE
                        lay_unitOfMeasure.visibility = View.VISIBLE
                        spinner_resultValue.setSelection(0)

                        tv_unitOfMeasure.setText(
                            shiftObservationDetails!!.resultValue.checkIfNotNull()
                        )

                        etnotes.setHint("Please type your notes for ${shiftObservationDetails!!.observationCategoryName
                            .checkIfNotNull()}")
                    }
                }


            }


        }


        // A visible spinner left on the placeholder, or a visible unit field left blank after
        // trimming, blocks the save with a toast. Hidden inputs are not checked.
        btnSave_Edit.setOnClickListener {
            if (lay_resultvaluespinner.isVisible && spinner_resultValue.selectedItemPosition == 0) {

                Toast.makeText(requireContext(), R.string.CantLeaveFieldsBlank, Toast.LENGTH_LONG)
                    .show()
            } else if (lay_unitOfMeasure.isVisible && TextUtils.isEmpty(
                    tv_unitOfMeasure.text.toString().trim()
                )
            ) {

                Toast.makeText(requireContext(), R.string.CantLeaveFieldsBlank, Toast.LENGTH_LONG)
                    .show()
            } else {

                    // The result sent is the chosen entry's lookup id when a lookup is chosen; otherwise
                    // it is the unit-of-measure text, which may be empty for notes-only types.
                    shiftHandOverViewModel.saveShiftHandOverNotes(
                        shiftObservationDetails!!,
                        etnotes.text.toString(),
                        tv_category.text.toString(),
                        shiftObservationDetails!!.recordingID,
                        if (spinner_resultValue.selectedItemPosition > 0) myspinnerDataList[spinner_resultValue.selectedItemPosition].id.toString() else tv_unitOfMeasure.text.toString()
                    )
                    // Tells the successMsg observer to reload the open resident's records after
                    // this edit.
                    ResponseType = "ADDNEDIT"


            }
        }


        // Closing clears both markers so a later response is not taken as this edit.
        add_EditClose.setOnClickListener {
            RequestType = ""
            ResponseType = ""
            editBottomDialog!!.dismiss()
        }

        btnBack_Edit.setOnClickListener {
            RequestType = ""
            ResponseType = ""
            editBottomDialog!!.dismiss()
        }
    }

    /**
     * Opens a confirmation sheet for the record at positionOfRecordingID of the open resident. It
     * shows the name and category, and shows sub-category, result and notes rows only when they
     * are neither empty nor "--". A non-blank reason is required before the delete request is
     * sent.
     */
    private fun showDeleteHandOverDialog() {

        if (deleteBottomDialog != null)
            if (deleteBottomDialog!!.isShowing) {
                deleteBottomDialog!!.dismiss()
            }

        val deleteHandOverView: View =
            LayoutInflater.from(requireContext())
                .inflate(R.layout.delete_handover_notes, null, false)

        if (requireContext() != null)
            deleteBottomDialog = BottomSheetDialog(requireContext())
        deleteBottomDialog!!.setContentView(deleteHandOverView)
        deleteBottomDialog!!.setCanceledOnTouchOutside(false)
        deleteBottomDialog!!.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        deleteBottomDialog!!.show()

        val delete_Close: ImageView = deleteHandOverView.findViewById(R.id.delete_Close)
        val btnBack: AppCompatButton = deleteHandOverView.findViewById(R.id.btnBack)
        val btbnSave: AppCompatButton = deleteHandOverView.findViewById(R.id.btbnSave)
        val text_name: TextView = deleteHandOverView.findViewById(R.id.text_name)
        val text_category: TextView = deleteHandOverView.findViewById(R.id.text_category)
        val text_subcategory: TextView = deleteHandOverView.findViewById(R.id.text_subcategory)
        val text_resultvalue: TextView = deleteHandOverView.findViewById(R.id.text_resultvalue)
        val text_notes: TextView = deleteHandOverView.findViewById(R.id.text_notes)
        val text_reson: TextView = deleteHandOverView.findViewById(R.id.text_reasons)
        val laysubcategory: LinearLayout = deleteHandOverView.findViewById(R.id.laysubcategory)
        val layresultvalue: LinearLayout = deleteHandOverView.findViewById(R.id.layresultvalue)
        val laynotes: LinearLayout = deleteHandOverView.findViewById(R.id.laynotes)

        // The record is captured when the sheet opens, so the delete uses this recordingID even if
        // the list changes while the sheet is up.
        val data = shiftResidentsResponse!![positionOfRecordingID!!]

        text_name.text = filteredList!![postionofResident!!].residentName.checkIfNotNull()
        text_category.text = data.observationCategoryName.checkIfNotNull()

        if (data.subCategoryName.checkIfNotNull().isNotEmpty() && data.subCategoryName.checkIfNotNull() != "--") {
            laysubcategory.visibility = View.VISIBLE
            text_subcategory.text = data.subCategoryName.checkIfNotNull()
        } else {

            laysubcategory.visibility = View.GONE
        }

        if (data.resultValue.checkIfNotNull().isNotEmpty() && data.resultValue
                .checkIfNotNull() != "--"
        ) {
            layresultvalue.visibility = View.VISIBLE
            text_resultvalue.text = data.resultValue.checkIfNotNull()
        } else {

            layresultvalue.visibility = View.GONE
        }

        if (data.recordingValue.checkIfNotNull().isNotEmpty() && data.recordingValue
                .checkIfNotNull() != "--"
        ) {
            laynotes.visibility = View.VISIBLE
            text_notes.text = data.recordingValue.checkIfNotNull()
        } else {
            laynotes.visibility = View.GONE
        }



        delete_Close.setOnClickListener {
            RequestType = ""
            ResponseType = ""
            deleteBottomDialog!!.dismiss()
        }

        btnBack.setOnClickListener {
            RequestType = ""
            ResponseType = ""
            deleteBottomDialog!!.dismiss()
        }

        btbnSave.setOnClickListener {

            if (text_reson.text.toString().trim().isEmpty()) {
                Toast.makeText(
                    requireContext(),
                    R.string.CantLeaveFieldsBlank,
                    Toast.LENGTH_LONG
                ).show()
            } else {
                // Set before the request so the deleteallocateResponse observer shows the message
                // and reloads the resident.
                ResponseType = "Delete"
                shiftHandOverViewModel.deleteShiftHandoverNotes(
                    data.recordingID!!,
                    text_reson.text.toString().trim(),
                    2
                )
            }
        }
    }

    /**
     * Reloads the summary list only while the view model's tabID is "2". The frames are left as
     * they are until the response arrives, and then loadItemsAndData shows the list frame.
     */
    fun refreshAPIS() {

        if (shiftHandOverViewModel.tabID == "2") {

            isDataExist()
            shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("2", "0")
        }
    }

    /**
     * Runs only after a first response has created an adapter. It swaps filteredList for a new
     * empty list, empties the adapter and hides the list frame until the next summary arrives and
     * loadItemsAndData shows it again.
     */
    private fun isDataExist() {
        if (adapter != null && filteredList != null) {
            filteredList = ArrayList()
            adapter!!.clearList()
            mainframelayout.visibility = View.GONE
        }
    }

    /**
     * Does nothing; heading changes go to the activity through titleChanger.
     */
    override fun changeHeading(position: Int) {

    }

    /**
     * Only request 100 returning result 101 reloads the open resident; any other result, including
     * a cancelled one, leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 100 && resultCode == 101) {
            onItemClicked(postionofResident ?: -1)
        }
    }
}
