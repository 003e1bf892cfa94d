package com.welrolor.carer.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.IncidentContactInterface
import com.welrolor.carer.interfaces.IncidentResidentInterface
import com.welrolor.carer.model.IncidentResidentDetails
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.activities.BodyMapperActivity
import com.welrolor.carer.ui.activities.LogIncident
import com.welrolor.carer.ui.adapters.IncidentContactsListAdapter
import com.welrolor.carer.ui.adapters.IncidentResidentListAdapter
import com.welrolor.carer.ui.viewmodel.IncidentsViewModel
import com.welrolor.carer.utils.AppUtils
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.IntentExtraKeys
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.REQUEST_CODE_FOR_ACTIVITY_RESULT
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class LogIncidentFragment : DaggerFragment(), IncidentContactInterface, IncidentResidentInterface {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var incidentsViewModel: IncidentsViewModel
    private lateinit var svLogIncident: ScrollView
    private lateinit var llResidentDetails: LinearLayoutCompat
    private lateinit var llContactDetails: LinearLayoutCompat
    private lateinit var llWitnessContactDetails: LinearLayoutCompat
    private lateinit var llCheckBoxList: LinearLayoutCompat
    private lateinit var tvStaffName: MultiAutoCompleteTextView
    private lateinit var spinner_hours: AppCompatSpinner
    private lateinit var spinner_minutes: AppCompatSpinner
    private lateinit var spinnerNature: AppCompatSpinner
    private lateinit var spinnerLocation: AppCompatSpinner
    private lateinit var rgWitness: RadioGroup
    private lateinit var rbWitnessYes: RadioButton
    private lateinit var rbWitnessNo: RadioButton
    private lateinit var rbPoliceNotified: RadioGroup
    private lateinit var rbPoliceYes: RadioButton
    private lateinit var rbPoliceNo: RadioButton
    private lateinit var etDetails: EditText
    private lateinit var spinnerType: AppCompatSpinner
    private lateinit var reasonFallType: AppCompatSpinner
    private lateinit var etTypeOther: EditText
    private lateinit var etLocationOther: EditText
    private lateinit var llMedicalTreatment: LinearLayoutCompat
    private lateinit var et_immediateActionToken: EditText
    private lateinit var rgTreatment: RadioGroup
    private lateinit var et_describefacturalterms: AppCompatEditText
    private lateinit var btnPublish: Button
    private lateinit var btnSaveAsDraft: Button
    private lateinit var btnCancel: Button
    private lateinit var tvDateOfPerson: AppCompatTextView
    private lateinit var tvTimeOfPerson: AppCompatTextView
    private lateinit var tvNameOfPerson: AppCompatTextView
    private lateinit var tvDesignationOfPerson: AppCompatTextView
    private lateinit var llEscalateManager: LinearLayoutCompat
    private lateinit var etEscalateManager: MultiAutoCompleteTextView
    private lateinit var rgEscalateManager: RadioGroup
    private lateinit var llReasonForFall: LinearLayout
    private lateinit var etTreatmentOther: EditText
    private lateinit var spinnerMedicalTreatment: Spinner
    private lateinit var rvContactsList: RecyclerView
    private lateinit var rvResidentList: RecyclerView
    private lateinit var tvSelectDate: TextView
    private lateinit var rvWitnessContactsList: RecyclerView
    private lateinit var tvPartDetails: TextView
    private lateinit var btnAddContact: Button
    private lateinit var btnAddResident: Button
    private lateinit var btnAddWitnessContact: Button
    private lateinit var llExpandInjury: LinearLayoutCompat
    private lateinit var imgExpandInjury: ImageView
    private lateinit var bodyMapIcon: ImageView
    private lateinit var bodyMapDialog: AlertDialog
    private var isFirstTimeSpinnerMinutes: Boolean = false

    @Inject
    lateinit var preferences: Preferences
    companion object {
        @JvmStatic
        fun newInstance() = LogIncidentFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_log_incident, container, false)
        // Scoped to the activity rather than this fragment, so the host activity and any other
        // fragment under it share the same incident state and LiveData.
        incidentsViewModel =
            ViewModelProvider(activity!!, viewModelFactory).get(IncidentsViewModel::class.java)
        val customProgressDialog = CustomProgressDialog()
        viewsInitialization(root)
        // The shared dialog is shown only for VISIBLE. Every other visibility state dismisses it.
        incidentsViewModel.loadingVisibility.observe(viewLifecycleOwner, Observer {
            if (it == ProgressVisibility.VISIBLE) customProgressDialog.show(context!!) else customProgressDialog.dismiss()
        })
        // Success dismisses the progress dialog, reports the message, returns RESULT_OK to the
        // caller and closes the screen.
        incidentsViewModel.successMessage.observe(viewLifecycleOwner, Observer {
            customProgressDialog.dismiss()
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        })

        // Any error re-enables Save as Draft so another attempt can be made. The message itself is
        // not shown here.
        incidentsViewModel.errorMsg.observe(viewLifecycleOwner, Observer {
            btnSaveAsDraft.isEnabled = true
        })

        incidentsViewModel.incidentsLookUpsResponse.observe(viewLifecycleOwner, Observer {
            updateLookupSpinners(it)
        })

        tvSelectDate.setOnClickListener {
            AppUtils().showDate(context!!, tvSelectDate)
        }
        llExpandInjury.setOnClickListener {
            // Toggles the contacts list and swaps the icon to match. Expanded shows the collapse
            // icon, and collapsed shows the expand icon.
            if (rvContactsList.visibility == View.VISIBLE) {
                rvContactsList.visibility = View.GONE
                imgExpandInjury.setImageResource(R.drawable.ic_expand)
            } else {
                rvContactsList.visibility = View.VISIBLE
                imgExpandInjury.setImageResource(R.drawable.ic_collapse)
            }
        }
        btnAddContact.setOnClickListener {

            // With witness set to No, contacts are added straight away. Otherwise the first tap
            // only reveals the witness contact form, and later taps add the contact.
            if (rgWitness.checkedRadioButtonId == rbWitnessNo.id) {
                handleAddContact()

            } else if (llWitnessContactDetails.visibility != View.VISIBLE) {
                llWitnessContactDetails.visibility = View.VISIBLE
                btnAddWitnessContact.text = "Add contact details"
            } else {
                handleAddContact()
            }
        }
        btnAddResident.setOnClickListener {
            // A resident name needs at least two characters and cannot be blank.
            if (tvStaffName.text.isNullOrBlank() || tvStaffName.text.length < 2)
                Toast.makeText(context, "Please enter a valid name", Toast.LENGTH_SHORT).show()
            else if (!(rvResidentList.adapter as? IncidentResidentListAdapter)?.getItems().isNullOrEmpty() && (rvResidentList.adapter as? IncidentResidentListAdapter)?.getItems()?.map { it?.Name }?.contains(
                    tvStaffName.text.toString()
                ) == true
            )

                // Duplicates are detected by exact, case-sensitive match against the names already
                // in the resident adapter.
                Toast.makeText(context, "Resident already exists", Toast.LENGTH_SHORT).show()
            else {
                // Builds a new list from the current adapter items plus the new name. Posting it
                // through the ViewModel makes the resident observer rebuild the adapter, so the
                // adapter is never edited in place.
                val list = mutableListOf<IncidentResidentDetails?>()
                if (!(rvResidentList.adapter as? IncidentResidentListAdapter)?.getItems()
                        .isNullOrEmpty()
                ) list.addAll((rvResidentList.adapter as? IncidentResidentListAdapter)?.getItems()!!)
                list.add(IncidentResidentDetails(Name = tvStaffName.text.toString()))
                // Null entries in the adapter's items are dropped here.
                incidentsViewModel.incidentResidentDetails.postValue(list.filterNotNull())
                tvStaffName.setText("")
            }
        }


        rgWitness.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // Only the Yes choice changes the layout. Choosing No leaves the witness section
                // in whatever state it already had.
                R.id.rbWitnessYes -> if (rgWitness.checkedRadioButtonId == rbWitnessYes.id) {
                    llWitnessContactDetails.visibility = View.VISIBLE
                    btnAddWitnessContact.text = "Add contact details"
                }


            }
        }
        btnAddWitnessContact.setOnClickListener {
            handleAddContact(true)
        }

        bodyMapIcon.setOnClickListener {
            // Launched through the LogIncident activity, not the fragment, so the body map result
            // arrives in that activity's onActivityResult. If the host is any other activity,
            // tapping the icon does nothing.
            if (requireActivity() is LogIncident) (requireActivity() as LogIncident).startActivityForResult(
                Intent(
                    context,
                    BodyMapperActivity::class.java
                ), REQUEST_CODE_FOR_ACTIVITY_RESULT
            )
        }

        spinnerMedicalTreatment.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // Matches on the displayed item text, so these cases depend on the spinner labels
                // being exactly "Select", "No" and "Yes". Any other label leaves the section's
                // visibility unchanged.
                when (spinnerMedicalTreatment.selectedItem.toString()) {
                    "Select" -> llMedicalTreatment.visibility = View.GONE
                    "No" -> llMedicalTreatment.visibility = View.GONE
                    "Yes" -> llMedicalTreatment.visibility = View.VISIBLE
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        })

        rgEscalateManager.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.rbEscalateYes ->
                    llEscalateManager.visibility = View.VISIBLE
                R.id.rbEscalateNo ->
                    llEscalateManager.visibility = View.GONE
            }
        }
        spinnerNature.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {

                // A substring match, so any nature label containing "Fall or Near Miss" shows the
                // reason-for-fall section.
                if (spinnerNature.selectedItem.toString()
                        .contains("Fall or Near Miss")
                )
                    llReasonForFall.visibility = View.VISIBLE
                else
                    llReasonForFall.visibility = View.GONE
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {}

        })
        // Re-enables Save as Draft on every media response, including one with no attachments, so
        // the user can retry.
        incidentsViewModel.shiftObservationMediaResponse.observe(viewLifecycleOwner, Observer {
            btnSaveAsDraft.isEnabled = true
            // Only the first returned attachment is used. Its text goes in at index 0 of the
            // full-version media list before the incident object is built. If there are no
            // attachments, the result is not set and the activity stays open.
            it.attachMents?.firstOrNull()?.let { shiftObservationResponse ->
                AppUtils.fullVersionIncidentMediaList?.add(
                    0,
                    shiftObservationResponse.text
                )
                requireActivity().setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra(
                            IntentExtraKeys.NEW_INCIDENT_OBJECT,
                            AppUtils.getNewIncidentFullVersionNew(context)
                        )
                        // The extra's value is built by getNewIncidentFullVersionNew before this
                        // call runs, because putExtra's arguments are evaluated first. The shared
                        // incident lists are cleared only after that.
                        resetAllIncidentArrayLists()
                    })
                requireActivity().finish()
            }
        })
        incidentsViewModel.incidentContactDetails.observe(viewLifecycleOwner, Observer {
            // Each emission replaces the whole adapter in edit mode instead of updating the
            // existing one.
            rvContactsList.adapter =
                IncidentContactsListAdapter(it, requireActivity(), isWitness = false, isEdit = true)
        })
        incidentsViewModel.incidentWitnessContactDetails.observe(viewLifecycleOwner, Observer {
            // An empty or null witness list keeps the entry form visible, so at least one witness
            // contact can be entered. A non-empty list hides it until the user asks to add
            // another.
            if (it.isNullOrEmpty())
                llWitnessContactDetails.visibility = View.VISIBLE
            else {
                llWitnessContactDetails.visibility = View.GONE

            }
            btnAddWitnessContact.text = "Add contact details"
            rvWitnessContactsList.adapter = IncidentContactsListAdapter(
                it,
                requireActivity(),
                isWitness = true,
                isEdit = true
            )
        })
        incidentsViewModel.incidentResidentDetails.observe(viewLifecycleOwner, Observer {
            rvResidentList.adapter =
                IncidentResidentListAdapter(it, requireActivity(), isEdit = true)
        })

        btnPublish.setOnClickListener {
            // Connectivity is checked before the request is built, so nothing is assembled or sent
            // while offline. The second argument marks whether this is a draft: false for publish
            // and true for save as draft.
            if (AppUtils.isNetworkOnline())
                prepareIncidentCreateRequest(
                    AppUtils.getNewIncidentFullVersionNew(
                        context,
                        isPublish = true
                    ),
                    false
                )
            else
                AppUtils.showSnackBar(getString(R.string.msg_no_network_available), Snackbar.LENGTH_LONG)
        }
        btnSaveAsDraft.setOnClickListener {
            if (AppUtils.isNetworkOnline())
                prepareIncidentCreateRequest(
                    AppUtils.getNewIncidentFullVersionNew(
                        context,
                        isPublish = false
                    ), true
                )
            else
                AppUtils.showSnackBar(getString(R.string.msg_no_network_available), Snackbar.LENGTH_LONG)
        }
        // Cancel closes without setting a result, so the caller sees the default cancelled result.
        btnCancel.setOnClickListener { requireActivity().finish() }
        return root
    }

}
