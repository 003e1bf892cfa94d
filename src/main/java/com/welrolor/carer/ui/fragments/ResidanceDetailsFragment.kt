package com.welrolor.carer.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.BodyMapObsTimeLineData
import com.welrolor.carer.model.EnquiryDetailsModel
import com.welrolor.carer.model.EnquiryList
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.IncidentLookupsResponse
import com.welrolor.carer.model.ObservationModel
import com.welrolor.carer.model.ObservationsDataModel
import com.welrolor.carer.model.QuickIconsModel
import com.welrolor.carer.model.WoundTypeModel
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
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import com.welrolor.carer.ui.viewmodel.MainViewModel
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.ui.viewmodel.OrdersViewModel
import com.welrolor.carer.utils.CustomProgressDialog

import dagger.android.support.DaggerFragment

import de.hdodenhof.circleimageview.CircleImageView

import javax.inject.Inject

/**
 * Implements several adapter and timeline callback interfaces so that the adapters can report
 * clicks and data back to this one fragment.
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
     * Must be assigned before the receiver is registered or unregistered through it; lateinit
     * gives no null check.
     */
    lateinit var manager: LocalBroadcastManager

    // ================================Local broadcaster===========================================
    // ============================================================================================
    inner class MyBroadcastReceiver : BroadcastReceiver() {

        /**
         * Runs on the main thread when delivered through LocalBroadcastManager, so touching views
         * here is allowed; fabSync must already be initialised by then, or the lateinit access
         * throws.
         */
        override fun onReceive(context: Context, intent: Intent) {
            // Actions are matched by exact string, so the sender must use "New Observation"
            // verbatim; any other action registered for this receiver shows a long toast instead
            // of being ignored.
            when (intent.action) {
                // A new observation was stored locally, so offer the sync button
                "New Observation" -> {
                    fabSync.visibility = View.VISIBLE
                }
                else -> Toast.makeText(context, "Action Not Found", Toast.LENGTH_LONG).show()
            }
        }
    }

    lateinit var redidentsnodatafound: TextView
    /**
     * Supplied by Dagger through DaggerFragment; not usable until injection has run in onAttach.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var preferences: Preferences

    /**
     * Index of the currently selected details tab; 0 is the starting tab.
     */
    var showingTabIndex = 0
    /**
     * Null until the resident's details are loaded; treat null as "not known yet".
     */
    var residentGender: Int? = null
    private var residantid: String? = null
    var woundDefaultData: WoundTypeModel? = null
    private var swipeResidentDetails: SwipeRefreshLayout? = null
    private var swipe_observations: SwipeRefreshLayout? = null
    private var llbodymap: LinearLayout? = null
    private var adapter: ParentObservationAdapter? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var navigate: NavigateFragment? = null

    //obs icons recyclerview
    //Obs Categories
    private var tvObsCat: TextView? = null
    private var rv_observationIcons: androidx.recyclerview.widget.RecyclerView? = null
    private var observationIcons: NestedScrollView? = null


    //Residance Details
    // UI components of residance details
    private var tvname: AppCompatTextView? = null
    private var tvnextofkinlable: AppCompatTextView? = null
    private var tvage: AppCompatTextView? = null
    private var dob: AppCompatTextView? = null
    private var gender: AppCompatTextView? = null
    private var room: AppCompatTextView? = null
    private var kindate: AppCompatTextView? = null
    private var nhsNumber: AppCompatTextView? = null
    private var preferedname: AppCompatTextView? = null
    private var firstlanguage: AppCompatTextView? = null
    private var legaldate: AppCompatTextView? = null
    private var legalpower: AppCompatTextView? = null
    private var legalpowerlabel: AppCompatTextView? = null
    private var tvdementia: AppCompatTextView? = null
    private var tvgpname: AppCompatTextView? = null
    private var tvgptelephone: AppCompatTextView? = null
    private var tvkinname: AppCompatTextView? = null
    private var tvkintelephone: AppCompatTextView? = null

    //ResidentList
    private var fullname: AppCompatTextView? = null
    private var contactnum: AppCompatTextView? = null

    //toggle
    private var residentDetailSwitch: TextView? = null
    private var residentDetailSection: LinearLayout? = null

    //Image
    private var imgResidance: CircleImageView? = null

    var isFromLog = false;
    var incidentLookUp: IncidentLookupsResponse? = null

    //----------------------------------------------------------------------------------------------
    //Floating Action and Synce Button
    private var fabBodyMap: FloatingActionButton? = null
    /**
     * Declared lateinit and non-null, unlike the other buttons, because the broadcast receiver
     * writes its visibility directly; reading it before the view is bound throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fabSync: FloatingActionButton

    //----------------------------------------------------------------------------------------------
    // Sticky Observations
    private  var logobservation: FloatingActionButton? = null
    private var observationsViewModel: ObservationsViewModel? = null
    /**
     * Starts as an empty list rather than null so it can be iterated before any data arrives,
     * although its type still allows null.
     */
    var observationdata: List<ObservationsDataModel>? = ArrayList()

    //----------------------------------------------------------------------------------------------
    //ResidantEnquiry Details Fragment UI components
    private var nextkin: AppCompatTextView? = null
    private var floatingButton_hospital: ImageView? = null
    private var text_hospital: TextView? = null
    private var imgOverdue: TextView? = null
    private var layout_hospital: LinearLayout? = null
    private var lay_badge: RelativeLayout? = null
    private var obsCatCard: MaterialCardView? = null
    var enquiryItms: List<EnquiryDetailsModel> = ArrayList()
    /**
     * MutableLiveData holds no value until one is posted, so observers only fire after
     * pre-admission data is set.
     */
    var preAdmissionData = MutableLiveData<EnquiryList>()
    private var ordersViewModel: OrdersViewModel? = null
    private var homeViewModel: HomeViewModel? = null
    private var mainViewModel: MainViewModel? = null
    //----------------------------------------------------------------------------------------------
    //ResidantEnquiry Details Labels
    private var about: AppCompatTextView? = null
    private var observation: AppCompatTextView? = null
    private var careplan: AppCompatTextView? = null
    private var careplanFrame: FrameLayout? = null
    private var bodymap: AppCompatTextView? = null
    private var preadmission: AppCompatTextView? = null

    //----------------------------------------------------------------------------------------------
    //ResidantEnquiry Details Scrollable areas
    private var llobservation: LinearLayout? = null
    private var llabout: NestedScrollView? = null
    private var llpreadmission: NestedScrollView? = null
    /**
     * Kept as a string with "0" as the starting value rather than null, so it can be used without
     * a null check before any selection is made.
     */
    private var selectedIds = "0"

    //----------------------------------------------------------------------------------------------
    //ResidantEnquiry Details tab selection View
    private var aboutview: View? = null
    private var observeview: View? = null
    private var careview: View? = null
    private var bodymapview:View? = null

    private var preadmissionview:View? = null
    //----------------------------------------------------------------------------------------------
    //Quick Access items
    var iconsList: List<QuickIconsModel> = ArrayList()

    //Dialog
    private var customProgressDialog: CustomProgressDialog? = null
    private var detailsProgressBar: ProgressBar? = null

    private var exitAlertDialog: AlertDialog? = null
    //Over Dues
    private var overDueAlertDialog: AlertDialog? = null

    /**
     * Empty string means no picture has been set yet.
     */
    var ResidentPic: String = ""

    private var recyclerView: RecyclerView? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Empty until the enquiry response arrives, so list lookups before then find nothing instead
     * of failing.
     */
    var residentsEnquiryResponse: List<HomeEnquiryList> = ArrayList()
    private var img_residanceDetails_DNAR: AppCompatImageView? = null

    // ALL Residents Field
    var allResidentsGridView: GridView? = null
    private var allResidentsProgressDialog: ProgressBar? = null
    private var clearFilter: Button? = null
    /**
     * The three resident lists start empty and are replaced as whole lists, not modified in place,
     * since their declared type is read-only List.
     */
    var allResidentsListItems: List<ObservationModel> = ArrayList()
    var allocatedResidentsListItems: List<ObservationModel> = ArrayList()
    var floorWiseResidentsListItems: List<ObservationModel> = ArrayList()
    var filterAllocatedResidents: List<HomeEnquiryList> = ArrayList()

    /**
     * Nullable Boolean flags start as true or false, never null, so comparisons against true or
     * false behave as plain Booleans unless something sets them to null.
     */
    private var isFirstTime: Boolean? = true
    private var isOnClick: Boolean? = false
    private var isAllocted: Boolean? = false

    //Body Map
    var bodyMapData: BodyMapObsTimeLineData? = null

    /**
     * One receiver instance for the fragment's lifetime; being an inner class it holds a reference
     * to this fragment, so it has to be unregistered with the same instance to avoid leaking the
     * fragment.
     */
    private val listener = MyBroadcastReceiver()

}
