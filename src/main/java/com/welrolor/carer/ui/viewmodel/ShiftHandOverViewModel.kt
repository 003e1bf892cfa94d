/*
 * Connects the shift handover screens to ShiftHandOverRepo. Each public action checks
 * connectivity, reports the result through internetStatus, and then asks the repository to run a
 * request, handing over the shared CompositeDisposable. Results, loading state and messages reach
 * observers through MutableLiveData fields that init replaces with the repository's own instances.
 * Request bodies combine the call's arguments with the care home and user IDs read from
 * Preferences. When the view model is cleared, the disposable is cleared too, which ends every
 * subscription the repository added to it.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.welrolor.carer.model.DeleteHandoverRequest
import com.welrolor.carer.model.Details
import com.welrolor.carer.model.GroupResponse
import com.welrolor.carer.model.HandoverNotesDeleteResponse
import com.welrolor.carer.model.ManualHandoverReqModel
import com.welrolor.carer.model.ManualHandoverRes
import com.welrolor.carer.model.MarkAsReadRequest
import com.welrolor.carer.model.ObservationsCatagory
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.ResidentResponse
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.SaveAcceptHandoverRequest
import com.welrolor.carer.model.SaveAlocateHandoverRequest
import com.welrolor.carer.model.SaveAssignHandoverRequest
import com.welrolor.carer.model.SaveShiftHandOverNotesRequest
import com.welrolor.carer.model.ShiftHandOverSummaryNotesResponse
import com.welrolor.carer.model.ShiftObservationMediaResponse
import com.welrolor.carer.model.ShiftObservationResponse
import com.welrolor.carer.model.ShiftObservationResult
import com.welrolor.carer.model.ShiftResidentsRequest
import com.welrolor.carer.model.ShiftResidentsResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.ShiftHandOverRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.startSession
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ShiftHandOverViewModel @Inject constructor(application: Application, private val shiftHandOverRepo: ShiftHandOverRepo, private val preferences: Preferences) :
    AndroidViewModel(application) {

    /**
     * A single container is passed into every repository call. onCleared can then end every
     * in-flight request at once.
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * This is the only LiveData here that the view model owns and writes itself. init does not
     * replace it. Each action sets it on the calling thread with setValue, so the actions must be
     * called from the main thread.
     */
    val internetStatus = MutableLiveData<Boolean>()
    /**
     * Each of these initial instances is thrown away in init and replaced by the repository's
     * field of the same role. Observers must subscribe after construction so they attach to the
     * repository's object, not to these placeholders.
     */
    var loadingVisibility: MutableLiveData<ProgressVisibility>  = MutableLiveData()
    var errorMessage: MutableLiveData<String>  = MutableLiveData()
    var successMsg: MutableLiveData<String>  = MutableLiveData()
    var assignHandOverSummaryNotesResponse: MutableLiveData<List<ShiftHandOverSummaryNotesResponse>> = MutableLiveData()
    var shiftHandOverSummaryNotesResponse:  MutableLiveData<List<ShiftHandOverSummaryNotesResponse>>  = MutableLiveData()
    var readHandOverSummaryNotesResponse:  MutableLiveData<List<ShiftHandOverSummaryNotesResponse>>  = MutableLiveData()
    var acceptHandOverSummaryNotesResponse:  MutableLiveData<List<ShiftHandOverSummaryNotesResponse>>  = MutableLiveData()
    var shiftObservationResponse:  MutableLiveData<ShiftObservationResponse>  = MutableLiveData()
    var shiftResidentsResponse:  MutableLiveData<ShiftResidentsResponse>  = MutableLiveData()
    var allocateShiftResidentsResponse:  MutableLiveData<ShiftResidentsResponse>  = MutableLiveData()
    var staffName:  MutableLiveData<List<Details>>  = MutableLiveData()
    var allgroupResponse:  MutableLiveData<List<GroupResponse>>  = MutableLiveData()
    var manualHandoverRes:  MutableLiveData<ManualHandoverRes>  = MutableLiveData()
    var observationsCatagoryResponse:  MutableLiveData<List<ObservationsCatagory>>  = MutableLiveData()
    var observationsSubCatagoryResponse:  MutableLiveData<List<ObservationsSubCatagoryModel>>  = MutableLiveData()
    var deleteResponse:  MutableLiveData<HandoverNotesDeleteResponse>  = MutableLiveData()
    var deleteallocateResponse:  MutableLiveData<HandoverNotesDeleteResponse>  = MutableLiveData()
    var shiftObservationMediaResponse = MutableLiveData<Result<List<ShiftObservationMediaResponse>>>()
    var riskassessmentAllocatePDF:  MutableLiveData<String>  = MutableLiveData()
    var riskassessmentssignPDF:  MutableLiveData<String>  = MutableLiveData()
    var riskassessmentReadPDF:  MutableLiveData<String>  = MutableLiveData()
    var riskassessmentAcceptPDF:  MutableLiveData<String>  = MutableLiveData()
    var residentsResponseList:  MutableLiveData<ResidentResponse>  = MutableLiveData()

    /**
     * This holds a value passed in through setScreenName. fetchRiskAssessmentPDF does not read it;
     * that method takes its own screenName argument.
     */
    var screeName: String = ""
    var tabID: String = ""

    fun setScreenName(Name: String) {
        this.screeName = Name
    }

    /**
     * Field initializers run before this block, so every field from loadingVisibility down to
     * residentsResponseList first gets a fresh MutableLiveData. The block then points each one at
     * the repository's instance. After that, whatever the repository posts is seen directly by
     * anyone observing this view model, and no copying is needed.
     */
    init {
        loadingVisibility = shiftHandOverRepo.loadingVisibility
        errorMessage = shiftHandOverRepo.errorMsg
        successMsg = shiftHandOverRepo.successMsg
        assignHandOverSummaryNotesResponse = shiftHandOverRepo.assignHandOverSummaryNotesResponse
        shiftHandOverSummaryNotesResponse = shiftHandOverRepo.shiftHandOverSummaryNotesResponse

        readHandOverSummaryNotesResponse = shiftHandOverRepo.readHandOverSummaryNotesResponse
        acceptHandOverSummaryNotesResponse = shiftHandOverRepo.acceptHandOverSummaryNotesResponse
        shiftObservationResponse = shiftHandOverRepo.shiftObservationResponse
        shiftResidentsResponse = shiftHandOverRepo.shiftResidentsResponse
        allocateShiftResidentsResponse = shiftHandOverRepo.allocateShiftResidentsResponse
        staffName = shiftHandOverRepo.staffName
        allgroupResponse = shiftHandOverRepo.allgroupResponse
        residentsResponseList = shiftHandOverRepo.residentsResponseList
        manualHandoverRes = shiftHandOverRepo.manualHandoverRes
        observationsCatagoryResponse = shiftHandOverRepo.observationsCatagoryResponse
        observationsSubCatagoryResponse = shiftHandOverRepo.observationsSubCatagoryResponse
        deleteResponse = shiftHandOverRepo.deleteResponse
        deleteallocateResponse = shiftHandOverRepo.deleteallocateResponse
        shiftObservationMediaResponse = shiftHandOverRepo.shiftObservationMediaResponse
        riskassessmentAllocatePDF = shiftHandOverRepo.riskassessmentAllocatePDF
        riskassessmentssignPDF = shiftHandOverRepo.riskassessmentssignPDF
        riskassessmentReadPDF = shiftHandOverRepo.riskassessmentReadPDF
        riskassessmentAcceptPDF = shiftHandOverRepo.riskassessmentAcceptPDF


    }

    /**
     * This reads the stored value fresh on every access. It throws a NullPointerException if
     * Preferences has no readCount.
     */
    val readCount: Int
        get() = preferences.readCount!!.toInt()

    /**
     * This follows the same steps as every other fetch and save method below. First startSession
     * runs, even when offline. Then, if checkInternet passes, internetStatus becomes true and the
     * repository call is made; otherwise internetStatus becomes false and no request is sent.
     */
    fun fetchShiftObservationImagesById(recidentId: String, recordingID: String
    ) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            shiftHandOverRepo.getShiftObservationImagesById(recidentId, recordingID, mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    fun postHandover(manualHandoverReqModel: ManualHandoverReqModel) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            shiftHandOverRepo.postManualHandover(mCompositeDisposable,manualHandoverReqModel)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * When the device is online, this sets internetStatus to true and asks the repository for the
     * resident list, using only the shared disposable.
     */
    fun fetchResidentList() {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            shiftHandOverRepo.getResidentResponse(mCompositeDisposable)
        }
    }


    /**
     * The care home and logged-in user IDs come from Preferences. If either is null, the !! throws
     * before the request is sent.
     */
    fun fetchShiftHandOverSummaryNotes(TabId: String, date: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            shiftHandOverRepo.getShiftHandOverSummaryNotes(preferences.careHomeID!!, preferences.loginUserID!!, TabId, date, mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }



    /**
     * The request object is built before the connectivity check. A missing careHomeID therefore
     * throws even when the device is offline. isAllocate is passed through unchanged to the
     * repository.
     */
    fun fetchShiftHandoverResidentDetails(residentID: String, alocateHandoverID: String, isAllocate: Boolean) {
        startSession(getApplication<Application>().applicationContext)
        val shiftResidentsRequest = ShiftResidentsRequest(preferences.careHomeID!!,residentID, alocateHandoverID)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            shiftHandOverRepo.getShiftHandoverResidentDetails(mCompositeDisposable,shiftResidentsRequest,isAllocate)
        } else{
            internetStatus.value = false
        }
    }

    fun fetchShiftObservationDetailsById(RecordingID: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            shiftHandOverRepo.getShiftObservationDetailsById(RecordingID, mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * The screenName passed here is forwarded to the repository as is. It is separate from the
     * screeName property set through setScreenName.
     */
    fun fetchRiskAssessmentPDF(recordingID: String, screenName: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            shiftHandOverRepo.getRiskAssessmentPDF(recordingID, screenName, mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * The observation lookup is scoped to the stored care home, so careHomeID must be set.
     */
    fun fetchShiftObservationLookUp(TabId: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            shiftHandOverRepo.getShiftObservationLookup(preferences.careHomeID!!, TabId, mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    fun fetchStaffGroup() {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            shiftHandOverRepo.getAllMessagesGroup(mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * The schedule list is requested for one resident within the stored care home.
     */
    fun fetchObservationScheduleList(residantID: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            shiftHandOverRepo.getObservationCatagoryDetails(preferences.careHomeID!!, residantID, mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }


    /**
     * Only the transactional ID is sent, with no care home or user ID from Preferences.
     */
    fun fetchObservationCatagorySubList(transactionalID: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            shiftHandOverRepo.getObservationSubCatagoryDetails(transactionalID, mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * The resident ID comes from the FK_ResidentID of the passed ShiftObservationResult.
     * loginUserID fills two positions in the request. Both care home and user IDs must be present
     * in Preferences, or the !! throws after internetStatus has already been set to true.
     */
    fun saveShiftHandOverNotes(residents: ShiftObservationResult, notes: String, category: String, recordingID: Int, resultValue: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            val saveShiftHandOverNotesRequest = SaveShiftHandOverNotesRequest(recordingID, category, residents.FK_ResidentID, preferences.careHomeID!!, notes, preferences.loginUserID!!, preferences.loginUserID!!, resultValue)
            shiftHandOverRepo.saveShiftHandOverNotes(mCompositeDisposable, saveShiftHandOverNotesRequest)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * A request is sent only for tabID 2, which uses the allocate delete, or tabID 3, which uses
     * the assign delete. For any other value, for example tabID 1, internetStatus is still set to
     * true but nothing is sent and no LiveData changes. The tabID parameter hides the tabID
     * property inside this method.
     */
    fun deleteShiftHandoverNotes(recordingID: Int, reasons: String, tabID: Int) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            // One request object serves both delete endpoints. Only the repository method chosen
            // below differs.
            val deleteHandoverRequest = DeleteHandoverRequest(recordingID, reasons)
            when (tabID) {
                2 -> {
                    shiftHandOverRepo.deleteAllocateShifthandoverNotes(mCompositeDisposable, deleteHandoverRequest)
                }
                3 -> {
                    shiftHandOverRepo.deleteAssignShifthandoverNotes(mCompositeDisposable, deleteHandoverRequest)
                }

            }



        } else {
            internetStatus.value = false
        }

    }
    /**
     * Several string IDs are turned into Int here. A careHomeID or FK_AssignedUserID that is not
     * numeric, such as "12a", throws a NumberFormatException before the repository is called.
     * recordingIDS stays a single String, so several IDs must already be joined by the caller in
     * whatever format the request expects.
     */
    fun saveAssignHandOver(recordingIDS: String, currentDate: String, additionalnotes: String, FK_AssignedUserID: String, isEscalate: Boolean) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            // loginUserID is converted and placed in three slots. IsAssigned is always true for
            // this call, and isEscalate is passed through.
            val saveAssignHandoverRequest =
                SaveAssignHandoverRequest(recordingIDS, preferences.careHomeID!!.toInt(), currentDate, additionalnotes, FK_AssignedUserID.toInt(), preferences.loginUserID!!.toInt(),
                    IsAssigned = true, preferences.loginUserID!!.toInt(), preferences.loginUserID!!.toInt(),isEscalate)

            shiftHandOverRepo.saveAssignHandOver(mCompositeDisposable, saveAssignHandoverRequest)

        } else {
            internetStatus.value = false
        }
    }

    /**
     * Unlike saveAssignHandOver, this keeps loginUserID as a String and does not read careHomeID.
     * The flag after AdditionalNote is always true.
     */
    fun saveAlocateHandover(AllocatedID: String, FK_AllocatedUserID: String, FK_GroupIds: String, ShiftDate: String, AdditionalNote: String, isEscalated: Boolean) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            // The group IDs arrive as one String, and that String is placed in the request as it
            // is.
            val allocateHandoverRequest = SaveAlocateHandoverRequest(AllocatedID, FK_AllocatedUserID, FK_GroupIds, AdditionalNote, true, preferences.loginUserID!!, isEscalated)
            shiftHandOverRepo.saveAlocateHandover(mCompositeDisposable, allocateHandoverRequest)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * The accept flag is always true, and the current user is recorded from loginUserID. Several
     * allocations are passed together as one AlocateHandoverIDs string.
     */
    fun saveAcceptHandover(AlocateHandoverIDs: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            val acceptHandoverRequest = SaveAcceptHandoverRequest(AlocateHandoverIDs, true, preferences.loginUserID!!)
            shiftHandOverRepo.saveAcceptHandover(mCompositeDisposable, acceptHandoverRequest)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * The request pairs the recording with the allocation and the current user. additionalNoteFlag
     * is an Int that is forwarded without any check.
     */
    fun markAsAllRead(RecordingID: String, alocateHandoverID: String, additionalNoteFlag: Int) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            val markAsReadRequest = MarkAsReadRequest(RecordingID,preferences.loginUserID!!,  alocateHandoverID, additionalNoteFlag)
            shiftHandOverRepo.saveMarkasRead(mCompositeDisposable, markAsReadRequest)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * clear() disposes every subscription the repository added, so no result arrives after the
     * screen is gone. Unlike dispose(), it also leaves the container able to accept new
     * subscriptions.
     */
    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.clear()
    }

     /**
      * This is a getter with no stored copy, so each read returns whatever Preferences holds at
      * that moment.
      */
     val userRoleID: String
         get() = preferences.userRoleID

}
