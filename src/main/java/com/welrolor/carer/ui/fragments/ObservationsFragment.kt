/*
 * Shows one care-home resident's observation categories as a paged icon grid and runs the flows
 * that log observations against them, pick another resident, attach photos and optionally raise an
 * incident. The resident comes from the fragment arguments or from a resident-picker dialog.
 * Either way it is written into the activity-scoped ObservationsViewModel, which fetches the
 * schedule list. Its category response fills observationsCatagoryList, loadItems turns that into
 * observerItems, and setupPager splits those into pages of twelve. A saved observation comes back
 * through saveObservationResponse, and obsResponseWork then uploads images, offers incident
 * logging, or returns home by setting MainViewModel.highlightHomeFromLog. initViews must run
 * before any observer touches a view, and showAllResidentsDialog must run before
 * showSelectedGridView, because only it binds the grid and its no-data label.
 */
package com.welrolor.carer.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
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
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.FragmentNavigation
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.ObservationModel
import com.welrolor.carer.model.ObservationsCatagory
import com.welrolor.carer.model.ResidentsFloorList
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.activity.LogIncidentActivity
import com.welrolor.carer.ui.adapter.ObservationViewpagerAdapter
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.ObserverRecyclerAllocatedAdapter
import com.welrolor.carer.ui.adapter.ObserverResidentsRecyclerAdapter
import com.welrolor.carer.ui.adapter.SortByFloorSpinnerAdapter
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import com.welrolor.carer.ui.viewmodel.MainViewModel
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.FileUtil
import com.welrolor.carer.utils.ImageUtils
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.getResidentProfilePic
import com.welrolor.carer.workmanager.AutoSyncWorker
import com.theartofdev.edmodo.cropper.CropImage

import dagger.android.support.DaggerFragment

import de.hdodenhof.circleimageview.CircleImageView

import id.zelory.compressor.Compressor

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements the adapter and navigation listener interfaces itself, so the resident grids, the
 * photo strip and the multi-log fragments call back into this instance rather than into separate
 * listener objects.
 */
class ObservationsFragment : DaggerFragment(), View.OnClickListener,
    ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner,
    ObservationsImagesAdapter.clickListner,
    ObserverResidentsRecyclerAdapter.AllResidenceListner,
    FragmentNavigation {

    lateinit var img_residentProfile: CircleImageView
    lateinit var tv_ObservationResidentName: TextView
    lateinit var btn_NewObservation: AppCompatButton
    lateinit var customPagerAdapter: ObservationViewpagerAdapter
    /**
     * Full resident list from the latest enquiry response, stored as a private copy; itemClicked
     * maps grid positions back into this list by enquiry ID.
     */
    var residentsEnquiryResponse = mutableListOf<HomeEnquiryList>()
    lateinit var swRefreshObservation: SwipeRefreshLayout

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var redidentsnodatafound: TextView

    lateinit var tablayoutObservations: TabLayout
    lateinit var viewPagerObservations: ViewPager

    /**
     * Declared nullable but starts as an empty list; the category observer clears and refills it,
     * and selecting a resident clears it before the new fetch.
     */
    var observationsCatagoryList: MutableList<ObservationsCatagory>? =
        mutableListOf()

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var mainViewModel: MainViewModel
    /**
     * Scoped to the activity, not this fragment, so the resident ID, images list and category
     * state survive fragment replacement and are visible to any other fragment that asks the same
     * activity for this view model.
     */
    lateinit var observationsViewModel: ObservationsViewModel
    private lateinit var homeViewModel: HomeViewModel


    // Look-up values of a sub-category's spinner (observation/getLookuptableValues)
    override fun onSpinnerAPICall(transactionID: String) {
        observationsViewModel.fetchObservationCatagorySubList(transactionID)
    }


    lateinit var layout: LinearLayout
    lateinit var lay_badge: RelativeLayout
    lateinit var image1: ImageView
    lateinit var image2: ImageView
    lateinit var tv_age: TextView
    lateinit var tvnnoobservationsfound: TextView
    lateinit var frameMultiLog: FrameLayout
    lateinit var rlSingleLog: RelativeLayout

    /**
     * Stays null until showAllResidentsDialog inflates the picker; the residents observer's
     * isOnClick branch dereferences it with !!.
     */
    var allResidentsGridView: GridView? = null

    lateinit var ObservatoionGridProgressBar: ProgressBar
    private var allResidentsProgressDialog: ProgressBar? = null

    /**
     * One ObservationModel per resident in the enquiry response, rebuilt by the residents observer
     * and shown first whenever the picker opens.
     */
    var allResidentsListItems = mutableListOf<ObservationModel>()
    /**
     * Subset of residents whose allocatedUserId equals the logged-in user, built in the same loop
     * as filterAllocatedResidents.
     */
    var allocatedResidentsListItems = mutableListOf<ObservationModel>()
    /**
     * Residents of the floor chosen in the picker's spinner, rebuilt on every selection.
     */
    var floorWiseResidentsListItems = mutableListOf<ObservationModel>()
    /**
     * Whichever list is currently bound to the picker grid; itemClicked reads it to turn a grid
     * position into an enquiry ID.
     */
    private var shownResidentsListItems = mutableListOf<ObservationModel>()
    var residentsFloorList = mutableListOf<ResidentsFloorList>()
    /**
     * Created on first use, when the loading observer first needs it.
     */
    private val customProgressDialog: CustomProgressDialog by lazy { CustomProgressDialog() }


    lateinit var carehomeid: String
    /**
     * Holds the resident-picker dialog so that itemClicked and itemClickedallocated can dismiss it
     * once a resident is chosen.
     */
    private var exitAlertDialog: AlertDialog? = null
    /**
     * Holds the cancel-changes dialog so that a second call can dismiss the first one before
     * showing another.
     */
    private var exitDialog: AlertDialog? = null

    /**
     * Request codes that onActivityResult checks for camera and gallery results; crop results use
     * the cropping library's own code.
     */
    private val CAMERA_IMAGE_CAPTURE = 1
    private val GALLERY_IMAGE_CAPTURE = 2
    /**
     * The camera branch of onActivityResult runs only when this is non-null; the gallery branch
     * sets it to a timestamped name.
     */
    private var imageFileName: String? = null
    var imageUri: Uri? = null
    private var observationImageAdapter: ObservationsImagesAdapter? = null

    private var isBottomPopUpCancelable = true
    /**
     * Last grid position picked in the picker, or -1 for none; pull-to-refresh replays it, and
     * both click handlers do nothing for -1.
     */
    var selectedPosition = -1
    /**
     * Tells pull-to-refresh which click handler to replay: true after an allocated-list pick,
     * false after an all-residents pick.
     */
    var isAllocated = true

    /**
     * Lets the first spinner callback keep the all-residents list on screen instead of the first
     * floor; it is a fragment field, so only the first picker opened by this instance gets that
     * treatment.
     */
    private var isFirstTime: Boolean? = true
    /**
     * When true, the residents observer rebinds the open picker's grid; otherwise it opens a fresh
     * picker dialog.
     */
    var isOnClick: Boolean? = false

    @Inject
    lateinit var preferences: Preferences

    /**
     * Raw enquiry entries parallel to allocatedResidentsListItems index for index, so
     * itemClickedallocated can index it directly with a grid position.
     */
    var filterAllocatedResidents = mutableListOf<HomeEnquiryList>()

    var isAllocted: Boolean? = false

    /**
     * The order matters: inflate, bind views, get the shared view models, reset stale shared
     * values, then register observers that immediately receive the current LiveData values.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_observations, container, false)

        firebaseAnalytics = Firebase.analytics
        initViews(view)

        // activity!! throws if the fragment is not attached; all three view models come from the
        // same activity-scoped provider.
        observationsViewModel = ViewModelProvider(activity!!, viewModelFactory)[ObservationsViewModel::class.java]
        mainViewModel = ViewModelProvider(activity!!, viewModelFactory)[MainViewModel::class.java]
        homeViewModel = ViewModelProvider(activity!!, viewModelFactory)[HomeViewModel::class.java]
        // In add-new-observation mode the resident name cannot be tapped, so the resident cannot
        // be switched there.
        tv_ObservationResidentName.isEnabled = observationsViewModel.isAddNewObservationActivity.not()
        // Resetting to null makes the category observer fire first with an empty value, which
        // hides the new-observation button, shows the no-data text and runs loadItems on an empty
        // list until fresh categories arrive.
        observationsViewModel.observationsCatagoryResponse.value = null
        observationsViewModel.isEnabled.value = false

        // The adapter is given the view model's imagesList; uploadImage and removeImage change
        // that list and then notify this adapter.
        observationImageAdapter = ObservationsImagesAdapter(
            requireContext(), observationsViewModel.imagesList,
            this
        )

        // Arguments must be set, as newInstance does; with a null bundle the !! throws.
        if (arguments?.containsKey("Key")!!) {
            // getString returns null for an absent key and the cast to String then throws; the
            // empty catch swallows it. For example, if Key is present but Key1 is absent,
            // residantid is updated while categoryid keeps its previous value.
            try {
                observationsViewModel.residantid = arguments?.getString("Key") as String
                observationsViewModel.categoryid = arguments?.getString("Key1") as String
            } catch (e: Throwable) {

            }

            // Starts the resident-specific fetches; their results arrive later through the
            // observers registered below, not as return values.
            observationsViewModel.fetchOrderDetail()
            observationsViewModel.getIncidentData()
            observationsViewModel.fetchObservationIcons()
            observationsViewModel.fetchOfferedFoodDetails()
            observationsViewModel.fetchOfferedFluidDetails()

            observationsViewModel.residantName = arguments?.getString("ResidentName")
            observationsViewModel.residantAge = arguments?.getString("ResidentAge")
            observationsViewModel.profilePic = arguments?.getString("ProfilePic")

            // newInstance stores no gender when given null, so getInt falls back to -1 here.
            observationsViewModel.residentGender = arguments?.getInt("ResidentGender", -1)

            // With no resident ID there is nothing to schedule, so the approved enquiry list is
            // fetched instead; its observer, with isOnClick false, opens the resident picker.
            if (observationsViewModel.residantid.trim().isNotEmpty()) {
                observationsViewModel.fetchObservationScheduleList(observationsViewModel.residantid)
            } else {
                ObservatoionGridProgressBar.visibility = View.GONE
                observationsViewModel.fetchCareHomeApprovedEnquiryList()
            }

            // residantName!! requires a non-null name whenever Key is present, although
            // newInstance accepts a nullable name.
            if (observationsViewModel.residantName!!.trim().isNotEmpty()) {
                tv_ObservationResidentName.text = "" + observationsViewModel.residantName
            }

            // The image URL is the base returned by getResidentProfilePic followed by the stored
            // file name; ic_profile shows while loading and on failure.
            Glide.with(requireActivity())
                .load(getResidentProfilePic() + observationsViewModel.profilePic)
                .placeholder(R.drawable.ic_profile)
                .circleCrop()
                .error(R.drawable.ic_profile)
                .into(img_residentProfile)

            tv_age.text = observationsViewModel.residantAge

        }

        observationsViewModel.saveObservationResponse.observe(viewLifecycleOwner) {
            it?.let {
                // Cleared once handled, so the next log screen does not replay this save
                observationsViewModel.saveObservationResponse.value = null
                // recordingID may arrive as a Double or an Int, and both become an Int for
                // obsResponseWork, for example 57.0 becomes 57. Any other type, including null,
                // skips image upload and the incident prompt and goes straight to finish-or-home.
                when (it.recordingID) {
                    is Double -> {
                        obsResponseWork((it.recordingID).toInt())
                    }
                    is Int -> {
                        obsResponseWork(it.recordingID)
                    }

                    else -> {
                        mainViewModel.residantid = observationsViewModel.residantid
                        mainViewModel.profilePic = observationsViewModel.profilePic
                        if (observationsViewModel.isAddNewObservationActivity) {
                            // Result code 101 tells the launching activity that a log was saved
                            // before this activity closes.
                            requireActivity().setResult(101)
                            requireActivity().finish()
                        } else {
                            // Outside add-new mode the screen stays open and only the shared
                            // MainViewModel flag is raised.
                            mainViewModel.highlightHomeFromLog.value = true
                        }
                    }
                }

            }
        }

        // ordDtl is cleared first, so a failed or empty response leaves no order details from a
        // previous resident.
        observationsViewModel.residentOrderResponse.observe(viewLifecycleOwner) {
            observationsViewModel.ordDtl.clear()
            if (it != null && it.status == true) {
                if (it.data != null) {
                    observationsViewModel.ordDtl = it.data!!.OrdDtl
                }

            }
        }

        // Each icons response resets the food and fluid selections, so a newly loaded resident
        // starts without the previous resident's choices.
        observationsViewModel.observationsIconsResponse.observe(viewLifecycleOwner) {
            observationsViewModel.foodSpinner = null
            observationsViewModel.fluidSpinner = null
            observationsViewModel.foodRecordingId = null
            observationsViewModel.fluidRecordingId = null
            observationsViewModel.fluidDetail = null
        }

        // Clearing the value first stops a second observer registration from relaunching the
        // incident screen.
        observationsViewModel.saveIncidentObservationResponse.observe(viewLifecycleOwner) {
            it?.let { incidentId ->
                observationsViewModel.saveIncidentObservationResponse.value = null
                // The incident screen is started from the activity with request code 1128, so its
                // result goes to the activity's onActivityResult, not to this fragment's.
                requireActivity().startActivityForResult(
                    Intent(requireContext(), LogIncidentActivity::class.java).putExtra("INCIDENT_LOG_ID", incidentId),
                    1128
                )
            }
        }

        // A failed incident save still ends the flow by returning home.
        observationsViewModel.saveIncidentError.observe(viewLifecycleOwner) {
            it?.let {
                observationsViewModel.saveIncidentError.value = null
                mainViewModel.highlightHomeFromLog.value = true
            }
        }

        // Only a true response is consumed and leads home; a false value stays in the LiveData.
        observationsViewModel.saveIncidentCommentResponse.observe(viewLifecycleOwner) {
            it?.let {
                if (it) {
                    observationsViewModel.saveIncidentCommentResponse.value = null
                    mainViewModel.highlightHomeFromLog.value = true
                }
            }
        }

        // Copies the response into the local list, switches the empty or filled layout, auto-opens
        // any preselected category, and then rebuilds the grid in every case.
        observationsViewModel.observationsCatagoryResponse.observe(viewLifecycleOwner) {
            observationsCatagoryList!!.clear()

            if (!it.isNullOrEmpty()) {
                for (responsedata in it) {
                    observationsCatagoryList!!.add(responsedata)
                }

                btn_NewObservation.visibility = View.VISIBLE
                tvnnoobservationsfound.visibility = View.INVISIBLE
                layout.visibility = View.VISIBLE

                // Runs before loadItems, so a category passed in the arguments opens its dialog as
                // soon as categories arrive.
                loadCategories()

            } else {
                btn_NewObservation.visibility = View.INVISIBLE
                tvnnoobservationsfound.visibility = View.VISIBLE
                layout.visibility = View.INVISIBLE
            }
            // Runs for empty responses too, which clears observerItems and the pager.
            loadItems()
        }

        // Fires after the photo upload that obsResponseWork started, and finishes the flow the way
        // obsResponseWork does when there are no images.
        observationsViewModel.profileUploadSuccess.observe(viewLifecycleOwner) {
            it?.let {
                Toast.makeText(context, it.message.toString(), Toast.LENGTH_LONG).show()
                observationsViewModel.profileUploadSuccess.value = null
                mainViewModel.residantid = observationsViewModel.residantid
                mainViewModel.profilePic = observationsViewModel.profilePic
                if (observationsViewModel.isAddNewObservationActivity) {
                    requireActivity().setResult(101)
                    requireActivity().finish()
                } else {

                    // Unlike obsResponseWork, this branch does not check that the ID is positive;
                    // it uses the recordingID string that obsResponseWork stored before the
                    // upload.
                    if (observationsViewModel.subCategoryTransactionalId == "32" ||
                        observationsViewModel.subCategoryTransactionalId == "82"
                    ) {
                        saveIncidentLogConfirmation(observationsViewModel.recordingID)
                    } else {
                        mainViewModel.highlightHomeFromLog.value = true
                    }
                }
            }
        }

        // After showing the message, the cancel-changes dialog is opened through
        // validateLogBottomPopUpClose.
        observationsViewModel.successMsg.observe(viewLifecycleOwner) {
            it?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                // The message is cleared after the dialog opens, so a later observer registration
                // does not show it again.
                validateLogBottomPopUpClose()
                observationsViewModel.successMsg.value = null
            }
        }

        observationsViewModel.errorMessage.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }

        observationsViewModel.internetStatus.observe(viewLifecycleOwner) {
            if (!it) {
                Toast.makeText(
                    requireContext(),
                    R.string.NoInternetConnection,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // A single dialog instance is shown or dismissed, so repeated VISIBLE values reuse the
        // same dialog.
        observationsViewModel.loadingVisibility.observe(viewLifecycleOwner) {
            if (it == ProgressVisibility.VISIBLE) {
                customProgressDialog.show(context!!)
            } else {
                customProgressDialog.dismiss()
            }

        }

        // Rebuilds all three resident collections from scratch. For example, three residents of
        // whom one has allocatedUserId equal to the logged-in user give allResidentsListItems
        // three entries, allocatedResidentsListItems one and filterAllocatedResidents one.
        observationsViewModel.residentsEnquiryResponse.observe(viewLifecycleOwner) {
            it?.let {
                allResidentsListItems.clear()
                allocatedResidentsListItems.clear()
                filterAllocatedResidents.clear()
                val responseList = mutableListOf<HomeEnquiryList>()
                responseList.addAll(it)
                // A private copy, so later changes to the LiveData's list do not shift the indices
                // that itemClicked looks up.
                residentsEnquiryResponse = responseList
                for (data in residentsEnquiryResponse) {
                    // loginUserID is converted with toInt for every resident, so a non-numeric ID
                    // throws here.
                    if (data.allocatedUserId == observationsViewModel.loginUserID.toInt()) {
                        allocatedResidentsListItems.add(
                            ObservationModel(
                                R.drawable.ic_baseline_person,
                                data.fullName,
                                data.enquiryID,
                                data.profilePic
                            )

                        )

                        filterAllocatedResidents.add(data)
                    }
                    allResidentsListItems.add(
                        ObservationModel(
                            R.drawable.ic_baseline_person,
                            data.fullName,
                            data.enquiryID,
                            data.profilePic
                        )
                    )
                }


                // Either refreshes the open picker's grid or opens a new picker with the floor
                // list held by HomeViewModel.
                if (isOnClick == true) {
                    showSelectedGridView(allResidentsListItems, allResidentsGridView!!)
                } else {
                    showAllResidentsDialog(homeViewModel.floorList)
                }
                // Setting null afterwards stops a revisit from reopening the picker; that null
                // emission is ignored by the let above.
                observationsViewModel.residentsEnquiryResponse.value = null
            }

        }


        //pullrefresh

        swRefreshObservation.isEnabled = false

        // Refresh repeats the last resident pick, which refetches that resident's data; the
        // spinner is stopped at once because progress shows in the dialog. With selectedPosition
        // at -1, neither handler does anything.
        swRefreshObservation.setOnRefreshListener {
            swRefreshObservation.isRefreshing = false
            if (isAllocated) {
                itemClickedallocated(selectedPosition)
            } else {
                itemClicked(selectedPosition)
            }

        }

        //firebase analytics

        firebaseAnalytics.logEvent("Observations") {
            // The event carries the logged-in user ID and the care-home ID from the view model.
            param("userId", observationsViewModel.loginUserID)
            param("careHomeID", observationsViewModel.careHomeId())

        }

        return view
    }


    /**
     * Removes observers from residentRecordingOrderResponse when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception here, including viewLifecycleOwner being unavailable, is logged and
            // not rethrown.
            observationsViewModel.residentRecordingOrderResponse.removeObservers(viewLifecycleOwner)
        } catch (e: Exception) {
            Log.e("Error", e.toString())
        }

    }


    /**
     * Auto-opens the dialog for a category passed through the arguments, where categoryid names a
     * sub-category item. For example, if categoryid matches the third sub-item of some category,
     * selectedObservationSubCatPosition becomes 2 and that parent category's dialog opens. An
     * empty or null categoryid does nothing, which is why tapping the resident name clears it.
     */
    private fun loadCategories() {

        if (observationsViewModel.categoryid!=null) {
            if (observationsViewModel.categoryid!!.trim().isNotEmpty()) {
                observationsCatagoryList?.let {

                    for (responseItem in it) {
                        for (item in responseItem.subCategoryDetailsList ?: emptyList()) {
                            // Every match opens a dialog, and each call removes the earlier dialog
                            // with the same tag, so with duplicate IDs the last match is the one
                            // left showing.
                            if (item.observationID == observationsViewModel.categoryid) {
                                val observationModel = ObservationModel(
                                    0,
                                    responseItem.observationCategoryName,
                                    responseItem.observationCategoryID,
                                    ""
                                )
                                // indexOf finds the first element equal to item, which is the
                                // match unless the list holds equal duplicates.
                                observationsViewModel.selectedObservationSubCatPosition =
                                    responseItem.subCategoryDetailsList?.indexOf(item) ?: -1
                                showGridItemBottomSheetDialog(observationModel, false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A negative ID discards pending photos and queues AUTO_SYNC work; because the list is then
     * empty, the flow falls into the no-image branch, and the incident prompt needs an ID above
     * zero. For example, -3 goes straight to finish or home, while 40 with two photos stores "40"
     * and uploads them.
     */
    private fun obsResponseWork(id: Int) {
        if (id < 0) {
            observationsViewModel.imagesList.clear()
            registerPeriodicWorkRequest()
        }

        // With photos attached, navigation waits for the upload, which reports back through
        // profileUploadSuccess.
        if (observationsViewModel.imagesList.size > 0) {
            observationsViewModel.recordingID = id.toString()
            PostImgesService(id, observationsViewModel.residantid.toInt())

        } else {
            mainViewModel.residantid = observationsViewModel.residantid
            mainViewModel.profilePic = observationsViewModel.profilePic
            // The selected resident and picture are copied into MainViewModel before leaving, as
            // the other save paths do.
            if (observationsViewModel.isAddNewObservationActivity) {
                requireActivity().setResult(101)
                requireActivity().finish()
            } else {
                // transactional ids 32 and 82 offer to log the saved observation as an incident
                if ((observationsViewModel.subCategoryTransactionalId == "32" && id > 0) ||
                    (observationsViewModel.subCategoryTransactionalId == "82" && id > 0)
                ) {
                    saveIncidentLogConfirmation(id.toString())
                } else {
                    mainViewModel.highlightHomeFromLog.value = true
                }

            }
        }
    }


    /**
     * Rebuilds observerItems from the category list, skipping "Other - Historical", with an icon
     * picked by name. It then refreshes the header and status badge, rebuilds the pager, and
     * publishes the filtered list to the multi-category fragment. observerItems!! requires the
     * view model to hold a non-null list.
     */
    private fun loadItems() {
        image1.visibility = View.INVISIBLE
        image2.visibility = View.INVISIBLE
        tv_age.visibility = View.VISIBLE
        // Cleared first, so categories from an earlier resident never mix with the new ones.
        observationsViewModel.observerItems!!.clear()

        observationsCatagoryList?.let {
            for (item in it) {
                item.observationCategoryName?.let { categoryName ->
                    if (item.observationCategoryName != "Other - Historical") {
                        observationsViewModel.observerItems?.add(
                            ObservationModel(
                                getDrawableBasedOnString(categoryName),
                                item.observationCategoryName,
                                item.observationCategoryID,
                                ""
                            )
                        )
                    }
                }
            }
        }
        observationsCatagoryList?.let {

            if (it.size > 0) {
                tv_ObservationResidentName.text = checkIfNotNull(observationsViewModel.residantName)
                tv_age.text = checkIfNotNull(observationsViewModel.residantAge)
                // The resident's status is read from the first category entry. A residentStatusID
                // of 2 shows "H" and 7 shows "O", any other ID hides the badge, and the tint is
                // set whenever the status text is non-empty.
                if (it[0].residentStatus.isNullOrEmpty()) {

                    lay_badge.visibility = View.GONE

                } else {
                    view!!.findViewById<CircleImageView>(R.id.circle_ImageView).backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.nhscolor
                            )
                        )

                    if (it[0].residentStatusID == 2) {


                        view!!.findViewById<TextView>(R.id.imgoverdue).text = "H"

                        lay_badge.visibility = View.VISIBLE
                    } else if (it[0].residentStatusID == 7) {

                        view!!.findViewById<TextView>(R.id.imgoverdue).text = "O"
                        lay_badge.visibility = View.VISIBLE
                    } else {
                        lay_badge.visibility = View.GONE
                    }

                }
            }
        }


        setupPager(customPagerAdapter)


        // The same "Other - Historical" filter as above, kept as ObservationsCatagory objects for
        // the multi-category log.
        val list = mutableListOf<ObservationsCatagory>()
        observationsCatagoryList!!.forEach {
            it.observationCategoryName?.let { name ->
                if (it.observationCategoryName != "Other - Historical") {
                    list.add(it)
                }
            }
        }
        // updateMultiCategoryFrag is raised after the list is assigned, so observers of the flag
        // read the new list.
        observationsViewModel.observationCategoryList = list
        observationsViewModel.updateMultiCategoryFrag.value = true
    }

    /**
     * Splits observerItems into pages of twelve. For example, 27 items give page 0 with items 0 to
     * 11, page 1 with 12 to 23 and page 2 with 24 to 26, and the tabs show because 27 is above 12.
     * Exactly 12 items give one page with tabs hidden, and zero items give no pages.
     */
    private fun setupPager(customPagerAdapter: ObservationViewpagerAdapter) {
        // The map stays null while the adapter is emptied and refilled, and is set only after
        // every page fragment has been added.
        observationsViewModel.observationItemsMap = null
        customPagerAdapter.clear()
        viewPagerObservations.removeAllViews()
        viewPagerObservations.adapter = customPagerAdapter
        tablayoutObservations.setupWithViewPager(viewPagerObservations)

        // Tabs are pointless for a single page, so they show only above twelve items.
        if (observationsViewModel.observerItems!!.size <= 12) tablayoutObservations.visibility =
            View.GONE else tablayoutObservations.visibility = View.VISIBLE

        // twelve items per pager page
        var map = mutableMapOf<Int, ArrayList<ObservationModel>>()
        // index / 12 is the page number, so items 0 to 11 go to page 0 and item 12 starts page 1.
        observationsViewModel.observerItems?.forEachIndexed { index, observationModel ->
            var list = map.getOrPut(index / 12) { ArrayList() }
            list.add(observationModel)
            map[index / 12] = list
        }


        // mutableMapOf keeps insertion order, so pages are added as 0, 1, 2 and so on.
        for (entry in map.keys) {
            val position = entry.toInt()


            // A page fragment gets only its page number and has to find its items in
            // observationItemsMap.
            val fragment = ViewPagerSupportingFragment().newInstance(position)!!
            customPagerAdapter.addFragment(fragment)
        }


        // Published only now, once every page fragment exists.
        observationsViewModel.observationItemsMap = map

        viewPagerObservations.adapter = customPagerAdapter
        tablayoutObservations.setupWithViewPager(viewPagerObservations)


    }


    /**
     * Names are matched exactly and case-sensitively, so "Communication" followed by a carriage
     * return needs its own entry; any name not listed gets ic_mask_group_135.
     */
    private fun getDrawableBasedOnString(s: String): Int {
        return when (s) {
            "Vitals" -> R.drawable.ic_doctor
            "Mobility" -> R.drawable.ic_warning_stroke_icon
            "Elimination" -> R.drawable.ic_bladder
            "Medication" -> R.drawable.ic_medicine_stroke_icon
            "Hydration & Nutrition" -> R.drawable.ic_fluid
            "Breathing" -> R.drawable.ic_breathe
            "Emotional Wellbeing" -> R.drawable.ic_emotional_wellbeing
            "Eating and Drinking / Malnutrition" -> R.drawable.ic_food_icon
            "Communication" -> R.drawable.ic_mask_group_134
            "Skin Care" -> R.drawable.ic_skin_stroke_icon
            "Pain" -> R.drawable.ic_pain_stroke_icon
            "Other - Historical" -> R.drawable.ic_other_historic
            "Consent / Capacity"-> R.drawable.ic_mask_group_134
            "Communication\r" -> R.drawable.ic_mask_group_134
            "Personal Care" -> R.drawable.ic_personal_hygiene_stroke_icon
            "Sleep" -> R.drawable.ic_sleep_stroke_icon
            "Activities" -> R.drawable.ic_activities
            "Bladder and Bowels" -> R.drawable.ic_group_233
            "Personal Hygiene / Oral Health"->R.drawable.ic_personal_hygiene_stroke_icon
            "Mobility / Falls"-> R.drawable.ic_warning_stroke_icon
            "Professional Support"-> R.drawable.ic_professional
            else -> R.drawable.ic_mask_group_135
        }
    }

    /**
     * Binds the views and hides the content until categories arrive; must run before the observers
     * in onCreateView, which touch these lateinit fields.
     */
    private fun initViews(view: View) {
        lay_badge = view.findViewById(R.id.lay_badge)
        img_residentProfile = view.findViewById(R.id.img_residentProfile)
        tvnnoobservationsfound = view.findViewById(R.id.tvnnoobservationsfound)
        image1 = view.findViewById(R.id.imgheart)
        image2 = view.findViewById(R.id.imgnurse)
        layout = view.findViewById(R.id.llView)
        frameMultiLog = view.findViewById(R.id.frame_multi_log)
        rlSingleLog = view.findViewById(R.id.rlSingleLog)
        tv_ObservationResidentName =
            view.findViewById(R.id.tv_ObservationResidentName)
        tv_age = view.findViewById(R.id.tvage)
        btn_NewObservation = view.findViewById(R.id.btn_NewObservation)
        ObservatoionGridProgressBar = view.findViewById(R.id.ObservatoionGridProgressBar)


        // Hidden until the category observer decides between the grid and the no-data text.
        image1.visibility = View.INVISIBLE
        image2.visibility = View.INVISIBLE
        tv_age.visibility = View.INVISIBLE
        layout.visibility = View.INVISIBLE

        btn_NewObservation.visibility = View.INVISIBLE
        btn_NewObservation.setOnClickListener(this)
        tv_ObservationResidentName.setOnClickListener(this)
        swRefreshObservation = view.findViewById(R.id.swRefreshObservation)

        viewPagerObservations = view.findViewById(R.id.viewPagerObservations)
        tablayoutObservations = view.findViewById(R.id.tablayoutObservations)
        // The pager adapter uses the activity's fragment manager, so page fragments belong to the
        // activity and not to this fragment's child manager.
        customPagerAdapter =
            ObservationViewpagerAdapter(requireActivity().supportFragmentManager)
    }


    /**
     * Opens the logging dialog for the category whose ID equals the model's observationID, falling
     * back to the first category. An empty category list makes get(0) throw. isAddNewObservation
     * is stored in the shared view model for the dialog to read.
     */
    fun showGridItemBottomSheetDialog(observationModel: ObservationModel, isAddNewObservation:Boolean) {
        // In loadItems and loadCategories the model's observationID holds a category ID, which is
        // why it is compared with observationCategoryID here.
        val selectedCategory = observationsCatagoryList?.firstOrNull { item ->
            item.observationCategoryID == observationModel.observationID
        } ?: observationsCatagoryList?.get(0)

        observationsViewModel.selectedObservationCat = selectedCategory
        observationsViewModel.isAddNewObservation = isAddNewObservation

        // Both tags are looked up before any transaction, so the removal below works on whatever
        // dialog was showing when this method started.
        val addObsFragment = activity?.supportFragmentManager!!.findFragmentByTag("ADD_OBS")
        val activityObsFragment = activity?.supportFragmentManager!!.findFragmentByTag("ACTIVITY_OBS")

        // Category ID 13 uses ActivityObsFragment under tag ACTIVITY_OBS; every other category
        // uses AddObservationDialogFragment under ADD_OBS. Any existing dialog of the same kind is
        // removed first, in a back-stacked transaction committed even when nothing was found.
        if (observationsViewModel.selectedObservationCat?.observationCategoryID == 13) {
            val transaction = activity?.supportFragmentManager!!.beginTransaction()
            if (activityObsFragment != null) {
                transaction.remove(activityObsFragment)
            }
            transaction.addToBackStack(null)
            transaction.commit()
        } else {
            val transaction = activity?.supportFragmentManager!!.beginTransaction()
            if (addObsFragment != null) {
                transaction.remove(addObsFragment)
            }
            transaction.addToBackStack(null)
            transaction.commit()
        }


        // The new dialog is shown after the removal commit, under the same tag that the next call
        // will search for.
        if (observationsViewModel.selectedObservationCat?.observationCategoryID == 13) {
            ActivityObsFragment.newInstance().show(
                requireActivity().supportFragmentManager,
                "ACTIVITY_OBS"
            )
        }else{
            AddObservationDialogFragment.newInstance().show(
                requireActivity().supportFragmentManager,
                "ADD_OBS"
            )
        }
    }

    /**
     * Only delegates to showExitConfirmDialog.
     */
    fun validateLogBottomPopUpClose() {
        showExitConfirmDialog()
    }

    /**
     * Keeps at most one cancel-changes dialog: any showing one is dismissed before a new one is
     * built and stored in exitDialog.
     */
    fun showExitConfirmDialog() {
        // exitDialog is only ever assigned non-null here, so after the let only its showing state
        // matters.
        exitDialog?.let {
            if (it.isShowing) {
                exitDialog!!.dismiss()
            }
        }
        val builder = AlertDialog.Builder(context!!).setCancelable(false)
        val cancelChangesView = LayoutInflater.from(context!!)
            .inflate(R.layout.dialog_cancel_changes, null, false)
        builder.setView(cancelChangesView)
        exitDialog = builder.create()
        exitDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exitDialog!!.show()
        val crossButtonImageView =
            cancelChangesView.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val yesButton = cancelChangesView.findViewById<AppCompatButton>(R.id.btnYes)
        val noButton = cancelChangesView.findViewById<AppCompatButton>(R.id.btnNo)
        noButton.setOnClickListener {
            exitDialog!!.dismiss()
        }
        crossButtonImageView.setOnClickListener {
            exitDialog!!.dismiss()
        }
        // Trace of a Yes tap: validateLogBottomPopUpClose dismisses the current dialog, then
        // builds and shows a new one and stores it in exitDialog. The dismiss() that follows
        // therefore closes that new dialog, and no dialog is left open.
        yesButton.setOnClickListener {
            isBottomPopUpCancelable = true
            validateLogBottomPopUpClose()
            exitDialog!!.dismiss()
        }
    }

    /**
     * data becomes the resident ID and data1 the category ID in onCreateView; the display fields
     * are optional strings.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            data: String,
            data1: String,
            residentName: String?,
            residentAge: String?,
            profilePic: String?,
            residentGender: Int?
        ): ObservationsFragment {
            val observationsFragment = ObservationsFragment()
            val bundle = Bundle()
            bundle.putString("Key", data)
            bundle.putString("Key1", data1)
            bundle.putString("ResidentName", residentName)
            bundle.putString("ResidentAge", residentAge)
            bundle.putString("ResidentAge", residentAge)
            bundle.putString("ProfilePic", profilePic)
            // Gender is stored only when present, so onCreateView reads the -1 default otherwise.
            if (residentGender != null) {
                bundle.putInt("ResidentGender", residentGender)
            }
            observationsFragment.arguments = bundle
            return observationsFragment
        }
    }

    /**
     * v!! assumes the click always comes with its view.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_ObservationResidentName -> {

                // Clearing categoryid stops the next category load from auto-opening a dialog for
                // the previous resident.
                observationsViewModel.categoryid = ""

                // When an observation is in progress, the user must confirm before switching. Yes
                // refetches the resident list, whose observer opens the picker, and all three
                // buttons leave isObservationSelect true.
                if (mainViewModel.isObservationSelect) {
                    val exitDialogView = LayoutInflater.from(context!!)
                        .inflate(R.layout.observation_exit_dialog, null, false)
                    val exitAlertDialog =
                        AlertDialog.Builder(context!!).setView(exitDialogView).setCancelable(false)
                            .show()
                    exitAlertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val dialogNameTextView =
                        exitDialogView.findViewById<TextView>(R.id.tv_exitDialog_title)
                    val yesButton =
                        exitDialogView.findViewById<AppCompatButton>(R.id.btn_exitDialog_yes)
                    val noButton =
                        exitDialogView.findViewById<AppCompatButton>(R.id.btn_exitDialog_no)

                    val cancleImageView = exitDialogView
                        .findViewById<ImageView>(R.id.img_cancelDialogClose)

                    // Name clicks stay disabled until the picker's dismiss listener turns them
                    // back on.
                    yesButton.setOnClickListener {
                        mainViewModel.isObservationSelect = true
                        observationsViewModel.fetchCareHomeApprovedEnquiryList()
                        tv_ObservationResidentName.isClickable = false
                        exitAlertDialog.dismiss()
                    }
                    noButton.setOnClickListener {
                        mainViewModel.isObservationSelect = true
                        exitAlertDialog.dismiss()
                    }
                    cancleImageView.setOnClickListener {
                        mainViewModel.isObservationSelect = true
                        exitAlertDialog.dismiss()
                    }

                } else {
                    // Without a selection in progress, the picker opens at once with the resident
                    // lists already loaded, without a refetch.
                    showAllResidentsDialog(homeViewModel.floorList)
                    tv_ObservationResidentName.isClickable = false
                }

            }

            // Switches to multi-log mode: it hides the single-log layout, resets the shared
            // multi-log notes, highlight flag and photos, and loads AddMultiCategoryLogFragment
            // into frame_multi_log on the activity's back stack.
            R.id.btn_NewObservation -> {
                if (observationsCatagoryList != null && !observationsCatagoryList!!.isNullOrEmpty()) {
                    rlSingleLog.visibility = View.GONE
                    frameMultiLog.visibility = View.VISIBLE
                    // multiLogVisible records in the shared view model which layout is showing.
                    observationsViewModel.multiLogVisible = true
                    val list = mutableListOf<ObservationsCatagory>()
                    observationsCatagoryList!!.forEach {
                        it.observationCategoryName?.let { name ->
                            if (it.observationCategoryName != "Other - Historical") {
                                list.add(it)
                            }
                        }
                    }
                    mainViewModel.isObservationSelect = true
                    observationsViewModel.observationCategoryList = list
                    observationsViewModel.multiObservationNotes = ""
                    observationsViewModel.multiObservationIsHighlight = false
                    observationsViewModel.imagesList.clear()

                    // Uses the activity's fragment manager, so Back pops this step off the
                    // activity's back stack.
                    val transaction = requireActivity().supportFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.frame_multi_log,
                        AddMultiCategoryLogFragment.newInstance(),
                        ""
                    )
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else {
                    // With no categories there is nothing to log, so the single-log layout stays
                    // and a toast explains why.
                    rlSingleLog.visibility = View.VISIBLE
                    frameMultiLog.visibility = View.GONE
                    observationsViewModel.multiLogVisible = false
                    Toast.makeText(
                        requireContext(), R.string.norecordsfound,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

    }

    /**
     * Builds the resident picker sized to half the screen; on a 1080 by 2160 display that is 540
     * by 1080. It binds the grid, the no-data label and the progress bar that showSelectedGridView
     * and the click handlers rely on, and shows every resident first.
     */
    private fun showAllResidentsDialog(response: List<ResidentsFloorList>) {
        val allResidentsDialogBuilder =
            AlertDialog.Builder(activity!! as Context).setCancelable(false)
        val allResidentsDialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.all_residents_dialog, null, false)
        allResidentsDialogBuilder.setView(allResidentsDialogView)
        exitAlertDialog = allResidentsDialogBuilder.create()
        // to make background transparent
        exitAlertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The metrics come from the activity's default display, so the dialog size follows the
        // full screen, not this fragment.
        val outMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(outMetrics)
        val width = outMetrics.widthPixels
        val height = outMetrics.heightPixels
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(exitAlertDialog!!.window!!.attributes)

        // to set height and width of dialog
        layoutParams.width = (width * 0.50f).toInt()
        // The attributes are copied from the window and written back before show().
        layoutParams.height = (height * 0.50f).toInt()
        exitAlertDialog!!.window!!.attributes = layoutParams
        // These fields are reassigned on every picker, so they always point at the latest dialog's
        // views.
        redidentsnodatafound =
            allResidentsDialogView.findViewById<TextView>(R.id.tvallresidantnodata)
        val closeImageView =
            allResidentsDialogView.findViewById<ImageView>(R.id.img_allResidentsDialog_close)
        allResidentsProgressDialog =
            allResidentsDialogView.findViewById(R.id.AllResidentsProgressDialog)
        allResidentsGridView = allResidentsDialogView.findViewById(R.id.allResidentsGridView)
        closeImageView.setOnClickListener {
            exitAlertDialog!!.dismiss()
        }

        val spinner = allResidentsDialogView.findViewById<Spinner>(R.id.spinnerFilter)
        spinner.adapter = SortByFloorSpinnerAdapter(
            context!!,
            response
        )

        // The picker opens on the all-residents list before any floor is chosen.
        showSelectedGridView(allResidentsListItems, allResidentsGridView!!)

        // filters the residents grid by the selected floor
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // response[position] assumes the spinner's items are the same list in the same order,
            // which holds because the adapter above is built from response.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                floorWiseResidentsListItems.clear()
                for (responseItem in response[position].residentsEnquiryResponse) {
                    floorWiseResidentsListItems.add(
                        ObservationModel(
                            R.drawable.ic_baseline_person,
                            responseItem.fullName,
                            responseItem.enquiryID,
                            responseItem.profilePic
                        )
                    )
                }
                // The spinner reports its initial selection without a tap; on the first such call
                // the floor list is replaced by a copy of all residents.
                if (isFirstTime == true) {
                    floorWiseResidentsListItems = allResidentsListItems.toMutableList()
                    isFirstTime = false
                }

                showSelectedGridView(floorWiseResidentsListItems, allResidentsGridView!!)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // If the picker closes with no categories loaded, no resident chosen and at least one
        // resident allocated to the user, the first allocated resident is loaded. Name clicks are
        // re-enabled in every case.
        exitAlertDialog!!.setOnDismissListener {

            // observerItems!! requires the view model to hold a non-null list.
            if (observationsViewModel.observerItems!!.size <= 0 && filterAllocatedResidents.size > 0) {

                if (observationsViewModel.residantid.trim().isEmpty()) {
                    val enq = filterAllocatedResidents[0]
                    observationsViewModel.observerItems?.clear()
                    observationsCatagoryList?.clear()
                    exitAlertDialog!!.dismiss()
                    observationsViewModel.fetchObservationScheduleList(enq.enquiryID.toString())
                    observationsViewModel.residantid = enq.enquiryID.toString()
                }
            }


            // Restores the tap that onClick disabled while the picker was open.
            tv_ObservationResidentName.isClickable = true

        }

        exitAlertDialog!!.show()

    }

    /**
     * Binds a new adapter over the given list, or shows the no-data label when it is empty. It
     * needs the label bound by showAllResidentsDialog, because reading the lateinit field earlier
     * throws.
     */
    fun showSelectedGridView(
        list: MutableList<ObservationModel>,
        allResidentsGridView: GridView
    ) {
        // Keeps a reference to the same list, not a copy, so later clears of that list affect
        // itemClicked's position lookup.
        shownResidentsListItems = list
        // A new adapter is created on every call rather than reusing the old one.
        if (list.size > 0) {
            redidentsnodatafound.visibility = View.GONE
            allResidentsGridView.visibility = View.VISIBLE
            val allResidentsAdapter = ObserverResidentsRecyclerAdapter(
                requireContext(),
                list,
                this
            )
            allResidentsGridView.adapter = allResidentsAdapter
            allResidentsAdapter.notifyDataSetChanged()

        } else {
            allResidentsGridView.visibility = View.GONE
            redidentsnodatafound.visibility = View.VISIBLE
        }
    }

    override fun itemClicked(position: Int) {

        // The grid position is mapped to the resident's index in residentsEnquiryResponse,
        // since the grid may show only one floor's residents.
        val residentIndex = shownResidentsListItems.getOrNull(position)?.let { shown ->
            residentsEnquiryResponse.indexOfFirst { it.enquiryID == shown.observationID }
        } ?: -1

        // When the shown resident is not found, the click changes nothing. For example, with the
        // grid showing only resident ID 9 and residentsEnquiryResponse holding IDs 4 and 9,
        // position 0 resolves to index 1.
        if (residentIndex != -1) {
            selectedPosition = position
            isAllocated = false
            val residentStatus = residentsEnquiryResponse[residentIndex]

            tv_ObservationResidentName.text =
                checkIfNotNull(residentsEnquiryResponse[residentIndex].fullName)
            tv_age.text = "Age " + checkIfNotNull(residentsEnquiryResponse[residentIndex].age)

            Glide.with(requireActivity())
                .load(getResidentProfilePic() + residentsEnquiryResponse[residentIndex].profilePic)
                .placeholder(R.drawable.ic_profile)
                .circleCrop()
                .error(R.drawable.ic_profile)
                .into(img_residentProfile)

            // Old categories are cleared before the picker closes and the new resident's schedule
            // is fetched, so the grid never mixes two residents.
            observationsViewModel.observerItems?.clear()
            observationsCatagoryList?.clear()
            exitAlertDialog!!.dismiss()
            observationsViewModel.fetchObservationScheduleList(residentsEnquiryResponse[residentIndex].enquiryID.toString())
            observationsViewModel.residantid = residentsEnquiryResponse[residentIndex].enquiryID.toString()
            observationsViewModel.residantName = residentsEnquiryResponse[residentIndex].fullName
            observationsViewModel.residantAge = residentsEnquiryResponse[residentIndex].age
            observationsViewModel.profilePic = residentsEnquiryResponse[residentIndex].profilePic
            observationsViewModel.residentGender = residentsEnquiryResponse[residentIndex].fK_LU_GenderID
            observationsViewModel.fetchOrderDetail()
            observationsViewModel.fetchObservationIcons()
            observationsViewModel.fetchOfferedFoodDetails()
            observationsViewModel.fetchOfferedFluidDetails()


            // The badge text is chosen by trimmed status text: "In Hospital – Active", with an en
            // dash, shows H, "Other" shows O, both with the nhscolor tint, and any other text
            // hides the badge.
            if (residentStatus.residentStatus.isNullOrEmpty()) {

                lay_badge.visibility = View.GONE

            } else {
                // The dash must match exactly; a plain hyphen counts as a different status and
                // hides the badge.
                if (residentStatus.residentStatus!!.trim()
                        .toString() == "In Hospital – Active"
                ) {

                    view!!.findViewById<TextView>(R.id.imgoverdue).text = "H"

                    view!!.findViewById<CircleImageView>(R.id.circle_ImageView).backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.nhscolor
                            )
                        )
                    lay_badge.visibility = View.VISIBLE
                } else if (residentStatus.residentStatus!!.trim()
                        .toString() == "Other"
                ) {


                    view!!.findViewById<TextView>(R.id.imgoverdue).text = "O"

                    view!!.findViewById<CircleImageView>(R.id.circle_ImageView).backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.nhscolor
                            )
                        )
                    lay_badge.visibility = View.VISIBLE
                } else {
                    lay_badge.visibility = View.GONE
                }
            }

        }

    }

    /**
     * The position indexes filterAllocatedResidents directly, since it runs parallel to
     * allocatedResidentsListItems; -1 is ignored, but any other out-of-range position throws.
     */
    override fun itemClickedallocated(position: Int) {

        if (position != -1) {
            selectedPosition = position

            isAllocated = true
           // This local holds a single resident and shadows the field of the same name for the
           // rest of the method.
           val  residentsEnquiryResponse = filterAllocatedResidents[position]

            tv_ObservationResidentName.text =
                checkIfNotNull(filterAllocatedResidents[position].fullName)
            tv_age.text = "Age " + checkIfNotNull(filterAllocatedResidents[position].age)

            // Only this lookup uses getOrNull; the lookups above would already have thrown for a
            // bad position.
            Glide.with(requireActivity())
                .load(getResidentProfilePic() + filterAllocatedResidents.getOrNull(position)?.profilePic)
                .placeholder(R.drawable.ic_profile)
                .circleCrop()
                .error(R.drawable.ic_profile)
                .into(img_residentProfile)

            observationsViewModel.observerItems?.clear()
            observationsCatagoryList?.clear()
            exitAlertDialog!!.dismiss()
            observationsViewModel.fetchObservationScheduleList(residentsEnquiryResponse.enquiryID.toString())
            observationsViewModel.residantid = residentsEnquiryResponse.enquiryID.toString()
            observationsViewModel.residantName = residentsEnquiryResponse.fullName
            observationsViewModel.residantAge = residentsEnquiryResponse.age
            observationsViewModel.profilePic = residentsEnquiryResponse.profilePic
            observationsViewModel.residentGender = residentsEnquiryResponse.fK_LU_GenderID
            observationsViewModel.fetchOrderDetail()
            observationsViewModel.fetchObservationIcons()
            observationsViewModel.fetchOfferedFoodDetails()
            observationsViewModel.fetchOfferedFluidDetails()



            // An empty or null status hides the badge; any other status shows it.
            if (residentsEnquiryResponse.residentStatus.isNullOrEmpty()) {

                lay_badge.visibility = View.GONE
            } else {
                // The badge becomes visible before the status is matched, so a status other than
                // the two handled below keeps it visible with whatever text and tint it last had.
                lay_badge.visibility = View.VISIBLE


                if (residentsEnquiryResponse.residentStatus!!.trim()
                        .toString() == "In Hospital – Active"
                ) {
                    view!!.findViewById<TextView>(R.id.imgoverdue).text = "H"

                    view!!.findViewById<CircleImageView>(R.id.circle_ImageView).backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.support3
                            )
                        )
                } else if (residentsEnquiryResponse.residentStatus!!.trim()
                        .toString() == "Other"
                ) {
                    view!!.findViewById<TextView>(R.id.imgoverdue).text = "O"

                    view!!.findViewById<CircleImageView>(R.id.circle_ImageView).backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.tertiary3
                            )
                        )
                }
            }

        }
    }

    /**
     * Sends both IDs as strings to the upload request; the outcome comes back through
     * profileUploadSuccess.
     */
    fun PostImgesService(recordingId: Int, enquiryId: Int) {
        observationsViewModel.uploadImageRequest(recordingId.toString(), enquiryId.toString())
    }

    /**
     * Adds the cropped file's path to the shared images list for display; the upload itself
     * happens after a save, in obsResponseWork.
     */
    private fun uploadImage(imageFilePath: String?) {
        imageFilePath?.let {
            observationsViewModel.imagesList.add(imageFilePath)
            observationImageAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Handles three results: a camera photo goes to cropping, a gallery pick is copied, compressed
     * and then cropped, and a successful crop adds the image path. Cancelled or failed camera and
     * gallery results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CAMERA_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // Camera results are dropped while imageFileName is null.
            if (imageFileName != null) {

                val ImageUri = imageUri

                // The name is a yyyyMMdd_HHmmss timestamp in the US locale followed by "_.png".
                val destinationFileName =
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + "_.png"
                val destinationUri = Uri.fromFile(
                    File(
                        ImageUtils.filePath(activity as Context, destinationFileName)
                    )
                )
                launchPhotoEditor(ImageUri, destinationUri)
            }
        } else if (requestCode == GALLERY_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK && data != null) {
            try {

                // Any exception from copying or reading the picked file is printed and the pick is
                // dropped.
                val ImageUri = data.data
                val destinationFileName =
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                val extension = ImageUri?.scheme
                imageFileName = "$destinationFileName" + "_.png"
                // Copies the picked content into a File so that Compressor can work on a path.
                val file = FileUtil.from(requireContext(), ImageUri)
                val appContext = requireContext().applicationContext
                // GlobalScope outlives the fragment, so the application context is captured
                // beforehand.
                GlobalScope.launch(Dispatchers.Main) {
                    val compressed = Compressor.compress(appContext, file, Dispatchers.Main)
                    val compressedUri = Uri.fromFile(compressed)
                    // The crop screen starts only if the fragment is still attached, since
                    // launchPhotoEditor needs a non-null context.
                    if (isAdded) {
                        launchPhotoEditor(ImageUri, compressedUri)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && data != null) {
            Log.e("CropResponseCalled", "$requestCode, $resultCode")
            // The crop result's URI path is what goes into imagesList.
            val result = CropImage.getActivityResult(data)
            // Other result codes, such as a cancelled crop, are ignored.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    try {
                        uploadImage(result.uri.path)
                        Log.e("Got ImageURL", result.uri.path.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                    val error = result.error
                    error.printStackTrace()
                }
            }

        }

    }

    /**
     * Starts the cropping screen with an empty title, a "Done" button, output quality 90 and
     * auto-zoom. The fragment is passed in so that the crop result returns to this fragment's
     * onActivityResult.
     */
    private fun launchPhotoEditor(sourceUri: Uri?, destinationUri: Uri) {
        CropImage.activity(sourceUri)
            .setActivityTitle("")
            .setCropMenuCropButtonTitle("Done")
            .setOutputCompressQuality(90)
            .setAutoZoomEnabled(true)
            .start(getContext()!!, this@ObservationsFragment)
    }

    /**
     * An out-of-range position throws inside removeAt, which the empty catch swallows, leaving the
     * list unchanged.
     */
    override fun removeImage(position: Int) {
        try {
            observationsViewModel.imagesList.removeAt(position)
            observationImageAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {

        }
    }

    /**
     * Moves the multi-log container to the notes step on the back stack, so Back returns to the
     * category step.
     */
    override fun onChangeFragment() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.frame_multi_log,
            AddMultiCategoryLogNotesFragment.newInstance(),
            ""
        )
        transaction.addToBackStack(null)
        transaction.commit()
    }



    /**
     * The dialog cannot be cancelled, so the user must choose. Yes asks the view model to create
     * an incident, whose ID observer opens the incident screen; No moves on to the comment dialog;
     * the close icon returns home.
     */
    private fun saveIncidentLogConfirmation(recordingid: String) {

        val saveIncidentComment =
            AlertDialog.Builder(requireContext()).setCancelable(false)
        val bottomSheet = LayoutInflater.from(requireContext())
            .inflate(R.layout.cancle_dialog, null, false)
        saveIncidentComment.setView(bottomSheet)
        val exitDialog = saveIncidentComment.create()
        exitDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val dialogNameTextView = bottomSheet.findViewById<TextView>(R.id.tv_exitDialog_title)
        val yesButton = bottomSheet.findViewById<AppCompatButton>(R.id.btn_exitDialog_yes)
        val noButton = bottomSheet.findViewById<AppCompatButton>(R.id.btn_exitDialog_no)
        val cancleImageView = bottomSheet.findViewById<ImageView>(R.id.img_cancelDialogClose)
        dialogNameTextView.text = "Would you like to log this observation as an Incident?"
        // The view model receives the resident ID together with the recording ID of the saved
        // observation.
        yesButton.setOnClickListener {
            observationsViewModel.saveIncidentObservation(
                observationsViewModel.residantid, recordingid
            )
            exitDialog.dismiss()
        }
        // This dialog is dismissed before the comment dialog is built, so only one is on screen.
        noButton.setOnClickListener {
            exitDialog.dismiss()
            saveIncidentComment(recordingid)
        }
        // Closing skips both the incident and the comment and returns home.
        cancleImageView.setOnClickListener {
            mainViewModel.highlightHomeFromLog.value = true
            exitDialog.dismiss()
        }
        exitDialog.show()
    }

    /**
     * Queues one AUTO_SYNC_WORK run of AutoSyncWorker that waits for a network connection; REPLACE
     * cancels any pending run of the same name, so at most one is queued.
     */
    private fun registerPeriodicWorkRequest() {

        val constraints: Constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val saveRequest: WorkRequest =
            OneTimeWorkRequest.Builder(AutoSyncWorker::class.java)
                .addTag("AUTO_SYNC")
                .setConstraints(constraints)
                .build()
        val workRequest = saveRequest as OneTimeWorkRequest

        // The cast only narrows the declared type; the request was built by
        // OneTimeWorkRequest.Builder.
        WorkManager.getInstance(requireContext()).enqueueUniqueWork(
            "AUTO_SYNC_WORK",
            ExistingWorkPolicy.REPLACE, workRequest
        )
    }

    /**
     * Asks for a comment on the saved observation. An empty field only shows a toast and keeps the
     * dialog open; otherwise the comment is sent, and a true response in the observer returns
     * home.
     */
    private fun saveIncidentComment(recordingid: String) {

        val saveIncidentComment =
            AlertDialog.Builder(requireContext()).setCancelable(false)
        val bottomSheet = LayoutInflater.from(requireContext())
            .inflate(R.layout.comment_dialog, null, false)
        saveIncidentComment.setCancelable(false)
        saveIncidentComment.setView(bottomSheet)
        val exitDialog = saveIncidentComment.create()
        exitDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val commentEdittext = bottomSheet.findViewById<TextView>(R.id.etComment)
        val sendComment = bottomSheet.findViewById<AppCompatButton>(R.id.btn_save_comment)

        sendComment.setOnClickListener {

            // Checks only for emptiness, so a comment of spaces alone is accepted.
            if (commentEdittext.text.isNotEmpty()) {
                observationsViewModel.saveIncidentComment(
                    observationsViewModel.residantid, recordingid, commentEdittext.text.toString()
                )
                exitDialog.dismiss()
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_log_Observation),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        exitDialog.show()
    }


}
