package com.welrolor.carer.ui.fragments

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.welrolor.carer.R
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.StaffAdapter
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment

/**
 * Dialog for recording an activity observation. It also receives clicks from the observation image
 * list through ObservationsImagesAdapter.clickListner.
 */
class ActivityObsFragment1 : DaggerDialogFragment(), HasAndroidInjector,
    ObservationsImagesAdapter.clickListner {

    private lateinit var activityDate: TextView
    private lateinit var activityName: TextView
    private lateinit var addObserverClose: ImageView
    private var arrayAdapter: StaffAdapter? = null
    private lateinit var btnSave: Button
    private lateinit var cb_gridItemBottomSheet_Checkbox: CheckBox
    private lateinit var comment_checkbox: CheckBox
    /**
     * Null until the contact dialog has been used. Empty when the dialog closes with no selection.
     * Otherwise it holds ids joined by commas.
     */
    private var contactIds: String? = null
    private lateinit var delieveryCard: MaterialCardView
    private lateinit var deliver: TextView
    private lateinit var deliverll: LinearLayout
    private lateinit var deliveryGroup: RadioGroup
    private lateinit var escortName: TextView
    private lateinit var escortNamell: LinearLayout
    private lateinit var escortR: AppCompatSpinner
    private lateinit var etDetails: EditText
    private lateinit var et_gridItemBottomSheet_note: EditText
    private lateinit var familyR: AppCompatSpinner
    private lateinit var homeDiaryViewModel: HomeDiaryViewModel
    private lateinit var img_gridItemBottomSheet: ImageView
    private lateinit var ivActivityInfo: ImageView
    private lateinit var ivInfo: ImageView
    private lateinit var llDynamicInputs: LinearLayoutCompat
    private lateinit var llNormalInputs: LinearLayout
    private lateinit var lltv_activityname: TextInputLayout
    private lateinit var lltv_deliver: TextInputLayout
    private lateinit var lltv_escortName: TextInputLayout
    private lateinit var lltv_location: TextInputLayout
    private lateinit var location: TextView
    private lateinit var locationLL: LinearLayout
    private lateinit var locationTypeSpinner: AppCompatSpinner
    private var observationImageAdapter: ObservationsImagesAdapter? = null
    private lateinit var residentCard: MaterialCardView
    private lateinit var rv_gridItemBottomSheet_Images: RecyclerView
    private lateinit var startHourSpinner: AppCompatSpinner
    private lateinit var startMinSpinner: AppCompatSpinner
    private lateinit var transportationDetails: EditText
    private lateinit var transportationDetailsll: LinearLayout
    private lateinit var transportationR: AppCompatSpinner
    private lateinit var tvDelivery: TextView
    private lateinit var tvResidents: TextView

    /**
     * Binds every view from the inflated layout and wires the save button. All lateinit view
     * fields are only safe to read after this has run.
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
        // observationImageAdapter may still be null here. In that case the list shows nothing
        // until an adapter is set later.
        rv_gridItemBottomSheet_Images.adapter = observationImageAdapter
        // The list's own size does not change with its item count, so item changes need no full
        // re-layout.
        rv_gridItemBottomSheet_Images.setHasFixedSize(true)
        // Images scroll sideways in a single row.
        rv_gridItemBottomSheet_Images.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        cb_gridItemBottomSheet_Checkbox = view.findViewById<CheckBox>(R.id.cb_gridItemBottomSheet_Checkbox)
        comment_checkbox = view.findViewById<CheckBox>(R.id.comment_checkbox)
        // Resets the checkbox to unchecked and visible each time the view is built, so no earlier
        // state carries over.
        cb_gridItemBottomSheet_Checkbox.isChecked = false
        cb_gridItemBottomSheet_Checkbox.visibility = View.VISIBLE

        llNormalInputs = view.findViewById(R.id.normal_ll)
        llDynamicInputs = view.findViewById(R.id.llDynamicInputs)
        img_gridItemBottomSheet = view.findViewById<ImageView>(R.id.img_gridItemBottomSheet)

        btnSave.setOnClickListener {
            validateAndContinue()
        }
        // homeDiaryViewModel is lateinit, so it must be assigned before initView runs, or this
        // call throws UninitializedPropertyAccessException.
        homeDiaryViewModel.get15DayActivities()
    }

    /**
     * Opens a picker of staff contacts, pre-ticked from oshRes.carerContactSummaries. It stores
     * the chosen ids in contactIds and shows a short summary in tvDelivery.
     */
    private fun handleDelivaeryCard(){
        // A new adapter is built on every open, so ticks not saved through the dialog callback are
        // lost.
        arrayAdapter = StaffAdapter(requireContext(), contactList)
        val contactsListPreselected = oshRes.carerContactSummaries
        arrayAdapter?.getCheckedPositions(requireContext(),contactsListPreselected)
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Select")
            .setAdapter(arrayAdapter) { dialog, which ->
                val selectedItems = arrayAdapter!!.selectedItems
                val selectedId = arrayAdapter!!.selectedId

                // The id list decides the outcome. Null or empty ids clear both contactIds and the
                // summary text, even if selectedItems has entries.
                if(!selectedId.isNullOrEmpty()){
                    // For example, ids 3 and 7 become "3,7".
                    contactIds = selectedId.joinToString(separator = ",")
                // One selection shows its name, more show the first name and how many others
                val selectedItem_preview = if(selectedItems.size==1){
                    // The predicate matches the first element, so this yields
                    // selectedItems.first().
                    selectedItems.first { it== selectedItems.first() }
                }else{
                    "${selectedItems.first()} +${(selectedItems.size-1)}"
                }
                tvDelivery.text = selectedItem_preview
                }else{
                    contactIds=""
                    tvDelivery.text = ""
                }
            }
            .show()
    }
}
