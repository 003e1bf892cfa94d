package com.welrolor.carer.ui.fragments

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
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
import com.google.android.material.textfield.TextInputLayout
import com.welrolor.carer.R
import com.welrolor.carer.model.ActivitiesData
import com.welrolor.carer.ui.adapter.ObservationActivityImagesAdapter
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.ResidentAdapterV2
import com.welrolor.carer.ui.adapter.StaffAdapter
import com.welrolor.carer.utils.ConvertDateTime1
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment

class ActivityObsFragment1 : DaggerDialogFragment(), HasAndroidInjector,
    ObservationsImagesAdapter.clickListner {

    private lateinit var comment_checkbox: CheckBox
    private var arrayAdapter: StaffAdapter? = null
    private var residentArrayAdapter: ResidentAdapterV2? = null

    private lateinit var deliver: TextView
    private lateinit var deliveryGroup: RadioGroup
    private lateinit var tvDelivery: TextView
    private lateinit var lltv_deliver: TextInputLayout
    private lateinit var llDynamicInputs: LinearLayoutCompat
    private lateinit var deliverll: LinearLayout
    private lateinit var tvResidents: TextView

    private var obsActivityImageAdapter = mutableListOf<ObservationActivityImagesAdapter>()
    private var commentResidentVText = mutableListOf<EditText>()
    private var purposeValues = mutableListOf<AppCompatSpinner>()

    private var selectedRadioId: Int? = null
    private var contactIds: String? = null
    private var staffIds: String? = null
    private var usersAssignedIds: String = ""
    private var imageUri: Uri? = null
    private var imageFileName: String? = null

    /**
     * Matches the DialogInterface.OnClickListener signature. It wipes every per-resident input row
     * and its backing lists together, so the three lists stay index-aligned with the rows in
     * llDynamicInputs.
     */
    private fun handleResidentCardClear(dialog: DialogInterface, button: Int) {
        llDynamicInputs.removeAllViews()
        obsActivityImageAdapter.clear()
        commentResidentVText.clear()
        purposeValues.clear()

        imageFileName = null
        imageUri = null
        usersAssignedIds = ""
        // Runs after the local fields are reset. Any ids the adapter still keeps in avoidedIds
        // after clearAll decide whether the label is rebuilt or blanked.
        residentArrayAdapter!!.clearAll()

        // When avoided ids survive the clear, the label falls back to the adapter's remaining
        // selectedItemsV2. With none left, it is emptied.
        if (!residentArrayAdapter?.avoidedIds.isNullOrEmpty()) {
            val selectedResidentItem = residentArrayAdapter!!.selectedItemsV2
            if (selectedResidentItem.isNotEmpty()) {
                tvResidents.text =
                    if (selectedResidentItem.size == 1) selectedResidentItem.first() else selectedResidentItem.first() + " +" + (selectedResidentItem.size - 1)
            }
        } else {
            tvResidents.text = ""
        }
    }

    /**
     * Matches the DialogInterface.OnClickListener signature. The label comes from selectedItems,
     * while the stored ids come from selectedIdV2.
     */
    private fun handleResidentCardSelect(dialog: DialogInterface, button: Int) {
        val avoidedItems = residentArrayAdapter!!.selectedItems
        val ids = residentArrayAdapter!!.selectedIdV2
        if (!ids.isNullOrEmpty()) {
            // Stored as one comma-separated string, for example [3, 7] becomes "3,7". An empty
            // selection stores "" instead.
            usersAssignedIds = ids.joinToString(",")
            tvResidents.text =
                if (avoidedItems.size == 1) avoidedItems.first() else avoidedItems.first() + " +" + (avoidedItems.size - 1)
            // Per-resident input rows are built only when the comment checkbox is unchecked.
            if (!comment_checkbox.isChecked) {
                handleDynamicView()
            }
        } else {
            // The assigned ids are cleared, but the label can still show selectedItems when the
            // adapter reports items without ids.
            usersAssignedIds = ""
            val avoidedResidentItem = residentArrayAdapter!!.selectedItems
            if (avoidedResidentItem.isNotEmpty()) {
                tvResidents.text =
                    if (avoidedResidentItem.size == 1) avoidedResidentItem.first() else avoidedResidentItem.first() + " +" + (avoidedResidentItem.size - 1)
            } else {
                tvResidents.text = ""
            }
        }
    }

    private fun handleDeliveryRadioGroup() {
        // Set before the listener is attached, because the listener only fires on later changes.
        // Staff is assumed until the user picks otherwise.
        selectedRadioId = R.id.staff_user
        // The first lambda parameter is the RadioGroup and the second is the checked button id.
        deliveryGroup.setOnCheckedChangeListener{ checkId, button ->
            selectedRadioId = button
            // Switching lists clears earlier picks and both id strings, so ids from one list never
            // carry over to the other.
            if (button == R.id.contacts) {
                deliverll.visibility = View.VISIBLE
                lltv_deliver.visibility = View.GONE
                deliver.text = ""
                arrayAdapter?.clearAll()
                tvDelivery.text = ""
                contactIds = ""
                staffIds = ""
                loadContactArrayAdapter()
                handleDelivaeryCard()
            } else if (button == R.id.staff_user) {
                deliverll.visibility = View.VISIBLE
                lltv_deliver.visibility = View.GONE
                deliver.text = ""
                arrayAdapter?.clearAll()
                tvDelivery.text = ""
                contactIds = ""
                staffIds = ""
                loadStaffArrayAdapter()
                handleDelivaeryCard()
            } else {
                tvDelivery.text = ""
                arrayAdapter?.clearAll()
                deliverll.visibility = View.GONE
                lltv_deliver.visibility = View.VISIBLE
                selectedRadioId = null
                contactIds = ""
                staffIds = ""
            }
        }
    }

    private fun showConfirmationBox(data: ActivitiesData) {
        val builder = AlertDialog.Builder(requireContext())
        // The user must answer through the buttons, because a tap outside or back does not dismiss
        // it.
        builder.setCancelable(false)
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_cancel_changes, null, false)
        builder.setView(view)
        val dialogbox = builder.create()
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialogbox.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialogbox.show()
        val dialogMessage = view.findViewById<TextView>(R.id.text_dialog_name)
        val button1: AppCompatButton = view.findViewById(R.id.btnYes)
        val button2: AppCompatButton = view.findViewById(R.id.btnNo)
        val cancelDialogClose: ImageView =
            view.findViewById(R.id.img_CancelChangesDialog_close)

        // Hidden so the only ways out are Yes or No.
        cancelDialogClose.visibility = View.GONE
        dialogMessage.text =
            "This" + ' ' + '"' + data.activitesName.toString() + '"' + ' ' + "activity already has been logged at" + ' ' + '"' + ConvertDateTime1(data.activitesDate,"dd/MM/YYYY") + ' ' + data.activitesTime + '"' + ". Do you wish to log again?"
        button1.setOnClickListener {
            // Logging again keeps the current form state; no resetAll here, unlike checkExisting.
            changeViewActivity(data)
            dialogbox.dismiss()
        }
        button2.setOnClickListener{
            dialogbox.dismiss()
        }
    }

    private fun checkExisting(data: ActivitiesData) {
        val builder = AlertDialog.Builder(context!!)
        builder.setCancelable(false)
        val view = LayoutInflater.from(context!!).inflate(R.layout.dialog_cancel_changes, null, false)
        builder.setView(view)
        val dialogbox = builder.create()
        dialogbox.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialogbox.show()
        val cancelDialogclose = view.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val cancelDialogName = view.findViewById<TextView>(R.id.text_dialog_name)
        val yesBtn: AppCompatButton = view.findViewById(R.id.btnYes)
        val noBtn: AppCompatButton = view.findViewById(R.id.btnNo)
        cancelDialogName.text = buildString {
            append("Do you want to select this")
            append(' ')
            append('"')
            append(data.activitesName.toString())
            append('"')
            append(' ')
            append("Activity ?")
        }
        noBtn.setOnClickListener {
            dialogbox.dismiss()
        }

        // Closing with the icon behaves the same as No.
        cancelDialogclose.setOnClickListener {
            dialogbox.dismiss()
        }

        yesBtn.setOnClickListener {
            // Order matters: the dialog closes, the form is reset, and only then is the chosen
            // activity applied, so it starts from a clean form.
            dialogbox.dismiss()
            resetAll()
            changeViewActivity(data)
        }
    }

}
