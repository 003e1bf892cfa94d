/*
 * Presents a full-screen dialog form for logging an activity: name, date, start time, location
 * details, who delivers it, participating residents, and either one shared note or per-resident
 * comments, purposes and images. It observes the activity-scoped HomeDiaryViewModel for staff,
 * contacts, residents, the 15-day history and existing-activity lookups, and choosing a minute
 * once a date and hour are known starts a lookup for that slot. A chosen record flows through
 * changeViewActivity or changeViewActivity1, which fill the fields and may lock them. Resident
 * rows keep their comment field, purpose spinner and image adapter at one shared index in three
 * parallel lists. Saving validates the form, builds the request and hands it to the view model.
 */
package com.welrolor.carer.ui.fragments

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.theartofdev.edmodo.cropper.CropImage
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.Activities15DayModel
import com.welrolor.carer.model.ActivitiesData
import com.welrolor.carer.model.ActivitiesDiaryResponse
import com.welrolor.carer.model.ActivityDetails
import com.welrolor.carer.model.BodyMapObsModel
import com.welrolor.carer.model.ContactDetails
import com.welrolor.carer.model.ContactDetailsResponse
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ReqDiaryExsitingModel
import com.welrolor.carer.model.ResidentsModel
import com.welrolor.carer.model.SaveObservationRecordingRequest
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.ObservationActivityImagesAdapter
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.ResidentAdapterV2
import com.welrolor.carer.ui.adapter.StaffAdapter
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel
import com.welrolor.carer.utils.ConvertDateTime1
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.FileUtil
import com.welrolor.carer.utils.ImageUtils
import com.welrolor.carer.utils.Permissions
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.checkMonth
import com.welrolor.carer.utils.getBool
import com.welrolor.carer.utils.getObservationNotesTextView
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment
import id.zelory.compressor.Compressor
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Dialog for recording an observation activity: it holds the shared state of the
 * activity form, its injected dependencies, and the dialog window setup.
 */
class ActivityObsFragment1: DaggerDialogFragment(), HasAndroidInjector, ObservationsImagesAdapter.clickListner {

    /**
     * Shows the chosen date as dd/MM/yyyy. Validation only checks that it is non-empty, and the
     * save request sends this displayed text as the activity date, not checkDateFormat.
     */
    private lateinit var activityDate: TextView
     private lateinit var startHourSpinner: AppCompatSpinner
     private lateinit var startMinSpinner: AppCompatSpinner
     private lateinit var etDetails: EditText
     private lateinit var ivInfo: ImageView
    private lateinit var ivActivityInfo: ImageView
    private lateinit var btnSave: Button
    private lateinit var addObserverClose: ImageView
    /**
     * Used once in onCreateView to get HomeDiaryViewModel from the hosting activity's
     * ViewModelProvider, so its LiveData values outlive this dialog and reach the next instance
     * that observes them.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var preferences: Preferences
    private lateinit var homeDiaryViewModel: HomeDiaryViewModel
    /**
     * Shared by the staff and the professional-contact pickers. loadStaffArrayAdapter and
     * loadContactArrayAdapter each replace it with a fresh adapter, so the delivery dialog lists
     * whichever was built last, and any selection held by the old adapter is dropped.
     */
    var arrayAdapter: StaffAdapter? = null
    /**
     * Built by loadResidentAdapter from residentsResponse. It stays null until residents arrive,
     * and resetAll sets it back to null. Several methods dereference it with !!, so those paths
     * need residents loaded.
     */
    var residentArrayAdapter: ResidentAdapterV2? = null
    /**
     * Shows imagesList, the images attached to the single shared note. It is created in
     * onCreateView before initView attaches it to the RecyclerView.
     */
    private var observationImageAdapter: ObservationsImagesAdapter? = null

    /**
     * Null for a new activity. It is set from a loaded record and sent first in ActivityDetails,
     * so a save after loading a record carries that record's id.
     */
    private var activityId:Int? = null
    /**
     * Assigned only when the 15-day call does not report the failure message. While it is null,
     * the info icon shows a toast instead of the list.
     */
    private var activities15Day: List<ActivitiesData>? = null

    /**
     * Tells which resident row the next picked image belongs to. imagePickerTypeDialog stores it
     * before the camera or gallery opens, and uploadImage reads it after cropping: null sends the
     * image to imagesList, and a number sends it to obsActivityImageAdapter at that index.
     */
    private var commentIndex:Int? = null


    /**
     * Date from the picker in year-month-day order, with the day not zero-padded, so day 7 ends in
     * -7. An empty value blocks the existing-activity lookup in the minute listener.
     * changeViewActivity empties it so that loading a record does not start a lookup.
     */
    private var checkDateFormat: String = ""
    /**
     * Date of a loaded record in yyyy-MM-dd. The minute listener copies it into checkDateFormat
     * when a lookup cannot run, so a later time change can look up against the record's date.
     * Picking a date or running a lookup clears it.
     */
    private var ActivitesDate : String? = null

    /**
     * Hour and minute text taken from R.array.hours and R.array.minutes; null means no choice.
     * Validation needs both, and the save and the lookup join them as "$startHour:$startMin".
     */
    private var startHour : String? = null
    private var startMin : String? = null
    /**
     * Escort, family and transportation answers share one scheme: null when the spinner is on
     * position 0, 1 for position 1, and 0 for any later position. At save, 1 becomes "true", 0
     * becomes "false" and null stays null.
     */
    private var escortRequiredId: Int? = null
    private var familyRequiredId: Int? = null
    private var transportationRequiredId: Int? = null
    /**
     * Creator kept from a loaded record when it is non-zero. When it is null, the save uses
     * preferences.loginUserID as creator.
     */
    private var createdByUserId: Int? = null
     private var modifiedByUserId = ""
     /**
      * Comma-joined enquiry ids of the chosen residents; empty means none. Its tokens drive the
      * per-resident rows in handleDynamicView. At save, its first token is sent as the recording's
      * resident and the whole string goes into ActivityDetails.
      */
     var usersAssignedIds = ""
     /**
      * First word of the location type entry. Only "Outside" shows the transport, escort and
      * family block, and the value is sent as it is in ActivityDetails.
      */
     var locationType = "Inside"

    private var contactDetails: ArrayList<ContactDetails>? = null

    /**
     * Paths of cropped images for the shared note, shown by observationImageAdapter and handed to
     * the view model at save.
     */
    var imagesList: MutableList<String> = ArrayList()
    /**
     * These three lists are parallel. handleDynamicView appends one image adapter, one comment
     * field and one purpose spinner per resident, in usersAssignedIds order, and every reset
     * clears all three together, so index i refers to the same resident in each.
     */
    private var obsActivityImageAdapter: MutableList<ObservationActivityImagesAdapter> = ArrayList()
    private var commentResidentVText: MutableList<EditText> = ArrayList()
    private var purposeValues: MutableList<AppCompatSpinner> = ArrayList()

    private lateinit var location: TextView
    private lateinit var locationLL: LinearLayout
    private lateinit var locationTypeSpinner: AppCompatSpinner

    private lateinit var lltv_activityname: TextInputLayout
    private lateinit var lltv_escortName: TextInputLayout
    private lateinit var lltv_location: TextInputLayout
    private lateinit var lltv_deliver: TextInputLayout

    private lateinit var residentCard: MaterialCardView
    /**
     * Holds R.id.staff_user, R.id.contacts, or null for the free-text option. It decides whether
     * staffIds, contactIds or the deliver text is saved, and whether the responsible code is "1",
     * "2" or "3".
     */
    var selectedRadioId: Int? = null
    private lateinit var tvDelivery: TextView
    private lateinit var deliveryGroup: RadioGroup
    private lateinit var delieveryCard: MaterialCardView

    private lateinit var activityName: TextView
    private lateinit var escortName: TextView
    private lateinit var escortNamell: LinearLayout
    private lateinit var escortR: AppCompatSpinner
    private lateinit var familyR: AppCompatSpinner
    private lateinit var transportationR: AppCompatSpinner
    private lateinit var deliver: TextView
    private lateinit var deliverll: LinearLayout
    private lateinit var transportationDetails: EditText
    private lateinit var transportationDetailsll: LinearLayout

    /**
     * Comma-joined ids chosen in the delivery picker. Only the one matching selectedRadioId is
     * saved, and switching radio options empties both.
     */
    private var staffIds : String? = null
    private var contactIds : String? = null
    /**
     * Residents last received from the view model; loadResidentAdapter rebuilds
     * residentArrayAdapter from this list.
     */
    private var residentsResponse: List<ResidentsModel>? = null


    private lateinit var et_gridItemBottomSheet_note: EditText
    private lateinit var cb_gridItemBottomSheet_Checkbox: CheckBox
    private lateinit var img_gridItemBottomSheet: ImageView

    private lateinit var rv_gridItemBottomSheet_Images: RecyclerView
    /**
     * FileProvider uri of the file the camera writes to. It becomes the crop source once the
     * camera returns.
     */
    var imageUri: Uri ? = null
    /**
     * Set by takeCameraPicture and by the gallery result. The camera result is only cropped while
     * this is non-null, and imagePickerTypeDialog, handleDynamicView and the reset paths null it.
     */
    private var imageFileName: String? = null

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Staff list with inactive members already removed by onStaffListLoaded.
     */
    private var staffDetailsData: StaffListDetails? = null
    /**
     * Created lazily on first use, then shown or dismissed by the loadingVisibility observer.
     */
    private  val customProgressDialog by lazy { CustomProgressDialog() }

    private lateinit var tvResidents: TextView
    private lateinit var llDynamicInputs: LinearLayoutCompat
    private lateinit var llNormalInputs: LinearLayout

     /**
      * Checked means one shared note in et_gridItemBottomSheet_note; unchecked means a comment and
      * a purpose per resident. Validation and the save request both branch on it.
      */
     private lateinit var comment_checkbox: CheckBox
     /**
      * Checkbox inside the layout that handleDynamicView appends after the resident rows. A new
      * one is inflated each time the rows are rebuilt.
      */
     private var doc_checkbox: CheckBox? = null


    /**
     * Runs again on each resume. It centres the dialog window, clears the blur-behind flag, sets
     * the rounded background and stretches the window to the full screen in both directions.
     */
    override fun onResume() {
        dialog?.window?.let { window ->
            val params = window.attributes
            params.gravity = Gravity.CENTER
            // AND with the inverted flag clears only FLAG_BLUR_BEHIND and keeps every other window
            // flag bit.
            params.flags = params.flags.and(WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv())
            window.attributes = params
            window.setBackgroundDrawableResource(R.drawable.rounded_dialog_background)
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
        super.onResume()
    }

    companion object {
        /**
         * The comma-separated resident ids passed here are stored under "users".
         * changeViewActivity and changeViewActivity1 later preselect them via split(",").
         */
        @JvmStatic
        fun newInstance(
            existingUser: String?
        ): ActivityObsFragment1 {
            val fragment = ActivityObsFragment1()

            // Save the existing user in a Bundle
            val args = Bundle()
            args.putString("users", existingUser)

            // Set the arguments to the fragment
            fragment.arguments = args
            return fragment

        }
        /**
         * Request codes for startActivityForResult. onActivityResult tells these apart from the
         * crop library's own request code.
         */
        const val GALLERY_IMAGE_CAPTURE = 2
        const val CAMERA_IMAGE_CAPTURE = 1


    }


    /**
     * Order matters here. The view model must exist and observationImageAdapter must be created
     * before initView, because initView binds the adapter to its RecyclerView and calls
     * get15DayActivities. Observers are tied to viewLifecycleOwner, so they stop when this view is
     * destroyed.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_activity_obs1, container, false)
        // Scoped to the hosting activity rather than this fragment, so every dialog instance
        // shares one HomeDiaryViewModel and its current LiveData values.
        homeDiaryViewModel = activity!!.let {
            ViewModelProvider(
                it,
                viewModelFactory
            )[HomeDiaryViewModel::class.java]
        }
        // The list is a field of the fragment instance, so it is emptied before a new view is
        // built around it.
        imagesList.clear()
        observationImageAdapter = ObservationsImagesAdapter(requireContext(), imagesList, this)
        initView(view)

        homeDiaryViewModel.loadingVisibility.observe(
            viewLifecycleOwner
        ) { progressVisibility ->
            onProgressVisibilityChanged(progressVisibility)
        }
        // Each observer forwards its value to a handler below. LiveData hands its latest value to
        // a newly active observer, so data the shared view model already holds fills this form as
        // soon as the view is active.
        homeDiaryViewModel.staffDetailsData.observe(
            viewLifecycleOwner
        ) { staffDetailsData ->
            onStaffListLoaded(staffDetailsData)
        }
        homeDiaryViewModel.contactDetailsData
            .observe(
                viewLifecycleOwner
            ) { response ->
                onContactDetailsLoaded(response)
            }
        // activitiesDiary1Response answers the slot lookup started by the minute spinner.
        // activitiesDiaryResponse feeds onActivityDetailsLoaded, which handles the first record it
        // carries.
        homeDiaryViewModel.activitiesDiary1Response
            .observe(viewLifecycleOwner) { response ->
                onActivitiesDiaryLoaded(response)
            }
        homeDiaryViewModel.residentsResponse
            .observe(viewLifecycleOwner) { residentsResponse ->
                onResidentsLoaded(residentsResponse)
            }
        homeDiaryViewModel.activitiesDiaryResponse
            .observe(viewLifecycleOwner) { response ->
                onActivityDetailsLoaded(response)
            }
        homeDiaryViewModel.activities15DayResponse
            .observe(viewLifecycleOwner) { model ->
                on15DayActivitiesLoaded(model)
            }
        ivActivityInfo.setOnClickListener { view1: View ->
            on15DayRecordsClick(view1)
        }

        activityDate.setOnClickListener { view1: View ->
            onActivityDateClick(view1)
        }

        startHourSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    l: Long
                ) {
                    // Position 0 is the unselected entry; positions from 1 map to values in
                    // R.array.hours.
                    if (i >= 1) {
                        val newHour = resources.getStringArray(R.array.hours)[i]
                        // Hours are compared as integers, so "09" and "9" count as the same hour.
                        // A non-numeric entry never counts as the same.
                        val sameHour = newHour.toIntOrNull() != null &&
                            newHour.toIntOrNull() == startHour?.toIntOrNull()
                        startHour = newHour

                        // Picking a different hour also resets the minute to the first real entry,
                        // so a start time is always complete once an hour is chosen. An hour equal
                        // to the one already held, such as one loaded from a record, keeps its minute.
                        if (!sameHour) {
                            startMin = resources.getStringArray(R.array.minutes)[1]
                            startMinSpinner.setSelection(1)
                        }

                    } else {
                        // Clearing the hour clears the minute too, so the start time is either
                        // complete or empty.
                        startHour = null


                        startMin = null
                        startMinSpinner.setSelection(0)
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }

        startMinSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    l: Long
                ) {
                    // Position 0 clears the minute; any other position takes the matching
                    // R.array.minutes entry.
                    startMin = if (i >= 1) resources.getStringArray(R.array.minutes)[i] else null



                    // once date and start time are known, look up an existing activity for that slot
                    if (i >= 1) if (checkDateFormat.isNotEmpty() && startHour != null) {
                        // Cleared before the lookup, so a later case with no picked date no longer
                        // falls back to a loaded record's date.
                        ActivitesDate = null
                        // Asks for an existing activity at this date, time, location and name in
                        // the current care home. An answer with data arrives through
                        // activitiesDiary1Response and opens the Existing Activity list.
                        homeDiaryViewModel.fetchExsistingActivity(
                            ReqDiaryExsitingModel(
                                checkDateFormat,
                                "$startHour:$startMin",
                                location.text.toString(),
                                activityName.text.toString(),
                                preferences.careHomeID.toInt()


                            )
                        )
                    } else {
                        // Reached when a minute is chosen but no picked date or hour is known. If
                        // a record was loaded, its yyyy-MM-dd date becomes checkDateFormat, so the
                        // next minute change can run the lookup.
                        if (ActivitesDate != null) if (ActivitesDate!!.isNotEmpty()) checkDateFormat =
                            ActivitesDate!!
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }




        // The activity's back dispatcher and the dialog key listener both route the back action to
        // the same cancel confirmation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showExitConfirmDialog()
                }
            })
        // The dialog window receives the back key itself, so it is handled here as well.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only the key-up event opens the confirmation, so one press gives one dialog.
                // Returning true for both down and up keeps the dialog from closing itself on
                // back.
                if (event.action == KeyEvent.ACTION_UP) {
                    showExitConfirmDialog()
                }
                true
            } else {
                false
            }
        }


        addObserverClose.setOnClickListener { view1: View ->
            onCloseClick(view1)
        }


        img_gridItemBottomSheet.setOnClickListener { view1: View ->
            onAddImageClick(view1)
        }


        locationTypeSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    l: Long
                ) {


                    // Only the text before the first space of the chosen entry is kept and
                    // compared with "Outside".
                    locationType = resources.getStringArray(R.array.location_type)[i]
                        .split(" ").first()

                    if (locationType == "Outside") {

                        locationLL.visibility = View.VISIBLE
                    } else {

                        // Leaving Outside clears every dependent spinner, id and text, so hidden
                        // transport, escort or family answers are not saved.
                        locationLL.visibility = View.GONE

                        transportationR.setSelection(0)
                        transportationRequiredId = null
                        transportationDetails.setText("")
                        transportationDetailsll.visibility = View.GONE

                        escortR.setSelection(0)
                        escortNamell.visibility = View.GONE
                        escortRequiredId = null
                        escortName.setText("")

                        familyR.setSelection(0)
                        familyRequiredId = null
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }

        transportationR.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    l: Long
                ) {
                    // Position 1 means required and shows the details box. Any later position
                    // means not required and clears the details. Position 0 means unanswered.
                    if (i > 0) {
                        if (i == 1) {

                            transportationRequiredId = 1
                            transportationDetailsll.visibility = View.VISIBLE
                        } else {

                            transportationRequiredId = 0
                            transportationDetails.setText("")
                            transportationDetailsll.visibility = View.GONE
                        }

                    } else if (i == 0) {
                        transportationRequiredId = null
                        transportationDetails.setText("")
                        transportationDetailsll.visibility = View.GONE
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }


        escortR.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    l: Long
                ) {
                    // Same scheme as transportation: only position 1 shows the escort name field,
                    // and the other answers clear the name.
                    if (i > 0) {
                        if (i == 1) {
                            escortNamell.visibility = View.VISIBLE

                            escortRequiredId = 1

                        } else {
                            escortNamell.visibility = View.GONE

                            escortRequiredId = 0
                            escortName.setText("")
                        }
                    } else if (i == 0) {
                        escortNamell.visibility = View.GONE
                        escortRequiredId = null
                        escortName.setText("")
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }


        familyR.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    l: Long
                ) {
                    // Family meeting has no extra field, so only the id changes.
                    if (i > 0) {
                        if (i == 1) {

                            familyRequiredId = 1

                        } else {
                            familyRequiredId = 0
                        }
                    } else if (i == 0) {
                        familyRequiredId = null
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        // Toggling switches between the shared note and the per-resident rows; onInputModeChanged
        // does the switching.
        comment_checkbox.setOnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean ->
            onInputModeChanged(compoundButton!!, b)
        }
        // handleDeliveryRadioGroup must run before handleDelivaeryCard. It sets selectedRadioId to
        // staff_user, and the card only gets a click listener for staff or contacts.
        handleDeliveryRadioGroup()
        handleResidentCard()
        handleDelivaeryCard()
        return view
    }


    /**
     * Any value other than VISIBLE, including null, dismisses the progress dialog.
     */
    private fun onProgressVisibilityChanged(visibility: ProgressVisibility?) {
        if (visibility == ProgressVisibility.VISIBLE) {
            customProgressDialog.show(context!!)
        } else {
            customProgressDialog.dismiss()
        }
    }

    /**
     * removeIf edits the list held in the LiveData value itself, so inactive staff are also gone
     * for every later reader of that value.
     */
    private fun onStaffListLoaded(staffDetailsData: StaffListDetails?) {
        if (staffDetailsData != null) {
            // Only active staff members can be selected
            staffDetailsData.staffDetailsData.removeIf { !it.IsActive }
            this.staffDetailsData = staffDetailsData
            loadStaffArrayAdapter()
        }
    }

    /**
     * The adapter is only rebuilt while the contacts option is chosen, so a staff selection in
     * progress is not replaced. Otherwise the list waits in contactDetails for the radio listener.
     */
    private fun onContactDetailsLoaded(response: ContactDetailsResponse?) {
        if (response != null) {
            contactDetails = response.details
            if (selectedRadioId == R.id.contacts) {
                loadContactArrayAdapter()
            }
        }
    }

    /**
     * The LiveData value is set back to null after reading, so the same lookup result is not shown
     * again when the observer is reattached. The list dialog opens only when some records came
     * back.
     */
    private fun onActivitiesDiaryLoaded(response: ActivitiesDiaryResponse?) {
        if (response != null && response.status == true) {
            homeDiaryViewModel.activitiesDiary1Response.value = null
            if (response.data.isNotEmpty()) {
                showExistingRecord(false, response.data)
            }
        }
    }

    /**
     * Rebuilding the adapter gives every resident an unchecked state, so a new residents value
     * drops the current picks in the picker.
     */
    private fun onResidentsLoaded(residentsResponse: List<ResidentsModel>?) {
        if (residentsResponse != null) {
            this.residentsResponse = residentsResponse
            loadResidentAdapter(null)
        }
    }

    /**
     * Only the first record is used. A delivered one first asks whether to log it again; any other
     * is loaded straight into the form and locked by changeViewActivity1.
     */
    private fun onActivityDetailsLoaded(response: ActivitiesDiaryResponse?) {
        if (response != null && response.status == true) {
            val data = response.data[0]
            if (getBool(data.IsDelivered)) {
                showConfirmationBox(data)
            } else {
                changeViewActivity1(data)
            }
        }
    }

    /**
     * A response whose message is "Data load Failed!" leaves the previous list in place.
     */
    private fun on15DayActivitiesLoaded(model: Activities15DayModel?) {
        if (model != null && model.message != "Data load Failed!") {
            activities15Day = model.data
        }
    }

    /**
     * With no 15-day list, the icon only shows a toast; otherwise the history dialog opens with
     * that list.
     */
    private fun on15DayRecordsClick(view: View) {
        if (activities15Day == null) {
            Toast.makeText(context!!, "There are no records found", Toast.LENGTH_LONG).show()
        } else {
            showExistingRecord(true, null)
        }
    }

    /**
     * The picker opens on today, and maxDate is today, so future dates cannot be chosen. The label
     * pads days below 10, so the 7th shows as 07, while checkDateFormat keeps the day unpadded.
     * Picking a date also clears ActivitesDate, so a loaded record's date no longer applies.
     */
    private fun onActivityDateClick(view: View) {
        val instance = Calendar.getInstance()
        val dialog = DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                val monthNumber = month + 1
                ActivitesDate = null
                checkDateFormat = "$year-${checkMonth(monthNumber)}-$dayOfMonth"
                if (dayOfMonth < 10) {
                    activityDate.text = "0$dayOfMonth/${checkMonth(monthNumber)}/$year"
                } else {
                    activityDate.text = "$dayOfMonth/${checkMonth(monthNumber)}/$year"
                }
            },
            instance.get(Calendar.YEAR),
            instance.get(Calendar.MONTH),
            instance.get(Calendar.DAY_OF_MONTH)
        )
        dialog.datePicker.maxDate = instance.timeInMillis
        Calendar.getInstance().add(Calendar.YEAR, 100)
        dialog.show()
    }

    private fun onCloseClick(view: View) {
        showExitConfirmDialog()
    }

    /**
     * The picker opens only when checkAndRequestPermissions returns true; otherwise a toast asks
     * for the permission. Passing null sends the image to the shared list.
     */
    private fun onAddImageClick(view: View) {
        if (Permissions(requireActivity()).checkAndRequestPermissions()) {
            imagePickerTypeDialog(null)
        } else {
            Toast.makeText(
                activity,
                resources.getString(R.string.allow_premission_to_store_data),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Checked: the shared note is shown, resident rows are hidden, and the shared images, the
     * per-resident lists and any pending file are cleared. Unchecked: the note is hidden and, when
     * residents are chosen, the per-resident rows are rebuilt from usersAssignedIds.
     */
    private fun onInputModeChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            observationImageAdapter?.clearAll()
            llNormalInputs.visibility = View.VISIBLE
            et_gridItemBottomSheet_note.visibility = View.VISIBLE
            llDynamicInputs.visibility = View.GONE
            obsActivityImageAdapter.clear()
            commentResidentVText.clear()
            purposeValues.clear()
            imageFileName = null
            imageUri = null
        } else {
            llNormalInputs.visibility = View.VISIBLE
            et_gridItemBottomSheet_note.visibility = View.GONE
            llDynamicInputs.visibility = View.VISIBLE
            if (usersAssignedIds.isNotEmpty()) {
                handleDynamicView()
            }
        }
    }

    // The delivery card opens a staff or a professional contact picker, depending on the selected radio option
    private fun handleDelivaeryCard() {
        // The listener is fixed when this runs, so handleDeliveryRadioGroup calls this again after
        // each change of option. For the free-text option no new listener is set, and the card's
        // container is hidden instead.
        if (selectedRadioId == R.id.staff_user) {
            delieveryCard.setOnClickListener {
                val builder = AlertDialog.Builder(requireContext())
                    .setTitle("Select Staff")
                    .setNeutralButton("CLEAR ALL") { _, _ ->
                        staffIds = ""
                        tvDelivery.text = ""
                        // Only the adapter's checks are cleared; the adapter itself is kept for
                        // the next opening.
                        arrayAdapter!!.clearAll()
                    }
                    .setPositiveButton("DONE") { _, _ ->
                        val selectedItems = arrayAdapter!!.getSelectedItems()
                        val selectedId = arrayAdapter!!.getSelectedId()
                        if (!selectedId.isNullOrEmpty()) {
                            // Ids are joined with commas for saving. The summary shows the first
                            // name and a count of the rest, so three picks give "first +2".
                            staffIds = selectedId.joinToString(",")
                            val deliveryText = if (selectedItems.size == 1) {
                                selectedItems.first { it == selectedItems.first() }
                            } else {
                                selectedItems.first() + " +" + (selectedItems.size - 1)
                            }
                            tvDelivery.text = deliveryText
                        } else {
                            staffIds = ""
                            tvDelivery.text = ""
                        }
                    }
                // No click listener is passed. The checked state lives in the adapter and is read
                // back when DONE is pressed.
                builder.setAdapter(arrayAdapter, null)
                builder.create().show()
            }
        } else if (selectedRadioId == R.id.contacts) {
            delieveryCard.setOnClickListener {
                val builder = AlertDialog.Builder(requireContext())
                    .setTitle("Select Professional Contacts")
                    .setNeutralButton("CLEAR ALL") { _, _ ->
                        contactIds = ""
                        tvDelivery.text = ""
                        arrayAdapter!!.clearAll()
                    }
                    .setPositiveButton("DONE") { _, _ ->
                        val selectedItems = arrayAdapter!!.getSelectedItems()
                        val selectedId = arrayAdapter!!.getSelectedId()
                        if (!selectedId.isNullOrEmpty()) {
                            contactIds = selectedId.joinToString(",")
                            val deliveryText = if (selectedItems.size == 1) {
                                selectedItems.first()
                            } else {
                                selectedItems.first() + " +" + (selectedItems.size - 1)
                            }
                            tvDelivery.text = deliveryText
                        } else {
                            contactIds = ""
                            tvDelivery.text = ""
                        }
                    }
                builder.setAdapter(arrayAdapter, null)
                builder.create().show()
            }
        }
    }


    /**
     * Binds every view field, wires the save button and starts the 15-day load. It must run after
     * homeDiaryViewModel and observationImageAdapter are set, and before the listeners in
     * onCreateView, which use these fields.
     */
    private fun initView(view: View) {
        activityName = view.findViewById<TextView>(R.id.text_activityname)
        lltv_activityname = view.findViewById<TextInputLayout>(R.id.lltext_activityname)

        activityDate = view.findViewById<TextView>(R.id.tvActivityDate)
        startHourSpinner = view.findViewById<AppCompatSpinner>(R.id.spinner_start_hours)
        startMinSpinner = view.findViewById<AppCompatSpinner>(R.id.spinner_start_minutes)

        location = view.findViewById<TextView>(R.id.location)
        locationTypeSpinner = view.findViewById<AppCompatSpinner>(R.id.location_type_spinner)

        locationLL = view.findViewById<LinearLayout>(R.id.transportation_ll)
        lltv_location = view.findViewById<TextInputLayout>(R.id.lltext_location)
        transportationR = view.findViewById<AppCompatSpinner>(R.id.transportation_spinner)
        transportationDetailsll =
            view.findViewById<LinearLayout>(R.id.transportationDetailsll)
        transportationDetails = view.findViewById<EditText>(R.id.transportationDetails)
        escortR = view.findViewById<AppCompatSpinner>(R.id.escort_spinner)
        escortNamell = view.findViewById<LinearLayout>(R.id.escort_namell)
        escortName = view.findViewById<TextView>(R.id.escortnameTV)
        lltv_escortName = view.findViewById<TextInputLayout>(R.id.lltext_escortname)
        familyR = view.findViewById<AppCompatSpinner>(R.id.family_spinner)
        deliver = view.findViewById<TextView>(R.id.deliver)
        lltv_deliver = view.findViewById<TextInputLayout>(R.id.lltext_deliver)
        etDetails = view.findViewById<EditText>(R.id.etDetails)
        btnSave = view.findViewById<Button>(R.id.btn_gridItemBottomSheet_Save)
        deliveryGroup = view.findViewById<RadioGroup>(R.id.delivery_radio_group)

        deliverll = view.findViewById<LinearLayout>(R.id.ll_delivery)
        addObserverClose = view.findViewById<ImageView>(R.id.addObserverClose)

        ivInfo = view.findViewById<ImageView>(R.id.ivInfo)
        ivActivityInfo = view.findViewById<ImageView>(R.id.ivActivityInfo)
        residentCard = view.findViewById<MaterialCardView>(R.id.resident_material_card)
        tvResidents = view.findViewById<TextView>(R.id.select_summary_resident_name)

        delieveryCard = view.findViewById<MaterialCardView>(R.id.delivery_material_card)
        tvDelivery = view.findViewById<TextView>(R.id.deliveryText)

        et_gridItemBottomSheet_note = view.findViewById<EditText>(R.id.et_gridItemBottomSheet_note)
        rv_gridItemBottomSheet_Images = view.findViewById<RecyclerView>(R.id.rv_gridItemBottomSheet_Images)
        // Horizontal strip of shared-note images; the adapter and imagesList must exist before
        // this point.
        rv_gridItemBottomSheet_Images.adapter = observationImageAdapter
        rv_gridItemBottomSheet_Images.setHasFixedSize(true)
        rv_gridItemBottomSheet_Images.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        cb_gridItemBottomSheet_Checkbox = view.findViewById<CheckBox>(R.id.cb_gridItemBottomSheet_Checkbox)
        comment_checkbox = view.findViewById<CheckBox>(R.id.comment_checkbox)
        // The checkbox starts unchecked on every new view. Its state is sent as a flag in the save
        // request.
        cb_gridItemBottomSheet_Checkbox.isChecked = false
        cb_gridItemBottomSheet_Checkbox.visibility = View.VISIBLE

        llNormalInputs = view.findViewById(R.id.normal_ll)
        llDynamicInputs = view.findViewById(R.id.llDynamicInputs)
        img_gridItemBottomSheet = view.findViewById<ImageView>(R.id.img_gridItemBottomSheet)

        btnSave.setOnClickListener {
            validateAndContinue()
        }
        // The result arrives through activities15DayResponse and fills activities15Day.
        homeDiaryViewModel.get15DayActivities()
    }

    /**
     * Each label is " name (role)" with a leading space, and the ids come from staffPersonalInfoID
     * in the same order. A new all-false BooleanArray means nothing starts selected. Does nothing
     * while staffDetailsData is null.
     */
    private fun loadStaffArrayAdapter() {
        staffDetailsData?.let {
            arrayAdapter =
                StaffAdapter(requireContext(), it.staffDetailsData.map { " ${it.fullName} (${checkIfNotNull(it.staffrolename)})" }
                    .toList(),
                    BooleanArray(it.staffDetailsData.size),
                    it.staffDetailsData.map { it.staffPersonalInfoID.toString() }
                        .toList()
                )
        }
    }

    /**
     * Labels come from usrName and ids from professionalContactID, index for index, with nothing
     * selected at first.
     */
    private fun loadContactArrayAdapter() {
        // If contactDetails is null, arrayAdapter is replaced by an empty contact list.
        (contactDetails ?: ArrayList<ContactDetails>()).let {
            arrayAdapter =
                StaffAdapter(requireContext(),
                    it.map { it.usrName }.toList(),
                    BooleanArray(it.size),
                    it.map { it.professionalContactID.toString() }.toList()
                )
        }
    }



    /**
     * Builds a list dialog with one tappable block per record: date, name and time in a row, and
     * the location below. With is15 true the rows come from activities15Day and the argument is
     * ignored; otherwise they come from activitiesData. Tapping a block closes the list and asks
     * checkExisting whether to load that record.
     */
    private fun showExistingRecord(is15: Boolean, activitiesData: java.util.ArrayList<ActivitiesData>?) {

        if (is15) {

            val builder = AlertDialog.Builder(requireContext())
            builder.setCancelable(false)
            val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_exsisting_dialog, null, false)
            builder.setView(dialogView)

            val alertDialog = builder.create()
            // A transparent window background lets the inflated layout's own shape show.
            alertDialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            alertDialog.show()
            val title = dialogView.findViewById<TextView>(R.id.notes_title)
            val linearLayout = dialogView.findViewById<View>(R.id.ll_dynamic)
            val notesEditText = dialogView.findViewById<AppCompatButton>(R.id.btn_save_comment)

            title.text = "Last 15 Days Activity"
            activities15Day?.forEach {

                val containerLayout = LinearLayout(dialogView.context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Side padding is 16 dp converted to pixels, while top and bottom use a raw 24
                    // px. At density 2.0 the sides get 32 px.
                    setPadding(
                        (16 * resources.displayMetrics.density).toInt(),
                        24,
                        (16 * resources.displayMetrics.density).toInt(),
                        24
                    )
                }

                // Horizontal row: date | name | time
                val rowLayout = LinearLayout(dialogView.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                val activityDateTextView = getObservationNotesTextView(dialogView.context)
                val clientNameTextView = getObservationNotesTextView(dialogView.context)
                val activityNameTextView = getObservationNotesTextView(dialogView.context)
                val activityLocationTextView = getObservationNotesTextView(dialogView.context)

                activityDateTextView.text = ConvertDateTime1(it.activitesDate, "dd/MM/yyyy")
                clientNameTextView.text = it.activitesName
                activityNameTextView.text = it.activitesTime
                activityLocationTextView.text = it.activitesLocation

                // Add to row
                rowLayout.addView(activityDateTextView)
                rowLayout.addView(clientNameTextView)
                rowLayout.addView(activityNameTextView)

                // Separator
                val separator = View(dialogView.context).apply {
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1
                    )
                    // One dp converted to pixels, so 3 px at density 3.0. toInt truncates, so
                    // below density 1.0 the line gets zero height.
                    params.height = (1 * resources.displayMetrics.density).toInt()
                    layoutParams = params
                    setBackgroundColor(ContextCompat.getColor(dialogView.context, R.color.darkbluemagenta))
                }

                // Add all views; the location goes under the row
                containerLayout.addView(rowLayout)
                containerLayout.addView(activityLocationTextView)

                containerLayout.addView(separator)

                // Closes the list before showing the confirmation, so only one dialog is on
                // screen.
                containerLayout.setOnClickListener { _ ->
                    alertDialog.dismiss()
                    checkExisting(it)

                }

                (linearLayout as LinearLayout).addView(containerLayout)
            }
            // This button only closes the list; nothing is selected.
            notesEditText.setOnClickListener {
                alertDialog.dismiss()
            }

        } else {

            // Same layout as the 15-day branch, titled Existing Activity and fed from the lookup
            // result passed in.
            val builder = AlertDialog.Builder(requireContext())
            builder.setCancelable(false)
            val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_exsisting_dialog, null, false)
            builder.setView(dialogView)

            val alertDialog = builder.create()
            alertDialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            alertDialog.show()
            val title = dialogView.findViewById<TextView>(R.id.notes_title)
            val linearLayout = dialogView.findViewById<View>(R.id.ll_dynamic)
            val notesEditText = dialogView.findViewById<AppCompatButton>(R.id.btn_save_comment)

            title.text = "Existing Activity"
            activitiesData?.forEach {

                val containerLayout = LinearLayout(dialogView.context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(
                        (16 * resources.displayMetrics.density).toInt(),
                        24,
                        (16 * resources.displayMetrics.density).toInt(),
                        24
                    )
                }

                // Horizontal row: date | name | time
                val rowLayout = LinearLayout(dialogView.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                val activityDateTextView = getObservationNotesTextView(dialogView.context)
                val clientNameTextView = getObservationNotesTextView(dialogView.context)
                val activityNameTextView = getObservationNotesTextView(dialogView.context)
                val activityLocationTextView = getObservationNotesTextView(dialogView.context)

                activityDateTextView.text = ConvertDateTime1(it.activitesDate, "dd/MM/yyyy")
                clientNameTextView.text = it.activitesName
                activityNameTextView.text = it.activitesTime
                activityLocationTextView.text = it.activitesLocation

                // Add to row
                rowLayout.addView(activityDateTextView)
                rowLayout.addView(clientNameTextView)
                rowLayout.addView(activityNameTextView)

                // Separator
                val separator = View(dialogView.context).apply {
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1
                    )
                    params.height = (1 * resources.displayMetrics.density).toInt()
                    layoutParams = params
                    setBackgroundColor(ContextCompat.getColor(dialogView.context, R.color.darkbluemagenta))
                }

                // Add all views; the location goes under the row
                containerLayout.addView(rowLayout)
                containerLayout.addView(activityLocationTextView)

                containerLayout.addView(separator)

                containerLayout.setOnClickListener { _ ->
                    alertDialog.dismiss()
                    checkExisting(it)

                }

                (linearLayout as LinearLayout).addView(containerLayout)
            }
            notesEditText.setOnClickListener {
                alertDialog.dismiss()
            }

        }

    }


    /**
     * Checks run in order and stop at the first failure with a toast: name, location, date, both
     * time parts, then participants. Name and location are trimmed first, so whitespace alone
     * fails.
     */
    private fun validateAndContinue() {
        if (TextUtils.isEmpty(activityName.text.trim())) {
            Toast.makeText(context!!, "Please enter activity name", Toast.LENGTH_LONG).show()
        } else if (TextUtils.isEmpty(location.text.trim())) {
            Toast.makeText(
                context!!,
                "Please enter location", Toast.LENGTH_LONG
            ).show()
        } else if (activityDate.text.isNullOrEmpty()) {
            Toast.makeText(
                context!!,
                "Please select date", Toast.LENGTH_LONG
            ).show()
        } else if(startHour == null || startMin == null) {
            Toast.makeText(
                context!!,
                "Please select time", Toast.LENGTH_LONG
            ).show()
        }
        else if (usersAssignedIds.isEmpty()) {
            // A non-null avoided-id list means the resident adapter was built from a delivered
            // record, so the message asks for new participants.
            if (residentArrayAdapter?.getAvoidedIds() != null) {
                Toast.makeText(context!!, "Please select new Interested Participants", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context!!, "Please select participants", Toast.LENGTH_LONG).show()
            }
        } else {
            var commentEmpty = false
            var comments =  arrayListOf<String>()
            // Per-resident mode: every comment field must hold text, and one empty field blocks
            // the save even if the others are filled. Since the save only goes ahead when none are
            // empty, comments lines up with the residents.
            if (!comment_checkbox.isChecked) {
                commentResidentVText.forEach {
                    if(it.text.isEmpty()){
                        commentEmpty = true
                    }else{
                        comments.add(it.text.toString())
                    }
                }
                if(!commentEmpty) {

                    val purposes =  arrayListOf<String?>()

                    // Position 0 adds null rather than being skipped, so purposes keeps one entry
                    // per resident, in the same order as the comment fields.
                    purposeValues.forEach {
                        if(it.selectedItemPosition != 0) {
                            purposes.add(it.selectedItem.toString())
                        }else{
                            purposes.add(null)
                        }
                    }

                    showSaveDialog(comments,purposes)
                }else{
                    Toast.makeText(activity, "Please enter comments for all residents",
                        Toast.LENGTH_LONG).show()
                }
            }else{
                // Shared-note mode only needs non-empty note text. Per-resident comments and
                // purposes are passed as null and become empty lists in the request.
                if (et_gridItemBottomSheet_note.text.toString().length > 0) {
                    showSaveDialog(null, null)
                } else {
                    Toast.makeText(activity, "Please enter your observation", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Nothing is sent until Yes is pressed; No and the close icon only dismiss.
     */
    private fun showSaveDialog(comments: ArrayList<String>?, purposes: ArrayList<String?>?) {
        AlertDialog.Builder(context!!).run {
            setCancelable(false)
            val view = LayoutInflater.from(this@ActivityObsFragment1.context!!).inflate(
                R.layout.dialog_cancel_changes,
                null,
                false
            )
            setView(view)
            val dialog = create()

            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()

            val btnCancel = view.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
            val textTitle = view.findViewById<TextView>(R.id.text_dialog_name)
            val btnYes = view.findViewById<AppCompatButton>(R.id.btnYes)
            val btnNo = view.findViewById<AppCompatButton>(R.id.btnNo)

            textTitle.text = "Do you wish to save the changes?"
            btnNo.setOnClickListener { dialog.dismiss() }
            btnCancel.setOnClickListener { dialog.dismiss() }

            btnYes.setOnClickListener {

                // Fixed control values; the request below reuses its result values and
                // transactional id.
                val controlDetail = ControlDetailsRequest(
                    48, "Activities",
                    activityName.text.toString(), 2, 49, activityName.text.toString()
                )


                // The time goes in three forms: minute, hour and "hour:minute". Delivery is
                // staffIds, contactIds or the free text, chosen by selectedRadioId, with the code
                // "1", "2" or "3". The creator is the record's creator or the login user, and
                // participants are null when none are set. Each tri-state id maps null to null and
                // 1 or 0 to "true" or "false", so escortRequiredId 0 gives "false".
                val activityDetailsRequest = ActivityDetails(
                    activityId,
                    activityName.text.toString(),
                    activityDate.text.toString(),
                    startMin.toString(),
                    startHour.toString(),
                    "$startHour:$startMin",
                    location.text.toString(),
                    when (selectedRadioId) {
                        R.id.staff_user -> {
                            staffIds
                        }
                        R.id.contacts -> {
                            contactIds
                        }
                        else -> {
                            deliver.text.toString()
                        }
                    },
                    "",
                    preferences.careHomeID,
                    etDetails.text.trim().toString(),
                    if (createdByUserId != null) createdByUserId.toString() else preferences.loginUserID,
                    preferences.loginUserID,
                    true,
                    if(usersAssignedIds.isEmpty()) null else usersAssignedIds,
                    when (selectedRadioId) {
                        R.id.staff_user -> {
                            "1"
                        }
                        R.id.contacts -> {
                            "2"
                        }
                        else -> {
                            "3"
                        }
                    },
                    false,
                    comments ?: arrayListOf(),
                    comment_checkbox.isChecked,
                    true,
                    locationType,
                    if(transportationRequiredId == null) null else (transportationRequiredId == 1).toString(),
                    transportationDetails.text.toString(),
                    if(escortRequiredId == null) null else (escortRequiredId == 1).toString(),
                    escortName.text.toString(),
                    if(familyRequiredId == null) null else (familyRequiredId == 1).toString(),
                    purposes ?: arrayListOf()
                )

                // Empty body map apart from the creator, who is the logged-in user.
                val bodyMap = BodyMapObsModel("", "", Createdby = preferences.loginUserID)
                // The first resident id in usersAssignedIds is sent as the recording's resident,
                // so "12,15" gives "12". The shared note text, the checkbox flag and the activity
                // details go along with it.
                val saveObservationRecordingRequest = SaveObservationRecordingRequest(
                    activityName.text.toString(),
                    "Activities",
                    controlDetail.resultValueOffline,
                    "0",
                    homeDiaryViewModel.careHomeID,
                    "13",
                    usersAssignedIds.split(",").first(),
                    cb_gridItemBottomSheet_Checkbox.isChecked,
                    "0",
                    et_gridItemBottomSheet_note.text.toString(),
                    "",
                    controlDetail.resultValue,
                    48,
                    controlDetail.subCategoryDefination_TransactionalID,
                    false,
                    recordingId = null,
                    ActivityDetails = mutableListOf(activityDetailsRequest),
                    bodyMapObservationLog = bodyMap,
                    controlDetailsRequest = mutableListOf(controlDetail)
                )
                // Set before saveObservationClicked1, so the view model has the per-resident image
                // adapters, the shared images and the ids when it handles the request.
                homeDiaryViewModel.obsActivityImageAdapter = obsActivityImageAdapter
                homeDiaryViewModel.imagesList = imagesList
                homeDiaryViewModel.usersAssignedIds = usersAssignedIds
                homeDiaryViewModel.saveObservationClicked1(saveObservationRecordingRequest)
                dialog.dismiss()
            }
        }
    }

    /**
     * Each resident label is the first and last name joined by a space, with enquiryID as the id
     * at the same index. avoidIds is passed through; changeViewActivity gives a delivered record's
     * participants here.
     */
    private fun loadResidentAdapter(avoidIds: List<String>?) {
        residentsResponse?.let {
            residentArrayAdapter = ResidentAdapterV2(
                requireContext(),
                it.map { res -> res.firstName + " " + res.lastName },
                BooleanArray(it.size),
                it.map { res -> res.enquiryID },
                avoidIds
            )
        }
    }

    /**
     * Rebuilds the per-resident area from scratch. Old rows, the three parallel lists and the
     * pending image are cleared. Then one comment row and one image row are added per id in
     * usersAssignedIds, in that order, and a checkbox layout goes at the end. Comments typed
     * earlier are lost on each rebuild.
     */
    private fun handleDynamicView() {
        llDynamicInputs.removeAllViews()
        obsActivityImageAdapter.clear()
        commentResidentVText.clear()
        purposeValues.clear()
        imageFileName = null
        imageUri = null
        // The index i ties together one resident's comment field, purpose spinner, image adapter
        // and camera button.
        usersAssignedIds.split(",").forEachIndexed { i, s ->
            val residentCommentView =
                layoutInflater.inflate(R.layout.activity_resident_layout, null)
            val commentV = residentCommentView.findViewById<EditText>(R.id.et_unitOfMeasure)
            val purposeSpinner =
                residentCommentView.findViewById<AppCompatSpinner>(R.id.activity_purpose)
            obsActivityImageAdapter.add(
                ObservationActivityImagesAdapter(
                    requireContext(),
                    mutableListOf()
                )
            )
            LinearLayout(requireContext())
                .apply {
                    orientation = LinearLayout.HORIZONTAL
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                    layoutParams = LinearLayout.LayoutParams(
                        -1, -2
                    )

                    addView(
                        RecyclerView(requireContext()).apply {
                            layoutManager =
                                LinearLayoutManager(
                                    requireContext(),
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                )
                            adapter = obsActivityImageAdapter[i]
                            // Weight 1 lets the image strip take the spare width, so the camera
                            // icon stays at the end of the row.
                            layoutParams =
                                LinearLayout.LayoutParams(-2, -2, 1f)
                            setHasFixedSize(true)
                        }

                    )
                    addView(ImageView(requireContext()).apply {
                        setImageResource(R.drawable.ic_icon_camera)
                        layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                            gravity = Gravity.CENTER
                        }
                        setOnClickListener {
                            if (Permissions(requireActivity()).checkAndRequestPermissions()) {
                                // The row index is passed so the cropped image goes to this
                                // resident's adapter.
                                imagePickerTypeDialog(i)
                            } else {
                                Toast.makeText(
                                    activity,
                                    resources.getString(R.string.allow_premission_to_store_data),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    })
                }
                .also {
                    // getName looks up the resident by id. residentArrayAdapter is
                    // force-unwrapped, so rows can only be built while it exists.
                    commentV.hint =
                        "Add comment for ${residentArrayAdapter!!.getName(s).checkIfNotNull()}"
                    // The listener does nothing; the purpose is read from selectedItemPosition at
                    // validation time.
                    purposeSpinner.onItemSelectedListener = DynamicSpinnerSelectionListener()
                    commentResidentVText.add(commentV)
                    purposeValues.add(purposeSpinner)
                    llDynamicInputs.addView(residentCommentView)
                    llDynamicInputs.addView(it)
                }
        }
        llNormalInputs.visibility = View.VISIBLE
        et_gridItemBottomSheet_note.visibility = View.GONE

        // A new checkbox layout is inflated on each rebuild. Checking it shows the normal inputs
        // block with the shared note hidden, and unchecking hides that block.
        val commentCheckbox = layoutInflater.inflate(R.layout.activity_same_doc_layout, null)
        doc_checkbox = commentCheckbox.findViewById(R.id.comment_checkbox)
        doc_checkbox?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                llNormalInputs.visibility = View.VISIBLE
                et_gridItemBottomSheet_note.visibility = View.GONE
            } else {
                llNormalInputs.visibility = View.GONE
            }
        }
        llDynamicInputs.addView(commentCheckbox)
    }


    /**
     * Yes closes the confirmation and this dialog without saving; No and the close icon keep the
     * form.
     */
    private fun showExitConfirmDialog() {
        val exitDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(context!!).apply {
            setCancelable(false)
            val dialogView = LayoutInflater.from(this@ActivityObsFragment1.context!!).inflate(
                R.layout.dialog_cancel_changes,
                null, false
            )
            setView(dialogView)
            val exitDialog = create().apply {
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
            val closeImgContent: ImageView =
                dialogView.findViewById(R.id.img_CancelChangesDialog_close)
            val tvDialogTitle: TextView =
                dialogView.findViewById(R.id.text_dialog_name)
            val btnYes: AppCompatButton = dialogView.findViewById(R.id.btnYes)
            val btnNo: AppCompatButton = dialogView.findViewById(R.id.btnNo)
            tvDialogTitle.text = "Do you wish to cancel the changes?"

            btnNo.setOnClickListener {
                exitDialog.dismiss()
            }

            closeImgContent.setOnClickListener {
                exitDialog.dismiss()
            }

            btnYes.setOnClickListener {
                exitDialog.dismiss()
                dismiss()
            }
        }
    }

    /**
     * Records the target row and clears any pending file before the camera or gallery opens. The
     * chooser is cancelable, so dismissing it leaves commentIndex set until the next pick.
     */
    private fun imagePickerTypeDialog(index: Int?) {
        commentIndex = index
        imageFileName = null
        imageUri = null
        val view = layoutInflater.inflate(R.layout.dialog_choose_camera_galley, null)
        androidx.appcompat.app.AlertDialog.Builder(requireContext()).setView(view).setCancelable(true).also {
            val btnCamera: Button = view.findViewById(R.id.btnCamera)
            val btnGallery: Button = view.findViewById(R.id.btnGallery)
            val crossButton: ImageView = view.findViewById(R.id.img_chooseCameraGallery_close)
            val dialog = it.create()
            dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            crossButton.setOnClickListener { dialog.dismiss() }
            btnCamera.setOnClickListener {
                dialog.dismiss()
                takeCameraPicture()
            }
            btnGallery.setOnClickListener {
                dialog.dismiss()
                takeGalleryPicture()
            }
            dialog.show()
        }
    }

    /**
     * Called by ObservationsImagesAdapter when an image is removed from the shared strip. The
     * empty catch swallows an out-of-range position, and the list stays as it was.
     */
    override fun removeImage(position: Int) {
        try {
            imagesList.removeAt(position)
            observationImageAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {

        }

    }

    /**
     * The adapter is read when the card is tapped, so the dialog lists whatever residents
     * loadResidentAdapter last built.
     */
    private fun handleResidentCard() {
        residentCard.setOnClickListener {
            val builder =
                AlertDialog.Builder(requireContext())
                    .setTitle("Select User")
                    .setNeutralButton("CLEAR ALL") { di, i ->
                        handleResidentCardClear(di, i)
                    }
                    .setPositiveButton("DONE") { di, i ->
                        handleResidentCardSelect(di, i)
                    }
            builder.setAdapter(residentArrayAdapter, null)
            builder.create().show()
        }
    }

    /**
     * Attached to each purpose spinner; it reacts to nothing.
     */
    private inner class DynamicSpinnerSelectionListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

    }



    /**
     * Clears the rows, the three lists, usersAssignedIds and the adapter's checks. When the
     * adapter holds avoided ids, the summary is rebuilt from getSelectedItemsV2 and is left
     * unchanged if that list is empty; otherwise the summary is blanked.
     */
    private fun handleResidentCardClear(dialog: DialogInterface, button: Int) {
        llDynamicInputs.removeAllViews()
        obsActivityImageAdapter.clear()
        commentResidentVText.clear()
        purposeValues.clear()

        imageFileName = null
        imageUri = null
        usersAssignedIds = ""
        residentArrayAdapter!!.clearAll()

        if (!residentArrayAdapter?.getAvoidedIds().isNullOrEmpty()) {
            val selectedResidentItem = residentArrayAdapter!!.getSelectedItemsV2()
            if (selectedResidentItem.isNotEmpty()) {
                tvResidents.text =
                    if (selectedResidentItem.size == 1) selectedResidentItem.first() else selectedResidentItem.first() + " +" + (selectedResidentItem.size - 1)
            }
        } else {
            tvResidents.text = ""
        }
    }

    /**
     * Ids come from getSelectedIdV2 and names from getSelectedItems. With ids, they are joined
     * into usersAssignedIds, the summary is set and, in per-resident mode, the rows are rebuilt.
     * Without ids, usersAssignedIds is emptied and the summary follows getSelectedItems.
     */
    private fun handleResidentCardSelect(dialog: DialogInterface, button: Int) {
        val avoidedItems = residentArrayAdapter!!.getSelectedItems()
        val ids = residentArrayAdapter!!.getSelectedIdV2()
        if (!ids.isNullOrEmpty()) {
            usersAssignedIds = ids.joinToString(",")
            tvResidents.text =
                if (avoidedItems.size == 1) avoidedItems.first() else avoidedItems.first() + " +" + (avoidedItems.size - 1)
            if (!comment_checkbox.isChecked) {
                handleDynamicView()
            }
        } else {
            usersAssignedIds = ""
            val avoidedResidentItem = residentArrayAdapter!!.getSelectedItems()
            if (avoidedResidentItem.isNotEmpty()) {
                tvResidents.text =
                    if (avoidedResidentItem.size == 1) avoidedResidentItem.first() else avoidedResidentItem.first() + " +" + (avoidedResidentItem.size - 1)
            } else {
                tvResidents.text = ""
            }
        }
    }

    /**
     * Staff is the default before any change, and handleDelivaeryCard relies on this value.
     */
    private fun handleDeliveryRadioGroup() {
        selectedRadioId = R.id.staff_user
        // The second lambda parameter, named button, receives the checked radio id. Staff and
        // contacts both clear the ids and the free text, reload the matching adapter and rebind
        // the card. Any other option shows the free-text field and sets selectedRadioId to null.
        deliveryGroup.setOnCheckedChangeListener{ checkId, button ->
            selectedRadioId = button
            if (button == R.id.contacts) {
                deliverll.visibility = View.VISIBLE
                lltv_deliver.visibility = View.GONE
                deliver.text = ""
                arrayAdapter?.clearAll()
                tvDelivery.text = ""
                contactIds = ""
                staffIds = ""
                loadContactArrayAdapter()
                handleDelivaeryCard()
            } else if (button == R.id.staff_user) {
                deliverll.visibility = View.VISIBLE
                lltv_deliver.visibility = View.GONE
                deliver.text = ""
                arrayAdapter?.clearAll()
                tvDelivery.text = ""
                contactIds = ""
                staffIds = ""
                loadStaffArrayAdapter()
                handleDelivaeryCard()
            } else {
                tvDelivery.text = ""
                arrayAdapter?.clearAll()
                deliverll.visibility = View.GONE
                lltv_deliver.visibility = View.VISIBLE
                selectedRadioId = null
                contactIds = ""
                staffIds = ""
            }
        }
    }

    /**
     * Shown for a delivered record: Yes loads it through changeViewActivity, and No dismisses. The
     * close icon is hidden, so one of the two buttons must be chosen.
     */
    private fun showConfirmationBox(data: ActivitiesData) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setCancelable(false)
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_cancel_changes, null, false)
        builder.setView(view)
        val dialogbox = builder.create()
        // ColorDrawable(0) is fully transparent, the same as Color.TRANSPARENT.
        dialogbox.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialogbox.show()
        val dialogMessage = view.findViewById<TextView>(R.id.text_dialog_name)
        val button1: AppCompatButton = view.findViewById(R.id.btnYes)
        val button2: AppCompatButton = view.findViewById(R.id.btnNo)
        val cancelDialogClose: ImageView =
            view.findViewById(R.id.img_CancelChangesDialog_close)

        cancelDialogClose.visibility = View.GONE
        // For a record named Swim at 10:30 it reads: This "Swim" activity already has been logged
        // at "dd/MM/yyyy 10:30". Do you wish to log again?
        dialogMessage.text =
            "This" + ' ' + '"' + data.activitesName.toString() + '"' + ' ' + "activity already has been logged at" + ' ' + '"' + ConvertDateTime1(data.activitesDate,"dd/MM/yyyy") + ' ' + data.activitesTime + '"' + ". Do you wish to log again?"
        button1.setOnClickListener {
            changeViewActivity(data)
            dialogbox.dismiss()
        }
        button2.setOnClickListener{
            dialogbox.dismiss()
        }
    }

    /**
     * Confirms a record picked from a list. Yes first runs resetAll, which nulls
     * residentArrayAdapter and arrayAdapter, then runs changeViewActivity. With the resident
     * adapter null, the participant block there is skipped, and residents are set only in its
     * delivered branch or from the users argument.
     */
    private fun checkExisting(data: ActivitiesData) {
        val builder = AlertDialog.Builder(context!!)
        builder.setCancelable(false)
        val view = LayoutInflater.from(context!!).inflate(R.layout.dialog_cancel_changes, null, false)
        builder.setView(view)
        val dialogbox = builder.create()
        dialogbox.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialogbox.show()
        val cancelDialogclose = view.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val cancelDialogName = view.findViewById<TextView>(R.id.text_dialog_name)
        val yesBtn: AppCompatButton = view.findViewById(R.id.btnYes)
        val noBtn: AppCompatButton = view.findViewById(R.id.btnNo)
        cancelDialogName.text = buildString {
            append("Do you want to select this")
            append(' ')
            append('"')
            append(data.activitesName.toString())
            append('"')
            append(' ')
            append("Activity ?")
        }
        noBtn.setOnClickListener {
            dialogbox.dismiss()
        }

        cancelDialogclose.setOnClickListener {
            dialogbox.dismiss()
        }

        yesBtn.setOnClickListener {
            dialogbox.dismiss()
            resetAll()
            changeViewActivity(data)
        }
    }


    // Fills the form from an activity record and locks the fields once the activity is delivered
    private fun changeViewActivity(data: ActivitiesData) {

        // Kept so the save sends this record's id.
        activityId = data.activitesID

        // A null or zero creator leaves createdByUserId unchanged.
        if (data.createdBy != null) {
            if (data.createdBy != 0) {
                this.createdByUserId = data.createdBy
            }
        }

        activityName.text = checkIfNotNull(data.activitesName)

        // The date is formatted twice. "dd/MM/yyyy" is shown to the user, and "yyyy-MM-dd" is kept
        // in ActivitesDate.
        activityDate.text = ConvertDateTime1(data.activitesDate, "dd/MM/yyyy")


        // The hour maps to spinner position hour+1, since position 0 is the empty entry: "09:30"
        // gives startHour "09" and position 10.
        startHour = data.activitesTime?.split(":")?.get(0)

        data.activitesTime?.split(":")?.get(0)?.toInt()
            ?.let {
                startHourSpinner.setSelection(it+1)
            }

        // Emptied so the spinner events from loading this record do not start a new slot lookup.
        // ActivitesDate below supplies the date later.
        checkDateFormat = ""
        startMin = data.activitesTime?.split(":")?.get(1)

        // The minute must match an R.array.minutes entry exactly. An unmatched value selects
        // position 1 on the spinner, while startMin keeps the record's text.
        val index = resources.getStringArray(R.array.minutes).indexOf(startMin)
        if (index == -1) {
            // Handle the case where startMin is not found
            startMinSpinner.setSelection(1)
        } else {
            startMinSpinner.setSelection(index)
        }

        ActivitesDate = ConvertDateTime1(data.activitesDate, "yyyy-MM-dd")

        location.text = checkIfNotNull(data.activitesLocation)

        deliver.text = checkIfNotNull(data.deliveredBy)

        if(checkIfNotNull(data.note).isNotEmpty())
        {
            etDetails.setText(data.note)
        }

            // Preselects the record's participants only when the resident adapter already exists.
            // The summary is the first name plus a count of the others.
            if(!data.interstedParticipants.isNullOrEmpty())
            {
                val selectedIds =
                    data.interstedParticipants!!.split(",")
                if(residentArrayAdapter!=null)
                {
                    residentArrayAdapter?.setSelection(selectedIds)
                    usersAssignedIds = data.interstedParticipants!!
                    val checkedIds = residentArrayAdapter?.getSelectedItemsV2()!!
                    val title=if (checkedIds.isEmpty()) "" else if (checkedIds.size == 1) checkedIds.first() else "${checkedIds!!.first()} +${checkedIds!!.size-1}"
                    tvResidents.text = title

                }
            }

        // Code "1" restores staff and "2" restores contacts, each only when that list is already
        // loaded. Any other code with a non-empty deliveredBy is shown as free text.
        if(data.responsibleforDelivery == "1" && data.deliveredBy != null
        ) {
            if(!staffDetailsData?.staffDetailsData.isNullOrEmpty()) {

                selectedRadioId = R.id.staff_user

                // check fires the radio listener when the option changes, and that listener
                // empties the ids and rebuilds the adapter. The selection is applied after it for
                // that reason.
                deliveryGroup.check(R.id.staff_user)
                if(data.deliveredBy!!.isNotEmpty()) {
                    loadStaffArrayAdapter()

                    arrayAdapter?.setSelection(data.deliveredBy!!.split(","))
                    val selectedItems = arrayAdapter?.getSelectedItems()
                    val selectedIds = arrayAdapter?.getSelectedId()
                    if (!selectedIds.isNullOrEmpty()) {
                        staffIds = selectedIds.joinToString(",")
                        val title=if (selectedItems != null && selectedItems.size == 1) selectedItems.first() else "${selectedItems?.first()} +${selectedItems?.size?.minus(1)}"
                        tvDelivery.text = title
                    } else {
                        staffIds = ""
                        tvDelivery.text = ""
                    }
                }
            }
            }
        else if(data.responsibleforDelivery == "2"  && data.deliveredBy != null) {
            if(!contactDetails.isNullOrEmpty()) {
                selectedRadioId = R.id.contacts
                deliveryGroup.check(R.id.contacts)
                if(data.deliveredBy!!.isNotEmpty()) {
                    loadContactArrayAdapter()

                    arrayAdapter?.setSelection(data.deliveredBy!!.split(","))
                    val selectedItems = arrayAdapter?.getSelectedItems()
                    val selectedIds = arrayAdapter?.getSelectedId()
                    if (!selectedIds.isNullOrEmpty()) {
                        contactIds = selectedIds.joinToString(",")
                        val title=if (selectedItems != null && selectedItems.size == 1) selectedItems.first() else "${selectedItems?.first()} +${selectedItems?.size?.minus(1)}"
                        tvDelivery.text = title
                    } else {
                        contactIds = ""
                        tvDelivery.text = ""
                    }
                }
            }

        }
        else if(!data.deliveredBy.isNullOrEmpty()) {
                deliverll.visibility = View.GONE
                lltv_deliver.visibility = View.VISIBLE
                selectedRadioId = null
                // Visibility, ids and text are also set directly, because check does not call the
                // listener when the other option is already chosen.
                deliveryGroup.check(R.id.other)
                deliver.text = data.deliveredBy
                arrayAdapter?.clearAll()
                contactIds = ""
                tvDelivery.text = ""
                staffIds = ""
                tvDelivery.text = ""
            }


        // Inside resets the dependent block. Outside restores each answer, where true maps to
        // position 1, false to position 2 and null to position 0.
        if(data.locationType.equals("Inside")){
            locationType = "Inside"
            locationTypeSpinner.setSelection(0)
            locationLL.visibility = View.GONE



            transportationR.setSelection(0)
            transportationRequiredId = null
            transportationDetails.setText("")
            transportationDetailsll.visibility = View.GONE

            escortR.setSelection(0)
            escortNamell.visibility = View.GONE
            escortRequiredId = null
            escortName.text = ""


            familyR.setSelection(0)
            familyRequiredId = null

        } else if(data.locationType.equals("Outside")){
            locationType = "Outside"
            locationTypeSpinner.setSelection(1)
            locationLL.visibility = View.VISIBLE

            if (data.IsTransportationRequired == true) {
                transportationR.setSelection(1)
                transportationRequiredId = 1
                transportationDetails.setText(checkIfNotNull(data.TransportationDetails))
                transportationDetailsll.visibility = View.VISIBLE
            } else if (data.IsTransportationRequired == false) {
                transportationR.setSelection(2)
                transportationRequiredId = 0
                transportationDetails.setText("")
                transportationDetailsll.visibility = View.GONE
            } else {
                transportationR.setSelection(0)
                transportationRequiredId = null
                transportationDetails.setText("")
                transportationDetailsll.visibility = View.GONE
            }


            if (data.IsEscortRequired == true) {
                escortR.setSelection(1)
                escortNamell.visibility = View.VISIBLE
                escortRequiredId = 1
                escortName.text = checkIfNotNull(data.escortName)
            }
            else if (data.IsEscortRequired == false) {
                escortR.setSelection(2)
                escortNamell.visibility = View.GONE
                escortRequiredId = 0
                escortName.text = ""
            }
            else {
                escortR.setSelection(0)
                escortNamell.visibility = View.GONE
                escortRequiredId = null
                escortName.text = ""
            }


            if (data.IsFamilyMeeting == true) {
                familyR.setSelection(1)
                familyRequiredId = 1
            }
            else if (data.IsFamilyMeeting == false) {
                familyR.setSelection(2)
                familyRequiredId = 0
            }
            else {
                familyRequiredId = null
            }


        }

        // A delivered record is locked: fields are disabled and greyed, usersAssignedIds is
        // emptied, and the resident adapter is rebuilt with the record's participants as avoided
        // ids and preselected. Unless the users argument supplies ids, validation then asks for
        // new participants.
        if(getBool(data.IsDelivered)){

            usersAssignedIds = ""
            activityName.isEnabled = false
            activityName.setTextColor(resources.getColor(R.color.lightGray))
            lltv_activityname.isEnabled  = false

            activityDate.isEnabled = false
            activityDate.setTextColor(resources.getColor(R.color.lightGray))


            startHourSpinner.isEnabled = false
            startMinSpinner.isEnabled = false

            location.isEnabled = false
            lltv_location.isEnabled = false
            location.setTextColor(resources.getColor(R.color.lightGray))

            deliveryGroup.isEnabled = false


            for (i in 0 until deliveryGroup.childCount) {
                val radioButton = deliveryGroup.getChildAt(i) as RadioButton
                radioButton.isEnabled = false
            }

            delieveryCard.isEnabled = false
            tvDelivery.setTextColor(resources.getColor(R.color.lightGray))
            deliver.isEnabled = false
            deliver.setTextColor(resources.getColor(R.color.lightGray))

            etDetails.isEnabled = false
            etDetails.setTextColor(resources.getColor(R.color.lightGray))


            // interstedParticipants is force-unwrapped here, so a delivered record must list its
            // participants.
            val selectedIds = data.interstedParticipants!!.split(",")
            loadResidentAdapter(selectedIds)
            residentArrayAdapter?.setSelection(data.interstedParticipants!!.split(","))

            // Ids passed to newInstance take over usersAssignedIds and are also checked in the
            // adapter.
            val bundle = arguments?.getString("users")

            if(!bundle.isNullOrEmpty()){
                usersAssignedIds = bundle
                residentArrayAdapter?.setSelection(bundle.split(","))
            }

            val checkedIds = residentArrayAdapter?.getSelectedItems()
            val title=if (checkedIds != null && checkedIds.size == 1) checkedIds.first() else "${checkedIds?.first()} +${checkedIds?.size?.minus(1)}"
            tvResidents.text = title

            locationTypeSpinner.isEnabled = false

            transportationR.isEnabled = false
            transportationDetails.isEnabled = false
            transportationDetails.setTextColor(resources.getColor(R.color.lightGray))

            escortR.isEnabled = false
            escortName.isEnabled = false
            escortName.setTextColor(resources.getColor(R.color.lightGray))

            familyR.isEnabled = false


        }else{
            // Not delivered: the resident adapter is rebuilt with no avoided ids, and every field
            // is enabled and recoloured. The rebuilt adapter starts with no checks, while
            // usersAssignedIds keeps any ids set above.
            loadResidentAdapter(null)


            activityName.isEnabled = true
            activityName.setTextColor(resources.getColor(R.color.textcolor))
            lltv_activityname.isEnabled  = true

            activityDate.isEnabled = true
            activityDate.setTextColor(resources.getColor(R.color.textcolor))

            startHourSpinner.isEnabled = true
            startMinSpinner.isEnabled = true

            location.isEnabled = true
            location.setTextColor(resources.getColor(R.color.textcolor))
            lltv_location.isEnabled = true

            deliveryGroup.isEnabled = true

            for (i in 0 until deliveryGroup.childCount) {
                val radioButton = deliveryGroup.getChildAt(i) as RadioButton
                radioButton.isEnabled = true
            }

            delieveryCard.isEnabled = true
            tvDelivery.setTextColor(resources.getColor(R.color.textcolor))
            deliver.isEnabled = true
            deliver.setTextColor(resources.getColor(R.color.textcolor))
            etDetails.isEnabled = true
            etDetails.setTextColor(resources.getColor(R.color.textcolor))

            locationTypeSpinner.isEnabled = true

            transportationR.isEnabled = true
            transportationDetails.isEnabled = true
            transportationDetails.setTextColor(resources.getColor(R.color.textcolor))

            escortR.isEnabled = true
            escortName.isEnabled = true
            escortName.setTextColor(resources.getColor(R.color.textcolor))

            familyR.isEnabled = true
            // Ids from the users argument replace usersAssignedIds and are checked in the new
            // adapter, and the summary follows them.
            val bundle = arguments?.getString("users")

            if(!bundle.isNullOrEmpty()){
                loadResidentAdapter(null)
                usersAssignedIds = bundle
                residentArrayAdapter?.setSelection(bundle.split(","))
                val checkedIds = residentArrayAdapter?.getSelectedItems()
                val title=if (checkedIds != null && checkedIds.size == 1) checkedIds.first() else "${checkedIds?.first()} +${checkedIds?.size?.minus(1)}"
                tvResidents.text = title
            }
        }

    }


// Fills the form from an existing activity and locks its fields against editing.
private fun changeViewActivity1(data:ActivitiesData){
    // Fills the form the same way as changeViewActivity, except that participants come from the
    // record only when the resident adapter exists, and the form is locked whatever IsDelivered
    // says.
    activityId = data.activitesID
    if(data.createdBy != null && data.createdBy != 0)
        createdByUserId = data.createdBy
    activityName.text = checkIfNotNull(data.activitesName)
    activityDate.text = ConvertDateTime1(data.activitesDate,"dd/MM/yyyy")
    startHour = data.activitesTime?.split(":")?.get(0)
    // The hour position is hour+1, as in changeViewActivity.
    data.activitesTime?.split(":")?.get(0)?.toInt()?.let { startHourSpinner.setSelection(it + 1) }
    // Emptied so the spinner events from loading do not start a slot lookup.
    checkDateFormat = ""
    startMin = data.activitesTime?.split(":")?.get(1)
    val  minArray =  this.resources.getStringArray(R.array.minutes)
    val index = minArray.indexOf(startMin)
    if(index == -1)
        startMinSpinner.setSelection(1)
    else
        startMinSpinner.setSelection(index)
    ActivitesDate = ConvertDateTime1(data.activitesDate,"yyyy-MM-dd")
    location.text = checkIfNotNull(data.activitesLocation)
    deliver.text = checkIfNotNull(data.deliveredBy)
    if(checkIfNotNull(data.note).isNotEmpty())
        etDetails.setText(data.note)
    if(!data.interstedParticipants.isNullOrEmpty()) {
        val resident = data.interstedParticipants!!.split(",")
        residentArrayAdapter?.let {
            it.setSelection(resident)
            usersAssignedIds = data.interstedParticipants!!
            val l = it.getSelectedItemsV2()
            // Summary shows the first chosen name and a count of the rest, e.g. three matches give
            // "Name +2". It is left empty if the adapter matched none of the tokens.
            val cout = if (l.isEmpty()) "" else if( l.size == 1) l.first() else "${l.first()} +${l.size - 1}"
            tvResidents.text = cout
        }
    }

    // Delivery is restored as in changeViewActivity: staff for "1" and contacts for "2", each only
    // when its list is loaded, and free text otherwise.
    if(data.responsibleforDelivery =="1" && data.deliveredBy != null){
        if (staffDetailsData?.staffDetailsData.isNullOrEmpty().not()) {
            selectedRadioId = R.id.staff_user
            deliveryGroup.check(R.id.staff_user)
            if (data.deliveredBy.isNullOrEmpty().not()) {
                val softStaff = data.deliveredBy?.split(",")
                loadStaffArrayAdapter()
                if (softStaff != null) {
                    arrayAdapter?.setSelection(softStaff)
                    val l = arrayAdapter?.getSelectedItems()
                    val sID = arrayAdapter?.getSelectedId()
                    if(sID.isNullOrEmpty().not()) {
                        staffIds = sID?.joinToString(",")
                        val cout = if (l?.size == 1)  l.first() else "${l?.first()} +${l?.size?.minus(1)}"
                        tvDelivery.text = cout.toString()
                    }else {
                        staffIds = ""
                        tvDelivery.text = ""
                    }
                }
            }
        }
    }else if(data.responsibleforDelivery =="2" && data.deliveredBy != null){
        if (contactDetails.isNullOrEmpty().not()) {
            selectedRadioId = R.id.contacts
            deliveryGroup.check(R.id.contacts)
            if (data.deliveredBy.isNullOrEmpty().not()) {
                val softStaff = data.deliveredBy?.split(",")
                loadContactArrayAdapter()
                if (softStaff != null) {
                    arrayAdapter?.setSelection(softStaff)
                    val l = arrayAdapter?.getSelectedItems()
                    val sID = arrayAdapter?.getSelectedId()
                    if(sID.isNullOrEmpty().not()) {
                        contactIds = sID?.joinToString(",")
                        val cout = if (l?.size == 1) l.first() else "${l?.first()} +${l?.size?.minus(1)}"
                        tvDelivery.text = cout.toString()
                    }else {
                        contactIds = ""
                        tvDelivery.text = ""
                    }
                }
            }
        }
    }else if(data.deliveredBy.isNullOrEmpty().not()){
        deliverll.visibility = View.GONE
        lltv_deliver.visibility = View.VISIBLE
        selectedRadioId = null
        deliveryGroup.check(R.id.other)
        deliver.text = data.deliveredBy
        arrayAdapter?.clearAll()
        contactIds = ""
        tvDelivery.text = ""

        staffIds = ""
        tvDelivery.text = ""
    }
    // This is an exact string match, so a record with a null or different location type leaves the
    // location block as it is.
    if (data.locationType == "Inside") {
        locationType = "Inside"
        locationTypeSpinner.setSelection(0)
        locationLL.visibility = View.GONE
        transportationR.setSelection(0)
        transportationRequiredId = null
        transportationDetails.setText("")
        transportationDetailsll.visibility = View.GONE
        escortR.setSelection(0)
        escortNamell.visibility = View.GONE
        escortRequiredId = null
        escortName.text = ""
        familyR.setSelection(0)
        familyRequiredId = null
    } else  if (data.locationType == "Outside") {
        locationType = "Outside"
        locationTypeSpinner.setSelection(1)
        locationLL.visibility = View.VISIBLE
        if (data.IsTransportationRequired == true) {
            transportationR.setSelection(1)
            transportationRequiredId = 1
            transportationDetails.setText(checkIfNotNull(data.TransportationDetails))
            transportationDetailsll.visibility = View.VISIBLE
        } else if (data.IsTransportationRequired == false) {
            transportationR.setSelection(2)
            transportationRequiredId = 0
            transportationDetails.setText("")
            transportationDetailsll.visibility = View.GONE
        }else{
            transportationR.setSelection(0)
            transportationRequiredId = null
            transportationDetails.setText("")
            transportationDetailsll.visibility = View.GONE
        }
        if (data.IsEscortRequired == true) {
            escortR.setSelection(1)
            escortNamell.visibility = View.VISIBLE
            escortRequiredId = 1
            escortName.text = checkIfNotNull(data.escortName)
        } else if (data.IsEscortRequired == false) {
            escortR.setSelection(2)
            escortNamell.visibility = View.GONE
            escortRequiredId = 0
            escortName.text = ""
        } else  {
            escortR.setSelection(0)
            escortNamell.visibility = View.GONE
            escortRequiredId = null
            escortName.text = ""
        }
        if (data.IsFamilyMeeting == true) {
            familyR.setSelection(1)
            familyRequiredId = 1
        }else if(data.IsFamilyMeeting == false){
            familyR.setSelection(2)
            familyRequiredId = 0

        }else{
            familyRequiredId = null
        }
    }
    // Every input is disabled, whatever the record's delivered flag.
    activityName.isEnabled = false
    activityName.setTextColor(this.resources.getColor(R.color.lightGray))
    lltv_activityname.isEnabled = false
    activityDate.isEnabled = false
    activityDate.setTextColor(this.resources.getColor(R.color.lightGray))
    startHourSpinner.isEnabled = false
    startMinSpinner.isEnabled = false
    location.isEnabled = false
    lltv_location.isEnabled = false
    location.setTextColor(this.resources.getColor(R.color.lightGray))
    deliveryGroup.isEnabled = false
    (0 until deliveryGroup.childCount).forEach { i -> (deliveryGroup.getChildAt(i) as RadioButton).isEnabled = false }
    delieveryCard.isEnabled = false
    tvDelivery.setTextColor(this.resources.getColor(R.color.lightGray))
    deliver.isEnabled = false
    deliver.setTextColor(this.resources.getColor(R.color.lightGray))
    etDetails.isEnabled = false
    // Ids from the users argument replace usersAssignedIds and are checked in the adapter before
    // the summary is built.
    val residents = arguments?.getString("users")
    if(residents.isNullOrEmpty().not()){
        usersAssignedIds = residents!!
        residentArrayAdapter?.setSelection(residents!!.split(","))
    }
    val l = residentArrayAdapter?.getSelectedItems()
    val cout = if(l?.size == 1) l.first() else "${l?.first()} +${l?.size?.minus(1)}"
    tvResidents.text = cout.toString()
    locationTypeSpinner.isEnabled = false
    transportationR.isEnabled = false
    transportationDetails.isEnabled = false
    escortR.isEnabled = false
    escortName.isEnabled = false
    escortName.setTextColor(this.resources.getColor(R.color.lightGray))
    familyR.isEnabled = false
  }


    /**
     * The timestamp file name only marks a pending camera pick, and onActivityResult checks that
     * it is non-null. The camera writes to a new FileProvider file, whose uri is kept in imageUri
     * as the crop source.
     */
    private fun takeCameraPicture() {
        imageFileName = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date()) + ".png"
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        imageUri = setImageUri()
        intent.putExtra("output", setImageUri())
        startActivityForResult(intent, CAMERA_IMAGE_CAPTURE)
    }

    // Creates an empty image file in the app's DCIM folder and returns its FileProvider uri
    private fun setImageUri(): Uri {
        // App-specific external DCIM folder; mkdirs creates it when missing.
        val directory = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM).toString())
        directory.mkdirs()
        // Named from the current Date text. An existing file with that name is deleted, so
        // createNewFile starts an empty one.
        val imageFile = File(directory, "Image-" + Calendar.getInstance().time + ".jpg")
        if (imageFile.exists()) {
            imageFile.delete()
        }
        imageFile.createNewFile()
        // The authority is the package name joined with the file_provider_name string, and it must
        // match the provider declared for the app.
        val uriForFile = FileProvider.getUriForFile(
                requireContext(),
                "com.welrolor.carer" + getString(R.string.file_provider_name),
                imageFile)
        return uriForFile!!
    }

    /**
     * GET_CONTENT lets the user pick any image, and the result returns under
     * GALLERY_IMAGE_CAPTURE.
     */
    private fun takeGalleryPicture() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = "android.intent.action.GET_CONTENT"
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_IMAGE_CAPTURE)
    }

    // Adds the image to the main list when no comment is selected, and to the selected comment's adapter otherwise
    private fun uploadImage(imageUri: String?) {
        // A null path is ignored. With commentIndex null, the image joins the shared list. With an
        // index, it goes to that resident's adapter, but only while rows exist.
        if (imageUri != null) {
            if (commentIndex == null) {
                imagesList.add(imageUri)
                observationImageAdapter!!.notifyDataSetChanged()
            }
            if (obsActivityImageAdapter.isNotEmpty()) {
                if (commentIndex != null) {
                    obsActivityImageAdapter[commentIndex!!].addImage(imageUri)
                    obsActivityImageAdapter[commentIndex!!].notifyDataSetChanged()
                }
            }
        }
    }

   /**
    * Camera and gallery results both end in the crop screen, and only the crop result adds an
    * image, through uploadImage. Camera or gallery results other than RESULT_OK are dropped.
    */
   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            CAMERA_IMAGE_CAPTURE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The camera image is cropped from imageUri, the file the camera wrote.
                    if (imageFileName != null) {
                        val date = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                        val destinationName = "${date}_.png"
                        val destinationUri = Uri.fromFile(File(ImageUtils.filePath(requireActivity(), destinationName)))
                        launchPhotoEditor(imageUri, destinationUri)
                    }
                }
            }

            GALLERY_IMAGE_CAPTURE -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (data != null) {
                            val imageGalleryUri: Uri? = data.data
                            val date = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                            imageFileName = "${date}_.png"
                            // FileUtil.from copies the picked content into a file for the
                            // compressor; a failure there is caught and logged.
                            val actualImage = FileUtil.from(requireContext(), imageGalleryUri)
                            val appContext = requireContext().applicationContext
                            // Compression runs in a coroutine, and isAdded is checked afterwards
                            // so that the crop only starts while this fragment is still attached.
                            GlobalScope.launch(Dispatchers.Main) {
                                val compressedImage =
                                        Compressor.compress(appContext, actualImage, Dispatchers.Main)
                                val destinationUri = Uri.fromFile(compressedImage)
                                if (isAdded) {
                                    launchPhotoEditor(imageGalleryUri, destinationUri)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Only a RESULT_OK crop adds the image, by its file path; the crop error code only
            // logs the error.
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                data?.let {
                    Log.e("CropResponseCalled", "$requestCode, $resultCode")
                    val result = CropImage.getActivityResult(data)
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
                        else -> {}
                    }
                }

            }
        }
   }
    /**
     * Opens the crop screen at 90% output quality with auto zoom. Starting it with this fragment
     * sends the result back here under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private fun launchPhotoEditor(sourceUri: Uri?, destinationUri: Uri) {
        CropImage.activity(sourceUri)
                .setActivityTitle("")
                .setCropMenuCropButtonTitle("Done")
                .setOutputCompressQuality(90)
                .setAutoZoomEnabled(true)
                .start(context!!, this)
    }
    /**
     * Clears participants, per-resident rows and delivery picks, and nulls both adapters. Text
     * fields, time and location are left as they are.
     */
    private fun resetAll(){
        llDynamicInputs.removeAllViews()
        obsActivityImageAdapter.clear()
        commentResidentVText.clear()
        purposeValues.clear()


        imageFileName = null
        imageUri = null

        usersAssignedIds = ""

        tvResidents.text = ""
        residentArrayAdapter = null

        staffIds = ""
        contactIds = ""
        arrayAdapter = null
    }
    /**
     * Returns the form to a blank new entry, with staff delivery preselected and the staff adapter
     * rebuilt.
     */
    private fun resetValue() {
        activityName.text = ""
        activityDate.text = ""
        ActivitesDate = null
        checkDateFormat = ""

        startHour = null
        startHourSpinner.setSelection(0)
        startMin = null
        startMinSpinner.setSelection(0)
        location.text = ""
        selectedRadioId = R.id.staff_user
        deliveryGroup.check(R.id.staff_user)
        loadStaffArrayAdapter()
        etDetails.setText("");
        locationTypeSpinner.setSelection(0)
        locationType = "Inside"

        transportationR.setSelection(0)
        transportationRequiredId = null
        escortR.setSelection(0)
        escortRequiredId = null
        familyR.setSelection(0)
        familyRequiredId = null

    }


}
