/*
 * Shows a grid of care-home residents from a HomeViewModel shared with the host activity, narrowed
 * by a floor spinner and a name search box. onCreateView binds the views, gets the view model,
 * starts the floor and resident fetches and observes their LiveData. Each update sets
 * filteredResidentsList, and loadItems rebuilds the grid from it. The spinner stores a floor id in
 * Preferences before each refetch. While resumed, a local "New Observation" broadcast also
 * triggers a refetch, and taps from the grid adapter open resident details or a profile-picture
 * dialog.
 */
package com.welrolor.carer.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.ResidentsFloorList
import com.welrolor.carer.model.ShiftObservationMediaResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.ImagesDisplayView
import com.welrolor.carer.ui.adapter.ResidenceRecyclerAdapter
import com.welrolor.carer.ui.adapter.SortByFloorSpinnerAdapter
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import com.welrolor.carer.utils.getResidentProfilePic

import dagger.android.support.DaggerFragment

import javax.inject.Inject

class HomeFragment : DaggerFragment(), ResidenceRecyclerAdapter.ResidanceAdapterInterface, ImagesDisplayView {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Set in onCreateView by casting the host activity, so the activity must implement
     * RefreshingData or that cast throws ClassCastException.
     */
    var refreshingData: RefreshingData? = null
    private lateinit var homeViewModel: HomeViewModel

    lateinit var swipeToRefresh_notifications: SwipeRefreshLayout
    lateinit var residents_searchview: SearchView
    lateinit var noresidentsfound: TextView
    lateinit var rv_ObservationRecyclerView: GridView
    lateinit var sortingbyalocated: AppCompatSpinner
    private lateinit var spinnerSoryBy: Spinner

    lateinit var manager: LocalBroadcastManager

    /**
     * homeResidaneceItms keeps the last full list used for searching, while filteredResidentsList
     * is what loadItems actually shows.
     */
    var homeResidaneceItms: List<HomeEnquiryList>? = mutableListOf()
    var filteredResidentsList: List<HomeEnquiryList>? = mutableListOf()
    var sortByItems: MutableList<String> = mutableListOf()
    /**
     * Spinner entries; the position passed to onItemSelected indexes straight into this list.
     */
    var sortByFloor: List<ResidentsFloorList> = mutableListOf()

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var preferences: Preferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_home, container, false)

        initViews(view)

        firebaseAnalytics = Firebase.analytics
        manager = LocalBroadcastManager.getInstance(requireContext())

        // Scoped to the activity, so the same HomeViewModel instance is returned across view
        // recreations and to other holders of that activity; activity!! throws if the fragment is
        // detached.
        homeViewModel = ViewModelProvider(
            activity!!, viewModelFactory
        )[HomeViewModel::class.java]

        homeViewModel.fetchResidentFloorList(false)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // the callback never touches stale views.
        homeViewModel.residentsFloorListResponse.observe(viewLifecycleOwner, Observer {
            sortByFloor = it
            spinnerSoryBy.adapter = SortByFloorSpinnerAdapter(context!!, sortByFloor)
        })

        homeViewModel.fetchCareHomeApprovedEnquiryList(false)

        refreshingData = activity as RefreshingData

        // Each emission resets the displayed list to the full list, so any search text typed
        // earlier is no longer applied.
        homeViewModel.residentsEnquiryResponse.observe(viewLifecycleOwner, Observer {
            homeResidaneceItms = it
            filteredResidentsList = homeResidaneceItms
            loadItems()
        })

        // The entry's floorType picks the case: "All Residents" and "Allocated" both store floor
        // id 0, while any other entry stores its own floorID. For example, with loginUserID "42",
        // the "Allocated" case keeps only residents whose allocatedUserId is 42.
        spinnerSoryBy.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                Log.d("test", "tes")
                if(sortByFloor[position].floorType == "All Residents") {
                    preferences.setFloorId(0)
                    homeViewModel.fetchCareHomeApprovedEnquiryList(false)
                    homeViewModel.residentsEnquiryResponse.observe(viewLifecycleOwner, Observer {
                        homeResidaneceItms = it
                        filteredResidentsList = homeResidaneceItms!!
                        loadItems()
                    })
                }
                else if (sortByFloor[position].floorType == "Allocated") {
                    preferences.setFloorId(0)
                    homeViewModel.fetchCareHomeApprovedEnquiryList(false)
                    homeViewModel.residentsEnquiryResponse.observe(viewLifecycleOwner, Observer {
                        homeResidaneceItms = it
                        filteredResidentsList = homeResidaneceItms!!.filter {
                            // toInt throws NumberFormatException if the stored login id is not
                            // numeric.
                            it.allocatedUserId == preferences.loginUserID.toInt()
                        }
                        loadItems()
                    })
                }
                else {
                    preferences.setFloorId(sortByFloor[position].floorID)
                    homeViewModel.fetchCareHomeApprovedEnquiryList(false)
                    homeViewModel.residentsEnquiryResponse.observe(viewLifecycleOwner, Observer {
                        // Only filteredResidentsList is set here; homeResidaneceItms keeps its
                        // previous value, which the search box filters.
                        filteredResidentsList = it
                        loadItems()
                    })
                }


            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        residents_searchview.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Matching is case-insensitive on fullName, and a null name counts as empty. Position
            // 0 also requires isAlocated to be true, and position 1 keeps every name match. For
            // any other position the list is left as it is, but the grid is still rebuilt. For
            // example, the query "an" matches "Anna" and "Dan", and an empty query matches
            // everyone.
            override fun onQueryTextChange(newText: String?): Boolean {
                if(spinnerSoryBy.selectedItemPosition == 0) {
                    filteredResidentsList = homeResidaneceItms!!.filter { (it.fullName ?: "").toLowerCase().contains(newText!!.toLowerCase()) && it.isAlocated == true }
                }
                else if(spinnerSoryBy.selectedItemPosition == 1) {
                    filteredResidentsList = homeResidaneceItms!!.filter { (it.fullName ?: "").toLowerCase().contains(newText!!.toLowerCase()) }
                }
                loadItems()
                return false
            }

        })

        // The indicator is cleared at once instead of waiting for the fetch, and the host activity
        // is asked to refresh its own data as well.
        swipeToRefresh_notifications.setOnRefreshListener {
            swipeToRefresh_notifications.isRefreshing = false
            homeViewModel.fetchCareHomeApprovedEnquiryList(false)
            refreshingData!!.refreshData()
        }

        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment =
            HomeFragment()
    }

    /**
     * Must run before any listener or observer is set up, because they all use these lateinit
     * views.
     */
    private fun initViews(view: View) {
        swipeToRefresh_notifications = view.findViewById(R.id.swipeToRefresh_notifications)
        residents_searchview = view.findViewById(R.id.searchview_resident)
        noresidentsfound = view.findViewById(R.id.tvnnoresidentsfound)
        sortingbyalocated = view.findViewById(R.id.spinner_sorting)
        rv_ObservationRecyclerView = view.findViewById(R.id.rv_ResidanceRecyclerView)
        spinnerSoryBy = view.findViewById(R.id.spinnerSoryBy)
    }

    /**
     * A new adapter is built on every call. A null or empty list shows the "no residents" text
     * instead, and INVISIBLE keeps the grid's layout space.
     */
    private fun loadItems() {
        if (filteredResidentsList != null && filteredResidentsList!!.size > 0) {
            noresidentsfound.visibility = View.INVISIBLE
            rv_ObservationRecyclerView.visibility = View.VISIBLE
            rv_ObservationRecyclerView.adapter =
                ResidenceRecyclerAdapter(
                    requireContext(),
                    filteredResidentsList,
                    this, this
                )
        } else {
            noresidentsfound.visibility = View.VISIBLE
            rv_ObservationRecyclerView.visibility = View.INVISIBLE
        }
    }

    /**
     * Replaces whatever sits in frameLaayout. The transaction is not added to the back stack.
     */
    override fun navigateToResidanceDetails(data: String, ProfilePic: String) {
        val residanceDetailsFragment =
            ResidanceDetailsFragment.newInstance(data, ProfilePic, false)
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.frameLaayout, residanceDetailsFragment)
            ?.commit()
    }

    interface RefreshingData {
        fun refreshData()
    }

    /**
     * The receiver is registered in onResume and removed in onPause, so broadcasts are handled
     * only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter("New Observation")
        manager.registerReceiver(listener, intentFilter)
    }

    override fun onPause() {
        super.onPause()
        manager.unregisterReceiver(listener)
    }

    inner class MyBroadcastReceiver : BroadcastReceiver() {

        /**
         * This is the only fetch call that passes true; every other call passes false.
         */
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "New Observation" -> {
                    homeViewModel.fetchCareHomeApprovedEnquiryList(true)
                }

                else -> {
                    Toast.makeText(context, "Action Not Found", Toast.LENGTH_LONG).show()
                }
            }
        }

    }

    /**
     * One receiver per fragment instance, so the same object is passed to registerReceiver and
     * unregisterReceiver.
     */
    private val listener = MyBroadcastReceiver()


    override fun getAbcPdf(residentID: String, recordingID: String, abcId: String) {

    }

    override fun navigateToIncident(residentID: String, recordingID: String) {

    }
    /**
     * Nothing happens when getInternetStatus is false. recordingID is treated as a picture name:
     * it is appended to getResidentProfilePic() and placed in the sixth field of a one-item media
     * list. The literal string "null" or an empty value shows a toast instead.
     */
    override fun displayImages(residentID: String, recordingID: String) {
        if (homeViewModel.getInternetStatus()) {
            if (recordingID != "null" && recordingID.isNotEmpty()) {
                MediaViewFragment.newInstance(
                    "HOME_ENQUIRY",
                    with(ArrayList<ShiftObservationMediaResponse>()) {
                        this.add(
                            ShiftObservationMediaResponse(
                                "", "", "", "", "", getResidentProfilePic() + recordingID,
                                "", ""
                            )
                        )
                        this
                    }
                ).show(requireActivity().supportFragmentManager.beginTransaction(), "dialog")
            } else {
                Toast.makeText(context, "No profile pic", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onNavigateToBodyMap(recordingID: String) {

    }

    override fun onNavigateToBodyMapHistory(bodyMapObsLogId: Int?) {

    }

    override fun onNavigateToShiftFragments(residentID: String, recordingID: String) {

    }

}
