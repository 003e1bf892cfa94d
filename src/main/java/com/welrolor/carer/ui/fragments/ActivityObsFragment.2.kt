package com.welrolor.carer.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProvider
import com.github.dhaval2404.imagepicker.ImagePicker
import com.welrolor.carer.R
import com.welrolor.carer.model.ReqDiaryExsitingModel
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.viewmodel.MainViewModel
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ActivityObsFragment : DaggerDialogFragment(), HasAndroidInjector,
    ObservationsImagesAdapter.clickListner {

    private lateinit var observationsViewModel: ObservationsViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var observationImageAdapter: ObservationsImagesAdapter


    private lateinit var startHourSpinner: AppCompatSpinner
    private lateinit var startMinSpinner: AppCompatSpinner

    private lateinit var transportationR: AppCompatSpinner
    private lateinit var escortR: AppCompatSpinner

    private var transportationRequiredId: Int? = null
    private var escortRequiredId: Int? = null

    private lateinit var locationTypeSpinner: AppCompatSpinner
    private lateinit var locationLL: LinearLayout
    private lateinit var transportationDetailsll: LinearLayout
    private lateinit var escortNamell: LinearLayout
    private lateinit var transportationDetails: EditText


    private lateinit var ivInfo: ImageView
    private lateinit var ivActivityInfo: ImageView
    private lateinit var escortName: TextView

    private lateinit var addObserverClose: ImageView
    private lateinit var comment_checkbox: CheckBox

    private lateinit var img_gridItemBottomSheet: ImageView

    private lateinit var activityName: TextView
    private lateinit var familyR: AppCompatSpinner
    private var familyRequiredId: Int? = null
    private lateinit var activityDate: TextView
    private lateinit var location: TextView

    private var startHour: String? = null
    private var startMin: String? = null
    private var imagesList: MutableList<String> = mutableListOf()
    private var ActivitesDate: String? = null
    private var checkDateFormat: String = ""

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_activity_obs, container, false)

        observationsViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(ObservationsViewModel::class.java)

        mainViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel::class.java)

        // imagesList is cleared before the adapter is built, so a recreated view never shows
        // images left from an earlier one.
        imagesList.clear()
        observationImageAdapter = ObservationsImagesAdapter(requireContext(), imagesList, this)

        initView(view)

        observationsViewModel.loadingVisibility.observe(viewLifecycleOwner) { isVisible ->
            progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
            if (isVisible) {
                // While a load is showing, the date stays editable only if no date has been picked
                // yet; once it holds text it is locked and its picker icon removed.
                activityDate.text?.isEmpty()?.let { activityDate.isEnabled = it }
                // Dropping the click listener stops the date picker from reopening while the form
                // is locked; saveObservationResponse1 puts it back.
                if (!activityDate.isEnabled || activityDate.text.isEmpty())
                    activityDate.setOnClickListener(null)
                activityDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                startHourSpinner.isEnabled = false
                startMinSpinner.isEnabled = false
                locationTypeSpinner.isEnabled = false
                transportationDetails.isEnabled = false
                escortName.isEnabled = false
                activityName.isEnabled = false
                location.isEnabled = false
                submitActivity.isEnabled = false
            }
        }

        observationsViewModel.staffDetailsData.observe(viewLifecycleOwner) { staffDetailsData ->
            var staffMails = ""
            for (staffDetails in staffDetailsData.listResident) {
                // Each address is wrapped in quotes and followed by a space, e.g. "a@x" "b@y" with
                // a trailing space.
                staffMails += ("\"" + staffDetails.email + "\" ")
            }
            observationsViewModel.sendEMail(
                preferences.token,
                EmailReqs(
                    staffMails, "", "",
                    "", "", "",
                    "", "",
                    "", ""
                )
            )
        }

        observationsViewModel.activitiesDiaryResponse.observe(viewLifecycleOwner) { response ->
            (requireActivity() as HomeActivity).syncDiary(1)
            observationsViewModel.getContactDetails(preferences.careHomeID)
        }

        observationsViewModel.contactDetailsData.observe(viewLifecycleOwner) { contactDetailsData ->
            var careContactMails = ""
            // With no contacts the address string stays empty, and the email request is still sent
            // if the location is outside.
            if (contactDetailsData.isNotEmpty()) {
                for (contactDetails in contactDetailsData) {
                    careContactMails += ("\"" + contactDetails.email + "\" ")
                }
            }

            // The care-contact email goes out only when an outside location is chosen; position 0
            // is the placeholder and never counts.
            if (locationTypeSpinner.selectedItemPosition > 0 &&
                locationTypeSpinner.selectedItem.toString().contains("Outside")
            ) {
                observationsViewModel.sendEMail(
                    preferences.token,
                    EmailReqs(
                        careContactMails, "", "",
                        "",
                        activityName.text.toString(),
                        "",
                        "has gone out.",
                        "",
                        "",
                        ""
                    )
                )
            }
        }

        observationsViewModel.residentsResponse.observe(viewLifecycleOwner) { staff ->
            if (staff != null) {
                // A null user_ID gives the text "null", which is stored as the staff id.
                preferences.staffId =
                    staff.firstOrNull()?.staff_Details?.user_ID?.toInt().toString() + ""
            }
        }

        observationsViewModel.activities15DayResponse.observe(viewLifecycleOwner) { activitiesList ->

            if (activitiesList.isNotEmpty()) {
                val activitiesNamesAdapter =
                    ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_list_item_1,
                        activitiesList
                    )

                (activityName as AutoCompleteTextView).let { activityName ->
                    activityName.threshold = 1
                    activityName.setAdapter(activitiesNamesAdapter)

                    activityName.onItemClickListener =
                        AdapterView.OnItemClickListener { parent, view, position, id ->
                            val selectedText =
                                parent.getItemAtPosition(position) as String
                            // ActivitesDate.toString() gives "null" for a null date, so isNotEmpty
                            // alone would pass; the separate ActivitesDate != null check is what
                            // stops the lookup.
                            checkDateFormat = ActivitesDate.toString()
                            if (checkDateFormat.isNotEmpty() && startHour != null && ActivitesDate != null) {
                                observationsViewModel.fetchExsistingActivity(
                                    ReqDiaryExsitingModel(
                                        checkDateFormat, startHour + ":" + startMin,
                                        location.text.toString(), selectedText, preferences.careHomeID.toInt()
                                    )
                                )
                            }
                        }
                }
            }
        }

        activityName.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                (v as AutoCompleteTextView).showDropDown()
            }
        }
        location.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                (v as AutoCompleteTextView).showDropDown()
                // Same rule as the activity-name pick: a lookup needs a date, a start hour and a
                // typed activity name before it is sent.
                checkDateFormat = ActivitesDate.toString()
                if (checkDateFormat.isNotEmpty() && startHour != null && ActivitesDate != null && activityName.text.isNotEmpty()) {
                    observationsViewModel.fetchExsistingActivity(
                        ReqDiaryExsitingModel(
                            checkDateFormat, startHour + ":" + startMin,
                            location.text.toString(), activityName.text.toString(), preferences.careHomeID.toInt()
                        )
                    )
                }
            }
        }
        activityDate.setOnClickListener {
            (requireActivity() as HomeActivity).launchDatePicker(activityDate) { state, context ->

                val largeFormatter = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                val largeDateAsString = largeFormatter.format(state.timeInMillis)

                val formatter =
                    SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                val dateFormatted: String? = formatter.format(state.timeInMillis)

                // The date is formatted and then parsed back with the same pattern only to get a
                // Date for the "yyyy/MM/dd" output, e.g. 05-Mar-2024 becomes 2024/03/05.
                val result: Date = formatter.parse(dateFormatted)
                val format = SimpleDateFormat("yyyy/MM/dd")
                val dateString: String = format.format(result)

                activityDate.text = largeDateAsString
                // The field shows "dd-MMM-yyyy", while ActivitesDate keeps the "yyyy/MM/dd" form
                // that the existing-activity lookup is sent.
                ActivitesDate = dateString
            }
        }

        startHourSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Position 0 is the placeholder; picking a real hour also moves minutes to their
                // first real entry so the slot is never an hour with no minutes.
                if (p2 >= 1) {
                    startHour = resources.getStringArray(R.array.hours)[p2]
                    startMin = resources.getStringArray(R.array.minutes)[1]
                    // setSelection triggers the minute listener, which may run the
                    // existing-activity lookup for the new hour.
                    startMinSpinner.setSelection(1)
                } else {
                    startHour = null
                    startMin = null
                    startMinSpinner.setSelection(0)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }


        startMinSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                startMin = if (p2 >= 1) {
                    resources.getStringArray(R.array.minutes)[p2]
                } else {
                    null
                }
                if (p2 >= 1) {
                    // With a date and start hour known, look up an existing activity for that slot
                    if (checkDateFormat.isNotEmpty() && startHour != null) {
                        // ActivitesDate is cleared once checkDateFormat holds the date, so a later
                        // minute change looks up with checkDateFormat while the name and location
                        // checks, which need ActivitesDate, stay off until a new date is picked.
                        ActivitesDate = null
                        observationsViewModel.fetchExsistingActivity(
                            ReqDiaryExsitingModel(
                                checkDateFormat, startHour + ":" + startMin,
                                location.text.toString(), activityName.text.toString(), preferences.careHomeID.toInt()
                            )
                        )
                    } else if (ActivitesDate?.isNotEmpty() == true) {
                        // With no lookup date yet, the picked date is copied into checkDateFormat
                        // so the next minute change can run the lookup.
                        checkDateFormat = ActivitesDate!!
                    }

                }

            }

            override fun onNothingSelected(p0: AdapterView<*>?) {}
        }


        locationTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                // Only the first word of the location type is compared, so any entry starting with
                // "Outside" counts as outside.
                locationType =
                    resources.getStringArray(R.array.location_type)[position].split(" ").first()
                // Only outside locations keep the transport, escort and family details
                if (locationType == "Outside") {
                    locationLL.visibility = View.VISIBLE
                } else {
                    locationLL.visibility = View.GONE
                    // Hiding the outside section also resets its spinners, ids and text so stale
                    // transport, escort or family answers are not kept.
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

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        transportationR.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // For the yes/no spinners, position 1 maps to id 1, any later position to 0, and
                // the placeholder at 0 to null meaning no answer.
                if (p2 > 0) {
                    if (p2 == 1) {
                        transportationRequiredId = 1
                        transportationDetailsll.visibility = View.VISIBLE
                    } else {
                        transportationRequiredId = 0
                        transportationDetails.setText("")
                        transportationDetailsll.visibility = View.GONE
                    }
                } else if (p2 == 0) {
                    transportationRequiredId = null
                    transportationDetails.setText("")
                    transportationDetailsll.visibility = View.GONE
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

        escortR.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 > 0) {
                    if (p2 == 1) {
                        escortNamell.visibility = View.VISIBLE
                        escortRequiredId = 1
                    } else {
                        escortNamell.visibility = View.GONE
                        escortRequiredId = 0
                        escortName.setText("")
                    }
                } else if (p2 == 0) {
                    escortNamell.visibility = View.GONE
                    escortRequiredId = null
                    escortName.setText("")
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

        familyR.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 > 0) {
                    if (p2 == 1) {
                        familyRequiredId = 1
                    } else {
                        familyRequiredId = 0
                    }
                } else if (p2 == 0) {
                    familyRequiredId = null
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Back is taken over while the view is alive, so leaving always goes through the
                // exit confirmation.
                override fun handleOnBackPressed() {
                    showExitConfirmDialog()
                }
            })

        img_gridItemBottomSheet.setOnClickListener {
            ImagePicker.with(this)
                .compress(1024)         //Final image size will be less than 1 MB(Optional)
                .maxResultSize(
                    1080,
                    1080
                )  //Final image resolution will be less than 1080 x 1080(Optional)
                .start()
        }

        comment_checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ivActivityInfo.visibility = View.VISIBLE
                ivActivityInfo.setOnClickListener { view ->
                    showActivityMsg(
                        view,
                        getMsg("activityMSG")
                    )
                }
            } else {
                ivActivityInfo.visibility = View.GONE
            }
            // Setting the same checked state again does not call this listener again, so this line
            // causes no loop.
            comment_checkbox.isChecked = isChecked
        }

        // first() throws if the sub-category list is present but empty; a null list or null notes
        // just hides the notes icon.
        val isNotes = observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.first()?.notes?.isNotEmpty() == true
        //adding notes icon
        if (isNotes) {
            ivInfo.visibility = View.VISIBLE
            ivInfo.setOnClickListener { view ->
                showMsg(
                    view,
                    observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.first()?.notes
                )
            }
        }


        //Show activity info
        ivActivityInfo.setOnClickListener { view ->
            showActivityMsg(
                view,
                getMsg("activityMSG")
            )
        }

        observationsViewModel.saveObservationResponse1.observe(viewLifecycleOwner) {
            // A null save response is ignored; a real one unlocks the form, clears every field and
            // closes the screen.
            it?.let {
                activityDate.let { activityDate ->
                    if (!activityDate.isEnabled) {
                        activityDate.isEnabled = true
                        // The picker is put back here because the loading observer may have
                        // removed its click listener.
                        activityDate.setOnClickListener {
                            (requireActivity() as HomeActivity).launchDatePicker(
                                activityDate
                            ) { state, context ->

                                val largeFormatter = SimpleDateFormat("dd-MMM-yyyy")
                                val largeDateAsString = largeFormatter.format(state.timeInMillis)

                                val formatter =
                                    SimpleDateFormat("MMM d yyyy", Locale.US)
                                val dateFormatted: String? = formatter.format(state.timeInMillis)

                                val result: Date = formatter.parse(dateFormatted)
                                val format = SimpleDateFormat("yyyy/MM/dd")
                                val dateString: String = format.format(result)

                                activityDate.text = largeDateAsString
                                ActivitesDate = dateString
                            }
                        }

                        activityDate.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            requireActivity().getResources()
                                .getDrawable(R.drawable.ic_date_range),
                            null
                        )
                    }
                }

                startHourSpinner.isEnabled = true
                startMinSpinner.isEnabled = true
                locationTypeSpinner.isEnabled = true
                transportationDetails.isEnabled = true
                escortName.isEnabled = true

                // Resetting the location type to position 0 also clears the outside-only fields
                // through its listener.
                locationTypeSpinner.setSelection(0)
                transportationDetails.text.clear()
                escortName.setText("")
                activityName.setText("")
                location.setText("")
                startHourSpinner.setSelection(0)
                startMinSpinner.setSelection(0)
                familyR.setSelection(0)
                escortR.setSelection(0)
                transportationR.setSelection(0)
                imagesList.clear()
                observationImageAdapter.notifyDataSetChanged()
                // Back is sent through the dispatcher, so the callback registered below shows the
                // exit confirmation instead of closing at once.
                requireActivity().onBackPressed()//go to details page
            }
        }

        observationsViewModel.activityUploadSuccess.observe(viewLifecycleOwner) {
            if (it.success) {

                // With the comment box ticked the screen stays open for another entry and only the
                // images and the box are reset; otherwise it closes.
                if (comment_checkbox.isChecked) {
                    // A new adapter is built over the same list, so the one given at creation
                    // still shows imagesList, which is cleared right after.
                    observationImageAdapter = ObservationsImagesAdapter(requireContext(), imagesList, this)
                    imagesList.clear()
                    observationImageAdapter.notifyDataSetChanged()
                    comment_checkbox.isChecked = false
                    imagesList.clear()
                } else
                    requireActivity().onBackPressed()
            }
        }

        addObserverClose.setOnClickListener {
            requireActivity().onBackPressed()//go to details page
        }

        handleDeliveryRadioGroup()
        handleResidentCard()
        handleDelivaeryCard()


        return view
    }

}
