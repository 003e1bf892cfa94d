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
import com.welrolor.carer.utils.getBool
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment

class ActivityObsFragment1 : DaggerDialogFragment(),HasAndroidInjector,ObservationsImagesAdapter.clickListner {
    private lateinit var activityName: TextView

    private lateinit var lltv_activityname: TextInputLayout
    private lateinit var lltv_location: TextInputLayout
    private lateinit var lltv_deliver: TextInputLayout

    private lateinit var startHourSpinner: AppCompatSpinner
    private lateinit var startMinSpinner: AppCompatSpinner
    private lateinit var escortR: AppCompatSpinner
    private lateinit var familyR: AppCompatSpinner

    private lateinit var location: TextView
    private lateinit var deliver: TextView

    private lateinit var activityDate: TextView

    private lateinit var etDetails: EditText
    private lateinit var transportationDetails: EditText
    private lateinit var escortName: TextView

    private lateinit var locationLL: LinearLayout

    private lateinit var deliveryGroup: RadioGroup
    private lateinit var escortNamell: LinearLayout
    private lateinit var deliverll: LinearLayout
    private lateinit var transportationDetailsll: LinearLayout

    private lateinit var transportationR: AppCompatSpinner

    private lateinit var delieveryCard : MaterialCardView

    private lateinit var tvDelivery: TextView
    private lateinit var tvResidents: TextView

    private var activityId: Int? = null
    private var createdByUserId: Int? = null
    private var selectedRadioId : Int? = null

    private lateinit var locationTypeSpinner: AppCompatSpinner

    private var residentArrayAdapter: ResidentAdapterV2? = null

    private var locationType = "Inside"

    private var startMin: String? = null
    private var startHour: String? = null
    private var ActivitesDate: String? = null
    private var escortRequiredId: Int? = null //0 meand no , 1 means yes
    private var familyRequiredId: Int? = null //0 meand no , 1 means yes

    private var usersAssignedIds = ""

    private var staffIds: String? = null
    private var contactIds: String? = null

    private var staffDetailsData: StaffListDetails? = null
    private var contactDetails: ArrayList<ContactDetails>? = null

    private var arrayAdapter: StaffAdapter? = null

    private var transportationRequiredId: Int? = null //0 meand no , 1 means yes

    private var checkDateFormat =""

    // Fills the form from an activity record and locks the fields once the activity is delivered
    private fun changeViewActivity(data: ActivitiesData) {

        activityId = data.getActivitesID()

        // createdByUserId is only overwritten by a non-null, non-zero creator. A zero or missing
        // creator leaves any earlier value in place.
        if (data.getCreatedBy() != null) {
            if (data.getCreatedBy() != 0) {
                this.createdByUserId = data.getCreatedBy()
            }
        }

        activityName.text = checkIfNotNull(data.getActivitesName())

        // The date is formatted twice. "dd/MM/YYYY" is shown to the user, and "YYYY-MM-dd" is kept
        // in ActivitesDate.
        activityDate.text = ConvertDateTime1(data.getActivitesDate(), "dd/MM/YYYY")


        // The activity time is expected as "HH:mm". The hour is kept as the raw string, and the
        // hour spinner uses its integer value.
        startHour = data.getActivitesTime()?.split(":")?.get(0)

        data.getActivitesTime()?.split(":")?.get(0)?.toInt()
            ?.let {
                // The hour spinner is offset by one, so hour H selects position H+1 and position 0
                // is not an hour. For example, "09:30" selects position 10.
                startHourSpinner.setSelection(it+1)
            }

        checkDateFormat = ""
        startMin = data.getActivitesTime()?.split(":")?.get(1)

        // The minute string has to match an entry of R.array.minutes exactly, so "5" will not
        // match "05". An unmatched minute falls back to position 1.
        val index = resources.getStringArray(R.array.minutes).indexOf(startMin)
        if (index == -1) {
            // Handle the case where startMin is not found
            startMinSpinner.setSelection(1)
        } else {
            startMinSpinner.setSelection(index)
        }

        ActivitesDate = ConvertDateTime1(data.getActivitesDate(), "YYYY-MM-dd")

        location.text = checkIfNotNull(data.getActivitesLocation())

        deliver.text = checkIfNotNull(data.getDeliveredBy())

        if(checkIfNotNull(data.getNote()).isNotEmpty())
        {
            etDetails.setText(data.getNote())
        }

            if(!data.getInterstedParticipants().isNullOrEmpty())
            {
                // The participants are a comma-separated id string. The adapter is given the split
                // ids, while usersAssignedIds keeps the original string.
                val selectedIds =
                    data.getInterstedParticipants()!!.split(",")
                if(residentArrayAdapter!=null)
                {
                    residentArrayAdapter?.setSelection(selectedIds)
                    usersAssignedIds = data.getInterstedParticipants()!!
                    val checkedIds = residentArrayAdapter?.getSelectedItemsV2()!!
                    // The summary shows the first selected name, plus a count of the rest. For
                    // example, three selected names display as "Name +2".
                    val title=if (checkedIds.size == 1) checkedIds.first() else "${checkedIds!!.first()} +${checkedIds!!.size-1}"
                    tvResidents.text = title

                }
            }

        // ResponsibleforDelivery "1" means staff and "2" means contacts. Any other value with a
        // non-empty DeliveredBy is treated as free text under "other".
        if(data.getResponsibleforDelivery() == "1" && data.getDeliveredBy() != null
        ) {
            // The staff radio is only chosen when the staff list is already loaded. If it is
            // empty, nothing in the delivery group changes.
            if(!staffDetailsData?.getStaffDetailsData().isNullOrEmpty()) {

                selectedRadioId = R.id.staff_user

                deliveryGroup.check(R.id.staff_user)
                if(data.getDeliveredBy()!!.isNotEmpty()) {
                    // The staff list is loaded before setSelection, so the DeliveredBy ids are
                    // matched against that list.
                    loadStaffArrayAdapter()

                    arrayAdapter?.setSelection(data.getDeliveredBy()!!.split(","))
                    val selectedItems = arrayAdapter?.getSelectedItems()
                    val selectedIds = arrayAdapter?.getSelectedId()
                    if (!selectedIds.isNullOrEmpty()) {
                        // staffIds comes from the ids the adapter reports as selected, not from
                        // the raw DeliveredBy string. If none are reported, staffIds and the
                        // summary are blanked.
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
        else if(data.getResponsibleforDelivery() == "2"  && data.getDeliveredBy() != null) {
            if(!contactDetails.isNullOrEmpty()) {
                selectedRadioId = R.id.contacts
                deliveryGroup.check(R.id.contacts)
                if(data.getDeliveredBy()!!.isNotEmpty()) {
                    // The contact list is loaded before setSelection, so the DeliveredBy ids are
                    // matched against contacts.
                    loadContactArrayAdapter()

                    arrayAdapter?.setSelection(data.getDeliveredBy()!!.split(","))
                    val selectedItems = arrayAdapter?.getSelectedItems()
                    val selectedIds = arrayAdapter?.getSelectedId()
                    if (!selectedIds.isNullOrEmpty()) {
                        // contactIds comes from the adapter's selected ids, not from the raw
                        // string. If there are none, it and the summary are cleared.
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
        else if(!data.getDeliveredBy().isNullOrEmpty()) {
                // For free-text delivery, the picker row is hidden and the text field is shown.
                // Both id strings and the list selection are cleared, so no staff or contact ids
                // remain.
                deliverll.visibility = View.GONE
                lltv_deliver.visibility = View.VISIBLE
                selectedRadioId = null
                deliveryGroup.check(R.id.other)
                deliver.text = data.getDeliveredBy()
                arrayAdapter?.clearAll()
                contactIds = ""
                tvDelivery.text = ""
                staffIds = ""
                tvDelivery.text = ""
            }


        // "Inside" resets transport, escort and family to spinner position 0 and null ids. This
        // stops values from an earlier "Outside" record from carrying over.
        if(data.getLocationType().equals("Inside")){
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

        } else if(data.getLocationType().equals("Outside")){
            locationType = "Outside"
            locationTypeSpinner.setSelection(1)
            locationLL.visibility = View.VISIBLE

            // The flags are three-state. true selects position 1 with id 1, false selects position
            // 2 with id 0, and null selects position 0 with a null id.
            if (data.getIsTransportationRequired() == true) {
                transportationR.setSelection(1)
                transportationRequiredId = 1
                // Transport details are only filled and shown when transport is required.
                transportationDetails.setText(checkIfNotNull(data.getTransportationDetails()))
                transportationDetailsll.visibility = View.VISIBLE
            } else if (data.getIsTransportationRequired() == false) {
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


            if (data.getIsEscortRequired() == true) {
                escortR.setSelection(1)
                escortNamell.visibility = View.VISIBLE
                escortRequiredId = 1
                // The escort name is only kept when an escort is required. Otherwise it is
                // emptied.
                escortName.text = checkIfNotNull(data.getEscortName())
            }
            else if (data.getIsEscortRequired() == false) {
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


            if (data.getIsFamilyMeeting() == true) {
                familyR.setSelection(1)
                familyRequiredId = 1
            }
            else if (data.getIsFamilyMeeting() == false) {
                familyR.setSelection(2)
                familyRequiredId = 0
            }
            else {
                // A null family flag clears familyRequiredId but leaves the family spinner at its
                // current position.
                familyRequiredId = null
            }


        }

        // A delivered activity becomes read-only. Every input is disabled and greyed, and the
        // selection is rebuilt from the record.
        if(getBool(data.getIsDelivered())){

            // usersAssignedIds is cleared here. It is set again only if a "users" argument is
            // present.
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


            // Every child of deliveryGroup is cast to RadioButton, so the group must hold only
            // radio buttons.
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


            // In the delivered branch, InterstedParticipants must be non-null, because it is
            // dereferenced with !!.
            val selectedIds = data.getInterstedParticipants()!!.split(",")
            // The resident adapter is loaded with the record's participants preselected, and then
            // the same ids are applied again through setSelection.
            loadResidentAdapter(selectedIds)
            residentArrayAdapter?.setSelection(data.getInterstedParticipants()!!.split(","))

            // A non-empty "users" fragment argument takes precedence over the record's
            // participants and becomes usersAssignedIds.
            val bundle = arguments?.getString("users")

            if(!bundle.isNullOrEmpty()){
                usersAssignedIds = bundle
                residentArrayAdapter?.setSelection(bundle.split(","))
            }

            val checkedIds = residentArrayAdapter?.getSelectedItems()
            // The resident summary follows the same "first +rest" format as the delivery summary.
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
            // An undelivered activity loads the resident list with no preselection. All inputs are
            // re-enabled in normal text colour, which reverses any earlier lock.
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
            val bundle = arguments?.getString("users")

            if(!bundle.isNullOrEmpty()){
                // The resident list is loaded again before the "users" argument is applied, so the
                // selection comes only from that argument.
                loadResidentAdapter(null)
                usersAssignedIds = bundle
                residentArrayAdapter?.setSelection(bundle.split(","))
                val checkedIds = residentArrayAdapter?.getSelectedItems()
                val title=if (checkedIds != null && checkedIds.size == 1) checkedIds.first() else "${checkedIds?.first()} +${checkedIds?.size?.minus(1)}"
                tvResidents.text = title
            }
        }

    }

}
