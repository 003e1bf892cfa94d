/*
 * Shows one resident's observation categories in a RecyclerView, lets the carer pick categories
 * and sub-categories and enter values, and checks those entries when Next is pressed before asking
 * the host activity to move on. The category list, selections, spinners, resident details and
 * recording flags all live in ObservationsViewModel and MainViewModel, which are scoped to the
 * activity and so are shared with the other observation fragments. onCreateView binds the views,
 * fetches the view models, casts the host to FragmentNavigation and builds the adapter before the
 * observers attach. Validation marks failing controls through their errorVisible flag, shows a
 * dialog and redraws the list so the marks appear. Back asks for confirmation and then replaces
 * this screen with ObservationsFragment.
 */
package com.welrolor.carer.ui.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.FragmentNavigation
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.ui.adapter.MultiLogCategoryAdapter
import com.welrolor.carer.ui.adapter.OnViewClickListener
import com.welrolor.carer.ui.viewmodel.MainViewModel
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.utils.checkInternet
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * Acts as the adapter's click listener, where a row click opens the repositioning dialog, and
 * implements FragmentNavigation only with empty bodies; real navigation goes through the host
 * activity's implementation.
 */
class AddMultiCategoryLogFragment : DaggerFragment(), FragmentNavigation, OnViewClickListener {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Both view models are taken from the activity's store in onCreateView, so they are the same
     * instances other fragments of that activity use.
     */
    lateinit var observationsViewModel: ObservationsViewModel
    lateinit var  mainViewModel: MainViewModel
    /**
     * The host activity cast to FragmentNavigation; the cast in onCreateView throws
     * ClassCastException if the host does not implement it.
     */
    private lateinit var fragmentNavigation: FragmentNavigation

    /**
     * Stays null until loadCategories builds it, so initViews attaches null and the real adapter
     * is set later.
     */
    var multilogCategoryAdapter: MultiLogCategoryAdapter? = null
    lateinit var rv_categoriesList: RecyclerView
    /**
     * Reused spinner source: cleared and refilled on every sub-category response rather than
     * replaced.
     */
    var lookups = ArrayList<ObservationsSubCatagoryModel>()
    lateinit var back: AppCompatButton
    lateinit var next: AppCompatButton

    companion object {
        @JvmStatic
        fun newInstance() = AddMultiCategoryLogFragment().apply {
            arguments = Bundle()
        }

    }

    /**
     * Opens RepositioningListViewFragment as a dialog for the given resident, shown on the
     * activity's fragment manager with an empty tag.
     */
    override fun onViewClick(residentId: Int) {

        val fragmentManager = requireActivity().supportFragmentManager
        val fragment = RepositioningListViewFragment.newInstance(
            residentId
        )
        fragment.show(fragmentManager, "")

    }
    /**
     * No-op; this screen does not react to spinner API requests.
     */
    override fun onSpinnerAPICall(transsactionID: String) {

    }

    /**
     * No-op; the Next button calls the host's onChangeFragment instead of this one.
     */
    override fun onChangeFragment() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.fragment_addmultilogobservations, container, false)

        initViews(view)
        // activity!! throws if the fragment is not attached; this runs only from onCreateView,
        // while it is.
        observationsViewModel = ViewModelProvider(activity!!, viewModelFactory).get(ObservationsViewModel::class.java)
        mainViewModel = ViewModelProvider(activity!!, viewModelFactory).get(MainViewModel::class.java)

        // Must come before loadCategories, which passes fragmentNavigation into the adapter.
        fragmentNavigation = activity as FragmentNavigation

        // Built before the observers attach, so the sub-category observer below can rely on the
        // adapter being non-null.
        loadCategories()

        // A true value asks this screen to rebuild its list; it is reset to false first so a
        // redelivery to a newly created view does not rebuild again, and the resulting false
        // emission is ignored by the check.
        observationsViewModel.updateMultiCategoryFrag.observe(viewLifecycleOwner,  { it ->
            if(it) {
                observationsViewModel.updateMultiCategoryFrag.value = false

                loadCategories()
            }
        })

        // Each non-null response becomes the adapter's spinner data; the value is then set back to
        // null so the same response is not applied again, and that null emission is skipped by the
        // check.
        observationsViewModel.observationsSubCatagoryResponse.observe(viewLifecycleOwner, { it ->
            if (it != null) {
                // A placeholder with ID -1 and an empty name is added before the real entries, so
                // a real choice starts at position 1. Each response replaces the last one's values.
                lookups.clear()
                lookups.add(ObservationsSubCatagoryModel(-1, ""))
                // An empty response leaves only the placeholder, so the spinner shows just the
                // blank first entry.
                if (!it.isEmpty()) {
                    lookups.addAll(it)
                }
                multilogCategoryAdapter!!.setSubCategorySpinnerData(lookups)
                observationsViewModel.observationsSubCatagoryResponse.value = null
            }
        })

        // Hide the soft keyboard while the list is being scrolled
        rv_categoriesList.setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_MOVE) {
                // Asks the system input method service; hiding is skipped when no text field is
                // receiving input.
                val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isAcceptingText) {
                    imm.hideSoftInputFromWindow(
                        v.windowToken, 0
                    )
                }
            }
            // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls
            // normally.
            false
        }

        return view
    }


    /**
     * Clears errorVisible on every control of every category first, so marks left by an earlier
     * Next press are not shown on the rebuilt list, then creates a fresh adapter over the same
     * shared category list.
     */
    private fun loadCategories() {
        for (catagory in observationsViewModel.observationCategoryList) {
            for (subCategories in catagory.subCategoryDetailsList.orEmpty()) {
                for (control in subCategories.controlDetails.orEmpty()) {
                    control.errorVisible = false
                }
            }
        }
        // residantName must already be set in the view model: when it is null, let returns null
        // and the !! throws NullPointerException.
        multilogCategoryAdapter =
            observationsViewModel.residantName?.let {
                MultiLogCategoryAdapter(
                    requireActivity(),
                    observationsViewModel.observationCategoryList,
                    fragmentNavigation,
                    this,
                    it,observationsViewModel)
            }!!

        // Setting a new adapter rebinds every row, which is how a reload picks up the cleared
        // error flags.
        rv_categoriesList.adapter = multilogCategoryAdapter
    }
    private fun initViews(v: View) {

        // The click listeners set below must not run before these views exist, which is why
        // onCreateView calls this first.
        rv_categoriesList = v.findViewById(R.id.recycler_view)
        back = v.findViewById(R.id.btnBack)
        next = v.findViewById(R.id.btNext)
        rv_categoriesList.adapter = multilogCategoryAdapter
        rv_categoriesList.setHasFixedSize(true)
        // Vertical, not reversed, so categories appear top to bottom in list order.
        rv_categoriesList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Back does not leave straight away; it shows a confirm dialog that cannot be dismissed by
        // tapping outside, only by its own buttons or close icon.
        back.setOnClickListener {
            val view: View = LayoutInflater.from(context!!).inflate(R.layout.observation_exit_dialog, null, false);
            val builder: AlertDialog = AlertDialog.Builder(context!!)
                .setView(view)
                .setCancelable(false)
                .show()
            // A transparent window background lets the inflated layout's own shape and corners
            // show instead of the default dialog frame.
            builder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val tv_title = view.findViewById<TextView>(R.id.tv_exitDialog_title)
            val btn_yes = view.findViewById<AppCompatButton>(R.id.btn_exitDialog_yes)
            val btn_no = view.findViewById<AppCompatButton>(R.id.btn_exitDialog_no)
            val close = view.findViewById<ImageView>(R.id.img_cancelDialogClose)
            btn_yes.setOnClickListener {

                // Cleared before leaving so the shared MainViewModel no longer reports an
                // observation as selected.
                mainViewModel.isObservationSelect = false
                val fragmentManager = requireActivity().supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                // The list screen is rebuilt from the resident and category details held in the
                // view model, so those must still be set when Yes is pressed.
                fragmentTransaction.replace(
                    R.id.frameLaayout, ObservationsFragment.newInstance(observationsViewModel.residantid, observationsViewModel.categoryid, observationsViewModel.residantName,observationsViewModel.residantAge,observationsViewModel.profilePic,observationsViewModel.residentGender), ""
                )
                // Added to the back stack, so system back from ObservationsFragment returns to
                // this screen.
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()

                // Dismissed after the transaction is committed, since the dialog belongs to this
                // fragment's context.
                builder.dismiss()
            }
            btn_no.setOnClickListener {
                builder.dismiss()

            }
            close.setOnClickListener { builder.dismiss() }

        }
        // Walks every selected category and sub-category. flag means at least one selected
        // category passed the sub-category check, fluidSubCatSelect means any selected
        // sub-category has ID 16, and fluidFlag, despite its name, means any required input in any
        // category is missing. The outcomes are checked in a fixed order: a category without a
        // sub-category, then offline with fluid, then missing values, then nothing selected.
        next.setOnClickListener {
            var flag = false
            var fluidSubCatSelect = false
            var fluidFlag = false
            for (catagory in observationsViewModel.observationCategoryList) {
                if(catagory.isSelected == true) {
                    // Reset for each selected category; it becomes true once any of that
                    // category's sub-categories is selected.
                    var subCatSelect = false
                    for (subCategories in catagory.subCategoryDetailsList.orEmpty()) {
                        // Fluid sub-category: required inputs depend on the selected fluid status
                        if (subCategories.isSelected == true && subCategories.subCategoryTransactionalID == 16) {
                            Log.d("FluidFinal1",fluidFlag.toString())
                            Log.d("FluidFinal1",subCategories.lookUpInputList.toString())

                            // Position 0, the spinner's first entry, is treated as nothing chosen
                            // and counts as a missing value.
                            if (observationsViewModel.fluidSpinner != null && observationsViewModel.fluidSpinner!!.selectedItemPosition == 0) {
                                fluidFlag = true
                            }

                            // The input with definition ID 88 holds the fluid status, and its
                            // result value decides which other inputs are required; when it is
                            // absent the whole sub-category fails.
                            val fluidStatus =
                                subCategories.lookUpInputList?.firstOrNull{ it.subCategoryDefination_TransactionalID == 88}

                            if (fluidStatus != null) {
                                Log.d("FluidFinal2",fluidStatus.toString())
                                Log.d("FluidFinal3",(fluidStatus.resultValue == "1" || fluidStatus.resultValue == "4").toString())
                                Log.d("FluidFinal3",(fluidStatus.resultValue == "2").toString())
                                Log.d("FluidFinal3",(fluidStatus.resultValue == "3").toString())

                                // Status "1" or "4" requires input 16 with a non-empty value; for
                                // example status "4" with input 16 holding "" sets fluidFlag. A
                                // status matching none of the branches, such as "5", adds no
                                // requirement.
                                if (fluidStatus.resultValue == "1" || fluidStatus.resultValue == "4") {
                                    val startTime =
                                        subCategories.lookUpInputList?.firstOrNull{ it.subCategoryDefination_TransactionalID == 16}
                                    Log.d("FluidFinal4",(startTime != null).toString())

                                    if (startTime != null) {
                                        Log.d("FluidFinal5",startTime.toString())
                                        Log.d("FluidFinal6",startTime.resultValue)
                                        Log.d("FluidFinal7",(startTime.resultValue.isNullOrEmpty()).toString())

                                        if (startTime.resultValue.isNullOrEmpty()) {
                                            fluidFlag = true
                                        }
                                    }
                                    else{
                                        fluidFlag = true
                                    }
                                }
                                else if (fluidStatus.resultValue == "2") {
                                    // Status "2" requires input 90 to exist and a fluidRecordingId
                                    // to be set; when input 90 holds "6", input 91 must also exist
                                    // and be non-empty.
                                    val fluidStatusId =
                                        subCategories.lookUpInputList?.firstOrNull{ it.subCategoryDefination_TransactionalID == 90}
                                    Log.d("FluidFinal4",(fluidStatusId != null).toString())
                                    if (fluidStatusId != null) {
                                        Log.d("FluidFinal5",fluidStatusId.toString())
                                        Log.d("FluidFinal6",fluidStatusId.resultValue)
                                        Log.d("FluidFinal7",(fluidStatusId.resultValue.isNullOrEmpty()).toString())
                                        if (observationsViewModel.fluidRecordingId == null) {
                                            fluidFlag = true
                                        }
                                        if (fluidStatusId.resultValue == "6") {
                                            val fluidStatusText = subCategories.lookUpInputList?.firstOrNull { it.subCategoryDefination_TransactionalID == 91 }
                                            if(fluidStatusText != null) {
                                                Log.d("FluidFinal8",fluidStatusText.toString())
                                                Log.d("FluidFinal9",fluidStatusText.resultValue)
                                                if (fluidStatusText.resultValue.isNullOrEmpty()) {
                                                    fluidFlag = true
                                                }
                                            }
                                            else{
                                                fluidFlag = true
                                            }
                                        }


                                    }
                                    else{
                                        fluidFlag = true
                                    }
                                }
                                else if (fluidStatus.resultValue == "3") {
                                    // Status "3" combines both rules: input 16 must be non-empty,
                                    // and input 90 must exist, with input 91 non-empty when input
                                    // 90 holds "6".
                                    val fluidStatusId =
                                        subCategories.lookUpInputList?.firstOrNull{ it.subCategoryDefination_TransactionalID == 16}
                                    Log.d("FluidFinal10",(fluidStatusId != null).toString())

                                    if (fluidStatusId != null) {
                                        Log.d("FluidFinal11",fluidStatusId.toString())

                                        if (fluidStatusId.resultValue.isNullOrEmpty()) {
                                            fluidFlag = true
                                        }

                                    }
                                    else{
                                        fluidFlag = true
                                    }

                                    val fluidStatusText1 =
                                        subCategories.lookUpInputList?.firstOrNull{ it.subCategoryDefination_TransactionalID == 90}
                                    Log.d("FluidFinal4",(fluidStatusText1 != null).toString())
                                    if (fluidStatusText1 != null) {
                                        Log.d("FluidFinal5",fluidStatusText1.toString())
                                        Log.d("FluidFinal6",fluidStatusText1.resultValue)
                                        Log.d("FluidFinal7",(fluidStatusText1.resultValue.isNullOrEmpty()).toString())
                                        if (fluidStatusText1.resultValue == "6") {
                                            val fluidStatusText = subCategories.lookUpInputList?.firstOrNull { it.subCategoryDefination_TransactionalID == 91 }
                                            if(fluidStatusText != null) {
                                                Log.d("FluidFinal8",fluidStatusText.toString())
                                                Log.d("FluidFinal9",fluidStatusText.resultValue)
                                                if (fluidStatusText.resultValue.isNullOrEmpty()) {
                                                    fluidFlag = true
                                                }
                                            }
                                            else{
                                                fluidFlag = true
                                            }

                                        }
                                    }
                                    else{
                                        fluidFlag = true
                                    }
                                }
                            }
                            else{
                                fluidFlag = true
                            }
                            Log.d("FluidFinalResult",fluidFlag.toString())
                            // Counts as a selected sub-category even when its inputs failed; the
                            // failure is carried by fluidFlag instead.
                            subCatSelect = true
                        }
                        else if(subCategories.isSelected == true) {
                            Log.d("FirstOfEverything",((subCategories.lookUpInputList?.isNullOrEmpty() == true || subCategories.lookUpInputList == null) && !(subCategories.controlDetails.isNullOrEmpty())).toString())

                            // Selected with controls but no recorded inputs means nothing was
                            // entered. Every control is then marked unless one of the exemptions
                            // below clears firstOfEveything; a food order for category 4,
                            // sub-category 15 is exempt without an error, for example with
                            // isFoodOrder true and foodSpinner null nothing is flagged.
                            if((subCategories.lookUpInputList?.isNullOrEmpty() == true || subCategories.lookUpInputList == null) && !(subCategories.controlDetails.isNullOrEmpty())){
                                Log.d("FirstOfEverything",(catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 15 && observationsViewModel.isFoodOrder).toString())

                               var  firstOfEveything = !(catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 15 && observationsViewModel.isFoodOrder)

                                Log.d("FirstOfEverything",(catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 15 && observationsViewModel.foodSpinner != null).toString())

                                // A food spinner left on its first entry still fails, but through
                                // fluidFlag alone, without marking each control.
                                if (catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 15 && observationsViewModel.foodSpinner != null && observationsViewModel.foodSpinner!!.selectedItemPosition == 0) {
                                    firstOfEveything = false
                                    fluidFlag = true
                                }

                                Log.d("FirstOfEverything",(catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 16 && observationsViewModel.fluidSpinner != null).toString())

                                if (catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 16 && observationsViewModel.fluidSpinner != null && observationsViewModel.fluidSpinner!!.selectedItemPosition == 0) {
                                    firstOfEveything = false
                                    fluidFlag = true
                                }

                                if (catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 16 && subCategories.controlDetails?.any { it.subCategoryDefination_TransactionalID == 88 } == true && observationsViewModel.fluidRecordingId == null){
                                    val fluidStatus =
                                        subCategories.lookUpInputList?.firstOrNull{ it.subCategoryDefination_TransactionalID == 88}
                                    if (fluidStatus?.resultValue == "2") {
                                        firstOfEveything = false
                                        fluidFlag = true
                                    }
                                }


                                Log.d("FirstOfEverything1",firstOfEveything.toString())

                                // Marks every control of the sub-category; the rows show these
                                // marks once the list is redrawn after the loop.
                                if(firstOfEveything) {
                                    for (controlDetails in subCategories.controlDetails.orEmpty()) {
                                        controlDetails.errorVisible = true
                                        fluidFlag = true
                                    }
                                }


                            }
                           else if (!(subCategories.mandatoryList.isNullOrEmpty())) {
                                // Sub-categories that already have some inputs are checked against
                                // their mandatory definition IDs instead.
                                val validateInput = catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 15 && observationsViewModel.isFoodOrder
                                Log.d("FirstOfEverything2",validateInput.toString())

                                // When no exemption clears this, any control whose errorVisible is
                                // already true (this listener sets it, loadCategories clears it)
                                // is taken as a failing input.
                                var  firstOfEveything = true

                                if (catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 15 && observationsViewModel.foodSpinner != null && observationsViewModel.foodSpinner!!.selectedItemPosition == 0) {
                                    firstOfEveything = false
                                    fluidFlag = true
                                }

                                if (catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 16 && observationsViewModel.fluidSpinner != null && observationsViewModel.fluidSpinner!!.selectedItemPosition == 0) {
                                    firstOfEveything = false
                                    fluidFlag = true
                                }

                                if (catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 16 && subCategories.controlDetails?.any { it.subCategoryDefination_TransactionalID == 88 } == true && observationsViewModel.fluidRecordingId == null){
                                    val fluidStatus =
                                    subCategories.lookUpInputList?.firstOrNull{ it.subCategoryDefination_TransactionalID == 88}
                                    if (fluidStatus?.resultValue == "2") {
                                        firstOfEveything = false
                                        fluidFlag = true
                                    }
                                }
                                if(firstOfEveything) {
                                    for (controlDetails in subCategories.controlDetails.orEmpty()) {
                                        Log.d("ControlDetails",controlDetails.toString())
                                        if(controlDetails.errorVisible == true){
                                            fluidFlag = true
                                        }
                                    }
                                }
                                Log.d("ConsumedRadioFirst", fluidFlag.toString())

                                // Each mandatory ID is converted with toInt() and looked up among
                                // the recorded inputs; an ID with no input is missing. For example
                                // mandatory IDs 12 and 14 with only input 12 recorded marks the
                                // control with definition ID 14.
                                for (id in subCategories.mandatoryList.orEmpty()) {
                                    val idInt = id.toInt()
                                    Log.d("ConsumedRadio", idInt.toString())
                                    Log.d("ConsumedRadio", (subCategories.lookUpInputList?.filter { it.subCategoryDefination_TransactionalID == idInt } ?: emptyList()).isEmpty().toString())
                                    if ((subCategories.lookUpInputList?.filter { it.subCategoryDefination_TransactionalID == idInt } ?: emptyList()).isEmpty()) {
                                        var mandatoryFlag = true
                                        var firstOfEveything = catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 15 && observationsViewModel.isFoodOrder
                                        Log.d("ConsumedRadio1",firstOfEveything.toString())
                                        // Food orders for category 4, sub-category 15 skip marking
                                        // the missing control.
                                        if (catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 15 && observationsViewModel.isFoodOrder){
                                            mandatoryFlag = false
                                        }

                                        firstOfEveything = catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 15 && observationsViewModel.foodSpinner != null
                                        Log.d("ConsumedRadio2",firstOfEveything.toString())

                                        // A food spinner on its first entry skips per-control
                                        // marks but still fails through fluidFlag.
                                        if (catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 15 && observationsViewModel.foodSpinner != null && observationsViewModel.foodSpinner!!.selectedItemPosition == 0) {
                                            mandatoryFlag = false
                                            fluidFlag = true
                                        }

                                        firstOfEveything = catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 15 && observationsViewModel.fluidSpinner != null
                                        Log.d("ConsumedRadio3",firstOfEveything.toString())

                                        if (catagory.observationCategoryID == 4 && subCategories.subCategoryTransactionalID == 16 && observationsViewModel.fluidSpinner != null && observationsViewModel.fluidSpinner!!.selectedItemPosition == 0) {
                                            mandatoryFlag = false
                                            fluidFlag = true
                                        }

                                        Log.d("ConsumedRadio4",mandatoryFlag.toString())
                                        // Only controls whose definition ID equals the missing
                                        // mandatory ID are marked, not the whole sub-category.
                                        if(mandatoryFlag) {
                                            for (controlDetails in subCategories.controlDetails.orEmpty()) {
                                                Log.d("ConsumedRadio4",(controlDetails.subCategoryDefination_TransactionalID == idInt).toString())
                                                Log.d("ConsumedRadio4",controlDetails.subCategoryDefination_TransactionalID.toString())
                                                if (controlDetails.subCategoryDefination_TransactionalID == idInt) {
                                                    controlDetails.errorVisible = true
                                                    fluidFlag = true
                                                }
                                            }
                                        }
                                    }


                                }


                            }
                            // fluidSubCatSelect is not reset here, so any earlier ID 16 hit is
                            // kept and the final value reflects every selected sub-category in
                            // the scan.
                            subCatSelect = true
                        }

                        // Evaluated for every selected sub-category, whichever validation branch
                        // handled it.
                        if (subCategories.isSelected == true) {
                            if(subCategories.subCategoryTransactionalID == 16)
                            fluidSubCatSelect = true
                        }
                    }
                    // The first selected category with no selected sub-category stops the whole
                    // check with a dialog; later categories are not examined on this press.
                    if(!subCatSelect){
                        val builder: AlertDialog = AlertDialog.Builder(context!!)
                            .setMessage(getString(R.string.please_select_sub_category))
                            .setPositiveButton("Ok") { dialog, which -> dialog.dismiss() }
                            .setCancelable(false)
                            .show()
                        return@setOnClickListener
                    }

                    // Reached only when this selected category has at least one selected
                    // sub-category.
                    flag = true
                }
            }
            // Fluid logs are refused when checkInternet reports no connection, even if every value
            // is filled in.
            if(fluidSubCatSelect && !checkInternet(requireContext())){
                val builder: AlertDialog = AlertDialog.Builder(context!!)
                    .setMessage("You are currently in offline mode, please record food and fluid logs when you are in online mode.")
                    .setPositiveButton("Ok") { dialog, which -> dialog.dismiss() }
                    .setCancelable(false)
                    .show()
                return@setOnClickListener
            }
            if (fluidFlag) {
                val builder: AlertDialog = AlertDialog.Builder(context!!)
                    .setMessage(R.string.please_enter_recording_value)
                    .setPositiveButton("Ok") { dialog, which -> dialog.dismiss() }
                    .setCancelable(false)
                    .show()
                // Rebinds all rows so the errorVisible marks set during the walk become visible.
                multilogCategoryAdapter!!.notifyDataSetChanged()
                return@setOnClickListener
            }
            if (flag) {
                // Moves on through the host activity; missing values were already ruled out by the
                // returns above.
                fragmentNavigation.onChangeFragment()
            }
            else {
                // Nothing was selected at all, so the carer is asked to choose a category.
                val builder: AlertDialog = AlertDialog.Builder(context!!)
                    .setMessage(getString(R.string.please_select_category))
                    .setPositiveButton("Ok") { dialog, which -> dialog.dismiss() }
                    .setCancelable(false)
                    .show()
            }

        }
    }
}
