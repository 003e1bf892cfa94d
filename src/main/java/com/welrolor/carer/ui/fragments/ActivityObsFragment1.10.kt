package com.welrolor.carer.ui.fragments

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.welrolor.carer.R
import com.welrolor.carer.model.ActivitiesData
import com.welrolor.carer.model.ContactDetails
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.ResidentAdapterV2
import com.welrolor.carer.ui.adapter.StaffAdapter
import com.welrolor.carer.utils.ConvertDateTime1
import com.welrolor.carer.utils.checkIfNotNull
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment

class ActivityObsFragment1 : DaggerDialogFragment(), HasAndroidInjector, 
        ObservationsImagesAdapter.clickListner {
    private lateinit var activityName: TextView
    private lateinit var activityDate: TextView
    private lateinit var location: TextView
    private lateinit var deliver: TextView
    private lateinit var etDetails: EditText
    private lateinit var deliveryGroup: RadioGroup
    private lateinit var deliverll: LinearLayout
    private lateinit var lltv_deliver: TextInputLayout
    private lateinit var lltv_activityname: TextInputLayout
    private lateinit var tvDelivery: TextView
    private lateinit var delieveryCard: MaterialCardView
    private lateinit var startHourSpinner: AppCompatSpinner
    private lateinit var startMinSpinner: AppCompatSpinner
    private lateinit var locationLL: LinearLayout
    private lateinit var locationTypeSpinner: AppCompatSpinner
    private lateinit var transportationR: AppCompatSpinner
    private lateinit var transportationDetailsll: LinearLayout
    private lateinit var transportationDetails: EditText
    private lateinit var escortR: AppCompatSpinner
    private lateinit var escortNamell: LinearLayout
    private lateinit var escortName: TextView
    private lateinit var familyR: AppCompatSpinner
    private var arrayAdapter: StaffAdapter? = null
    private var residentArrayAdapter: ResidentAdapterV2? = null
    private lateinit var tvResidents: TextView
    private lateinit var lltv_location: TextInputLayout

    private var checkDateFormat = ""
    private var startHour :String? = null
    private var startMin :String? = null
    private var escortRequiredId :Int? = null
    private var  transportationRequiredId :Int? = null
    private var  familyRequiredId :Int? = null
    private var locationType = "Inside"
    private var contactDetails: ArrayList<ContactDetails>? = null
    private var staffDetailsData: StaffListDetails? = null
    private var selectedRadioId: Int? = null
    private var ActivitesDate: String? = null
    private var createdByUserId: Int? = null
    private var usersAssignedIds: String = ""
    private var activityId: Int? = null
    private var staffIds: String? = null
    private var contactIds: String? = null

// Fills the form from an existing activity and locks its fields against editing.
private fun changeViewActivity1(data:ActivitiesData){
    activityId = data.activitesID
    if(data.createdBy != null && data.createdBy != 0)
        createdByUserId = data.createdBy
    activityName.text = checkIfNotNull(data.activitesName)
    activityDate.text = ConvertDateTime1(data.activitesDate,"dd/MM/YYYY")
    startHour = data.activitesTime?.split(":")?.get(0)
    // Hour spinner position is the parsed hour plus one, which assumes position 0 is a placeholder
    // entry; "09" selects position 10. A non-numeric hour part throws NumberFormatException here.
    data.activitesTime?.split(":")?.get(0)?.toInt()?.let { startHourSpinner.setSelection(it + 1) }
    checkDateFormat = ""
    // Throws if activitesTime is non-null but has no colon, because get(1) has no bounds check.
    startMin = data.activitesTime?.split(":")?.get(1)
    val  minArray =  this.resources.getStringArray(R.array.minutes)
    val index = minArray.indexOf(startMin)
    // A minute value not found in R.array.minutes falls back to position 1 rather than to the
    // placeholder at 0.
    if(index == -1)
        startMinSpinner.setSelection(1)
    else
        startMinSpinner.setSelection(index)
    // Kept separately from the displayed date so that a save can send the date back in
    // year-month-day order.
    ActivitesDate = ConvertDateTime1(data.activitesDate,"YYYY-MM-dd")
    location.text = checkIfNotNull(data.activitesLocation)
    deliver.text = checkIfNotNull(data.deliveredBy)
    if(checkIfNotNull(data.note).isNotEmpty())
        etDetails.setText(data.note)
    if(!data.interstedParticipants.isNullOrEmpty()) {
        // Selection is by the raw comma-separated tokens; the summary below reads back whatever
        // the adapter matched.
        val resident = data.interstedParticipants!!.split(",")
        residentArrayAdapter?.let {
            it.setSelection(resident)
            usersAssignedIds = data.interstedParticipants!!
            val l = it.selectedItemsV2
            // Summary shows the first chosen name and a count of the rest, e.g. three matches give
            // "Name +2". first() throws if the adapter matched none of the tokens.
            val cout = if( l.size == 1) l.first() else "${l.first()} +${l.size - 1}"
            tvResidents.text = cout
        }
    }

    // "1" marks staff as responsible for delivery and "2" marks contacts. Each branch runs only
    // when the matching list is loaded, so an empty staff or contact list leaves the radio group
    // unchecked.
    if(data.responsibleforDelivery =="1" && data.deliveredBy != null){
        if (staffDetailsData?.staffDetailsData.isNullOrEmpty().not()) {
            selectedRadioId = R.id.staff_user
            deliveryGroup.check(R.id.staff_user)
            if (data.deliveredBy.isNullOrEmpty().not()) {
                val softStaff = data.deliveredBy?.split(",")
                // The adapter has to be rebuilt for the staff list before setSelection, since
                // arrayAdapter is shared with the contacts branch.
                loadStaffArrayAdapter()
                if (softStaff != null) {
                    arrayAdapter?.setSelection(softStaff)
                    val l = arrayAdapter?.selectedItems
                    val sID = arrayAdapter?.selectedId
                    // The delivery ids are kept only when at least one name matched; otherwise the
                    // ids and the label are cleared.
                    if(sID.isNullOrEmpty().not()) {
                        staffIds = sID?.joinToString(",")
                        // Same first-plus-count format as the residents summary; when there are no
                        // items it renders "null +null".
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
                    val l = arrayAdapter?.selectedItems
                    val sID = arrayAdapter?.selectedId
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
    // A locationType that is neither "Inside" nor "Outside" leaves all location fields as they
    // were.
    if (data.locationType == "Inside") {
        locationType = "Inside"
        locationTypeSpinner.setSelection(0)
        locationLL.visibility = View.GONE
        // Inside activities reset every outside-only field, so no transport, escort or family
        // value is carried over.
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
        // Each tri-state Boolean maps to spinner position 1 for true, 2 for false and 0 for null.
        // The stored id is 1, 0 or null in the same order.
        if (data.isTransportationRequired == true) {
            transportationR.setSelection(1)
            transportationRequiredId = 1
            transportationDetails.setText(checkIfNotNull(data.transportationDetails))
            transportationDetailsll.visibility = View.VISIBLE
        } else if (data.isTransportationRequired == false) {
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
        if (data.isEscortRequired == true) {
            escortR.setSelection(1)
            escortNamell.visibility = View.VISIBLE
            escortRequiredId = 1
            escortName.text = checkIfNotNull(data.escortName)
        } else if (data.isEscortRequired == false) {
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
        if (data.isFamilyMeeting == true) {
            familyR.setSelection(1)
            familyRequiredId = 1
        }else if(data.isFamilyMeeting == false){
            familyR.setSelection(2)
            familyRequiredId = 0

        }else{
            familyRequiredId = null
        }
    }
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
    // A "users" argument overrides the participants read from the activity data above.
    val residents = arguments?.getString("users")
    if(residents.isNullOrEmpty().not()){
        usersAssignedIds = residents!!
        residentArrayAdapter?.setSelection(residents!!.split(","))
    }
    val l = residentArrayAdapter?.selectedItems
    // Recomputed from selectedItems, not from the selectedItemsV2 used earlier. With no selection
    // this gives "null +null", and it throws if a selection exists but is empty.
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

}
