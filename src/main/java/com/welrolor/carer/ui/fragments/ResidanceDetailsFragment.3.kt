package com.welrolor.carer.ui.fragments

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.EnquiryDetailsModel
import com.welrolor.carer.model.ResidentGP
import com.welrolor.carer.ui.activity.LogIncidentActivity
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
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import dagger.android.support.DaggerFragment

class ResidanceDetailsFragment : DaggerFragment(), NavigateFragment,
    OverDueObservationsAdapter.ItemClickedListner, ImagesDisplayView,
    ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner, BodyMapTimeLine,
    BodyMapSkinTimeLine1, BodyMapSkinTimeLine2, BodyMapSkinTimeLine3,
    ObserverForResidentsRecyclerAdapter.AllResidenceListnerr,
    ParentObservationAdapter.OnItemClickListener {

    private val REQUEST_INCIDENT = 1128
    private lateinit var tvgptelephone: AppCompatTextView
    private lateinit var about: AppCompatTextView
    private lateinit var careplan: AppCompatTextView
    private lateinit var preadmission: AppCompatTextView
    private lateinit var observation: AppCompatTextView
    private lateinit var bodymap: AppCompatTextView
    private lateinit var detailsProgressBar: ProgressBar
    /**
     * Index 0 to 4 of the tab last shown, in the order about, care plan, pre-admission,
     * observation, body map.
     */
    private var showingTabIndex = 0
    private var enquiryItms: List<EnquiryDetailsModel> = ArrayList()
    private lateinit var observationsViewModel: ObservationsViewModel
    private lateinit var homeViewModel: HomeViewModel

    private fun onIncidentLogId(incidentLogId: String?) {
        incidentLogId?.let {
            // The response is cleared before launching so a re-delivered value cannot open
            // LogIncidentActivity a second time.
            observationsViewModel.saveIncidentObservationResponse.value = null
            // Started from the activity, so the REQUEST_INCIDENT result goes to the activity's
            // onActivityResult, not to this fragment's.
            requireActivity().startActivityForResult(
                Intent(
                    requireContext(), LogIncidentActivity::class.java
                ).putExtra("INCIDENT_LOG_ID", incidentLogId), REQUEST_INCIDENT
            )
        }
    }

    private fun onIncidentError(incidentError: String?) {
        incidentError?.let {
            // The error is only consumed here; nothing is shown for it.
            observationsViewModel.saveIncidentError.value = null
        }
    }

    private fun onTelephoneLoaded(telephon: ResidentGP?) {
        telephon?.let {
            Log.v("Telephone---", "Telephone---" + it.listData.telephoneNumber);
            tvgptelephone.text = it.listData.telephoneNumber
            // Cleared once shown, so a stale GP number is not applied again when the observer
            // re-attaches.
            homeViewModel.residentGPRespone.value = null
        }
    }

    /**
     * A null list is ignored and leaves the earlier enquiryItms in place.
     */
    private fun onEnquiryItemsLoaded(items: List<EnquiryDetailsModel>?) {
        items?.let {
            enquiryItms = it
            loadItems()
            // The progress bar is made visible here and hidden nowhere in this method.
            detailsProgressBar.visibility = View.VISIBLE
            loadAboutItems()
            // Re-open the tab that was showing before the reload
            when (showingTabIndex) {
                0 -> {
                    about.performClick()
                }
                1 -> {
                    careplan.performClick()
                }
                2 -> {
                    preadmission.performClick()
                }
                3 -> {

                    observation.performClick()
                }
                4 -> {
                    bodymap.performClick()
                }
            }
            // Clearing the response after handling it keeps a later observer from replaying the
            // same list and re-running the reload and tab click.
            homeViewModel.enquiryResponse.value = null
        }
    }

}
