/*
 * Holds the working state of an incident form and sends it through IncidentFormRepo: lookups,
 * contacts, witnesses, residents involved, and the Part 2 reporting fields. The constructor swaps
 * several LiveData fields for the repo's own instances, so results the repo publishes reach
 * whoever observes this view model. Each network method starts a session, checks connectivity and
 * hands the repo the one shared CompositeDisposable, which onCleared clears. The list methods
 * change the lists in place and then publish the same list again. loadPart2 has to run before
 * SaveIncidentForm for a draft's Part 2 values to be sent instead of the defaults.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.welrolor.carer.model.BodyMapDataModel
import com.welrolor.carer.model.IncidentContact
import com.welrolor.carer.model.IncidentLog
import com.welrolor.carer.model.IncidentLogResponse
import com.welrolor.carer.model.IncidentNotesModel
import com.welrolor.carer.model.IncidentLookupsResponse
import com.welrolor.carer.model.IncidentRequest
import com.welrolor.carer.model.IncidentResidentInvolved
import com.welrolor.carer.model.LocationOfIncidentList
import com.welrolor.carer.model.LogIncidentBodyMapData
import com.welrolor.carer.model.ManagerList
import com.welrolor.carer.model.NatureOfIncidentTypeList
import com.welrolor.carer.model.ReasonFallList
import com.welrolor.carer.model.ResidentList
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.ShiftObservationMediaResponse
import com.welrolor.carer.model.StaffList
import com.welrolor.carer.model.TreatmentLocationList
import com.welrolor.carer.model.TypeOfIncidentList
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.IncidentFormRepo
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.startSession

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class IncidentsViewModel @Inject constructor(
    application: Application,
    private val preferences: Preferences,
    private val incidentsRepo: IncidentFormRepo

) : AndroidViewModel(application) {

    /**
     * SaveIncidentForm copies this into every request, so it must be set before saving an existing
     * log.
     */
    var incidentId: String = "0"

    /**
     * The list methods' position arguments index into these lists, and the lists are published
     * through the LiveData fields declared further down.
     */
    var contactsArray: ArrayList<IncidentContact> = ArrayList()
    var witnessContactsArray: ArrayList<IncidentContact> = ArrayList()
    var residentArray: ArrayList<IncidentResidentInvolved> = ArrayList()

    /**
     * Only fetchIncidentLookUps, fetchIncidentLogResponse and SaveIncidentForm set this;
     * fetchShiftObservationImagesById leaves it untouched.
     */
    val internetStatus: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The instances created here are discarded by init, which assigns the repo's LiveData in their
     * place.
     */
    var successMessage: MutableLiveData<String> = MutableLiveData()
    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMsg: MutableLiveData<String> = MutableLiveData()
    var incidentsLookUpsResponse: MutableLiveData<IncidentLookupsResponse> = MutableLiveData()
    var incidentsLogResponse: MutableLiveData<IncidentLogResponse> = MutableLiveData()
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()


    /**
     * These lookup lists start empty, and no method of this class fills them.
     */
    var locationOfIncidentList  = mutableListOf<LocationOfIncidentList>()
    var natureOfIncidentTypeList  = mutableListOf<NatureOfIncidentTypeList>()
    var treatmentLocationList  = mutableListOf<TreatmentLocationList>()
    var typeOfIncidentList  = mutableListOf<TypeOfIncidentList>()
    var residentsList  = mutableListOf<ResidentList>()
    var staffList  = mutableListOf<StaffList>()
    var managersList  = mutableListOf<ManagerList>()
    var reasonForList  = mutableListOf<ReasonFallList>()
    var bodyMapDataModel: BodyMapDataModel? = null
    var bodyMapModel: LogIncidentBodyMapData? = null

    // Part 2 of the form (LogIncidentPart2Fragment); SaveIncidentForm sends it with Part 1.
    var isRIDDOR = 0
    var riddorOutcomeDetails = ""
    var isCqcCompleted = 0
    var cqcOutcomeDetails = ""
    var cqcRefNumber = ""
    var isAgenciesReported = 0
    var agenciesOutcomeDetails = ""
    var isSafeguardingAlert = 0
    var incidentNotes: ArrayList<IncidentNotesModel> = ArrayList()
    /**
     * Guards loadPart2 so it applies a log only on its first call in this view model's life.
     */
    private var part2Loaded = false


    /**
     * Each change publishes the same backing list object again, not a copy.
     */
    val incidentContactDetails: MutableLiveData<List<IncidentContact>> = MutableLiveData()
    val incidentWitnessContactDetails: MutableLiveData<List<IncidentContact>> = MutableLiveData()
    val incidentResidentDetails: MutableLiveData<List<IncidentResidentInvolved>> = MutableLiveData()
    var shiftObservationMediaResponse: MutableLiveData<Result<List<ShiftObservationMediaResponse>>> = MutableLiveData()

    /**
     * The repo's LiveData must be bound before fetchIncidentLookUps runs, so that the lookup
     * result lands in the instance exposed here.
     */
    init {
        successMessage = incidentsRepo.successMessage
        loadingVisibility = incidentsRepo.loadingVisibility
        errorMsg = incidentsRepo.errorMsg
        incidentsLookUpsResponse = incidentsRepo.incidentsLookUpsResponse
        incidentsLogResponse = incidentsRepo.incidentsLogResponse
        shiftObservationMediaResponse = incidentsRepo.shiftObservationMediaResponse

        fetchIncidentLookUps()
    }

    /**
     * New entries get zero ids and the current login user in both user slots; toInt throws
     * NumberFormatException if loginUserID is not numeric.
     */
    fun addContact(fullName: String, address: String, contact: String, isContact: Boolean) {

        if (isContact) {
            contactsArray.add(  // 1 = contact, 0 = witness
                IncidentContact(
                    0,
                    0,
                    fullName,
                    address,
                    contact,
                    1,
                    preferences.loginUserID.toInt(),
                    preferences.loginUserID.toInt()
                )
            )
            // Assigning value is only allowed on the main thread, so these list methods must be
            // called from it.
            incidentContactDetails.value = contactsArray
        } else {
            // 1 = contact, 0 = witness
            witnessContactsArray.add(
                IncidentContact(
                    0,
                    0,
                    fullName,
                    address, contact, 0,
                    preferences.loginUserID.toInt(),
                    preferences.loginUserID.toInt()
                )
            )
            incidentWitnessContactDetails.value = witnessContactsArray

        }

    }

    /**
     * Only the name, address and number change; the ids and the contact-or-witness flag stay as
     * they were. An out-of-range position throws IndexOutOfBoundsException.
     */
    fun editContact(
        fullName: String,
        address: String,
        number: String,
        position: Int,
        isContact: Boolean
    ) {
        if (isContact) { // 1 = contact, 0 = witness
            contactsArray[position].fullName = fullName
            contactsArray[position].address = address
            contactsArray[position].contactNumber = number
            incidentContactDetails.value = contactsArray
        } else {
            witnessContactsArray[position].fullName = fullName
            witnessContactsArray[position].address = address
            witnessContactsArray[position].contactNumber = number
            incidentWitnessContactDetails.value = witnessContactsArray
        }

    }

    /**
     * Unlike deleteResident, this always removes the entry, so every later entry's position drops
     * by one, for example index 3 becomes 2.
     */
    fun deleteContact(position: Int, isContact: Boolean) {
        if (isContact) { // 1 = contact, 0 = witness
            contactsArray.removeAt(position)
            incidentContactDetails.value = contactsArray
        } else {
            witnessContactsArray.removeAt(position)
            incidentWitnessContactDetails.value = witnessContactsArray
        }

    }

    /**
     * New residents are built with zeroed ids, the care home and login user from Preferences, a 1
     * flag and an empty string before the name.
     */
    fun addResident(
        residentID: Int,
        residentName: String,
        escalate: Int,
        familyMemberName: String,
        reason: String
    ) {
        residentArray.add(
            IncidentResidentInvolved(
                0,
                0,
                residentID,
                preferences.careHomeID.toInt(),
                escalate,
                familyMemberName,
                reason,
                preferences.loginUserID.toInt(),
                preferences.loginUserID.toInt(),
                1,
                0,
                "",
                residentName
            )


        )
        incidentResidentDetails.value = residentArray

    }


    /**
     * Does nothing when offline or when the entry has no recordingId; otherwise the images arrive
     * through shiftObservationMediaResponse.
     */
    fun fetchShiftObservationImagesById(position: Int) {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            val recordingId = residentArray[position].recordingId
            if (recordingId != null) {
                incidentsRepo.getShiftObservationImagesById(
                    residentArray[position].fk_ResidentID.toString(),
                    recordingId, mCompositeDisposable
                )
            }
        }
    }


    /**
     * Rewrites only the resident, name, escalation, family member and reason; ids and the active
     * flag are kept.
     */
    fun editResident(
        residentID: Int,
        residentName: String,
        escalate: Int,
        familyMemberName: String,
        reason: String,
        position: Int
    ) {

        residentArray[position].fk_ResidentID = residentID

        residentArray[position].residentName = residentName
        residentArray[position].isEscalateToFamily = escalate
        residentArray[position].familyMemberName = familyMemberName
        residentArray[position].reason = reason

        incidentResidentDetails.value = residentArray

    }

    fun deleteResident(position: Int) {
        // Unsaved entries (id 0) are removed; saved ones are only deactivated
        if (residentArray[position].residentInvolvedID == 0) {
            residentArray.removeAt(position)
        } else {
            // The deactivated entry stays in the list, so positions do not shift and observers
            // still receive it with isActive 0.
            residentArray[position].isActive = 0
        }
        incidentResidentDetails.value = residentArray

    }


    /**
     * Public so it can be called again after a failed connectivity check; the result arrives in
     * incidentsLookUpsResponse.
     */
    fun fetchIncidentLookUps() {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true
            incidentsRepo.getIncidentFormLookups(
                preferences.careHomeID,
                mCompositeDisposable
            )
        } else {
            internetStatus.value = false
        }
    }

    /**
     * Sends the login user id with the incident id; the loaded log arrives in
     * incidentsLogResponse.
     */
    fun fetchIncidentLogResponse(incidentID: String) {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true
            incidentsRepo.getIncidentLogResponse(
                incidentID,
                preferences.loginUserID,
                mCompositeDisposable
            )
        } else {
            internetStatus.value = false
        }
    }

    fun SaveIncidentForm(incidentRequest: IncidentRequest) {
        startSession(getApplication<Application>().applicationContext)

        // The request always carries the view model's incidentId, overwriting whatever the caller
        // set; with the default "0" the save is sent with id "0". Part 2 is added here.
        incidentRequest.incidentLogID = this.incidentId
        // copy builds a new request carrying incidentLogID and overriding the Part 2 fields; the
        // notes go as a JSON string, for example an empty list becomes "[]".
        val request = incidentRequest.copy(
            isRIDDOR = isRIDDOR, rIDDOR_OutcomeDetails = riddorOutcomeDetails, isSafeguardingAlert = isSafeguardingAlert,
            is_CQC_Completed = isCqcCompleted, cQC_Ref_Number = cqcRefNumber, cQC_OutcomeDetails = cqcOutcomeDetails,
            isAgenciesReported = isAgenciesReported, agencies_OutcomeDetails = agenciesOutcomeDetails,
            incidentNotes = Gson().toJson(incidentNotes)
        )

        // The connectivity check comes after the request is built, so when offline the built
        // request is dropped and nothing is sent.
        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true
            incidentsRepo.SaveIncidentForm(
                request,
                mCompositeDisposable
            )
        } else {
            internetStatus.value = false
        }
    }

    /**
     * Takes Part 2 from a loaded draft, once: the log is delivered again each time Part 1 is shown,
     * and later deliveries must not undo the user's changes.
     */
    fun loadPart2(log: IncidentLog) {
        if (part2Loaded) return
        part2Loaded = true
        // The log's booleans become the 1 or 0 integers that SaveIncidentForm sends, for example a
        // true isRIDDOR becomes 1.
        isRIDDOR = if (log.isRIDDOR) 1 else 0
        riddorOutcomeDetails = log.rIDDOR_OutcomeDetails.orEmpty()
        isCqcCompleted = if (log.is_CQC_Completed) 1 else 0
        cqcOutcomeDetails = log.cQC_OutcomeDetails.orEmpty()
        cqcRefNumber = log.cQC_Ref_Number.orEmpty()
        isAgenciesReported = if (log.isAgenciesReported) 1 else 0
        agenciesOutcomeDetails = log.agencies_OutcomeDetails.orEmpty()
        isSafeguardingAlert = if (log.isSafeguardingAlert) 1 else 0
        // A note string that Gson cannot parse throws inside runCatching, and a null string makes
        // fromJson return null; both cases leave an empty list.
        incidentNotes = runCatching {
            Gson().fromJson<ArrayList<IncidentNotesModel>>(log.incidentNotes, object : TypeToken<ArrayList<IncidentNotesModel>>() {}.type)
        }.getOrNull() ?: ArrayList()
    }

    /**
     * Disposes every pending repo subscription so no result is delivered after the view model is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.clear()
    }
}
