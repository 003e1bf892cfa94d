package com.welrolor.carer.ui.fragments

import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MultiAutoCompleteTextView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.IncidentContactInterface
import com.welrolor.carer.interfaces.IncidentResidentInterface
import dagger.android.support.DaggerFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Sets up the views of the fragment: looks them up, fills in the logged-in user's details and
// the current date and time, and attaches the touch and item-selection listeners.
// Members used here but declared in other parts of the class:
//   val preferences: Preferences
//   private fun onSvTouch(view: View, event: MotionEvent): Boolean
class LogIncidentFragment : DaggerFragment(), IncidentContactInterface, IncidentResidentInterface {

    private lateinit var tvPartDetails: TextView
    private lateinit var tvSelectDate: TextView
    private lateinit var etDetails: EditText
    private lateinit var etLocationOther: EditText
    private lateinit var spinnerLocation: AppCompatSpinner
    private lateinit var spinnerNature: AppCompatSpinner
    private lateinit var spinnerType: AppCompatSpinner
    private lateinit var reasonFallType: AppCompatSpinner
    private lateinit var etTypeOther: EditText
    private lateinit var llExpandInjury: LinearLayoutCompat
    private lateinit var llCheckBoxList: LinearLayoutCompat
    private lateinit var imgExpandInjury: ImageView
    private lateinit var svLogIncident: ScrollView
    private lateinit var etTreatmentOther: EditText
    private lateinit var et_immediateActionToken: EditText
    private lateinit var btnAddContact: Button
    private lateinit var btnAddResident: Button
    private lateinit var rvContactsList: RecyclerView
    private lateinit var rvResidentList: RecyclerView
    private lateinit var llResidentDetails: LinearLayoutCompat
    private lateinit var llContactDetails: LinearLayoutCompat
    private lateinit var llReasonForFall: LinearLayout
    private lateinit var rgWitness: RadioGroup
    private lateinit var rbWitnessYes: RadioButton
    private lateinit var rbWitnessNo: RadioButton
    private lateinit var rgTreatment: RadioGroup
    private lateinit var btnAddWitnessContact: Button
    private lateinit var rvWitnessContactsList: RecyclerView
    private lateinit var llWitnessContactDetails: LinearLayoutCompat
    private lateinit var llMedicalTreatment: LinearLayoutCompat
    private lateinit var spinnerMedicalTreatment: Spinner
    private lateinit var rgEscalateManager: RadioGroup
    private lateinit var llEscalateManager: LinearLayoutCompat
    private lateinit var etEscalateManager: MultiAutoCompleteTextView
    private lateinit var btnSaveAsDraft: Button
    private lateinit var btnCancel: Button
    private lateinit var btnPublish: Button
    private lateinit var tvStaffName: MultiAutoCompleteTextView
    private lateinit var spinner_hours: AppCompatSpinner
    private lateinit var spinner_minutes: AppCompatSpinner
    private lateinit var rbPoliceNotified: RadioGroup
    private lateinit var rbPoliceYes: RadioButton
    private lateinit var rbPoliceNo: RadioButton
    private lateinit var tvNameOfPerson: AppCompatTextView
    private lateinit var tvDesignationOfPerson: AppCompatTextView
    private lateinit var tvDateOfPerson: AppCompatTextView
    private lateinit var tvTimeOfPerson: AppCompatTextView
    private lateinit var et_describefacturalterms: AppCompatEditText
    private lateinit var bodyMapIcon: ImageView
    private var isFirstTimeSpinnerMinutes: Boolean = false

    /**
     * Must run before any other use of the lateinit views, or accessing one throws
     * UninitializedPropertyAccessException. Listeners are attached only after every view they
     * reference has been assigned.
     */
    private fun viewsInitialization(view: View) {
        tvPartDetails = view.findViewById(R.id.tvPartDetails)
        tvSelectDate = view.findViewById(R.id.tvSelectDate)
        etDetails = view.findViewById(R.id.etDetails)
        etLocationOther = view.findViewById(R.id.etLocationOther)
        spinnerLocation = view.findViewById(R.id.spinnerLocation)
        spinnerNature = view.findViewById(R.id.spinnerNature)
        spinnerType = view.findViewById(R.id.spinnerType)
        // Stored as reasonFallType but looked up by R.id.spinnerReason.
        reasonFallType = view.findViewById(R.id.spinnerReason)
        etTypeOther = view.findViewById(R.id.etTypeOther)
        llExpandInjury = view.findViewById(R.id.llExpandInjury)
        // Starts disabled, so the injury section cannot be expanded until something enables it
        // elsewhere.
        llExpandInjury.isEnabled = false
        llCheckBoxList = view.findViewById(R.id.llCheckBoxList)
        imgExpandInjury = view.findViewById(R.id.imgExpandInjury)
        etTreatmentOther = view.findViewById(R.id.etTreatmentOther)
        et_immediateActionToken = view.findViewById(R.id.et_immediateActionToken)
        btnAddContact = view.findViewById(R.id.btnAddContact)
        btnAddResident = view.findViewById(R.id.btnAddResident)
        rvContactsList = view.findViewById(R.id.rvContactsList)
        llContactDetails = view.findViewById(R.id.llContactDetails)
        svLogIncident = view.findViewById(R.id.svLogIncident)
        rvResidentList = view.findViewById(R.id.rvResidentList)
        llResidentDetails = view.findViewById(R.id.llResidentDetails)
        // The field name and the layout id differ (reasonIdll). The id must match the layout, not
        // the property name.
        llReasonForFall = view.findViewById(R.id.reasonIdll)
        rgWitness = view.findViewById(R.id.rgWitness)
        rbWitnessYes = view.findViewById(R.id.rbWitnessYes)
        rbWitnessNo = view.findViewById(R.id.rbWitnessNo)
        rgTreatment = view.findViewById(R.id.rgTreatment)
        btnAddWitnessContact = view.findViewById(R.id.btnAddWitnessContact)
        rvWitnessContactsList = view.findViewById(R.id.rvWitnessContactsList)
        llWitnessContactDetails = view.findViewById(R.id.llWitnessContactDetails)
        llMedicalTreatment = view.findViewById(R.id.llMedicalTreatment)
        spinnerMedicalTreatment = view.findViewById(R.id.spinnerMedicalTreatment)
        rgEscalateManager = view.findViewById(R.id.rgEscalateManager)
        llEscalateManager = view.findViewById(R.id.llEscalateManager)
        etEscalateManager = view.findViewById(R.id.etEscalateManager)
        btnSaveAsDraft = view.findViewById(R.id.btnSaveAsDraft)
        btnCancel = view.findViewById(R.id.btnCancel)
        btnPublish = view.findViewById(R.id.btnPublish)
        tvStaffName = view.findViewById(R.id.tvStaffName)
        spinner_hours = view.findViewById(R.id.spinner_hours)
        spinner_minutes = view.findViewById(R.id.spinner_minutes)
        rbPoliceNotified = view.findViewById(R.id.rbPoliceNotified)
        rbPoliceYes = view.findViewById(R.id.rbPoliceYes)
        rbPoliceNo = view.findViewById(R.id.rbPoliceNo)

        tvNameOfPerson = view.findViewById(R.id.tvNameOfPerson)
        tvDesignationOfPerson = view.findViewById(R.id.tvDesignationOfPerson)
        tvDateOfPerson = view.findViewById(R.id.tvDateOfPerson)
        tvTimeOfPerson = view.findViewById(R.id.tvTimeOfPerson)
        et_describefacturalterms = view.findViewById(R.id.et_describefacturalterms)
        bodyMapIcon = view.findViewById(R.id.bodymapicon)

        // Read from preferences when the views are set up. Changes made to them later in the
        // session do not appear in these views.
        tvNameOfPerson.text = preferences.getLoginUserName()
        tvDesignationOfPerson.text = preferences.getUserDesignation()
        // Locale.ENGLISH fixes the digits and separators regardless of device locale, e.g.
        // "07/03/2024". Both stamps use the time when the views are set up, not when the form is
        // submitted.
        tvDateOfPerson.text = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date())
        // 24-hour form, e.g. 14:05. This is a separate Date() from the line above, so a setup that
        // crosses midnight can pair the old date with the new time.
        tvTimeOfPerson.text = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date())

        // Every touch on the scroll view is passed to onSvTouch. Its Boolean result is returned as
        // the listener's result, which decides whether the touch is consumed.
        svLogIncident.setOnTouchListener { v, event -> onSvTouch(v, event) }
        spinnerLocation.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The match is a substring test on the item's toString(), so any label containing
                // "Other" shows the free-text field. Renaming the label in the adapter's data
                // changes this behaviour.
                if (spinnerLocation.selectedItem.toString().contains("Other")) {
                    // The field is cleared on every selection, even when it stays visible, so
                    // re-selecting an "Other" entry discards what was typed. The spinner also
                    // calls this when its first selection is set, so any text placed there earlier
                    // is cleared.
                    etDetails.setText("")
                    etDetails.visibility = View.VISIBLE
                } else {
                    etDetails.setText("")
                    etDetails.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        spinnerType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Same substring rule as the location spinner, applied to the type list. Here it
                // controls etTypeOther instead of etDetails.
                if (spinnerType.selectedItem.toString().contains("Other")) {
                    // Cleared on both branches, so a hidden field never carries leftover text into
                    // what is read from the form.
                    etTypeOther.setText("")
                    etTypeOther.visibility = View.VISIBLE
                } else {
                    etTypeOther.setText("")
                    etTypeOther.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        spinner_hours.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Runs only while isFirstTimeSpinnerMinutes is false, its initial value. Choosing
                // a nonzero hour moves the minutes spinner to index 1, and choosing hour index 0
                // moves it back to index 0. Code that sets the hours spinner itself should set
                // this flag first, or a minute chosen beforehand is overwritten.
                if (!isFirstTimeSpinnerMinutes) {
                    if (position != 0) {
                        spinner_minutes.setSelection(1)
                    } else {
                        spinner_minutes.setSelection(0)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

}
