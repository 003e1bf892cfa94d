/*
 * Shows one resident's shift handover notes: a header with name, age and room, and a grid of
 * observations with dialogs to edit or add a note. onCreateView reads the resident id from the
 * arguments, asks the view model for the resident's details, and then reacts only through LiveData
 * observers that fill the header and grid, toggle the progress dialog, show toasts and show or
 * hide the offline banner. An edit tap in the grid, or the add button, sets Type and then requests
 * one observation's details. The details observer stores them in shiftObservationDetails and opens
 * the dialog that Type names, so Type must be set before each request.
 */
package com.welrolor.carer.ui.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.GridView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.ShiftObservationResponse
import com.welrolor.carer.model.ShiftObservationResult
import com.welrolor.carer.model.ShiftResidents
import com.welrolor.carer.model.ShiftResidentsResponse
import com.welrolor.carer.ui.adapter.ShiftHandOVerNotesAdapter
import com.welrolor.carer.ui.viewmodel.ShiftHandOverViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkIfNotNull
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlin.jvm.JvmStatic

/**
 * Receives edit and delete taps from grid items through the adapter's ItemClick callback.
 */
class ShiftHandOverNotesFragment : DaggerFragment(), ShiftHandOVerNotesAdapter.ItemClick,
    NavigateFragment {
    /**
     * Set in onCreateView from the "Key" argument and reused for the allocate navigation.
     */
    lateinit var residentid: String

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Kept as a field so the successMsg observer can close the edit dialog, and so opening a new
     * edit dialog first dismisses the old one.
     */
    private var exitAlertDialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * Holds the add dialog for the same two reasons.
     */
    private var exitAlertDialogAdd: androidx.appcompat.app.AlertDialog? = null
    /**
     * Holds at most one response, because the observer clears the list before adding.
     */
    var shiftMainData: MutableList<ShiftResidentsResponse> = mutableListOf()
    /**
     * This same list instance is handed to the adapter, so positions from onItemClick index into
     * it.
     */
    var shiftResidentsResponse: MutableList<ShiftResidents> = mutableListOf()
    lateinit var shiftHandOverViewModel: ShiftHandOverViewModel
    lateinit var rv_recyclerView: GridView
    lateinit var name: TextView
    lateinit var age: TextView
    lateinit var room: TextView
    lateinit var add: FloatingActionButton
    private lateinit var noInternet: ConstraintLayout
    lateinit var btn_allocate: Button
    private lateinit var navigate: NavigateFragment
    /**
     * Either "EDIT" or "ADD" once set. It is never reset, so a later emission of
     * shiftObservationResponse opens the dialog for the last value.
     */
    var Type = ""
    /**
     * Filled by the details observer before either dialog opens. Both dialogs dereference it with
     * !!.
     */
    var shiftObservationDetails: ShiftObservationResult? = null
    private val customProgressDialog: CustomProgressDialog by lazy {
        CustomProgressDialog()
    }

    companion object {

        /**
         * "Key" carries the resident id that onCreateView requires.
         */
        @JvmStatic
        fun newInstance(data: String, data1: String) =
            ShiftHandOverNotesFragment().apply {
                arguments = Bundle().apply {
                    putString("Key", data)
                    putString("Key1", data1)
                }

            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View =
            inflater.inflate(R.layout.fragment_shift_handover_notes, container, false)

        initViews(rootView)

        // Throws a ClassCastException if the hosting activity does not implement NavigateFragment.
        navigate = activity as NavigateFragment

        // Throws if the fragment was created without a "Key" argument, for example without
        // newInstance.
        residentid = arguments?.getString("Key")!!

        // Scoped to this fragment, so the view model outlives view recreation.
        shiftHandOverViewModel =
            ViewModelProvider(this, viewModelFactory)[ShiftHandOverViewModel::class.java]

        shiftHandOverViewModel.fetchShiftHandoverResidentDetails(
            residentid,
            "",
            false
        )

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        shiftHandOverViewModel.loadingVisibility.observe(viewLifecycleOwner, Observer {
            when (it) {
                ProgressVisibility.VISIBLE ->
                    customProgressDialog.show(
                        context!!)
                else -> customProgressDialog.dismiss()
            }
        })

        shiftHandOverViewModel.shiftResidentsResponse.observe(
            viewLifecycleOwner

        ) {
            // Only the latest emission is kept, and loadItems reads it from index 0.
            shiftMainData.clear()
            shiftMainData.add(it)
            loadItems()
        }

        shiftHandOverViewModel.errorMessage.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }

        shiftHandOverViewModel.successMsg.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
            // A save comes from the edit or the add dialog; whichever was opened is closed.
            exitAlertDialog?.dismiss()
            exitAlertDialogAdd?.dismiss()
        }

        shiftHandOverViewModel.internetStatus.observe(viewLifecycleOwner) { isInternetAvailable ->
            if (isInternetAvailable) {
                noInternet.visibility = View.GONE
            } else {
                noInternet.visibility = View.VISIBLE

            }
        }

        // Only the first record is used. An empty list throws IndexOutOfBoundsException. Every
        // field goes through checkIfNotNull except IsMarkforHandover, which is copied as it is.
        shiftHandOverViewModel.shiftObservationResponse.observe(viewLifecycleOwner) {

            val data = it.shiftObservationResponse[0]
            shiftObservationDetails = ShiftObservationResult(
                data.recordingID.checkIfNotNull(),
                data.FK_ObservationID.checkIfNotNull(),
                data.FK_ResidentID.checkIfNotNull(),
                data.FK_CareHomeID.checkIfNotNull(),
                data.observationID.checkIfNotNull(),
                data.observationCategoryName.checkIfNotNull(),
                data.observationCategoryID.checkIfNotNull(),
                data.recordingValue.checkIfNotNull(),
                data.IsMarkforHandover,
                data.residentName.checkIfNotNull(),
                data.subCategoryName.checkIfNotNull(),
                data.subCategoryTransactionalID.checkIfNotNull(),
                data.unitofMeasureValue.checkIfNotNull(),
                data.resultValue.checkIfNotNull(),
                data.resultValueId.checkIfNotNull()
            )

            if (Type == "EDIT") {
                showEditHandOverDialog()
            } else if (Type == "ADD") {
                showAddHandOverDialog()
            }

        }

        // Hands the resident id to the host activity together with the "Allocate" tag.
        btn_allocate.setOnClickListener {
            navigate.onNavigateToShiftFragments(residentid, "Allocate")
        }

        add.setOnClickListener {
            Type = "ADD"
            // The add flow loads the details of the resident's first observation on this page, once
            // the page holds one. The add dialog is then prefilled from that record.
            shiftResidentsResponse.firstOrNull()?.let { shiftHandOverViewModel.fetchShiftObservationDetailsById(it.recordingID.toString()) }
        }
        return rootView
    }

    /**
     * Called only right after shiftMainData gets an element, so index 0 exists. The header is
     * built by prefixing, for example age 82 gives "Age 82" and room 5 gives "Room 5".
     */
    private fun loadItems() {

        val data = shiftMainData[0]

        name.text = data.residentName.checkIfNotNull()
        age.text = "Age " + data.age.checkIfNotNull()
        room.text = "Room " + data.roomNo.checkIfNotNull()

        // Items are cleared before being added, so each emission replaces the grid's
        // observations. A null observationDetails throws.
        shiftResidentsResponse.clear()
        for (item in data.observationDetails!!) {
            shiftResidentsResponse.add(item)
        }

        // A new adapter is set on each emission, so the grid rebinds to the refilled list. This
        // fragment is passed as the click receiver.
        rv_recyclerView.adapter = ShiftHandOVerNotesAdapter(
            requireContext(),
            shiftResidentsResponse,
            this,
            "",
            data,
        )
    }

    /**
     * Must run before the observers are attached, because they write to these views. Each !!
     * throws if the layout lacks that id.
     */
    private fun initViews(rootView: View?) {
        name = rootView?.findViewById(R.id.tvresidantname)!!
        age = rootView.findViewById(R.id.tvAge)!!
        room = rootView.findViewById(R.id.tvRoom)!!
        add = rootView.findViewById(R.id.fab_add)!!
        btn_allocate = rootView.findViewById(R.id.btnAllocate)!!
        rv_recyclerView = rootView.findViewById(R.id.recycler_view)!!
        noInternet = rootView.findViewById(R.id.noInternet)!!
    }

    /**
     * Type is set before the fetch, so the response opens the edit dialog. The recordingID is
     * taken from the item at the tapped position.
     */
    override fun onItemClick(position: Int, type: String) {
        if (type == "Edit") {
            Type = "EDIT"
            shiftHandOverViewModel.fetchShiftObservationDetailsById(shiftResidentsResponse[position].recordingID.toString())
        } else if (type == "Delete") {
            showDeleteHandOverDialog()
        }
    }

    /**
     * Builds a non-cancelable dialog, so it closes only through Back or a successful save.
     */
    private fun showEditHandOverDialog() {
        if (exitAlertDialog != null) {
            exitAlertDialog?.dismiss()
        }

        val builder = androidx.appcompat.app.AlertDialog.Builder(
            requireContext()
        )
        builder.setCancelable(false)
        val view = LayoutInflater.from(requireContext()).inflate(
            R.layout.edit_handover_notes, null, false
        )

        builder.setView(view)
        exitAlertDialog = builder.create()
        // The window background is made transparent, so only the inflated layout is drawn.
        exitAlertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        val params = WindowManager.LayoutParams()
        // Copying the current attributes keeps everything except the size. With a 1080×1920
        // display the dialog becomes 540×960.
        params.copyFrom(exitAlertDialog!!.window!!.attributes)
        params.width = (0.5f * width).toInt()
        params.height = (0.5f * height).toInt()
        exitAlertDialog!!.window!!.attributes = params

        val btnBack = view.findViewById<AppCompatButton>(R.id.btnBack_Edit)
        val btnSave = view.findViewById<AppCompatButton>(R.id.btnSave_Edit)
        val tvResident =
            view.findViewById<TextView>(R.id.tv_residentname)
        val tvCategory =
            view.findViewById<TextView>(R.id.tv_category)
        val etNotes =
            view.findViewById<TextView>(R.id.et_notes)

        // The fields are prefilled from the fetched observation, so the current note appears for
        // editing.
        tvCategory.text = shiftObservationDetails!!.observationCategoryName.checkIfNotNull()
        tvResident.text = shiftObservationDetails!!.residentName.checkIfNotNull()
        etNotes.text = shiftObservationDetails!!.recordingValue.checkIfNotNull()

        btnSave.setOnClickListener {
            // Whitespace-only input such as "   " is rejected with a toast. Text that passes is
            // saved untrimmed.
            if (etNotes.text.toString().trim().isNotEmpty()) {
                // Sends the observation's own recordingID, where the add dialog sends 0. The
                // dialog stays open until successMsg dismisses it.
                shiftHandOverViewModel.saveShiftHandOverNotes(
                    shiftObservationDetails!!,
                    etNotes.text.toString(),
                    tvCategory.text.toString(),
                    shiftObservationDetails!!.recordingID, ""
                )
            } else {
                Toast.makeText(
                    requireContext(),
                    R.string.CantLeaveFieldsBlank,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        // Closes without saving.
        btnBack.setOnClickListener {
            exitAlertDialog!!.dismiss()
        }
        exitAlertDialog!!.show()
    }

    /**
     * Same construction and half-screen sizing as the edit dialog. It uses the add_new_notes
     * layout and its own button ids, and it is stored in exitAlertDialogAdd.
     */
    private fun showAddHandOverDialog() {
        if (exitAlertDialogAdd != null) {
            exitAlertDialogAdd?.dismiss()
        }

        val builder = androidx.appcompat.app.AlertDialog.Builder(
            requireContext()
        )
        builder.setCancelable(false)
        val view = LayoutInflater.from(requireContext()).inflate(
            R.layout.add_new_notes, null, false
        )

        builder.setView(view)
        exitAlertDialogAdd = builder.create()
        exitAlertDialogAdd!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        val params = WindowManager.LayoutParams()
        params.copyFrom(exitAlertDialogAdd!!.window!!.attributes)
        params.width = (0.5f * width).toInt()
        params.height = (0.5f * height).toInt()
        exitAlertDialogAdd!!.window!!.attributes = params

        val btnBack = view.findViewById<AppCompatButton>(R.id.btnBack)
        val btnSave = view.findViewById<AppCompatButton>(R.id.btnSave)
        val tvResident =
            view.findViewById<TextView>(R.id.tv_residentname)
        val tvCategory =
            view.findViewById<TextView>(R.id.tv_category)
        val etNotes =
            view.findViewById<TextView>(R.id.et_notes)

        // Prefilled from the fetched observation too, so the new note starts from that record's
        // category and value.
        tvCategory.text = shiftObservationDetails!!.observationCategoryName.checkIfNotNull()
        tvResident.text = shiftObservationDetails!!.residentName.checkIfNotNull()
        etNotes.text = shiftObservationDetails!!.recordingValue.checkIfNotNull()

        btnSave.setOnClickListener {
            // Both the category and the notes must be non-blank after trimming. Only the notes are
            // checked in the edit dialog.
            if (tvCategory.text.toString()
                    .trim().isNotEmpty() && etNotes.text.toString().trim().isNotEmpty()
            ) {
                // Sends 0 as the recording id in place of an existing record's id.
                shiftHandOverViewModel.saveShiftHandOverNotes(
                    shiftObservationDetails!!,
                    etNotes.text.toString(),
                    tvCategory.text.toString(),
                    0, ""
                )
            } else {
                Toast.makeText(
                    requireContext(),
                    R.string.CantLeaveFieldsBlank,
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
        // Closes without saving.
        btnBack.setOnClickListener {
            exitAlertDialogAdd!!.dismiss()
        }
        exitAlertDialogAdd!!.show()
    }

    private fun showDeleteHandOverDialog() {}
    override fun onNavigateFragments(
        data: String,
        data1: String,
        residentName: String,
        residentAge: String,
        ProfilePic: String,
        residentGender: Int
    ) {
    }

    override fun onNavigateToShiftFragments(data: String, data1: String) {

    }

}
