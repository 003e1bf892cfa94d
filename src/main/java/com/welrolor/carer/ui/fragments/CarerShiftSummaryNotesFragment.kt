/*
 * Shows one resident's shift handover observations in a grid, with the resident's name and room
 * above it. On view creation it binds the views, reads the resident id from the arguments, asks
 * ShiftHandOverViewModel to fetch details, and observes the response, internet status and loading
 * state, all tied to the view's lifecycle. Each response replaces the one-item shiftMainData and
 * the shared shiftResidentDetails list, and then loadItems builds a fresh adapter over that list.
 * The header checkbox selects or deselects all rows through whatever adapter is current. Tapping a
 * row passes that row's resident and care home ids to the host activity's NavigateFragment.
 */
package com.welrolor.carer.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.GridView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.ShiftResidents
import com.welrolor.carer.model.ShiftResidentsResponse
import com.welrolor.carer.ui.adapter.CarerShiftSummaryNoteAdapter
import com.welrolor.carer.ui.viewmodel.ShiftHandOverViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkIfNotNull
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class CarerShiftSummaryNotesFragment : DaggerFragment(), CarerShiftSummaryNoteAdapter.ItemClicked, NavigateFragment {

    private lateinit var shiftHandOverViewModel: ShiftHandOverViewModel
    lateinit var name: TextView
    lateinit var room: TextView
    private lateinit var navigate: NavigateFragment
    lateinit var adapter: CarerShiftSummaryNoteAdapter
    private lateinit var noInternet: ConstraintLayout
    lateinit var recyclerView: GridView
    lateinit var checkbox: CheckBox
    /**
     * Holds at most the latest response, which loadItems reads at index 0.
     */
    val shiftMainData = mutableListOf<ShiftResidentsResponse>()
    /**
     * Same list object is handed to every adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    var shiftResidentDetails: MutableList<ShiftResidents>? = mutableListOf()
    lateinit var residantID: String

    private val customProgressDialog by lazy { CustomProgressDialog() }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory


    companion object {
        @JvmStatic
        fun newInstance(data: String) = CarerShiftSummaryNotesFragment().apply {
            arguments = Bundle().apply {
                putString("Key", data)
            }
        }
    }

    @SuppressLint("ResourceAsColor", "NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_carer_shifthandover_notes,
            container,
            false
        )

        // Must run before the observers and listener below, since they touch the lateinit views it
        // assigns.
        initViews(view)

        // The host activity has to implement NavigateFragment, or this cast throws
        // ClassCastException.
        navigate = activity as NavigateFragment

        // Casting a missing argument to String throws, so the fragment is only usable when created
        // through newInstance.
        residantID = arguments?.getString("Key") as String

        shiftHandOverViewModel = ViewModelProvider(this, viewModelFactory).get(
            ShiftHandOverViewModel::class.java
        )
        shiftHandOverViewModel.fetchShiftHandoverResidentDetails(residantID, "", false)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the view
        // fields are never touched after that.
        shiftHandOverViewModel.shiftResidentsResponse.observe(viewLifecycleOwner, {
            if (it != null) {
                if (shiftMainData != null) {
                    shiftMainData.clear()
                    shiftMainData.add(it)
                        // Cleared before refilling so a repeated response does not add its rows
                        // twice; if observationDetails is null the grid ends up empty.
                        shiftResidentDetails!!.clear()
                    if(shiftMainData[0].observationDetails!=null){
                        for (it in shiftMainData[0].observationDetails!!) {
                            shiftResidentDetails!!.add(it)
                        }
                    }
                    loadItems()
                }
            }
        })

        shiftHandOverViewModel.internetStatus.observe(viewLifecycleOwner, {
           // true means connected and hides the banner, false shows it.
           if(it) noInternet.visibility = View.GONE else noInternet.visibility = View.VISIBLE
        })

        shiftHandOverViewModel.loadingVisibility.observe(viewLifecycleOwner, {
            if (it == ProgressVisibility.VISIBLE)
                // context!! throws if the fragment is detached when loading starts.
                customProgressDialog.show(context!!)
            else
                customProgressDialog.dismiss()
        })

        // Before the first response arrives, adapter is uninitialised, so toggling the checkbox
        // then has no effect.
        checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!::adapter.isInitialized) return@setOnCheckedChangeListener
            if (isChecked) {
                adapter.selectAll()
            } else {
                adapter.deSelectAll()
            }
        }

        return view
    }

    /**
     * Runs only after a response has been added, since it reads index 0; it builds a new adapter
     * on every response.
     */
    private fun loadItems() {
        name.text = shiftMainData[0].residentName.checkIfNotNull()
        room.text = "Room " + shiftMainData[0].roomNo.checkIfNotNull()
        adapter = CarerShiftSummaryNoteAdapter(requireContext(), shiftResidentDetails, this)
        recyclerView.adapter = adapter
    }

    private fun initViews(view: View) {
        name = view.findViewById(R.id.tvname)
        room = view.findViewById(R.id.tvroom)
        checkbox = view.findViewById(R.id.checkMark)
        noInternet = view.findViewById(R.id.noInternet)
        recyclerView = view.findViewById(R.id.recycler_view)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun clickPosition(position: Int) {

        // GridView.getChildAt returns the child view at that index, or null when there is none,
        // which is a visible child and not necessarily the adapter position; the result is not used.
        val view = recyclerView.getChildAt(position)

        // position indexes the same list the adapter was built from, so the tapped row and the ids
        // sent to the activity match.
        val rData =
            shiftResidentDetails!![position].FK_ResidentID.toString()
        navigate.onNavigateToShiftFragments(
            rData, shiftResidentDetails!![position].fK_CareHomeID.toString()
        )

    }

    /**
     * Left empty, so calls to it do nothing.
     */
    override fun onNavigateFragments(
        data: String,
        data1: String,
        residentname: String,
        residentage: String,
        ProfilePic: String,
        position: Int
    ) {
    }

    /**
     * Left empty; navigation for a tapped row goes through the activity's implementation in
     * clickPosition instead.
     */
    override fun onNavigateToShiftFragments(data: String,data1: String) {
    }

}
