package com.welrolor.carer.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.text.InputFilter
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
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
import kotlin.jvm.internal.Ref

class MultiLogSubCategoryAdapter : RecyclerView.Adapter<MultiLogSubCategoryAdapter.MViewHolder>() {
    private lateinit var subcategoryList: List<SubCategoryDetailsList>
    lateinit var observationsViewModel: ObservationsViewModel


    // Builds the fluid observation controls for one row: the radio group,
    // the unit text inputs and the offered-fluid spinner, and wires up their listeners.
    @SuppressLint("SetTextI18n")
    private fun fluidObsView(
        view: Activity,
        controlDetails: List<ControlDetails>,
        subCategoryDetailsList: SubCategoryDetailsList,
        mandatoryInputList: ArrayList<Int>,
        holder: MViewHolder,
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
    ) {
        // controlDetails must hold at least four entries. Index 0 drives the main spinner, 1 is
        // the first unit input, 2 is the radio group and 3 is the second unit input. Fewer entries
        // throw IndexOutOfBoundsException here.
        val consumedCategory = controlDetails[2]
        val consumedRadioGroup = RadioGroup(view).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            // All these controls start hidden. The spinner and radio listeners decide later which
            // of them become visible.
            visibility = GONE
        }
        // Index of the checked radio option, shared with the listeners below
        val checkedRadioIndex = Ref.IntRef()
        checkedRadioIndex.element = -1

        val captionTxtViewText = TextView(view).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = Utils.dpToPx(5f, context)
            }
            visibility = GONE
            setTextColor(ContextCompat.getColor(context, R.color.black))
            typeface = ResourcesCompat.getFont(context, R.font.montserrat_bold)
        }

        val captionTxtViewBoth = TextView(view).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = Utils.dpToPx(5f, context)
            }
            visibility = GONE
            setTextColor(ContextCompat.getColor(context, R.color.red))
            typeface = ResourcesCompat.getFont(context, R.font.montserrat_bold)
        }

        val firstCategory = controlDetails[1]
        val captionTxtInput1 = view.layoutInflater.inflate(R.layout.add_edittext_multi_control, null)
        captionTxtInput1.visibility = GONE
        val captionEtInput1 = captionTxtInput1.findViewById<EditText>(R.id.et_unitOfMeasure)

        val secondCategory = controlDetails[3]
        val captionTxtInput2 = view.layoutInflater.inflate(R.layout.add_edittext_multi_control, null)
        captionTxtInput2.visibility = GONE
        val captionEtInput2 = captionTxtInput2.findViewById<EditText>(R.id.et_unitOfMeasure)


        val offeredEatenDrunkObsInput = view.layoutInflater.inflate(R.layout.add_spinner_multi_control, null)
        val spinnerOffered = offeredEatenDrunkObsInput.findViewById<Spinner>(R.id.spnMultiLogControl)

        val controlData = controlDetails.first()
        // The spinner control's ID is registered as mandatory on every call, with no check for an
        // existing entry.
        mandatoryInputList.add(controlData.subCategoryDefination_TransactionalID!!)
        // Position 0 is always the "Select" placeholder with id 0. Real lookup values therefore
        // start at position 1, which is why the offered spinner below treats position > 0 as a
        // real choice.
        val spinnerDataList = mutableListOf(ObservationsSubCatagoryModel(id = 0, lookUpValue = "Select"))
        controlData.lookupDatasource.orEmpty().forEach { lookupData ->
            spinnerDataList.add(ObservationsSubCatagoryModel(lookupData.lookupId!!, lookupData.lookupvalue!!))
        }
        val spinnerSubCategory = view.layoutInflater.inflate(R.layout.add_spinner_multi_control, null)
        val spinner = spinnerSubCategory.findViewById<Spinner>(R.id.spnMultiLogControl)
        val captionTxtSpinner = spinnerSubCategory.findViewById<TextView>(R.id.txtCaptionMultiLogControl)
        val lblErrorMsgSpinner = spinnerSubCategory.findViewById<TextView>(R.id.lblErrorMsgMultiLogControl)



        val spinnerAdapter = ObservationsSubSpinnerAdapter(view, spinnerDataList)

        val isCaptionVisible = controlData.isCaptionVisible ?: false
        val isMandatory = controlData.isMandatory ?: false
        val caption = controlData.caption ?: ""
        setCaptions(isCaptionVisible, isMandatory, caption, captionTxtSpinner)

        spinner.adapter = spinnerAdapter

        //Autofill control of previously filled data while navigating
        if (subcategoryList[holder.adapterPosition].isSelected == true) {
            val data =
                controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == controlData.subCategoryDefination_TransactionalID }
            if (data != null) {
                val resultData = data.resultValue
                // If no stored value matches, the index stays 0, so the spinner falls back to the
                // "Select" placeholder.
                var index = 0
                spinnerDataList.forEachIndexed { i, spinnerData ->
                    if (spinnerData.id == resultData.toInt()) {
                        index = i
                    }
                }
                // The selection is set before the listener is attached, so restoring it here does
                // not pass through FluidObsSpinnerListener at this point.
                spinner.setSelection(index)
            }
        }

        spinner.onItemSelectedListener =
            FluidObsSpinnerListener(
                controlDetailsArray,
                controlData,
                lblErrorMsgSpinner,
                this,
                holder,
                spinnerDataList,
                consumedRadioGroup,
                captionTxtInput1,
                mandatoryInputList,
                firstCategory,
                captionTxtInput2,
                secondCategory,
                captionTxtViewText,
                captionTxtViewBoth,
                checkedRadioIndex,
                consumedCategory,
                offeredEatenDrunkObsInput,
                spinnerOffered,
                captionEtInput2
            )
        // The order of addView calls fixes the on-screen order: spinner, second input, radio
        // caption, radio group, first input, then the offered spinner.
        holder.llMultiControls.addView(spinnerSubCategory) // spinnerSubCategory is added always as it is common view


        // Radio Button
        holder.llMultiControls.addView(captionTxtInput2)

        val controlDataConsumedCategory = consumedCategory
        // Like the spinner, the radio control is added to the mandatory list unconditionally.
        mandatoryInputList.add(controlDataConsumedCategory.subCategoryDefination_TransactionalID!!)
        val lookupDataList = mutableListOf<ObservationsSubCatagoryModel>()

        //Radio Button VIEW
        val isMandatoryOne = controlDataConsumedCategory.isMandatory ?: false
        val captionOne = controlDataConsumedCategory.caption ?: ""
        setCaptions(false, isMandatoryOne, captionOne, captionTxtViewText)


        controlDataConsumedCategory.lookupDatasource.orEmpty().forEach { lookupData ->
            if (lookupData.lookupvalue != null && lookupData.lookupId != null) {
                lookupDataList.add(
                    ObservationsSubCatagoryModel(
                        id = lookupData.lookupId,
                        lookUpValue = lookupData.lookupvalue
                    )
                )
                // Re-sorting after each add leaves lookupDataList sorted by
                // ObservationOrderComparator once the loop ends. Entries with a null id or value
                // are skipped and never appear as options.
                if (lookupDataList.size > 1) {
                    lookupDataList.sortWith(ObservationOrderComparator())
                }
            }
        }

        val lookupDataRadioArray = mutableListOf<Pair<ObservationsSubCatagoryModel,Int>>()
        // Only lookup ids 1 to 6 get a radio button, with ids 1 to 5 mapped to fluid-level icons.
        // Id 6 is marked with -1, meaning no icon. Any other id is dropped, so this list can be
        // shorter than lookupDataList.
        lookupDataList.forEachIndexed { index, radiobutton ->
            when(radiobutton.id){
                1 -> lookupDataRadioArray.add(Pair(radiobutton, R.drawable.fluid_empty))
                2 -> lookupDataRadioArray.add(Pair(radiobutton, R.drawable.fluid_quarter))
                3 -> lookupDataRadioArray.add(Pair(radiobutton, R.drawable.fluid_half))
                4 -> lookupDataRadioArray.add(Pair(radiobutton, R.drawable.fluid_full))
                5 -> lookupDataRadioArray.add(Pair(radiobutton, R.drawable.fluid_threequarters))
                6 -> lookupDataRadioArray.add(Pair(radiobutton, -1))
            }
        }

        lookupDataRadioArray.forEachIndexed { index, radiobutton ->
            val radioBtn = RadioButton(view).apply {
                text = radiobutton.first.lookUpValue
                // Each button's view id is its index in lookupDataRadioArray. checkedRadioButtonId
                // is later used directly as an index into that array. The preset below indexes
                // lookupDataList instead, and the two only line up when every lookup id is between
                // 1 and 6.
                id = index
                if(radiobutton.second!=-1){
                    val img = ContextCompat.getDrawable(
                        this.context,
                        radiobutton.second
                    )
                    val drawable = img
                    // setCompoundDrawables draws using the drawable's own bounds. Without
                    // setBounds the icon would have zero size. 40 and 40 are raw pixels, not dp.
                    drawable?.setBounds(0, 0, 40, 40)
                    this.setCompoundDrawables(drawable, null, null, null)
                    this.compoundDrawablePadding = 14
                }
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            consumedRadioGroup.addView(radioBtn)
        }

        //Setting Radiobutton data presets
        val data =
            controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == controlDataConsumedCategory.subCategoryDefination_TransactionalID }
        Log.d("FluidRadio", (data!=null).toString())
        if (data != null) {
            val resultData = data.resultValue
            Log.d("FluidRadio", resultData)
            var index: Int = -1
            lookupDataList.forEachIndexed { i, spinnerData ->
                if (spinnerData.id == resultData.toInt()) {
                    index = i
                }
            }
            Log.d("FluidRadio", index.toString())
            // The check happens before setOnCheckedChangeListener is installed, so restoring a
            // saved choice does not run RadioCheckedListener.
            if(index != -1)consumedRadioGroup.check(index)

            Log.d("FluidRadio", (resultData=="6").toString())
            // A stored radio value of "6" shows the first unit input and makes it mandatory. Any
            // other stored value hides it and removes it from the mandatory list.
            if(resultData=="6"){
                captionTxtInput1.visibility = VISIBLE
                // The firstOrNull ?: add pattern adds the ID only when it is absent, so repeated
                // presets do not duplicate it.
                mandatoryInputList.firstOrNull { it == firstCategory.subCategoryDefination_TransactionalID!! } ?: mandatoryInputList.add(
                    firstCategory.subCategoryDefination_TransactionalID!!
                )
            }
            else{
                captionTxtInput1.visibility = GONE
                mandatoryInputList.remove(firstCategory.subCategoryDefination_TransactionalID!!)
            }
        }

        //Radiobutton Listener
        consumedRadioGroup.setOnCheckedChangeListener(RadioCheckedListener(controlDetailsArray,controlDataConsumedCategory,checkedRadioIndex,spinnerOffered,captionTxtViewBoth,subCategoryDetailsList,lookupDataList,lookupDataRadioArray,captionTxtInput1,spinner,controlData,spinnerDataList,mandatoryInputList,secondCategory,firstCategory,captionEtInput1,this,holder))

        holder.llMultiControls.addView(captionTxtViewText)
        holder.llMultiControls.addView(consumedRadioGroup)

        val captionTxtViewMUnitTxtInputOne =
            captionTxtInput1.findViewById<TextView>(R.id.txtCaptionMultiLogControl)
        val lblErrorMsgInput1 =
            captionTxtInput1.findViewById<TextView>(R.id.lblErrorMsgMultiLogControl)

        if (subCategoryDetailsList.unitOfMeasure != null) {
            captionEtInput1.hint =
                "Please enter ${subCategoryDetailsList.unitOfMeasure.checkIfNotNull()}"
        } else {
            captionEtInput1.hint = ""
        }
        setInputType(firstCategory.subCategoryDefination_TransactionalID!!, captionEtInput1)
        val isMandatoryOne1 = firstCategory.isMandatory ?: false
        val captionOne1 = firstCategory.caption ?: ""
        setCaptions(false, isMandatoryOne1, captionOne1, captionTxtViewMUnitTxtInputOne)
        if (subcategoryList[holder.adapterPosition].isSelected == true) {
            if (spinner.selectedItemPosition != -1) {
                // When the main control ID is 88 and the chosen spinner entry has id 3, the first
                // input is restored from the second category's stored value. Otherwise it is
                // restored from the first category's own value.
                if (controlData.subCategoryDefination_TransactionalID!! == 88 && spinnerDataList[spinner.selectedItemPosition].id == 3) {
                    val data =
                        controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == secondCategory.subCategoryDefination_TransactionalID }
                    if (data != null) {
                        val resultData = data.resultValue
                        captionEtInput1.setText(resultData)
                        captionEtInput1.setSelection(resultData.length)
                    }
                } else {

                    val data =
                        controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == firstCategory.subCategoryDefination_TransactionalID }
                    if (data != null) {
                        val resultData = data.resultValue
                        captionEtInput1.setText(resultData)
                        captionEtInput1.setSelection(resultData.length)
                    }
                }

            } else {

                val data =
                    controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == firstCategory.subCategoryDefination_TransactionalID }
                if (data != null) {
                    val resultData = data.resultValue
                    captionEtInput1.setText(resultData)
                    captionEtInput1.setSelection(resultData.length)
                }
            }
        }


        // Control 18 accepts at most 5 characters
        if(firstCategory.subCategoryDefination_TransactionalID==18){
            // Assigning filters replaces the whole filter array on this field with the single
            // 5-character limit.
            captionEtInput1.filters = arrayOf(InputFilter.LengthFilter(5))
        }



        captionEtInput1.addTextChangedListener(
            FluidObsTextWatcher1(
                spinner,
                controlData,
                spinnerDataList,
                controlDetailsArray,
                secondCategory,
                lblErrorMsgInput1,
                subCategoryDetailsList,
                this,
                holder,
                captionEtInput1,
                firstCategory
            )
        )
        holder.llMultiControls.addView(captionTxtInput1)
        // The offered spinner stays hidden until a listener reveals it. It is only attached to the
        // row at all when offered fluid data has loaded.
        offeredEatenDrunkObsInput.visibility = GONE

        //Offered/Eaten Drunk Observation View
        val offeredFluidList = ArrayList<OfferedFoodObs>()

        // If the view model has no offered fluid data, the offered spinner, its listener and the
        // recording observer below are never set up for this row.
        if(observationsViewModel.offeredFluidObsResponse.value?.data.isNullOrEmpty().not()){
            val data = observationsViewModel.offeredFluidObsResponse.value?.data
            // Position 0 is a "Select" placeholder with id 0, so offeredFluidList[position] for
            // position > 0 always refers to real server data.
            offeredFluidList.add(OfferedFoodObs(0, lookUpValue = "Select"))
            offeredFluidList.addAll(data!!)

            val spinnerSubCategory = offeredEatenDrunkObsInput.findViewById<Spinner>(R.id.spnMultiLogControl)
            val txtCaptionSubCategory = offeredEatenDrunkObsInput.findViewById<TextView>(R.id.txtCaptionMultiLogControl)
            val lblErrorMsgSpinner = offeredEatenDrunkObsInput.findViewById<TextView>(R.id.lblErrorMsgMultiLogControl)



            setCaptions(true, false, "Against which offered observation do you wish to log an eaten/drunk observation?", txtCaptionSubCategory)

            spinnerSubCategory.adapter = ObservationOfferedSpinnerAdapter(view,offeredFluidList)


            spinnerSubCategory.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        v: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Choosing a real offered entry stores its recordingID in the view model.
                        // Its detail is fetched only if a radio option is checked and that
                        // option's lookup id is not 6.
                        if (position > 0) {
                            observationsViewModel.fluidRecordingId = offeredFluidList[position].recordingID
                            if(consumedRadioGroup.checkedRadioButtonId>=0) {
                                if (lookupDataRadioArray[consumedRadioGroup.checkedRadioButtonId].first.id != 6) {
                                    observationsViewModel.fetchFluidRecordingDetail(offeredFluidList[position].recordingID.toString())

                                }
                            }
                        } else{
                            // Choosing the placeholder clears the stored recording ID and detail.
                            // When a non-6 radio option is checked, it also empties the first
                            // input and drops any saved entry for control ID 16.
                            observationsViewModel.fluidRecordingId = null
                            observationsViewModel.fluidDetail = null
                            if(consumedRadioGroup.checkedRadioButtonId>=0) {
                                if (lookupDataRadioArray[consumedRadioGroup.checkedRadioButtonId].first.id != 6) {
                                    captionEtInput1.setText("")
                                    // The contains check guarantees indexOfFirst finds a match, so
                                    // removeAt never receives -1. Only the first entry with ID 16
                                    // is removed.
                                    if(controlDetailsArray.map { it.subCategoryDefination_TransactionalID }.contains(16)) {
                                        controlDetailsArray.removeAt(controlDetailsArray.indexOfFirst { it.subCategoryDefination_TransactionalID == 16 })
                                    }
                                }
                            }




                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
            holder.llMultiControls.addView(offeredEatenDrunkObsInput)

            // observeForever has no lifecycle owner. Every call to this method registers one more
            // observer, and each stays active until it is removed elsewhere.
            observationsViewModel.residentRecordingFluidResponse.observeForever {
                handleResidentRecordingFluid(
                    consumedRadioGroup,
                    checkedRadioIndex,
                    this,
                    lookupDataList,
                    controlDetailsArray,
                    subCategoryDetailsList,
                    holder,
                    it
                )
            }
        }

        // Unlike the first input, this hint is always set, even when unitOfMeasure is null. In
        // that case it relies on checkIfNotNull for the text.
        val hint = "Please enter ${subCategoryDetailsList.unitOfMeasure.checkIfNotNull()}"

        captionEtInput2.hint = hint


        if (subcategoryList[holder.adapterPosition].isSelected == true) {
            if (spinner.selectedItemPosition != -1) {
                // This follows the same restore rules as the first input, but every branch reads
                // the second category's stored value.
                if (controlData.subCategoryDefination_TransactionalID!! == 88 && spinnerDataList[spinner.selectedItemPosition].id == 3) {
                    val dataList =
                        controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == secondCategory.subCategoryDefination_TransactionalID }

                    if (dataList != null) {
                        val resultData = dataList.resultValue
                        captionEtInput2.setText(resultData)
                        captionEtInput2.setSelection(resultData.length)
                    }

                } else {

                    val data2 =
                        controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == secondCategory.subCategoryDefination_TransactionalID }
                    if (data2 != null) {
                        val resultData = data2.resultValue
                        captionEtInput2.setText(resultData)
                        captionEtInput2.setSelection(resultData.length)
                    }
                }

            } else {
                val data3 =
                    controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == secondCategory.subCategoryDefination_TransactionalID }

                if (data3 != null) {
                    val resultData = data3.resultValue
                    captionEtInput2.setText(resultData)
                    captionEtInput2.setSelection(resultData.length)
                }
            }
        }

        // The input type is set before the text watcher is attached. The watcher below then
        // handles only user edits, not the restored text set above.
        setInputType(secondCategory.subCategoryDefination_TransactionalID!!, captionEtInput2)

        captionEtInput2.addTextChangedListener(
            FluidObsTextWatcher2(
                spinner,
                controlData,
                spinnerDataList,
                controlDetailsArray,
                firstCategory,
                subCategoryDetailsList,
                this,
                holder,
                captionEtInput2,
                secondCategory
            )
        )
    }


}
