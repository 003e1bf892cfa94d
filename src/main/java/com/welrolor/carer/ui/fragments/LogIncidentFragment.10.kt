package com.welrolor.carer.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.google.gson.Gson
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.IncidentContactInterface
import com.welrolor.carer.interfaces.IncidentResidentInterface
import com.welrolor.carer.ui.activity.BodyMapWebViewActivity
import com.welrolor.carer.ui.viewmodel.IncidentsViewModel
import com.welrolor.carer.utils.checkInternet

import dagger.android.support.DaggerFragment

class LogIncidentFragment : DaggerFragment(),
    IncidentContactInterface, IncidentResidentInterface {

    lateinit var incidentsViewModel: IncidentsViewModel

    /////////// Dialogs
    private var bodyMapDialog: AlertDialog? = null

    private fun displayToast(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reorders a slash-separated "a/b/c" into "c-b-a", for example "07/04/2020" becomes
     * "2020-04-07". Empty or null input gives "". Input with fewer than three parts throws
     * IndexOutOfBoundsException.
     */
    private fun convertDate(date: String?) = if (!date.isNullOrEmpty()){
        val dateSplit = date.split("/")
        dateSplit[2] + "-" + dateSplit[1] + "-" + dateSplit[0]
    } else ""

    // Contact and Resident Interface

    override fun onContactEdit(position: Int, isContact: Boolean) {
        showConfirmation(true, isContact, position)
    }

    override fun onContactDelete(position: Int, isContact: Boolean) {
        showConfirmation(false, isContact, position)
    }

    @SuppressLint("InflateParams")
    private fun showConfirmation(isEdit: Boolean, isContact: Boolean, position: Int) {
        // The dialog cannot be cancelled, so the back key and outside taps do nothing. Only the
        // close, No or Yes controls dismiss it.
        val builder = AlertDialog.Builder(context!!).also { it.setCancelable(false) }
        val view = LayoutInflater.from(context!!).inflate(R.layout.dialog_cancel_changes,
            null, false)
        builder.setView(view)
        val dialog = builder.create()
        // The window is non-null once create() has run. The transparent background lets the
        // layout's own shape show through.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        val title = view.findViewById<TextView>(R.id.text_dialog_name)
        val img_close_bill = view.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val yesBtn = view.findViewById<AppCompatButton>(R.id.btnYes)
        val noBtn = view.findViewById<AppCompatButton>(R.id.btnNo)

        if (isEdit) title.text = getString(R.string.contactConfirmation, "edit")
        else title.text = getString(R.string.contactConfirmation, "delete")

        img_close_bill.setOnClickListener { dialog.dismiss() }
        noBtn.setOnClickListener { dialog.dismiss() }
        yesBtn.setOnClickListener {
            // Edit reopens the add dialog in edit mode for the same position. Delete goes straight
            // to the view model. Either way this dialog is then closed.
            if (isEdit) addContactDialog(isContact, true, position)
            else incidentsViewModel.deleteContact(position, isContact)
            dialog.dismiss()
        }
    }

    @SuppressLint("InflateParams")
    private fun showResidentEditConfirmation(isEdit: Boolean, position: Int) {
        val builder = AlertDialog.Builder(context!!).also { it.setCancelable(false) }
        val view = LayoutInflater.from(context!!).inflate(R.layout.dialog_cancel_changes,
            null, false)
        builder.setView(view)
        val dialog = builder.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        val title = view.findViewById<TextView>(R.id.text_dialog_name)
        val img_close_bill = view.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val yesBtn = view.findViewById<AppCompatButton>(R.id.btnYes)
        val noBtn = view.findViewById<AppCompatButton>(R.id.btnNo)
        if (isEdit) title.text = getString(R.string.residentConfirmation, "edit")
        else title.text = getString(R.string.residentConfirmation, "delete")

        img_close_bill.setOnClickListener { dialog.dismiss() }
        noBtn.setOnClickListener { dialog.dismiss() }
        yesBtn.setOnClickListener {
            // As with contacts, Yes either reopens the resident dialog for editing at this
            // position or deletes the resident, then closes this dialog.
            if (isEdit) addResidentDialog(true, position)
            else incidentsViewModel.deleteResident(position)
            dialog.dismiss()
        }
    }

    // Body Map

    @SuppressLint("SetTextI18n", "InflateParams")
    private fun showBodyMapDialog() {
        val builder = AlertDialog.Builder(context!!).also { it.setCancelable(false) }
        val view = LayoutInflater.from(context!!).inflate(
            R.layout.body_map_log_incident, null, false)
        builder.setView(view)
        val dialog = builder.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        // The dialog is kept in a field so it can be reached after this method returns.
        bodyMapDialog = dialog

        // Initialize
        val closeDialog = view.findViewById<ImageView>(R.id.closeBodyMapDialog)
        val saveBtn = view.findViewById<AppCompatButton>(R.id.saveBtn)
        val openBodyMap = view.findViewById<ImageView>(R.id.bodyIcon)
        val bodyMapData = view.findViewById<EditText>(R.id.bodyMapData)
        val areaObs = view.findViewById<EditText>(R.id.areaObsDetails)
        val handover = view.findViewById<CheckBox>(R.id.handover_checkbox)
        val healed = view.findViewById<CheckBox>(R.id.healed_checkbox)

        if (incidentsViewModel.bodyMapModel != null) {
            val bodyMapModel = incidentsViewModel.bodyMapModel!!
            // Each time the dialog opens, the working body map data is reset from the saved model,
            // so any unsaved picks from an earlier session are replaced.
            incidentsViewModel.bodyMapDataModel = bodyMapModel.bodyMapData
            // Duplicates are removed before the digits are stripped, so
            // ["left_arm1","left_arm1","head2"] gives "left arm,head", but ["arm1","arm2"] gives
            // "arm,arm".
            val getStringWithoutNumbers = incidentsViewModel.bodyMapDataModel?.location?.toSet()
                ?.toList()?.joinToString(",")
                ?.replace("_", " ")
                ?.replace(Regex("\\d+"), "")
            bodyMapData.setText(getStringWithoutNumbers)
            areaObs.setText(incidentsViewModel.bodyMapModel?.areaOfObs)
            handover.isChecked = incidentsViewModel.bodyMapModel?.handover ?: false
            healed.isChecked = incidentsViewModel.bodyMapModel?.healed ?: false
        }

        openBodyMap.setOnClickListener {
            // The gender lookup needs a selected resident, so the body map is blocked until one is
            // chosen.
            if (incidentsViewModel.residentArray.isEmpty()) {
                Toast.makeText(requireContext(), "Please select resident first", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // Unknown resident maps to 0; a found resident whose gender is not 1 maps to 1
            val checkGender = incidentsViewModel.residentsList.find {
                // Only the first selected resident's gender is used, even when several residents
                // are selected.
                it.enquiryID == incidentsViewModel.residentArray.first().fk_ResidentID
            }?.let { it.genderId != 1 } ?: false
            if (checkInternet(context!!)) {
                val intent = Intent(context, BodyMapWebViewActivity::class.java)
                // The existing selection is sent only when there is one, so the web view can start
                // blank or pre-filled.
                if (incidentsViewModel.bodyMapDataModel != null) {
                    val gson = Gson()
                    Log.d("Experiment", gson.toJson(incidentsViewModel.bodyMapDataModel))
                    intent.putExtra("bodyMapIntent", gson.toJson(incidentsViewModel.bodyMapDataModel))
                }
                intent.putExtra("bodyMapGenderIntent", if (checkGender) 1 else 0)
                intent.putExtra("bodyMapColorIntent", "37388D")
                // The result comes back through onActivityResult with request code 300, so that
                // code must match there.
                startActivityForResult(intent, 300)
            } else {
                Toast.makeText(context, "Please connect to a network", Toast.LENGTH_LONG).show()
            }
        }

        // on click listeners
        closeDialog.setOnClickListener { showExitBodyMapConfirmation(dialog) }
        // Saving gets the dialog so that it can close it itself after reading the area, handover
        // and healed fields.
        saveBtn.setOnClickListener { saveBodyMapDialog(this, areaObs, handover, healed, dialog, it) }
    }

    @SuppressLint("ClickableViewAccessibility")
    companion object {
        // Hides the soft keyboard while the user is scrolling
        private fun onTouchInput(context: LogIncidentFragment, view: View, event: MotionEvent?): Boolean {
            if (event != null) {
                if (event.action == MotionEvent.ACTION_MOVE) {
                    val imm = context.context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The keyboard is hidden only when it is taking text, which avoids needless
                    // calls on every move event.
                    if (imm.isAcceptingText()) {
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so the view still scrolls while the
            // keyboard is hidden.
            return false
        }
    }
}
