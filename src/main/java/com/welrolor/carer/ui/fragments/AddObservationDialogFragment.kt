/*
 * Builds a bottom sheet that records one observation for a resident, using the
 * ObservationsViewModel it shares with the host activity. The category comes from that view model,
 * and the sub-category spinner chooses which controls are drawn. Every control writes its entered
 * value into controlDetailsArray through putValue or optionChecked, keyed by the control's
 * definition id. For the hydration category, sub-categories 15 and 16 get a food or fluid layout
 * made of a main spinner, an amount radio group, hidden input rows and an offered-item spinner.
 * Cream and wound sub-categories open a body map dialog whose Save stores a BodyMapObsModel in the
 * view model. validateAndSave checks the mandatory ids and error flags, builds the request with
 * observationRecordingRequest, passes it to saveObservationClicked and dismisses the sheet.
 */
package com.welrolor.carer.ui.fragments

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.FragmentNavigation
import com.welrolor.carer.model.BodyMapDataModel
import com.welrolor.carer.model.BodyMapObsModel
import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.SaveObservationRecordingRequest
import com.welrolor.carer.model.SubCategoryDetailsList
import com.welrolor.carer.model.WoundTypeModel
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.activity.BodyMapWebViewActivity
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.ObservationsSubSpinnerAdapter
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.checkMonth
import com.welrolor.carer.utils.convertBodyMapToApiModel
import com.welrolor.carer.utils.isValidRegex
import com.welrolor.carer.utils.removeQuotesAndUnescape
import com.welrolor.carer.utils.setCaptions
import com.welrolor.carer.utils.setInputType
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import java.util.Calendar
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * Sheet that records one observation of the category chosen on the observations grid: the
 * sub-category's controls are built from its controlDetails, and the values entered are kept in
 * controlDetailsArray (one request per control) until saveObservationClicked sends them.
 */
class AddObservationDialogFragment : BottomSheetDialogFragment(), HasAndroidInjector,
    ObservationsImagesAdapter.clickListner {

    /**
     * Filled by AndroidSupportInjection.inject in onAttach and returned by androidInjector(), so
     * fragments hosted by this one can be injected from it.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Used once in onCreateView to obtain the ObservationsViewModel scoped to the host activity.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var preferences: Preferences

    /**
     * Assigned in onCreateView; the companion functions reach it through the fragment, so they can
     * only run once the view has been created.
     */
    lateinit var observationsViewModel: ObservationsViewModel

    /** Values entered for the shown sub-category, one entry per control definition id. */
    var controlDetailsArray = ArrayList<ControlDetailsRequest>()

    /** Definition ids that must hold a value before saving. */
    var mandatoryInputList = ArrayList<Int>()

    /** Wound look-ups for the body map (enquiry/getBodyMapWoundsLookup). */
    var woundTypeModel: WoundTypeModel? = null

    /**
     * Created on first use; the loadingVisibility observer shows and dismisses it, and
     * onDestroyView dismisses it as well.
     */
    private val customProgressDialog by lazy(AddObservationDialogFragmentCustomProgressDialogInitializer)

    private lateinit var llMultiControls: LinearLayoutCompat
    private lateinit var tvBodyMap: TextView
    private lateinit var etNote: EditText
    private lateinit var cbHandover: CheckBox
    /**
     * Holds the same list object as observationsViewModel.imagesList, so removeImage and
     * onActivityResult change that list and then only need to notify the adapter.
     */
    private var imagesAdapter: ObservationsImagesAdapter? = null
    /**
     * Null while the blank first row of the sub-category spinner is selected; showSubCategory then
     * leaves the form empty and validateAndSave refuses to save.
     */
    private var subCategory: SubCategoryDetailsList? = null
    /**
     * Location field of the body map dialog opened last, so the body map result can write the
     * chosen locations into it.
     */
    private var bodyMapLocation: EditText? = null
    /**
     * Only the most recent spinner control that has no data source is tracked, so if a
     * sub-category has two such spinners, the look-up response fills the later one.
     */
    private var lookUpSpinner: Spinner? = null
    /**
     * Replaced in addControl by the very list the tracked spinner's adapter holds, so refilling it
     * in place changes what that spinner shows.
     */
    private var lookUpSpinnerList = ArrayList<ObservationsSubCatagoryModel>()

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Injection runs before super.onAttach, so the injected fields are set before any later
     * lifecycle step reads them.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_add_observation, container, false)
        // Scoping to requireActivity() gives this sheet the same view model instance as the
        // activity, which carries the selected category, images and resident data.
        observationsViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[ObservationsViewModel::class.java]
        val category = observationsViewModel.selectedObservationCat
        // Unnamed sub-categories are dropped here, so spinner positions map onto this filtered
        // list and not onto the category's raw list.
        val subCategories = category?.subCategoryDetailsList.orEmpty().filter { it.subCategoryName != null }

        view.findViewById<TextView>(R.id.tv_categoryName).text = checkIfNotNull(category?.observationCategoryName)
        llMultiControls = view.findViewById(R.id.llMultiControls)
        tvBodyMap = view.findViewById(R.id.tv_bodyMap)
        etNote = view.findViewById(R.id.et_gridItemBottomSheet_note)
        cbHandover = view.findViewById(R.id.cb_gridItemBottomSheet_Checkbox)
        // From the add-new-observation screen the recording is always marked, as on the activity sheet
        if (observationsViewModel.isAddNewObservationActivity) {
            // INVISIBLE rather than GONE keeps the checkbox's space in the layout while forcing
            // the handover flag on.
            cbHandover.isChecked = true
            cbHandover.visibility = View.INVISIBLE
        }
        // The sheet itself is the adapter's click listener, which routes removals to removeImage.
        imagesAdapter = ObservationsImagesAdapter(requireContext(), observationsViewModel.imagesList, this)
        view.findViewById<RecyclerView>(R.id.rv_gridItemBottomSheet_Images).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = imagesAdapter
        }
        view.findViewById<ImageView>(R.id.img_gridItemBottomSheet).setOnClickListener {
            // Limits the size and pixel dimensions of the picked image; the picked file is handled
            // in onActivityResult.
            ImagePicker.with(this).compress(1024).maxResultSize(1080, 1080).start()
        }
        view.findViewById<ImageView>(R.id.addObserverClose).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.btn_gridItemBottomSheet_Save).setOnClickListener { validateAndSave() }

        val spinner = view.findViewById<Spinner>(R.id.spinner_subCategory)
        // A placeholder with id 0 and an empty name takes position 0, so spinner position p stands
        // for subCategories[p - 1]. A sub-category without a transactional id is listed with id 0.
        spinner.adapter = ObservationsSubSpinnerAdapter(requireContext(),
            listOf(ObservationsSubCatagoryModel(0, "")) + subCategories.map { ObservationsSubCatagoryModel(it.subCategoryTransactionalID ?: 0, checkIfNotNull(it.subCategoryName)) })
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // Position 0 gives index -1, and getOrNull turns that into null, which clears the
                // form; position 2 picks subCategories[1].
                subCategory = subCategories.getOrNull(position - 1)
                showSubCategory(view)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // A deep link (category id) picks the sub-category found by ObservationsFragment
        val preselected = observationsViewModel.selectedObservationSubCatPosition
        // A preselected index of 1 selects spinner row 2. An index outside the list falls through,
        // and a single sub-category is then selected on its own; either setSelection call reaches
        // showSubCategory through the listener above.
        if (preselected in subCategories.indices) spinner.setSelection(preselected + 1)
        else if (subCategories.size == 1) spinner.setSelection(1)

        observationsViewModel.loadingVisibility.observe(viewLifecycleOwner) {
            if (it == com.welrolor.carer.utils.ProgressVisibility.VISIBLE) customProgressDialog.show(requireContext())
            else customProgressDialog.dismiss()
        }
        // Look-up values asked for through onSpinnerAPICall fill the spinner that asked
        observationsViewModel.observationsSubCatagoryResponse.observe(viewLifecycleOwner) {
            // Responses are ignored until addControl has registered a spinner that needs look-ups.
            if (it != null && lookUpSpinner != null) {
                // The list is rebuilt with "Select" as row 0; a response of [A, B] gives [Select,
                // A, B], matching the position-0-means-nothing rule of the spinner listeners.
                lookUpSpinnerList.clear()
                lookUpSpinnerList.add(ObservationsSubCatagoryModel(0, "Select"))
                lookUpSpinnerList.addAll(it)
                (lookUpSpinner!!.adapter as ObservationsSubSpinnerAdapter).notifyDataSetChanged()
                // Clearing the LiveData after use stops the same response from refilling a spinner
                // when the observer fires again.
                observationsViewModel.observationsSubCatagoryResponse.value = null
            }
        }
        // Taken and cleared, as the resident screen's handleWoundType does, so that screen opens no wound dialog for it
        observationsViewModel.woundTypeModel.observe(viewLifecycleOwner) { it?.let { woundTypeModel = it; observationsViewModel.woundTypeModel.value = null } }
        return view
    }

    /**
     * Called on every sub-category change. It first wipes the drawn rows, the recorded values, the
     * mandatory ids and both body map models, so nothing from the previous sub-category reaches
     * the save.
     */
    private fun showSubCategory(view: View) {
        llMultiControls.removeAllViews()
        controlDetailsArray.clear()
        mandatoryInputList.clear()
        observationsViewModel.bodyMapModel = null
        observationsViewModel.bodyMapDataModel = null
        tvBodyMap.visibility = View.GONE
        // A null sub-category stops here and leaves the form empty.
        val sub = subCategory ?: return
        view.findViewById<ImageView>(R.id.ivInfo).apply {
            visibility = if (sub.notes.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener {
                AlertDialog.Builder(requireContext()).setTitle(checkIfNotNull(sub.familyAppSubCategoryName))
                    .setMessage(sub.notes).setPositiveButton("Ok", null).show()
            }
        }
        // A sub-category without controlDetails draws no rows; validateAndSave will then refuse to
        // save because controlDetailsArray stays empty.
        val controls = sub.controlDetails.orEmpty()
        // The category name must match exactly. The custom layouts read controls[0] to
        // controls[3], so they are only used when at least four controls exist; otherwise each
        // control is drawn generically.
        val hydration = observationsViewModel.selectedObservationCat?.observationCategoryName == "Hydration & Nutrition"
        when {
            hydration && sub.subCategoryTransactionalID == 15 && controls.size >= 4 -> foodObsView(controls, sub)
            hydration && sub.subCategoryTransactionalID == 16 && controls.size >= 4 -> fluidObsView(controls, sub)
            else -> controls.forEach { addControl(it, sub) }
        }
        val name = sub.subCategoryName.orEmpty()
        // The match ignores case. A name such as "Cream chart" opens the cream form of the dialog,
        // while a name containing only "wound" opens the wound form.
        if (name.contains("cream", true) || name.contains("wound", true)) {
            // Asks the view model for the wound look-ups; the result arrives through the
            // woundTypeModel observer set up in onCreateView.
            observationsViewModel.getWoundType()
            tvBodyMap.visibility = View.VISIBLE
            tvBodyMap.setOnClickListener { showBodyMapDialog(name.contains("cream", true)) }
        }
    }

    /** Keeps one request for the control, replacing an earlier one; an empty value removes it. */
    private fun putValue(sub: SubCategoryDetailsList, control: ControlDetails, shown: String, value: String) {
        // The definition id is the key, so repeated edits of one control replace its request
        // instead of adding more.
        val index = controlDetailsArray.indexOfFirst { it.subCategoryDefination_TransactionalID == control.subCategoryDefination_TransactionalID }
        // An empty value, such as a spinner reset to "Select" or a cleared text field, removes the
        // control's earlier request.
        if (value.isEmpty()) {
            if (index != -1) controlDetailsArray.removeAt(index)
            return
        }
        // Each !! requires the sub-category id and name and the control's type and definition id
        // to be present before any value is recorded.
        val request = ControlDetailsRequest(sub.subCategoryTransactionalID!!, sub.subCategoryName!!, shown,
            control.fK_LU_ControlType!!, control.subCategoryDefination_TransactionalID!!, value)
        if (index == -1) controlDetailsArray.add(request) else controlDetailsArray[index] = request
    }

    /**
     * Row 0 is "Select" with id 0, and the spinner listeners treat it as no value. Both lookupId
     * and lookupvalue of every data source entry must be non-null.
     */
    private fun lookUps(control: ControlDetails) = arrayListOf(ObservationsSubCatagoryModel(0, "Select")).apply {
        control.lookupDatasource.orEmpty().forEach { add(ObservationsSubCatagoryModel(it.lookupId!!, it.lookupvalue!!)) }
    }

    // Spinner (1), text (2), time (4) or date (5), as the multi-log rows draw them
    private fun addControl(control: ControlDetails, sub: SubCategoryDetailsList) {
        // Any other control type returns here before it is marked mandatory or inflated, so it is
        // neither shown nor required.
        val layout = when (control.fK_LU_ControlType) {
            1 -> R.layout.add_spinner_multi_control
            2 -> R.layout.add_edittext_multi_control
            4 -> R.layout.add_timepicker_multi_control
            5 -> R.layout.add_datepicker_multi_control
            else -> return
        }
        // A mandatory control without a definition id is not added, and so is not enforced by
        // validateAndSave.
        if (control.isMandatory == true) control.subCategoryDefination_TransactionalID?.let { mandatoryInputList.add(it) }
        val row = layoutInflater.inflate(layout, llMultiControls, false)
        setCaptions(control.isCaptionVisible ?: false, control.isMandatory ?: false, control.caption ?: "",
            row.findViewById(R.id.txtCaptionMultiLogControl))
        val errorText = row.findViewById<TextView>(R.id.lblErrorMsgMultiLogControl)
        when (control.fK_LU_ControlType) {
            1 -> {
                val list = lookUps(control)
                val spinner = row.findViewById<Spinner>(R.id.spnMultiLogControl)
                spinner.adapter = ObservationsSubSpinnerAdapter(requireContext(), list)
                // Without a data source the values come from observation/getLookuptableValues
                if (control.lookupDatasource.isNullOrEmpty()) {
                    // Recording the spinner and its list lets the observationsSubCatagoryResponse
                    // observer refill this exact adapter.
                    lookUpSpinner = spinner
                    lookUpSpinnerList = list
                    (activity as? FragmentNavigation)?.onSpinnerAPICall(sub.subCategoryTransactionalID.toString())
                }
                spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                        // For position 0 the error label stays as it is, and the empty strings
                        // make putValue drop the control's earlier value.
                        if (position > 0) errorText.visibility = View.GONE
                        putValue(sub, control, if (position > 0) list[position].lookUpValue else "",
                            if (position > 0) list[position].id.toString() else "")
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
            }
            2 -> {
                val edit = row.findViewById<EditText>(R.id.et_unitOfMeasure)
                edit.hint = if (sub.unitOfMeasure.isNullOrEmpty()) "" else "Please enter ${sub.unitOfMeasure}"
                // The definition id is passed to setInputType for this field.
                control.subCategoryDefination_TransactionalID?.let { setInputType(it, edit) }
                edit.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // An invalid value is still stored, but the errorVisible flag it sets
                        // makes validateAndSave refuse to save until the text matches.
                        val valid = isValidRegex(control.regularExp, s.toString())
                        control.errorVisible = !valid
                        errorText.visibility = if (valid) View.GONE else View.VISIBLE
                        // The displayed value carries the unit, so 120 with unit ml is shown as
                        // "120 (ml)" while 120 is stored as the value. Without a unit, the shown
                        // text keeps a trailing space.
                        val unit = if (sub.unitOfMeasure.isNullOrEmpty()) "" else "(" + sub.unitOfMeasure + ")"
                        putValue(sub, control, "$s $unit", s.toString())
                    }
                })
            }
            else -> {
                // Only types 4 and 5 reach this branch, because any other type returned earlier.
                val text = row.findViewById<TextView>(if (control.fK_LU_ControlType == 4) R.id.tvSelectTimeMultiLogControl else R.id.tvSelectDateMultiLogControl)
                text.setOnClickListener {
                    val c = Calendar.getInstance()
                    if (control.fK_LU_ControlType == 4) {
                        // The false argument only sets the dialog's 12-hour display; the callback
                        // still gives the hour as 0–23, and that is the value formatted into the
                        // text.
                        TimePickerDialog(requireContext(), { _, hour, minute ->
                            text.text = "${checkMonth(hour)} : ${checkMonth(minute)}"
                            errorText.visibility = View.GONE
                            putValue(sub, control, text.text.toString(), text.text.toString())
                        }, c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE], false).show()
                    } else {
                        DatePickerDialog(requireContext(), { _, year, month, day ->
                            text.text = "${checkMonth(day)}/${checkMonth(month + 1)}/$year"
                            errorText.visibility = View.GONE
                            putValue(sub, control, text.text.toString(), text.text.toString())
                        }, c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]).apply {
                            // Dates after the current moment cannot be picked.
                            datePicker.maxDate = System.currentTimeMillis()
                        }.show()
                    }
                }
            }
        }
        // Rows are added in the order of controlDetails.
        llMultiControls.addView(row)
    }

    // The main spinner of a food or fluid row; a choice shows the amount options below it
    private fun hydrationSpinner(control: ControlDetails, sub: SubCategoryDetailsList, list: ArrayList<ObservationsSubCatagoryModel>,
                                 follow: List<View>): Spinner {
        // The main food or fluid spinner is always mandatory, whatever its isMandatory flag says;
        // the !! requires a definition id.
        mandatoryInputList.add(control.subCategoryDefination_TransactionalID!!)
        val row = layoutInflater.inflate(R.layout.add_spinner_multi_control, llMultiControls, false)
        setCaptions(control.isCaptionVisible ?: false, control.isMandatory ?: false, control.caption ?: "",
            row.findViewById(R.id.txtCaptionMultiLogControl))
        val spinner = row.findViewById<Spinner>(R.id.spnMultiLogControl)
        spinner.adapter = ObservationsSubSpinnerAdapter(requireContext(), list)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                putValue(sub, control, if (position > 0) list[position].lookUpValue else "",
                    if (position > 0) list[position].id.toString() else "")
                // The follow-up views, here the radio group and an input row, are shown only while
                // a real item is selected, and are hidden again on "Select".
                follow.forEach { it.visibility = if (position > 0) View.VISIBLE else View.GONE }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        llMultiControls.addView(row)
        return spinner
    }

    private fun amountRadioGroup(control: ControlDetails, icons: Map<Int, Int>, comparator: Comparator<in ObservationsSubCatagoryModel>):
            Pair<RadioGroup, List<Pair<ObservationsSubCatagoryModel, Int>>> {
        // The amount choice is always mandatory as well.
        mandatoryInputList.add(control.subCategoryDefination_TransactionalID!!)
        // Entries missing an id or value are dropped, the rest are sorted with the given
        // comparator, only ids 1 to 6 are kept, and each is paired with its icon, or -1 when it
        // has none. Ids 1..7 would leave six options, with 7 left out.
        val options = control.lookupDatasource.orEmpty().filter { it.lookupId != null && it.lookupvalue != null }
            .map { ObservationsSubCatagoryModel(it.lookupId!!, it.lookupvalue!!) }.sortedWith(comparator)
            .filter { it.id in 1..6 }.map { it to (icons[it.id] ?: -1) }
        // The group starts hidden; hydrationSpinner shows it once a real item is chosen.
        val group = RadioGroup(requireContext()).apply { orientation = RadioGroup.VERTICAL; gravity = Gravity.CENTER_VERTICAL; visibility = View.GONE }
        options.forEachIndexed { index, option ->
            group.addView(RadioButton(requireContext()).apply {
                text = option.first.lookUpValue
                // Each button's id is its index in options, so a checkedId of 2 names the third
                // sorted option, and -1 means that nothing is checked.
                id = index
                if (option.second != -1) {
                    // setCompoundDrawables draws nothing without bounds, so the icon is given a 40
                    // by 40 box before use.
                    setCompoundDrawables(context.getDrawable(option.second)?.apply { setBounds(0, 0, 40, 40) }, null, null, null)
                    compoundDrawablePadding = 14
                }
            })
        }
        return group to options
    }

    /**
     * Input row for the food and fluid layouts: hidden at first, caption turned off, hint naming
     * the unit. The callers attach the text watchers.
     */
    private fun inputRow(control: ControlDetails, sub: SubCategoryDetailsList): View =
        layoutInflater.inflate(R.layout.add_edittext_multi_control, llMultiControls, false).apply {
            visibility = View.GONE
            setCaptions(false, control.isMandatory ?: false, control.caption ?: "", findViewById(R.id.txtCaptionMultiLogControl))
            findViewById<EditText>(R.id.et_unitOfMeasure).hint = "Please enter ${checkIfNotNull(sub.unitOfMeasure)}"
            control.subCategoryDefination_TransactionalID?.let { setInputType(it, findViewById(R.id.et_unitOfMeasure)) }
        }

    // Food (87): what was offered/eaten, how much (radio), the other amount and the unit
    private fun foodObsView(controls: List<ControlDetails>, sub: SubCategoryDetailsList) {
        // Positions used here: controls[0] is the main spinner, [1] the other-amount field, [2]
        // the amount radio group and [3] the unit field. Amount 6 has no icon, so its button has
        // no drawable.
        val (radioGroup, options) = amountRadioGroup(controls[2], mapOf(1 to R.drawable.food_full, 2 to R.drawable.food_quarter_1,
            3 to R.drawable.food_half_1, 4 to R.drawable.food_empty, 5 to R.drawable.food_threequarters), FoodObsComparator<Any>())
        // Kept hidden until an amount is checked; an amount with id 6 shows it.
        val otherRow = inputRow(controls[1], sub)
        val unitRow = inputRow(controls[3], sub)
        val list = lookUps(controls[0])
        // Created here but added to the layout only by offeredObservations, and only when offered
        // items exist; otherwise it stays detached.
        val offeredSpinner = Spinner(requireContext())
        // Choosing a food item shows the radio group and the unit row.
        val spinner = hydrationSpinner(controls[0], sub, list, listOf(radioGroup, unitRow))
        val otherEdit = otherRow.findViewById<EditText>(R.id.et_unitOfMeasure)
        val unitEdit = unitRow.findViewById<EditText>(R.id.et_unitOfMeasure)
        radioGroup.setOnCheckedChangeListener(AddObservationDialogFragmentOptionCheckedListener(this, ref<ControlDetails>(controls[2]),
            otherRow.findViewById(R.id.lblErrorMsgMultiLogControl), offeredSpinner, sub, ArrayList(options.map { it.first }), options,
            otherRow, spinner, ref<ControlDetails>(controls[0]), list, ref<ControlDetails>(controls[3]), ref<ControlDetails>(controls[1])))
        otherEdit.addTextChangedListener(FoodObservationTextWatcher(spinner, ref<ControlDetails?>(controls[0]), list, this,
            ref<ControlDetails?>(controls[3]), otherRow.findViewById(R.id.lblErrorMsgMultiLogControl), sub, otherEdit, ref<ControlDetails?>(controls[1])))
        unitEdit.addTextChangedListener(FoodObsTextWatcher(spinner, ref<Any?>(controls[0]), list, this, ref<Any?>(controls[1]), sub,
            unitEdit, ref<Any?>(controls[3])))
        // Rows are added after the main spinner in this order: unit, amounts, other amount, then
        // the offered spinner last.
        llMultiControls.addView(unitRow)
        llMultiControls.addView(radioGroup)
        llMultiControls.addView(otherRow)
        // 15 is the food sub-category id that showSubCategory checks.
        offeredObservations(offeredSpinner, 15)
    }

    // Fluid (88): what was offered/drunk, how much (radio), the amounts drunk and offered
    private fun fluidObsView(controls: List<ControlDetails>, sub: SubCategoryDetailsList) {
        // Same positions as the food layout, but the fluid icons are mapped in a different order:
        // id 1 is empty and id 4 is full.
        val (radioGroup, options) = amountRadioGroup(controls[2], mapOf(1 to R.drawable.fluid_empty, 2 to R.drawable.fluid_quarter,
            3 to R.drawable.fluid_half, 4 to R.drawable.fluid_full, 5 to R.drawable.fluid_threequarters), LookUpValueComparator())
        val firstRow = inputRow(controls[1], sub)
        val secondRow = inputRow(controls[3], sub)
        val list = lookUps(controls[0])
        val offeredSpinner = Spinner(requireContext())
        // Choosing a drink shows the radio group and the second input row.
        val spinner = hydrationSpinner(controls[0], sub, list, listOf(radioGroup, secondRow))
        val firstEdit = firstRow.findViewById<EditText>(R.id.et_unitOfMeasure)
        val secondEdit = secondRow.findViewById<EditText>(R.id.et_unitOfMeasure)
        radioGroup.setOnCheckedChangeListener(AddObservationDialogFragmentOptionWithUnitCheckedListener(this, ref<ControlDetails>(controls[2]),
            firstRow.findViewById(R.id.lblErrorMsgMultiLogControl), offeredSpinner, sub, ArrayList(options.map { it.first }), options,
            firstRow, spinner, ref<ControlDetails>(controls[0]), list, ref<ControlDetails>(controls[3]), ref<ControlDetails>(controls[1]), firstEdit))
        firstEdit.addTextChangedListener(AddObservationDialogFragmentFluidObsTextWatcher(spinner, ref<ControlDetails>(controls[0]), list, this,
            ref<ControlDetails>(controls[3]), firstRow.findViewById(R.id.lblErrorMsgMultiLogControl), sub, firstEdit, ref<ControlDetails>(controls[1])))
        secondEdit.addTextChangedListener(FluidObsTextWatcher(spinner, ref(controls[0]), list, this, ref(controls[1]), sub, secondEdit, ref(controls[3])))
        // Added in the same order as in the food layout.
        llMultiControls.addView(secondRow)
        llMultiControls.addView(radioGroup)
        llMultiControls.addView(firstRow)
        offeredObservations(offeredSpinner, 16)
    }

    // Today's offered food or fluid, against which an eaten or drunk amount is logged
    private fun offeredObservations(spinner: Spinner, subCategoryId: Int) {
        // Only the LiveData's current value is read, with no observer, so offered items that
        // arrive after the rows are drawn are not shown.
        val offered = (if (subCategoryId == 15) observationsViewModel.offeredFoodObsResponse else observationsViewModel.offeredFluidObsResponse).value?.data
        // With no offered items the spinner is never added, and the recording id in the view model
        // keeps its current value.
        if (offered.isNullOrEmpty()) return
        val names = listOf(getString(R.string.select_Item)) + offered.map { checkIfNotNull(it.offeredObservation) }
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, names)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // Row 0 is the "select" label, so it maps to index -1 and sets the id to null; row
                // 2 takes offered[1]'s recording id, which observationRecordingRequest sends.
                val recordingId = offered.getOrNull(position - 1)?.recordingID
                if (subCategoryId == 15) observationsViewModel.foodRecordingId = recordingId else observationsViewModel.fluidRecordingId = recordingId
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        llMultiControls.addView(spinner)
    }

    /** Hex colour of the wound type's marker on the body map. */
    fun getColor(woundTypeId: Int): String = woundColours[(woundTypeId - 1).mod(woundColours.size)]

    // Where on the body the cream goes or the wound is, with its details
    private fun showBodyMapDialog(isCream: Boolean) {
        // Builds and shows the body map dialog.
        val view = layoutInflater.inflate(R.layout.dialog_observation_body_map, null, false)
        val dialog = AlertDialog.Builder(requireContext()).setView(view).setCancelable(false).create()
        val location = Ref.ObjectRef<EditText>().also { it.element = view.findViewById(R.id.et_bodyMapLocation) }
        // The colour, cream type, location and other fields are held in Ref holders so that the
        // spinner listeners, the location click and the button listener all work on the same
        // values. The colour sent to the body map is whatever the holder contains at the moment of
        // the click.
        val colour = Ref.ObjectRef<String>().also { it.element = "" }
        val typeOfCream = Ref.ObjectRef<String>().also { it.element = "" }
        val otherCream = Ref.ObjectRef<TextView>().also { it.element = view.findViewById(R.id.et_otherCream) }
        val woundSpinner = view.findViewById<Spinner>(R.id.spinner_woundType)
        val lookups = woundTypeModel?.lookupdata
        // Hides whichever of the cream and wound sections is not in use.
        view.findViewById<View>(if (isCream) R.id.ll_wound else R.id.ll_cream).visibility = View.GONE
        if (isCream) {
            view.findViewById<Spinner>(R.id.spinner_creamType).onItemSelectedListener = ApplyCreamItemSelectedListener(Ref.BooleanRef(), this,
                location, typeOfCream, otherCream, Ref.ObjectRef<LinearLayout>().also { it.element = view.findViewById(R.id.ll_otherCream) }, colour)
        } else if (lookups != null) {
            woundSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, lookups.woundTypeList.map { checkIfNotNull(it.woundType) })
            woundSpinner.onItemSelectedListener = WoundTypeItemSelectedListener(Ref.BooleanRef(), location, this, colour)
            view.findViewById<Spinner>(R.id.spinner_exudateType).adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item,
                lookups.woundExudateTypeList.map { checkIfNotNull(it.woundExudateType) })
            view.findViewById<Spinner>(R.id.spinner_exudateAmount).adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item,
                lookups.woundExudateAmountTypeList.map { checkIfNotNull(it.woundExudateAmountType) })
            view.findViewById<Spinner>(R.id.spinner_woundArea).adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item,
                lookups.periWoundAreaTypeList.map { checkIfNotNull(it.periWoundAreaType) })
        }
        // Remembered so that onActivityResult can write the locations returned by the body map
        // into this field.
        bodyMapLocation = location.element
        // Locations already chosen for this recording are shown comma-joined, so reopening the
        // dialog keeps them.
        location.element.setText(observationsViewModel.bodyMapDataModel?.location?.joinToString(", ").orEmpty())
        location.element.setOnClickListener {
            // Sends the current colour, the resident's gender (or -1), any existing body map as
            // JSON (or an empty string) and an editable flag. The reply comes back under
            // BODY_MAP_REQUEST.
            startActivityForResult(Intent(requireContext(), BodyMapWebViewActivity::class.java)
                .putExtra("bodyMapColorIntent", colour.element)
                .putExtra("bodyMapGenderIntent", observationsViewModel.residentGender ?: -1)
                .putExtra("bodyMapIntent", observationsViewModel.bodyMapDataModel?.let { Gson().toJson(it) } ?: "")
                .putExtra("bodyMapReadyOnly", false), BODY_MAP_REQUEST)
        }
        val reviewDate = view.findViewById<TextView>(R.id.tv_reviewDate)
        reviewDate.setOnClickListener {
            val c = Calendar.getInstance()
            // Written as year-month-day, with the 0-based month raised by one; this text goes
            // unchanged into ReviewDate.
            DatePickerDialog(requireContext(), { _, y, m, d -> reviewDate.text = "$y-${checkMonth(m + 1)}-${checkMonth(d)}" },
                c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]).show()
        }
        fun <T> refOf(value: T) = Ref.ObjectRef<T>().also { it.element = value }
        // The same listener is set on both buttons and is given every field holder along with the
        // dialog.
        val click = AddObservationDialogFragmentDialogClickListener(this, location, typeOfCream, otherCream, colour, refOf(woundSpinner),
            refOf(view.findViewById<EditText>(R.id.et_woundWidth)), refOf(view.findViewById<EditText>(R.id.et_woundLength)),
            refOf(view.findViewById<EditText>(R.id.et_woundDepth)), refOf(view.findViewById<Spinner>(R.id.spinner_exudateType)),
            refOf(view.findViewById<Spinner>(R.id.spinner_exudateAmount)), refOf(view.findViewById<Spinner>(R.id.spinner_woundArea)),
            refOf(view.findViewById<EditText>(R.id.et_directions)), refOf(reviewDate), refOf(isCream), dialog)
        view.findViewById<View>(R.id.btnYes).setOnClickListener(click)
        view.findViewById<View>(R.id.btnNo).setOnClickListener(click)
        // setCancelable(false) means only these two buttons close the dialog.
        dialog.show()
    }

    /**
     * Checks run in order: a sub-category must be chosen, then every mandatory id needs a recorded
     * value, at least one value must exist, and no control may have its error flag set. With
     * mandatory ids [10, 11] and only 10 recorded, the save is refused.
     */
    private fun validateAndSave() {
        val sub = subCategory
        if (sub == null) {
            Toast.makeText(requireContext(), R.string.please_select_sub_category, Toast.LENGTH_SHORT).show()
            return
        }
        // Any mandatory id missing from the recorded values counts as missing.
        val missing = mandatoryInputList.any { id -> controlDetailsArray.none { it.subCategoryDefination_TransactionalID == id } }
        // An empty array is refused even when nothing is mandatory.
        if (missing || controlDetailsArray.isEmpty() || sub.controlDetails.orEmpty().any { it.errorVisible == true }) {
            Toast.makeText(requireContext(), R.string.please_enter_recording_value, Toast.LENGTH_SHORT).show()
            return
        }
        // The body map model is attached after the request is built and may be null when no body
        // map was saved.
        observationsViewModel.saveObservationClicked(observationRecordingRequest(observationsViewModel,
            observationsViewModel.selectedObservationCat?.observationCategoryName, sub, controlDetailsArray,
            cbHandover.isChecked, etNote.text.toString()).apply { bodyMapObservationLog = observationsViewModel.bodyMapModel })
        // The sheet closes at once without waiting for the save's answer.
        dismiss()
    }

    // The save dismisses the sheet before its answer turns loadingVisibility back to GONE
    override fun onDestroyView() {
        customProgressDialog.dismiss()
        super.onDestroyView()
    }

    /**
     * Positions outside the list are ignored, so a stale click cannot remove the wrong entry or
     * throw.
     */
    override fun removeImage(position: Int) {
        if (position in observationsViewModel.imagesList.indices) {
            observationsViewModel.imagesList.removeAt(position)
            imagesAdapter?.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful picks under IMAGE_PICKER_REQUEST are kept; the file path string is added
        // to the shared image list.
        if (requestCode == IMAGE_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            // A result without a URI or path adds nothing.
            data?.data?.path?.let {
                observationsViewModel.imagesList.add(it)
                imagesAdapter?.notifyDataSetChanged()
            }
        } else if (requestCode == BODY_MAP_REQUEST && resultCode == 301) {
            val json = data?.getStringExtra("bodymapdata")
            // An empty result or the literal string "null" keeps the existing body map.
            if (!json.isNullOrEmpty() && json != "null") {
                // The first and last characters are cut off, and the rest goes through
                // removeQuotesAndUnescape before Gson parses it into BodyMapDataModel.
                observationsViewModel.bodyMapDataModel =
                    Gson().fromJson(removeQuotesAndUnescape(json.drop(1).dropLast(1)), BodyMapDataModel::class.java)
                bodyMapLocation?.setText(observationsViewModel.bodyMapDataModel?.location?.joinToString(", "))
            }
        }
    }

    /**
     * Wraps a value in a Ref.ObjectRef, which lets the listener objects share it.
     */
    private fun <T> ref(value: T) = Ref.ObjectRef<T>().also { it.element = value }

    companion object {
        private const val BODY_MAP_REQUEST = 300
        private const val IMAGE_PICKER_REQUEST = 2404
        /**
         * getColor cycles through these six hex strings by wound type id.
         */
        private val woundColours = listOf("E53935", "FB8C00", "8E24AA", "1E88E5", "43A047", "6D4C41")

        /**
         * Takes no arguments; everything the sheet needs is read from the activity's view model.
         */
        @JvmStatic
        fun newInstance() = AddObservationDialogFragment()

        /** Body map dialog: Save keeps the entered details for the recording, Cancel drops them. */
        @JvmStatic
        fun onDialogButtonClicked(fragment: AddObservationDialogFragment, location: Ref.ObjectRef<*>, typeOfCream: Ref.ObjectRef<*>,
                                  otherCream: Ref.ObjectRef<*>, colour: Ref.ObjectRef<*>, woundType: Ref.ObjectRef<*>, width: Ref.ObjectRef<*>,
                                  length: Ref.ObjectRef<*>, depth: Ref.ObjectRef<*>, exudateType: Ref.ObjectRef<*>, exudateAmount: Ref.ObjectRef<*>,
                                  woundArea: Ref.ObjectRef<*>, directions: Ref.ObjectRef<*>, reviewDate: Ref.ObjectRef<*>, isCream: Ref.ObjectRef<*>,
                                  dialog: AlertDialog, view: View) {
            // Every holder's element is cast to the type showBodyMapDialog put in it, so the
            // argument order must match that call.
            val vm = fragment.observationsViewModel
            // Only Save builds a model; any other button clears both body map models.
            if (view.id == R.id.btnYes) {
                val lookups = fragment.woundTypeModel?.lookupdata
                // A spinner position indexes the look-up list its adapter was built from, in the
                // same order; position -1 from a spinner without an adapter yields null through
                // getOrNull.
                fun selected(spinner: Ref.ObjectRef<*>) = (spinner.element as Spinner).selectedItemPosition
                // The cream dialog passes isCream true. For a cream, every wound field is null and
                // the cream fields are kept only when non-empty; for a wound, both cream fields
                // are null.
                val wound = isCream.element != true
                // Replaces any earlier model for this recording. The chosen points go in both
                // converted by convertBodyMapToApiModel and as the raw bodyMapDataModel.
                vm.bodyMapModel = BodyMapObsModel(
                    Location = (location.element as EditText).text.toString(),
                    FKCreamTypeID = (typeOfCream.element as String).takeIf { !wound && it.isNotEmpty() },
                    OtherTypeOfCream = (otherCream.element as TextView).text.toString().takeIf { !wound && it.isNotEmpty() },
                    Directions = (directions.element as EditText).text.toString(),
                    FKWoundID = if (wound) lookups?.woundTypeList?.getOrNull(selected(woundType))?.woundTypeID?.toString() else null,
                    WoundWidth = if (wound) (width.element as EditText).text.toString() else null,
                    WoundLength = if (wound) (length.element as EditText).text.toString() else null,
                    WoundDepth = if (wound) (depth.element as EditText).text.toString() else null,
                    FKExudateTypeID = if (wound) lookups?.woundExudateTypeList?.getOrNull(selected(exudateType))?.woundExudateTypeID?.toString() else null,
                    FKExudateAmountID = if (wound) lookups?.woundExudateAmountTypeList?.getOrNull(selected(exudateAmount))?.woundExudateAmountTypeID?.toString() else null,
                    FKWoundAreaID = if (wound) lookups?.periWoundAreaTypeList?.getOrNull(selected(woundArea))?.periWoundAreaTypeID?.toString() else null,
                    ReviewDate = (reviewDate.element as TextView).text.toString(),
                    Createdby = vm.loginUserID,
                    FKResidentID = vm.residantid,
                    BodyMapPointsData = convertBodyMapToApiModel(vm.bodyMapDataModel),
                    bodyMapData = vm.bodyMapDataModel
                )
                // The body map label shows the chosen location, or its default text when the
                // location is empty.
                fragment.tvBodyMap.text = (location.element as EditText).text.ifEmpty { fragment.getString(R.string.obs_body_map) }
            } else {
                // Cancel drops both the entered details and the points chosen on the body map.
                vm.bodyMapModel = null
                vm.bodyMapDataModel = null
            }
            // The dialog closes after either button.
            dialog.dismiss()
        }

        /**
         * Food amount chosen: the amount is recorded, and "other" (6) shows its own amount field,
         * which is then required (for option 3 of control 87 the unit field is required instead).
         */
        @JvmStatic
        fun onOptionChecked(fragment: AddObservationDialogFragment, controlItemConsumed: Ref.ObjectRef<*>, txtErrorMsg2: TextView,
                            spinner: Spinner, subCategoryDetailsList: SubCategoryDetailsList, lookUpSpinnerList1: ArrayList<*>,
                            radioOptions: List<*>, view: View, spinner1: Spinner, controlItem: Ref.ObjectRef<*>, lookUpSpinnerList: ArrayList<*>,
                            controlDrunkOffered: Ref.ObjectRef<*>, controlItemTextView: Ref.ObjectRef<*>, group: RadioGroup, checkedId: Int) {
            // Passes 87 as the main control's definition id and no text field, so no text is
            // cleared for food.
            optionChecked(fragment, 87, controlItemConsumed, txtErrorMsg2, spinner, subCategoryDetailsList, lookUpSpinnerList1, radioOptions,
                view, spinner1, controlItem, lookUpSpinnerList, controlDrunkOffered, controlItemTextView, null, checkedId)
        }

        /** Fluid amount chosen: as for food (control 88), and the drunk amount is cleared unless it is kept for option 3. */
        @JvmStatic
        fun onOptionWithUnitChecked(fragment: AddObservationDialogFragment, controlItemConsumed: Ref.ObjectRef<*>, txtErrorMsg2: TextView,
                                    spinner: Spinner, subCategoryDetailsList: SubCategoryDetailsList, lookUpSpinnerList1: ArrayList<*>,
                                    radioOptions: List<*>, view: View, spinner1: Spinner, controlItem: Ref.ObjectRef<*>, lookUpSpinnerList: ArrayList<*>,
                                    controlDrunkOffered: Ref.ObjectRef<*>, controlItemTextView: Ref.ObjectRef<*>, text: EditText, group: RadioGroup, checkedId: Int) {
            // Passes 88 and the drunk amount field, which optionChecked may clear.
            optionChecked(fragment, 88, controlItemConsumed, txtErrorMsg2, spinner, subCategoryDetailsList, lookUpSpinnerList1, radioOptions,
                view, spinner1, controlItem, lookUpSpinnerList, controlDrunkOffered, controlItemTextView, text, checkedId)
        }

        /**
         * Records the checked amount for the consumed control, then decides which input row is
         * shown and which id is required.
         */
        private fun optionChecked(fragment: AddObservationDialogFragment, controlId: Int, consumedRef: Ref.ObjectRef<*>, txtErrorMsg2: TextView,
                                  spinner: Spinner, sub: SubCategoryDetailsList, options: ArrayList<*>, radioOptions: List<*>, view: View,
                                  spinner1: Spinner, controlRef: Ref.ObjectRef<*>, spinnerList: ArrayList<*>, drunkOfferedRef: Ref.ObjectRef<*>,
                                  textViewRef: Ref.ObjectRef<*>, text: EditText?, checkedId: Int) {
            val consumed = consumedRef.element as ControlDetails
            val array = fragment.controlDetailsArray
            val mandatory = fragment.mandatoryInputList
            val index = array.indexOfFirst { it.subCategoryDefination_TransactionalID == consumed.subCategoryDefination_TransactionalID }
            // A checkedId of -1 means the group was cleared. An existing value is then removed and
            // the error flag shown, which blocks saving; with no earlier value nothing changes.
            if (checkedId == -1) {
                if (index != -1) {
                    txtErrorMsg2.visibility = View.VISIBLE
                    consumed.errorVisible = true
                    array.removeAt(index)
                }
                return
            }
            // Any checked amount clears the error for the consumed control.
            txtErrorMsg2.visibility = View.GONE
            consumed.errorVisible = false
            try {
                spinner.setSelection(0)
            } catch (e: Exception) {
            }
            // checkedId is the button's index, as set in amountRadioGroup, so it indexes both the
            // option list and radioOptions directly.
            val option = options[checkedId] as ObservationsSubCatagoryModel
            val request = ControlDetailsRequest(sub.subCategoryTransactionalID!!, sub.subCategoryName!!, option.lookUpValue,
                consumed.fK_LU_ControlType!!, consumed.subCategoryDefination_TransactionalID!!, option.id.toString())
            if (index == -1) array.add(request) else array[index] = request
            // Special case: a real main item is selected, the main control's definition id equals
            // controlId (87 or 88), and that item's look-up id is 3. For fluid with main control
            // 88 and an item with id 3, special is true.
            val special = spinner1.selectedItemPosition > 0 && (controlRef.element as ControlDetails).subCategoryDefination_TransactionalID == controlId &&
                    (spinnerList[spinner1.selectedItemPosition] as ObservationsSubCatagoryModel).id == 3
            // Both ids must be present, because the !! throws otherwise.
            val drunkOfferedId = (drunkOfferedRef.element as ControlDetails).subCategoryDefination_TransactionalID!!
            val textViewId = (textViewRef.element as ControlDetails).subCategoryDefination_TransactionalID!!
            // Amount 6 shows the input row and makes one id required: the drunk-offered control
            // when special, otherwise the text control. The check prevents adding the id twice.
            if (((radioOptions[checkedId] as Pair<*, *>).first as ObservationsSubCatagoryModel).id == 6) {
                view.visibility = View.VISIBLE
                val required = if (special) drunkOfferedId else textViewId
                if (required !in mandatory) mandatory.add(required)
            } else {
                // Any other amount hides the row and drops that same id from the mandatory list,
                // so a hidden field no longer blocks saving.
                view.visibility = View.GONE
                mandatory.remove(if (special) drunkOfferedId else textViewId)
                // Only for fluid outside the special case: the drunk field is emptied and the
                // value recorded under definition id 16 is removed.
                if (text != null && !special) {
                    text.setText("")
                    array.indexOfFirst { it.subCategoryDefination_TransactionalID == 16 }.takeIf { it != -1 }?.let { array.removeAt(it) }
                }
            }
        }
    }
}

/** One recording of a sub-category with the values entered for its controls. */
internal fun observationRecordingRequest(vm: ObservationsViewModel, categoryName: String?, sub: SubCategoryDetailsList,
                                         controls: List<ControlDetailsRequest>, isMarkforHandover: Boolean, notes: String) =
    SaveObservationRecordingRequest(
        observationcategorynameOffline = categoryName,
        subCategoryNameOffline = sub.subCategoryName,
        resultValueOffline = controls.joinToString(", ") { it.resultValueOffline },
        createdBy = vm.loginUserID,
        FK_CareHomeID = vm.careHomeId(),
        FK_ObservationID = sub.observationID.orEmpty(),
        FK_ResidentID = vm.residantid,
        isMarkforHandover = isMarkforHandover,
        modifiedBy = vm.loginUserID,
        recordingValue = notes,
        unitofMeasureValue = sub.unitOfMeasure.orEmpty(),
        resultValue = controls.firstOrNull()?.resultValue.orEmpty(),
        FK_SubCategoryID = sub.subCategoryTransactionalID ?: 0,
        FK_SubCategoryControlID = sub.controlDetails?.firstOrNull()?.subCategoryDefination_TransactionalID,
        isMultiControl = sub.isMultiControl == true,
        OfferedObservationId = (if (sub.subCategoryTransactionalID == 15) vm.foodRecordingId else if (sub.subCategoryTransactionalID == 16) vm.fluidRecordingId else null)?.toString(),
        controlDetailsRequest = ArrayList(controls)
    )
