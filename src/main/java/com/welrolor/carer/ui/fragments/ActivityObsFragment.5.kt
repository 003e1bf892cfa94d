package com.welrolor.carer.ui.fragments

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * Dialog that edits one activity record; companion helpers fill its form from an ActivitiesData
 * and reset the delivery, location and resident selections to match it.
 */
class ActivityObsFragment : DaggerDialogFragment(), HasAndroidInjector,
        ObservationsImagesAdapter.clickListner {
    private var selectedRadioId: Int? = null
    private lateinit var deliverll: LinearLayout
    private lateinit var escortNamell: LinearLayout
    private lateinit var lltv_activityname: TextInputLayout
    private lateinit var transportationDetailsll: LinearLayout
    private lateinit var delieveryCard: MaterialCardView
    private lateinit var lltv_location: TextInputLayout
    private lateinit var lltv_deliver: TextInputLayout

    private var activityId: Int? = null

    private lateinit var locationLL: LinearLayout
    private lateinit var etDetails: EditText
    private lateinit var activityName: TextView
    private lateinit var deliver: TextView
    private lateinit var activityDate: TextView
    private lateinit var location: TextView
    private lateinit var transportationDetails: EditText
    private lateinit var escortName: TextView
    private var createdByUserId: Int? = null
    private var staffDetailsData: StaffListDetails? = null
    private var contactDetails: ArrayList<ContactDetails>? = null
    private lateinit var deliveryGroup: RadioGroup
    private lateinit var startHourSpinner: AppCompatSpinner
    private var residentArrayAdapter: ResidentAdapterV2? = null
    private var ActivitesDate: String? = null
    private lateinit var startMinSpinner: AppCompatSpinner
    private lateinit var tvResidents: TextView
    private var transportationRequiredId: Int? = null
    private var escortRequiredId: Int? = null
    private var familyRequiredId: Int? = null
    private lateinit var escortR: AppCompatSpinner
    private lateinit var familyR: AppCompatSpinner
    private lateinit var transportationR: AppCompatSpinner
    private var startMin: String? = null
    private var startHour: String? = null
    private var staffIds: String = ""
    private var contactIds: String = ""
    private var usersAssignedIds = ""
    private var locationType = "Inside"
    private var arrayAdapter: StaffAdapter? = null
    private var checkDateFormat: String = ""
    private lateinit var locationTypeSpinner: AppCompatSpinner
    private lateinit var tvDelivery: TextView

    companion object {
        // Fills the form from an existing activity; an already delivered activity is shown read-only.
        private fun checkExistingClick(fragment: ActivityObsFragment, data: ActivitiesData, exitDialog: Ref.ObjectRef<AlertDialog>, view: View) {

            // The pattern uses "YYYY", which is week-based year, not "yyyy". Dates near the turn
            // of a year can therefore show a different year than the stored one.
            val format = "dd/MM/YYYY"
            fragment.resetAll()
            fragment.activityId = data.activitesID
            // A createdBy of 0 is treated like null, so the previous createdByUserId is kept.
            if (data.createdBy != null) {
                if (data.createdBy != 0)
                    fragment.createdByUserId = data.createdBy
            }
            fragment.activityName.text = data.activitesName.checkIfNotNull()
            fragment.activityDate.text = data.activitesDate.ConvertDateTime1(format)
            // The part before the colon is the hour, so "09:30" gives "09". The spinner index is
            // the hour plus one, so index 0 is left for the entry ahead of the hours; hour 9
            // selects index 10. A non-numeric hour throws on toInt.
            fragment.startHour = data.activitesTime?.split(":")?.get(0)
            data.activitesTime?.split(":")?.get(0)?.let {
                fragment.startHourSpinner.setSelection(it.toInt() + 1) }
            // Cleared so the date is not treated as freshly picked by code that reads
            // checkDateFormat.
            fragment.checkDateFormat = ""
            // get(1) throws if activitesTime has no colon. The minute is looked up by its text in
            // R.array.minutes, so "30" must match an entry exactly; "5" will not match "05".
            fragment.startMin = data.activitesTime?.split(":")?.get(1)
            val  x= fragment.resources.getStringArray(R.array.minutes)
            val i=x.indexOf(fragment.startMin)
            // An unmatched minute falls back to index 1, not 0.
            if(i==-1){
                fragment.startMinSpinner.setSelection(1)
            }else
            fragment.startMinSpinner.setSelection(i)
            // Kept separately in "YYYY-MM-dd" form, while activityDate shows the "dd/MM/YYYY"
            // text.
            fragment.ActivitesDate = data.activitesDate.ConvertDateTime1("YYYY-MM-dd")
            fragment.location.text = data.activitesLocation.checkIfNotNull()
            fragment.deliver.text = data.deliveredBy.checkIfNotNull()
            if (data.note.checkIfNotNull().isNotEmpty())
                fragment.etDetails.setText(data.note)

            // interstedParticipants is a comma-separated list of resident ids, for example
            // "4,9,12". The label shows the first name plus the count of the rest, such as "Ann
            // +2". This block runs only when the resident adapter already exists.
            if (!data.interstedParticipants.isNullOrEmpty()) {
                val tokens = data.interstedParticipants!!.split(",")
                fragment.residentArrayAdapter?.let {
                    it.setSelection(tokens)
                    // The raw id string is kept as the assigned ids, without the adapter's
                    // filtering. It is cleared again below when the activity is delivered.
                    fragment.usersAssignedIds = data.interstedParticipants!!
                    val selectedItems = it.getSelectedItems()
                    // The else branch calls first(), which throws if no token matched an item in
                    // the adapter.
                    val s = if (selectedItems.size == 1) {
                        selectedItems.first()
                    } else {
                        "${selectedItems.first()} +${selectedItems.size - 1}"
                    }
                    fragment.tvResidents.text = s
                }
            }


            // responsibleforDelivery "1" means staff and "2" means contacts. Both branches need a
            // non-null deliveredBy, which holds a comma-separated id list. A staff or contact list
            // that is not loaded yet leaves the delivery UI unchanged.
            if (data.responsibleforDelivery == "1" && data.deliveredBy != null) {
                if (!fragment.staffDetailsData?.staffDetailsData.isNullOrEmpty()) {
                    fragment.selectedRadioId = R.id.staff_user
                    fragment.deliveryGroup.check(R.id.staff_user)
                    if (!data.deliveredBy.isNullOrEmpty()) {
                        val tokens = data.deliveredBy?.split(",")
                        // The adapter is rebuilt for staff before setSelection, because
                        // arrayAdapter is shared by the staff and contact modes.
                        fragment.loadStaffArrayAdapter()
                        if (tokens != null) {
                            fragment.arrayAdapter?.setSelection(tokens)
                            val selectedItems = fragment.arrayAdapter?.selectedItems
                            val selectedId = fragment.arrayAdapter?.getSelectedId()
                            // Ids that match nothing leave the selection empty. The stored ids and
                            // label are then cleared rather than kept from the data.
                            if(!selectedId.isNullOrEmpty()) {
                                fragment.staffIds = selectedId.joinToString(",")

                                val s = if (selectedItems != null && selectedItems.size == 1) {
                                    selectedItems.first()
                                } else {
                                    "${selectedItems?.first()} +${selectedItems?.size?.minus(1)}"
                                }
                                fragment.tvDelivery.text = s
                            }else {
                                fragment.staffIds=""
                                fragment.tvDelivery.text=""
                            }
                        }
                    }
                }
            }
            else if (data.responsibleforDelivery == "2" && data.deliveredBy != null) {
                if (!fragment.contactDetails.isNullOrEmpty()) {
                    fragment.selectedRadioId = R.id.contacts
                    fragment.deliveryGroup.check(R.id.contacts)

                    if (!data.deliveredBy.isNullOrEmpty()) {
                        val tokens = data.deliveredBy?.split(",")
                        fragment.loadContactArrayAdapter()
                        if (tokens != null) {
                            fragment.arrayAdapter?.setSelection(tokens)
                            val selectedItems = fragment.arrayAdapter?.selectedItems
                            val selectedId = fragment.arrayAdapter?.getSelectedId()
                            if(!selectedId.isNullOrEmpty()) {
                                fragment.contactIds = selectedId.joinToString(",")

                                val s = if (selectedItems != null && selectedItems.size == 1) {
                                    selectedItems.first()
                                } else {
                                    "${selectedItems?.first()} +${selectedItems?.size?.minus(1)}"
                                }
                                fragment.tvDelivery.text = s
                            }else{
                                fragment.contactIds=""
                                fragment.tvDelivery.text=""
                            }
                        }
                    }
                }
            } else if (!data.deliveredBy.isNullOrEmpty()) {

                fragment.deliverll.visibility = View.GONE
                fragment.lltv_deliver.visibility = View.VISIBLE
                fragment.selectedRadioId = null
                fragment.deliveryGroup.check(R.id.other)
                fragment.deliver.text=data.deliveredBy
                fragment.arrayAdapter?.clearAll()
                fragment.contactIds=""
                fragment.tvDelivery.text=""
                fragment.staffIds=""
                fragment.tvDelivery.text=""
            }

            // For "Inside", every outside-only field is reset to index 0 and null ids, so stale
            // answers are not saved. A locationType other than "Inside" or "Outside" changes none
            // of these fields.
            if (data.locationType.equals("Inside")) {
                fragment.locationType = "Inside"
                fragment.locationTypeSpinner.setSelection(0)
                fragment.locationLL.visibility = View.GONE
                fragment.transportationR.setSelection(0)
                fragment.transportationRequiredId = null
                fragment.transportationDetails.setText("")
                fragment.transportationDetailsll.visibility = View.GONE
                fragment.escortR.setSelection(0)
                fragment.escortNamell.visibility = View.GONE
                fragment.escortRequiredId = null
                fragment.escortName.text = ""
                fragment.familyR.setSelection(0)
                fragment.familyRequiredId = null
            } else if (data.locationType.equals("Outside")) {
                fragment.locationType = "Outside"
                fragment.locationTypeSpinner.setSelection(1)
                fragment.locationLL.visibility = View.VISIBLE
                // The tri-state spinners map as index 1 for true (id 1), index 2 for false (id 0),
                // and index 0 for null (id null).
                if (data.IsTransportationRequired == true) {
                    fragment.transportationR.setSelection(1)
                    fragment.transportationRequiredId = 1
                    fragment.transportationDetails.setText(data.TransportationDetails.checkIfNotNull())
                    fragment.transportationDetailsll.visibility = View.VISIBLE
                } else if (data.IsTransportationRequired == false) {
                    fragment.transportationR.setSelection(2)
                    fragment.transportationRequiredId = 0
                    fragment.transportationDetails.setText("")
                    fragment.transportationDetailsll.visibility = View.GONE
                } else {
                    fragment.transportationR.setSelection(0)
                    fragment.transportationRequiredId = null
                    fragment.transportationDetails.setText("")
                    fragment.transportationDetailsll.visibility = View.GONE
                }

                if (data.IsEscortRequired == true) {
                    fragment.escortR.setSelection(1)
                    fragment.escortNamell.visibility = View.VISIBLE
                    fragment.escortRequiredId = 1
                    fragment.escortName.text = data.escortName.checkIfNotNull()
                } else if (data.IsEscortRequired == false) {
                    fragment.escortR.setSelection(2)
                    fragment.escortNamell.visibility = View.GONE
                    fragment.escortRequiredId = 0
                    fragment.escortName.text = ""
                } else {
                    fragment.escortR.setSelection(0)
                    fragment.escortNamell.visibility = View.GONE
                    fragment.escortRequiredId = null
                    fragment.escortName.text = ""
                }
                if (data.IsFamilyMeeting == true) {
                    fragment.familyR.setSelection(1)
                    fragment.familyRequiredId = 1
                } else if (data.IsFamilyMeeting == false) {
                    fragment.familyR.setSelection(2)
                    fragment.familyRequiredId = 0
                } else {
                    fragment.familyRequiredId = null
                }
            }


            // A delivered activity is locked: every input is disabled and greyed, and the assigned
            // ids are cleared. Residents are then shown from the record's own list, not from the
            // current selection.
            if (getBool(data.IsDelivered)) {
                fragment.usersAssignedIds = ""
                fragment.activityName.isEnabled = false
                fragment.activityName.setTextColor(fragment.resources.getColor(R.color.lightGray))
                fragment.lltv_activityname.isEnabled = false

                fragment.activityDate.isEnabled = false
                fragment.activityDate.setTextColor(fragment.resources.getColor(R.color.lightGray))
                fragment.startHourSpinner.isEnabled = false
                fragment.startMinSpinner.isEnabled = false
                fragment.location.isEnabled = false
                fragment.lltv_location.isEnabled = false
                fragment.location.setTextColor(fragment.resources.getColor(R.color.lightGray))
                fragment.deliveryGroup.isEnabled = false
                val childCount: Int = fragment.deliveryGroup.getChildCount()

                // Every child of deliveryGroup is cast to RadioButton, so any other view type
                // added to that group throws here.
                for (i in 0 until childCount) {
                    val rb: RadioButton = fragment.deliveryGroup.getChildAt(i) as RadioButton
                    rb.isEnabled = false
                }
                fragment.delieveryCard.isEnabled = false
                fragment.tvDelivery.setTextColor(fragment.resources.getColor(R.color.lightGray))

                fragment.deliver.isEnabled = false
                fragment.deliver.setTextColor(fragment.resources.getColor(R.color.lightGray))
                fragment.etDetails.isEnabled = false
                fragment.etDetails.setTextColor(fragment.resources.getColor(R.color.lightGray))
                // interstedParticipants!! throws here for a delivered activity that has no
                // participants. The adapter is loaded with the tokens before selection so the
                // selection can match them.
                fragment.loadResidentAdapter(data.interstedParticipants!!.split(","))
                fragment.residentArrayAdapter?.let {
                    it.setSelection(data.interstedParticipants!!.split(","))
                }
                val residentSelected = fragment.residentArrayAdapter?.getSelectedItems()
                // If nothing is selected, or the adapter is null, first() throws or the label
                // becomes "null +null".
                val s = if (residentSelected != null && residentSelected.size == 1) {
                    residentSelected.first()
                } else {
                    "${residentSelected?.first()} +${residentSelected?.size?.minus(1)}"
                }
                fragment.tvResidents.text = s
                fragment.locationTypeSpinner.isEnabled = false
                fragment.transportationR.isEnabled = false
                fragment.transportationDetails.isEnabled = false
                fragment.transportationDetails.setTextColor(fragment.resources.getColor(R.color.lightGray))
                fragment.escortR.isEnabled = false
                fragment.escortName.isEnabled = false
                fragment.escortName.setTextColor(fragment.resources.getColor(R.color.lightGray))
                fragment.familyR.isEnabled = false

            } else {
                // Passing null loads the full resident list for editing. This happens after the
                // earlier resident selection, so that selection may not survive the reload.
                fragment.loadResidentAdapter(null)
                fragment.activityName.isEnabled = true
                fragment.activityName.setTextColor(fragment.resources.getColor(R.color.textcolor))
                fragment.lltv_activityname.isEnabled=true
                fragment.activityDate.isEnabled = true
                fragment.activityDate.setTextColor(fragment.resources.getColor(R.color.textcolor))
                fragment.startHourSpinner.isEnabled = true
                fragment.startMinSpinner.isEnabled = true
                fragment.location.isEnabled = true
                fragment.location.setTextColor(fragment.resources.getColor(R.color.textcolor))
                fragment.lltv_location.isEnabled=true
                fragment.deliveryGroup.isEnabled = true
                val childCount: Int = fragment.deliveryGroup.getChildCount()

                for (i in 0 until childCount) {
                    val rb: RadioButton = fragment.deliveryGroup.getChildAt(i) as RadioButton
                    rb.isEnabled = true
                }
                fragment.delieveryCard.isEnabled = true
                fragment.tvDelivery.setTextColor(fragment.resources.getColor(R.color.textcolor))

                fragment.deliver.isEnabled = true
                fragment.deliver.setTextColor(fragment.resources.getColor(R.color.textcolor))
                fragment.etDetails.isEnabled = true
                fragment.etDetails.setTextColor(fragment.resources.getColor(R.color.textcolor))

                fragment.locationTypeSpinner.isEnabled = true
                fragment.transportationR.isEnabled = true
                fragment.transportationDetails.isEnabled = true
                fragment.transportationDetails.setTextColor(fragment.resources.getColor(R.color.textcolor))
                fragment.escortR.isEnabled = true
                fragment.escortName.isEnabled = true
                fragment.escortName.setTextColor(fragment.resources.getColor(R.color.textcolor))
                fragment.familyR.isEnabled = true

            }
            // The dialog that listed the existing activities closes only after the form is fully
            // populated.
            exitDialog.element.dismiss()
        }


    }


}
