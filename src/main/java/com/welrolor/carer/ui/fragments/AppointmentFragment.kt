/*
 * Builds a form for creating or editing a diary appointment for a resident. The form holds date,
 * start and end time, location, type and several three-way choices, and it posts the result
 * through a HomeDiaryViewModel shared with the host activity. onCreateView first observes
 * residents, an existing appointment, professional support data and lookups from that view model.
 * It then finds the views in initView and wires spinner listeners that keep the nullable fields in
 * step with the screen. Those fields, not the widgets, are read when saving: validateAndContinue
 * checks them, showSaveDialog turns them into a HomeDiaryAppointmentRequest, and back or cancel
 * asks before finishing the activity.
 */
package com.welrolor.carer.ui.fragments

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.AppointmentTypeList
import com.welrolor.carer.model.DiaryLookupResponse
import com.welrolor.carer.model.HomeDiaryAppointmentRequest
import com.welrolor.carer.model.ProfessionalSupportData
import com.welrolor.carer.model.ResidentsModel
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.BasicSpinnerAdapter
import com.welrolor.carer.ui.adapter.CarePlanRecyclerAdapter
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel
import com.welrolor.carer.utils.ConvertDateTime1
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.checkMonth
import dagger.android.support.DaggerFragment
import java.util.Calendar
import javax.inject.Inject

class AppointmentFragment : DaggerFragment() {


    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Obtained through the activity's ViewModelProvider, so it is the same instance the rest of
     * the activity uses, and loads started there reach the observers here.
     */
    private lateinit var homeDiaryViewModel: HomeDiaryViewModel

    /**
     * Kept so a resident spinner position can be turned back into an enquiryID, and so a loaded
     * appointment's resident can be found by position.
     */
    private var residentsResponse: List<ResidentsModel>? = null
    private var residentId: String? = null
    /**
     * Set only from a loaded appointment's fKUserID. When non-null, the save keeps it as CreatedBy
     * and sends the login user as ModifiedBy; null means the form was not filled from an existing
     * record.
     */
    private var createdByUserId:Int? = null
    /**
     * Null unless an existing appointment was loaded; when set, its string form is sent as
     * ExternalAppointmentID.
     */
    private var externalAppointmentId: Int? = null
    /**
     * Can be set from a loaded appointment before the lookups arrive; the lookups observer then
     * uses it to select the matching row.
     */
    private var appointmentTypeId: Int? = null
    /**
     * Holds the lookup data after a "Select" entry has been prepended to its type list, so spinner
     * positions index that list directly.
     */
    private var homeDiaryLookupsRes: DiaryLookupResponse? = null
    private lateinit var appointmentForSpinner:AppCompatSpinner
    private lateinit var appointmentDate:TextView
    private lateinit var startHourSpinner: AppCompatSpinner
    private lateinit var startMinSpinner: AppCompatSpinner
    private lateinit var endHourSpinner: AppCompatSpinner
    private lateinit var endMinSpinner: AppCompatSpinner
    private lateinit var location: TextView
    private lateinit var lltv_location:TextInputLayout
    private lateinit var appointmentType:AppCompatSpinner
    private lateinit var transportationR:AppCompatSpinner

    private lateinit var resOrStaffSpinner:AppCompatSpinner

    private lateinit var transportationDetailsll: LinearLayout
    private lateinit var transportationDetails: EditText
    private lateinit var etDetails: EditText
    /**
     * Three states: null while the spinner is on position 0, 1 for position 1, and 0 for any later
     * position. It is saved as IsTransportationRequired with the value "true", "false" or null.
     */
    private var transportationBookedId:Int? = null

    private lateinit var escortR:AppCompatSpinner
    private lateinit var escortNamell:LinearLayout
    private lateinit var escortName: TextView
    /**
     * Same three-state scheme as transportationBookedId; sent as IsEscortRequired.
     */
    private var escortRequiredId:Int? = null
    private lateinit var lltv_escortName:TextInputLayout


    private lateinit var familyR:AppCompatSpinner
    /**
     * Same three-state scheme; sent as IsFamilyMeeting.
     */
    private var familyRequiredId:Int? = null

    private lateinit var carePlanNote: EditText
    private lateinit var carePlanRecycler: RecyclerView
    /**
     * A copy of the selected resident's professional support list; only the first entry's
     * externalAppointmentsType is shown.
     */
    private var professionalSupportData: ArrayList<ProfessionalSupportData>? = null
    private lateinit var carePlanAdapter: CarePlanRecyclerAdapter

    private lateinit var transportBook:AppCompatSpinner
    /**
     * Same three-state scheme; this one is sent as IsTransportationBooked.
     */
    private var transportRequiredId:Int? = null




    private lateinit var btnSaveAsDraft: Button
    private lateinit var btnCancel: Button
    /**
     * Chosen time parts as numbers; null means the matching spinner is on its placeholder position
     * 0. The listeners clear the end values whenever they would fall at or before the start.
     */
    private var startHour:Int? = null
    private var startMin:Int? = null
    private var endHour:Int? = null
    private var endMin:Int? = null
    private var modifiedByUserId: String =""




    /**
     * Registers the observers first, then finds the views and attaches listeners. LiveData
     * delivers only once viewLifecycleOwner is started, which happens after this method returns,
     * so the observers can use the lateinit views that initView assigns further down.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_appointment, container, false)
        homeDiaryViewModel = ViewModelProvider(activity!!, viewModelFactory)[HomeDiaryViewModel::class.java]

        // Fills the resident spinner with "first last" names in list order, so a spinner position
        // equals an index into residentsResponse.
        homeDiaryViewModel.residentsResponse.observe(viewLifecycleOwner, { it ->
            if (it != null) {
                residentsResponse = it
                val enquiryNames = it.map {
                    it.firstName + " " + it.lastName
                }.toMutableList()

                val adapterSpinnerService = BasicSpinnerAdapter(
                    context!!,
                    enquiryNames
                )
                resOrStaffSpinner.adapter = adapterSpinnerService
                // The first resident is taken as the default, and its professional data is
                // requested straight away. An empty list leaves the default unset.
                if (it.isNotEmpty()) {
                    residentId = it[0].enquiryID
                    homeDiaryViewModel.getProfessionalData(residentId!!)
                }
            }
        })

        // Prefills the form from a loaded appointment, using only the first entry of data. Times
        // are split on ':', so "14:30" gives startHour 14 and startMin 30. The spinners are then
        // moved to value + 1 (positions 15 and 31), since position 0 of each time spinner is a
        // placeholder.
        homeDiaryViewModel.externalAppointmentResponse.observe(viewLifecycleOwner, {
            if (it != null) {
                val data = it.data[0]
                residentId = data.fKResidentID.toString()
                // indexOfFirst gives -1 when the resident is not in the list, so the spinner moves
                // only on a match; residentId is set either way.
                residentsResponse?.indexOfFirst { r -> r.enquiryID == residentId }?.let { pos ->
                    if (pos >= 0) resOrStaffSpinner.setSelection(pos)
                }
                homeDiaryViewModel.getProfessionalData(residentId!!)
                appointmentDate.text =
                    ConvertDateTime1(data.appointmentDate, "dd/MM/yyyy")
                val stime = data.appointmentStartTime?.split(":")
                startHour = stime?.get(0)?.toInt()
                startHourSpinner.setSelection(startHour!!+1)
                val stime1 = data.appointmentStartTime?.split(":")
                startMin = stime1?.get(1)?.toInt()
                startMinSpinner.setSelection(startMin!!+1)
                // End time is optional; without it, the end spinners keep the disabled state set
                // in initView.
                if(data.appointmentEndTime!=null) {
                    endHourSpinner.isEnabled = true
                    endMinSpinner.isEnabled = true
                    val etime = data.appointmentEndTime?.split(":")
                    endHour = etime?.get(0)?.toInt()
                    endHourSpinner.setSelection(endHour!!+1)
                    val etime1 = data.appointmentEndTime?.split(":")
                    endMin = etime1?.get(1)?.toInt()
                    endMinSpinner.setSelection(endMin!!+1)
                }

                location.text = checkIfNotNull(data.location)
                // Only stores the id here; the lookups observer selects the matching type row when
                // the list arrives.
                if (data.fKAppointmentTypeID1 != null) {
                    appointmentTypeId = data.fKAppointmentTypeID1 as Int
                }
                // Each three-way choice is restored only when true: its id becomes 1 and spinner
                // position 1 is selected. Otherwise the field and spinner keep their current
                // state.
                if (data.isTransportationRequired == true) {
                    transportationBookedId = 1
                    transportationR.setSelection(1)
                    transportationDetails.setText(checkIfNotNull(data.transportationDetails))
                    transportationDetailsll.visibility = View.VISIBLE
                }
                if (data.isEscortRequired == true) {
                    escortRequiredId = 1
                    escortR.setSelection(1)
                    escortNamell.visibility = View.VISIBLE
                   escortName.text  = checkIfNotNull(data.escortName)
                }
                if (data.isFamilyMeeting == true) {
                    familyRequiredId = 1
                    familyR.setSelection(1)
                }
                if (data.isTransportationBooked == true) {
                    transportRequiredId = 1
                    transportBook.setSelection(1)
                }

                // etDetails is filled only when checkIfNotNull gives a non-empty string, so an
                // empty note leaves the field as it was.
                if (checkIfNotNull(data.note).isNotEmpty())
                    etDetails.setText(data.note)

                // These two ids make the later save send the original creator and this record's
                // ExternalAppointmentID.
                if(data.fKUserID!=null)
                    createdByUserId = data.fKUserID as Int

                if(data.externalAppointmentID!=null)
                    externalAppointmentId = data.externalAppointmentID as Int

            }
        })


        // Shows the first support entry's externalAppointmentsType as a list split on commas, so
        // "x,y" gives two rows. A null or empty list, or an empty type string, shows carePlanNote
        // instead.
        homeDiaryViewModel.professionalDataModel.observe(viewLifecycleOwner, { it ->
            if (it != null) {
                professionalSupportData?.clear()
                // ArrayList(list) makes a copy, so clearing it on the next update does not touch
                // the list inside the previous response.
                professionalSupportData = it.data?.professionalSupportData?.let { list -> ArrayList(list) }
                if(professionalSupportData.isNullOrEmpty()) {
                    carePlanNote.visibility = View.VISIBLE
                    carePlanRecycler.visibility = View.GONE
                }
                else{
                    var shortDetailsSplitted: List<String>? = null
                    if(professionalSupportData?.first()?.externalAppointmentsType?.isNotEmpty() == true) {
                        carePlanNote.visibility = View.GONE
                        shortDetailsSplitted =  professionalSupportData?.first()?.externalAppointmentsType?.split(",")
                        if(!shortDetailsSplitted.isNullOrEmpty()) {
                            carePlanAdapter = CarePlanRecyclerAdapter(context!!, shortDetailsSplitted)
                            carePlanRecycler.layoutManager = LinearLayoutManager(context)
                            carePlanRecycler.adapter = carePlanAdapter
                            carePlanNote.visibility = View.GONE
                            carePlanRecycler.visibility = View.VISIBLE
                        } else {
                            carePlanNote.visibility = View.VISIBLE
                            carePlanRecycler.visibility = View.GONE
                        }
                    } else {
                        carePlanNote.visibility = View.VISIBLE
                        carePlanRecycler.visibility = View.GONE
                    }
                }
            }
        })

        homeDiaryViewModel.homeDiaryLookupsRes.observe(viewLifecycleOwner) {
            if (it != null) {
                homeDiaryLookupsRes = it
                // A "Select" entry with id -1 is inserted at index 0 so spinner positions line up
                // with list indices. The appointment type listener reads get(p2) directly and
                // relies on this alignment. The entry is inserted only once per list.
                if (homeDiaryLookupsRes?.data?.appointmentTypeList?.firstOrNull()?.appointmentTypeId != -1)
                    homeDiaryLookupsRes?.data?.appointmentTypeList?.add(0,AppointmentTypeList(-1,"Select"))
                // The !! on each description means every type entry must have one. The adapter
                // gets the labels in list order, with "Select" first.
                val appointmentTypes = homeDiaryLookupsRes?.data?.appointmentTypeList!!.map{
                    it.appointmentTypeDesc!!
                }.toMutableList()

                val adapterSpinnerService = BasicSpinnerAdapter(
                    context!!,
                    appointmentTypes
                )
                appointmentType.adapter = adapterSpinnerService
                // Applies a type id that came from a loaded appointment before the lookups did,
                // selecting the row whose id matches exactly.
                if(appointmentTypeId!=null) {
                    homeDiaryLookupsRes?.data?.appointmentTypeList?.forEachIndexed { index, proCat ->
                        if (proCat.appointmentTypeId == appointmentTypeId) {
                            appointmentType.setSelection(index)
                            return@forEachIndexed
                        }
                    }
                }
            }
        }
        initView(view)


        // A spinner reports its initial selection to its listener, so this also runs for position
        // 0 once the adapter is set. Each pick replaces residentId and reloads professional data
        // for that resident.
        resOrStaffSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                residentId = residentsResponse!!.get(p2).enquiryID
                homeDiaryViewModel.getProfessionalData(residentId!!)
            }
        }

        // Opens a date picker seeded with today. DatePicker months are zero-based, hence the + 1.
        // Days under 10 get a leading zero, so day 5 becomes "05", and the month part goes through
        // checkMonth.
        appointmentDate.setOnClickListener {
            val cal = Calendar.getInstance()
            val date =
                    DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                        if (dayOfMonth < 10) {
                            val month = monthOfYear + 1
                            appointmentDate.text = "0"+dayOfMonth.toString() + "/" + checkMonth(month) + "/" + year
                        } else {
                            val month = monthOfYear + 1
                            appointmentDate.text = "$dayOfMonth/${checkMonth(month)}/$year"
                        }

                    }

            val datePicker = DatePickerDialog(requireContext(), date, cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
            )

            // Days before today cannot be picked, and the upper limit is one hundred years from
            // now.
            datePicker.datePicker.minDate = System.currentTimeMillis()

            val c1 = Calendar.getInstance()
            c1.add(Calendar.YEAR, 100)
            datePicker.datePicker.maxDate = c1.timeInMillis
            datePicker.show()
        }

        // Start hour picks drive the end spinners. Position 0 clears the whole end time and
        // disables both end spinners. A real hour either fills in a default start minute or
        // rechecks an existing end time against the new start.
        startHourSpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 >= 1) {
                    val strings = resources.getStringArray(R.array.hours)
                    startHour = strings[p2].toInt()
                    // With no start minute yet, the first real minute entry is taken and position
                    // 1 selected. That selection runs the start minute listener, which enables the
                    // end hour spinner because no end time is set.
                    if (startMin == null) {
                        startMin = resources.getStringArray(R.array.minutes)[1].toInt()
                        startMinSpinner.setSelection(1)
                    } else {
                        if(endHour!=null || endMin!=null) {
                            if(endHour!=null) {
                                // An end hour before the new start clears the whole end time and
                                // leaves only the end hour spinner enabled; for example, start 14
                                // with end 11.
                                if (endHour!! < startHour!!) {
                                    endHour = null
                                    endMin = null
                                    endHourSpinner.setSelection(0)
                                    endHourSpinner.isEnabled = true
                                    endMinSpinner.setSelection(0)
                                    endMinSpinner.isEnabled = false
                                    Toast.makeText(context!!, "Please enter a valid date", Toast.LENGTH_LONG)
                                            .show()
                                    return
                                }
                            }

                            if(endHour!=null && endMin!=null) {
                                // In the same hour, an end minute at or before the start minute is
                                // cleared while the end hour is kept. For example, start 10:30
                                // clears an end of 10:15 or 10:30.
                                if (endHour == startHour) {
                                    if (endMin!! <= startMin!!) {
                                        endMin = null
                                        endMinSpinner.setSelection(0)
                                        Toast.makeText(
                                            context!!,
                                            "Please enter a valid date",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                            }
                        } else {
                            endHourSpinner.isEnabled = true
                        }
                    }
                } else {
                    endHour = null
                    endMin = null
                    startHour = null
                    endHourSpinner.setSelection(0)
                    endHourSpinner.isEnabled = false
                    endMinSpinner.setSelection(0)
                    endMinSpinner.isEnabled = false

                }
            }

        }

        // Works like the start hour listener but shows no toasts. End checks run only once a start
        // hour exists; with no end time yet, this is the step that enables the end hour spinner.
        startMinSpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 >= 1) {
                    val strings = resources.getStringArray(R.array.minutes)
                    startMin = strings[p2].toInt()
                    if (startHour != null) {
                        if(endHour!=null || endMin!=null) {
                            if(endHour!=null) {
                                if (endHour!! < startHour!!) {
                                    endHour = null
                                    endMin = null
                                    endHourSpinner.setSelection(0)
                                    endHourSpinner.isEnabled = true
                                    endMinSpinner.setSelection(0)
                                    endMinSpinner.isEnabled = false
                                    return
                                }
                            }
                            if(endHour!=null && endMin!=null) {
                                if (endHour == startHour) {
                                    if (endMin!! <= startMin!!) {
                                        endMin = null
                                        endMinSpinner.setSelection(0)
                                    }
                                }
                            }
                        } else {
                            endHourSpinner.isEnabled = true
                        }
                    }
                } else {
                    // Position 0 clears startMin and the whole end time and disables both end
                    // spinners; startHour is kept.
                    endHour = null
                    endMin = null
                    startMin = null
                    endHourSpinner.setSelection(0)
                    endHourSpinner.isEnabled = false
                    endMinSpinner.setSelection(0)
                    endMinSpinner.isEnabled = false
                }
            }

        }

        // Sets endHour from the hours array and compares it with the start hour. An earlier hour
        // is rejected. An equal hour requires the end minute to be later than the start minute. A
        // later hour accepts any minute and fills in the first one if none is set.
        endHourSpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 >= 1) {
                    val strings = resources.getStringArray(R.array.hours)
                    endHour = strings[p2].toInt()
                    if (endHour!! < startHour!!) {
                        endHour = null
                        endHourSpinner.setSelection(0)
                        endMin = null
                        endMinSpinner.setSelection(0)

                        endMinSpinner.isEnabled = false
                        Toast.makeText(context!!, "Please enter a valid date", Toast.LENGTH_LONG).show()
                    }
                    else if(endHour==startHour) {
                        if (endMin != null && (endMin!! <= startMin!!)) {
                            endMin = null
                            endMinSpinner.setSelection(0)
                            Toast.makeText(context!!, "Please enter a valid date", Toast.LENGTH_LONG).show()
                            return
                        }
                        endMinSpinner.isEnabled = true
                    }

                    else {
                        // When no end minute is set yet, a later end hour defaults it to the first
                        // real minute entry, so the end time is complete without another pick.
                        if (endMin == null) {
                            endMin = resources.getStringArray(R.array.minutes)[1].toInt()
                            endMinSpinner.setSelection(1)
                        }
                        endMinSpinner.isEnabled = true
                    }
                } else {
                    // Position 0 clears the end time and locks the end minute spinner; the end
                    // hour spinner stays usable.
                    endHour = null
                    endMin = null
                    endMinSpinner.isEnabled = false
                    endMinSpinner.setSelection(0)
                }
            }

        }

        // Only a same-hour end time needs checking here, because the end hour listener already
        // rejects earlier hours. With start 10:30 and end hour 10, picking minute 30 clears it
        // again and shows a toast.
        endMinSpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 >= 1) {
                    val strings = resources.getStringArray(R.array.minutes)
                    endMin = strings[p2].toInt()
                    if (startHour == endHour) {
                        if (endMin!! <= startMin!!) {
                            endMin = null
                            endMinSpinner.setSelection(0)
                            Toast.makeText(context!!, "Please enter a valid date", Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    endMin = null
                    endMinSpinner.setSelection(0)
                }
            }
        }

        appointmentType.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            // Position 0 is the inserted "Select" entry, so it stores null; any other position
            // reads the lookup list at the same index.
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 != 0) {
                    appointmentTypeId = homeDiaryLookupsRes?.data?.appointmentTypeList?.get(p2)?.appointmentTypeId
                } else {
                    appointmentTypeId = null
                }
            }
        }

        // Position 1 sets 1 and shows the details row, later positions set 0, and position 0 sets
        // null. The last two also clear and hide transportationDetails, so the saved details are
        // empty for any choice other than position 1.
        transportationR.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(p0: AdapterView<*>?) {
                
            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 > 0) {
                    if (p2 == 1)
                    {
                        transportationBookedId = 1
                        transportationDetailsll.visibility = View.VISIBLE
                    }
                    else
                    {
                        transportationBookedId = 0
                        transportationDetails.text= null
                        transportationDetailsll.visibility = View.GONE
                    }
                } else if(p2 == 0) {
                    transportationBookedId = null
                    transportationDetails.text=null
                    transportationDetailsll.visibility = View.GONE
                }

            }
        }

        // Same three-way mapping as transportationR. Leaving position 1 clears the escort name, so
        // the saved EscortName is empty.
        escortR.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 > 0) {
                    if (p2 == 1)
                    {
                        escortNamell.visibility = View.VISIBLE
                        escortRequiredId = 1
                    }
                    else
                    {
                        escortNamell.visibility = View.GONE
                        escortRequiredId = 0
                        escortName.text=null
                    }
                } else if(p2 == 0) {
                    escortNamell.visibility = View.GONE
                    escortRequiredId = null
                    escortName.text=null
                }
            }
        }

        // Maps position 0 to null, 1 to 1 and later positions to 0, with no other view changes.
        familyR.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 > 0) {
                    if (p2 == 1)
                        familyRequiredId = 1
                        else
                        familyRequiredId = 0
                }   else if(p2 == 0) {
                    familyRequiredId = null
                }
            }
        }

        // Same mapping as familyR, stored in transportRequiredId and sent as
        // IsTransportationBooked.
        transportBook.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 > 0) {
                    if (p2 == 1)
                        transportRequiredId = 1
                    else
                        transportRequiredId = 0
                }   else if(p2 == 0) {
                    transportRequiredId = null
                }
            }
        }

        // The callback is tied to viewLifecycleOwner, so it is removed when this view is
        // destroyed. While it is active, back shows the exit dialog instead of leaving at once.
        requireActivity().onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        showExitConfirmDialog()
                    }
                })

        return view
    }

    /**
     * Must run before any listener is attached in onCreateView, since it assigns every lateinit
     * view. Both end spinners start disabled and are enabled only by the start time listeners or a
     * loaded end time; the appointment-for spinner stays disabled.
     */
    private fun initView(view: View) {
        appointmentForSpinner = view.findViewById(R.id.appointment)
        resOrStaffSpinner = view.findViewById(R.id.stfOrRes_spinner)
        appointmentForSpinner.isEnabled = false
        appointmentDate = view.findViewById(R.id.tvAppointmentDate)

        startHourSpinner = view.findViewById(R.id.spinner_start_hours)
        startMinSpinner = view.findViewById(R.id.spinner_start_minutes)
        endHourSpinner = view.findViewById(R.id.spinner_end_hours)
        endMinSpinner = view.findViewById(R.id.spinner_end_minutes)

        endHourSpinner.isEnabled = false
        endMinSpinner.isEnabled = false



        location = view.findViewById(R.id.location)
        lltv_location = view.findViewById(R.id.lltext_location)
        appointmentType = view.findViewById(R.id.appointmentType_spinner)

        transportationR = view.findViewById(R.id.transportation_spinner)
        transportationDetailsll = view.findViewById(R.id.transportationDetailsll)
        transportationDetails = view.findViewById(R.id.transportationDetails)
        etDetails = view.findViewById(R.id.etDetails)

        escortR= view.findViewById(R.id.escort_spinner)
        escortNamell = view.findViewById(R.id.escort_namell)
        escortName = view.findViewById(R.id.escortnameTV)
        lltv_escortName = view.findViewById(R.id.lltext_escortname)

        familyR=view.findViewById(R.id.family_spinner)

        carePlanNote = view.findViewById(R.id.carePlanDetails)
        carePlanRecycler = view.findViewById(R.id.carePlanRecycler)
        // Both care plan views stay hidden until professional data arrives and its observer picks
        // one.
        carePlanNote.visibility = View.GONE
        carePlanRecycler.visibility = View.GONE

        transportBook=view.findViewById(R.id.transportBooked_spinner)


        btnSaveAsDraft = view.findViewById(R.id.btnSaveAsDraft)
        btnCancel = view.findViewById(R.id.btnCancel)

        btnSaveAsDraft.setOnClickListener {
            validateAndContinue()
        }

        btnCancel.setOnClickListener {
            showExitConfirmDialog()
        }

    }

    /**
     * Checks the date, start time, location and a partly set end time in that order, with a toast
     * for the first failure. An end time is optional, but an end hour without an end minute is
     * rejected. The save dialog opens only when every check passes.
     */
    private fun validateAndContinue() {
        if (appointmentDate.text.isNullOrEmpty()) {
            Toast.makeText(context!!, "Please select appointment date", Toast.LENGTH_LONG).show()
        } else if (startHour == null || startMin == null) {
            Toast.makeText(context!!, "Please select appointment start time", Toast.LENGTH_LONG)
                    .show()
        } else if (TextUtils.isEmpty(location.text.trim())) {
            Toast.makeText(context!!, "Please enter location", Toast.LENGTH_LONG).show()
        } else if (endHour != null && endMin == null) {
            Toast.makeText(context!!, "Please select appointment end time", Toast.LENGTH_LONG)
                    .show()
        }
        else {
            showSaveDialog()
        }
    }

    /**
     * Asks for confirmation and builds and posts the request only on Yes. The dialog is not
     * cancelable and uses a transparent window background, so only the inflated layout shows; No
     * and close just dismiss it.
     */
    private fun showSaveDialog() {
        val alertDialog = AlertDialog.Builder(context!!)
        alertDialog.setCancelable(false)
        val inflater = LayoutInflater.from(context!!)
        val persmissionView = inflater.inflate(R.layout.dialog_cancel_changes, null, false)
        alertDialog.setView(persmissionView)
        val alert11 = alertDialog.create()
        alert11.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert11.show()

        val close = persmissionView.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val textTitle = persmissionView.findViewById<TextView>(R.id.text_dialog_name)

        val btnYes = persmissionView.findViewById<AppCompatButton>(R.id.btnYes)
        val btnNo = persmissionView.findViewById<AppCompatButton>(R.id.btnNo)

        textTitle.text = "Do you wish to save the changes?"

        btnNo.setOnClickListener {
            alert11.dismiss()
        }

        close.setOnClickListener {
            alert11.dismiss()
        }

        btnYes.setOnClickListener {
            alert11.dismiss()
            // For a loaded appointment, the original creator stays as CreatedBy and the current
            // login becomes ModifiedBy. Otherwise the login is CreatedBy and ModifiedBy is null.
            val createdBy = if (createdByUserId != null) {
                createdByUserId.toString()
            } else {
                preferences.loginUserID
            }

            val createdByLoginId = if (createdByUserId != null) {
                 preferences.loginUserID
            } else {
                null
            }

            val externalAppointmentId1:String? = if(externalAppointmentId!=null) {
                externalAppointmentId.toString()
            } else {
                null
            }

           val careHomeID = homeDiaryViewModel.careHomeID

           val userID = preferences.loginUserID
           val appointmentDate1: String = appointmentDate.text.toString()
           val startHours1: String = startHour.toString()
           val startMinutes1: String = startMin.toString()
            // Times are joined from the raw numbers without padding, so hour 9 and minute 5 give
            // "9:5". With no end hour, both the end time and end hours are null; end minutes
            // follow endMin either way.
            val endHours1: String?
            val endMinutes1: String?
            val startTime1: String?
            val endTime1: String?
            if(endHour!=null) {
            endHours1 = endHour.toString()
            endMinutes1 = endMin?.toString()
                startTime1 = startHour.toString() + ":" + startMin.toString()
                endTime1 = endHour.toString() + ":" + endMin.toString()
            } else {
                endHours1 = null
                endMinutes1 = endMin?.toString()
                startTime1 = startHour.toString() + ":" + startMin.toString()
                endTime1 = null
            }
            val location1: String = location.text.toString()

            // Each three-state id becomes "true" for 1, "false" for 0 and null when unset.
            val isTransport: String? = if(transportationBookedId!=null) {
            if (transportationBookedId == 1)
                "true"
            else
                "false"
            } else {
                null
            }

            val transportDetails: String = transportationDetails.text.toString()

            val isEscortRequired: String? = if(escortRequiredId!=null) {
                if (escortRequiredId == 1)
                    "true"
                else
                    "false"
            }
            else {
                null
            }
           val escortDetails: String = escortName.text.toString()

            val isFamilyMeeting: String? = if(familyRequiredId !=null) {
                if (familyRequiredId == 1)
                    "true"
                else
                    "false"
            } else {
                null
            }
            // The note is trimmed, and an empty note is sent as an empty string rather than null.
            val desc: String? = etDetails.text.trim().toString()
            val appointmentTypeIdString: String? = if (appointmentTypeId != null) {
                appointmentTypeId.toString()
            } else {
                null
            }

            val isTransportBooked:String? = if (transportRequiredId!=null){
                if(transportRequiredId ==1)
                    "true"
                else
                    "false"}
            else
                {null}

           // residentId is whatever the resident spinner or loaded appointment set last. FKUserID
           // always comes from the login preferences, apart from CreatedBy.
           val request = HomeDiaryAppointmentRequest(
               ExternalAppointmentID = externalAppointmentId1,
               FKAppointmentForID = 1,
                FKResidentID = residentId,
               FKCareHomeID = careHomeID,
               FKUserID = userID,
               AppointmentDate = appointmentDate1,
               mins1 = startMinutes1,
               hrs1 = startHours1,
               mins2 = endMinutes1,
               hrs2 = endHours1,
               AppointmentStartTime = startTime1,
               AppointmentEndTime = endTime1,
               Location = location1,
               IsTransportationRequired = isTransport,
               TransportationDetails = transportDetails,
               IsEscortRequired = isEscortRequired,
               EscortName = escortDetails,
               IsFamilyMeeting = isFamilyMeeting,
               Note = desc,
               CreatedBy = createdBy,
               ModifiedBy = createdByLoginId,
               FKAppointmentTypeID1 = appointmentTypeIdString,
               IsTransportationBooked = isTransportBooked
           )
           // Only posts the request; this fragment registers no observer for the result.
           homeDiaryViewModel.postHomeDiaryAppointmentData(request)
        }
    }

    /**
     * Reuses the save dialog's layout with a different title. Yes finishes the whole host
     * activity, not only this fragment, and drops any unsaved input.
     */
    private fun showExitConfirmDialog() {
        val alertDialog = AlertDialog.Builder(context!!)
        alertDialog.setCancelable(false)
        val inflater = LayoutInflater.from(context!!)
        val persmissionView = inflater.inflate(R.layout.dialog_cancel_changes, null, false)
        alertDialog.setView(persmissionView)
        val alert11 = alertDialog.create()
        alert11.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert11.show()

        val close = persmissionView.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val textTitle = persmissionView.findViewById<TextView>(R.id.text_dialog_name)

        val btnYes = persmissionView.findViewById<AppCompatButton>(R.id.btnYes)
        val btnNo = persmissionView.findViewById<AppCompatButton>(R.id.btnNo)

        textTitle.text = "Do you wish to cancel the changes?"

        btnNo.setOnClickListener {
            alert11.dismiss()
        }

        close.setOnClickListener {
            alert11.dismiss()
        }

        btnYes.setOnClickListener {
            alert11.dismiss()
            requireActivity().finish()
        }
    }

    /**
     * Takes no arguments; all data reaches the fragment through the activity-scoped view model.
     */
    companion object {
        @JvmStatic
        fun newInstance() = AppointmentFragment()

    }
}
