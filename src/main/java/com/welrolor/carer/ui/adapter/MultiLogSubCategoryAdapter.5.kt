package com.welrolor.carer.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.OrderDetailResponse
import com.welrolor.carer.model.SubCategoryDetailsList
import com.welrolor.carer.ui.activity.DocumentMediaViewActivity
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.utils.getCategoryTextView
import com.welrolor.carer.utils.getLayoutParamsWidthMatchParent
import com.welrolor.carer.utils.getLayoutParamsWrapContentBoth
import com.welrolor.carer.utils.getObservationNotesTextView11

// Food and hydration observation views: the radio options, the "Other" text field
// and the per-item selection bookkeeping.
class MultiLogSubCategoryAdapter :
    RecyclerView.Adapter<MultiLogSubCategoryAdapter.MViewHolder>() {

    private lateinit var subcategoryList: List<SubCategoryDetailsList>
    private lateinit var catHolder: MultiLogCategoryAdapter.MViewHolder
    lateinit var observationsViewModel: ObservationsViewModel

    // Handles a change of the "consumed" radio option of the food observation
    private fun onConsumedOptionChanged(
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
        controlItemConsumed: ControlDetails,
        txtErrorMsg2: TextView,
        spinner: Spinner,
        subCategoryDetailsList: SubCategoryDetailsList,
        lookUpSpinnerList1: ArrayList<ObservationsSubCatagoryModel>,
        radioOptions: List<Pair<ObservationsSubCatagoryModel, *>>,
        view: View,
        spinner1: Spinner,
        controlItem: ControlDetails,
        lookUpSpinnerList: ArrayList<ObservationsSubCatagoryModel>,
        mandatoryInputList: ArrayList<Int>,
        controlDrunkOffered: ControlDetails,
        controlItemTextView: ControlDetails,
        holder: MViewHolder,
        checkedId: Int
    ) {
        // The index of the existing request for this control, or -1. Both branches use it, so a
        // control keeps at most one request in the list.
        val existingIndex = controlDetailsArray.indexOfFirst {
            it.subCategoryDefination_TransactionalID == controlItemConsumed.subCategoryDefination_TransactionalID
        }
        // RadioGroup reports -1 when the check is cleared. Any other value is used straight as an
        // index into lookUpSpinnerList1 and radioOptions, so button ids must match list positions.
        if (checkedId != -1) {
            txtErrorMsg2.visibility = View.GONE
            controlItemConsumed.errorVisible = false
            // The "against which offered" spinner is reset to its first entry whenever a consumed
            // option is picked. A failure here is only logged and does not stop the request from
            // being recorded.
            try {
                spinner.setSelection(0)
            } catch (e: Exception) {
                Log.e("Against which offered", e.toString())
            }
            controlItemConsumed.errorVisible = false
            if (existingIndex == -1) {
                controlDetailsArray.add(
                    ControlDetailsRequest(
                        subCategoryDetailsList.subCategoryTransactionalID!!,
                        subCategoryDetailsList.subCategoryName!!,
                        lookUpSpinnerList1[checkedId].lookUpValue,
                        controlItemConsumed.fK_LU_ControlType!!,
                        controlItemConsumed.subCategoryDefination_TransactionalID!!,
                        lookUpSpinnerList1[checkedId].id.toString()
                    )
                )
            } else {
                // The entry is replaced rather than appended, so switching options does not leave
                // the earlier choice in the request list.
                controlDetailsArray[existingIndex] =
                    ControlDetailsRequest(
                        subCategoryDetailsList.subCategoryTransactionalID!!,
                        subCategoryDetailsList.subCategoryName!!,
                        lookUpSpinnerList1[checkedId].lookUpValue,
                        controlItemConsumed.fK_LU_ControlType!!,
                        controlItemConsumed.subCategoryDefination_TransactionalID!!,
                        lookUpSpinnerList1[checkedId].id.toString()
                    )
            }
            // Option 6 shows the follow-up view and makes its input mandatory
            if (radioOptions[checkedId].first.id == 6) {
                view.visibility = View.VISIBLE
                // When the selected spinner entry has id 3 on control 87, the drunk-offered input
                // becomes mandatory instead of the text input. The find check keeps the id from
                // being listed twice.
                if (spinner1.selectedItemPosition != -1
                    && controlItem.subCategoryDefination_TransactionalID!! == 87
                    && lookUpSpinnerList[spinner1.selectedItemPosition].id == 3
                ) {
                    if (mandatoryInputList.find { it == controlDrunkOffered.subCategoryDefination_TransactionalID!! } == null) {
                        mandatoryInputList.add(controlDrunkOffered.subCategoryDefination_TransactionalID!!)
                    }
                } else {
                    if (mandatoryInputList.find { it == controlItemTextView.subCategoryDefination_TransactionalID!! } == null) {
                        mandatoryInputList.add(controlItemTextView.subCategoryDefination_TransactionalID!!)
                    }
                }
            } else if (spinner1.selectedItemPosition != -1
                && controlItem.subCategoryDefination_TransactionalID!! == 87
                && lookUpSpinnerList[spinner1.selectedItemPosition].id == 3
            ) {
                // The branch order matters. Control 87 with spinner id 3 is tested first, so the
                // id-2-or-3 branch below only takes effect for id 2.
                view.visibility = View.GONE
                mandatoryInputList.remove(controlDrunkOffered.subCategoryDefination_TransactionalID!!)
            } else if (spinner1.selectedItemPosition != -1
                && controlItem.subCategoryDefination_TransactionalID!! == 87
                && (lookUpSpinnerList[spinner1.selectedItemPosition].id == 2
                        || lookUpSpinnerList[spinner1.selectedItemPosition].id == 3)
            ) {
                view.visibility = View.GONE
                mandatoryInputList.remove(controlItemTextView.subCategoryDefination_TransactionalID!!)
            }
            // The row's inputs are rebuilt from the shared request list by subcategory id, so this
            // row sees only its own requests. Marking the row checked also ticks the parent
            // category's checkbox.
            subcategoryList[holder.adapterPosition].isSelected = true
            subcategoryList[holder.adapterPosition].lookUpInputList = controlDetailsArray.filter {
                it.subCategoryTransactionalID == subcategoryList[holder.adapterPosition].subCategoryTransactionalID
            }
            catHolder.row_item_checkBox.isChecked = true
            holder.row_item_checkBox.isChecked = true
        } else {
            Log.d("Radio Button", "Listning on radio button being unchecked")
            // On uncheck the error shows only if a request was recorded. The matching request is
            // removed and the row's input list is refiltered, but the row and category checkboxes
            // stay ticked.
            if (existingIndex != -1) {
                txtErrorMsg2.visibility = View.VISIBLE
                controlItemConsumed.errorVisible = true
                if (controlDetailsArray.isNotEmpty()) {
                    controlDetailsArray.removeAt(existingIndex)
                }
                subcategoryList[holder.adapterPosition].lookUpInputList = controlDetailsArray.filter {
                    it.subCategoryTransactionalID == subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                }
            }
        }
    }

    // Shows the offered food once the resident's order has been loaded
    private fun onOrderDetailResponse(
        holder: MViewHolder,
        foodDetailsLL: LinearLayout,
        response: OrderDetailResponse?
    ) {
        // Only a successful response with data is shown. The live value is cleared before building
        // the view, so the same response is not rendered again if it is delivered again.
        if (response != null && response.status == true && response.data != null) {
            val data = response.data
            observationsViewModel.residentRecordingOrderResponse.value = null
            offeredFoodView(holder, data, foodDetailsLL)
        }
    }

    //Food view to swow hydration and food observations
    @SuppressLint("ClickableViewAccessibility")
    private fun hydrationNutFood(view: Activity, holder: MViewHolder, linearLayout: LinearLayout){
        val ids = arrayListOf<Int>()
        val todaysOrderRadioGroup = RadioGroup(view)
        todaysOrderRadioGroup.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Each order gets one radio button and a details block. Buttons are given ids 0..n-1 in
        // order, so the checked id doubles as the order index.
        observationsViewModel.ordDtl.forEachIndexed { index, ordDtl ->
            ordDtl.recordingID?.let { ids.add(it) }
            val linearLayoutQuestion = LinearLayout(view)
            linearLayoutQuestion.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            linearLayoutQuestion.orientation = LinearLayout.VERTICAL
            val radioButton = RadioButton(view)
            radioButton.text = ordDtl.mealType
            if(index==0){
                // The first order's recording id is stored as the default, to match the button
                // that is auto-checked after layout. This throws if that order has no recordingID.
                observationsViewModel.setRecordingId(ordDtl.recordingID!!)
            }
            radioButton.id = index

            // The RadioGroup holds both the buttons and the detail blocks, so child 0 is always
            // the first order's button when any orders exist.
            todaysOrderRadioGroup.addView(radioButton)
            val dishDetails = getCategoryTextView(view)
            dishDetails.text = "Dish Details:"
            linearLayoutQuestion.addView(dishDetails)
            ordDtl.eventName.forEach { dish ->
                // Dynamically add 1 Text elements
                val linearLayoutEvent = LinearLayout(view)
                linearLayoutEvent.layoutParams =
                    getLayoutParamsWidthMatchParent()
                linearLayoutEvent.orientation = LinearLayout.HORIZONTAL
                linearLayoutEvent.gravity = Gravity.START
                val linearEventTextFieldCenter = LinearLayout(view)
                linearEventTextFieldCenter.layoutParams =
                    getLayoutParamsWrapContentBoth()
                linearEventTextFieldCenter.gravity = Gravity.CENTER
                val linearEventTextFieldRight = LinearLayout(view)
                linearEventTextFieldRight.layoutParams =
                    getLayoutParamsWidthMatchParent()
                linearEventTextFieldRight.orientation = LinearLayout.HORIZONTAL
                linearEventTextFieldRight.gravity = Gravity.END
                val eventCategoryText: TextView = getObservationNotesTextView11(view)
                val typeIcon = View(view)
                typeIcon.layoutParams = LinearLayout.LayoutParams(38, 38)
                eventCategoryText.text = dish.eventName

                // Check the value of dishType and set the background accordingly
                val background: Drawable? =
                    ContextCompat.getDrawable(view, R.drawable.meal_type_annotation)
                // Any dishType other than "Vegan" or "Veg", including null, is tinted with the
                // non-veg colour.
                val color = when (dish.dishType) {
                    "Vegan" -> R.color.vegan
                    "Veg" -> R.color.veg
                    else -> R.color.non_veg
                }
                // The tint is applied to the drawable returned for this view.
                background?.setTint(ContextCompat.getColor(view, color))
                typeIcon.background = background

                linearLayoutEvent.addView(typeIcon)
                linearLayoutEvent.addView(eventCategoryText)
                linearLayoutQuestion.addView(linearLayoutEvent)

                val mediaLayout = LinearLayout(view).apply {
                    layoutParams = getLayoutParamsWidthMatchParent() // Adjust params as needed
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.START
                    setPadding(10, 20, 10, 20)
                }

                val imageView = ImageView(view).apply {
                    layoutParams = LinearLayout.LayoutParams(220, 110) // Adjust size as needed
                    setOnClickListener {
                        val intent =
                            Intent(
                                view,
                                DocumentMediaViewActivity::class.java
                            ).apply {
                                // The tapped dish's media path is passed to the viewer. The image
                                // is only added to the layout when that path is non-null.
                                putExtra("MEDIA_URI", dish.mediaPath)
                            }
                        view.startActivity(intent)
                    }
                }
                if(dish.mediaPath != null){

                    Glide.with(view).load(dish.mediaPath).placeholder(R.drawable.ic_meal).into(imageView)
                    mediaLayout.addView(imageView)
                    linearLayoutQuestion.addView(mediaLayout)
                }
            }
            todaysOrderRadioGroup.addView(linearLayoutQuestion)
        }
        val otherRadioButton = RadioButton(view)
        otherRadioButton.text = "Other"
        // "Other" takes id n, one past the last order index. For example, with 3 orders the orders
        // are 0–2 and "Other" is 3, which is what the listener compares against.
        otherRadioButton.id = observationsViewModel.ordDtl.size
        todaysOrderRadioGroup.addView(otherRadioButton)

        val textFieldOther = EditText(view)
        textFieldOther.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        textFieldOther.inputType = InputType.TYPE_CLASS_TEXT
        textFieldOther.gravity = Gravity.CENTER_VERTICAL
        textFieldOther.minLines = 1
        textFieldOther.textSize = 13f
        textFieldOther.background = textFieldOther.resources.getDrawable(R.drawable.edittext_bg)

        // The default check waits until after layout. If nothing is checked, child 0 is checked
        // and the text field stays disabled. With no orders, child 0 is the "Other" button.
        todaysOrderRadioGroup.post {
            if (todaysOrderRadioGroup.checkedRadioButtonId == -1) {
                (todaysOrderRadioGroup.getChildAt(0) as RadioButton).isChecked = true
                textFieldOther.isEnabled = false // Ensure EditText stays disabled
            }
        }
        // Set listener for radio button selection
        todaysOrderRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == observationsViewModel?.ordDtl!!.size) {
                // Enable EditText if "Other" is selected
                textFieldOther.isEnabled = true
                // Both branches pass the button id, which is a list index or n, to setRecordingId,
                // not the order's recordingID. So after any change the stored value differs from
                // the one set for index 0.
                observationsViewModel.setRecordingId(checkedId)
            } else {
                // Disable EditText otherwise (this won't be called initially)
                textFieldOther.isEnabled = false
                observationsViewModel.setRecordingId(checkedId)
            }
        }
        // Only afterTextChanged does work, so the view model gets the full current text on every
        // edit, including an empty string once the field is cleared.
        textFieldOther.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                observationsViewModel.setFoodOtherText(p0.toString())
            }
        })
    //  add the views to the main view.
        linearLayout.addView(textFieldOther)
        // The text field is added before the radio group, so it appears above the options.
        linearLayout.addView(todaysOrderRadioGroup)
        holder.llMultiControls.addView(linearLayout)
    }

}
