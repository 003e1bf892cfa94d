/*
 * Drives an incident-log form: it loads lookup lists and any saved incident log from an
 * activity-scoped IncidentsViewModel, lets the user add residents, contacts, witnesses and a body
 * map through dialogs, checks the answers and sends an IncidentRequest as a draft or as a
 * published record. onCreateView binds views and observers. Lookups reach handleLookups, which
 * fills the lists with a "Select" entry at index 0, sets adapters and only then observes the saved
 * log that prefills the form. Residents and contacts live in view model arrays whose LiveData
 * redraws the lists. The body map passes from a dialog through BodyMapWebViewActivity and
 * onActivityResult into bodyMapModel, which a save reads.
 */
package com.welrolor.carer.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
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
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.IncidentContactInterface
import com.welrolor.carer.interfaces.IncidentResidentInterface
import com.welrolor.carer.model.ApiBodyMapDataModel
import com.welrolor.carer.model.BodyMapDataModel
import com.welrolor.carer.model.IncidentContact
import com.welrolor.carer.model.IncidentLogResponse
import com.welrolor.carer.model.IncidentLookupsResponse
import com.welrolor.carer.model.IncidentRequest
import com.welrolor.carer.model.IncidentResidentInvolved
import com.welrolor.carer.model.LocationOfIncidentList
import com.welrolor.carer.model.LogIncidentBodyMapData
import com.welrolor.carer.model.LogIncidentBodyMapDataModel
import com.welrolor.carer.model.NatureOfIncidentTypeList
import com.welrolor.carer.model.ReasonFallList
import com.welrolor.carer.model.ResidentList
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.ShiftObservationMediaResponse
import com.welrolor.carer.model.TypeOfIncidentList
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.activity.BodyMapWebViewActivity
import com.welrolor.carer.ui.adapter.IncidentContactAdapter
import com.welrolor.carer.ui.adapter.IncidentLocationSpinnerAdapter
import com.welrolor.carer.ui.adapter.IncidentNatureSpinnerAdapter
import com.welrolor.carer.ui.adapter.IncidentResidentAdapter
import com.welrolor.carer.ui.adapter.IncidentTypeSpinnerAdapter
import com.welrolor.carer.ui.adapter.ReasonForFallSpinnerAdapter
import com.welrolor.carer.ui.adapter.ResidentSpinnerAdapter
import com.welrolor.carer.ui.viewmodel.IncidentsViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.checkMonth
import com.welrolor.carer.utils.convertApiModelToBodyMapObject
import com.welrolor.carer.utils.convertBodyMapToApiModel
import com.welrolor.carer.utils.getCurrentTimestamp
import com.welrolor.carer.utils.removeQuotesAndUnescape
import dagger.android.support.DaggerFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Serves as the callback target for the contact and resident list adapters. The edit, delete and
 * image requests they raise come back through the interface overrides, which open confirmation
 * dialogs or ask the view model for images.
 */
class LogIncidentFragment : DaggerFragment(), IncidentContactInterface, IncidentResidentInterface {
    /**
     * Supplied by Dagger. DaggerFragment injects in onAttach, so both injected fields are ready
     * before onCreateView reads them.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Obtained through the host activity's ViewModelProvider. The lookup lists, resident and
     * contact arrays and body map state it holds are therefore shared with the activity's other
     * fragments and outlive this fragment's view.
     */
    lateinit var incidentsViewModel: IncidentsViewModel
    private lateinit var svLogIncident: ScrollView
    private lateinit var llResidentDetails: LinearLayoutCompat
    private lateinit var llContactDetails: LinearLayoutCompat
    private lateinit var llWitnessContactDetails: LinearLayoutCompat
    private lateinit var llCheckBoxList: LinearLayoutCompat
    /**
     * Comma-tokenized staff picker. On save its text is split on commas and each name is matched
     * to staffList to build the comma-joined user id string sent as staff involved.
     */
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
    /**
     * Bound to R.id.spinnerReason. The save paths read that spinner again by id through the
     * fragment view rather than through this field.
     */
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
    /**
     * Manager picker used only when escalation is "Yes". Its names are matched to managerName on
     * save to build the comma-joined manager id string.
     */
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
    /**
     * Refers to the body map dialog only while it is open, so onActivityResult can write the
     * returned location text into it. It is set to null when the body map is saved or discarded.
     */
    private var bodyMapDialog: AlertDialog? = null
    /**
     * Starts false, so each hour choice resets the minutes spinner. It is set to true once a saved
     * log is loaded, and after that hour changes leave the loaded minutes alone.
     */
    private var isFirstTimeSpinnerMinutes: Boolean = false

    /**
     * Source of the care home id, the logged-in user id, name and designation. The ids are parsed
     * with toInt wherever the request needs numbers.
     */
    @Inject
    lateinit var preferences: Preferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_log_incident, container, false)
        // Scoped to the activity, so a view model that already holds residents, contacts and body
        // map data is reused when this view is rebuilt.
        incidentsViewModel =
            ViewModelProvider(activity!!, viewModelFactory).get(IncidentsViewModel::class.java)
        val customProgressDialog = CustomProgressDialog()
        // Must run before any listener below is attached, because every lateinit view field is
        // assigned there.
        viewsInitialization(root)
        // A single progress dialog instance is shown or dismissed as the view model reports its
        // loading state.
        incidentsViewModel.loadingVisibility.observe(viewLifecycleOwner, Observer {
            if (it == ProgressVisibility.VISIBLE) customProgressDialog.show(context!!) else customProgressDialog.dismiss()
        })
        // A success message means the save finished. The result is set to RESULT_OK before the
        // activity closes, so the caller can tell a saved incident from a cancelled form.
        incidentsViewModel.successMessage.observe(viewLifecycleOwner, Observer {
            customProgressDialog.dismiss()
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        })

        // On a failed save only the draft button is turned back on, which undoes the disable done
        // in validateAndSave just before the request is sent.
        incidentsViewModel.errorMsg.observe(viewLifecycleOwner, Observer {
            btnSaveAsDraft.isEnabled = true
        })

        // Lookups must arrive before the form can be prefilled, because handleLookups is where the
        // saved-log observer is registered.
        incidentsViewModel.incidentsLookUpsResponse.observe(viewLifecycleOwner, Observer {
            handleLookups(it)
        })

        tvSelectDate.setOnClickListener { onSelectDateClicked(this, it) }
        llExpandInjury.setOnClickListener { onInjuryExpandClick(it) }
        btnAddContact.setOnClickListener { onAddContactClick(it) }
        btnAddResident.setOnClickListener { onAddResidentClick(it) }
        rgWitness.setOnCheckedChangeListener { group, checkedId -> onWitnessAnswerChanged(group, checkedId) }
        btnAddWitnessContact.setOnClickListener { onAddWitnessClick(it) }
        bodyMapIcon.setOnClickListener { onBodyMapClick(it) }

        spinnerMedicalTreatment.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // Items are matched by their text. "Select" and "No" hide the treatment-location
                // block, "Yes" shows it, and any other text leaves the block as it was.
                when (spinnerMedicalTreatment.selectedItem.toString()) {
                    "Select" -> llMedicalTreatment.visibility = View.GONE
                    "No" -> llMedicalTreatment.visibility = View.GONE
                    "Yes" -> llMedicalTreatment.visibility = View.VISIBLE
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        })

        rgEscalateManager.setOnCheckedChangeListener { group, i -> onEscalateAnswerChanged(group, i) }
        spinnerNature.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {

                // Matching is by label, not id. Any nature whose text contains "Fall or Near Miss"
                // shows the reason-for-fall block, and every other choice hides it.
                if (spinnerNature.selectedItem.toString()
                        .contains("Fall or Near Miss")
                )
                    llReasonForFall.visibility = View.VISIBLE
                else
                    llReasonForFall.visibility = View.GONE
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {}

        })
        // The view model pushes results for images, contacts, witnesses and residents here. Each
        // handler redraws its own list from the full value it receives.
        incidentsViewModel.shiftObservationMediaResponse.observe(viewLifecycleOwner, Observer { onImagesLoaded(it) })
        incidentsViewModel.incidentContactDetails.observe(viewLifecycleOwner, Observer { onContactListChanged(it) })
        incidentsViewModel.incidentWitnessContactDetails.observe(viewLifecycleOwner, Observer { onWitnessListChanged(it) })
        incidentsViewModel.incidentResidentDetails.observe(viewLifecycleOwner, Observer { onResidentListLoaded(it) })

        // Connectivity is checked before the request is built, so nothing is assembled or sent
        // while offline.
        btnPublish.setOnClickListener {
            if (checkInternet(requireContext())) onPublishClick(it)
            else Snackbar.make(root, getString(R.string.msg_no_network_available), Snackbar.LENGTH_LONG).show()
        }
        // Draft uses the same offline check as publish. The only difference further on is the
        // publish value, which is 0 here instead of 1.
        btnSaveAsDraft.setOnClickListener {
            if (checkInternet(requireContext())) onDraftClick(it)
            else Snackbar.make(root, getString(R.string.msg_no_network_available), Snackbar.LENGTH_LONG).show()
        }
        // Cancel only asks for confirmation, and nothing is saved on the way out.
        btnCancel.setOnClickListener { onExitClick(it) }
        return root
    }


    /**
     * Rebuilds every lookup list from a successful response and wires up the pickers. A response
     * with status false leaves the lists, adapters and form as they were.
     */
    private fun handleLookups(response: IncidentLookupsResponse) {
        if (response.status) {

            // Lists are cleared first, so a repeated delivery does not stack a second copy of each
            // lookup after the old one.
            incidentsViewModel.locationOfIncidentList.clear()
            incidentsViewModel.natureOfIncidentTypeList.clear()
            incidentsViewModel.treatmentLocationList.clear()
            incidentsViewModel.typeOfIncidentList.clear()
            incidentsViewModel.residentsList.clear()
            incidentsViewModel.staffList.clear()
            incidentsViewModel.managersList.clear()
            incidentsViewModel.reasonForList.clear()


            // A "Select" entry at index 0 keeps each spinner position equal to its list index.
            // validateAndSave can then treat position 0 as no answer and index straight into these
            // lists with the selected position. Treatment locations, staff and managers get no
            // placeholder because they feed radio buttons and name pickers instead of spinners.
            incidentsViewModel.locationOfIncidentList.add(LocationOfIncidentList("Select", 0))
            incidentsViewModel.natureOfIncidentTypeList.add(NatureOfIncidentTypeList("Select", 0))
            incidentsViewModel.typeOfIncidentList.add(TypeOfIncidentList("Select", 0))
            // The resident placeholder carries id 0 and the care home id. The resident dialog's
            // save button rejects spinner position 0, so this row is never added as a resident.
            incidentsViewModel.residentsList.add(ResidentList(0,preferences.careHomeID.toInt(),"","Select","",""))
            incidentsViewModel.reasonForList.add(ReasonFallList("Select", 0))



            incidentsViewModel.locationOfIncidentList.addAll(response.incidentLookups.locationOfIncidentList)
            incidentsViewModel.natureOfIncidentTypeList.addAll(response.incidentLookups.natureOfIncidentTypeList)
            incidentsViewModel.treatmentLocationList.addAll(response.incidentLookups.treatmentLocationList)
            incidentsViewModel.typeOfIncidentList.addAll(response.incidentLookups.typeOfIncidentList)

            // Staff and residents are added only when present and non-empty. The other lists are
            // added without that check.
            if (response.incidentLookups.staffList != null && response.incidentLookups.staffList.isNotEmpty()) {
                incidentsViewModel.staffList.addAll(response.incidentLookups.staffList)
            }
            incidentsViewModel.managersList.addAll(response.incidentLookups.managerList)
            incidentsViewModel.reasonForList.addAll(response.incidentLookups.reasonFallList)


            //********if Resident is not Null********//
            if (response.incidentLookups.residentList != null && response.incidentLookups.residentList.isNotEmpty())
            {
                incidentsViewModel.residentsList.addAll(response.incidentLookups.residentList)
            }

            // Location of incident
            spinnerLocation.adapter = IncidentLocationSpinnerAdapter(requireContext(), incidentsViewModel.locationOfIncidentList)

            // nature spinner
            spinnerNature.adapter = IncidentNatureSpinnerAdapter(requireContext(), incidentsViewModel.natureOfIncidentTypeList)

            // type of incident
            spinnerType.adapter = IncidentTypeSpinnerAdapter(requireContext(), incidentsViewModel.typeOfIncidentList)

            // Reason for Fall
            reasonFallType.adapter = ReasonForFallSpinnerAdapter(requireContext(), incidentsViewModel.reasonForList)

            //treatment location
            incidentsViewModel.treatmentLocationList.forEach {
                // Each radio button gets a generated id. Later the checked button's text, not its
                // id, is matched back to treatmentLocationType to find the id sent to the server.
                val rbTreatment = RadioButton(context)
                rbTreatment.id = View.generateViewId()
                rbTreatment.text = it.treatmentLocationType
                rgTreatment.addView(rbTreatment)
            }


            //setting up the staff name adapter
            val nameList: MutableList<String?> = arrayListOf()
            // Only the add belongs to the for body. The adapter, threshold and tokenizer below run
            // once, after every userName has been collected.
            for (list in incidentsViewModel.staffList)
                nameList.add(list.userName)
                tvStaffName.setAdapter(ArrayAdapter(context!!, android.R.layout.simple_dropdown_item_1line,nameList))
                tvStaffName.threshold = 1 //will start working from first character
                // CommaTokenizer ends each picked name with a separator. For that reason the save
                // code drops the last element after splitting the text on commas.
                tvStaffName.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())


            //setting up the escalate manager name adapter
            val nameList_escalateManager: MutableList<String?> = arrayListOf()

            for (list in incidentsViewModel.managersList)
                nameList_escalateManager.add(list.managerName)

                // Same setup for managers: the adapter is built once after the loop, and the names
                // are matched against managerName when escalation is saved.
                etEscalateManager.setAdapter(ArrayAdapter(context!!, android.R.layout.simple_dropdown_item_1line,nameList_escalateManager))
                etEscalateManager.threshold = 1 //will start working from first character
                etEscalateManager.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())

            // Each successful call registers another observer on the view lifecycle owner, so
            // onIncidentLogLoaded can run more than once for the same value.
            incidentsViewModel.incidentsLogResponse.observe(viewLifecycleOwner) {
                // Registered after the spinner adapters are set, so the prefill can select spinner
                // positions by list index.
                onIncidentLogLoaded(this, it)
            }
        }
    }

  // Fills the form from the first incident log of a loaded response.
  private fun onIncidentLogLoaded(
    fragment: LogIncidentFragment,
    response: IncidentLogResponse?
  ) {
    // A null response, a missing incident object and an empty log list all skip the prefill and
    // leave the form untouched.
    if (response?.incidentObj?.incidentLog?.isNotEmpty() == true) {
      fragment.tvSelectDate.text = response.incidentObj.incidentLog[0].fDateofIncident
      // loadPart2 receives the same first log entry. Whatever it does happens inside the view
      // model.
      fragment.incidentsViewModel.loadPart2(response.incidentObj.incidentLog[0])
      val timeofIncidentMinutes = response.incidentObj.incidentLog[0].timeofIncidentMinutes
      val timeofIncidentHour = response.incidentObj.incidentLog[0].timeofIncidentHour
      // Set before the hour spinner moves, so the hour listener does not overwrite the loaded
      // minutes with index 1.
      fragment.isFirstTimeSpinnerMinutes = true
      // Hours and minutes are restored by finding the resource string equal to the saved text. A
      // saved value that is not in the array leaves the spinner where it was, and if several
      // entries matched, the last index would win.
      fragment.resources.getStringArray(R.array.hours).forEachIndexed { index, s ->
        if (s == timeofIncidentHour) {
          fragment.spinner_hours.setSelection(index)
        }
      }
      fragment.resources.getStringArray(R.array.minutes).forEachIndexed { index, s ->
        if (s == timeofIncidentMinutes) {
          fragment.spinner_minutes.setSelection(index)
        }
      }
      if (response.incidentObj.incidentLog[0].residents?.isNotEmpty() == true &&
        fragment.incidentsViewModel.residentArray.none { it.residentInvolvedID == response.incidentObj.incidentLog[0].residents[0].ResidentInvolvedID }) {
        // Only the first resident of the log is added, with the logged-in user recorded in both
        // user fields; the log is delivered again each time Part 1 is shown, so it is added once.
        fragment.incidentsViewModel.residentArray.add(
          IncidentResidentInvolved(
            response.incidentObj.incidentLog[0].residents[0].ResidentInvolvedID,
            response.incidentObj.incidentLog[0].residents[0].FKIncidentLogID,
            response.incidentObj.incidentLog[0].residents[0].FkResidentID,
            response.incidentObj.incidentLog[0].residents[0].FKCareHomeID,
            response.incidentObj.incidentLog[0].residents[0].IsEscalateToFamily,
            response.incidentObj.incidentLog[0].residents[0].FamilyMemberName,
            response.incidentObj.incidentLog[0].residents[0].Reason,
            fragment.preferences.loginUserID.toInt(),
            fragment.preferences.loginUserID.toInt(),
            1,
            response.incidentObj.incidentLog[0].residents[0].IsImageAvailabe,
            response.incidentObj.incidentLog[0].residents[0].recordingId,
            response.incidentObj.incidentLog[0].residents[0].ResidentName
          ))
        // Diagnostic output only: it logs each resident's image flag and changes nothing.
        for (i in fragment.incidentsViewModel.residentArray) {
          Log.d("ImageList", i.IsImageAvailabe.toString())
        }
      }
      // Writing the array into the LiveData delivers it to onResidentListLoaded, which shows only
      // residents whose isActive is 1.
      fragment.incidentsViewModel.incidentResidentDetails.value =
        fragment.incidentsViewModel.residentArray
      // A null factual-terms value is written as an empty string.
      fragment.et_describefacturalterms.setText(response.incidentObj.incidentLog[0].incidentFactualTerms.let { it ?: "" })
      fragment.also { frag ->
        if (frag.spinnerLocation.adapter != null) {
          // Each lookup spinner is moved to the entry whose id equals the saved foreign key. The
          // adapter check skips this step when lookups have not been bound yet. Because list index
          // equals spinner position, the matching index goes straight to setSelection.
          frag.incidentsViewModel.locationOfIncidentList.forEachIndexed { index, locationOfIncident ->
            if (locationOfIncident.locationID == response.incidentObj.incidentLog[0].fK_LU_IncidentLocationID) {
              frag.spinnerLocation.setSelection(index)
            }
          }
        }
        if (frag.spinnerNature.adapter != null) {
          frag.incidentsViewModel.natureOfIncidentTypeList.forEachIndexed { index, locationOfIncident ->
            if (response.incidentObj.incidentLog[0].fK_NatureOfIncidentID == locationOfIncident.natureTypeID) {
              frag.spinnerNature.setSelection(index)
            }
          }
        }
        if (frag.spinnerType.adapter != null) {
          frag.incidentsViewModel.typeOfIncidentList.forEachIndexed { index, locationOfIncident ->
            if (response.incidentObj.incidentLog[0].fK_TypeOfIncidentID == locationOfIncident.incidentTypeID) {
              frag.spinnerType.setSelection(index)
            }
          }
        }
        // The reason spinner is restored only when a reason id was saved. In that case the block
        // is shown whatever the nature label says.
        if (frag.reasonFallType.adapter != null) {
          if (response.incidentObj.incidentLog[0].FK_ReasonFallId != null) {
            frag.incidentsViewModel.reasonForList.forEachIndexed { index, reasonList ->
              if (reasonList.reasonFallId == response.incidentObj.incidentLog[0].FK_ReasonFallId) {
                frag.reasonFallType.setSelection(index)
              }
            }
            frag.llReasonForFall.visibility = View.VISIBLE
          }
        }
        //bodymap
        try {
          // Only the first BodyMapDetail entry is read. Its point data is unescaped and parsed by
          // Gson into ApiBodyMapDataModel items, then converted with the stored Location into the
          // working bodyMapDataModel. The result is wrapped with directions, handover and healed
          // into bodyMapModel, so a later save sends it without the body map being reopened.
          if(response.incidentObj.incidentLog[0].BodyMapDetail!=null){
            val bodyMapDetail = response.incidentObj.incidentLog.first().BodyMapDetail.first()
            val gson = Gson()
            val data = gson.fromJson<List<ApiBodyMapDataModel>>(
              removeQuotesAndUnescape(bodyMapDetail.BodyMapPointsData!!), object : TypeToken<List<ApiBodyMapDataModel?>?>() {}.type
            )
            frag.incidentsViewModel.bodyMapDataModel=convertApiModelToBodyMapObject(data, bodyMapDetail.Location)
            // The location summary is built the same way as in the body map dialog: distinct
            // values joined by commas, underscores turned into spaces and digits removed.
            frag.incidentsViewModel.bodyMapModel= LogIncidentBodyMapData(
              frag.incidentsViewModel.bodyMapDataModel?.location?.toSet()?.toList()?.joinToString(",")?.replace("_", " ")
                ?.replace("\\d+".toRegex(), ""),
              bodyMapDetail.Directions,
              bodyMapDetail.Handover,
              bodyMapDetail.Healed,frag.incidentsViewModel.bodyMapDataModel)
          }
        }catch(e:Exception){
          // Any exception while reading the body map, such as an empty detail list, a null points
          // string or malformed JSON, is logged under LogError. The rest of the form stays as
          // already filled.
          e.message?.let { Log.e("LogError", it) }
        }
      }
    }
  }

  // Opens a date picker that allows no date after today.
  private fun onSelectDateClicked(fragment: LogIncidentFragment, view: View) {
    // The picker opens on today's date. Setting maxDate to the current time blocks any later day.
    val calendar = Calendar.getInstance()
    val year = calendar[Calendar.YEAR]
    val month = calendar[Calendar.MONTH]
    val day = calendar[Calendar.DAY_OF_MONTH]
    val dialog = DatePickerDialog(
      fragment.requireContext(),
      { picker, years, month, day ->
        fragment.onDateSet(picker, years, month, day)
      }, year, month, day
    )
    dialog.datePicker.maxDate = System.currentTimeMillis()
    dialog.show()
  }

    /**
     * DatePicker months start at 0, so one is added before formatting. Days below 10 get a leading
     * zero: day 5 of month index 2 gives "05/", then checkMonth(3), then "/" and the year.
     * convertDate later relies on this day/month/year order.
     */
    private fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val actualMonth = month + 1
        if (day < 10) {
            tvSelectDate.text =
                "0" + day + "/" + checkMonth(actualMonth) + "/" + year
        } else {
            tvSelectDate.text =
                day.toString() + "/" + checkMonth(actualMonth) + "/" + year
        }
    }

    /**
     * The arrow image itself holds the open or closed state. Comparing its constantState with the
     * down-arrow drawable tells whether the checkbox list is currently hidden.
     */
    private fun onInjuryExpandClick(v: View) {
        if (imgExpandInjury.drawable.constantState == ContextCompat.getDrawable(
                context!!,
                R.drawable.ic_baseline_keyboard_arrow_down_24
            )!!.constantState) {
            llCheckBoxList.visibility = View.VISIBLE
            imgExpandInjury.setImageResource(R.drawable.ic_top)
        } else {
            llCheckBoxList.visibility = View.GONE
            imgExpandInjury.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
        }
    }

    /**
     * Both add buttons open the shared contact dialog. The first flag chooses contacts (true) or
     * witnesses (false), and the second marks the entry as new.
     */
    private fun onAddContactClick(v: View) {
        addContactDialog(true, false, null)
    }

    /**
     * Opens the resident dialog in add mode. The null position is not read when isEdit is false.
     */
    private fun onAddResidentClick(v: View) {
        addResidentDialog(false, null)
    }

    /**
     * The checked button is read by its text. "Yes" shows the add-witness button and shows the
     * witness list only if witnesses were already added. "No" hides both but keeps
     * witnessContactsArray, so switching back shows the same witnesses again.
     */
    private fun onWitnessAnswerChanged(group: RadioGroup, i: Int) {
        val rb: RadioButton = group.findViewById(i)
        val answer = rb.text.toString()
        when (answer) {
            "Yes" -> {
                btnAddWitnessContact.visibility = View.VISIBLE
                if(incidentsViewModel.witnessContactsArray.isNotEmpty()){
                    llWitnessContactDetails.visibility = View.VISIBLE
                } else{
                    llWitnessContactDetails.visibility = View.GONE
                }
            }
            "No" -> {
                btnAddWitnessContact.visibility = View.GONE
                llWitnessContactDetails.visibility = View.GONE
            }
        }
    }

    private fun onAddWitnessClick(v: View) {
        addContactDialog(false, false, null)
    }

    private fun onBodyMapClick(v: View) {
        showBodyMapDialog()
    }

    /**
     * Either answer clears the manager names, so names typed before switching to "No" are not sent
     * later.
     */
    private fun onEscalateAnswerChanged(group: RadioGroup, i: Int) {
        val rb: RadioButton = group.findViewById(i)
        val answer = rb.text.toString()
        when (answer) {
            "Yes" -> {
                etEscalateManager.setText("")
                llEscalateManager.visibility = View.VISIBLE

            }
            "No" -> {
                etEscalateManager.setText("")
                llEscalateManager.visibility = View.GONE
            }
        }
    }

    /**
     * Shows ImageFragment only for a non-null, non-empty list. A null result or an empty list
     * shows nothing.
     */
    private fun onImagesLoaded(response: Result<List<ShiftObservationMediaResponse>>?) {
        if (response?.data != null) {
            if (response.data!!.isNotEmpty()) {
                ImageFragment.newInstance(response.data!!)
                    .show(requireActivity().supportFragmentManager, null)
            }
        }
    }

    /**
     * Contacts and witnesses share the IncidentContact type, and only entries with isOtherContact
     * 1 appear here. The section is hidden when none remain after filtering, and the adapter is
     * built with true to mark these entries as contacts.
     */
    private fun onContactListChanged(contactList: List<IncidentContact>) {
        if (contactList.isNotEmpty()) {
            rvContactsList.removeAllViews()
            val filteredList  = contactList.filter { it.isOtherContact == 1 }
            if(filteredList.isNotEmpty()) {
                rvContactsList.setHasFixedSize(true)
                rvContactsList.layoutManager =
                    LinearLayoutManager(context!!)
                rvContactsList.adapter = IncidentContactAdapter(
                    this,
                    filteredList,
                    true
                )
                llContactDetails.visibility = View.VISIBLE
            } else{
                llContactDetails.visibility = View.GONE
            }
        } else {
            rvContactsList.removeAllViews()
            llContactDetails.visibility = View.GONE
        }
    }

    /**
     * Mirror of onContactListChanged for witnesses. It keeps entries with isOtherContact 0 and
     * builds the adapter with false.
     */
    private fun onWitnessListChanged(contactList: List<IncidentContact>) {
        if (contactList.isNotEmpty()) {
            rvWitnessContactsList.removeAllViews()
            val filteredList  = contactList.filter { it.isOtherContact == 0 }
            if(filteredList.isNotEmpty()){
                rvWitnessContactsList.setHasFixedSize(true)
                rvWitnessContactsList.layoutManager =
                    LinearLayoutManager(context!!)
                rvWitnessContactsList.adapter = IncidentContactAdapter(
                    this,
                    filteredList,
                    false
                )
                llWitnessContactDetails.visibility = View.VISIBLE
            } else{
                llWitnessContactDetails.visibility = View.GONE
            }
        } else {
            rvWitnessContactsList.removeAllViews()
            llWitnessContactDetails.visibility = View.GONE
        }
    }

    /**
     * Entries whose isActive is not 1 are left out of the adapter. The section stays visible
     * whenever the full list is non-empty, so it can show an empty list.
     */
    private fun onResidentListLoaded(residentList: List<IncidentResidentInvolved>){

        if (residentList.isNotEmpty()){
            rvResidentList.removeAllViews()
            rvResidentList.setHasFixedSize(true)
            rvResidentList.layoutManager = LinearLayoutManager(context!!)
            val filterList = arrayListOf<IncidentResidentInvolved>()
            for (resident in residentList){
                if (resident.isActive == 1){
                    filterList.add(resident)
                }
            }
            rvResidentList.adapter = IncidentResidentAdapter(this@LogIncidentFragment,filterList)
            llResidentDetails.visibility = View.VISIBLE
        }else{
            rvResidentList.removeAllViews()
            llResidentDetails.visibility = View.GONE
        }
    }
    /**
     * Publish and draft share validateAndSave. The value passed becomes the request's publish
     * field: 1 for publish, 0 for draft.
     */
    private fun onPublishClick(v:View){
        validateAndSave(1)
    }

    private fun onDraftClick(v:View){
        validateAndSave(0)
    }

    private fun onExitClick(view: View) {
        showExitIncidentsConfirmation()
    }


    /**
     * Builds the add/edit resident dialog. Name spinner position 0 is the "Select" placeholder. In
     * the escalation spinner, position 1 means escalate to family and position 2 means give a
     * reason, as the listener's labels show. The view model performs the actual add or edit.
     */
    private fun addResidentDialog(isEdit: Boolean, position: Int?) {


        // Tracks whether the escalation spinner has been at the empty choice since the dialog
        // opened or since its last visit there. While it is true in edit mode, choosing the reason
        // option clears the text field.
        var flag: Boolean = true

        val dialogView = LayoutInflater.from(context).inflate(R.layout.add_new_resident_incident, null)
        val spnFullName: Spinner = dialogView.findViewById(R.id.spnResidentName)
        val spnEscalationType: Spinner = dialogView.findViewById(R.id.spnEscalate)
        val tvEscalationType: TextView = dialogView.findViewById(R.id.tvEscalate)
        val etEscalationType: EditText = dialogView.findViewById(R.id.etEscalateFamily)
        val btnCancel: Button = dialogView.findViewById(R.id.btnResidentCancel)
        val btnSave: Button = dialogView.findViewById(R.id.btnResidentSave)
        val btnClose: ImageView = dialogView.findViewById(R.id.addResidentClose)

        // builder.show() creates and shows the dialog in one call. Every close and save handler
        // dismisses the dialog it returns.
        val builder = android.app.AlertDialog.Builder(context!!)
        builder.setView(dialogView)
        val dialog = builder.show()



        //setting resident name spinner
        val nameList  = incidentsViewModel.residentsList
        spnFullName.adapter = ResidentSpinnerAdapter(requireContext(), nameList)

        //if edit dialog
        if (isEdit) {

            // Finds the lookup row whose enquiryID matches the edited resident's fk_ResidentID. If
            // several match, the last index wins; with no match the name spinner stays on the
            // placeholder.
            var selection: Int? = null

            //checking selected person
            for ((index,list) in incidentsViewModel.residentsList.withIndex()){
                if (list.enquiryID == incidentsViewModel.residentArray[position ?: 0].fk_ResidentID){
                    selection = index
                }
            }

            if (selection != null) {
                spnFullName.setSelection(selection)
                // For a real resident the escalation label and field are shown at once, so the
                // loaded text is visible before the spinner listener runs.
                if (spnFullName.selectedItemPosition != 0) {
                    tvEscalationType.visibility = View.VISIBLE
                    etEscalationType.visibility = View.VISIBLE
                }
            }

            //checking selected escalation type
            if (incidentsViewModel.residentArray[position!!].isEscalateToFamily == null){
                spnEscalationType.setSelection(0)
            }else{
                if (incidentsViewModel.residentArray[position].isEscalateToFamily == 1){
                    spnEscalationType.setSelection(1)
                    etEscalationType.setText(incidentsViewModel.residentArray[position].familyMemberName)
                }else{
                    spnEscalationType.setSelection(2)
                    etEscalationType.setText(incidentsViewModel.residentArray[position].reason)
                }
            }
        }


        btnClose.setOnClickListener {
            dialog.dismiss()
        }
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        spnEscalationType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            // Position 0 hides the label and the field, 1 relabels them for family members and 2
            // relabels them for a reason. After any non-zero choice, flag becomes false. In edit
            // mode, only the first switch to the reason option after the dialog opens or after a
            // return to position 0 clears the field.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 0){
                    flag = true
                    tvEscalationType.visibility = View.GONE
                    etEscalationType.visibility = View.GONE
                }else{
                    if(position == 1){
                        tvEscalationType.visibility = View.VISIBLE
                        etEscalationType.visibility = View.VISIBLE
                        tvEscalationType.text = "Family Members"
                        etEscalationType.hint = "Enter Family Member's Name"
                    }else{
                        tvEscalationType.visibility = View.VISIBLE
                        etEscalationType.visibility = View.VISIBLE
                        tvEscalationType.text = "Reason"
                        etEscalationType.hint = "Enter Reason"
                        if (isEdit){
                            if (flag){
                                etEscalationType.setText("")
                            }

                        }
                    }
                    flag = false
                }
            }
        }
        btnSave.setOnClickListener {
            // The row is read before the placeholder check. At position 0 it is the "Select"
            // entry, and the toast branch runs instead of using it.
            val enquiryResident = incidentsViewModel.residentsList[spnFullName.selectedItemPosition]

            // Both a resident and an escalation choice are required. The text field itself may be
            // left empty.
            if (spnFullName.selectedItemPosition == 0){
               Toast.makeText(context!!, "Please enter all fields", Toast.LENGTH_LONG).show()
            }else{
                if (spnEscalationType.selectedItemPosition == 0){
                    Toast.makeText(context!!, "Please enter all fields", Toast.LENGTH_LONG).show()
                }else{
                    if (isEdit) {
                        // The name sent is first name and last name joined by a space. Only one of
                        // the two texts is kept: the family name when position is 1, the reason
                        // when position is 2. The other is sent as an empty string.
                        incidentsViewModel.editResident(enquiryResident.enquiryID,
                                "${enquiryResident.firstName} ${enquiryResident.lastName}",
                                                                if (spnEscalationType.selectedItemPosition == 1) 1 else 0,
                                                                if (spnEscalationType.selectedItemPosition == 1) etEscalationType.text.toString() else "",
                                if (spnEscalationType.selectedItemPosition == 2) etEscalationType.text.toString() else "",position!!
                                        )
                    } else {
                        incidentsViewModel.addResident(enquiryResident.enquiryID,
                            "${enquiryResident.firstName} ${enquiryResident.lastName}",
                            if (spnEscalationType.selectedItemPosition == 1) 1 else 0,
                            if (spnEscalationType.selectedItemPosition == 1) etEscalationType.text.toString() else "",
                            if (spnEscalationType.selectedItemPosition == 2) etEscalationType.text.toString() else "")
                    }
                    dialog.dismiss()

                }
            }
        }

    }

    /**
     * Shared add/edit dialog for contacts and witnesses. isContact picks contactsArray or
     * witnessContactsArray to prefill from and is passed on so the view model changes the matching
     * list. position is read only in edit mode.
     */
    private fun addContactDialog(isContact: Boolean, isEdit: Boolean, position: Int?) {

        val dialogView = LayoutInflater.from(context!!).inflate(R.layout.add_new_contact_incident, null)
        val etFullName: EditText = dialogView.findViewById(R.id.etContactFullName)
        val etAddress: EditText= dialogView.findViewById(R.id.etContactAddress)
        val etPhNumber: EditText = dialogView.findViewById(R.id.etContactNumber)
        val btnCancel: Button = dialogView.findViewById(R.id.btnContactCancel)
        val btnSave: Button = dialogView.findViewById(R.id.btnContactSave)
        val btnClose: ImageView = dialogView.findViewById(R.id.addContactClose)

        val builder = android.app.AlertDialog.Builder(context!!)
        builder.setView(dialogView)
        val dialog = builder.show()

        if (isEdit) {

            if (isContact) {
                etFullName.setText(incidentsViewModel.contactsArray[position!!].fullName)
                etAddress.setText(incidentsViewModel.contactsArray[position].address)
                etPhNumber.setText(incidentsViewModel.contactsArray[position].contactNumber)
            } else {
                etFullName.setText(incidentsViewModel.witnessContactsArray[position!!].fullName)
                etAddress.setText(incidentsViewModel.witnessContactsArray[position].address)
                etPhNumber.setText(incidentsViewModel.witnessContactsArray[position].contactNumber)
            }
        }

        btnClose.setOnClickListener {
         dialog.dismiss()
        }
        btnCancel.setOnClickListener {
            dialog.dismiss()

        }

        btnSave.setOnClickListener {
            // Full name is the only required field; address and number may be left empty.
            if (etFullName.text.toString().isEmpty()){
                Toast.makeText(context!!, "Please enter full name", Toast.LENGTH_LONG).show()
            }else{

                 // Both branches make the same call and differ only in the isContact value they
                 // pass through.
                 if (isEdit) {
                     if (isContact) {
                         incidentsViewModel.editContact(etFullName.text.toString(),
                             etAddress.text.toString(),
                             etPhNumber.text.toString(),
                             position!!,
                             isContact
                         )
                     } else {
                         incidentsViewModel.editContact(etFullName.text.toString(),
                             etAddress.text.toString(),
                             etPhNumber.text.toString(),
                             position!!,
                             isContact
                         )
                     }
                }else {
                    if (isContact) {
                        incidentsViewModel.addContact(etFullName.text.toString(),
                                                                            etAddress.text.toString(),
                                                                            etPhNumber.text.toString(),
                                                                            isContact
                                                    )

                    } else {
                        incidentsViewModel.addContact(etFullName.text.toString(),
                                                                            etAddress.text.toString(),
                                                                            etPhNumber.text.toString(),
                                                                            isContact
                                                    )
                    }
                }

                dialog.dismiss()
            }
        }

    }

    /**
     * Checks fields in a fixed order and stops at the first gap with a toast: date, hours,
     * minutes, police, location, nature, type, witness answer, witnesses when "Yes", factual
     * terms, treatment answer and place, immediate action, then escalation. With every answer
     * present and a body map saved, it builds and sends the request. Without a body map it asks
     * the user first.
     */
    private fun validateAndSave(publish: Int) {
        // Extract staff names from the MultiAutoCompleteTextView
        val sequence = tvStaffName.text
        // Split once at the start and reused when the staff id string is built after validation.
        val staffNames = sequence.split(",")
        if (TextUtils.isEmpty(tvSelectDate.text.toString().trim())) {
            displayToast(getString(R.string.tvDateOfPerson))
            returnTransition
            return
        } else if (spinner_hours.selectedItemPosition < 1) {
            displayToast(getString(R.string.bothhoursminutes))
            returnTransition
            return
        } else if (spinner_minutes.selectedItemPosition < 1) {
            displayToast(getString(R.string.bothhoursminutes))
            returnTransition
            return
        } else if (rbPoliceNotified.checkedRadioButtonId == -1) {
            displayToast(getString(R.string.policeNotified))
            returnTransition
            return
        } else if (spinnerLocation.selectedItemPosition == 0) {
            displayToast(getString(R.string.locationincident))
            returnTransition
            return
        } else if (spinnerNature.selectedItemPosition == 0) {
            displayToast(getString(R.string.natureincident))
            returnTransition
            return
        } else if (spinnerType.selectedItemPosition == 0) {
            displayToast(getString(R.string.typeincident))
            returnTransition
            return
        } else if (rgWitness.checkedRadioButtonId == -1) {
            displayToast(getString(R.string.witness))
            returnTransition
            return
        } else {
            // The witness answer is read from the checked button's trimmed text, so only a label
            // of exactly "Yes" requires witnesses.
            val radioButtonView: View = view!!.findViewById<RadioButton>(
                rgWitness.checkedRadioButtonId
            )
            val radioButtonText = (radioButtonView as RadioButton).text.toString().trim()
            if (radioButtonText == "Yes") {
                val contactsArray: ArrayList<IncidentContact> =
                    incidentsViewModel.witnessContactsArray
                if (contactsArray.isNullOrEmpty()) {
                    displayToast(getString(R.string.addwitnescontact))
                    returnTransition
                    return
                }
            }
            if (et_describefacturalterms.text.toString().trim().isEmpty()) {
                displayToast(getString(R.string.facturalterms))
                returnTransition
                return
            } else if (spinnerMedicalTreatment.selectedItemPosition == 0) {
                displayToast(getString(R.string.treatment))
                returnTransition
                return
            } else if (spinnerMedicalTreatment.selectedItemPosition == 1) {
                if (rgTreatment.checkedRadioButtonId == -1) {
                    displayToast(getString(R.string.wheretreatment))
                    returnTransition
                    return
                }
            }
            if (TextUtils.isEmpty(
                    et_immediateActionToken.text.toString().trim())) {
                displayToast(getString(R.string.immediateactiontaken))
                returnTransition
                return
            } else if (rgEscalateManager.checkedRadioButtonId == -1) {
                displayToast(getString(R.string.escaletedtoManager))
                returnTransition
                return
            }

            // Without a saved body map the user confirms in a dialog. Its Yes button builds the
            // request in onSaveWithoutBodyMapConfirmed instead of running the code below.
            val bodyMapData = incidentsViewModel.bodyMapModel
            if (bodyMapData == null) {
                showSaveWithoutBodyMapConfirmation(view!!, publish)
                returnTransition
                return
            }

            // Turned off here and turned back on only by the errorMsg observer; on success the
            // activity closes.
            btnSaveAsDraft.isEnabled = false
            val rb_policeNotifiedes: RadioButton =
                view!!.findViewById(rbPoliceNotified.checkedRadioButtonId)
            val rb_witness: RadioButton =
                view!!.findViewById(rgWitness.checkedRadioButtonId)
            // The treatment button is looked up only when the answer is "Yes". Otherwise it stays
            // null, and the treatment id expression reads it only when the answer is not "No".
            var rb_treatment: RadioButton? = null
            if (spinnerMedicalTreatment.selectedItem.toString() == "Yes") {
                rb_treatment = view!!.findViewById(rgTreatment.checkedRadioButtonId)
            }
            val rb_escalateToManager: RadioButton =
                view!!.findViewById(rgEscalateManager.checkedRadioButtonId)
            val staffNamesArray = StringBuilder()
            if (tvStaffName.text.toString().isNotEmpty()) {
                if (staffNames.isNotEmpty() && staffNames.size > 0) {
                    val mList = staffNames.toMutableList()
                    mList.removeAt(staffNames.size - 1)

                    // Each token's trimmed text is matched to a staff userName. A name with no
                    // match is skipped. For example, "Ann,
                    // Bob, " gives tokens "Ann", " Bob" and " ", and only the first two are looked
                    // up.
                    for (item in mList) {
                        val staffData = incidentsViewModel.staffList.find { it.userName == item.trim() } ?: continue
                        if (staffNamesArray.isNotEmpty()) {
                            staffNamesArray.append(",")
                        }
                        staffNamesArray.append(staffData.userID)
                    }
                }
            }

            // Manager names become ids the same way staff names do, after the trailing element is
            // dropped. The split must give more than one element, so text without a trailing
            // comma, such as a single name typed by hand, sends an empty string. For "X, Y, " with
            // ids 4 and 9 the result is "4,9".
            val managerArray = StringBuilder()
            val escalateList = etEscalateManager.text.split(",")
            if (escalateList.isNotEmpty() && escalateList.size > 1) {
                val mList = escalateList.toMutableList()
                mList.removeAt(escalateList.size - 1)

                for ((i, item) in mList.withIndex()) {
                    val managerData = incidentsViewModel.managersList.find { it.managerName == item.trim() }
                    managerArray.append(managerData?.managerid)
                    if (i != mList.size - 1) managerArray.append(",")
                }
            }


            val witnessContacts: ArrayList<IncidentContact> =
                incidentsViewModel.witnessContactsArray
            // Witness contacts not already in the shared contacts list are appended to it.
            if (!witnessContacts.isNullOrEmpty()) {
                // Matching is by reference. Contacts already merged on an earlier attempt are
                // therefore not added twice when save is pressed again after a failure.
                incidentsViewModel.contactsArray.addAll( incidentsViewModel.witnessContactsArray.filter { w -> incidentsViewModel.contactsArray.none { it === w } })
            }


            // Arguments are positional, so their order must match the IncidentRequest constructor.
            // Yes/no answers become 1 or 0 by button or spinner text, list ids come from the
            // selected spinner positions, and the date is converted to year-month-day. The run of
            // empty strings and zeros is passed as fixed values.
            val iCare = IncidentRequest(
                "0",
                preferences.careHomeID.toInt(),
                convertDate(tvSelectDate.text.toString()),
                spinner_hours.selectedItem.toString(),
                spinner_minutes.selectedItem.toString(),
                if (rb_policeNotifiedes.text.toString() == "Yes") 1 else 0,
                staffNamesArray.toString(),
                incidentsViewModel.locationOfIncidentList[spinnerLocation.selectedItemPosition].locationID,
                "0",
                etLocationOther.text.toString(),
                incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID,
                incidentsViewModel.typeOfIncidentList[spinnerType.selectedItemPosition].incidentTypeID,
                etTypeOther.text.toString(),
                if (rb_witness.text.toString() == "Yes") 1 else 0,
                et_describefacturalterms.text.toString().trim(),
                if (spinnerMedicalTreatment.selectedItem.toString() == "Yes") 1 else 0,
                if (spinnerMedicalTreatment.selectedItem.toString() == "No") 0 else incidentsViewModel.treatmentLocationList.filter { it.treatmentLocationType == (rb_treatment as RadioButton).text.toString() }[0].treatmentLocationTypeID,
                etTreatmentOther.text.toString(),
                et_immediateActionToken.text.toString(),
                if (rb_escalateToManager.text.toString() == "Yes") 1 else 0,
                managerArray.toString(),
                "",
                0,
                "",
                0,
                0,
                "",
                "",
                0,
                "",
                "",
                "",
                "",
                etDetails.text.toString(),
                etTypeOther.text.toString(),
                publish,
                preferences.loginUserID.toInt(),
                // a reason is only sent for nature type 2 when a real item is selected
                if (incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID == 2) {
                    if (!spinnerNature.selectedItem.toString().contains("Select")) {
                        incidentsViewModel.reasonForList[view!!.findViewById<AppCompatSpinner>(R.id.spinnerReason).selectedItemPosition].reasonFallId.toString()
                    } else {
                        null
                    }
                } else {
                    null
                },
                preferences.loginUserID.toInt(),
                incidentsViewModel.residentArray,
                incidentsViewModel.contactsArray,
                LogIncidentBodyMapDataModel(
                    BodyMapObservationLogId = 0,
                    Location = bodyMapData?.location,
                    Directions = bodyMapData?.areaOfObs,
                    Handover = bodyMapData?.handover,
                    Healed = bodyMapData?.healed,
                    CreatedDate = getCurrentTimestamp(),
                    UpdatedDate = getCurrentTimestamp(),
                    Createdby = preferences.loginUserID,
                    Updatedby = preferences.loginUserID,
                    BodyMapScreenId = 8,
                    BodyMapScreen = "IncidentLogFallNearMiss",
                    BodyMapPointsData = convertBodyMapToApiModel(bodyMapData?.bodyMapData),
                    NatureOfAccident = incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID.toString(),
                    TypeOfAccident = incidentsViewModel.typeOfIncidentList[spinnerType.selectedItemPosition].incidentTypeID.toString(),
                    ReasonForFall = if (incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID == 2) {
                        // The body map part repeats the nature, type, reason, location, date and
                        // time already given to the request, so both copies must be kept in step.
                        if (!spinnerNature.selectedItem.toString().contains("Select")) {
                            incidentsViewModel.reasonForList[view!!.findViewById<AppCompatSpinner>(R.id.spinnerReason).selectedItemPosition].reasonFallId.toString()
                        } else {
                            null
                        }
                    } else {
                        null
                    },
                    LocationOfFall = incidentsViewModel.locationOfIncidentList[spinnerLocation.selectedItemPosition].locationID.toString(),
                    DateOfFall = convertDate(tvSelectDate.text.toString()),
                    TimeOfFallHour = spinner_hours.selectedItem.toString(),
                    TimeOfFallMinute = spinner_minutes.selectedItem.toString()
                )
            )
            // The outcome comes back through successMessage or errorMsg, both observed in
            // onCreateView.
            incidentsViewModel.SaveIncidentForm(iCare)
        }
    }

    /**
     * The Yes handler receives the staff text as split when this dialog opens. With
     * setCancelable(false), the dialog closes only through its close icon, No or Yes.
     */
    private fun showSaveWithoutBodyMapConfirmation(mainView: View, publish: Int) {

        val builder = AlertDialog.Builder(context!!)
        builder.setCancelable(false)
        val inflater = LayoutInflater.from(context!!)
        val dialog = inflater.inflate(R.layout.dialog_cancel_changes, null, false)
        builder.setView(dialog)

        val alertDialog = builder.create()

        alertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        alertDialog.show()

        val tv_dialog_name = dialog.findViewById<TextView>(R.id.text_dialog_name)
        val img_CancelChangesDialog_close = dialog.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val btnYes = dialog.findViewById<AppCompatButton>(R.id.btnYes)
        val btnNo = dialog.findViewById<AppCompatButton>(R.id.btnNo)
        tv_dialog_name!!.text =
            "Do you wish to save the changes without Bodymap detail ?"

        img_CancelChangesDialog_close!!.setOnClickListener { alertDialog.dismiss() }

        btnNo!!.setOnClickListener { alertDialog.dismiss() }
        val splitList = tvStaffName.text.split(",")
        btnYes!!.setOnClickListener {
            onSaveWithoutBodyMapConfirmed(mainView = mainView, splitList = splitList, exitDialog = alertDialog, viewBodyMapAdd = it, publish = publish)
        }
    }

    /**
     * Builds the same request as validateAndSave for the case with no saved body map. It repeats
     * the same lookups, but passes the LogIncidentBodyMapDataModel arguments by position. Its body
     * map fields are read null-safely from bodyMapModel, and many slots are null.
     */
    private fun onSaveWithoutBodyMapConfirmed(
        mainView: View,
        splitList: List<String>,
        exitDialog: AlertDialog,
        viewBodyMapAdd: View?,
        publish: Int
    ) {
        // Get selected RadioButton from Group1
        val selectedRadioButtonIdPoliceNotified = rbPoliceNotified.checkedRadioButtonId
        // Checked button ids are resolved through mainView, the fragment view passed in from
        // validateAndSave.
        val selectedRadioButtonPoliceNotified = mainView.findViewById<View>(selectedRadioButtonIdPoliceNotified) as RadioButton

        // Get selected RadioButton from Group2
        val selectedRadioButtonIdwitness = this.rgWitness.checkedRadioButtonId
        val selectedRadioButtonwitness = mainView.findViewById<View>(selectedRadioButtonIdwitness) as RadioButton

        // Get selected RadioButton from Group3
        var selectedRadioButtontreatment: View? = null
        if (spinnerMedicalTreatment.selectedItem.toString() == "Yes") {
            val selectedRadioButtonIdtreatment = rgTreatment.checkedRadioButtonId
            selectedRadioButtontreatment = mainView.findViewById(selectedRadioButtonIdtreatment)
        }

        // Get selected RadioButton from Group4
        val selectedRadioButtonIdescalatemanager = rgEscalateManager.checkedRadioButtonId

        val selectedRadioButtonescalatemanager = mainView.findViewById<View>(selectedRadioButtonIdescalatemanager) as RadioButton

        //Staff Involved

        var staffInvolved = StringBuilder()

        // Staff ids are collected after the trailing element is dropped, with a comma before every
        // entry but the last. For "X, Y, " with ids 3 and 7 this gives "3,7".
        if (tvStaffName.text.toString().isNotEmpty())
            if (splitList.isNotEmpty() && splitList.size > 0){
                val editableStaffArray = splitList as ArrayList<String>
                // Drop the trailing entry after the last separator
                editableStaffArray.removeAt(editableStaffArray.size-1)
                editableStaffArray.forEachIndexed { index, manager ->

                    if (index == editableStaffArray.size - 1){
                        val number = incidentsViewModel.staffList.firstOrNull{it.userName == manager.trim()}
                        staffInvolved.append(number?.userID)
                    } else {
                        val number = incidentsViewModel.staffList.firstOrNull{it.userName == manager.trim()}
                        staffInvolved.append(number?.userID).append(",")
                    }
                }
            }

        //Escalate Manager Involved

        var managerInvolved = StringBuilder()

        // As in validateAndSave, the manager text must split into more than one element. Otherwise
        // managerInvolved stays empty.
        if (etEscalateManager.text.split(",").isNotEmpty() && etEscalateManager.text.split(",").size > 0){
            var editableManagerArray = etEscalateManager.text.split(",")
            if(editableManagerArray.size > 1){
                editableManagerArray = editableManagerArray.toMutableList()
                // Drop the trailing entry after the last separator
                editableManagerArray.removeAt(editableManagerArray.size-1)
                editableManagerArray.forEachIndexed { index, manager ->

                    if (index == editableManagerArray.size - 1){
                        val number = incidentsViewModel.managersList.firstOrNull{it.managerName == manager.trim()}
                        managerInvolved.append(number?.managerid)
                    } else {
                        val number = incidentsViewModel.managersList.firstOrNull{it.managerName == manager.trim()}
                        managerInvolved.append(number?.managerid).append(",")
                    }
                }
            }
        }

        //Witness Contacts Updation

        val witnessArray = incidentsViewModel.witnessContactsArray
        // Witness contacts not already in contactsArray are appended to it.
        if (witnessArray.isNotEmpty() && incidentsViewModel.witnessContactsArray.size > 0){
            // Compared by reference, as in validateAndSave, so repeated attempts do not duplicate
            // witnesses that were already merged.
            incidentsViewModel.contactsArray.addAll(incidentsViewModel.witnessContactsArray.filter { w -> incidentsViewModel.contactsArray.none { it === w } })
        }

        val model = IncidentRequest(
            "0",
            preferences.careHomeID.toInt(),
            convertDate(tvSelectDate.text.toString()),
            spinner_hours.selectedItem.toString(),
            spinner_minutes.selectedItem.toString(),
            (if(selectedRadioButtonPoliceNotified.text.toString() == "Yes") {
                1
            } else if(selectedRadioButtonPoliceNotified.text.toString() == "No"){
                0
            } else {
                0
            }),
            staffInvolved.toString(),
            incidentsViewModel.locationOfIncidentList[spinnerLocation.selectedItemPosition].locationID,
            "0",
            etLocationOther.text.toString(),
            incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID,
            incidentsViewModel.typeOfIncidentList[spinnerType.selectedItemPosition].incidentTypeID,
            etTypeOther.text.toString().toString(),
            (if(selectedRadioButtonwitness.text.toString() == "Yes") {
                1
            } else if(selectedRadioButtonwitness.text.toString() == "No"){
                0
            } else {
                0
            }),
            et_describefacturalterms.text.toString().trim(),
            (if(spinnerMedicalTreatment.selectedItem.toString() == "Yes") {
                1
            } else if(spinnerMedicalTreatment.selectedItem.toString() == "No"){
                0
            } else {
                0
            }),
            (if(spinnerMedicalTreatment.selectedItem.toString() == "No") {
                0
            } else {
                // Validation has already ruled out "Select", so this branch runs for "Yes". The
                // checked button's text then picks the first matching treatment location id.
                incidentsViewModel.treatmentLocationList.filter { it.treatmentLocationType == (selectedRadioButtontreatment!! as RadioButton).text.toString() }[0].treatmentLocationTypeID
            }),
            etTreatmentOther.text.toString(),
            et_immediateActionToken.text.toString(),
            (if(selectedRadioButtonescalatemanager.text.toString() == "Yes") {
                1
            } else if(selectedRadioButtonescalatemanager.text.toString() == "No"){
                0
            } else {
                0
            }),
            managerInvolved.toString(),
            "",
            0,
            "",
            0,
            0,
            "",
            "",
            0,
            "",
            "",
            "",
            "",
            etDetails.text.toString(),
            etTypeOther.text.toString(),
            publish,
            preferences.loginUserID.toInt(),
            (
                    if(incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID == 2) {
                        // The reason id is sent only for nature type 2, and only while the nature
                        // label contains no "Select". The reason spinner is found again by id
                        // through requireView.
                        if(!spinnerNature.selectedItem.toString().contains("Select"))
                            incidentsViewModel.reasonForList[requireView().findViewById<AppCompatSpinner>(R.id.spinnerReason).selectedItemPosition].reasonFallId.toString()
                        else null }
                    else null),
            preferences.loginUserID.toInt(),
            incidentsViewModel.residentArray,
            incidentsViewModel.contactsArray,
            LogIncidentBodyMapDataModel(
                0,
                incidentsViewModel.bodyMapModel?.location,
                null,
                null,
                null,
                null,
                incidentsViewModel.bodyMapModel?.handover,
                incidentsViewModel.bodyMapModel?.healed,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                getCurrentTimestamp(),
                getCurrentTimestamp(),
                preferences.loginUserID,
                preferences.loginUserID,
                8,
                "IncidentLogFallNearMiss",
                null,
                convertBodyMapToApiModel(incidentsViewModel.bodyMapModel?.bodyMapData),
                incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID.toString(),
                incidentsViewModel.typeOfIncidentList[spinnerType.selectedItemPosition].incidentTypeID.toString(),
                (
                        if(incidentsViewModel.natureOfIncidentTypeList[spinnerNature.selectedItemPosition].natureTypeID == 2) {
                            if(!spinnerNature.selectedItem.toString().contains("Select"))
                                incidentsViewModel.reasonForList[requireView().findViewById<AppCompatSpinner>(R.id.spinnerReason).selectedItemPosition].reasonFallId.toString()
                            else null }
                        else null),
                incidentsViewModel.locationOfIncidentList[spinnerLocation.selectedItemPosition].locationID.toString(),
                convertDate(tvSelectDate.text.toString()),
                spinner_hours.selectedItem.toString(),
                spinner_minutes.selectedItem.toString()
            )
        )

        //Save Incident
        exitDialog.dismiss()
        // The dialog closes first and the save starts after. Its result arrives through the same
        // observers as a normal save.
        incidentsViewModel.SaveIncidentForm(model)
    }

    /**
     * Binds every lateinit view once per created view and attaches the listeners that only switch
     * visibility or adjust other spinners.
     */
    private fun viewsInitialization(view: View) {
        tvPartDetails = view.findViewById(R.id.tvPartDetails)
        tvSelectDate = view.findViewById(R.id.tvSelectDate)
        etDetails = view.findViewById(R.id.etDetails)
        etLocationOther = view.findViewById(R.id.etLocationOther)
        spinnerLocation = view.findViewById(R.id.spinnerLocation)
        spinnerNature = view.findViewById(R.id.spinnerNature)
        spinnerType = view.findViewById(R.id.spinnerType)
        reasonFallType = view.findViewById(R.id.spinnerReason)
        etTypeOther = view.findViewById(R.id.etTypeOther)
        llExpandInjury = view.findViewById(R.id.llExpandInjury)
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

        // The reporter header is filled from preferences and from the device clock at the moment
        // the view is built, formatted as dd/MM/yyyy and HH:mm in the English locale.
        tvNameOfPerson.text = preferences.loginUserName
        tvDesignationOfPerson.text = preferences.userDesignation
        tvDateOfPerson.text = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date())
        tvTimeOfPerson.text = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date())

        // Every touch on the scroll view is passed to onTouchInput. Its Boolean result is returned as
        // the listener's result, which decides whether the touch is consumed.
        svLogIncident.setOnTouchListener { v, event -> onTouchInput(this, v, event) }
        spinnerLocation.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Any location label containing "Other" shows etDetails. Every selection change,
                // including the first one reported after the adapter is set, empties that field.
                if (spinnerLocation.selectedItem.toString().contains("Other")) {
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
                // Same pattern for incident type with etTypeOther, whose text is later placed in
                // two separate request fields.
                if (spinnerType.selectedItem.toString().contains("Other")) {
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
                // Until a saved log has been loaded, moving the hour to any real value sets the
                // minutes to index 1, and moving it back to index 0 resets the minutes to 0. For
                // example, picking the hour at index 3 sets the minutes to index 1.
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

    private fun displayToast(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Turns the day/month/year text from onDateSet or a loaded log into year-month-day by
     * reversing the three slash-separated parts, so DD/MM/YYYY becomes YYYY-MM-DD. Null or empty
     * input gives an empty string.
     */
    private fun convertDate(date: String?) = if (!date.isNullOrEmpty()){
        val dateSplit = date.split("/")
        dateSplit[2] + "-" + dateSplit[1] + "-" + dateSplit[0]
    } else ""

    // Contact and Resident Interface

    override fun onContactEdit(position: Int, isContact: Boolean) {
        // Both contact callbacks go through one confirmation dialog. isEdit decides whether Yes
        // opens the edit dialog or deletes the entry.
        showConfirmation(true, isContact, position)
    }

    override fun onContactDelete(position: Int, isContact: Boolean) {
        showConfirmation(false, isContact, position)
    }

    /**
     * Every confirmation in this class uses the same dialog_cancel_changes layout; only the title
     * text and the Yes action differ.
     */
    @SuppressLint("InflateParams")
    private fun showConfirmation(isEdit: Boolean, isContact: Boolean, position: Int) {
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

        if (isEdit) title.text = getString(R.string.contactConfirmation, "edit")
        else title.text = getString(R.string.contactConfirmation, "delete")

        img_close_bill.setOnClickListener { dialog.dismiss() }
        noBtn.setOnClickListener { dialog.dismiss() }
        yesBtn.setOnClickListener {
            // Yes passes the position on unchanged, either to addContactDialog for editing or to
            // deleteContact together with the list flag.
            if (isEdit) addContactDialog(isContact, true, position)
            else incidentsViewModel.deleteContact(position, isContact)
            dialog.dismiss()
        }
    }

    /**
     * Resident counterpart of showConfirmation. Yes opens addResidentDialog in edit mode or asks
     * the view model to delete the resident at that position.
     */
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
            if (isEdit) addResidentDialog(true, position)
            else incidentsViewModel.deleteResident(position)
            dialog.dismiss()
        }
    }

    // Body Map

    @SuppressLint("SetTextI18n", "InflateParams")
    private fun showBodyMapDialog() {
        // Opens the body map dialog, keeps it in bodyMapDialog for onActivityResult and prefills
        // it from a saved bodyMapModel. The points themselves are edited in
        // BodyMapWebViewActivity, started from the body icon.
        val builder = AlertDialog.Builder(context!!).also { it.setCancelable(false) }
        val view = LayoutInflater.from(context!!).inflate(
            R.layout.body_map_log_incident, null, false)
        builder.setView(view)
        val dialog = builder.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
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
            // Copying the saved points into the working bodyMapDataModel lets the user press save
            // without reopening the web view and still keep the earlier points.
            val bodyMapModel = incidentsViewModel.bodyMapModel!!
            incidentsViewModel.bodyMapDataModel = bodyMapModel.bodyMapData
            // Location text is built from distinct values joined by commas, with underscores
            // turned into spaces and digits removed. ["left_arm1", "left_arm1", "chest2"] gives
            // "left arm,chest". "left_arm1" and "left_arm2" both survive de-duplication and become
            // "left arm,left arm".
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
            // A resident is required because the gender extra is derived from the first entry in
            // residentArray.
            if (incidentsViewModel.residentArray.isEmpty()) {
                Toast.makeText(requireContext(), "Please select resident first", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // Unknown resident maps to 0; a found resident whose gender is not 1 maps to 1
            val checkGender = incidentsViewModel.residentsList.find {
                it.enquiryID == incidentsViewModel.residentArray.first().fk_ResidentID
            }?.let { it.genderId != 1 } ?: false
            if (checkInternet(context!!)) {
                val intent = Intent(context, BodyMapWebViewActivity::class.java)
                // Existing points are sent as JSON under bodyMapIntent, so the web view starts
                // from them. The gender value and the fixed string under bodyMapColorIntent are
                // sent every time.
                if (incidentsViewModel.bodyMapDataModel != null) {
                    val gson = Gson()
                    Log.d("Experiment", gson.toJson(incidentsViewModel.bodyMapDataModel))
                    intent.putExtra("bodyMapIntent", gson.toJson(incidentsViewModel.bodyMapDataModel))
                }
                intent.putExtra("bodyMapGenderIntent", if (checkGender) 1 else 0)
                intent.putExtra("bodyMapColorIntent", "37388D")
                // Request code 300 is the value onActivityResult checks before it reads the
                // returned points.
                startActivityForResult(intent, 300)
            } else {
                Toast.makeText(context, "Please connect to a network", Toast.LENGTH_LONG).show()
            }
        }

        // on click listeners
        closeDialog.setOnClickListener { showExitBodyMapConfirmation(dialog) }
        // Closing asks for confirmation and discards unsaved points. Saving requires that points
        // exist.
        saveBtn.setOnClickListener { onBodyMapSaved(areaObs, handover, healed, dialog, it) }
    }

    /**
     * Turns the working points into bodyMapModel with the summary text, the observation details
     * and the two check boxes, then clears the working copy and the dialog reference. Without
     * points it only shows a toast and the dialog stays open.
     */
    @SuppressLint("SetTextI18n")
    private fun onBodyMapSaved(areaObsDetails:EditText,
                               handOver: CheckBox,
                               healed: CheckBox,
                               bodyDialog:AlertDialog,
                               view: View){

        if (incidentsViewModel.bodyMapDataModel!=null) {

            incidentsViewModel.bodyMapModel =
                LogIncidentBodyMapData(
                    incidentsViewModel.bodyMapDataModel?.location?.toSet()?.toList()
                        ?.joinToString(",")
                        ?.replace("_", " ")?.replace(
                            "\\d+".toRegex(),
                            ""
                        ),
                    areaObsDetails.text.toString(),
                    handOver.isChecked,
                    healed.isChecked,
                    incidentsViewModel.bodyMapDataModel
                )
            bodyMapDialog=null
            incidentsViewModel.bodyMapDataModel=null
            bodyDialog.dismiss()
        }else{
            Toast.makeText(context, "Please add points to the body map", Toast.LENGTH_LONG).show()
        }
    }


    /**
     * The position from the resident adapter goes straight to the view model, and the fetched
     * images arrive in onImagesLoaded.
     */
    private fun showImageListBottomSheet(position:Int){
        incidentsViewModel.fetchShiftObservationImagesById(position)
    }

    /**
     * Resident edit and delete requests from the adapter both go through the resident confirmation
     * dialog first.
     */
    override fun onResidentEdit(position: Int) {
        showResidentEditConfirmation(true, position)
    }

    override fun onResidentDelete(position: Int) {
        showResidentEditConfirmation(false, position)
    }

    override fun onRequestImage(position: Int) {
        showImageListBottomSheet(position)
    }


    /**
     * Yes closes the activity without setting a result, unlike a successful save, which sets
     * RESULT_OK first.
     */
    private fun showExitIncidentsConfirmation(){
        val dialogBuilder = AlertDialog.Builder(context!!).setCancelable(false)
        val inflater = LayoutInflater.from(context!!)
        val dialogView = inflater.inflate(R.layout.dialog_cancel_changes, null, false)
        dialogBuilder.setView(dialogView)
        val editDialog = dialogBuilder.create()
        editDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        editDialog.show()
        val tvDialogTitle:TextView = dialogView.findViewById(R.id.text_dialog_name)
        val closeDialogIcon: ImageView = dialogView.findViewById(R.id.img_CancelChangesDialog_close)
        val saveButton: AppCompatButton = dialogView.findViewById(R.id.btnYes)
        val cancelButton: AppCompatButton = dialogView.findViewById(R.id.btnNo)
        tvDialogTitle.text = getString(R.string.exitConfirmation)

        closeDialogIcon.setOnClickListener {
            editDialog.dismiss()
        }
        cancelButton.setOnClickListener {
            editDialog.dismiss()
        }

        saveButton.setOnClickListener {
            editDialog.dismiss()
            requireActivity().finish()
        }
    }

    /**
     * Discarding clears the working points and the dialog reference but keeps any bodyMapModel
     * saved earlier.
     */
    private fun showExitBodyMapConfirmation(bodyDialog:AlertDialog){
        val dialogBuilder = AlertDialog.Builder(context!!).setCancelable(false)
        val inflater = LayoutInflater.from(context!!)
        val dialogView = inflater.inflate(R.layout.dialog_cancel_changes, null, false)
        dialogBuilder.setView(dialogView)
        val editDialog = dialogBuilder.create()
        editDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        editDialog.show()
        val tvDialogTitle:TextView = dialogView.findViewById(R.id.text_dialog_name)
        val closeDialogIcon: ImageView = dialogView.findViewById(R.id.img_CancelChangesDialog_close)
        val saveButton: AppCompatButton = dialogView.findViewById(R.id.btnYes)
        val cancelButton: AppCompatButton = dialogView.findViewById(R.id.btnNo)
        tvDialogTitle.text = "Do you want exit without saving?"

        closeDialogIcon.setOnClickListener {
            editDialog.dismiss()
        }
        cancelButton.setOnClickListener {
            editDialog.dismiss()
        }

        saveButton.setOnClickListener {
            bodyMapDialog=null
            incidentsViewModel.bodyMapDataModel=null
            editDialog.dismiss()
            bodyDialog.dismiss()

        }

    }

    /**
     * Accepts only request 300 with result code 301. The returned string is unescaped and parsed
     * by Gson into the working bodyMapDataModel, and the open dialog's location field is refreshed
     * in the same summary format. Null or empty data changes nothing.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("ActivityResult","$requestCode")
        Log.d("ActivityResult","$resultCode")
        if (requestCode==300 && resultCode==301){
         val requestData:String? = data?.getStringExtra("bodymapdata")
             if (requestData!=null) {
                 Log.d("ActivityResult", requestData)
             }
             if (requestData!=null && requestData.isNotEmpty()) {
                 val gson = Gson()
                 // Strip the surrounding quotes before parsing the JSON payload
                 val json = removeQuotesAndUnescape(requestData.drop(1).dropLast(1))
                 incidentsViewModel.bodyMapDataModel =
                     gson.fromJson(json, BodyMapDataModel::class.java)
                 bodyMapDialog?.findViewById<EditText>(R.id.bodyMapData)
                     ?.setText(incidentsViewModel.bodyMapDataModel?.location?.toSet()?.toList()?. joinToString(",")?.replace("_"," ")?.replace("\\d+".toRegex(), ""))
             }
         }
    }

    @SuppressLint("ClickableViewAccessibility")
    companion object {
        /**
         * Takes no arguments; the fragment gets its data from the shared view model.
         */
        @JvmStatic
        fun newInstance() = LogIncidentFragment()

        // Hides the soft keyboard while the user is scrolling
        private fun onTouchInput(context: LogIncidentFragment, view: View, event: MotionEvent?): Boolean {
            if (event != null) {
                if (event.action == MotionEvent.ACTION_MOVE) {
                    // The keyboard is hidden only during ACTION_MOVE, and only while the input
                    // method is accepting text.
                    val imm = context.context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isAcceptingText()) {
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
            return false
        }
    }
}
