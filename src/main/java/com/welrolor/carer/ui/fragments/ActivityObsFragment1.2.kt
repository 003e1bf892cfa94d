package com.welrolor.carer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProvider
import com.welrolor.carer.R
import com.welrolor.carer.model.ReqDiaryExsitingModel
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment

class ActivityObsFragment1 : DaggerDialogFragment(), HasAndroidInjector,
    ObservationsImagesAdapter.clickListner {

    private lateinit var comment_checkbox: CheckBox


    //spinner validate
    private var transportationRequiredId: Int? = null
    private var escortRequiredId: Int? = null
    private var familyRequiredId: Int? = null
    private lateinit var transportationDetails: EditText

    private lateinit var location: TextView
    private lateinit var activityDate: TextView
    private lateinit var activityName: TextView

    private lateinit var startHourSpinner: AppCompatSpinner
    private lateinit var startMinSpinner: AppCompatSpinner


    private lateinit var escortName: TextView
    private lateinit var ivActivityInfo: ImageView


    private var startHour: String? = null
    private var startMin: String? = null
    private var ActivitesDate: String? = null


    private lateinit var addObserverClose: ImageView

    private lateinit var homeDiaryViewModel: HomeDiaryViewModel


    private var checkDateFormat = ""


    private var imagesList: MutableList<String> = ArrayList()


    private lateinit var img_gridItemBottomSheet: ImageView


    private lateinit var observationImageAdapter: ObservationsImagesAdapter


    private lateinit var locationLL: LinearLayout
    private lateinit var transportationDetailsll: LinearLayout
    private lateinit var escortNamell: LinearLayout

    private lateinit var transportationR: androidx.appcompat.widget.AppCompatSpinner
    private lateinit var escortR: androidx.appcompat.widget.AppCompatSpinner
    private lateinit var familyR: androidx.appcompat.widget.AppCompatSpinner
    private lateinit var locationTypeSpinner: androidx.appcompat.widget.AppCompatSpinner


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_activity_obs1, container, false)
        // The view model is scoped to the host activity, so it is shared with other fragments of
        // that activity rather than owned by this dialog.
        homeDiaryViewModel = activity!!.let {
            ViewModelProvider(
                it,
                viewModelFactory
            )[HomeDiaryViewModel::class.java]
        }
        // The list is emptied before it is handed to a new adapter, so images from an earlier view
        // of this fragment instance are not shown again.
        imagesList.clear()
        observationImageAdapter = ObservationsImagesAdapter(requireContext(), imagesList, this)
        // initView must run before the observers and listeners below, because they use lateinit
        // views that it assigns.
        initView(view)

        // Observers are tied to viewLifecycleOwner so they stop when the view is destroyed, even
        // if the fragment itself stays alive.
        homeDiaryViewModel.loadingVisibility.observe(
            viewLifecycleOwner
        ) { progressVisibility ->
            onCreateViewLambda2(
                this, progressVisibility
            )
        }
        homeDiaryViewModel.staffDetailsData.observe(
            viewLifecycleOwner
        ) { staffDetailsData ->
            onCreateViewLambda4(
                this, staffDetailsData
            )
        }
        homeDiaryViewModel.contactDetailsData
            .observe(
                viewLifecycleOwner
            ) { response ->
                onCreateViewLambda5(
                    this, response
                )
            }
        homeDiaryViewModel.activitiesDiary1Response
            .observe(viewLifecycleOwner) { response ->
                onCreateViewLambda6(
                    this, response
                )
            }
        homeDiaryViewModel.residentsResponse
            .observe(viewLifecycleOwner) { residentsResponse ->
                onCreateViewLambda7(
                    this, residentsResponse
                )
            }
        homeDiaryViewModel.activitiesDiaryResponse
            .observe(viewLifecycleOwner) { response ->
                onCreateViewLambda8(
                    this, response
                )
            }
        homeDiaryViewModel.activities15DayResponse
            .observe(viewLifecycleOwner) { model ->
                onCreateViewLambda9(
                    this, model
                )
            }
        ivActivityInfo.setOnClickListener { view1: View ->
            onCreateViewLambda10(
                this, view1
            )
        }

        activityDate.setOnClickListener { view1: View ->
            onCreateViewLambda12(
                this, view1
            )
        }

        startHourSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    l: Long
                ) {
                    // Position 0 is the placeholder, so only positions from 1 upward set an hour.
                    if (i >= 1) {
                        startHour = resources.getStringArray(R.array.hours)[i]

                        // Picking an hour also resets the minute to the first real entry, so a
                        // start time is always complete once an hour is chosen.
                        startMin = resources.getStringArray(R.array.minutes)[1]
                        // setSelection(1) fires the minute listener, which may start the
                        // existing-activity lookup for the new hour.
                        startMinSpinner.setSelection(1)

                    } else {
                        startHour = null


                        startMin = null
                        // Clearing the hour returns the minute spinner to its placeholder too, so
                        // a minute is never left without an hour.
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
                    // Index 0 is the placeholder entry, so any real minute clears back to null
                    // when the placeholder is picked.
                    startMin = if (i >= 1) resources.getStringArray(R.array.minutes)[i] else null



                    // once date and start time are known, look up an existing activity for that slot
                    if (i >= 1) if (checkDateFormat.isNotEmpty() && startHour != null) {
                        // Cleared before the request so a stale date from an earlier lookup cannot
                        // be copied back into checkDateFormat by the else branch.
                        ActivitesDate = null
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
                        // Reached when the minute is the placeholder or the date or hour is
                        // missing; checkDateFormat is restored from ActivitesDate only when that
                        // holds a non-empty value.
                        if (ActivitesDate != null) if (ActivitesDate!!.isNotEmpty()) checkDateFormat =
                            ActivitesDate!!
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }




        // Back presses are caught while this view is alive and always ask for confirmation before
        // leaving.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showExitConfirmDialog()
                }
            })


        addObserverClose.setOnClickListener { view1: View ->
            onCreateViewLambda13(
                this, view1
            )
        }


        img_gridItemBottomSheet.setOnClickListener { view1: View ->
            onCreateViewLambda14(
                this, view1
            )
        }


        locationTypeSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    l: Long
                ) {


                    // Only the first word of the chosen entry is kept, and only the exact value
                    // "Outside" shows the location section.
                    locationType = resources.getStringArray(R.array.location_type)[i]
                        .split(" ").first()

                    if (locationType == "Outside") {

                        locationLL.visibility = View.VISIBLE
                    } else {

                        // Any other location type hides the outside-only section and resets every
                        // field in it, so values chosen earlier are not kept for an activity that
                        // no longer needs them.
                        locationLL.visibility = View.GONE

                        // Resetting the spinner to 0 also fires its own listener, which clears the
                        // same fields again; the direct assignments below keep the state
                        // consistent even before that callback runs.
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
                    // Mapping used by all three yes/no spinners: position 0 is the placeholder
                    // (null), 1 maps to 1 and any later position maps to 0.
                    if (i > 0) {
                        if (i == 1) {

                            transportationRequiredId = 1
                            // The details row is shown only for position 1; every other position
                            // clears its text so hidden details are never kept.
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
                    if (i > 0) {
                        if (i == 1) {
                            // The escort name row follows the same rule: visible only for position
                            // 1, cleared and hidden otherwise.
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
                    // Only the stored value changes here; there is no extra row to show or hide.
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
        comment_checkbox.setOnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean ->
            onCreateViewLambda15(
                this, compoundButton, b
            )
        }
        handleDeliveryRadioGroup()
        handleResidentCard()
        handleDelivaeryCard()
        return view
    }

}
