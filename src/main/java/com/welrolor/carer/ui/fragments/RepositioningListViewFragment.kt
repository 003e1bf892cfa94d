/*
 * A dialog that loads a resident's repositioning records through the activity-scoped HomeViewModel
 * and shows them in a RecyclerView using ParentObservationAdapter. newInstance stores the resident
 * id as a string argument, and onViewCreated reads it back, requests the list and observes two
 * LiveData streams. The repositioning response is wrapped into a model with one parent and one
 * group for the adapter. Internet status swaps the list for a no-connection layout. Callbacks from
 * the adapter and the image display interface are accepted but do nothing.
 */
package com.welrolor.carer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.model.ObservationResonseModel
import com.welrolor.carer.model.ObservationsDataModel
import com.welrolor.carer.model.OrderEvent
import com.welrolor.carer.model.RepositioningDataModel
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.ImagesDisplayView
import com.welrolor.carer.ui.adapter.ParentObservationAdapter
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

class RepositioningListViewFragment : DaggerDialogFragment(),
    ParentObservationAdapter.OnItemClickListener, ImagesDisplayView {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ParentObservationAdapter
    private lateinit var noInternet: ConstraintLayout
    private lateinit var imgClosePopup: ImageView
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Empty until onViewCreated fills it from the fragment arguments.
     */
    var residentId: String = ""

    @Inject
    lateinit var preferences: Preferences

    companion object {
        @JvmStatic
        fun newInstance(residentId: Int) =
            RepositioningListViewFragment().apply {
                arguments = Bundle().apply {
                    putString("residentId", residentId.toString())
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_observations_list_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rv_observationIcons)
        imgClosePopup = view.findViewById(R.id.imgClosePopup)
        noInternet = view.findViewById(R.id.noInternet)
        // Scoped to the activity, so this instance and its LiveData are shared with any other
        // component that asks the activity's provider for HomeViewModel; the fragment must be
        // attached when this runs.
        homeViewModel =
            ViewModelProvider(activity!!, viewModelFactory).get(HomeViewModel::class.java)
        // Throws if the fragment was created without a residentId argument, for example when it
        // was not built through newInstance.
        residentId = arguments?.getString("residentId")!!


        imgClosePopup.setOnClickListener {
  dismiss()
        }

        // The result comes back through repositioningDetailsResponse. LiveData also delivers a
        // value that is already set when observation starts, so the order of these two calls does
        // not lose it.
        homeViewModel.fetchRepositioningList(residentId)
        homeViewModel.repositioningDetailsResponse.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                if (!response.observationMasterList.isNullOrEmpty()) {
                    if (response.observationMasterList!=null) {
                        // Clears the shared LiveData after reading it, so a later observer does
                        // not rebuild the list from a stale response. The null emission this
                        // causes is ignored by the null check above.
                        homeViewModel.repositioningDetailsResponse.value = null
                        var parentModel: MutableList<ObservationsDataModel> = mutableListOf()
                        var observationResonseModel: MutableList<ObservationResonseModel> =
                            mutableListOf()

                        // The whole master list goes into one group with empty text fields, and
                        // that group goes into one parent entry, so the adapter renders a single
                        // section.
                        observationResonseModel.add(
                            ObservationResonseModel("", "",
                                "","",
                                response.observationMasterList!!)
                        )
                        parentModel.add(
                            ObservationsDataModel("",
                                observationResonseModel)
                        )
                         // A new adapter is built for every non-empty response, and this fragment
                         // serves as both the item click listener and the image display callback.
                         adapter = ParentObservationAdapter(requireContext(),parentModel,this,false,this)
                        recyclerView.adapter = adapter;
                        recyclerView.setHasFixedSize(true);
                        linearLayoutManager = LinearLayoutManager(requireContext())
                        recyclerView.layoutManager = linearLayoutManager

                    }

                }
            }
        }

        // Exactly one of the list and the no-internet layout is visible at any time.
        homeViewModel.internetStatus.observe(viewLifecycleOwner) { isInternetAvailable ->
            if (!isInternetAvailable) {
                noInternet.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                noInternet.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }

        }
    }

    /**
     * This and every override below are empty, so item, body map, shift, incident, PDF and image
     * actions raised from the list have no effect in this dialog.
     */
    override fun onOrderDeleteClicked(
        order: ObservationMasterList,
        dish: OrderEvent,
        itemView: View,
    ) {

    }

    override fun onFeedbackClicked(
        order: ObservationMasterList,
        dish: OrderEvent,
        itemView: View,
    ) {

    }

    override fun onNavigateToBodyMap(recordingID: String) {

    }

    override fun onNavigateToShiftFragments(residentID: String, recordingID: String) {

    }

    override fun onNavigateToBodyMapHistory(bodyMapObsLogId: Int?) {

    }

    override fun navigateToIncident(residentID: String, recordingID: String) {

    }

    override fun getAbcPdf(residentID: String, recordingID: String, abcId: String) {

    }

    override fun displayImages(residentID: String, recordingID: String) {

    }
}
