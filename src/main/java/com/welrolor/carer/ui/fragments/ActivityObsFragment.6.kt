package com.welrolor.carer.ui.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.welrolor.carer.R
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment

/**
 * A dialog fragment with Dagger injection that records an activity observation and receives image
 * clicks from ObservationsImagesAdapter.
 */
class ActivityObsFragment : DaggerDialogFragment(),
    HasAndroidInjector, ObservationsImagesAdapter.clickListner


{

    private lateinit var startHourSpinner : AppCompatSpinner
    private lateinit var startMinSpinner : AppCompatSpinner

    private var observationImageAdapter: ObservationsImagesAdapter? = null


    private lateinit var btnSave: Button
    private lateinit var comment_checkbox: CheckBox
    private lateinit var img_gridItemBottomSheet: ImageView



    private lateinit var activityName: TextView
    private lateinit var activityDate: TextView
    private lateinit var escortR: AppCompatSpinner
    private lateinit var escortName: TextView
    private lateinit var escortNamell: LinearLayout
    private lateinit var lltv_escortName: TextInputLayout
    private lateinit var transportationR: AppCompatSpinner
    private lateinit var transportationDetailsll: LinearLayout
    private lateinit var transportationDetails: EditText

    // Fixed delivery options, in display order.
    private val deliveryList: MutableList<String> = mutableListOf("Mail", "Direct Hand")
    private lateinit var location: TextView
    private lateinit var locationLL: LinearLayout
    private lateinit var locationTypeSpinner: AppCompatSpinner
    private lateinit var lltv_location: TextInputLayout

    private lateinit var familyR: AppCompatSpinner
    private lateinit var deliver: TextView
    private lateinit var deliverll: LinearLayout
    private lateinit var delieveryCard: MaterialCardView
    private lateinit var residentCard: MaterialCardView
    private lateinit var lltv_activityname: TextInputLayout
    private lateinit var etDetails: EditText
    private lateinit var deliveryGroup: RadioGroup
    private lateinit var ivInfo: ImageView
    private lateinit var ivActivityInfo: ImageView


    private lateinit var tvResidents: TextView
    private lateinit var tvDelivery: TextView
    private lateinit var addObserverClose: ImageView


    private lateinit var rv_gridItemBottomSheet_Images: RecyclerView
    private lateinit var lltv_deliver: TextInputLayout
    private lateinit var et_gridItemBottomSheet_note: EditText

    private lateinit var llDynamicInputs: LinearLayoutCompat
    private lateinit var llNormalInputs: LinearLayout

    private lateinit var cb_gridItemBottomSheet_Checkbox: CheckBox

    private lateinit var observationsViewModel: ObservationsViewModel



    // Binds every lateinit view from the inflated layout; any lateinit field used before this runs
    // throws UninitializedPropertyAccessException.
    private fun initView(view: View) {





        activityName = view.findViewById(R.id.text_activityname)
        lltv_activityname = view.findViewById(R.id.lltext_activityname)


        activityDate = view.findViewById(R.id.tvActivityDate)
        startHourSpinner=view.findViewById(R.id.spinner_start_hours)
        startMinSpinner=view.findViewById(R.id.spinner_start_minutes)

        location = view.findViewById(R.id.location)
        locationTypeSpinner = view.findViewById(R.id.location_type_spinner)
        locationLL = view.findViewById(R.id.transportation_ll)
        lltv_location = view.findViewById(R.id.lltext_location)

        transportationR = view.findViewById(R.id.transportation_spinner)
        transportationDetailsll = view.findViewById(R.id.transportationDetailsll)
        transportationDetails = view.findViewById(R.id.transportationDetails)

        escortR = view.findViewById(R.id.escort_spinner)
        escortNamell = view.findViewById(R.id.escort_namell)
        escortName = view.findViewById(R.id.escortnameTV)
        lltv_escortName = view.findViewById(R.id.lltext_escortname)

        familyR = view.findViewById(R.id.family_spinner)
        deliver = view.findViewById(R.id.deliver)
        lltv_deliver = view.findViewById(R.id.lltext_deliver)
        etDetails = view.findViewById(R.id.etDetails)

        btnSave = view.findViewById(R.id.btn_gridItemBottomSheet_Save)

        deliveryGroup = view.findViewById(R.id.delivery_radio_group)
        deliverll = view.findViewById(R.id.ll_delivery)
        ivInfo = view.findViewById(R.id.ivInfo)
        ivActivityInfo = view.findViewById(R.id.ivActivityInfo)
        residentCard = view.findViewById(R.id.resident_material_card)
        tvResidents = view.findViewById(R.id.select_summary_resident_name)
        delieveryCard =  view.findViewById(R.id.delivery_material_card)
        tvDelivery =  view.findViewById(R.id.deliveryText)

        //Observer

        et_gridItemBottomSheet_note =view.findViewById(R.id.et_gridItemBottomSheet_note)
        addObserverClose =view.findViewById(R.id.addObserverClose)
        rv_gridItemBottomSheet_Images =view.findViewById(R.id.rv_gridItemBottomSheet_Images)
        // This runs before any adapter is created here, so it may attach null; the list then shows
        // nothing until an adapter is set later.
        rv_gridItemBottomSheet_Images.adapter =observationImageAdapter
        rv_gridItemBottomSheet_Images.setHasFixedSize(true)
        // A horizontal strip of images; setHasFixedSize assumes item changes never resize the
        // RecyclerView itself.
        rv_gridItemBottomSheet_Images.layoutManager =LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        cb_gridItemBottomSheet_Checkbox =view.findViewById(R.id.cb_gridItemBottomSheet_Checkbox)
        comment_checkbox =view.findViewById(R.id.comment_checkbox)

        // A new observation always has its checkbox ticked and hidden, so the user cannot untick
        // it; INVISIBLE rather than GONE keeps its space in the layout. Editing an existing one
        // shows it unticked.
        if (observationsViewModel.isAddNewObservationActivity()) {
            cb_gridItemBottomSheet_Checkbox.isChecked = true
            cb_gridItemBottomSheet_Checkbox.visibility = View.INVISIBLE

        } else {
            cb_gridItemBottomSheet_Checkbox.isChecked = false
            cb_gridItemBottomSheet_Checkbox.visibility = View.VISIBLE

        }

        llNormalInputs =view.findViewById(R.id.normal_ll)
        llDynamicInputs =view.findViewById(R.id.llDynamicInputs)
        img_gridItemBottomSheet =view.findViewById(R.id.img_gridItemBottomSheet)
        btnSave.setOnClickListener {
            validateAndContinue()

        }
        // These loads start from initView, so observationsViewModel must already be assigned
        // before this is called or the lateinit access throws.
        observationsViewModel.getAllStaffDetails()
        observationsViewModel.getContactList()
        observationsViewModel.getResidentList()
        observationsViewModel.get15DayActivities()
    }


    // Closing always goes through confirmation; nothing here checks whether the form was changed.
    private fun validateLogBottomPopUpClose() {

        showExitConfirmDialog()

    }
    private fun showExitConfirmDialog() {
        val exitDialog: AlertDialog
        // Uses context!!, so calling this after the fragment is detached throws a
        // NullPointerException.
        val mbuilder = AlertDialog.Builder(context!!)
        // Not cancelable, so back press and outside taps do nothing; the user must choose Yes, No
        // or the close icon.
        mbuilder.setCancelable(false)
        val mview =
            LayoutInflater.from(context!!).inflate(R.layout.dialog_cancel_changes, null, false)
        mbuilder.setView(mview)
        exitDialog = mbuilder.create()
        // A transparent window background lets the rounded shape of the dialog layout show without
        // the default frame. The window exists once create() has run, which is why create() comes
        // first.
        exitDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Shown before the child views are looked up; findViewById works on mview either way
        // because it was inflated directly.
        exitDialog.show()

        val imgClose = mview.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val title = mview.findViewById<TextView>(R.id.text_dialog_name)
        val btnSubmit = mview.findViewById<AppCompatButton>(R.id.btnYes)
        val btnCancel = mview.findViewById<AppCompatButton>(R.id.btnNo)
        title.text = "Do you wish to cancel the changes?"

        btnCancel.setOnClickListener {
            exitDialog.dismiss()
        }

        // The close icon behaves like No: only the confirmation closes and the form stays open.
        imgClose.setOnClickListener {


            exitDialog.dismiss()
        }
        // Yes dismisses the confirmation first and then the whole fragment dialog, discarding
        // unsaved input.
        btnSubmit.setOnClickListener {

            exitDialog.dismiss()
            dismiss()
        }
    }
}
