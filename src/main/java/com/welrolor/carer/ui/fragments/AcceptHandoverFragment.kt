/*
 * Lists handovers waiting to be accepted, lets the user accept the selected ones, and opens one
 * resident's handed-over observations. onCreateView registers observers on ShiftHandOverViewModel
 * and then requests the summary list. The list observer rebuilds the adapter in loadItemsAndData
 * and reports the remaining count to the host activity and to the callback stored by newInstance.
 * Tapping a row runs onItemClicked, which fetches the resident; loadResidentDetails then fills the
 * resident frame. The string fields RequestType and ResponseType are set by click handlers and
 * read by observers, and they decide which dialog opens and what reload follows a success message.
 */
package com.welrolor.carer.ui.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.ShiftHandoverAcceptInterface
import com.welrolor.carer.interfaces.TitleChanger
import com.welrolor.carer.model.ShiftHandOverSummaryNotesResponse
import com.welrolor.carer.model.ShiftObservationMediaResponse
import com.welrolor.carer.model.ShiftObservationResult
import com.welrolor.carer.model.ShiftResidents
import com.welrolor.carer.model.ShiftResidentsResponse
import com.welrolor.carer.ui.adapter.ParentShiftHandOverAdapter
import com.welrolor.carer.ui.adapter.ShiftHandOVerNotesAdapter
import com.welrolor.carer.ui.viewmodel.ShiftHandOverViewModel
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.getResidentProfilePic
import dagger.android.support.DaggerFragment
import de.hdodenhof.circleimageview.CircleImageView
import javax.inject.Inject

/**
 * Acts as the click callback for both adapters: rows of the summary list call onItemClicked, and
 * rows in the resident grid call onItemClick with an action string.
 */
class AcceptHandoverFragment : DaggerFragment(), ParentShiftHandOverAdapter.ItemClick,
    ShiftHandOVerNotesAdapter.ItemClick,IsAcceptHandoverCompleted {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Index into shiftHandOverSummaryNotesResponse of the resident whose frame is open. It starts
     * at -1, which onItemClicked treats as no selection. The success observer and the resident
     * frame's refresh reuse it to reload the same resident.
     */
    var postionofResident: Int? = -1
    /**
     * Index into shiftResidentsResponse of the observation last tapped in the grid.
     * showEditHandOverDialog reads the sub-category and result value from that row.
     */
    var positionOfRecordingID: Int? = -1
    lateinit var swipeToRefresh_Accept: SwipeRefreshLayout
    lateinit var swResidentFrame: SwipeRefreshLayout
    lateinit var rv_recyclerView: RecyclerView
    lateinit var rv_resident_recyclerView: GridView
    lateinit var checkbox_AllCheck: CheckBox
    lateinit var residentframelayout: FrameLayout
    lateinit var mainframelayout: FrameLayout
    lateinit var noInternet: ConstraintLayout
    lateinit var nodatafound: TextView
    lateinit var btnHandOver: Button
    lateinit var btnAllocated: Button
    /**
     * Both sheets are kept so that the success observer can dismiss whichever one is open once a
     * save is acknowledged.
     */
    private var editBottomDialog: BottomSheetDialog? = null
    private var addNewBottomDialog: BottomSheetDialog? = null
    /**
     * Filled by the observation observer from the first element of the response. The edit and add
     * dialogs read it.
     */
    var shiftObservationDetails: ShiftObservationResult? = null
    /**
     * Rows of the main list. Each row supplies the FK_ResidentID and alocateHandoverID used to
     * fetch a resident. isDataExist swaps in a new empty list before each reload.
     */
    var shiftHandOverSummaryNotesResponse: MutableList<ShiftHandOverSummaryNotesResponse>? =
        mutableListOf()
    /**
     * Holds at most one element, because the resident observer clears the list before adding.
     * loadResidentDetails reads index 0.
     */
    var shiftMainData: MutableList<ShiftResidentsResponse>? = mutableListOf()
    /**
     * Observation rows of the open resident, copied from observationDetails. The grid adapter, the
     * add button and onItemClick all index into this list.
     */
    var shiftResidentsResponse: MutableList<ShiftResidents>? =
        mutableListOf()
    lateinit var shiftHandOverViewModel: ShiftHandOverViewModel
    lateinit var residentProfile: CircleImageView
    lateinit var name: TextView
    lateinit var age: TextView
    lateinit var room: TextView
    lateinit var text_status: TextView
    lateinit var text_escalatedTo: TextView
    lateinit var backbutton: ImageView
    lateinit var tveditedby: TextView
    lateinit var add: FloatingActionButton
    lateinit var btn_allocate: Button
    private lateinit var titleChanger: TitleChanger
    lateinit var isAcceptHandoverCompleted: IsAcceptHandoverCompleted
    private var adapter: ParentShiftHandOverAdapter? = null
    lateinit var residentsAdapter: ShiftHandOVerNotesAdapter
    /**
     * Set to "ADD" by the add button, and compared with "EDIT" and "ADD" when observation details
     * arrive, to pick which bottom sheet to show.
     */
    var RequestType: String = ""
    /**
     * Set to "Accept" by acceptHandOver or "ADDNEDIT" by the edit save. The success observer uses
     * it to choose the follow-up reload, and the list observer uses it to tell that an accept
     * emptied the list.
     */
    var ResponseType: String = ""
    var isFromAdapter: Boolean = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_accept_handover, container, false)
        initViews(rootView)

        // The host activity must implement both IsAcceptHandoverCompleted and TitleChanger,
        // otherwise these casts throw.
        isAcceptHandoverCompleted=activity as IsAcceptHandoverCompleted
        titleChanger = activity as TitleChanger
        shiftHandOverViewModel =
            ViewModelProvider(this, viewModelFactory).get(ShiftHandOverViewModel::class.java)

        // The tab id is set to "1" so that this check, and the one in refreshAPIS, run the initial
        // fetch.
        shiftHandOverViewModel.tabID = "1"
        if (shiftHandOverViewModel.tabID == "1") {
            isDataExist()
            shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("1", "0")
        }
        // LiveData replays its last value to a new observer, so resetting it to null after
        // launching the viewer keeps the same PDF from opening again when the view is recreated.
        shiftHandOverViewModel.riskassessmentAcceptPDF.observe(viewLifecycleOwner, Observer {
            if(it!=null){
                val intent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    // The file name from the view model is appended to a fixed base path, and the
                    // intent asks any app that handles the PDF MIME type to show it.
                    setDataAndType(Uri.parse("https://storage.example/fileimages/CarePlanPdfFiles/$it"), "application/pdf")
                }
                startActivity(intent)
                shiftHandOverViewModel.riskassessmentAcceptPDF.value = null
            }
        })
        shiftHandOverViewModel.shiftObservationMediaResponse.observe(viewLifecycleOwner,
            Observer {
                // A non-empty media list opens MediaViewFragment as a dialog. A response whose
                // list is empty or null is reset to null before the toast, so it isn't shown again
                // on replay.
                if (it?.data != null && it?.data!!.isNotEmpty()) {
                    MediaViewFragment.newInstance(
                        "Allocate",
                        it?.data as MutableList<ShiftObservationMediaResponse>
                    )
                        .show(
                            requireActivity().supportFragmentManager.beginTransaction(),
                            "dialog"
                        )
                } else if (it != null) {
                    shiftHandOverViewModel.shiftObservationMediaResponse.value = null
                    Toast.makeText(context, "No images found", Toast.LENGTH_SHORT)
                        .show()
                }
            })

        // Each summary result replaces the list and rebuilds the adapter. The host then gets the
        // row count. Example: after an accept leaves 0 rows, it gets (0, true); if 3 rows remain,
        // it gets (3, false). newInstance must have run first, because it sets
        // shiftHandoverAcceptInterface.
        shiftHandOverViewModel.shiftHandOverSummaryNotesResponse.observe(
            viewLifecycleOwner,
            Observer {
                // The cast throws if the emitted value is null or isn't a MutableList.
                shiftHandOverSummaryNotesResponse = it as MutableList<ShiftHandOverSummaryNotesResponse>
                loadItemsAndData()
                if(ResponseType=="Accept" && shiftHandOverSummaryNotesResponse!=null && shiftHandOverSummaryNotesResponse!!.size == 0){
                    // ResponseType is cleared only here, so an empty list counts as an accepted
                    // completion just once.
                    ResponseType=""
                    isAcceptHandoverCompleted.IsAcceptHandoverCompleted(0, true)
                    shiftHandoverAcceptInterface!!.onAcceptHandoverResponse()
                } else {
                    isAcceptHandoverCompleted.IsAcceptHandoverCompleted( if(shiftHandOverSummaryNotesResponse!=null && shiftHandOverSummaryNotesResponse!!.size >0) { shiftHandOverSummaryNotesResponse!!.size } else {0},false)
                    shiftHandoverAcceptInterface!!.onAcceptHandoverResponse()
                }
            })

        // Null emissions are ignored. Otherwise the single stored resident is replaced and the
        // resident frame is redrawn.
        shiftHandOverViewModel.shiftResidentsResponse.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (shiftMainData != null) {
                    shiftMainData!!.clear()
                    shiftMainData!!.add(it)
                    loadResidentDetails()
                }
            }
        })

        shiftHandOverViewModel.shiftObservationResponse.observe(
            viewLifecycleOwner,
            Observer {
                // Only the first observation in the response is used, and an empty list throws
                // here. Each nullable field passes through checkIfNotNull, except
                // IsMarkforHandover, which is passed as it is.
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
                    showEditHandOverDialog()
                } else if (RequestType == "ADD") {
                    showAddHandOverDialog()
                }
            })

        // A true status hides the no-internet overlay and false shows it, whatever frame is
        // visible.
        shiftHandOverViewModel.internetStatus.observe(viewLifecycleOwner, Observer {
            if (it) {
                noInternet.visibility = View.GONE
            } else {
                noInternet.visibility = View.VISIBLE
            }
        })

        // Any open sheet is dismissed first. After an edit, the open resident is fetched again
        // through postionofResident. After an accept, the list is cleared and fetched again, and
        // select-all is unticked. Any other ResponseType only dismisses sheets.
        shiftHandOverViewModel.successMsg.observe(viewLifecycleOwner, Observer {
            if(addNewBottomDialog != null) {
                addNewBottomDialog?.dismiss()
            }
            if(editBottomDialog != null) {
                editBottomDialog?.dismiss()
            }
            if(ResponseType=="ADDNEDIT") {
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                shiftHandOverViewModel.fetchShiftHandoverResidentDetails(
                    shiftHandOverSummaryNotesResponse!![postionofResident!!].FK_ResidentID,
                    shiftHandOverSummaryNotesResponse!![postionofResident!!].alocateHandoverID,
                    false
                )
            } else if(ResponseType=="Accept") {
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                isDataExist()
                shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("1", "0")
                checkbox_AllCheck.isChecked = false
            }
        })

        shiftHandOverViewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        })

        btnHandOver.setOnClickListener {
            acceptHandOver()
        }

        // Returns from the resident frame to the list, restores heading 0 and reloads the list, so
        // that accepts made elsewhere show up.
        backbutton.setOnClickListener {
            backbutton.visibility = View.GONE
            residentframelayout.visibility = View.GONE
            mainframelayout.visibility = View.VISIBLE
            titleChanger.changeHeading(0)
            isDataExist()
            shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("1", "0")
        }

        // The add button starts hidden. When used, it requests details for the first observation
        // of the open resident, so shiftResidentsResponse must not be empty.
        add.visibility = View.GONE
        add.setOnClickListener {
            RequestType = "ADD"
            shiftHandOverViewModel.fetchShiftObservationDetailsById(shiftResidentsResponse!![0].recordingID.toString())
        }

        // When the adapter itself changes the checkbox, isFromAdapter is set first, so unchecking
        // does not clear every selection just because one resident was deselected; the flag is
        // cleared once the adapter's change has been applied.
        checkbox_AllCheck.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                // Select-all does nothing until a list has arrived and an adapter exists.
                if(adapter != null && shiftHandOverSummaryNotesResponse != null) {
                    adapter!!.SelectAllResidents()
                }
            } else {
                if(adapter != null && shiftHandOverSummaryNotesResponse != null) {
                    if(!isFromAdapter) {
                        adapter!!.DeSelectAllResidents()
                    } else {
                        isFromAdapter=false
                    }
                }
            }
        }

        // The spinner is stopped at once because progress isn't tied to the request. The list
        // reloads only while the main frame is visible, so pulling while a resident is open just
        // unticks select-all.
        swipeToRefresh_Accept.setOnRefreshListener {
            swipeToRefresh_Accept.isRefreshing = false
            checkbox_AllCheck.isChecked = false
            if (mainframelayout != null && mainframelayout.visibility == View.VISIBLE) {
                isDataExist()
                shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("1", "0")
            }
        }

        // Repeats the row click for the stored position, which fetches the resident again. With
        // -1, onItemClicked does nothing.
        swResidentFrame.setOnRefreshListener {
            swResidentFrame.isRefreshing = false
            onItemClicked(postionofResident ?: -1)
        }
        // The root view must hold focus in touch mode to receive key events. The listener then
        // consumes every back key-up and runs the back button's handler instead of letting the key
        // reach the activity.
        rootView.isFocusableInTouchMode= true
        rootView.requestFocus()
        rootView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                backbutton.performClick()
                true
            } else
                false
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Unticking here goes through the checkbox listener with isFromAdapter false, so an
        // existing adapter also drops all its selections.
        checkbox_AllCheck.isChecked = false
    }

    /**
     * Both branches build a new adapter, so earlier selections are lost on every reload. The
     * branches differ only in which views are visible. An adapter is created even for an empty
     * list so that isDataExist and acceptHandOver always have one after the first load.
     */
    private fun loadItemsAndData() {
        residentframelayout.visibility = View.GONE
        mainframelayout.visibility = View.VISIBLE
        if (shiftHandOverSummaryNotesResponse != null && shiftHandOverSummaryNotesResponse!!.size > 0) {
            rv_recyclerView.visibility = View.VISIBLE
            checkbox_AllCheck.visibility = View.VISIBLE
            nodatafound.visibility = View.INVISIBLE
            adapter = ParentShiftHandOverAdapter(requireContext(), shiftHandOverSummaryNotesResponse!!,this,1)
            rv_recyclerView.adapter = adapter
            rv_recyclerView.setHasFixedSize(true)
            rv_recyclerView.layoutManager = LinearLayoutManager(requireContext())
            // The adapter reports through this listener whether every row is selected. The flag is
            // raised around the checkbox change so the checkbox listener doesn't treat it as a
            // user action.
            adapter?.isSelectAllListener = {
                isFromAdapter = true
                checkbox_AllCheck.isChecked = it
                isFromAdapter = false
            }
        } else {
            rv_recyclerView.visibility = View.GONE
            checkbox_AllCheck.visibility = View.GONE
            nodatafound.visibility = View.VISIBLE
            adapter = ParentShiftHandOverAdapter(requireContext(), shiftHandOverSummaryNotesResponse!!,this,1)
            rv_recyclerView.adapter = adapter
            rv_recyclerView.setHasFixedSize(true)
            rv_recyclerView.layoutManager = LinearLayoutManager(requireContext())
            adapter?.isSelectAllListener = {
                isFromAdapter = true
                checkbox_AllCheck.isChecked = it
                isFromAdapter = false
            }
        }
    }

    /**
     * Binds the views once per created view. Select-all stays hidden until loadItemsAndData finds
     * rows.
     */
    private fun initViews(viewissourceFragment: View) {
        swipeToRefresh_Accept =
            viewissourceFragment.findViewById(R.id.swipeToRefresh_Accept) as SwipeRefreshLayout
        swResidentFrame =
            viewissourceFragment.findViewById(R.id.swResidentFrame) as SwipeRefreshLayout
        nodatafound = viewissourceFragment.findViewById(R.id.tv_nodata)
        checkbox_AllCheck = viewissourceFragment.findViewById(R.id.checkedAll) as CheckBox
        mainframelayout = viewissourceFragment.findViewById(R.id.mainframe) as FrameLayout
        btnHandOver = viewissourceFragment.findViewById(R.id.btnHandOver) as Button
        btnAllocated = viewissourceFragment.findViewById(R.id.btnAllocated) as Button
        rv_recyclerView =
            viewissourceFragment.findViewById(R.id.recycler_view) as RecyclerView
        noInternet = viewissourceFragment.findViewById(R.id.noInternet)
        residentframelayout =
            viewissourceFragment.findViewById(R.id.residentframe) as FrameLayout
        backbutton = viewissourceFragment.findViewById(R.id.imgbacknavigate) as ImageView
        name = viewissourceFragment.findViewById(R.id.tvresidantname) as TextView
        age = viewissourceFragment.findViewById(R.id.tvAge) as TextView
        room = viewissourceFragment.findViewById(R.id.tvRoom) as TextView
        text_status = viewissourceFragment.findViewById(R.id.text_status) as TextView
        text_escalatedTo = viewissourceFragment.findViewById(R.id.text_escalatedTo) as TextView
        add = viewissourceFragment.findViewById(R.id.fab_add) as FloatingActionButton
        btn_allocate =
            viewissourceFragment.findViewById(R.id.btnAllocate) as Button
        rv_resident_recyclerView =
            viewissourceFragment.findViewById(R.id.recycler_viewresidents) as GridView
        residentProfile = viewissourceFragment.findViewById(R.id.imgprofile) as CircleImageView
        checkbox_AllCheck.visibility = View.GONE
    }

    /**
     * Fills the resident header from the single stored resident. The "Assigned by" label appears
     * only when isAssigned is true. The avatar URL is getResidentProfilePic() followed by
     * profilePic, with the profile drawable as placeholder and error image.
     */
    private fun loadResidentDetails() {
        val data = shiftMainData!![0]
        name.text = data.residentName.checkIfNotNull()
        age.text = "Age " + data.age.checkIfNotNull()
        room.text = "Room " + data.roomNo.checkIfNotNull()
        if (data.isAssigned) {
            text_status.visibility = View.VISIBLE
            text_status.text = "Assigned by: " + data.assignFromUserName.checkIfNotNull()
        } else {
            text_status.visibility = View.GONE
        }

// If either isAssignEscalteTo or isAollcateEscalteTo is true, show text_escalatedTo, otherwise hide it
        if ((data.isAssignEscalteTo != null && data.isAssignEscalteTo) || (data.isAollcateEscalteTo != null && data.isAollcateEscalteTo)) {
            text_escalatedTo.visibility = View.VISIBLE
        } else {
            text_escalatedTo.visibility = View.GONE
        }
        Glide.with(requireActivity()).load(getResidentProfilePic() + data.profilePic)
            .placeholder(
                R.drawable.ic_profile
            ).circleCrop().error(
                R.drawable.ic_profile
            ).into(residentProfile)

        // The list is cleared and refilled rather than replaced, so the adapter built below and
        // the indexes used by onItemClick refer to this list.
        shiftResidentsResponse!!.clear()
        if (data.observationDetails != null && data.observationDetails.size >0) {
            for (rs in data.observationDetails) {
                shiftResidentsResponse!!.add(rs)
            }
        }

        if (shiftResidentsResponse != null && shiftResidentsResponse!!.size > 0) {
            residentsAdapter = ShiftHandOVerNotesAdapter(
                requireContext(), shiftResidentsResponse,this,
                "Accept",data
            )
            rv_resident_recyclerView.setAdapter(residentsAdapter)
        } else {
            // A resident with no observations is not shown: clicking back returns to the list and
            // reloads it.
            backbutton.performClick()
        }
    }

    /**
     * Fetches the tapped resident and switches to the resident frame before the data arrives. Any
     * previous resident's rows and header are cleared meanwhile, so stale data isn't shown while
     * loading.
     */
    override fun onItemClicked(position: Int) {
        if(position!=-1) {
            postionofResident = position
            shiftHandOverViewModel.fetchShiftHandoverResidentDetails(
                shiftHandOverSummaryNotesResponse!![position].FK_ResidentID,
                shiftHandOverSummaryNotesResponse!![position].alocateHandoverID,
                false
            )
            mainframelayout.visibility = View.GONE
            residentframelayout.visibility = View.VISIBLE
            backbutton.visibility = View.VISIBLE
            titleChanger.changeHeading(1)
            // The observation list is non-empty only after loadResidentDetails has also assigned
            // residentsAdapter, so the lateinit adapter is initialized whenever this block runs.
            if (shiftResidentsResponse != null && shiftResidentsResponse!!.size > 0) {
                shiftResidentsResponse!!.clear()
                if (residentsAdapter != null) {
                    residentsAdapter.notifyDataSetChanged()
                }
                name.text = ""
                age.text = "Age "
                room.text = "Room "
                // Resets the avatar by loading the base path alone, with the profile drawable as
                // placeholder and error image.
                Glide.with(requireActivity()).load("" + getResidentProfilePic())
                    .placeholder(
                        R.drawable.ic_profile
                    ).circleCrop().error(
                        R.drawable.ic_profile
                    ).into(residentProfile)
            }
            if (shiftMainData != null && shiftMainData!!.size > 0) {
                shiftMainData!!.clear()
            }
        }
    }

    /**
     * The position indexes shiftResidentsResponse. "ViewImages" requests media by resident and
     * recording id, and "ViewPDF" requests a PDF for the recording tagged "Accept". Other types
     * only store the position.
     */
    override fun onItemClick(position: Int, type: String) {
        positionOfRecordingID = position
        if (type == "ViewImages") {
            this.shiftHandOverViewModel.fetchShiftObservationImagesById(
                shiftResidentsResponse!![position].FK_ResidentID.toString(),
                shiftResidentsResponse!![position].recordingID.toString()
            )
        } else if (type == "ViewPDF") {
            this.shiftHandOverViewModel.fetchRiskAssessmentPDF(shiftResidentsResponse!![position].recordingID.toString(),"Accept")
        }
    }

    /**
     * The selected ids are joined with commas and the trailing comma is removed. For example,
     * selections 12, 7 and 30 build "12,7,30," and then send "12,7,30". Without a selection, the
     * toast depends on whether any rows exist.
     */
    private fun acceptHandOver() {
        if(adapter != null && adapter!!.selectedAlocateID.size != 0) {
            var selectedAllocateIDs = ""
            for (id in adapter!!.selectedAlocateID) {
                selectedAllocateIDs += "$id,"
            }
            if (selectedAllocateIDs.isNotEmpty()) {
                selectedAllocateIDs = selectedAllocateIDs.substring(0, selectedAllocateIDs.length - 1)
            }
            shiftHandOverViewModel.saveAcceptHandover(selectedAllocateIDs)
            // Marks the pending request so the success observer reloads the list and the list
            // observer can detect that nothing is left to accept.
            ResponseType = "Accept"
        } else if(shiftHandOverSummaryNotesResponse != null && shiftHandOverSummaryNotesResponse!!.size > 0){
            Toast.makeText(requireContext(), R.string.selectresident, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(requireContext(), R.string.nohandoveraccept, Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Replaces any open edit sheet with a new one showing the stored observation details.
     * requireActivity throws rather than returning null, so the sheet is always created once this
     * point is reached.
     */
    @SuppressLint("SetTextI18n")
    private fun showEditHandOverDialog() {
        if (editBottomDialog != null && editBottomDialog!!.isShowing) {
            editBottomDialog!!.dismiss()
        }
        val dialogView =
            LayoutInflater.from(requireContext()).inflate(R.layout.edit_handover_notes, null, false)
        if (requireActivity() != null) {
            editBottomDialog = BottomSheetDialog(requireContext())
        }
        editBottomDialog!!.setContentView(dialogView)
        editBottomDialog!!.setCanceledOnTouchOutside(false)
        val window = editBottomDialog!!.window
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        editBottomDialog!!.show()
        val btnBackEdit = dialogView.findViewById<View>(R.id.btnBack_Edit) as AppCompatButton
        val btnSaveEdit = dialogView.findViewById<View>(R.id.btnSave_Edit) as AppCompatButton
        val tvresidentname = dialogView.findViewById<View>(R.id.tv_residentname) as TextView
        val tvcategory = dialogView.findViewById<View>(R.id.tv_category) as TextView
        val etNotes = dialogView.findViewById<View>(R.id.et_notes) as TextView
        val tvsubCategory = dialogView.findViewById<View>(R.id.tv_sub_category) as TextView
        val tvunitOfMeasure = dialogView.findViewById<View>(R.id.tv_unitOfMeasure) as TextView
        tvcategory.text =
            shiftObservationDetails!!.observationCategoryName.checkIfNotNull()
        tvresidentname.text =
            shiftObservationDetails!!.residentName.checkIfNotNull()
        etNotes.text = shiftObservationDetails!!.recordingValue.checkIfNotNull()
        // Sub-category and result value come from the grid row at positionOfRecordingID, not from
        // shiftObservationDetails.
        tvsubCategory.text = shiftResidentsResponse!![positionOfRecordingID!!].subCategoryName.checkIfNotNull()
        tvunitOfMeasure.text = shiftResidentsResponse!![positionOfRecordingID!!].resultValue.checkIfNotNull()
        btnSaveEdit.setOnClickListener {
            // Save needs both the notes and the unit text to be non-blank. The notes are sent as
            // typed, while the unit text is trimmed.
            if(etNotes.text.toString().trim().length > 0 && tvunitOfMeasure.text.toString().trim().length > 0) {
                shiftHandOverViewModel.saveShiftHandOverNotes(
                    shiftObservationDetails!!,
                    etNotes.text.toString(),
                    tvcategory.text.toString(),
                    shiftObservationDetails!!.recordingID,
                    tvunitOfMeasure.text.toString().trim()
                )
                ResponseType = "ADDNEDIT"
            }
            else{
                Toast.makeText(requireContext(),R.string.CantLeaveFieldsBlank,Toast.LENGTH_LONG).show()
            }
        }
        btnBackEdit.setOnClickListener { editBottomDialog!!.dismiss() }
    }


    /**
     * Sets up the add sheet the same way as the edit sheet. Only the resident name is prefilled,
     * and it is taken without checkIfNotNull.
     */
    private fun showAddHandOverDialog() {
        if (addNewBottomDialog != null && addNewBottomDialog!!.isShowing) {
            addNewBottomDialog!!.dismiss()
        }
        val dialogView =
            LayoutInflater.from(requireContext()).inflate(R.layout.add_new_notes, null, false)
        if (requireActivity() != null) {
            addNewBottomDialog = BottomSheetDialog(requireContext())
        }
        addNewBottomDialog!!.setContentView(dialogView)
        addNewBottomDialog!!.setCanceledOnTouchOutside(false)
        val window = addNewBottomDialog!!.window
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        addNewBottomDialog!!.show()
        val btnBack = dialogView.findViewById<View>(R.id.btnBack) as AppCompatButton
        val btnSave = dialogView.findViewById<View>(R.id.btnSave) as AppCompatButton
        val tvresidentname = dialogView.findViewById<View>(R.id.tv_residentname) as TextView
        val tvcategory = dialogView.findViewById<View>(R.id.tv_category) as TextView
        val etNotes = dialogView.findViewById<View>(R.id.et_notes) as TextView
        tvresidentname.text =
            shiftObservationDetails!!.residentName
        btnSave.setOnClickListener {
            // Blank category or notes only show the CantLeaveFieldsBlank toast.
            if (tvcategory.text.toString().trim().isEmpty() || etNotes.text.toString().trim().isEmpty()) {
                Toast.makeText(requireContext(),R.string.CantLeaveFieldsBlank,Toast.LENGTH_LONG).show()
            }
        }
        btnBack.setOnClickListener { addNewBottomDialog!!.dismiss() }
    }

    /**
     * Lets the host reload the list through the same clear-then-fetch steps as startup.
     */
    fun refreshAPIS() {
        if (shiftHandOverViewModel.tabID == "1") {
            isDataExist()
            shiftHandOverViewModel.fetchShiftHandOverSummaryNotes("1", "0")
        }
    }

    /**
     * Has an effect only after a first load has created an adapter. It gives the field a new empty
     * list, clears the adapter's rows and hides the main frame until loadItemsAndData shows it
     * again.
     */
    private fun isDataExist() {
        if(adapter != null && shiftHandOverSummaryNotesResponse != null) {
            shiftHandOverSummaryNotesResponse = mutableListOf()
            adapter!!.clearList()
            mainframelayout.visibility = View.GONE
        }
    }

    /**
     * The callback is stored on the companion, so all instances share it and the latest
     * newInstance call wins. It must be set before any summary result arrives, or the list
     * observer fails.
     */
    companion object {
        lateinit var shiftHandoverAcceptInterface: ShiftHandoverAcceptInterface
        @JvmStatic
        fun newInstance(shiftHandoverAcceptInterface: ShiftHandoverAcceptInterface): AcceptHandoverFragment {
            Companion.shiftHandoverAcceptInterface = shiftHandoverAcceptInterface
            return AcceptHandoverFragment()
        }
    }

    /**
     * Completion reports go to the host activity through isAcceptHandoverCompleted, so this
     * implementation is never the target of the fragment's own calls.
     */
    override fun IsAcceptHandoverCompleted(size: Int, isAccepted: Boolean) {
        // Not require
    }
}
