package com.welrolor.carer.ui.adapter

import android.app.Activity
import android.text.InputFilter
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.OfferedFoodObs
import com.welrolor.carer.model.SubCategoryDetailsList
import com.welrolor.carer.timelineView.utils.Utils
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.setCaptions
import com.welrolor.carer.utils.setInputType

class MultiLogSubCategoryAdapter(
    private val activity: Activity,
    private val subcategoryList: List<SubCategoryDetailsList>,
    val observationsViewModel: ObservationsViewModel,

    ) : RecyclerView.Adapter<MultiLogSubCategoryAdapter.MViewHolder>() {

    // Builds the food observation controls for one multi-log row
    private fun foodObsView(
        activity: Activity,
        controlDetails: List<ControlDetails>,
        subCategoryDetailsList: SubCategoryDetailsList,
        visibilityAssessment: LinearLayout?,
        mandatoryList: ArrayList<Int>,
        holder: MViewHolder,
        controlDetailsArrayList: ArrayList<ControlDetailsRequest>
    ) {
        // Precondition: controlDetails holds at least four entries, read by position. Index 0 is
        // the main food spinner, 1 is the 'Other' text, 2 is the radio group and 3 is the unit of
        // measure. A shorter list throws IndexOutOfBoundsException.
        val foodViewLogLayoutType1: View =
            activity.layoutInflater.inflate(R.layout.add_spinner_multi_control, null)

        //Radio Group
        var radioButtonDetails = controlDetails[2]
        // The radio group, its caption and the 'Other' error text start GONE. Only the listeners
        // passed below can show them, in response to spinner or radio choices.
        val radioGroup = RadioGroup(activity)
        radioGroup.orientation = RadioGroup.VERTICAL
        radioGroup.gravity = Gravity.CENTER_VERTICAL
        radioGroup.visibility = View.GONE
        val radioCaption = TextView(activity).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = Utils.dpToPx(5f, context)
            }
            visibility = View.GONE

            setTextColor(ContextCompat.getColor(context, R.color.black))
            setTypeface(ResourcesCompat.getFont(context, R.font.montserrat_bold))
        }
        val otherErrorMsg = TextView(activity).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = Utils.dpToPx(5f, context)
            }
            visibility = View.GONE

            setTextColor(ContextCompat.getColor(context, R.color.red))
            setTypeface(ResourcesCompat.getFont(context, R.font.montserrat_bold))
        }

        // Other
        var otherControl = controlDetails[1]
        val otherEditText = activity.layoutInflater.inflate(R.layout.add_edittext_multi_control, null)
        otherEditText.visibility = View.GONE
        // With an assessment layout present, 'Other' must not stay mandatory from an earlier bind.
        // It is added back only when the restored radio value is "6".
        if (visibilityAssessment != null) {
            mandatoryList.remove(otherControl.subCategoryDefination_TransactionalID!!)
        }

        // Unit of Measure
        var unitControl = controlDetails[3]
        val unitEditText = activity.layoutInflater.inflate(R.layout.add_edittext_multi_control, null)
        unitEditText.visibility = View.GONE
        val unitEditText1 = unitEditText.findViewById<EditText>(R.id.et_unitOfMeasure)


        //Offered
        val offeredSpinner: View =
            activity.layoutInflater.inflate(R.layout.add_spinner_multi_control, null)
        val offeredLogSpinner = offeredSpinner.findViewById<Spinner>(R.id.spnMultiLogControl)


        var initialMandatory = controlDetails.first()
        // The main spinner control is always mandatory for this row. The radio control is added at
        // line 161, so both ids are in mandatoryList before any listener runs.
        mandatoryList.add(initialMandatory.subCategoryDefination_TransactionalID!!)
        val spinnerControls = ArrayList<ObservationsSubCatagoryModel>()
        // Position 0 is a placeholder with id 0. A real choice therefore always has position > 0,
        // and a restored value with no match falls back to this entry.
        spinnerControls.add(
            ObservationsSubCatagoryModel(
                0,
                "Select"
            )
        )
        // Any lookup entry with a null id or value throws here. The radio options below skip such
        // entries instead.
        initialMandatory.lookupDatasource?.forEach {
            spinnerControls.add(
                ObservationsSubCatagoryModel(
                    it.lookupId!!,
                    it.lookupvalue!!
                )
            )
        }
        val foodLogSpinner = foodViewLogLayoutType1.findViewById<Spinner>(R.id.spnMultiLogControl)
        foodLogSpinner.apply {

            val observationSpinnerAdapter = ObservationsSubSpinnerAdapter(
                activity,
                spinnerControls,
            )
            val captionTextView =
                foodViewLogLayoutType1.findViewById<TextView>(R.id.txtCaptionMultiLogControl)
            val errorTextView =
                foodViewLogLayoutType1.findViewById<TextView>(R.id.lblErrorMsgMultiLogControl)

            adapter = observationSpinnerAdapter

            val isCaptionVisible = initialMandatory.isCaptionVisible ?: false
            val isMandatory = initialMandatory.isMandatory ?: false
            val caption = initialMandatory.caption ?: ""
            setCaptions(isCaptionVisible, isMandatory, caption, captionTextView)

            // holder.adapterPosition is NO_POSITION (-1) when the holder is detached, and indexing
            // the list with it throws. This method relies on being called while the holder is
            // bound.
            if (subcategoryList[holder.adapterPosition].isSelected == true) {
                val recordingControlFiltered =
                    controlDetailsArrayList.find { it.subCategoryDefination_TransactionalID == initialMandatory.subCategoryDefination_TransactionalID }
                recordingControlFiltered?.let { recordingControls ->
                    val selectedValue = recordingControls.resultValue
                    // Last matching option, or the "Select" entry when none matches
                    var selectedPosition = 0
                    for ((index, spinnerControl) in spinnerControls.withIndex()) {
                        // resultValue must parse as an Int, or toInt() throws
                        // NumberFormatException. The same holds for the radio restore below.
                        if (spinnerControl.id == selectedValue.toInt()) {
                            selectedPosition = index
                        }
                    }
                    this.setSelection(selectedPosition)
                }
            }
            // The listener gets every view it may show, hide or reset. The 'Other' text, unit
            // text, radio group and offered spinner all change according to the chosen spinner
            // option.
            onItemSelectedListener = foodObsViewItemSelectedListener(controlDetailsArrayList, initialMandatory, errorTextView, this@MultiLogSubCategoryAdapter, holder, spinnerControls, visibilityAssessment,otherEditText,mandatoryList,otherControl,unitEditText,unitControl,radioGroup,radioCaption,otherErrorMsg,radioButtonDetails,offeredSpinner,offeredLogSpinner,unitEditText1)


        }
        // The order of addView calls sets the on-screen order: spinner, unit text, radio caption,
        // radio group, 'Other' text, then the offered spinner and its details.
        holder.llMultiControls.addView(foodViewLogLayoutType1)
        holder.llMultiControls.addView(unitEditText)

        mandatoryList.add(radioButtonDetails.subCategoryDefination_TransactionalID!!)

        // Arraylist to Store FoodRadioBtns with respective icons
        val listFoodModels = arrayListOf<ObservationsSubCatagoryModel>()
        setCaptions(false, radioButtonDetails.isMandatory ?: false, radioButtonDetails.caption ?: "", radioCaption)
        radioButtonDetails.lookupDatasource?.forEach {
            it.lookupvalue?.let { name ->
                it.lookupId?.let { id ->
                    listFoodModels.add(
                        ObservationsSubCatagoryModel(
                            id,
                            name
                        )
                    )
                    // The list is re-sorted after each insert. The final order is the same as one
                    // sort at the end, by FoodObsViewSortBy.
                    if (listFoodModels.size > 1) {
                        listFoodModels.sortWith(FoodObsViewSortBy())
                    }

                }
            }
        }
        val foodRadioIcons = mutableListOf<Pair<ObservationsSubCatagoryModel, Int>>()
        listFoodModels.forEachIndexed { index, food ->

            when (food.id) {

                // Ids 1 to 5 each get an icon, and 6 ('Other') gets -1 for no icon. Any other id
                // gets no radio button at all.
                1 -> {
                    val foodFull = food to R.drawable.food_full
                    foodRadioIcons.add(foodFull)
                }

                2 -> {
                    val foodQuarter1 = food to R.drawable.food_quarter_1
                    foodRadioIcons.add(foodQuarter1)
                }

                3 -> {
                    val foodHalf1 = food to R.drawable.food_half_1
                    foodRadioIcons.add(foodHalf1)
                }

                4 -> {
                    val foodEmpty = food to R.drawable.food_empty
                    foodRadioIcons.add(foodEmpty)
                }

                5 -> {
                    val foodQuarter1 = food to R.drawable.food_threequarters
                    foodRadioIcons.add(foodQuarter1)
                }

                6 -> {
                    val foodOther = food to -1
                    foodRadioIcons.add(foodOther)

                }
            }

        }
        // Add a radio button for each food option
        foodRadioIcons.forEachIndexed { index, foodPair ->

            val radioButton = RadioButton(activity).apply {
                text = foodPair.first.lookUpValue

                // Radio ids are indexes into foodRadioIcons, so checkedRadioButtonId can be used
                // directly as a list index. For example, the third button has id 2 and maps to
                // foodRadioIcons[2].
                id = index
                // Check if icon exists for converting and adding icons to respective radioButtons
                // icon=-1 for 'Other'
                if (foodPair.second != -1) {
                    val foodIcon =
                        ContextCompat.getDrawable(context, foodPair.second)?.apply {
                            // Bounds are in raw pixels (40x40), not dp, because
                            // setCompoundDrawables uses them as given.
                            setBounds(0, 0, 40, 40)
                        }
                    setCompoundDrawables(foodIcon, null, null, null)
                    compoundDrawablePadding = 14


                }
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }

            radioGroup.addView(radioButton)
        }

        val oTextView=otherEditText.findViewById<EditText>(R.id.et_unitOfMeasure)

        // Display previous Food Checked Btns

        if (subcategoryList[holder.adapterPosition].isSelected == true) {
            val recordingControlFiltered =
                controlDetailsArrayList.find { it.subCategoryDefination_TransactionalID == radioButtonDetails.subCategoryDefination_TransactionalID }
            if (recordingControlFiltered != null) {
                val selectedValue = recordingControlFiltered.resultValue

                Log.d("FoodRadio", selectedValue)
                // This index is taken in listFoodModels but checked against ids from
                // foodRadioIcons. The two line up only while every option id is in 1..6, so no
                // entries are skipped.
                val selectedPosition =
                    listFoodModels.indexOfLast { it.id == selectedValue.toInt() }

                Log.d("FoodRadio", selectedPosition.toString())
                if (selectedPosition != -1) radioGroup.check(selectedPosition)
                Log.d("FoodRadio", (selectedValue == "6").toString())
                // Food Second LLView :Display 'Other Desc editText' if 'Other' Food radioBtn is selected
                if (selectedValue == "6") {
                    otherEditText.visibility = View.VISIBLE

                    if(mandatoryList.find { it==otherControl.subCategoryDefination_TransactionalID!! }==null){
                        mandatoryList.add(otherControl.subCategoryDefination_TransactionalID!!)
                    }

                } else {
                    otherEditText.visibility = View.GONE
                    mandatoryList.remove(otherControl.subCategoryDefination_TransactionalID!!)
                }
            }
        }
        radioGroup.setOnCheckedChangeListener(
            FoodObsViewCheckedListener(controlDetailsArrayList, radioButtonDetails, otherErrorMsg, offeredLogSpinner, subCategoryDetailsList, listFoodModels, foodRadioIcons, otherEditText, foodLogSpinner, initialMandatory, spinnerControls, mandatoryList, unitControl, otherControl, this, holder)
        )

        holder.llMultiControls.addView(radioCaption)
        holder.llMultiControls.addView(radioGroup)

        // Other desc text
        val captionTextView=otherEditText.findViewById<TextView>(R.id.txtCaptionMultiLogControl)
        val errorTextView=otherEditText.findViewById<TextView>(R.id.lblErrorMsgMultiLogControl)
        if( subCategoryDetailsList.unitOfMeasure!=null)
            // checkIfNotNull is called only when the unit is non-null. Otherwise the hint is
            // cleared.
            oTextView.hint = "Please enter ${checkIfNotNull(subCategoryDetailsList.unitOfMeasure)}"
        else
            oTextView.hint = ""

            setInputType(otherControl.subCategoryDefination_TransactionalID!!, oTextView)
            val isMandatory = otherControl.isMandatory ?: false
            val caption = otherControl.caption ?: ""
            setCaptions(false, isMandatory, caption, captionTextView)


        // Is Selected then place stored value in 'Other' EditText
        if (subcategoryList[holder.adapterPosition].isSelected == true) {
            // When the main control is 87 and option id 3 is selected, the 'Other' field shows the
            // stored unit-control value. Otherwise it shows the stored 'Other' value. The -1 check
            // prevents indexing with no selection.
            if(foodLogSpinner.selectedItemPosition!=-1 && initialMandatory.subCategoryDefination_TransactionalID!! == 87 && spinnerControls[foodLogSpinner.selectedItemPosition].id==3 ) {

                val recordingControlFiltered =
                    controlDetailsArrayList.find { it.subCategoryDefination_TransactionalID == unitControl.subCategoryDefination_TransactionalID }
                recordingControlFiltered?.let { recordingControls ->
                    val selectedValue = recordingControls.resultValue
                    oTextView.setText(selectedValue)
                    oTextView.setSelection(selectedValue.length)
                }
            }
            else {
                val recordingControlFiltered =
                    controlDetailsArrayList.find { it.subCategoryDefination_TransactionalID == otherControl.subCategoryDefination_TransactionalID }
                recordingControlFiltered?.let { recordingControls ->
                    val selectedValue = recordingControls.resultValue
                    oTextView.setText(selectedValue)
                    oTextView.setSelection(selectedValue.length)
                }
            }
        }
       // For control 18 the input is capped at 5 characters. For example, "12345" is accepted and
       // a sixth character is dropped.
       if (otherControl.subCategoryDefination_TransactionalID == 18) {
            val filterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
            oTextView.filters = filterArray
        }
        // The watcher is attached after the stored text is restored. This keeps setText above from
        // triggering it and rewriting controlDetailsArrayList during bind.
        oTextView.addTextChangedListener(FoodObsViewTextWatcher1(foodLogSpinner, initialMandatory, spinnerControls, controlDetailsArrayList, unitControl,errorTextView,subCategoryDetailsList, this, holder, oTextView, otherControl))
        holder.llMultiControls.addView(otherEditText)



//    Offered Spinner
        offeredSpinner.visibility=View.GONE
        val offeredFoodObsSpinnerList = arrayListOf<OfferedFoodObs>()

    val response = observationsViewModel.offeredFoodObsResponse.value
        // The offered spinner is only set up and added when the view model already holds a
        // non-empty offered list. Otherwise it stays GONE and is never attached.
        if (response?.data?.isNotEmpty()==true) {
                val orderDetailList = observationsViewModel.offeredFoodObsResponse.value?.data
                // The leading "Select" entry has recordingID 0 and occupies position 0. The
                // listener treats that position as "no offered observation".
                offeredFoodObsSpinnerList.add(
                    OfferedFoodObs(
                        0, null, null, null,
                        null, null, null, null, "Select",
                        null
                    )
                )

                offeredFoodObsSpinnerList.addAll(orderDetailList!!)
                    val captionTextView1 = offeredSpinner.findViewById<TextView>(R.id.txtCaptionMultiLogControl)
                    val errorTextView1 = offeredSpinner.findViewById<TextView>(R.id.lblErrorMsgMultiLogControl)

                        val isCaptionVisible1 = true
                        val isMandatory1 = false
                        val caption1 = "Against which offered observation do you wish to log an eaten/drunk observation?"
                        setCaptions(isCaptionVisible1, isMandatory1, caption1, captionTextView1)

                offeredLogSpinner.adapter= ObservationOfferedSpinnerAdapter(
                    activity,
                    offeredFoodObsSpinnerList,
                )
               val foodDetailsLayout = LinearLayout(this.activity).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    orientation = LinearLayout.VERTICAL
                }
                offeredLogSpinner.let { it ->


                    it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // Picking a real offered item stores its recordingID and requests that
                            // order's details. The old detail views are removed until the response
                            // observer rebuilds them.
                            if (position > 0) {
                                observationsViewModel.setFoodRecordingId(
                                    offeredFoodObsSpinnerList.get(
                                        position
                                    ).recordingID
                                )
                                observationsViewModel.fetchOrderRecordingDetail(offeredFoodObsSpinnerList.get(position).recordingID.toString())

                                foodDetailsLayout.removeAllViews()
                                holder.llMultiControls.removeView(foodDetailsLayout)

                            } else {
                                // Going back to "Select" clears the linked recording. If a
                                // non-'Other' radio option is checked, it also empties the 'Other'
                                // text and drops any entry for control 16 from the request list.
                                observationsViewModel.setFoodRecordingId(null)
                                val selectedRadioButtonId = radioGroup.checkedRadioButtonId
                                if (selectedRadioButtonId >= 0) {

                                    // checkedRadioButtonId is -1 when nothing is checked. Because
                                    // the ids are list indexes (see line 226), this lookup stays
                                    // within foodRadioIcons.
                                    if (foodRadioIcons[selectedRadioButtonId].first.id != 6) {
                                        oTextView.setText("")

                                        val existingQuantityControlIndex =
                                            controlDetailsArrayList.indexOfFirst { it.subCategoryDefination_TransactionalID == 16 }
                                        if (existingQuantityControlIndex != -1) {
                                            controlDetailsArrayList.removeAt(existingQuantityControlIndex)
                                        }
                                    }
                                }
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                }


                holder.llMultiControls.addView(offeredSpinner)

            // observeForever is not tied to a lifecycle, so each call of this method registers one
            // more observer. Every registered observer runs on each new response.
            observationsViewModel.residentRecordingOrderResponse.observeForever { orderData->


                orderData?.let {
                    // Each response replaces all detail views rather than appending to the old
                    // ones.
                    foodDetailsLayout.removeAllViews() // Clear the previous views

                    // Only the first element of data is read. An empty list makes orderData[0]
                    // throw.
                    it.data?.let { orderData ->
                        orderData[0].let {orderData1->

                            // Add food value view, if available
                            orderData1?.foodValue?.let { foodValue ->
                                val foodValueView =
                                    createDetailTextViewForList("Food Value", foodValue)
                                foodDetailsLayout    .addView(foodValueView)

                                // Add spacer
                                val spacer = View(this.activity).apply {
                                    // The spacer height is 10 raw pixels, not dp.
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        10 // Height of the spacer
                                    )
                                }
                                foodDetailsLayout.addView(spacer)
                            }

                            // Add quantity view, if available
                            orderData1?.quantity?.let { quantity ->
                                val quantityView =
                                    createDetailTextViewForList("Quantity", quantity.toString())
                                foodDetailsLayout.addView(quantityView)

                            }

                            // Add unit of measure view, if available
                            orderData1?.uom?.let { uom ->
                                val uomView =
                                    createDetailTextViewForList("Unit of Measure", uom)
                                foodDetailsLayout.addView(uomView)
                            }

                            // Add description view, if available
                            orderData1?.description?.let { description ->
                                val descriptionView =
                                    createDetailTextViewForList("Description", description)
                                foodDetailsLayout.addView(descriptionView)
                            }

                            // Log FoodValue and UOM
                            orderData1?.foodValue?.let { foodValue ->
                                Log.d("FoodValue", "Food Value: $foodValue")
                            }
                            orderData1?.uom?.let { uom ->
                                Log.d("UOM", "Unit of Measure: $uom")
                            }

                            // Every control in the food recording response is made read-only and
                            // given uiControlID 0. This mutates the objects held by the view
                            // model.
                            if (observationsViewModel.foodRecordingResponse.value != null) {


                                for (z in observationsViewModel.foodRecordingResponse.value!!.indices) {
                                    val control = observationsViewModel.foodRecordingResponse.value!![z]

                                    println("\n\n--------------------")
                                    control.uiControlID = 0
                                    control.isReadOnly=true
                                    println("Food Object: $control")
                                    println("\n\n--------------------")

                                    println("\n")
                                }
                            }
                        }
                    }


                    // Add the detail layout to the main layout
                    holder.llMultiControls.addView(foodDetailsLayout)

                }
            }
        }


    // The unit field always gets this hint, even when unitOfMeasure is null, unlike the 'Other'
    // field above.
    unitEditText1.hint = "Please enter ${checkIfNotNull(subCategoryDetailsList.unitOfMeasure)}"
        if (subcategoryList[holder.adapterPosition].isSelected == true) {
            // Both branches read the unit control's stored value, so the unit field shows the same
            // text whether or not control 87 with option 3 is selected.
            if(foodLogSpinner.selectedItemPosition!=-1 && initialMandatory.subCategoryDefination_TransactionalID!! == 87 && spinnerControls[foodLogSpinner.selectedItemPosition].id==3 ) {

                val recordingControlFiltered =
                    controlDetailsArrayList.find { it.subCategoryDefination_TransactionalID == unitControl.subCategoryDefination_TransactionalID }
                recordingControlFiltered?.let { recordingControls ->
                    val selectedValue = recordingControls.resultValue
                    unitEditText1.setText(selectedValue)
                    unitEditText1.setSelection(selectedValue.length)
                }
            }
            else {
                val recordingControlFiltered =
                    controlDetailsArrayList.find { it.subCategoryDefination_TransactionalID == unitControl.subCategoryDefination_TransactionalID }

                recordingControlFiltered?.let { recordingControls ->
                    val selectedValue = recordingControls.resultValue
                    unitEditText1.setText(selectedValue)
                    unitEditText1.setSelection(selectedValue.length)
                }
            }
        }

    // As with the 'Other' field, the watcher is attached only after the stored value has been
    // restored.
    unitEditText1.addTextChangedListener(FoodObsViewTextWatcher2(foodLogSpinner, initialMandatory, spinnerControls, controlDetailsArrayList, otherControl,subCategoryDetailsList, this, holder, unitEditText1,unitControl))

    }

}
