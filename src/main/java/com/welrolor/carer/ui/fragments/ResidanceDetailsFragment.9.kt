package com.welrolor.carer.ui.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.ObservationModel
import com.welrolor.carer.model.ResidentsFloorList
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine1
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine2
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine3
import com.welrolor.carer.ui.adapter.BodyMapTimeLine
import com.welrolor.carer.ui.adapter.ImagesDisplayView
import com.welrolor.carer.ui.adapter.ObserverForResidentsRecyclerAdapter
import com.welrolor.carer.ui.adapter.ObserverRecyclerAllocatedAdapter
import com.welrolor.carer.ui.adapter.OverDueObservationsAdapter
import com.welrolor.carer.ui.adapter.ParentObservationAdapter
import com.welrolor.carer.ui.adapter.SortByFloorSpinnerAdapter
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class ResidanceDetailsFragment : DaggerFragment(),
    NavigateFragment,
    OverDueObservationsAdapter.ItemClickedListner,
    ImagesDisplayView,
    ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner,
    BodyMapTimeLine,
    BodyMapSkinTimeLine1,
    BodyMapSkinTimeLine2,
    BodyMapSkinTimeLine3,
    ObserverForResidentsRecyclerAdapter.AllResidenceListnerr,
    ParentObservationAdapter.OnItemClickListener {
    @Inject
    lateinit var preferences: Preferences
    private var exitAlertDialog: AlertDialog? = null
    private var isAllocted: Boolean?=false
    private var isOnClick: Boolean?=false
    private lateinit var observationsViewModel: ObservationsViewModel
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var swipe_observations: SwipeRefreshLayout
    private lateinit var swipeResidentDetails: SwipeRefreshLayout
    private lateinit var fabSync: FloatingActionButton
    private lateinit var adapter: ParentObservationAdapter
    private lateinit var residantid: String
    private val allResidentsListItems: MutableList<ObservationModel> = mutableListOf()
    private var allResidentsProgressDialog: ProgressBar? = null
    private var allResidentsGridView: GridView? = null
    var residentsEnquiryResponse: MutableList<HomeEnquiryList> = mutableListOf()
    private val allocatedResidentsListItems: MutableList<ObservationModel> = mutableListOf()
    private val filterAllocatedResidents: MutableList<HomeEnquiryList> = mutableListOf()
    private fun refreshObservations() {
        // The refresh spinner is stopped at once; loading progress is not tied to it.
        swipe_observations.isRefreshing = false
        fabSync.visibility = View.GONE
        // call initObservations API here....
        if (homeViewModel.obsDates.size > 0) {
            homeViewModel.fetchInitObsData(residantid)
        } else {
            homeViewModel.fetchInitSingleObsData(residantid)
        }
    }

    private fun refreshResidentDetails() {
        // Reloads both the observe list and the observation icons for the current resident.
        swipeResidentDetails.isRefreshing = false
        homeViewModel.fetchResidentsAboutObserveList(residantid)
        homeViewModel.fetchObservationIcons(residantid)
    }
    private fun onResidentsLoaded(response: List<HomeEnquiryList>?) {
        if (response != null) {
            // All three lists are rebuilt from scratch on each non-null response so entries from a
            // previous filter never remain.
            allResidentsListItems.clear()
            allocatedResidentsListItems.clear()
            filterAllocatedResidents.clear()
            // The response is copied into a new list so later changes to residentsEnquiryResponse
            // do not touch the list held by the caller.
            val list: MutableList<HomeEnquiryList> = mutableListOf()
            list.addAll(response)
            residentsEnquiryResponse = list
            residentsEnquiryResponse.forEach {
                // A resident goes into both lists when allocated to the logged-in user, and into
                // the full list in every case. loginUserID must parse as an Int or toInt throws
                // here.
                if (it.allocatedUserId==observationsViewModel.loginUserID.toInt()){
                    allocatedResidentsListItems.add(
                        ObservationModel(
                            R.drawable.ic_baseline_person,
                            it.fullName,
                            it.enquiryID,
                            it.profilePic

                        )
                    )
                    filterAllocatedResidents.add(it)
                }
                allResidentsListItems.add(
                    ObservationModel(
                        R.drawable.ic_baseline_person,
                        it.fullName,
                        it.enquiryID,
                        it.profilePic

                    )
                )
            }
            // The allocated flag set by the floor spinner decides which list is shown; a null flag
            // counts as not allocated.
            if (isAllocted==true){
                // allResidentsGridView is only assigned inside the residents dialog, so this
                // throws if residents arrive before that dialog has been opened.
                showSelectedGridView(allocatedResidentsListItems, allResidentsGridView!!)
            }else{
                showSelectedGridView(allResidentsListItems, allResidentsGridView!!)
            }
            // The response is cleared after it has been consumed, so a re-delivered value does not
            // rebuild the grid a second time; a null value is ignored.
            observationsViewModel.residentsEnquiryResponse.value = null
        }
    }
    private fun openAllResidentsDialog(view: View) {
        showAllResidentsDialog(homeViewModel.floorList)
    }

    private fun showAllResidentsDialog(response: MutableList<ResidentsFloorList>) {
        val builder = AlertDialog.Builder(requireContext())
        // Not cancelable, so the close icon is the only way to dismiss the dialog.
        builder.setCancelable(false)
        val dialogLayout: View =
            LayoutInflater.from(requireContext()).inflate(R.layout.all_residents_dialog, null, false)

        builder.setView(dialogLayout)
        exitAlertDialog = builder.create()
        exitAlertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val mDisplayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(mDisplayMetrics)
        val width = mDisplayMetrics.widthPixels
        val height = mDisplayMetrics.heightPixels
        val layoutParams = WindowManager.LayoutParams()
        // Copying the current attributes first keeps the dialog's other window settings while only
        // width and height are changed.
        layoutParams.copyFrom(exitAlertDialog!!.window!!.attributes)
        // The dialog window is sized to half the screen width and height, e.g. 1920x1080 pixels
        // gives a 960x540 window.
        layoutParams.width = (width * 0.5f).toInt()
        layoutParams.height = (height * 0.5f).toInt()
        exitAlertDialog!!.window!!.attributes = layoutParams
        redidentsnodatafound = dialogLayout.findViewById(R.id.tvallresidantnodata)
        val exitDialog = dialogLayout.findViewById<ImageView>(R.id.img_allResidentsDialog_close)
        allResidentsProgressDialog = dialogLayout.findViewById(R.id.AllResidentsProgressDialog)
        allResidentsGridView = dialogLayout.findViewById(R.id.allResidentsGridView)
        exitDialog.setOnClickListener {
            exitAlertDialog!!.dismiss()
        }
        val spinnerFilter = dialogLayout.findViewById<Spinner>(R.id.spinnerFilter)
        val customAdapter =
            SortByFloorSpinnerAdapter(
                context!!,
                response
            )
        spinnerFilter.adapter = customAdapter
        // Reload residents filtered by all, allocated, or the selected floor
        spinnerFilter.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The first two entries are matched by their floorType text rather than by
                    // position, so a label change on the floor list moves them into the per-floor
                    // branch.
                    if(homeViewModel.floorList.get(position).floorType == "All Residents"){
                        isAllocted = false
                        isOnClick = true
                        // Both "All Residents" and "Allocated" reset the stored floor id to 0
                        // before fetching; the allocated subset is filtered locally in
                        // onResidentsLoaded, not by the request.
                        preferences.setFloorId(0)
                        observationsViewModel.fetchCareHomeApprovedEnquiryList()
                    }else if (homeViewModel.floorList.get(position).floorType == "Allocated"){
                        isOnClick = true
                        isAllocted = true
                        preferences.setFloorId(0)
                        observationsViewModel.fetchCareHomeApprovedEnquiryList()
                    }else{
                        isAllocted = false
                        isOnClick = true
                        // Any other entry stores its floorID so the next fetch is limited to that
                        // floor.
                        preferences.setFloorId(homeViewModel.floorList.get(position).floorID)
                        observationsViewModel.fetchCareHomeApprovedEnquiryList()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }
        exitAlertDialog!!.setOnDismissListener {
            exitAlertDialog!!.dismiss()
        }
        exitAlertDialog!!.show()
    }

    private fun showSelectedGridView(
        allResidantsListItems: List<ObservationModel>,
        allResidentsGridView: GridView
    ) {

        Log.e("TTAGG", allResidantsListItems.size.toString())
        homeViewModel.residentItems
        // An empty list hides the grid and shows the no-data text instead of an empty grid.
        if (allResidantsListItems.size>0){
            redidentsnodatafound.visibility = View.GONE
            allResidentsGridView.visibility = View.VISIBLE
            // A new adapter is built on each call so the grid always reflects the list passed in.
            val allResidentsAdapter = ObserverForResidentsRecyclerAdapter(
                requireContext(), allResidantsListItems,
                this
            )
            allResidentsGridView.adapter = allResidentsAdapter
            allResidentsAdapter.notifyDataSetChanged()
        }else{
            allResidentsGridView.visibility = View.GONE
            redidentsnodatafound.visibility = View.VISIBLE
        }

    }

}
