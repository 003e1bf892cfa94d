package com.welrolor.carer.ui.fragments

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.EnquiryDetailsModel
import com.welrolor.carer.model.ObsParentItem
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine1
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine2
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine3
import com.welrolor.carer.ui.adapter.BodyMapTimeLine
import com.welrolor.carer.ui.adapter.ImagesDisplayView
import com.welrolor.carer.ui.adapter.ObserverForResidentsRecyclerAdapter
import com.welrolor.carer.ui.adapter.ObserverRecyclerAllocatedAdapter
import com.welrolor.carer.ui.adapter.OverDueObservationsAdapter
import com.welrolor.carer.ui.adapter.ParentObservationAdapter
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import dagger.android.support.DaggerFragment

class ResidanceDetailsFragment : DaggerFragment(),NavigateFragment,OverDueObservationsAdapter.ItemClickedListner,ImagesDisplayView,ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner,
    BodyMapTimeLine,
    BodyMapSkinTimeLine1,
    BodyMapSkinTimeLine2,
    BodyMapSkinTimeLine3,
    ObserverForResidentsRecyclerAdapter.AllResidenceListnerr,ParentObservationAdapter.OnItemClickListener{

    //region Global Variables
    private lateinit var fabSync: FloatingActionButton
    private lateinit var swipe_observations: SwipeRefreshLayout
    private lateinit var swipeResidentDetails: SwipeRefreshLayout
    private lateinit var about: AppCompatTextView
    private lateinit var aboutview: View
    private lateinit var careplan: AppCompatTextView
    private lateinit var careview: View
    private lateinit var preadmission: AppCompatTextView
    private lateinit var preadmissionview: View
    private lateinit var observation: AppCompatTextView
    private lateinit var observeview: View
    private lateinit var bodymap: AppCompatTextView
    private lateinit var bodymapview: View
    private lateinit var llabout: NestedScrollView
    private lateinit var careplanFrame: FrameLayout
    private lateinit var llpreadmission: NestedScrollView
    private lateinit var llobservation: LinearLayout
    private lateinit var llbodymap: LinearLayout
    private lateinit var detailsProgressBar: ProgressBar
    private lateinit var residantid: String
    private lateinit var homeViewModel: HomeViewModel
    private var enquiryItms: List<EnquiryDetailsModel>? = ArrayList()
    /**
     * "0" marks "no category filter". Otherwise this holds the chosen category ids joined with
     * commas.
     */
    private var selectedIds = "0"
    /**
     * 0 is About and 1 is Care Plan, following the tab click handlers.
     */
    private var showingTabIndex: Int = 0

    private lateinit var tvObsCat: TextView
    //endregion

    //region Observation Filter Dialog
    private fun onObsFilterConfirm(
        selectedCatIds: Set<String>,
        selectedNames: Set<String>,
        fragment: ResidanceDetailsFragment,
        dialog: AlertDialog,
        view: View
    ) {
        Log.d("Selected Id", selectedCatIds.joinToString(","))

        // An empty name set leaves tvObsCat unchanged here. The else branch further down blanks it
        // only when the id set is also empty.
        if (selectedNames.isNotEmpty()) {

            val displayText = if (selectedNames.size == 1) {
                selectedNames.first()
            } else {
                // Several names show the first plus a count of the rest, e.g. three names
                // {"Pulse", "BP", "Temp"} give "Pulse +2". Which name is first follows the set's
                // iteration order.
                selectedNames.first() + " +" + (selectedNames.size - 1)
            }

            fragment.tvObsCat.text = displayText
        }

        // Joining an empty set yields "", so this is the same test as selectedCatIds.isNotEmpty().
        // When it fails, selectedIds falls back to "0", the same value onObsFilterClear sets.
        if (selectedCatIds.joinToString(",").isNotEmpty()) {
            fragment.selectedIds = selectedCatIds.joinToString(",")
            // The spinner is stopped and the sync button hidden before the reload starts, so
            // neither stays visible while the filtered data loads.
            fragment.swipe_observations.isRefreshing = false
            fragment.fabSync.visibility = View.GONE

            // With more than one observation date the full reload runs; with zero or one date the
            // single-date reload runs. The same branch appears in the empty-filter path and in
            // onObsFilterClear, so all three must change together.
            if (fragment.homeViewModel.getObsDates().size > 1) {
                fragment.homeViewModel.fetchInitObsData(fragment.residantid)
            } else {
                fragment.homeViewModel.fetchInitSingleObsData(fragment.residantid)
            }
        } else {
            fragment.selectedIds = "0"
            fragment.tvObsCat.text = ""
            fragment.swipe_observations.isRefreshing = false
            fragment.fabSync.visibility = View.GONE
            if (fragment.homeViewModel.getObsDates().size > 1) {
                fragment.homeViewModel.fetchInitObsData(fragment.residantid)
            } else {
                fragment.homeViewModel.fetchInitSingleObsData(fragment.residantid)
            }
        }

        // The dialog closes only after the reload has been requested, on both branches.
        dialog.dismiss()
    }

    private fun onObsFilterClear(
        filterItems: List<ObsParentItem>,
        fragment: ResidanceDetailsFragment,
        view: View
    ) {
        filterItems.forEach {
            it.checked = false
            it.isExpanded = false
            // The !! throws a NullPointerException if any parent item has null children, and
            // parents already reset stay reset.
            it.children!!.forEach { child ->
                child.checked = false
            }
        }
        // Resetting the checks only changes the dialog's items. The fragment state below must also
        // return to "0" and blank text so the next reload is unfiltered.
        fragment.selectedIds = "0"
        fragment.tvObsCat.text = ""
        fragment.swipe_observations.isRefreshing = false
        fragment.fabSync.visibility = View.GONE
        if (fragment.homeViewModel.getObsDates().size > 1) {
            fragment.homeViewModel.fetchInitObsData(fragment.residantid)
        } else {
            fragment.homeViewModel.fetchInitSingleObsData(fragment.residantid)
        }
    }
    //endregion

    //region Navigation Click Handlers
    /**
     * Handles About tab navigation
     */
    private fun onAboutTabClick(
        fragment: ResidanceDetailsFragment,
        vw: View
    ) {
        // Set swipe policy and active tab
        fragment.swipeResidentDetails.isEnabled = true
        // The index is set before the empty check, so it records About even when the views do not
        // switch.
        fragment.showingTabIndex = 0

        // With no enquiry items the whole About switch is skipped, so the tab index and swipe
        // setting change but the previous tab stays on screen.
        if (!fragment.enquiryItms.isNullOrEmpty()) {
            // Update UI for About tab
            fragment.llabout.visibility = View.VISIBLE
            fragment.careplanFrame.visibility = View.GONE
            fragment.llobservation.visibility = View.GONE
            fragment.llpreadmission.visibility = View.GONE
            fragment.llbodymap.visibility = View.GONE

            // Update tab styling
            fragment.aboutview.visibility = View.VISIBLE
            fragment.careview.visibility = View.INVISIBLE
            fragment.preadmissionview.visibility = View.INVISIBLE
            fragment.observeview.visibility = View.INVISIBLE
            fragment.bodymapview.visibility = View.INVISIBLE

            // Hide FAB for about tab
            val fabLogObserve = fragment.requireView().findViewById<FloatingActionButton>(R.id.tvlogobserve)
            fabLogObserve.visibility = View.INVISIBLE

            // Update text colors
            fragment.about.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.darkpurple))
            fragment.careplan.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.textcolor))
            fragment.preadmission.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.textcolor))
            fragment.observation.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.textcolor))
            fragment.bodymap.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.textcolor))

            // Show loading indicator and load data
            fragment.detailsProgressBar.visibility = View.VISIBLE
            // The progress bar is shown first and loadAboutItems runs last, after every other view
            // is set for this tab.
            fragment.loadAboutItems()
        }
    }

    /**
     * Handles Care Plan tab navigation
     */
    private fun onCarePlanTabClick(
        fragment: ResidanceDetailsFragment,
        vw: View
    ) {
        // Set swipe policy and active tab
        fragment.swipeResidentDetails.isEnabled = true
        fragment.showingTabIndex = 1

        // Update UI for Care Plan tab
        fragment.llabout.visibility = View.GONE
        fragment.careplanFrame.visibility = View.VISIBLE
        fragment.llobservation.visibility = View.GONE
        fragment.llpreadmission.visibility = View.GONE
        fragment.llbodymap.visibility = View.GONE

        // Update tab styling
        fragment.aboutview.visibility = View.GONE
        fragment.careview.visibility = View.VISIBLE
        fragment.preadmissionview.visibility = View.INVISIBLE
        fragment.observeview.visibility = View.INVISIBLE
        fragment.bodymapview.visibility = View.INVISIBLE

        // Hide FAB for care plan tab
        val fabLogObserve = fragment.requireView().findViewById<FloatingActionButton>(R.id.tvlogobserve)
        fabLogObserve.visibility = View.INVISIBLE

        // Update text colors
        fragment.about.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.textcolor))
        fragment.careplan.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.darkpurple))
        fragment.preadmission.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.textcolor))
        fragment.observation.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.textcolor))
        fragment.bodymap.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.textcolor))

        // Show loading indicator and load care plan fragment
        fragment.detailsProgressBar.visibility = View.VISIBLE

        // Replace fragment in the container
        val fragmentManager = fragment.requireActivity().supportFragmentManager
        // The activity's fragment manager is used, not childFragmentManager, so the
        // CarePlanFragment is added to the activity's manager with careplanFrameLaayout as its
        // container.
        val fragmentTransaction = fragmentManager.beginTransaction()
        // replace swaps out whatever fragment is already in the container, so clicking the tab
        // again makes a fresh CarePlanFragment for the same resident instead of stacking another
        // one.
        fragmentTransaction.replace(
            R.id.careplanFrameLaayout,
            CarePlanFragment.newInstance(fragment.residantid)
        )
        // The transaction is committed without addToBackStack, so Back does not undo the switch.
        // commit throws if it runs after the activity's state has been saved.
        fragmentTransaction.commit()
    }
    //endregion
}
