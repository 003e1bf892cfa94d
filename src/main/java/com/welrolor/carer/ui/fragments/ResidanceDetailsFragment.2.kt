package com.welrolor.carer.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.interfaces.UnSyncNotifier
import com.welrolor.carer.ui.activity.MainDashboardActivity
import com.welrolor.carer.ui.activity.ResidentsEnquiryActivity
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine1
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine2
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine3
import com.welrolor.carer.ui.adapter.BodyMapTimeLine
import com.welrolor.carer.ui.adapter.HomeObsTimeLineAdapter
import com.welrolor.carer.ui.adapter.ImagesDisplayView
import com.welrolor.carer.ui.adapter.ObserverForResidentsRecyclerAdapter
import com.welrolor.carer.ui.adapter.ObserverRecyclerAllocatedAdapter
import com.welrolor.carer.ui.adapter.OverDueObservationsAdapter
import com.welrolor.carer.ui.adapter.ParentObservationAdapter
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import com.welrolor.carer.ui.viewmodel.MainViewModel
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.ui.viewmodel.OrdersViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.EventStatus
import com.welrolor.carer.utils.makeCurrent
import com.welrolor.carer.utils.residentProfilePic
import com.welrolor.carer.utils.showToast
import dagger.android.support.DaggerFragment
import de.hdodenhof.circleimageview.CircleImageView

class ResidanceDetailsFragment : DaggerFragment(), NavigateFragment,
    OverDueObservationsAdapter.ItemClickedListner, ImagesDisplayView,
    ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner, BodyMapTimeLine, BodyMapSkinTimeLine1,
    BodyMapSkinTimeLine2, BodyMapSkinTimeLine3, ObserverForResidentsRecyclerAdapter.AllResidenceListnerr,
    ParentObservationAdapter.OnItemClickListener {
    private lateinit var residentDetailSection: LinearLayout
    private lateinit var about: AppCompatTextView
    private lateinit var careplan: AppCompatTextView
    private lateinit var preadmission: AppCompatTextView
    private lateinit var observationIcons: NestedScrollView
    lateinit var manager: LocalBroadcastManager
    private lateinit var observation: AppCompatTextView
    private lateinit var bodymap: AppCompatTextView
    private lateinit var residantid: String
    private lateinit var logobservation: FloatingActionButton
    private lateinit var fabSync: FloatingActionButton
    private lateinit var fabBodyMap: FloatingActionButton
    private lateinit var tvkintelephone: AppCompatTextView
    private var ResidentPic = ""
    private lateinit var imgResidance: CircleImageView
    private lateinit var contactnum: AppCompatTextView
    private var showingTabIndex: Int = 0
    private var isFromLog: Boolean = false
    private lateinit var residentDetailSwitch: TextView
    private lateinit var swipeResidentDetails: SwipeRefreshLayout
    private lateinit var swipe_observations: SwipeRefreshLayout
    private lateinit var tvname: AppCompatTextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var navigate: NavigateFragment
    private lateinit var customProgressDialog: CustomProgressDialog
    private lateinit var ordersViewModel: OrdersViewModel
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var observationsViewModel: ObservationsViewModel
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_residancedetails, container, false)
        initViews(view)
        firebaseAnalytics = Firebase.analytics



        // The "Key", "ProfilePic" and "isFromLog" arguments are required here: each cast or !!
        // throws if the fragment is created without them, so callers must always supply all three.
        residantid = arguments?.getString("Key") as String
        ResidentPic = arguments?.getString("ProfilePic") as String
        isFromLog = arguments?.getBoolean("isFromLog") !!
        manager = LocalBroadcastManager.getInstance(requireContext())



        Glide.with(requireActivity())
            .load(residentProfilePic + ResidentPic)
            .placeholder(R.drawable.ic_profile).circleCrop()
            .error(R.drawable.ic_profile)
            .into(imgResidance)


        customProgressDialog = CustomProgressDialog()
        navigate = activity as NavigateFragment;
        // All view models are scoped to the activity, so their state (dates, paging index, loading
        // flag) is shared with other fragments and survives this view being recreated.
        homeViewModel =
            ViewModelProvider(
                activity!!,
                viewModelFactory
            ).get(HomeViewModel::class.java)

        ordersViewModel = ViewModelProvider(
            activity!!,
            viewModelFactory
        ).get(OrdersViewModel::class.java)
        observationsViewModel = ViewModelProvider(
            activity!!,
            viewModelFactory
        ).get(ObservationsViewModel::class.java)

        mainViewModel = ViewModelProvider(
            activity!!,
            viewModelFactory
        ).get(MainViewModel::class.java)
        // The page number is reset each time the view is created, because the activity-scoped view
        // model keeps it from earlier screens.
        homeViewModel.pageNumber = 1


        if (isFromLog) {
            showingTabIndex = 3
        }
        // A non-zero "index" argument overrides the tab chosen by isFromLog. An absent index reads
        // as 0 and leaves showingTabIndex at 3 or 0.
        if (arguments?.getInt("index") != 0)
            showingTabIndex = arguments?.getInt("index") !!

        // The section starts expanded only when "isExpanded" is true. A missing value collapses
        // it.
        if (arguments?.getBoolean("isExpanded") == true) {
            residentDetailSection.visibility = View.VISIBLE
            observationIcons.visibility = View.VISIBLE
            residentDetailSwitch.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_collapse_secondary, 0
            )
        } else {
            residentDetailSection.visibility = View.GONE
            observationIcons.visibility = View.GONE
            residentDetailSwitch.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_expand_primary, 0
            )
        }





        homeViewModel.fetchResidentsAboutObserveList(residantid)
        homeViewModel.fetchObservationIcons(residantid)
        observationsViewModel.getWoundTypeDefault()
        observationsViewModel.getIncidentData()
        homeViewModel.fetchObsCatData()


        observationsViewModel.saveIncidentObservationResponse.observe(viewLifecycleOwner, {

            when (it.status) {
                EventStatus.SUCCESS -> {

                    customProgressDialog.showProgresDialog(requireActivity())
                    homeViewModel.fetchObservationDates(residantid)
                    customProgressDialog.dissmissDialog()
                    (requireActivity() as MainDashboardActivity).networkUnstable()

                }
            }
        })




        observationsViewModel.saveIncidentError.observe(viewLifecycleOwner, {

            when (it.status) {
                EventStatus.ERROR -> {

                    customProgressDialog.dissmissDialog()
                    (requireActivity() as MainDashboardActivity).networkUnstable()


                }
            }
        })



        homeViewModel.residentGPRespone.observe(viewLifecycleOwner,
            {
                when (it?.status) {
                    EventStatus.SUCCESS -> {
                        it.data.let { data ->
                            when {
                                data?.get(0)?.residentcontact.equals("") -> {
                                    about.visibility = View.VISIBLE
                                    contactnum.visibility = View.GONE
                                    about.text = "Consent withheld"
                                }
                                data?.get(0)?.residentcontact.equals("null") -> {
                                    about.visibility = View.VISIBLE
                                    contactnum.visibility = View.GONE
                                    about.text = "Consent withheld"
                                }
                                data?.get(0)?.residentcontact.equals("Invalid telephone") -> {
                                    about.visibility = View.VISIBLE
                                    contactnum.visibility = View.GONE
                                    about.text = "Contact not available"
                                }
                                data?.get(0)?.residentcontact.equals("Not Available") -> {
                                    about.visibility = View.VISIBLE
                                    contactnum.visibility = View.GONE
                                    about.text = "Not Available"
                                }
                                else -> {
                                    contactnum.text = data?.get(0)?.residentcontact
                                    about.text = data?.get(0)?.residentabout
                                }
                            }


                            // The kin telephone line is filled only when the kin first name is not
                            // empty. Otherwise the label keeps whatever text it had.
                            if (data?.get(0)?.personalFirstName != "") {
                                tvkintelephone.text =
                                    "Kin Contact: " + data?.get(0)?.personalTelephone
                                Log.e("kintelephone", data?.get(0)?.personalTelephone.toString())
                            }
                            if (data?.get(0)?.residentcontact != "")
                                // The GP name is written 3000 ms after the response and only when
                                // residentcontact is non-empty; otherwise the name is cleared
                                // straight away. The delayed block reads the same captured data.
                                Handler(Looper.getMainLooper()).postDelayed(

                                    {
                                        val name = StringBuilder()
                                        if (data?.get(0)?.referringGPssalutation != "") {
                                            name.append(data?.get(0)?.referringGPssalutation + " ")
                                            name.append(data?.get(0)?.referringGPs)
                                        }
                                        // This strips everything up to two characters past the
                                        // first ".", removing a salutation plus its following
                                        // space. For example, "Dr. Smith" becomes "Smith". If the
                                        // text has no ".", indexOf gives -1, so only the first
                                        // character is removed.
                                        name.replace(0, name.indexOf(".") + 2, "")
                                        // Only this care home gets the built, salutation-stripped
                                        // name. Every other home shows referringGPs as received.
                                        if (preferences.careHomeID == "117") {
                                            tvname.text = name.toString()
                                        } else {
                                            tvname.text = data?.get(0)?.referringGPs
                                        }

                                        Log.e("GPName", name.toString())
                                    },
                                    3000
                                )
                            else
                                tvname.text = ""


                        }
                        customProgressDialog.dissmissDialog()
                        (requireActivity() as MainDashboardActivity).networkUnstable()

                    }
                }
            })


        homeViewModel.enquiryResponse.observe(viewLifecycleOwner,
            {
                when (it?.status) {
                    EventStatus.SUCCESS -> {


                        it.data.let { enquiryData ->


                            contactnum.text = enquiryData?.get(0)?.residentcontact
                            about.text = enquiryData?.get(0)?.residentabout


                        }
                    }
                }
            })



        homeViewModel.observationsIconsResponse.observe(
            viewLifecycleOwner,
            { it ->
                when (it?.status) {
                    EventStatus.SUCCESS -> {
                        print(it)
                    }
                }

            }
        )


        homeViewModel.fetchObservationDates(residantid)



        //deleteorders
        observationsViewModel.deleteOrderObsResponse.observe(
            viewLifecycleOwner,
            { deleteoderresponse ->


                when (deleteoderresponse?.status) {
                    EventStatus.SUCCESS -> {
                        (requireActivity() as MainDashboardActivity).networkUnstable()
                        // After a delete succeeds, the arguments are cleared, so any later read of
                        // them gets defaults rather than the original values.
                        arguments?.clear()

                    }
                }
            }
        )



        homeViewModel.obsDateResponse.observe(
            viewLifecycleOwner,
            { it ->
                when (it?.status) {
                    EventStatus.SUCCESS -> {
                        try {
                            // Dates are stored only while the fragment is attached and the view
                            // model accepts them. A response arriving after detach therefore
                            // cannot replace the paging list.
                            if ((isAdded) && homeViewModel.isOK())
                                it.data?.let { obsDate ->
                                    homeViewModel.obsDates = obsDate
                                }


                            // Only the first date's observations are requested, and only while the
                            // list shows no rows. This keeps a repeated dates response from
                            // reloading data that is already displayed. Later dates come from the
                            // scroll listener.
                            if ((isAdded) && (recyclerView.getChildAt(0) == null))
                                homeViewModel.fetchSingleObsData(residantid)


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }


            }
        )

        homeViewModel.observationResponse.observe(viewLifecycleOwner, { it ->

            try {
                when (it.status) {
                    EventStatus.ERROR -> {
                        if (isAdded) {
                            homeViewModel.isLoading = false
                            swipe_observations.isRefreshing = false
                        }
                    }
                    EventStatus.SUCCESS -> {
                        swipe_observations.isRefreshing = false
                        homeViewModel.isLoading = false
                        if (it.data?.observationCategories?.size != 0) {
                            if (showingTabIndex !=0) {
                                // Tab 3 is sent as an empty filter and any other non-zero tab as
                                // its number. The index is then reset to 0, so this filtered fetch
                                // runs only on the first categories response after entry, not on
                                // later refreshes.
                                homeViewModel.fetchAllObserveList(residantid,if (showingTabIndex==3) "" else showingTabIndex.toString())
                                showingTabIndex = 0
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        homeViewModel.observationTimelineResponse.observe(viewLifecycleOwner, { obsTimeLineResponse ->

            val homeObsTimeLineAdapter = HomeObsTimeLineAdapter()
            with(recyclerView) {
                adapter = homeObsTimeLineAdapter
            }
            homeObsTimeLineAdapter.submitList(obsTimeLineResponse)

        })

        homeViewModel.riskassessmentPDF.observe(
            viewLifecycleOwner,
            { it ->
                it.data?.let { riskassessmentPDF ->


                    childFragmentManager.makeCurrent(
                        PdfViewDialog.newInstance(riskassessmentPDF)
                    )
                }
            }
        )

        homeViewModel.abcChartPDF.observe(
            viewLifecycleOwner,
            {
                it.data?.let { ABCChartPDF ->
                    childFragmentManager.makeCurrent(
                        PdfViewDialog.newInstance(ABCChartPDF)
                    )
                }
            }
        )


        homeViewModel.hospitalPassportPDF.observe(
            viewLifecycleOwner,
            { it ->
                it.data?.let { HospitalPassportPDF ->


                    childFragmentManager.makeCurrent(
                        PdfViewDialog.newInstance(HospitalPassportPDF)
                    )
                }
            }
        )

        homeViewModel.observationMediaResponse.observe(viewLifecycleOwner, {
            when (it.status) {
                EventStatus.SUCCESS -> {
                    it.data?.let { data ->
                        if (data.isNotEmpty()) {

                            // Media details are requested only when the response holds at least
                            // one observation id.
                            homeViewModel.fetchMediaObservationApi(new_obs_id = data)
                        }
                    }
                }
                EventStatus.ERROR -> {

                }
            }
        })

        homeViewModel.internetStatus.observe(viewLifecycleOwner, {
        })
        homeViewModel.loadingVisibility.observe(viewLifecycleOwner, Observer {
            // A value of 1 means loading and shows the refresh spinner; any other value hides it.
            if (it == 1) {
                swipe_observations.isRefreshing = true
            } else {
                swipe_observations.isRefreshing = false
            }
        })
        homeViewModel.bodyMapDataObsTimeLineModel.observe(viewLifecycleOwner, {
            try {
                when (it.status) {
                    EventStatus.ERROR -> {
                        homeViewModel.isLoading = false
                    }

                    EventStatus.SUCCESS -> {
                        homeViewModel.isLoading = false
                        // If the data or bodymapRes is null, the !! throws. The surrounding catch
                        // absorbs it, so no toast appears and isLoading has already been cleared.
                        if (it.data?.bodymapRes?.isEmpty() !!) {
                            showToast("No observation found on body map !!")
                        }
                    }
                    else -> {
                        homeViewModel.isLoading = false
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        )
        homeViewModel.bodyMapDataObsHistoryModel.observe(viewLifecycleOwner, {
            try {
                when (it.status) {
                    EventStatus.ERROR -> {
                        homeViewModel.isLoading = false
                    }
                    EventStatus.SUCCESS -> {
                        homeViewModel.isLoading = false
                        // Each toast is tied to its own report. The left side is checked only when
                        // the muscular report has entries, and the right side only when the skin
                        // report has entries.
                        if (it.data?.muscularApplicationobservationreport?.muscularskeletalrestorative?.isNotEmpty() !!) {
                            if (it.data?.bodymapRes?.left_front !!.isEmpty()) {
                                showToast("No observation found on  left front & back !!")
                            }
                        }
                        if (it.data?.skinApplicationobservationreport!!.muscularskeletalrestorative.isNotEmpty()) {


                            if (it.data.bodymapRes.right_front.isEmpty()) {
                                showToast("No observation found on  right front & back !!")
                            }


                        }
                    }
                    else -> {
                        homeViewModel.isLoading = false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        )
        observationsViewModel.woundTypeModel.observe(viewLifecycleOwner, {
            try {
                when (it.status) {
                    EventStatus.ERROR -> {
                    }
                    EventStatus.SUCCESS -> {

                        if (it.data?.RM?.isNotEmpty() !!) {
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        observationsViewModel.woundTypeModelDefault.observe(viewLifecycleOwner, {
            try {
                when (it.status) {
                    EventStatus.ERROR -> {
                    }
                    EventStatus.SUCCESS -> {

                        if (it.data?.RM?.isNotEmpty() !!) {
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        observationsViewModel.incidentsLookUpsResponse.observe(viewLifecycleOwner, {
            try {
                when (it.status) {
                    EventStatus.ERROR -> {
                    }
                    EventStatus.SUCCESS -> {

                        if (it.data?.timeofincident?.isNotEmpty() !!) {
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        homeViewModel.obsCategoryModel.observe(viewLifecycleOwner, {
            try {
                when (it.status) {
                    EventStatus.ERROR -> {
                    }
                    EventStatus.SUCCESS -> {

                        if (it.data?.isNotEmpty() !!) {


                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })



        about.setOnClickListener {

            val intent = Intent(context, ResidentsEnquiryActivity::class.java)
            startActivity(intent)
        }
        careplan.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("Key", residantid)
            navigate.navigatetOCarePLanfragment(bundle)

        }
        preadmission.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("Key", residantid)
            navigate.navigatetOPreadmision(bundle)
        }
        observation.setOnClickListener {
            // Tapping the observation header behaves exactly like tapping the expand/collapse
            // switch.
            residentDetailSwitch.performClick()
        }
        // Opening the body map swaps the visible action buttons to the add-body-map one and marks
        // tab 3 as the tab to show once categories return.
        bodymap.setOnClickListener {
            fabBodyMap.visibility = View.VISIBLE
            logobservation.visibility = View.GONE
            fabSync.visibility = View.GONE
            showingTabIndex = 3
            homeViewModel.fetchObservationCategories(residantid)

        }
        logobservation.setOnClickListener {
            // A planned logout must first check for unsynced data before the observation screen
            // opens. The flag is cleared before the check, so later taps go straight to navigation
            // whatever the check's result.
            if ((requireActivity() as MainDashboardActivity).preferences!!.isLogoutPlanned !!) {
                val NotSynNotification = object :
                    UnSyncNotifier {
                    override fun onSuccess() {
                        navigate.navigateToObservationFragment(residantid)

                    }

                    override fun onError() {
                        // On an unsynced-data error, the shared MainViewModel is told to show the
                        // exit check instead of navigating.
                        mainViewModel.showCheckExit.postValue("false")
                    }

                }
                (requireActivity() as MainDashboardActivity).preferences!!.isLogoutPlanned = false
                (requireActivity() as MainDashboardActivity).checkUnSyncedData(NotSynNotification)
            } else
                navigate.navigateToObservationFragment(residantid)
        }
        fabSync.setOnClickListener {
            // Sync reuses the body map click to reset the buttons and tab, then reloads the dates.
            bodymap.performClick()
            homeViewModel.fetchObservationDates(residantid)
        }
        fabBodyMap.setOnClickListener {
            navigate.navigateToAddBodymap(residantid)
        }
        tvkintelephone.setOnClickListener {

            val dialIntent = Intent(Intent.ACTION_DIAL)
            dialIntent.data = Uri.parse("tel:" + tvkintelephone.text.toString())
            startActivity(dialIntent)
        }
        contactnum.setOnClickListener {
            val dialIntent = Intent(Intent.ACTION_DIAL)
            dialIntent.data = Uri.parse("tel:" + contactnum.text.toString())
            startActivity(dialIntent)
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                super.onScrollStateChanged(recyclerView, newState)

                // Once the last item is visible, load the observations of the next date
                if (homeViewModel.isLoading.not()) {
                    val firstVisibleItemPosition =
                        linearLayoutManager.findLastVisibleItemPosition()
                    // Despite its name, this holds the last visible position. Paging triggers when
                    // that position is the adapter's final row.
                    if (firstVisibleItemPosition == linearLayoutManager.itemCount - 1) {
                        Log.d("Obs^^^^^^", (homeViewModel.obsCurrentDate <= homeViewModel.obsDates.size-1).toString() )
                        Log.d("Obs^^^^^^", homeViewModel.obsCurrentDate.toString() )
                        Log.d("Obs^^^^^^", (homeViewModel.obsDates.size-1).toString() )

                        // The date index is advanced before the bounds check. With 3 dates the
                        // valid indices are 0 to 2, and reaching the bottom at index 2 moves it to
                        // 3 and fetches nothing more. isLoading is set only when a fetch is
                        // actually issued.
                        homeViewModel.obsCurrentDate++
                        if (homeViewModel.obsCurrentDate <= homeViewModel.obsDates.size - 1) {
                            homeViewModel.isLoading = true
                            Log.d("Obs^^^^^^", homeViewModel.obsCurrentDate.toString() )
                            homeViewModel.fetchSingleObsData(residantid)

                        }
                    }
                }
            }
        })

        // Paging state is reset before dates are refetched, so the dates response repopulates
        // obsDates from index 0. Setting isLoading first stops scroll events from paging against
        // the emptied list in the meantime.
        swipe_observations.setOnRefreshListener {
            showingTabIndex = 0
            observation.performClick()
            homeViewModel.obsCurrentDate = 0
            homeViewModel.obsDates = arrayListOf()
            homeViewModel.isLoading = true
            homeViewModel.fetchObservationDates(residantid)

        }

        swipeResidentDetails.setOnRefreshListener {

        }
        observationsViewModel.residentsEnquiryResponse.observe(
            viewLifecycleOwner, {
                when (it.status) {
                    EventStatus.SUCCESS -> {

                    }
                    EventStatus.ERROR -> {
                    }
                    EventStatus.LOADING -> {

                    }
                }
            }

        )

        tvname.setOnClickListener {

        }

        // The analytics event records the user, care home and resident for each view creation.
        firebaseAnalytics.logEvent("ResidentDetaisTab") {
            param("userId", preferences.loginUserID)
            param("careHomeID", preferences.careHomeID)
            param("residentId", residantid)
        }
        // The stored second status is re-emitted, so observers registered above receive the
        // current network state immediately.
        homeViewModel.internetStatus.value = homeViewModel.internetStatus_2
        return view
    }

}
