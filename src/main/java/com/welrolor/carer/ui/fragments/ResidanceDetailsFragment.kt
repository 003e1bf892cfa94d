/*
 * Shows one care-home resident's record on a five-tab screen (about, care plan, pre-admission,
 * observations, body map), with a strip of quick-need icons, an overdue or hospital badge and many
 * read-only dialogs. onCreateView binds the views, reads the resident id and picture from the
 * arguments, takes four view models scoped to the host activity, starts their fetches and observes
 * their LiveData. Most handlers act on a value and then set the LiveData back to null, so the same
 * value is not handled twice. Observations load one date at a time: the date list arrives first
 * and picks the first request, and scrolling to the end asks for the next date. Adapter callbacks
 * on body map records are routed by bodyMapScreenId to matching detail or timeline dialogs, and a
 * local broadcast registered between onResume and onPause reveals the sync button.
 */
package com.welrolor.carer.ui.fragments

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.ApiBodyMapDataModel
import com.welrolor.carer.model.BodyMapDataObsTimeLineModel
import com.welrolor.carer.model.BodyMapObsHistoryData
import com.welrolor.carer.model.BodyMapObsHistoryModel
import com.welrolor.carer.model.BodyMapObsTimeLineData
import com.welrolor.carer.model.CarerOrderDetailsModel
import com.welrolor.carer.model.DishesList
import com.welrolor.carer.model.EnquiryDetailsModel
import com.welrolor.carer.model.EnquiryList
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.Iconsitems
import com.welrolor.carer.model.IncidentLookupsResponse
import com.welrolor.carer.model.ObsCategoryModel
import com.welrolor.carer.model.ObsChildItem
import com.welrolor.carer.model.ObsParentItem
import com.welrolor.carer.model.ObservationDatesModel
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.model.ObservationModel
import com.welrolor.carer.model.ObservationResonseModel
import com.welrolor.carer.model.ObservationsDataModel
import com.welrolor.carer.model.OrderDeleteRequest
import com.welrolor.carer.model.OrderEvent
import com.welrolor.carer.model.OverDueResponse
import com.welrolor.carer.model.QuickIconsModel
import com.welrolor.carer.model.ResidentGP
import com.welrolor.carer.model.ResidentsFloorList
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.ShiftObservationMediaResponse
import com.welrolor.carer.model.TissueTypeList
import com.welrolor.carer.model.WoundTypeList
import com.welrolor.carer.model.WoundTypeModel
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.activity.BodyMapActivity
import com.welrolor.carer.ui.activity.BodyMapWebViewActivity
import com.welrolor.carer.ui.activity.LogIncidentActivity
import com.welrolor.carer.ui.adapter.AdapterBodyMapMobility
import com.welrolor.carer.ui.adapter.AdapterBodyMapSkinCare
import com.welrolor.carer.ui.adapter.AdapterBodyMapSkinTimeline
import com.welrolor.carer.ui.adapter.AdapterBodyMapWound
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine1
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine2
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine3
import com.welrolor.carer.ui.adapter.BodyMapTimeLine
import com.welrolor.carer.ui.adapter.ImagesDisplayView
import com.welrolor.carer.ui.adapter.ObserverForResidentsRecyclerAdapter
import com.welrolor.carer.ui.adapter.ObserverRecyclerAllocatedAdapter
import com.welrolor.carer.ui.adapter.OverDueObservationsAdapter
import com.welrolor.carer.ui.adapter.ParentObservationAdapter
import com.welrolor.carer.ui.adapter.QuickIconsAdapter
import com.welrolor.carer.ui.adapter.SortByFloorSpinnerAdapter
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import com.welrolor.carer.ui.viewmodel.MainViewModel
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.ui.viewmodel.OrdersViewModel
import com.welrolor.carer.utils.ConvertDateTime1
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.convertApiModelToBodyMap
import com.welrolor.carer.utils.periWoundGradeTypeList
import com.welrolor.carer.utils.removeQuotesAndUnescape
import com.welrolor.carer.utils.residentProfilePic
import dagger.android.support.DaggerFragment
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * The many interfaces let the adapters and dialogs built here call back into this fragment. Each
 * adapter is constructed with this as its listener, so taps on rows, images and body map entries
 * arrive in the override methods near the end of the class.
 */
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

    /**
     * Assigned in onCreateView and used by onResume and onPause to register and remove the
     * receiver, so the pair always works on the same manager instance.
     */
    lateinit var manager: LocalBroadcastManager

    /**
     * Passed to startActivityForResult on the host activity rather than on the fragment, so the
     * incident screen's result is delivered to the activity's onActivityResult, not to this
     * fragment.
     */
    private val REQUEST_INCIDENT = 1128

    // ================================Local broadcaster===========================================
    // ============================================================================================
    inner class MyBroadcastReceiver : BroadcastReceiver() {

        /**
         * Registered in onResume with an IntentFilter for the "New Observation" action only, so
         * the first branch is the one that runs. It touches fabSync and therefore needs the view
         * to be bound, which holds between onResume and onPause.
         */
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // A new observation was stored locally, so offer the sync button
                "New Observation" -> {
                    fabSync.visibility = View.VISIBLE
                }
                else -> Toast.makeText(context, "Action Not Found", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Bound only inside showAllResidentsDialog. showSelectedGridView writes its visibility, so a
     * residents response must not be shown before that dialog has been built at least once.
     */
    lateinit var redidentsnodatafound: TextView
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var preferences: Preferences

    /**
     * Tab to show: 0 about, 1 care plan, 2 pre-admission, 3 observations, 4 body map. Each tab
     * handler writes it, and onEnquiryItemsLoaded clicks the matching tab again after every
     * details reload. itemClicked passes it to the next resident's fragment so the same tab stays
     * open.
     */
    var showingTabIndex = 0
    /**
     * Parsed from the first enquiry's gender id in loadItems. It stays null until the details
     * arrive, and navigation then passes -1 instead.
     */
    var residentGender: Int? = null
    /**
     * Set from the "Key" argument in onCreateView and sent with nearly every fetch. Click handlers
     * wired in initViews read it only when tapped, which is after it has been assigned.
     */
    private lateinit var residantid: String
    /**
     * Wound lookup lists fetched once at start. They are handed to the wound timeline adapter and
     * used by onBodyMapSkinAction2, and both see null if the request has not answered yet.
     */
    var woundDefaultData: WoundTypeModel? = null
    private lateinit var swipeResidentDetails: SwipeRefreshLayout
    private lateinit var swipe_observations: SwipeRefreshLayout
    private lateinit var llbodymap: LinearLayout
    private lateinit var adapter: ParentObservationAdapter
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var navigate: NavigateFragment

    //obs icons recyclerview
    //Obs Categories
    private lateinit var tvObsCat: TextView
    private lateinit var rv_observationIcons: androidx.recyclerview.widget.RecyclerView
    /**
     * Shares its visibility with residentDetailSection. Both follow the isExpanded argument at
     * start and the toggle in initViews afterwards.
     */
    private lateinit var observationIcons: NestedScrollView


    //Residance Details
    // UI components of residance details
    private lateinit var tvname: AppCompatTextView
    private lateinit var tvnextofkinlable: AppCompatTextView
    private lateinit var tvage: AppCompatTextView
    private lateinit var dob: AppCompatTextView
    private lateinit var gender: AppCompatTextView
    private lateinit var room: AppCompatTextView
    private lateinit var kindate: AppCompatTextView
    private lateinit var nhsNumber: AppCompatTextView
    private lateinit var preferedname: AppCompatTextView
    private lateinit var firstlanguage: AppCompatTextView
    private lateinit var legaldate: AppCompatTextView
    private lateinit var legalpower: AppCompatTextView
    private lateinit var legalpowerlabel: AppCompatTextView
    private lateinit var tvdementia: AppCompatTextView
    private lateinit var tvgpname: AppCompatTextView
    private lateinit var tvgptelephone: AppCompatTextView
    private lateinit var tvkinname: AppCompatTextView
    private lateinit var tvkintelephone: AppCompatTextView

    //ResidentList
    private lateinit var fullname: AppCompatTextView
    private lateinit var contactnum: AppCompatTextView

    //toggle
    private lateinit var residentDetailSwitch: TextView
    private lateinit var residentDetailSection: LinearLayout

    //Image
    private lateinit var imgResidance: CircleImageView

    /**
     * When true and no non-zero "index" argument is given, the screen opens on the observations
     * tab.
     */
    var isFromLog = false;
    /**
     * Lookup tables for the mobility timeline dialog. While null, that dialog's accident fields
     * resolve to null and stay blank.
     */
    var incidentLookUp: IncidentLookupsResponse? = null

    //----------------------------------------------------------------------------------------------
    //Floating Action and Synce Button
    private lateinit var fabBodyMap: FloatingActionButton
    /**
     * The broadcast receiver writes its visibility directly; reading it before the view is bound
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var fabSync: FloatingActionButton

    //----------------------------------------------------------------------------------------------
    // Sticky Observations
    private lateinit var logobservation: FloatingActionButton
    private lateinit var observationsViewModel: ObservationsViewModel
    /**
     * The list given to ParentObservationAdapter. Observation handlers clear and refill it in
     * place, then loadObservationItems wraps it in a new adapter.
     */
    private var observationdata: MutableList<ObservationsDataModel>? = mutableListOf()

    //----------------------------------------------------------------------------------------------
    //ResidantEnquiry Details Fragment UI components
    private lateinit var nextkin: AppCompatTextView
    private lateinit var floatingButton_hospital: ImageView
    private lateinit var text_hospital: TextView
    private lateinit var imgOverdue: TextView
    private lateinit var layout_hospital: LinearLayout
    private lateinit var lay_badge: RelativeLayout
    private lateinit var obsCatCard: MaterialCardView
    /**
     * Details of the shown resident, and only element 0 is ever read. The badge, the about tab,
     * the phone buttons and the body map dialogs' gender all come from it. Those dialogs index it
     * directly, so they need the details to have loaded.
     */
    var enquiryItms: List<EnquiryDetailsModel> = ArrayList()
    var preAdmissionData = MutableLiveData<EnquiryList>()
    private lateinit var ordersViewModel: OrdersViewModel
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var mainViewModel: MainViewModel
    //----------------------------------------------------------------------------------------------
    //ResidantEnquiry Details Labels
    private lateinit var about: AppCompatTextView
    private lateinit var observation: AppCompatTextView
    private lateinit var careplan: AppCompatTextView
    private lateinit var careplanFrame: FrameLayout
    private lateinit var bodymap: AppCompatTextView
    private lateinit var preadmission: AppCompatTextView

    //----------------------------------------------------------------------------------------------
    //ResidantEnquiry Details Scrollable areas
    private lateinit var llobservation: LinearLayout
    private lateinit var llabout: NestedScrollView
    private lateinit var llpreadmission: NestedScrollView
    /**
     * The category filter's sub-category ids, "0" for all; kept in the view model, whose
     * observation requests send it.
     */
    private var selectedIds: String
        get() = homeViewModel.selectedIds
        set(value) { homeViewModel.selectedIds = value }

    //----------------------------------------------------------------------------------------------
    //ResidantEnquiry Details tab selection View
    private lateinit var aboutview: View
    private lateinit var observeview: View
    private lateinit var careview: View
    private lateinit var bodymapview: View

    private lateinit var preadmissionview: View
    //----------------------------------------------------------------------------------------------
    //Quick Access items
    private val iconsList = arrayListOf<QuickIconsModel>()

    //Dialog
    private lateinit var customProgressDialog: CustomProgressDialog
    /**
     * Shown when a tab starts loading. It is hidden by loadAboutItems, loadObservationItems, the
     * pre-admission observer or the body map tab; the care plan handler does not hide it.
     */
    private lateinit var detailsProgressBar: ProgressBar

    /**
     * The residents picker dialog. itemClicked and itemClickedallocated dismiss it with !!, so
     * those callbacks are only expected from its grid.
     */
    private var exitAlertDialog: AlertDialog? = null
    //Over Dues
    private var overDueAlertDialog: AlertDialog? = null

    /**
     * Image name from the "ProfilePic" argument. Glide loads it appended to residentProfilePic,
     * and it is passed on unchanged when navigating to another screen.
     */
    var ResidentPic: String = ""

    private lateinit var recyclerView: RecyclerView
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Copy of the last residents response; each response replaces it rather than adding to it.
     */
    var residentsEnquiryResponse: MutableList<HomeEnquiryList> = mutableListOf()
    private lateinit var img_residanceDetails_DNAR: AppCompatImageView

    // ALL Residents Field
    var allResidentsGridView: GridView? = null
    /**
     * Bound together with the grid when the residents dialog is built.
     */
    private var allResidentsProgressDialog: ProgressBar? = null
    private lateinit var clearFilter: Button
    /**
     * Grid rows for every resident in the last residents response.
     */
    var allResidentsListItems: MutableList<ObservationModel> = mutableListOf()
    /**
     * Grid rows only for residents whose allocatedUserId equals the logged-in user. It is filled
     * alongside filterAllocatedResidents in the same loop.
     */
    var allocatedResidentsListItems: MutableList<ObservationModel> = mutableListOf()
    var floorWiseResidentsListItems: List<ObservationModel> = ArrayList()
    var filterAllocatedResidents: MutableList<HomeEnquiryList> = mutableListOf()

    private var isFirstTime: Boolean? = true
    private var isOnClick: Boolean? = false
    /**
     * Chosen by the floor spinner. It decides which list the grid shows in onResidentsLoaded and
     * which list itemClicked reads a position from, so both see the same list.
     */
    private var isAllocted: Boolean? = false

    //Body Map
    var bodyMapData: BodyMapObsTimeLineData? = null

    /**
     * A single receiver instance, so the object unregistered in onPause is the one registered in
     * onResume.
     */
    private val listener = MyBroadcastReceiver()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the framework adds the returned view to the container.
        val view = inflater.inflate(R.layout.fragment_residancedetails, container, false)
        // Must come first, because every lateinit view used below is bound here.
        initViews(view)
        firebaseAnalytics = Firebase.analytics



        // Both string arguments are required: if either is missing, the cast to String fails.
        // newInstance always sets them.
        residantid = arguments?.getString("Key") as String
        ResidentPic = arguments?.getString("ProfilePic") as String
        // Throws if the fragment has no arguments at all; newInstance always supplies this key.
        isFromLog = arguments?.getBoolean("isFromLog") !!
        manager = LocalBroadcastManager.getInstance(requireContext())



        // Glide shows the placeholder while loading and the same drawable if the load fails,
        // cropped to a circle.
        Glide.with(requireActivity())
            .load(residentProfilePic + ResidentPic)
            .placeholder(R.drawable.ic_profile).circleCrop()
            .error(R.drawable.ic_profile)
            .into(imgResidance)


        customProgressDialog = CustomProgressDialog()
        // The host activity must implement NavigateFragment or this cast throws. Taps on log
        // observation and on overdue items navigate through it.
        navigate = activity as NavigateFragment;
        // Scoped to the activity, so the same instance is shared with the activity's other
        // fragments and keeps its fields after this fragment's view is gone.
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
        // The page number and the category filter are reset each time the view is created, because
        // the activity-scoped view model keeps them from earlier screens.
        homeViewModel.pageNumber = 1
        // "0" means no category filter; onObsFilterConfirm and onObsFilterClear replace it.
        homeViewModel.selectedIds = "0"


        // isFromLog picks the observations tab, but a non-zero index argument overrides it. For
        // example, isFromLog true with index 1 opens the care plan. The choice only takes effect
        // when the details arrive and onEnquiryItemsLoaded clicks the tab.
        if (isFromLog) {
            showingTabIndex = 3
        }
        if (arguments?.getInt("index") != 0)
            showingTabIndex = arguments?.getInt("index") !!

        // getBoolean returns false for a missing key, and newInstance omits the key when
        // isExpanded is null. So the section starts collapsed unless the caller asked for it
        // expanded.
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





        // Starts the loads whose results the observers below consume: details and header icons,
        // default wound lookups, incident lookups and the observation categories for the filter.
        homeViewModel.fetchResidentsAboutObserveList(residantid)
        homeViewModel.fetchObservationIcons(residantid)
        observationsViewModel.getWoundTypeDefault()
        observationsViewModel.getIncidentData()
        homeViewModel.fetchObsCatData()


        // Observers bound to the view's lifecycle stop when the view is destroyed and are added
        // again when a new view is created.
        observationsViewModel.saveIncidentObservationResponse.observe(viewLifecycleOwner, { onIncidentLogId(it) })
        observationsViewModel.saveIncidentError.observe(viewLifecycleOwner, { onIncidentError(it) })
        homeViewModel.residentGPRespone.observe(viewLifecycleOwner, { onTelephoneLoaded(it) })
        homeViewModel.enquiryResponse.observe(viewLifecycleOwner, { onEnquiryItemsLoaded(it) })
        homeViewModel.observationsIconsResponse.observe(viewLifecycleOwner, { onIconsResponse(it) })


        // The date list this returns drives the first page of observations in observeObsDates.
        homeViewModel.fetchObservationDates(residantid)



        //deleteorders
        observationsViewModel.deleteOrderObsResponse.observe(viewLifecycleOwner, { it?.let { onResultResponse(it) } })
        // A successful order delete reloads the first observation page.
        homeViewModel.obsDateResponse.observe(viewLifecycleOwner, { observeObsDates(this, it) })
        // Each page of observations either replaces the list or goes to the adapter, as
        // onObservationListChanged decides.
        homeViewModel.observationResponse.observe(viewLifecycleOwner, { onObservationListChanged(this, it) })
        // A non-null timeline result rebuilds the whole observation list, grouped by day.
        homeViewModel.observationTimelineResponse.observe(viewLifecycleOwner, { it?.let { buildObservationTimeline(this, it) } })
        // The three PDF observers each open a viewer once and then clear their value.
        homeViewModel.riskassessmentPDF.observe(viewLifecycleOwner, { openRiskAssessmentPdf(this, it) })
        homeViewModel.abcChartPDF.observe(viewLifecycleOwner, { openAbcChartPdf(this, it) })
        homeViewModel.hospitalPassportPDF.observe(viewLifecycleOwner, { openHospitalPassportPdf(this, it) })
        homeViewModel.observationMediaResponse.observe(viewLifecycleOwner, { showResidentImages(this, it) })
        // The hospital passport needs the network, so its button follows the connection.
        homeViewModel.internetStatus.observe(viewLifecycleOwner, { it?.let { toggleHospitalLayout(this, it) } })
        // Only GONE does anything: it dismisses customProgressDialog.
        homeViewModel.loadingVisibility.observe(viewLifecycleOwner, { it?.let { dismissProgressWhenGone(this, it) } })
        homeViewModel.bodyMapDataObsTimeLineModel.observe(viewLifecycleOwner, { handleBodyMapData(this, it) })
        // These observers use the fragment itself as lifecycle owner, not the view, so they stay
        // registered until the fragment is destroyed.
        initObserver(this)
        observationsViewModel.residentsEnquiryResponse.observe(viewLifecycleOwner, { onResidentsLoaded(it) })



        // Each tab label runs its handler. onEnquiryItemsLoaded also triggers them with
        // performClick to restore the current tab.
        about.setOnClickListener { onAboutTabClick(this, it) }
        careplan.setOnClickListener { onCarePlanTabClick(this, it) }
        preadmission.setOnClickListener { showPreAdmissionTab(this, it) }
        observation.setOnClickListener { showObservationTab(this, it) }
        bodymap.setOnClickListener { showBodyMapTab(this, it) }
        logobservation.setOnClickListener { openResidentNavigation(this, it) }
        fabSync.setOnClickListener { syncObservations(this, it) }
        fabBodyMap.setOnClickListener { openBodyMap(this, it) }
        tvkintelephone.setOnClickListener { callNextOfKin(this, it) }
        contactnum.setOnClickListener { callMobile(this, it) }
        // Dials whatever number the GP label currently shows; callActivity ignores an empty
        // number.
        tvgptelephone.setOnClickListener { callActivity(tvgptelephone.text.toString()) }
        // Pages the observation list by date. When scrolling stops with the last row visible and
        // no load is running, the date index moves on and the next date is fetched.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                super.onScrollStateChanged(recyclerView, newState)

                // Once the last item is visible, load the observations of the next date
                if (homeViewModel.isLoading.not()) {
                    // Despite its name, this holds the last visible position. It equals itemCount
                    // - 1 only when the final row is on screen.
                    val firstVisibleItemPosition =
                        linearLayoutManager.findLastVisibleItemPosition()
                    if (firstVisibleItemPosition == linearLayoutManager.itemCount - 1) {
                        Log.d("Obs^^^^^^", (homeViewModel.obsCurrentDate <= homeViewModel.obsDates.size-1).toString() )
                        Log.d("Obs^^^^^^", homeViewModel.obsCurrentDate.toString() )
                        Log.d("Obs^^^^^^", (homeViewModel.obsDates.size-1).toString() )

                        // The index is advanced even when no date is left, so it keeps rising past
                        // the end. For example, with 3 dates and the index at 2, the next scroll
                        // to the bottom makes it 3 and nothing is fetched.
                        homeViewModel.obsCurrentDate++
                        if (homeViewModel.obsCurrentDate <= homeViewModel.obsDates.size - 1) {
                            // Set before the request so further scroll events do not start a
                            // second fetch. onObservationListChanged clears it when the page
                            // arrives.
                            homeViewModel.isLoading = true
                            Log.d("Obs^^^^^^", homeViewModel.obsCurrentDate.toString() )
                            homeViewModel.fetchSingleObsData(residantid)

                        }
                    }
                }
            }
        })

        // Pull-to-refresh on the observations list reloads its first page; on the details area it
        // reloads the details and icons.
        swipe_observations.setOnRefreshListener { refreshObservations() }
        swipeResidentDetails.setOnRefreshListener { refreshResidentDetails() }
        // The resident's name opens the residents dialog to switch to another resident.
        tvname.setOnClickListener { openAllResidentsDialog(it) }

        // Records the screen view with the user, care home and resident ids as event parameters.
        firebaseAnalytics.logEvent("ResidentDetaisTab") {
            param("userId", preferences.loginUserID)
            param("careHomeID", preferences.careHomeID)
            param("residentId", residantid)
        }
        // Seeds internetStatus so the hospital passport button's visibility is set once at start.
        homeViewModel.internetStatus.value = homeViewModel.getInternetStatus()
        return view
    }

    /**
     * Clears the value before starting the activity, so coming back to this view does not start
     * the incident screen again.
     */
    private fun onIncidentLogId(incidentLogId: String?) {
        incidentLogId?.let {
            observationsViewModel.saveIncidentObservationResponse.value = null
            requireActivity().startActivityForResult(
                Intent(
                    requireContext(), LogIncidentActivity::class.java
                ).putExtra("INCIDENT_LOG_ID", incidentLogId), REQUEST_INCIDENT
            )
        }
    }

    /**
     * Only clears the error; nothing is shown to the user.
     */
    private fun onIncidentError(incidentError: String?) {
        incidentError?.let {
            observationsViewModel.saveIncidentError.value = null
        }
    }

    /**
     * Shows the GP number from this response. loadAboutItems also writes the same label from the
     * details, so whichever arrives last is shown.
     */
    private fun onTelephoneLoaded(telephon: ResidentGP?) {
        telephon?.let {
            Log.v("Telephone---", "Telephone---" + it.listData.telephoneNumber);
            tvgptelephone.text = it.listData.telephoneNumber
            homeViewModel.residentGPRespone.value = null
        }
    }

    /**
     * Handles every details response. loadItems fills the header and badge, and loadAboutItems
     * fills the about tab. Then the tab at showingTabIndex is clicked again so its handler runs
     * with the fresh data; an index outside 0 to 4 clicks nothing.
     */
    private fun onEnquiryItemsLoaded(items: List<EnquiryDetailsModel>?) {
        items?.let {
            enquiryItms = it
            loadItems()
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
            homeViewModel.enquiryResponse.value = null
        }
    }

    /**
     * Rebuilds the quick-need icon strip from scratch for each response. Each item adds icons in a
     * fixed order, one for each flag that is true; a flag that is null or false adds nothing. An
     * icon's text comes from its matching detail field, and a new QuickIconsAdapter replaces the
     * old one at the end.
     */
    private fun onIconsResponse(list: List<Iconsitems>?) {
        if (list != null) {
            iconsList.clear()
            for (iconsitems in list) {
                if (!iconsitems.careNeed.isNullOrEmpty()) {
                    // Each item's careNeed overwrites the label, and an item without one hides the
                    // label instead.
                    tvdementia.text = iconsitems.careNeed
                } else {
                    tvdementia.visibility = View.GONE
                }
                // Follows the dnar flag of whichever item is processed last.
                img_residanceDetails_DNAR.visibility =
                    if (iconsitems.dnar == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                /*=============Assitance is Yes===========*/
                if (iconsitems.assistance == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_wheelchair)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*==============Receive Call Appropirately is Yes============*/
                if (iconsitems.callBellAppropriatelyYes == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_hotel_bell)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                if (iconsitems.callBellAppropriatelyNo == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_no_call_bell)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*=============Diabetic Is yes==========*/
                if (iconsitems.diabetic == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_diabetic)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*==========FoodRequirement types, one per line===================*/
                if (iconsitems.foodRequirements== true){
                    // Puts each comma-separated food requirement on its own line. For example,
                    // "Soft,Low salt" becomes "Soft\nLow salt\n". Spaces after commas are kept,
                    // and a flag with no type still adds the icon with empty text.
                    var newData = ""
                    if (iconsitems.foodRequirementType != null) {
                        if (iconsitems.foodRequirementType!!.isNotEmpty()) {
                            val textSplit = iconsitems.foodRequirementType!!.split(",".toRegex())
                                    .toTypedArray()
                            for (x in 0 until textSplit.size) {
                                newData = "$newData${textSplit[x]}\n"
                            }
                        }
                    }
                    Log.v("Testing","Testing"+newData)
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_special_diet)
                    iconsList.add(QuickIconsModel(pic, newData, null))
                }
                /*============fluid intake is yes===========*/
                if (iconsitems.fulidIntake == true) {
                    // A restriction shows consumed volume over the limit. For example, consumed
                    // "400" and limit "1500" give "400 ml\n------------\n1500 ml\nRestricted".
                    // Without a restriction, the icon only appears when a target volume is set,
                    // and then it shows the target instead.
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_fluid_50)
                    val protectiongoals =
                            checkIfNotNull(iconsitems.consumedInTake)+" ml\n------------\n" + checkIfNotNull(iconsitems.fulidIntakeValue)+" ml\nRestricted"
                    iconsList.add(QuickIconsModel(pic, protectiongoals, null))
                }else{
                    if (!iconsitems.tagetFluidml.isNullOrEmpty()){
                        val pic: Drawable = resources.getDrawable(R.drawable.ic_fluid_50)
                        val protectiongoals = checkIfNotNull(iconsitems.consumedInTake)+" ml\n------------\n" + checkIfNotNull(iconsitems.tagetFluidml)+" ml\nTarget"
                        iconsList.add(QuickIconsModel(pic, protectiongoals, null))
                    }
                }
                /*============= Thickeed Fluids is yes================*/
                if (iconsitems.thickenedFluids == true) {
                    // Splits the thickened fluids text on single whitespace characters, one word
                    // per line. For example, "Level 2" becomes "Level\n2\n", and two spaces in a
                    // row produce an empty line.
                    var newData = ""
                    if (iconsitems.fK_ThickenedFluidsTypeId != null) {
                        if (iconsitems.fK_ThickenedFluidsTypeId!!.isNotEmpty()) {
                            val textSplit = iconsitems.fK_ThickenedFluidsTypeId!!.split("\\s".toRegex())
                                    .toTypedArray()
                            for (x in 0 until textSplit.size) {
                                newData = "$newData${textSplit[x]}\n"
                            }
                        }
                    }
                    Log.v("Testing","Testing"+newData)
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_special_diet)
                    iconsList.add(QuickIconsModel(pic, newData, null))

                    // The dietary requirement icon is added only inside the thickened fluids case,
                    // so it never appears when thickenedFluids is not true.
                    if (!iconsitems.fK_DietaryRequirementsId.isNullOrEmpty()){
                        val pic: Drawable = resources.getDrawable(R.drawable.ic_special_diet)
                        val protectiongoals =
                                checkIfNotNull(iconsitems.fK_DietaryRequirementsId)
                        iconsList.add(QuickIconsModel(pic, protectiongoals, null))
                    }
                }
                /*===========Incontinence Type is yes===========*/
                if (iconsitems.incontinenceType == true) {
                    // Uses the same whitespace split as thickened fluids, one word per line under
                    // the bladder icon.
                    var newData = ""
                    if (iconsitems.incontinenceTypeData != null) {
                        if (iconsitems.incontinenceTypeData!!.isNotEmpty()) {
                            val textSplit = iconsitems.incontinenceTypeData!!.split("\\s".toRegex())
                                    .toTypedArray()
                            for (x in 0 until textSplit.size) {
                                newData = "$newData${textSplit[x]}\n"
                            }
                        }
                    }
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_bladder)
                    iconsList.add(QuickIconsModel(pic, newData, null))
                }
                /*============problem with hearing is yes==========*/
                if (iconsitems.problemWithHearing == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_group_661)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*============Problems with vision is yes==========*/
                if (iconsitems.problemWithVision == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_group_660)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*===========I have a birthday is Yes===========*/
                if (iconsitems.birthday == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_birthday)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*==============I have activities is Yes=============*/
                if (iconsitems.likesActiivities == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_activities)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*===========Resposition is yes===========*/
                if (iconsitems.isRepositioning == true) {
                    // The detail text turns each literal " \n " sequence (space, backslash, n,
                    // space) into a real line break, and the interval id becomes the main label.
                    // Both are empty when the id is null.
                    val repositionInterval = StringBuffer()
                    if (iconsitems.repositioningIntervalId != null) {
                        repositionInterval.append(iconsitems.repositioningIntervalDtl.toString().replace(" \\n ", "\n"))
                    } else {
                        repositionInterval.append("")
                    }
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_reposition)
                    val procentage =
                            if (iconsitems.repositioningIntervalId != null) {
                                iconsitems.repositioningIntervalId.toString()
                            } else {
                                ""
                            }
                    iconsList.add(QuickIconsModel(pic, procentage, repositionInterval.toString()))
                }
                /*============ anxiteyAndDepression is yes==========*/
                if (iconsitems.anxietyAndDepressionTypeId == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_mask_group_135)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*============ Walking And Falling is yes==========*/
                if (iconsitems.walkingAndFalling == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_warning_stroke_icon)
                    // A null description gives empty text; otherwise one trailing space is added.
                    val walkingAids = if (iconsitems.walkingAidDesc!= null) iconsitems.walkingAidDesc+" " else ""
                    iconsList.add(QuickIconsModel(pic, walkingAids, null))
                }
                /*==============Skintact is yes==============*/
                if (iconsitems.isskintact == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_skin_stroke_icon)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }


            }
            // A new horizontal layout manager and a new adapter are set on every response rather
            // than updating the old adapter.
            rv_observationIcons.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            rv_observationIcons.setHasFixedSize(true)
            val adapter = QuickIconsAdapter(requireContext(), iconsList)
            rv_observationIcons.adapter = adapter
            homeViewModel.observationsIconsResponse.value = null
        }
    }

    /**
     * After a successful delete, the first observation page is requested again: fetchInitObsData
     * when more than one date exists, fetchInitSingleObsData otherwise. Several other reload paths
     * use the same split.
     */
    private fun onResultResponse(result: Result<String>) {
        if (result.status) {
            if (homeViewModel.obsDates.size > 1) {
                homeViewModel.fetchInitObsData(residantid)
            } else {
                homeViewModel.fetchInitSingleObsData(residantid)
            }
        }
    }

    /**
     * Stores the resident's observation dates in the view model, where the scroll listener and
     * every reload read them, and requests the first page. An empty or null date list does
     * nothing: no observation request is made and the value is not cleared.
     */
    private fun observeObsDates(
        fragment: ResidanceDetailsFragment,
       resource: ObservationDatesModel?
    ) {
        val result = resource?.result
        if (result?.data?.isNotEmpty() == true) {
            fragment.homeViewModel.obsDates = result.data
            Log.d("Obs Date1", fragment.homeViewModel.obsDates.toString())
            if (result?.data?.size!! > 1)
                fragment.homeViewModel.fetchInitObsData(fragment.residantid)
            else
                fragment.homeViewModel.fetchInitSingleObsData(fragment.residantid)
            fragment.homeViewModel.obsDateResponse.value = null
        }
    }

    /**
     * Applies one page of observations. isLoading is cleared first so the scroll listener may page
     * again. The page replaces the list when the date index is 0, or when there are several dates
     * and the index is 1; otherwise it goes to the existing adapter's updateList. For example,
     * with 3 dates, index 1 replaces and index 2 goes to updateList. A null page only clears the
     * list in the replacing cases.
     */
    private fun onObservationListChanged(
        fragment: ResidanceDetailsFragment,
        data: List<ObservationsDataModel>?
    ) {
        fragment.homeViewModel.isLoading = false
        val skipNextLoad =
            fragment.homeViewModel.obsDates.size > 1 && fragment.homeViewModel.obsCurrentDate == 1
        if (data != null) {
            if (skipNextLoad || fragment.homeViewModel.obsCurrentDate == 0) {
                fragment.observationdata!!.clear()
                data.forEach { item ->
                    fragment.observationdata!!.add(item!!)
                }
                fragment.loadObservationItems()
            } else {
                if (!fragment::adapter.isInitialized)
                    fragment.loadObservationItems()
                else
                    fragment.adapter.updateList(data.toMutableList())
            }
        } else {
            if (skipNextLoad || fragment.homeViewModel.obsCurrentDate == 0) {
                fragment.observationdata!!.clear()
                fragment.loadObservationItems()
            }
        }
    }

    /**
     * Builds the list the observation adapter shows from a flat timeline. Each entry becomes one
     * response under its category name, and entries are grouped under a dd/MM/yyyy heading. A new
     * group starts whenever createddate differs from the previous entry's, so only consecutive
     * entries merge: dates A, A, B, A give three groups (A with two entries, then B, then A
     * again). createddate must be non-null and start with yyyy-MM-dd, or this throws.
     */
    private fun buildObservationTimeline(
        fragment: ResidanceDetailsFragment,
        result: List<ObservationMasterList?>
    ) {
        val obsDataList = mutableListOf<ObservationsDataModel>()
        var lastValue = ""
        for (masterList: ObservationMasterList? in result) {
            val historyobj = mutableListOf<ObservationResonseModel>()
            val masterListData = mutableListOf<ObservationMasterList>()
            masterListData.add(masterList!!)
            val obsResponse = ObservationResonseModel(
                null,
                masterList.observationcategoryname,
                null,
                null,
                masterListData
            )
            historyobj.add(obsResponse)
            // Both formats are built anew for each entry. SimpleDateFormat parses only the leading
            // yyyy-MM-dd part, so any time part after it is ignored.
            val inputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            val inputdate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val obsDate = inputdate.parse(masterList.createddate!!)
            // Entries sharing the previous entry's date are merged into that day's group
            if (lastValue.isEmpty() || lastValue != masterList.createddate.toString()) {
                // Grouping compares the full createddate string, so two entries from the same day
                // with different time parts still form separate groups.
                obsDataList.add(
                    ObservationsDataModel(
                        inputFormat.format(obsDate!!),
                        historyobj
                    )
                )
                lastValue = masterList.createddate.toString()
            } else {
                // Appends this entry to the group whose heading matches the previous entry's date,
                // by rebuilding that group with its existing responses plus the new one.
                obsDataList.forEachIndexed { i: Int, observationsDataModel: ObservationsDataModel ->
                    if (observationsDataModel.date == inputFormat.format(inputdate.parse(lastValue))) {
                        val data = mutableListOf<ObservationResonseModel>()
                        data.addAll(observationsDataModel.observationResponseList!!)
                        historyobj.forEach {
                            data.add(it)
                        }
                        obsDataList[i] =
                            ObservationsDataModel(inputFormat.format(obsDate!!), data)
                    }
                }
            }
        }
        // The grouped result replaces the contents of the shared list, then a new adapter is
        // built.
        fragment.observationdata!!.clear()
        obsDataList.forEach {
            fragment.observationdata!!.add(it)
        }
        fragment.loadObservationItems()

    }

    /**
     * Opens the named file with an app that handles application/pdf, then clears the value so the
     * viewer is not reopened when the view is recreated.
     */
    private fun openRiskAssessmentPdf(
        fragment: ResidanceDetailsFragment,
        url: String?
    ) {
        url?.let {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(
                Uri.parse("https://storage.example/fileimages/CarePlanPdfFiles/$it"),
                "application/pdf"
            )
            fragment.startActivity(intent)
            fragment.homeViewModel.riskassessmentPDF.value = null
        }
    }

    private fun openAbcChartPdf(
        fragment: ResidanceDetailsFragment,
        url: String?
    ) {
        url?.let {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(
                Uri.parse("https://storage.example/fileimages/CarePlanPdfFiles/$it"),
                "application/pdf"
            )
            fragment.startActivity(intent)
            fragment.homeViewModel.abcChartPDF.value = null
        }
    }

    /**
     * Works like the other PDF openers but reads from a different folder of the same storage
     * location.
     */
    private fun openHospitalPassportPdf(
        fragment: ResidanceDetailsFragment,
        url: String?
    ) {
        url?.let {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(
                Uri.parse("https://storage.example/fileimages/$it"),
                "application/pdf"
            )
            fragment.startActivity(intent)
            fragment.homeViewModel.hospitalPassportPDF.value = null
        }
    }

    /**
     * A non-empty media result opens MediaViewFragment as a dialog. An empty one clears the value
     * and shows a toast. A null result, including the cleared value, does nothing.
     */
    private fun showResidentImages(
        fragment: ResidanceDetailsFragment,
        imageResult: Result<List<ShiftObservationMediaResponse>>?
    ) {
        if (imageResult != null) {
            if (!imageResult.data.isNullOrEmpty()) {
                MediaViewFragment.newInstance("RESIDENTS", arrayListOf())
                    .show(
                        fragment.requireActivity().supportFragmentManager.beginTransaction(),
                        "dialog"
                    )
            } else {
                fragment.homeViewModel.observationMediaResponse.value = null
                Toast.makeText(fragment.context, "No images found", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Driven by internetStatus, so the hospital passport button only shows while the view model
     * reports a connection.
     */
    private fun toggleHospitalLayout(fragment: ResidanceDetailsFragment, state: Boolean) {
        fragment.layout_hospital.visibility = if (state) View.VISIBLE else View.GONE
    }

    private fun dismissProgressWhenGone(
        fragment: ResidanceDetailsFragment,
        state: ProgressVisibility
    ) {
        when (state) {
            ProgressVisibility.VISIBLE -> {
            }
            ProgressVisibility.GONE -> fragment.customProgressDialog.dismiss()
        }
    }

    /**
     * Opens the detail dialog for a tapped body map record, chosen by the first element's
     * bodyMapScreenId. Ids 1 and 5 use the topical dialog, 2, 9 and 10 the bruise dialog, and 4
     * and 6 the mobility dialog. For 3 and 7, the record is stored in bodyMapData and the wound
     * lookups are requested; handleWoundType opens the wound dialog when they arrive. An empty
     * data list throws at data[0].
     */
    private fun handleBodyMapData(
        fragment: ResidanceDetailsFragment,
       data: BodyMapDataObsTimeLineModel?
    ) {
        if (data != null) {
            fragment.homeViewModel.bodyMapDataObsTimeLineModel.value = null
            val bodyMapObsTimeLineData: BodyMapObsTimeLineData = data.data[0]
            when (bodyMapObsTimeLineData.bodyMapScreenId) {
                1, 5 -> fragment.showBodyMapTropicalDialog(bodyMapObsTimeLineData)
                2, 9, 10 -> fragment.showBodyMapBruiseDialog(bodyMapObsTimeLineData)
                7 -> {
                    fragment.bodyMapData = bodyMapObsTimeLineData
                    fragment.observationsViewModel.getWoundType()
                }
                3 -> {
                    fragment.bodyMapData = bodyMapObsTimeLineData
                    fragment.observationsViewModel.getWoundType()
                }
                6, 4
                -> fragment.showBodyMapMobilityDialog(bodyMapObsTimeLineData)
                else -> {
                    Toast.makeText(fragment.context, "Something went wrong", Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    /**
     * Wires observers like onCreateView does, but with the fragment as owner. The wound, incident
     * and history handlers each clear their value after use.
     */
    private fun initObserver(fragment: ResidanceDetailsFragment) {
        homeViewModel.obsCategoryModel.observe(fragment,{
            fragment.handleObsCategories(fragment,it)
        })

        observationsViewModel.woundTypeModel.observe(fragment,{
            fragment.handleWoundType(fragment,it)
        })

        observationsViewModel.woundTypeModelDefault.observe(fragment,{
            fragment.handleWoundDefault(fragment,it)
        })

        observationsViewModel.incidentsLookUpsResponse.observe(fragment, {
            fragment.handleIncidentLookUp(fragment,it)
        })

        homeViewModel.bodyMapDataObsHistoryModel.observe(fragment,{
            fragment.handleBodyMapHistory(fragment,it)
        })

    }

    /**
     * Uses the same bodyMapScreenId routing as handleBodyMapData, but opens timeline dialogs, and
     * the whole list goes to the dialog chosen by its first record. For example, a first record
     * with id 7 shows every record in the wound adapter.
     */
    private fun handleBodyMapHistory(fragment: ResidanceDetailsFragment, it: BodyMapObsHistoryModel?) {
        it?.let {
            homeViewModel.bodyMapDataObsHistoryModel.value = null
            val data=it.data[0]
            when(data.bodyMapScreenId){
                1,5 -> fragment.showBodyMapSkinTimeLine(it.data)
                2,9,10 -> fragment.showBodyMapSkinCareTimeLine(it.data)
                3,7 -> fragment.showBodyMapWoundCareTimeLine(it.data)
                4,6 -> fragment.showBodyMapMobilityTimeLine(it.data)
                else -> Toast.makeText(fragment.context,"Something went wrong",Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Second half of the wound path: handleBodyMapData stored bodyMapData and requested the types,
     * and this opens the dialog with them.
     */
    private fun handleWoundType(fragment: ResidanceDetailsFragment, it: WoundTypeModel?) {
        it?.let {
            observationsViewModel.woundTypeModel.value=null
            fragment.showWoundTypeDialog(it)
        }
    }

    /**
     * Kept for the wound timeline adapter and onBodyMapSkinAction2, which show wounds without
     * fetching the types again.
     */
    private fun handleWoundDefault(fragment: ResidanceDetailsFragment, it: WoundTypeModel?) {
        it?.let {
            observationsViewModel.woundTypeModelDefault.value=null
            fragment.woundDefaultData=it
        }
    }

    private fun handleIncidentLookUp(fragment: ResidanceDetailsFragment, it: IncidentLookupsResponse?) {
        it?.let {
            observationsViewModel.incidentsLookUpsResponse.value=null
            fragment.incidentLookUp=it
        }
    }

    /**
     * Turns the flat category list into a two-level tree for the observation filter and wires the
     * filter card and the clear button. Items with parentID 0 are parents; each other item is a
     * child of the parent whose id, parsed as Int, equals its parentID. A non-numeric parent id
     * throws, and children whose parentID matches no parent are dropped.
     */
    private fun handleObsCategories(fragment: ResidanceDetailsFragment, it: ObsCategoryModel?) {
        it?.let { resblock ->
            val obsFilterData: MutableList<ObsParentItem> = ArrayList()
            // A parent with no matching children gets an empty list and still shows its checkbox.
            val res = resblock.reportType
            val parentList = res.filter {
                it.parentID == 0
            }
            val childList = res.filter {
                it.parentID != 0
            }
            for (item in parentList) {
                val child = childList.filter {
                    it.parentID == item.id!!.toInt()
                }
                // A child's id is the part before the first "_"; for example, "14_3" becomes "14".
                // These ids are what the filter sends.
                obsFilterData.add(
                    ObsParentItem(
                        title = item.name!!,
                        parentId = item.id!!,
                        children = child.map { childIt ->
                            ObsChildItem(
                                title = childIt.name!!,
                                id = childIt.id!!.split("_").first()
                            )
                        } as MutableList<ObsChildItem>
                    )
                )
            }

            // The dialog is rebuilt on every tap from the same obsFilterData objects, so checked
            // and expanded states set in one opening show again in the next. selectedCatIds and
            // selectedCatNames start empty each time and are refilled from the checked children
            // while the rows are built.
            obsCatCard.setOnClickListener { _ ->
                val selectedCatIds = mutableSetOf<String>()
                val selectedCatNames = mutableSetOf<String>()
                val dialogBuilder = AlertDialog.Builder(fragment.requireContext())
                val inflater = LayoutInflater.from(fragment.requireContext())
                val dialogView = inflater.inflate(R.layout.obs_filter_layout, null, false)
                dialogBuilder.setView(dialogView)
                val dialog = dialogBuilder.create()
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()

                val obsLL = dialogView.findViewById<LinearLayout>(R.id.obsLL)
                val navCross = dialogView.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
                val btn = dialogView.findViewById<AppCompatButton>(R.id.btnYes)

                val checkBoxList = mutableListOf<CheckBox>()

                // One inflated parent row per category, with its children added as plain
                // CheckBoxes to a collapsible layout.
                obsFilterData.forEachIndexed { _, item ->

                    val parentView = layoutInflater.inflate(R.layout.obs_parent_cat, null)
                    val checkBoxParent =
                        parentView.findViewById<CheckBox>(R.id.checkboxParent)
                    val imageViewArrow = parentView.findViewById<ImageView>(R.id.imageViewArrow)
                    val childLayout = parentView.findViewById<LinearLayout>(R.id.ll1)

                    // Set the checkbox state and title
                    checkBoxParent.isChecked = item.isChecked
                    checkBoxParent.text = item.title

                    // Checking a parent checks all its children, and unchecking it unchecks them.
                    // The child checkboxes are found by tag, and setting them fires their change
                    // listeners, which update the selected ids and names. Because of firstOrNull,
                    // if two children share an id, only the first checkbox with that id is
                    // updated.
                    val setListner = View.OnClickListener {
                        item.isChecked = !item.isChecked
                        checkBoxParent.isChecked = item.isChecked
                        if (item.isChecked) {
                            item.children!!.forEach { child ->
                                child.isChecked = true

                                val checkBox =
                                    checkBoxList.firstOrNull { it.tag == child.id }
                                Log.d("CheckBoxTag", checkBox.toString())
                                checkBox?.isChecked = child.isChecked


                            }
                        } else {
                            item.children!!.forEach { child ->
                                child.isChecked = false
                                val checkBox =
                                    checkBoxList.firstOrNull { it.tag == child.id }
                                Log.d("CheckBoxTagElse", checkBox.toString())
                                checkBox?.isChecked = false
                            }

                        }
                    }

                    checkBoxParent.setOnClickListener(setListner)

                    // The expand state and arrow icon are kept in the model, while the child
                    // layout simply flips its own visibility.
                    imageViewArrow.setOnClickListener {
                        item.isExpanded = !item.isExpanded
                        imageViewArrow.setImageResource(if (item.isExpanded)
                            R.drawable.ic_baseline_arrow_drop_down
                        else
                            R.drawable.ic_baseline_arrow_right)
                        childLayout.visibility = if (childLayout.visibility==View.GONE)
                            View.VISIBLE
                        else
                            View.GONE
                    }

                    childLayout.removeAllViews()


                    item.children?.forEach { child ->
                        val checkBoxChild = CheckBox(fragment.context)
                        // The tag is the child id, the key the parent's listener uses to find this
                        // checkbox.
                        checkBoxChild.tag = child.id
                        checkBoxChild.text = child.title
                        checkBoxChild.isChecked = child.isChecked

                        // Unchecking one child also unchecks its parent, both in the model and on
                        // screen. Setting the parent checkbox directly does not fire its click
                        // listener, so the sibling children stay checked.
                        checkBoxChild.setOnCheckedChangeListener { _, isChecked ->
                            // Update isChecked value in the data source
                            child.isChecked = isChecked
                            if (isChecked) {
                                selectedCatIds.add(child.id)
                                selectedCatNames.add(child.title)
                            } else {
                                selectedCatIds.remove(child.id)
                                selectedCatNames.remove(child.title)
                                item.isChecked = false
                                checkBoxParent.isChecked = false
                            }
                        }
                        checkBoxList.add(checkBoxChild)
                        childLayout.addView(checkBoxChild)
                    }
                    // Seeds the selection from the saved state, so confirming without changes
                    // keeps the earlier filter. A checked parent adds every child, even one whose
                    // own flag is false.
                    if (checkBoxParent.isChecked) {
                        item.children!!.forEach { child ->
                            selectedCatIds.add(child.id)
                            selectedCatNames.add(child.title)
                        }
                    } else {
                        item.children!!.forEach { child ->
                            if (child.isChecked) {
                                selectedCatIds.add(child.id)
                                selectedCatNames.add(child.title)
                            }
                        }
                    }


                    obsLL.addView(parentView)

                }

                // Closing keeps the check states already written into the items but applies
                // nothing, so the request keeps its previous selectedIds.
                navCross.setOnClickListener {
                    dialog.dismiss()
                    obsFilterData.forEach { filteredData ->
                        filteredData.isExpanded = false
                    }
                }



                // Confirming applies the current selection, stores it and reloads the
                // observations.
                btn.setOnClickListener {
                    onObsFilterConfirm(selectedCatIds, selectedCatNames, fragment,dialog,it)
                }


            }
            clearFilter.setOnClickListener {
                onObsFilterClear(obsFilterData,fragment,it)
            }
        }
    }

    //region Observation Filter Dialog
    private fun onObsFilterConfirm(
        selectedCatIds: Set<String>,
        selectedNames: Set<String>,
        fragment: ResidanceDetailsFragment,
        dialog: AlertDialog,
        view: View
    ) {
        // Label example: names {"Falls", "Fluids", "Diet"} show "Falls +2", and a single name
        // shows alone. The first name is the first one added to the set.
        Log.d("Selected Id", selectedCatIds.joinToString(","))

        if (selectedNames.isNotEmpty()) {

            val displayText = if (selectedNames.size == 1) {
                selectedNames.first()
            } else {
                selectedNames.first() + " +" + (selectedNames.size - 1)
            }

            fragment.tvObsCat.text = displayText
        }

        // A non-empty selection becomes a comma-joined id list in selectedIds; for example,
        // {"3","5"} gives "3,5". An empty selection resets it to "0" and clears the label. Both
        // paths hide the sync button and reload the first observation page with the new filter.
        if (selectedCatIds.joinToString(",").isNotEmpty()) {
            fragment.selectedIds = selectedCatIds.joinToString(",")
            fragment.swipe_observations.isRefreshing = false
            fragment.fabSync.visibility = View.GONE

            if (fragment.homeViewModel.obsDates.size > 1) {
                fragment.homeViewModel.fetchInitObsData(fragment.residantid)
            } else {
                fragment.homeViewModel.fetchInitSingleObsData(fragment.residantid)
            }
        } else {
            fragment.selectedIds = "0"
            fragment.tvObsCat.text = ""
            fragment.swipe_observations.isRefreshing = false
            fragment.fabSync.visibility = View.GONE
            if (fragment.homeViewModel.obsDates.size > 1) {
                fragment.homeViewModel.fetchInitObsData(fragment.residantid)
            } else {
                fragment.homeViewModel.fetchInitSingleObsData(fragment.residantid)
            }
        }

        dialog.dismiss()
    }

    /**
     * Resets every parent and child in the model, so the next dialog opens with nothing checked.
     * Then it reloads the first observation page with no filter.
     */
    private fun onObsFilterClear(
        filterItems: List<ObsParentItem>,
        fragment: ResidanceDetailsFragment,
        view: View
    ) {
        filterItems.forEach {
            it.isChecked = false
            it.isExpanded = false
            it.children!!.forEach { child ->
                child.isChecked = false
            }
        }
        fragment.selectedIds = "0"
        fragment.tvObsCat.text = ""
        fragment.swipe_observations.isRefreshing = false
        fragment.fabSync.visibility = View.GONE
        if (fragment.homeViewModel.obsDates.size > 1) {
            fragment.homeViewModel.fetchInitObsData(fragment.residantid)
        } else {
            fragment.homeViewModel.fetchInitSingleObsData(fragment.residantid)
        }
    }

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
        // The index is written before the check, so a tap before the details load still makes
        // onEnquiryItemsLoaded open this tab once they arrive.
        fragment.showingTabIndex = 0

        // With no details loaded, the tap changes nothing on screen.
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
            // loadAboutItems hides the progress bar again.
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
        // The care plan tab keeps the details pull-to-refresh enabled, like about and
        // pre-admission; observations and body map disable it.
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
        // A new CarePlanFragment replaces the container on every tap, through the activity's
        // fragment manager.
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.careplanFrameLaayout,
            CarePlanFragment.newInstance(fragment.residantid)
        )
        fragmentTransaction.commit()
    }

    private fun showPreAdmissionTab(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        residanceDetailsFragment.swipeResidentDetails.isEnabled = true


        // Writes the fragment's own index, which is the same object as the parameter in every call
        // made here.
        showingTabIndex = 2

        residanceDetailsFragment.llabout.visibility = View.GONE
        residanceDetailsFragment.careplanFrame.visibility = View.GONE
        residanceDetailsFragment.llobservation.visibility = View.GONE
        residanceDetailsFragment.llpreadmission.visibility = View.VISIBLE
        residanceDetailsFragment.llbodymap.visibility = View.GONE

        residanceDetailsFragment.aboutview.visibility = View.GONE
        residanceDetailsFragment.careview.visibility = View.GONE
        residanceDetailsFragment.preadmissionview.visibility = View.VISIBLE
        residanceDetailsFragment.observeview.visibility = View.GONE
        residanceDetailsFragment.bodymapview.visibility = View.INVISIBLE


        val fabObs = residanceDetailsFragment.requireView().findViewById<FloatingActionButton>(R.id.tvlogobserve)
        fabObs.visibility = View.GONE


        residanceDetailsFragment.about.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.careplan.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.observation.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.preadmission.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.darkpurple))
        residanceDetailsFragment.bodymap.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))

        residanceDetailsFragment.detailsProgressBar.visibility = View.VISIBLE


       // Fetches the assessment and binds it when the observer fires; the progress bar is hidden
       // there.
       residanceDetailsFragment.loadPreAdmissionData()
    }

    private fun showObservationTab(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        // The observation list has its own pull-to-refresh, so the details one is turned off.
        residanceDetailsFragment.swipeResidentDetails.isEnabled = false

        showingTabIndex = 3

        residanceDetailsFragment.llabout.visibility = View.GONE
        residanceDetailsFragment.careplanFrame.visibility = View.GONE
        residanceDetailsFragment.llobservation.visibility = View.VISIBLE
        residanceDetailsFragment.llbodymap.visibility = View.GONE
        residanceDetailsFragment.llpreadmission.visibility = View.GONE

        residanceDetailsFragment.aboutview.visibility = View.INVISIBLE
        residanceDetailsFragment.careview.visibility = View.INVISIBLE
        residanceDetailsFragment.observeview.visibility = View.VISIBLE
        residanceDetailsFragment.bodymapview.visibility = View.INVISIBLE
        residanceDetailsFragment.preadmissionview.visibility = View.INVISIBLE

        val fabObs = residanceDetailsFragment.requireView().findViewById<FloatingActionButton>(R.id.tvlogobserve)
        fabObs.visibility = View.VISIBLE


        residanceDetailsFragment.about.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.careplan.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.preadmission.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.observation.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.darkpurple))
        residanceDetailsFragment.bodymap.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))

        residanceDetailsFragment.detailsProgressBar.visibility = View.VISIBLE

        // Rebuilds the adapter from whatever observationdata holds; an empty list leaves the
        // recycler as it was.
        residanceDetailsFragment.loadObservationItems()

    }

    /**
     * Unlike the other tab handlers, this one starts no load, so the progress bar is hidden
     * rather than shown.
     */
    private fun showBodyMapTab(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        // The body map tab has no pull-to-refresh of its own.
        residanceDetailsFragment.swipeResidentDetails.isEnabled = false

        showingTabIndex = 4

        residanceDetailsFragment.llabout.visibility = View.GONE
        residanceDetailsFragment.careplanFrame.visibility = View.GONE
        residanceDetailsFragment.llobservation.visibility = View.GONE
        residanceDetailsFragment.llbodymap.visibility = View.VISIBLE
        residanceDetailsFragment.llpreadmission.visibility = View.GONE

        residanceDetailsFragment.aboutview.visibility = View.INVISIBLE
        residanceDetailsFragment.careview.visibility = View.INVISIBLE
        residanceDetailsFragment.observeview.visibility = View.GONE
        residanceDetailsFragment.bodymapview.visibility = View.VISIBLE
        residanceDetailsFragment.preadmissionview.visibility = View.INVISIBLE

        val fabObs = residanceDetailsFragment.requireView().findViewById<FloatingActionButton>(R.id.tvlogobserve)
        // The log-observation button stays visible on this tab, as on the observations tab.
        fabObs.visibility = View.VISIBLE


        residanceDetailsFragment.about.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.careplan.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.preadmission.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.bodymap.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.darkpurple))
        residanceDetailsFragment.observation.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))

        residanceDetailsFragment.detailsProgressBar.visibility = View.GONE

    }

    private fun openResidentNavigation(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        // Passes an empty observation id. The name and age are the header texts, so the age
        // arrives as "Age N", and gender -1 means the details have not loaded yet.
        navigate.onNavigateFragments(residanceDetailsFragment.residantid,"",checkIfNotNull(residanceDetailsFragment.tvname.text.toString()),checkIfNotNull(residanceDetailsFragment.tvage.text.toString()),
            residanceDetailsFragment.ResidentPic, residentGender?: -1
        )
    }

    private fun syncObservations(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        // The button is hidden before reloading; the receiver shows it again on the next "New
        // Observation" broadcast.
        residanceDetailsFragment.fabSync.visibility = View.GONE
        // Several observation dates: reload all of them, otherwise only the single one
        if(homeViewModel.obsDates.size > 1)
            homeViewModel.fetchInitObsData(residanceDetailsFragment.residantid)
        else
            homeViewModel.fetchInitSingleObsData(residanceDetailsFragment.residantid)
     }

    private fun openBodyMap(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        // Opens the body map screen with no extras.
        val intent= Intent(residanceDetailsFragment.requireContext(), BodyMapActivity::class.java)
        residanceDetailsFragment.requireContext().startActivity(intent)
    }

    private fun callNextOfKin(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        if (residanceDetailsFragment.enquiryItms != null && residanceDetailsFragment.enquiryItms.size > 0) {
            // Dials the next-of-kin number stored with the first enquiry. Nothing happens when the
            // details are not loaded or the number is empty.
            residanceDetailsFragment.callActivity(residanceDetailsFragment.enquiryItms[0].nextofkintelephonenumber)
        }
    }

   private fun callMobile(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        if (residanceDetailsFragment.enquiryItms != null && residanceDetailsFragment.enquiryItms.size > 0) {
            // Dials the resident's mobile number from the first enquiry, under the same
            // conditions.
            residanceDetailsFragment.callActivity(residanceDetailsFragment.enquiryItms[0].mobilenumber)
        }
    }

    private fun refreshObservations() {
        // The refresh spinner stops at once rather than when the data arrives.
        swipe_observations.isRefreshing = false
        fabSync.visibility = View.GONE
        // call initObservations API here....
        if (homeViewModel.obsDates.size > 1) {
            homeViewModel.fetchInitObsData(residantid)
        } else {
            homeViewModel.fetchInitSingleObsData(residantid)
        }
    }

    private fun refreshResidentDetails() {
        swipeResidentDetails.isRefreshing = false
        // The details response then runs onEnquiryItemsLoaded, which re-opens the current tab with
        // the fresh data.
        homeViewModel.fetchResidentsAboutObserveList(residantid)
        homeViewModel.fetchObservationIcons(residantid)
    }

    /**
     * Splits a residents response into the all and allocated grid lists and shows the one chosen
     * by isAllocted. loginUserID must parse as Int or this throws. The grid is read with !!, so a
     * response is only expected after showAllResidentsDialog has built it; the spinner in that
     * dialog is what requests it.
     */
    private fun onResidentsLoaded(response: List<HomeEnquiryList>?) {
        if (response != null) {
            allResidentsListItems.clear()
            allocatedResidentsListItems.clear()
            filterAllocatedResidents.clear()
            val list: MutableList<HomeEnquiryList> = mutableListOf()
            list.addAll(response)
            residentsEnquiryResponse = list
            residentsEnquiryResponse.forEach {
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
            if (isAllocted==true){
                showSelectedGridView(allocatedResidentsListItems, allResidentsGridView!!)
            }else{
                showSelectedGridView(allResidentsListItems, allResidentsGridView!!)
            }
            observationsViewModel.residentsEnquiryResponse.value = null
        }
    }

    private fun openAllResidentsDialog(view: View) {
        // The floor choices come from the view model's floorList, which the spinner handler also
        // indexes.
        showAllResidentsDialog(homeViewModel.floorList)
    }

    /**
     * Builds the residents picker: a non-cancelable dialog with a floor spinner and a grid. Its
     * window is sized to half the screen each way; for example, 1200 x 1920 pixels gives 600 x
     * 960. Choosing a spinner entry stores a floor id in preferences and requests the approved
     * residents list, which onResidentsLoaded shows in the grid.
     */
    private fun showAllResidentsDialog(response: List<ResidentsFloorList>) {
        val builder = AlertDialog.Builder(requireContext())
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
        layoutParams.copyFrom(exitAlertDialog!!.window!!.attributes)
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
                // A spinner calls this for its initial selection once it is laid out, so opening
                // the dialog already requests a residents list.
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Entries are told apart by their floorType text. "All Residents" and
                    // "Allocated" store floor id 0, and any other entry stores its own floorID.
                    // Only "Allocated" sets isAllocted.
                    if(homeViewModel.floorList.get(position).floorType == "All Residents"){
                        isAllocted = false
                        isOnClick = true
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

    /**
     * Sets a new adapter for each response. An empty list hides the grid and shows the no-data
     * text.
     */
    private fun showSelectedGridView(
        allResidantsListItems: List<ObservationModel>,
        allResidentsGridView: GridView
    ) {

        Log.e("TTAGG", allResidantsListItems.size.toString())
        homeViewModel.residentItems
        if (allResidantsListItems.size>0){
            redidentsnodatafound.visibility = View.GONE
            allResidentsGridView.visibility = View.VISIBLE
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

    /**
     * Binds every view once per created view and wires the hospital passport and details toggle
     * buttons. Their listeners read residantid and the view models only at tap time, after
     * onCreateView has set them.
     */
    private fun initViews(view: View) {
        swipe_observations = view.findViewById(R.id.swipe_observations)
        detailsProgressBar = view.findViewById(R.id.detailsProgressBar)
        aboutview = view.findViewById(R.id.aboutview)
        careview = view.findViewById(R.id.careview)
        observeview = view.findViewById(R.id.observeview)
        preadmissionview = view.findViewById(R.id.pre_admission_view)
        bodymapview = view.findViewById(R.id.bodymapview)
        floatingButton_hospital = view.findViewById(R.id.floatingButton_hospital)
        text_hospital = view.findViewById(R.id.text_hospital)
        imgOverdue = view.findViewById(R.id.imgoverdue)
        lay_badge = view.findViewById(R.id.lay_badge)
        layout_hospital = view.findViewById(R.id.layout_hospital)
        imgResidance = view.findViewById(R.id.img_residance)
        tvname = view.findViewById(R.id.text_name)
        tvage = view.findViewById(R.id.tvage)
        tvdementia = view.findViewById(R.id.tvdementia)
        tvgpname = view.findViewById(R.id.tvgpname)
        tvgptelephone = view.findViewById(R.id.tvtelephone)
        tvkinname = view.findViewById(R.id.tvkin)
        tvkintelephone = view.findViewById(R.id.tvkinphone)
        about = view.findViewById(R.id.tvabout)
        careplan = view.findViewById(R.id.tvcareplan)
        observation = view.findViewById(R.id.tvobservation)
        preadmission = view.findViewById(R.id.pre_admission_text)
        bodymap = view.findViewById(R.id.tvbodymap)
        llabout = view.findViewById(R.id.llabout)
        careplanFrame = view.findViewById(R.id.careplanFrameLaayout)
        llobservation = view.findViewById(R.id.llobservation)
        llpreadmission = view.findViewById(R.id.llpreadmission)
        llbodymap = view.findViewById(R.id.llbodymap)
        fullname = view.findViewById(R.id.fullname)
        preferedname = view.findViewById(R.id.preferedname)
        dob = view.findViewById(R.id.dob)
        gender = view.findViewById(R.id.gender)
        room = view.findViewById(R.id.room)
        firstlanguage = view.findViewById(R.id.firstlanguage)
        nextkin = view.findViewById(R.id.nextofkin)
        kindate = view.findViewById(R.id.kindate)
        contactnum = view.findViewById(R.id.contactno)
        legalpowerlabel = view.findViewById(R.id.legalpowerlabel)
        legalpower = view.findViewById(R.id.legalpower)
        nhsNumber = view.findViewById(R.id.nhsNumber)
        tvnextofkinlable = view.findViewById(R.id.tvnextofkinlable)
        legaldate = view.findViewById(R.id.legaldate)
        recyclerView = view.findViewById(R.id.recycler_view)
        logobservation = view.findViewById(R.id.tvlogobserve)
        fabBodyMap = view.findViewById(R.id.addBodyMap)
        fabSync = view.findViewById(R.id.fabSync)
        // The sync button stays hidden until a "New Observation" broadcast arrives.
        fabSync.visibility = View.GONE
        swipeResidentDetails = view.findViewById(R.id.swipeResidentDetails)
        rv_observationIcons = view.findViewById(R.id.rv_observationIcons)
        img_residanceDetails_DNAR = view.findViewById(R.id.img_residanceDetails_DNAR)
        residentDetailSwitch = view.findViewById(R.id.resident_details_switch)
        residentDetailSection = view.findViewById(R.id.resident_details_section)
        observationIcons = view.findViewById(R.id.observation_icons)
        obsCatCard = view.findViewById(R.id.obs_filter_card)
        tvObsCat = view.findViewById(R.id.obsText)
        clearFilter = view.findViewById(R.id.clear_filter)

        floatingButton_hospital.setOnClickListener {
            homeViewModel.fetchHospitalPassportPDF(residantid)
        }

        // Toggles the resident details section and observation icons together
        residentDetailSwitch.setOnClickListener {
            // The details section and the icon strip always share one visibility, and the arrow
            // icon is swapped to match.
            if (residentDetailSection.visibility == View.VISIBLE) {
                residentDetailSection.visibility = View.GONE
                observationIcons.visibility = View.GONE
                residentDetailSwitch.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_expand_primary, 0,
                )
            } else {
                residentDetailSection.visibility = View.VISIBLE
                observationIcons.visibility = View.VISIBLE
                residentDetailSwitch.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_collapse_secondary, 0,
                )
            }
        }
    }

    /**
     * Fills the header from the first enquiry. A null overdue count reads as 0, but a non-numeric
     * count or gender id throws.
     */
    private fun loadItems() {
        if (enquiryItms.isNotEmpty()) {
            val resObs = enquiryItms[0]
            tvname.text = checkIfNotNull(resObs.firstName) + " " + checkIfNotNull(resObs.lastName)
            tvage.text = "Age "+checkIfNotNull(resObs.age1)
            residentGender = resObs.fk_lu_GenderID?.toInt()

            tvgpname.text= checkIfNotNull(resObs.currentgp)
            tvkinname.text =  checkIfNotNull(resObs.legalPowerOfAttorney1)
            tvkintelephone.text = checkIfNotNull(resObs.mobilenumber)
            tvkintelephone.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)


            // For example, overdue "12" passes 12 to the badge, which shows "12".
            val count = (resObs.overdue ?: "0").toInt()
            updateOverdueBadge(count, resObs)
        }
    }

    /**
     * Chooses what the header badge shows. With no count and no status it is hidden. A status with
     * id 2 shows the status rows and an "H" badge; id 7 shows them with an "O" badge and no
     * reasons row; both disable the badge. Otherwise a count of 1 to 99 shows as a number, above
     * 99 as "99+", and 0 or less hides the status rows and the badge. For example, 150 overdue
     * with no status gives "99+".
     */
    private fun updateOverdueBadge(overdueBadge: Int, enqueryDetailsModel: EnquiryDetailsModel) { //Overdue Badge set Data

        val resistatus = enqueryDetailsModel.residentStatus

        if (overdueBadge <= 0 && resistatus.isNullOrEmpty()
        ) {
            lay_badge.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).visibility=View.INVISIBLE

        } else {
            lay_badge.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).visibility=View.VISIBLE


        }

        // Disabled views ignore taps, so in the two status cases the listeners set below do not
        // open the overdue dialog.
        if(!resistatus.isNullOrEmpty() && enqueryDetailsModel.residentStatusID==2)
        {
            requireView().findViewById<LinearLayout>(R.id.lay_residantstatus).visibility=View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lay_admissiondate).visibility=View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lay_reasons).visibility=View.VISIBLE

            requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).visibility=View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.text_residantstatus).text= checkIfNotNull(enqueryDetailsModel.residentStatus)
            requireView().findViewById<AppCompatTextView>(R.id.text_admissiondate).text= ConvertDate1(enqueryDetailsModel.hospitalAdmissionDate)
            requireView().findViewById<AppCompatTextView>(R.id.text_reasons).text= checkIfNotNull(enqueryDetailsModel.hospitialReasons)

            requireView().findViewById<TextView>(R.id.imgoverdue).text = "H"
            lay_badge.isEnabled = false
            requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).isEnabled = false

            requireView().findViewById<CircleImageView>(R.id.circle_ImageView)
                .backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.nhscolor
                )
            )
            requireView().findViewById<AppCompatTextView>(R.id.header_admndate).text=context!!.resources.getText(R.string.hospitaladmissiondate)

        }
        else if (!resistatus.isNullOrEmpty() && enqueryDetailsModel.residentStatusID==7)
        {
            requireView().findViewById<LinearLayout>(R.id.lay_residantstatus).visibility=View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lay_admissiondate).visibility=View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lay_reasons).visibility=View.VISIBLE

            requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).visibility=View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.text_residantstatus).text= checkIfNotNull(enqueryDetailsModel.residentStatus)
            requireView().findViewById<AppCompatTextView>(R.id.text_admissiondate).text= ConvertDate1(enqueryDetailsModel.hospitalAdmissionDate)
            requireView().findViewById<AppCompatTextView>(R.id.text_reasons).text= checkIfNotNull(enqueryDetailsModel.hospitialReasons)

            requireView().findViewById<TextView>(R.id.imgoverdue).text = "O"
            lay_badge.isEnabled = false
            requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).isEnabled = false

            requireView().findViewById<CircleImageView>(R.id.circle_ImageView)
                .backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.nhscolor
                )
            )
            requireView().findViewById<AppCompatTextView>(R.id.header_admndate).text="Date"
            requireView().findViewById<LinearLayout>(R.id.lay_reasons).visibility=View.GONE


        }
        else
        {
            if (overdueBadge > 0 && overdueBadge < 100) {
                requireView().findViewById<TextView>(R.id.imgoverdue).text = overdueBadge.toString()
            } else if (overdueBadge > 99) {
                requireView().findViewById<TextView>(R.id.imgoverdue).text = "99+"
            } else {
                // Also reached when a status with another id is present and the count is 0: the
                // badge made visible above is hidden here.
                requireView().findViewById<LinearLayout>(R.id.lay_residantstatus).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.lay_admissiondate).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.lay_reasons).visibility=View.GONE

                lay_badge.visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).visibility=View.INVISIBLE
            }
        }




        // Listeners are set again on every details load, each replacing the previous one.
        lay_badge.setOnClickListener {
            showOverDueDialog(enqueryDetailsModel)
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).setOnClickListener {
            showOverDueDialog(enqueryDetailsModel)
        }


    }

    /**
     * Requests the overdue list and opens a dialog whose recycler is filled when the list arrives.
     * The observer is added before the dialog is built, and LiveData hands any value it already
     * holds to a new observer straight away. At that moment the recycler variable is still null,
     * so that earlier value is skipped and only the later response fills the list.
     */
    private fun showOverDueDialog(enqueryDetailsModel: EnquiryDetailsModel
    ) {

        // Set once the dialog view is inflated; the observer fills it when the list arrives
        var rvObservationDueRecycler: RecyclerView? = null
        homeViewModel.fetchOverDueList(enqueryDetailsModel.enquiryID)
        var overDueObservations: List<OverDueResponse> = ArrayList()

        homeViewModel.overDueResponse.observe(
            viewLifecycleOwner,
            { resposne ->
                resposne?.let {
                    overDueObservations = resposne
                    rvObservationDueRecycler?.let {
                        it.layoutManager =
                            LinearLayoutManager(requireContext())
                        it.setHasFixedSize(true)
                        it.adapter =
                            OverDueObservationsAdapter(
                                requireContext(),
                                overDueObservations,
                                this
                            )
                    }
                }
            }
        )

        val alertDialog = AlertDialog.Builder(activity!!)
        alertDialog.setCancelable(false)
        val view: View =
            LayoutInflater.from(requireContext()).inflate(
                R.layout.overdue_observations_dialog,
                null,
                false
            )
        alertDialog.setView(view)
        overDueAlertDialog = alertDialog.create()
        overDueAlertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Sizes the dialog to half the screen each way, like the residents dialog.
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val dialogWindowWidth: Int = (width * 0.50f).toInt()
        val dialogWindowHeight: Int = (height * 0.50f).toInt()
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(overDueAlertDialog!!.window!!.attributes)
        layoutParams.width = dialogWindowWidth
        layoutParams.height = dialogWindowHeight
        overDueAlertDialog!!.window!!.attributes = layoutParams

        val imgClose: ImageView = view.findViewById(R.id.img_ObservationDue_close)
        val tvObservationDueFor: TextView = view.findViewById<TextView>(R.id.tv_observationDueFor)
        val tvObservationDueCount: TextView = view.findViewById<TextView>(R.id.tv_observationDueCount)
        rvObservationDueRecycler = view.findViewById(R.id.rv_ObservationDueRecycler)



        imgClose.setOnClickListener {
            overDueAlertDialog!!.dismiss()
        }

        tvObservationDueFor.text = "Overdue Observations for ${checkIfNotNull(enqueryDetailsModel.firstName)} ${checkIfNotNull(enqueryDetailsModel.lastName)}"
        // The count shown is the overdue field from the details, not the length of the fetched
        // list.
        tvObservationDueCount.text = "${checkIfNotNull(enqueryDetailsModel.overdue)} Observations overdue"


        overDueAlertDialog!!.show()
    }

    /**
     * Fills the about tab from the first enquiry. Birth and modified dates are shown as
     * dd/MM/yyyy, and createddate is shown as received. The progress bar is hidden even when there
     * is no data.
     */
    private fun loadAboutItems()
    {
        if (enquiryItms.size > 0) {
            val et1 = enquiryItms[0]

            fullname.text = checkNotNull(et1.firstName) + ' ' + et1.lastName.checkIfNotNull()
            preferedname.text = et1.preferredName.checkIfNotNull()
            // ConvertDate1 returns "" for a null or unparseable date.
            val Dob = ConvertDate1(et1.dateofbirth)
            dob.text = Dob.checkIfNotNull()
            gender.text = et1.gendername.checkIfNotNull()
            nhsNumber.text = et1.nhsnumber.checkIfNotNull()
            room.text = et1.roomNumber.checkIfNotNull()
            firstlanguage.text = et1.firstLanguage.checkIfNotNull()

            nextkin.text = et1.legalPowerOfAttorney1.checkIfNotNull()

            val modifiedDate = ConvertDate(et1.modifieddate)
            kindate.text = modifiedDate.checkIfNotNull()

            legaldate.text = et1.createddate.checkIfNotNull()

            contactnum.text = et1.mobilenumber.checkIfNotNull()
            legalpowerlabel.text = et1.pOALabelName.checkIfNotNull()
            legalpower.text = et1.legalpowerofattorney.checkIfNotNull()
            contactnum.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            tvnextofkinlable.text = "${et1.pOALabelName.checkIfNotNull()}:"
            // The GP number is assigned directly, so a null clears the label.
            tvgptelephone.text = et1.telephponenumber
        }
        detailsProgressBar.visibility = View.GONE
    }

    /**
     * Called each time the pre-admission tab opens. It requests the assessment for the resident
     * id, which must be numeric, finds the form's views, and binds them when preAdmissionData
     * emits. The progress bar is hidden on every emission, null included.
     */
    private fun loadPreAdmissionData() {
        val whatIsImportant: AppCompatTextView
        val supportMe: AppCompatTextView
        val bedRequirements: AppCompatTextView
        val activitiesAndSocialising: AppCompatTextView
        val capacityAndConsent: AppCompatTextView
        val communication: AppCompatTextView
        val continence: AppCompatTextView
        val depressionAndAnxiety: AppCompatTextView
        val diabetes: AppCompatTextView
        val eatingDrinkingWeight: AppCompatTextView
        val endOfLifeWishes: AppCompatTextView
        val familyCommunication: AppCompatTextView
        val medication: AppCompatTextView
        val memory: AppCompatTextView
        val mentalHealthBehaviours: AppCompatTextView
        val mobility: AppCompatTextView
        val pain: AppCompatTextView
        val personalHygieneAndClothing: AppCompatTextView
        val professionalSupport: AppCompatTextView
        val routinePreferences: AppCompatTextView
        val skinCareAndPressureRelief: AppCompatTextView
        val sleep: AppCompatTextView
        val anythingElseLikeUsToKnow: AppCompatTextView
        val assessmentAvailable: LinearLayoutCompat
        val assessmentNotAvailable: LinearLayoutCompat
        val assessmentCarriedOutBy: AppCompatTextView
        val deprivationOfLiberty: AppCompatTextView
        val typeOfMattress: AppCompatTextView
        val residentUseChairLift: AppCompatTextView
        val modifiedDate: AppCompatTextView

        homeViewModel.fetchPreAdmissionData(residantid.toInt())
        assessmentAvailable = view!!.findViewById(R.id.assessment_available)
        assessmentNotAvailable = view!!.findViewById(R.id.assessment_not_available)

        whatIsImportant = view!!.findViewById(R.id.what_is_important)
        supportMe = view!!.findViewById(R.id.support_me)
        deprivationOfLiberty = view!!.findViewById(R.id.deprivation_of_liberty)
        typeOfMattress = view!!.findViewById(R.id.type_of_mattress)
        residentUseChairLift = view!!.findViewById(R.id.resident_use_chair_lift)
        bedRequirements = view!!.findViewById(R.id.bed_requirements)
        activitiesAndSocialising = view!!.findViewById(R.id.activities_and_socialising)
        capacityAndConsent = view!!.findViewById(R.id.capacity_and_consent)
        communication = view!!.findViewById(R.id.communication)
        continence = view!!.findViewById(R.id.continence)
        depressionAndAnxiety = view!!.findViewById(R.id.depression_and_anxiety)
        diabetes = view!!.findViewById(R.id.diabetes)
        eatingDrinkingWeight = view!!.findViewById(R.id.eating_drinking_weight)
        endOfLifeWishes = view!!.findViewById(R.id.end_of_life_wishes)
        familyCommunication = view!!.findViewById(R.id.family_communication)
        medication = view!!.findViewById(R.id.medication)
        memory = view!!.findViewById(R.id.memory)
        mentalHealthBehaviours = view!!.findViewById(R.id.mental_health_behaviours)
        mobility = view!!.findViewById(R.id.mobility)
        pain = view!!.findViewById(R.id.pain)
        personalHygieneAndClothing = view!!.findViewById(R.id.personal_hygiene_and_clothing)
        professionalSupport = view!!.findViewById(R.id.professional_support)
        routinePreferences = view!!.findViewById(R.id.routine_preferences)
        skinCareAndPressureRelief = view!!.findViewById(R.id.skin_care_and_pressure_relief)
        sleep = view!!.findViewById(R.id.sleep)
        anythingElseLikeUsToKnow = view!!.findViewById(R.id.anything_else_like_us_to_know)
        assessmentCarriedOutBy = view!!.findViewById(R.id.assessment_carried_out_by)
        modifiedDate = view!!.findViewById(R.id.modified_date)
        homeViewModel.preAdmissionData.observe(viewLifecycleOwner) {
            it?.let { preAdmissionMdl ->
                preAdmissionDetails(assessmentAvailable, assessmentNotAvailable, whatIsImportant, supportMe,
                    bedRequirements, activitiesAndSocialising, capacityAndConsent, communication, continence,
                    depressionAndAnxiety, diabetes, eatingDrinkingWeight, endOfLifeWishes, familyCommunication,
                    medication, memory, mentalHealthBehaviours, mobility, pain, personalHygieneAndClothing,
                    professionalSupport, routinePreferences, skinCareAndPressureRelief, sleep,
                    anythingElseLikeUsToKnow, modifiedDate, this, assessmentCarriedOutBy, deprivationOfLiberty,
                    typeOfMattress, residentUseChairLift, preAdmissionMdl)
            }
            detailsProgressBar.visibility = View.GONE
        }
    }

    // Fills the pre-admission form views from the enquiry and resolves lookup ids to display names.
    private fun preAdmissionDetails( preadmissionFormTxt:LinearLayoutCompat,loadDataTxt:LinearLayoutCompat,
                                     whatImportantTxt:AppCompatTextView,howbestSupportTxt:AppCompatTextView,bedRequirementsTxt:AppCompatTextView,
                                     actSocialLising:AppCompatTextView,capacityAndAcntTxt:AppCompatTextView,
                                     communicationTxt:AppCompatTextView,continenceTxt:AppCompatTextView,
                                     depressionAndAxnTxt:AppCompatTextView,diabetesTxt:AppCompatTextView,
                                     eattingDrinkingTxt:AppCompatTextView,endOfLifeTxt:AppCompatTextView,
                                     familyComncnTxt:AppCompatTextView,medicationTxt:AppCompatTextView,
                                     memoryTxt:AppCompatTextView,mentalHealthTxt:AppCompatTextView,
                                     mobilityTxt:AppCompatTextView,painTxt:AppCompatTextView,
                                     personalHygieneTxt:AppCompatTextView,professionalSupportTxt:AppCompatTextView,
                                     routineTxt:AppCompatTextView,skinCareTxt:AppCompatTextView,
                                     sleepTxt:AppCompatTextView,likeToKnowTxt:AppCompatTextView,showModifiedDate:AppCompatTextView,
                                     fragment: ResidanceDetailsFragment,assmentCarryOutBy:AppCompatTextView,deprivationOfLibrty:AppCompatTextView,
                                     deprivationMatress:AppCompatTextView,yesNoSleepSys:AppCompatTextView,preAdmissionMdl:EnquiryList){
        // A null assessmentID shows the "not available" layout in place of the form, but the
        // fields are still written below.
        if (preAdmissionMdl.assessmentID==null){
            preadmissionFormTxt.visibility= View.GONE
            loadDataTxt.visibility= View.VISIBLE
        }else{
            preadmissionFormTxt.visibility= View.VISIBLE
            loadDataTxt.visibility= View.GONE
        }

        whatImportantTxt.text = preAdmissionMdl.whatIsImportantToMe
        howbestSupportTxt.text = preAdmissionMdl.howBestToSupportMe
        bedRequirementsTxt.text = preAdmissionMdl.bedRequirements
        actSocialLising.text = preAdmissionMdl.activitiesAndSocialising
        capacityAndAcntTxt.text = preAdmissionMdl.capacityAndConsent
        communicationTxt.text = preAdmissionMdl.communication
        continenceTxt.text = preAdmissionMdl.continence
        depressionAndAxnTxt.text = preAdmissionMdl.depressionAndAnxiety
        diabetesTxt.text = preAdmissionMdl.diabetes
        eattingDrinkingTxt.text = preAdmissionMdl.eatingDrinkingAndWeight
        endOfLifeTxt.text = preAdmissionMdl.endOfLifeWishes
        familyComncnTxt.text=preAdmissionMdl.familyCommunication
        medicationTxt.text = preAdmissionMdl.medication
        memoryTxt.text = preAdmissionMdl.memory
        mentalHealthTxt.text = preAdmissionMdl.mentalHealthBehaviours
        mobilityTxt.text = preAdmissionMdl.mobility
        painTxt.text = preAdmissionMdl.pain
        personalHygieneTxt.text = preAdmissionMdl.personalHygieneAndClothing
        professionalSupportTxt.text = preAdmissionMdl.professionalSupport
        routineTxt.text = preAdmissionMdl.routinePreferences
        skinCareTxt.text = preAdmissionMdl.skincareAndPressureRelief
        sleepTxt.text = preAdmissionMdl.sleep
        likeToKnowTxt.text = preAdmissionMdl.anythingElseYouWouldLikeUsToKnow
        val modifiedDate=preAdmissionMdl.modifiedDate
        // The part before "T" is parsed as an ISO date and shown as dd/MM/yyyy; a null or empty
        // value shows nothing.
        showModifiedDate.text= if (modifiedDate.isNullOrEmpty()){
            ""
        }else{
            val firstPart = modifiedDate.split("T").first()
            LocalDate.parse(firstPart).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")).toString()
        }

        // The three dropdown-style fields turn stored ids into names through the lookup lists.
        // Each uses first with a non-empty condition, which throws if no entry matches, so the
        // lookups must contain every stored value. A null or empty id shows nothing.
        fragment.homeViewModel.preAdmissionLookUpData.observe(fragment.viewLifecycleOwner){ preAdmissionLookupRes->
            if (preAdmissionMdl.deprivatonofLiberty !=null){
                deprivationOfLibrty.text= preAdmissionLookupRes.yesNOList.filter{it.id== preAdmissionMdl.deprivatonofLiberty }.map{it.name}.first{it != ""}.toString()
            }else{
                deprivationOfLibrty.text=""
            }
            deprivationOfLibrty.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_keyboard_arrow_down_24,0)

            if (preAdmissionMdl.typeofMattress.isNullOrEmpty()){
                deprivationMatress.text=""
            }else {
                deprivationMatress.text= preAdmissionLookupRes.mattressType.filter {
                    // typeofMattress is stored as text and must be numeric to compare with the
                    // lookup ids.
                    it.mattressTypeID == preAdmissionMdl.typeofMattress!!.toInt()
                }.map { it.mattressType }.first{it != ""}.toString()
            }
            deprivationMatress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_keyboard_arrow_down_24, 0)

            if (preAdmissionMdl.chairLift !=null){
                yesNoSleepSys.text= preAdmissionLookupRes.chairLiftList.filter{it.chairLiftId == preAdmissionMdl.chairLift }.map{it.chairLiftDesc}.first{it != ""}.toString()
            }else{
                yesNoSleepSys.text=""
            }
            yesNoSleepSys.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_keyboard_arrow_down_24, 0)
        }

        // With no assessor recorded, the field shows "Select". Otherwise it shows the last staff
        // entry with that id, and any failure, such as no match, leaves the field as it was.
        if (preAdmissionMdl.assessmentCarriedOutBy.isNullOrEmpty()){
            assmentCarryOutBy.text="Select"
        }else{
            fragment.homeViewModel.staffDetailsData.observe(fragment.viewLifecycleOwner){staffDetails->
               try {
                   assmentCarryOutBy.text= staffDetails.staffDetailsData.filter{it.staffPersonalInfoID == preAdmissionMdl.assessmentCarriedOutBy!!.toInt()}.last().fullName
               }
               catch (_:Exception){}
            }
        }
    }

    /**
     * Replaces the adapter and the layout manager together. The scroll listener reads
     * linearLayoutManager, so paging only starts after a first non-empty load. The fragment is
     * passed twice, once for each of the adapter's listener roles.
     */
    private fun loadObservationItems() {
        if (observationdata != null && observationdata!!.size > 0) {
            adapter = ParentObservationAdapter(requireContext(), observationdata, this, true, this)
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
            linearLayoutManager = LinearLayoutManager(requireContext())
            recyclerView.layoutManager = linearLayoutManager
        }
        detailsProgressBar.visibility = View.GONE
    }

    /**
     * Read-only dialog for bruise, injury and skin integrity records. Ids 9, 2 and 10 set the
     * title and label; any other id keeps the layout's text. The body icon opens the web body map
     * with the record's points, but only when online.
     */
    private fun showBodyMapBruiseDialog(data: BodyMapObsTimeLineData) {
        val localBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this.context!!)
        localBuilder.setCancelable(false)
        val localView = LayoutInflater.from(this.context!!)
            .inflate(R.layout.body_map_obs_timeline_bruise, null, false)
        localBuilder.setView(localView)
        val alertDialog = localBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.show()
        val dialogClose = localView.findViewById<ImageView>(R.id.closeBodyMapDialog)
        val bodyMapData = localView.findViewById<EditText>(R.id.bodyMapData)
        val areaObsDetails = localView.findViewById<EditText>(R.id.areaObsDetails)
        val bodyIcon = localView.findViewById<ImageView>(R.id.bodyIcon)
        val title = localView.findViewById<TextView>(R.id.titleText)
        val what_is_important = localView.findViewById<TextView>(R.id.what_is_important)
        var color: String
        if (data.bodyMapScreenId == 9) {
            title.text = "Body Map : Injury"
            what_is_important.text = "Injury"
            color = "F08468"
        } else if (data.bodyMapScreenId == 2) {
            title.text = "Body Map : Bruising"
            what_is_important.text = "Bruising"
            color = "F08526"
        } else if (data.bodyMapScreenId == 10) {
            title.text = "Body Map : Skin Integrity"
            what_is_important.text = "Skin Integrity"
            color = "F94b45"
        } else {
            color = "F08526"
        }

        // 1 when a gender id is set, not empty and not "1"; otherwise 0
        val gender: Int = if (enquiryItms[0].fk_lu_GenderID != null
            && enquiryItms[0].fk_lu_GenderID?.isEmpty() != true
            && enquiryItms[0].fk_lu_GenderID != "1"
        ) 1 else 0
        // Gender flag for the body map: 0 when the id is null, empty or "1", otherwise 1; for
        // example, "2" gives 1. It needs enquiryItms to hold at least one entry.
        bodyMapData.setText(data.location)
        areaObsDetails.setText(data.directions)
        bodyIcon.setOnClickListener(View.OnClickListener {
            if (!checkInternet(this.context!!)) {
                Toast.makeText(this.context, "Please connect to a network", Toast.LENGTH_LONG)
                    .show()
            } else {
                val intent = Intent(this@ResidanceDetailsFragment.context, BodyMapWebViewActivity::class.java)
                val gson = Gson()
                val arrayTutorialType = object : TypeToken<List<ApiBodyMapDataModel>>() {
                }.type
                // The points are stored as a quoted, escaped JSON string. It is unwrapped, parsed
                // into a list and converted together with the location. A null points field throws
                // here.
                val bodyMapData = gson.fromJson<List<ApiBodyMapDataModel>>(
                    removeQuotesAndUnescape(data.bodyMapPointsData!!),
                    arrayTutorialType
                )
                Log.d(
                    "Experiment",
                    convertApiModelToBodyMap(bodyMapData, data.location)
                )
                intent.putExtra(
                    "bodyMapIntent",
                    convertApiModelToBodyMap(bodyMapData, data.location)
                )
                intent.putExtra("bodyMapGenderIntent", gender)
                intent.putExtra("bodyMapColorIntent", color)
                // The web body map opens read-only, with this record type's colour.
                intent.putExtra("bodyMapReadyOnly", true)
                startActivity(intent)
            }
        })
        dialogClose.setOnClickListener {
            alertDialog.dismiss()
        }

    }

    /**
     * Read-only dialog for topical cream records. fkCreamTypeId 1, 2 and 3 choose the colour and
     * the label, and only 3 shows the free-text "other" row. Any other id leaves the colour empty
     * and keeps the layout's label.
     */
    private fun showBodyMapTropicalDialog(data: BodyMapObsTimeLineData) {
        val localBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this.context!!)
        localBuilder.setCancelable(false)
        val localView = LayoutInflater.from(this.context!!)
            .inflate(R.layout.body_map_obs_timeline_tropical, null, false)
        localBuilder.setView(localView)
        val alertDialog = localBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.show()
        val dialogClose = localView.findViewById<ImageView>(R.id.closeBodyMapDialog)
        val bodyMapData = localView.findViewById<EditText>(R.id.bodyMapData)
        val llOther = localView.findViewById<LinearLayout>(R.id.llOther)
        val otherType = localView.findViewById<AppCompatTextView>(R.id.otherType)
        val creamType = localView.findViewById<AppCompatTextView>(R.id.creamType)
        val skinareas = localView.findViewById<EditText>(R.id.direction)
        val observerToParentDescription = localView.findViewById<EditText>(R.id.residentResponse)
        val bodyIcon = localView.findViewById<ImageView>(R.id.bodyIcon)
        var color = ""
        // 1 when a gender id is set, not empty and not "1"; otherwise 0
        val gender: Int = if (enquiryItms[0].fk_lu_GenderID != null
            && enquiryItms[0].fk_lu_GenderID?.isEmpty() != true
            && enquiryItms[0].fk_lu_GenderID != "1"
        ) 1 else 0
        if (data.fkCreamTypeId == 1) {
            color = "53B898"
            creamType.text = "Emollient"
        } else if (data.fkCreamTypeId == 2) {
            color = "DBDB00"
            creamType.text = "Barrier Cream"
        } else if (data.fkCreamTypeId == 3) {
            llOther.visibility = View.VISIBLE
            otherType.text = data.otherTypeOfCream
            color = "B81882"
        }
        skinareas.setText(data.directions)
        observerToParentDescription.setText(data.response)
        bodyMapData.setText(data.location)
        bodyIcon.setOnClickListener(View.OnClickListener {
            if (!checkInternet(this.context!!))
                Toast.makeText(
                    this.context,
                    "Please connect to a network",
                    Toast.LENGTH_LONG
                ).show()
            else {
                val intent = Intent(this@ResidanceDetailsFragment.context, BodyMapWebViewActivity::class.java)
                val gson = Gson()
                val arrayTutorialType = object : TypeToken<List<ApiBodyMapDataModel>>() {
                }.type
                val bodyMapData = gson.fromJson<List<ApiBodyMapDataModel>>(
                    removeQuotesAndUnescape(data.bodyMapPointsData!!),
                    arrayTutorialType
                )
                Log.d(
                    "Experiment",
                    convertApiModelToBodyMap(bodyMapData, data.location)
                )
                intent.putExtra(
                    "bodyMapIntent",
                    convertApiModelToBodyMap(bodyMapData, data.location)
                )
                intent.putExtra("bodyMapGenderIntent", gender)
                intent.putExtra("bodyMapColorIntent", color)
                intent.putExtra("bodyMapReadyOnly", true)
                startActivity(intent)
            }
        })
        dialogClose.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    /**
     * The four timeline dialogs share one layout and differ only in their adapter. The adapters
     * get this fragment, so a tapped row comes back through onBodyMapSkinAction or one of its
     * numbered variants.
     */
    private fun showBodyMapSkinTimeLine(data: ArrayList<BodyMapObsHistoryData>) {
        val localBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this.context!!)
        localBuilder.setCancelable(false)
        val localView = LayoutInflater.from(this.context!!)
            .inflate(R.layout.dialog_body_map_timeline_skin, null, false)
        localBuilder.setView(localView)
        val alertDialog = localBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.show()
        val dialogClose = localView.findViewById<ImageView>(R.id.addObserverClose)
        val bodyMapHistoryRecycler =
            localView.findViewById<RecyclerView>(R.id.bodyMapHistoryRecycler)
        bodyMapHistoryRecycler.layoutManager = LinearLayoutManager(this.context!!)
        bodyMapHistoryRecycler.adapter = AdapterBodyMapSkinTimeline(this.context!!,
            this, data)
        dialogClose.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    private fun showBodyMapSkinCareTimeLine(data: ArrayList<BodyMapObsHistoryData>) {
        val localBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this.context!!)
        localBuilder.setCancelable(false)
        val localView = LayoutInflater.from(this.context!!)
            .inflate(R.layout.dialog_body_map_timeline_skin, null, false)
        localBuilder.setView(localView)
        val alertDialog = localBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.show()
        val dialogClose = localView.findViewById<ImageView>(R.id.addObserverClose)
        val bodyMapHistoryRecycler =
            localView.findViewById<RecyclerView>(R.id.bodyMapHistoryRecycler)
        bodyMapHistoryRecycler.layoutManager = LinearLayoutManager(this.context!!)
        bodyMapHistoryRecycler.adapter = AdapterBodyMapSkinCare(this.context!!,
            this, data)
        dialogClose.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    private fun showBodyMapWoundCareTimeLine(data: ArrayList<BodyMapObsHistoryData>) {
        val localBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this.context!!)
        localBuilder.setCancelable(false)
        val localView = LayoutInflater.from(this.context!!)
            .inflate(R.layout.dialog_body_map_timeline_skin, null, false)
        localBuilder.setView(localView)
        val alertDialog = localBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.show()
        val dialogClose = localView.findViewById<ImageView>(R.id.addObserverClose)
        val bodyMapHistoryRecycler =
            localView.findViewById<RecyclerView>(R.id.bodyMapHistoryRecycler)
        bodyMapHistoryRecycler.layoutManager = LinearLayoutManager(this.context!!)
        // woundDefaultData may still be null if its request has not returned.
        bodyMapHistoryRecycler.adapter = AdapterBodyMapWound(this.context!!,
            woundDefaultData,
            this, data)
        dialogClose.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    private fun showBodyMapMobilityTimeLine(data: ArrayList<BodyMapObsHistoryData>) {
        val localBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this.context!!)
        localBuilder.setCancelable(false)
        val localView = LayoutInflater.from(this.context!!)
            .inflate(R.layout.dialog_body_map_timeline_skin, null, false)
        localBuilder.setView(localView)
        val alertDialog = localBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.show()
        val dialogClose = localView.findViewById<ImageView>(R.id.addObserverClose)
        val bodyMapHistoryRecycler =
            localView.findViewById<RecyclerView>(R.id.bodyMapHistoryRecycler)
        bodyMapHistoryRecycler.layoutManager = LinearLayoutManager(this.context!!)
        bodyMapHistoryRecycler.adapter = AdapterBodyMapMobility(this.context!!,
            this, data)
        dialogClose.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    /**
     * Read-only wound dialog built from bodyMapData and the given lookups. It stops only when both
     * are null; if one is missing, the fields that need it stay blank. Each multi-valued field
     * holds comma-separated ids, matched one by one against its lookup list and shown one per line
     * as " - name". For example, "1,3" with types 1 and 3 known gives two lines, and unknown ids
     * are skipped.
     */
    private fun showWoundTypeDialog(woundTypeModel: WoundTypeModel?) {
        if (woundTypeModel == null && bodyMapData == null) {
            Toast.makeText(context!!, "Something went wrong", Toast.LENGTH_LONG).show()
            return
        }

        val builder = AlertDialog.Builder(context!!)
        builder.setCancelable(false)
        val view1 = LayoutInflater.from(context!!).inflate(R.layout.body_map_obs_timeline_wound, null, false)
        builder.setView(view1)
        val dialog = builder.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()


        val closeButton = view1.findViewById<ImageView>(R.id.closeBodyMapDialog)
        val bodyMapLocation = view1.findViewById<EditText>(R.id.bodyMapData)
        val bodyIcon = view1.findViewById<ImageView>(R.id.bodyIcon)
        val woundType = view1.findViewById<AppCompatTextView>(R.id.woundType)
        val tissueExtend = view1.findViewById<AppCompatTextView>(R.id.extendTissue)
        val tissuetype = view1.findViewById<AppCompatTextView>(R.id.tissueType)
        val woundwidth = view1.findViewById<AppCompatTextView>(R.id.woundWidth)
        val woundDepth = view1.findViewById<AppCompatTextView>(R.id.woundDepth)
        val woundLength = view1.findViewById<AppCompatTextView>(R.id.woundLength)
        val exudate = view1.findViewById<AppCompatEditText>(R.id.exudateEditText)
        val exudateAmount = view1.findViewById<AppCompatEditText>(R.id.exudateAmountEditText)
        val odour = view1.findViewById<AppCompatTextView>(R.id.presense)
        val grade = view1.findViewById<AppCompatEditText>(R.id.gradeWound)
        val reviewDate = view1.findViewById<AppCompatTextView>(R.id.reviewDate)
        val periWound = view1.findViewById<AppCompatEditText>(R.id.periWound)

        var color = ""
        var gender = 0

        // Same gender rule as the other dialogs, written with length: null, empty or "1" give 0.
        if (enquiryItms[0].fk_lu_GenderID != null) {
            gender = if (enquiryItms[0].fk_lu_GenderID?.length != 0 && enquiryItms[0].fk_lu_GenderID != "1") 1 else 0
        }

        bodyMapLocation.setText(bodyMapData?.location)

        var tempWoundType: WoundTypeList? = null
        woundTypeModel?.lookupdata?.woundTypeList?.let { allWoundTypes ->
            tempWoundType = woundTypeModel.let {
                allWoundTypes.firstOrNull { it1 ->
                    it1.woundTypeID.toString() == bodyMapData?.fkWoundId
                }
            }
        }

        // The match compares woundTypeID as text with fkWoundId, so the two must be equal strings.
        woundType.setText(tempWoundType?.woundType)
        // The colour follows the wound type id; with no match, null is passed and the default is
        // used.
        color = getColor(tempWoundType?.woundTypeID)

        tissueExtend.setText(bodyMapData?.extentOfTissueInvolvement)

        var tempTissueType: TissueTypeList? = null
        woundTypeModel?.lookupdata?.tissueTypeList?.let { allTissueTypes ->
            tempTissueType = woundTypeModel.let {
                allTissueTypes.firstOrNull { it1 ->
                    it1.tissueTypeID.toString() == bodyMapData?.fkTissueTypeID
                }
            }
        }

        tissuetype.setText(tempTissueType?.tissueType)

        woundwidth.setText(bodyMapData?.woundWidth)
        woundLength.setText(bodyMapData?.woundLength)
        woundDepth.setText(bodyMapData?.woundDepth)

        //######## exudate ##########
        var displyesExudate = ArrayList<String>()
        bodyMapData?.fkExudateTypeID?.split(",")?.let { exudateArray ->
            for (exudate in exudateArray) {
                if (woundTypeModel != null) {
                    woundTypeModel.lookupdata?.let { woundType ->
                        if (woundType.woundExudateTypeList != null) {
                            woundType.woundExudateTypeList.forEach {
                                if (it.woundExudateTypeID.toString() == exudate) {
                                    displyesExudate.add(" - " + it.woundExudateType)
                                }
                            }
                        }
                    }
                }
            }
        }

        exudate.setText(displyesExudate.joinToString(separator = "\n"))
        //######## exudate ##########


        //######## exudate amount ##########
        var displyesExudateAmount = ArrayList<String>()
        bodyMapData?.fkExudateAmountID?.split(",")?.let { exudateAmountArray ->
            for (exudateamount in exudateAmountArray) {
                if (woundTypeModel != null) {
                    woundTypeModel.lookupdata?.let { woundType ->
                        if (woundType.woundExudateAmountTypeList != null) {
                            woundType.woundExudateAmountTypeList!!.forEach {
                                if (it.woundExudateAmountTypeID.toString() == exudateamount) {
                                    displyesExudateAmount.add(" - " + it.woundExudateAmountType)
                                }
                            }
                        }
                    }
                }
            }
        }

        exudateAmount.setText(displyesExudateAmount.joinToString(separator = "\n"))
        //######## exudate amount ##########

        odour.setText(bodyMapData?.presenceOfOdour)


        //peri wound
        var displayed = ArrayList<String>()
        bodyMapData?.fkWoundAreaID?.split(",")?.let { woundAreaIds ->

            for (woundAreaId in woundAreaIds) {
                if (woundTypeModel != null)
                    woundTypeModel.lookupdata?.let { woundType ->

                        if (woundType.periWoundAreaTypeList != null) {
                            woundType.periWoundAreaTypeList!!.forEach {
                                if (it.periWoundAreaTypeID.toString() == woundAreaId) {
                                    displayed.add(" - " + it.periWoundAreaType)
                                }
                            }

                        }
                    }
            }
        }

        periWound.setText(displayed.joinToString(separator = "\n"))

        //grade
        var displayedGrad = ArrayList<String>()

        // Grade names come from the shared periWoundGradeTypeList rather than from the response.
        bodyMapData?.fkWoundGradeID?.split(",")?.let { grads ->

            for (grad in grads) {

                for (it in periWoundGradeTypeList) {
                    if (it.periWoundGradeTypeID.toString() == grad) {
                        displayedGrad.add(" - " + it.periWoundGradeType)
                    }
                }

            }
        }
        grade.setText(displayedGrad.joinToString(separator = "\n"))
        reviewDate.setText(
            ConvertDateTime1(
                bodyMapData?.reviewDate,
                "dd/MM/yyyy"
            )
        )


        bodyIcon.setOnClickListener {
            // The tap reads bodyMapData at that moment and needs its points field to be non-null.
            if (context!!.checkInternet()) {
                val intent = Intent(context, BodyMapWebViewActivity::class.java)
                val gson = Gson()

                val gsonStr: List<ApiBodyMapDataModel>? = gson.fromJson(
                    removeQuotesAndUnescape(bodyMapData?.bodyMapPointsData!!),
                    object :
                        TypeToken<List<ApiBodyMapDataModel?>?>() {}.type
                )
                Log.d(
                    "Experiment",
                    convertApiModelToBodyMap(
                        gsonStr,
                        bodyMapData?.location
                    )
                )

                intent.putExtra(
                    "bodyMapIntent",
                    convertApiModelToBodyMap(
                        gsonStr,
                        bodyMapData?.location
                    )
                )
                intent.putExtra("bodyMapGenderIntent", gender)
                intent.putExtra("bodyMapColorIntent", color)
                intent.putExtra("bodyMapReadyOnly", true)
                startActivity(intent)
            } else {
                Toast.makeText(context, "Please connect to a network", Toast.LENGTH_LONG).show()
            }

        }


        closeButton.setOnClickListener {
            // Clears the record so a later wound lookup response does not reuse it.
            bodyMapData = null
            dialog.dismiss()
        }

    }

    /**
     * Mobility records reuse the bruise layout with a fixed title. Unlike the other dialogs, no
     * colour extra is sent to the web body map.
     */
    private fun showBodyMapMobilityDialog(
         data : BodyMapObsTimeLineData
    ) {
        val bodyDialogBuilder = AlertDialog.Builder(context!!)


        bodyDialogBuilder.setCancelable(false)
        val body_dialog = LayoutInflater.from(context!!).inflate(R.layout.body_map_obs_timeline_bruise, null, false)
        bodyDialogBuilder.setView(body_dialog)
        val dialog = bodyDialogBuilder.create()

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        val closeButton = body_dialog.findViewById<ImageView>(R.id.closeBodyMapDialog)
        val bodyMapData = body_dialog.findViewById<EditText>(R.id.bodyMapData)
        val areaObsDetails = body_dialog.findViewById<EditText>(R.id.areaObsDetails)
        val bodyIcon = body_dialog.findViewById<ImageView>(R.id.bodyIcon)
        val title = body_dialog.findViewById<TextView>(R.id.titleText)
        var gender = 0



        title.setText("Body Map : Mobility")
        if (enquiryItms[0].fk_lu_GenderID != null) {
            gender = if (enquiryItms[0].fk_lu_GenderID?.length != 0 && enquiryItms[0].fk_lu_GenderID != "1") 1 else 0
        }

        bodyMapData.setText(data.location)
        areaObsDetails.setText(data.directions)


        bodyIcon.setOnClickListener {
            if (requireContext().checkInternet()) {
                val intent = Intent(context, BodyMapWebViewActivity::class.java)
                val gson = Gson()

                val gsonStr: List<ApiBodyMapDataModel>? = gson.fromJson(
                    removeQuotesAndUnescape(data!!.bodyMapPointsData!!),
                    object :
                        TypeToken<List<ApiBodyMapDataModel?>?>() {}.type
                )
                Log.d(
                    "Experiment",
                    convertApiModelToBodyMap(
                        gsonStr,
                        data?.location
                    )
                )

                intent.putExtra(
                    "bodyMapIntent",
                    convertApiModelToBodyMap(
                        gsonStr,
                        data?.location
                    )
                )
                intent.putExtra("bodyMapGenderIntent", gender)
                intent.putExtra("bodyMapReadyOnly", true)
                startActivity(intent)
            } else {
                Toast.makeText(context, "Please connect to a network", Toast.LENGTH_LONG).show()
            }

        }
        closeButton.setOnClickListener {
            dialog.dismiss() }



    }

    /**
     * Read-only fall details for a mobility timeline row. The accident nature, type, reason and
     * location ids are resolved through incidentLookUp; an unmatched id or missing lookups leave
     * that field blank. The date goes through ConvertDate1.
     */
    private fun showBodyMapMobilityTimelineDialog(data: BodyMapObsHistoryData) {
        val builder = AlertDialog.Builder(context!!)
        builder.setCancelable(false)
        val view = LayoutInflater.from(context!!).inflate(R.layout.bodymap_map_mobility_timeline, null, false)
        builder.setView(view)
        val bodyDialog = builder.create()
        bodyDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        bodyDialog.show()
        val closeBodyMapDialog = view.findViewById<ImageView>(R.id.closeBodyMapDialog)
        val bodyMapData = view.findViewById<EditText>(R.id.bodyMapData)
        val bodyIcon = view.findViewById<ImageView>(R.id.bodyIcon)
        val natureOfaccident = view.findViewById<TextView>(R.id.natureOfaccident)
        val typeOfaccident = view.findViewById<TextView>(R.id.typeOfaccident)
        val reasonForFall = view.findViewById<TextView>(R.id.reasonForFall)
        val locationOfAccident = view.findViewById<TextView>(R.id.locationOfAccident)
        val dateOfIncident = view.findViewById<TextView>(R.id.dateOfIncident)
        val timeHour = view.findViewById<TextView>(R.id.timeHour)
        val timeMin = view.findViewById<TextView>(R.id.timeMin)
        val descriptionOfFall = view.findViewById<EditText>(R.id.descriptionOfFall)

        // 1 when the resident has a gender id other than "1", otherwise 0
        var gender: Int
        // Same gender rule: null, empty or "1" give 0, and any other id gives 1.
        gender = if (enquiryItms[0].fk_lu_GenderID != null) {
            if (!enquiryItms[0].fk_lu_GenderID.isNullOrEmpty() && enquiryItms[0].fk_lu_GenderID != "1") 1 else 0
        } else {
            0
        }
        var color = "37388D"

        bodyMapData.setText(data.location)
        natureOfaccident.text = incidentLookUp?.incidentLookups?.natureOfIncidentTypeList
            ?.find { it.natureTypeID == data.natureOfAccident }?.natureType
        typeOfaccident.text = incidentLookUp?.incidentLookups?.typeOfIncidentList
            ?.find { it.incidentTypeID == data.typeOfAccident }?.incidentType
        reasonForFall.text = incidentLookUp?.incidentLookups?.reasonFallList
            ?.find { it.reasonFallId == data.reasonForFall }?.reasonFallDesc
        locationOfAccident.text = incidentLookUp?.incidentLookups?.locationOfIncidentList
            ?.find { it.locationID == data.locationOfFall }?.locationName
        dateOfIncident.text = ConvertDate1(data.dateOfFall)
        timeHour.text = data.timeOfFallHour
        timeMin.text = data.timeOfFallMinute
        descriptionOfFall.setText(data.directions)

        bodyIcon.setOnClickListener {
            if (checkInternet(context!!)) {
                val intent = Intent(context, BodyMapWebViewActivity::class.java)
                val gson = Gson()
                val list = gson.fromJson<List<ApiBodyMapDataModel>>(
                    removeQuotesAndUnescape(data.bodyMapPointsData!!),
                    object : TypeToken<List<ApiBodyMapDataModel>>() {}.type
                )
                Log.d("Experiment", convertApiModelToBodyMap(list, data.location))
                intent.putExtra("bodyMapIntent", convertApiModelToBodyMap(list, data.location))
                intent.putExtra("bodyMapGenderIntent", gender)
                intent.putExtra("bodyMapColorIntent", color)
                intent.putExtra("bodyMapReadyOnly", true)
                startActivity(intent)
            } else {
                Toast.makeText(context, "Please connect to a network", Toast.LENGTH_LONG).show()
            }
        }
        closeBodyMapDialog.setOnClickListener { bodyDialog.dismiss() }
    }

    // Maps a type id to the hex colour used on the body map
    private fun getColor(id: Int?): String {
        // Null and any id outside 1 to 6 give the same value as id 1.
        return when (id) {
            1 -> "1EA3DB"
            2 -> "732684"
            3 -> "E7216D"
            4 -> "FFDD00"
            5 -> "EA5347"
            6 -> "8FC042"
            else -> "1EA3DB"
        }
    }

    /**
     * Handover marking is only offered online, and markForHandover asks for confirmation first.
     */
    override fun onNavigateToShiftFragments(data: String, data1: String) {
        if (checkInternet(requireContext())) {
            markForHandover(data, data1)
        } else {
            Toast.makeText(requireContext(), getString(R.string.offline_message), Toast.LENGTH_LONG).show()
        }

    }

    /**
     * The record arrives through bodyMapDataObsTimeLineModel, and handleBodyMapData opens its
     * dialog.
     */
    override fun onNavigateToBodyMap(recordingID: String) {
        homeViewModel.fetchBodyMapData(recordingID)
    }

    /**
     * A null id is sent as the text "null".
     */
    override fun onNavigateToBodyMapHistory(bodyMapObsLogId: Int?) {
        homeViewModel.fetchBodyMapHistoryData(bodyMapObsLogId.toString())
    }

    /**
     * Only abcId is used; the PDF opens through openAbcChartPdf.
     */
    override fun getAbcPdf(residentID: String, recordingID: String, abcId: String) {
        homeViewModel.fetchAbcChartPDF(abcId)
    }

    /**
     * Formats a yyyy-MM-dd'T'HH:mm:ss timestamp as dd/MM/yyyy. Text after the seconds, such as a
     * fraction, is ignored because parsing stops there. Null or any parse failure returns "".
     */
    private fun ConvertDate(time: String?): String {
        val inputPattern = "yyyy-MM-dd'T'HH:mm:ss"
        val outputPattern = "dd/MM/yyyy"
        var date: Date? = null
        var str: String? = null
        try {
            date = SimpleDateFormat(inputPattern, Locale.ENGLISH).parse(time)
            str = SimpleDateFormat(outputPattern, Locale.ENGLISH).format(date)
            return str
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Same conversion as ConvertDate, with the same "" result on failure.
     */
    private fun ConvertDate1(time: String?): String {
        val inputPattern = "yyyy-MM-dd'T'HH:mm:ss"
        val outputPattern = "dd/MM/yyyy"
        var date: Date? = null
        var str = ""
        try {
            date = SimpleDateFormat(inputPattern, Locale.ENGLISH).parse(time)
            date?.let {
                str = SimpleDateFormat(outputPattern, Locale.ENGLISH).format(date)
            }
            return str
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * ACTION_DIAL only opens the dialler with the number filled in, so no call permission is
     * needed. An empty or null number does nothing.
     */
    private fun callActivity(btnBodyMapTelephone: String?) {
        if (!btnBodyMapTelephone.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel: $btnBodyMapTelephone")
            startActivity(intent)
        }
    }

    /**
     * Closes the overdue dialog if it is open and navigates to log that observation. A null
     * resident id is sent as "0".
     */
    override fun onItemClicked(item: OverDueResponse) {
        overDueAlertDialog?.let {
            if (it.isShowing)
                it.dismiss()
        }
        navigate.onNavigateFragments(
            item.FK_ResidentID ?: "0",
            item.observationID.toString(),
            checkIfNotNull(tvname.text.toString()),
            checkIfNotNull(tvage.text.toString()),
            ResidentPic,
            residentGender ?: -1
        )
    }

    /**
     * A resident id of "PDF" marks recordingID as a risk assessment file name; any other value
     * requests that observation's images.
     */
    override fun displayImages(residentID: String, recordingID: String) {
        if (residentID == "PDF")
            homeViewModel.fetchRiskAssessmentPDF(recordingID)
        else
            homeViewModel.fetchShiftObservationImagesById(residentID, recordingID)
    }

    /**
     * The incident path runs: confirm dialog, then saveIncidentObservation, whose returned log id
     * makes onIncidentLogId open the incident screen. Offline, it only shows a message.
     */
    override fun navigateToIncident(residentID: String, recordingID: String) {
        if (checkInternet(requireContext())) {
            saveIncidentLogConfirmation(residentID, recordingID)
        } else {
            Toast.makeText(requireContext(), getString(R.string.offline_message), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Reads from the view model's allocatedResidentItems, not this fragment's lists, and opens the
     * new resident on the about tab with the default expansion.
     */
    override fun itemClickedallocated(position: Int) {
        if (position != -1) {
            exitAlertDialog!!.dismiss()
            var model = homeViewModel.allocatedResidentItems[position]
            navigateToResidanceDetails(
                model.observationID.toString(),
                model.profilePic.checkIfNotNull()
            )
        }

    }

    /**
     * Opens the tapped resident, keeping the current tab and whether the details are expanded. The
     * position is read from the list isAllocted selects, which is the list the grid shows.
     */
    override fun itemClicked(position: Int) {
        if (position != -1) {
            exitAlertDialog!!.dismiss()
            if (isAllocted == true) {
                val model = allocatedResidentsListItems[position]
                navigateToResidanceDetails(
                    model.observationID.toString(),
                    model.profilePic.checkIfNotNull(),
                    showingTabIndex,
                    residentDetailSection.visibility==View.VISIBLE
                )
            } else {
                val model = allResidentsListItems[position]
                navigateToResidanceDetails(
                    model.observationID.toString(),
                    model.profilePic.checkIfNotNull(),
                    showingTabIndex,
                    residentDetailSection.visibility==View.VISIBLE
                )
            }
        }
    }

/**
 * Registers the receiver while resumed and takes key focus so the back key reaches the view's
 * listener.
 */
override fun onResume() {
    super.onResume()
    manager.registerReceiver(listener, IntentFilter("New Observation"))
    view?.apply {
        isFocusableInTouchMode = true
        requestFocus()
        // Back key returns to the home screen
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only the key-up event acts: it replaces this screen with a new HomeFragment and
                // adds the change to the back stack. Key-down and other keys are passed on.
                if (event.action == KeyEvent.ACTION_UP) {

                    val transaction: FragmentTransaction =
                        requireActivity().supportFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.frameLaayout,
                        HomeFragment.newInstance(),
                        ""
                    )
                    transaction.addToBackStack(null)
                    transaction.commit()
                    return@setOnKeyListener true
                } else {
                    return@setOnKeyListener false

                }
            } else {
                return@setOnKeyListener false
            }
        }
    }

}

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume.
        manager.unregisterReceiver(listener)
    }

    /**
     * Replaces the current fragment without adding to the back stack. The picture name must be
     * non-null.
     */
    private fun navigateToResidanceDetails(
        data: String,
        s: String?,
        index: Int = 0,
        isExpanded: Boolean? = null
    ) {
        val fragment = newInstance(
            data,
            s!!, false, index, isExpanded
        )
        activity?.supportFragmentManager?.run {
            beginTransaction()
                .replace(
                    R.id.frameLaayout,
                    fragment
                )
                .commit()
        }
    }

    /**
     * Confirmation dialog; only Yes sends markForShiftHandover with the resident and recording
     * ids, the logged-in user and the care home. The arguments are copied into mainViewModel when
     * the dialog is built, before any choice is made.
     */
    private fun markForHandover(residentID: String, recordingID: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val inflater: LayoutInflater = LayoutInflater.from(requireContext())
        val dView: View = inflater.inflate(R.layout.cancle_dialog, null, false)
        builder.setCancelable(false)
        builder.setView(dView)
        val alertDialog = builder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        mainViewModel.residantid = (arguments?.getString("Key") as String)
        mainViewModel.profilePic = (arguments?.getString("ProfilePic") as String)
        val title = dView.findViewById<TextView>(R.id.tv_exitDialog_title)
        val yes = dView.findViewById<AppCompatButton>(R.id.btn_exitDialog_yes)
        val no = dView.findViewById<AppCompatButton>(R.id.btn_exitDialog_no)
        val cancel = dView.findViewById<ImageView>(R.id.img_cancelDialogClose)
        title.text = "Are you sure, you would like to highlight for handover?"
        yes.setOnClickListener {
            homeViewModel.markForShiftHandover(
                residentID, recordingID, preferences.loginUserID,
                preferences.careHomeID
            )
            alertDialog.dismiss()
        }

        no.setOnClickListener {
            alertDialog.dismiss()
        }
        cancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Reuses the same confirmation layout. Yes starts saveIncidentObservation, and onIncidentLogId
     * continues from its response.
     */
    private fun saveIncidentLogConfirmation(residantId: String, recordingId: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setCancelable(false)
        val inflater: LayoutInflater = LayoutInflater.from(requireContext())
        val dView: View = inflater.inflate(R.layout.cancle_dialog, null, false)
        builder.setView(dView)
        val alertDialog = builder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        mainViewModel.residantid = (arguments?.getString("Key") as String)
        mainViewModel.profilePic = (arguments?.getString("ProfilePic") as String)
        val title = dView.findViewById<TextView>(R.id.tv_exitDialog_title)
        val yes = dView.findViewById<AppCompatButton>(R.id.btn_exitDialog_yes)
        val no = dView.findViewById<AppCompatButton>(R.id.btn_exitDialog_no)
        val cancel = dView.findViewById<ImageView>(R.id.img_cancelDialogClose)
        title.text = "Would you like to log this observation as an Incident?"
        yes.setOnClickListener {
            observationsViewModel.saveIncidentObservation(residantId, recordingId)
            alertDialog.dismiss()
        }

        no.setOnClickListener {
            alertDialog.dismiss()
        }
        cancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Prepares the order and dish in the activity-scoped OrdersViewModel, then shows
     * AddNewFeedbackFragment. The meal type id is the position of mealType in the list below; for
     * example, "Dinner" gives 2 and an unknown value gives -1. The dish's order details id and
     * dish id must be non-null, and the resident and care home ids must be numeric.
     */
    override fun onFeedbackClicked(
        order: ObservationMasterList,
        dish: OrderEvent,
        itemView: View
    ) {
        val obsList = listOf(
            "Breakfast",
            "Lunch",
            "Dinner",
            "Snacks",
            "Drinks",
            "Favourites",
            "Tea"
        )
        // FK_DishType is the position of dish.dishType in this list, e.g. "Vegan" gives 1; any other
        // value gives -1.
        val dTypeList = listOf("Veg", "Vegan", "Non-Veg")
        ordersViewModel.selectedResidentDetails =
            CarerOrderDetailsModel(
                fk_ResidentID = order.fk_residantid?.toInt(),
                fk_CareHomeID = preferences.careHomeID.toInt(),
                residentname = order.residentName,
                profilePic = null,
                roomNumber = null,
                fk_MealTypeID = obsList.indexOf(order.mealType),
                dishList = emptyList()
            )
        // Inside this constructor call, dish still means the parameter; after this line it means
        // the new DishesList.
        val dish = DishesList(
            false,
            emptyList(),
            "0",
            null,
            null,
            residentOrderDetailsID = dish.residentOrderDetailsID!!,
            FK_DishID = dish.fKDishID!!,
            dishName = dish.eventName,
            mediaPath = dish.mediaPath,
            mediaName = dish.mediaName,
            mediaOriginalName = dish.mediaOriginalName,
            FK_DishType = dTypeList.indexOf(dish.dishType),
            colorCode = null,
            dishType = dish.dishType,
            isResidentFeedback = null,
            feedbackDetails = dish.feedbackDetails,
            feedbackDate = null,
            orderRating = dish.orderRating,
            orderInstructions = "Order Instructions",
            isActive = true,
            deleteReason = dish.deleteReason,
            modifiedDate = null,
            deletedDate = dish.deletedDate,
            deletedBy = dish.deletedBy.toString(),
            feedbackDeletedBy = null,
            feedbackIsActive = null,
            feedbackDeleteReason = null,
            feedbackDeletedDate = null,
            orderFeedbackID = null,
        )
        ordersViewModel.selectedResidentOrderDetails = dish
        AddNewFeedbackFragment.newInstance()
            .show((itemView.context as AppCompatActivity).supportFragmentManager, "")
    }

    companion object {

        /**
         * Use this factory method to create a new instance
         * of this fragment using the provided parameters.
         *
         * @return A new instance of fragment ResidanceDetailsFragment.
         */
        @JvmStatic
        fun newInstance(data: String, ProfilePic: String, isFromLog: Boolean, index: Int = 0,
                        isExpanded: Boolean? = null) =
                ResidanceDetailsFragment().apply {
                    // isExpanded is stored only when given, so a missing key reads as false and
                    // the new screen starts collapsed.
                    arguments = Bundle().apply {
                        putString("Key", data)
                        putString("ProfilePic", ProfilePic)
                        putBoolean("isFromLog", isFromLog)
                        putInt("index", index)
                        if (isExpanded != null)
                            putBoolean("isExpanded", isExpanded)
                    }
                }
    }

    /**
     * Asks for a reason before deleting an order line; a blank or whitespace-only reason shows a
     * toast and keeps the dialog open. The trimmed reason, the order details id and the user id go
     * to deleteOrderFromObs, and onResultResponse reloads the observations on success.
     */
    override fun onOrderDeleteClicked(order: ObservationMasterList, dish: OrderEvent, itemView: View) {
        val builder = AlertDialog.Builder(context!!)
        builder.setCancelable(false)
        val viewx =
            LayoutInflater.from(context!!).inflate(R.layout.dialog_delete_confirmation, null, false)
        builder.setView(viewx)
        val dialog = builder.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        val imgCancelChangesDialogClose =
            viewx.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val et_reason = viewx.findViewById<EditText>(R.id.etReason)
        val tvReasonTitle = viewx.findViewById<TextView>(R.id.tvReasonTitle)
        val btnSave = viewx.findViewById<Button>(R.id.btnSave)
        tvReasonTitle.setText("Delete Order Detail")
        et_reason.setHint("Reason for deleting the order detail")
        imgCancelChangesDialogClose.setOnClickListener { dialog.dismiss() }
        btnSave.setOnClickListener {
            if (et_reason.text.toString().trim().length > 0) {
                val request = OrderDeleteRequest(
                    dish.residentOrderDetailsID!!, et_reason.text.toString()
                        .trim(), preferences.loginUserID
                )
                observationsViewModel.deleteOrderFromObs(request)
                dialog.dismiss()
            } else {
                Toast.makeText(
                    context!!,
                    "Enter reason to delete order", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Turns a topical history row into a timeline record, with null for the three fields that have
     * no history equivalent, and shows it in the topical dialog.
     */
    override fun onBodyMapSkinAction(data: BodyMapObsHistoryData) {
        val bodyMapobsData = BodyMapObsTimeLineData(
            data.bodyMapObservationLogId, data.fkObservationId, data.bodyMapScreenId, data.bodymap,
            data.residentid, data.location, data.fkObservationTypeID, data.fkCreamTypeId, data.otherTypeOfCream,
            data.directions, data.response, data.handover, data.healed, data.fkWoundId, data.extentOfTissueInvolvement,
            data.fkTissueTypeID, data.woundWidth, data.woundDepth, data.woundLength, data.fkExudateTypeID,
            data.fkExudateAmountID, data.presenceOfOdour, data.fkWoundAreaID, data.fkWoundGradeID, data.reviewDate,
            data.xPosition, data.yPosition, data.zPosition, null, null, null, data.lastupdatedon, data.bodyMapPointsData
        )
        showBodyMapTropicalDialog(bodyMapobsData)
    }

    /**
     * Same conversion as onBodyMapSkinAction, shown in the bruise dialog.
     */
    override fun onBodyMapSkinAction1(data: BodyMapObsHistoryData) {
        val bodyMapobsData = BodyMapObsTimeLineData(
            data.bodyMapObservationLogId, data.fkObservationId, data.bodyMapScreenId, data.bodymap,
            data.residentid, data.location, data.fkObservationTypeID, data.fkCreamTypeId, data.otherTypeOfCream,
            data.directions, data.response, data.handover, data.healed, data.fkWoundId, data.extentOfTissueInvolvement,
            data.fkTissueTypeID, data.woundWidth, data.woundDepth, data.woundLength, data.fkExudateTypeID,
            data.fkExudateAmountID, data.presenceOfOdour, data.fkWoundAreaID, data.fkWoundGradeID, data.reviewDate,
            data.xPosition, data.yPosition, data.zPosition, null, null, null, data.lastupdatedon, data.bodyMapPointsData
        )
        showBodyMapBruiseDialog(bodyMapobsData)
    }

    /**
     * Wound rows set bodyMapData and reuse the lookups loaded at start instead of requesting them
     * again.
     */
    override fun onBodyMapSkinAction2(data: BodyMapObsHistoryData) {
        bodyMapData = BodyMapObsTimeLineData(
            data.bodyMapObservationLogId, data.fkObservationId, data.bodyMapScreenId, data.bodymap,
            data.residentid, data.location, data.fkObservationTypeID, data.fkCreamTypeId, data.otherTypeOfCream,
            data.directions, data.response, data.handover, data.healed, data.fkWoundId, data.extentOfTissueInvolvement,
            data.fkTissueTypeID, data.woundWidth, data.woundDepth, data.woundLength, data.fkExudateTypeID,
            data.fkExudateAmountID, data.presenceOfOdour, data.fkWoundAreaID, data.fkWoundGradeID, data.reviewDate,
            data.xPosition, data.yPosition, data.zPosition, null, null, null, data.lastupdatedon, data.bodyMapPointsData
        )
        showWoundTypeDialog(woundDefaultData)
    }

    /**
     * Mobility rows go to the fall details dialog, which needs incidentLookUp to be loaded.
     */
    override fun onBodyMapSkinAction3(data: BodyMapObsHistoryData) {
        showBodyMapMobilityTimelineDialog(data)
    }

    /**
     * Left empty: navigation to log observations goes through the host activity's implementation,
     * held in navigate.
     */
    override fun onNavigateFragments(
        data: String,
        data1: String,
        residentName: String,
        residentAge: String,
        ProfilePic: String,
        residentGender: Int
    ) {

    }
}
