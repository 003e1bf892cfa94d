/*
 * Holds the handover-summary screen state. Each fetch method first calls startSession, then checks
 * connectivity, writes the result to internetStatus, and only when online hands the request to
 * SummaryRepo or ResidentsRepo along with the shared CompositeDisposable. Results do not come back
 * as return values. init swaps most LiveData fields for the repos' own instances, so whatever a
 * repo posts reaches the UI observing this ViewModel. onCleared clears the shared disposables when
 * the owner goes away.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.CareHomeResponse
import com.welrolor.carer.model.Details
import com.welrolor.carer.model.GroupResponse
import com.welrolor.carer.model.HandOverSummaryResponse
import com.welrolor.carer.model.HandoverSummaryRequest
import com.welrolor.carer.model.ManualHandOverEditRespone
import com.welrolor.carer.model.ManualHandoverDelete
import com.welrolor.carer.model.ManualHandoverReqModel
import com.welrolor.carer.model.ResDefaultModel
import com.welrolor.carer.model.ResidentResponse
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.ShiftObservationMediaResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.ResidentsRepo
import com.welrolor.carer.repositry.SummaryRepo
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.startSession

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class SummaryViewModel @Inject constructor(application: Application, private val summaryRepo: SummaryRepo, private val residentsRepo: ResidentsRepo, private val preferences: Preferences) : AndroidViewModel(application) {

    /**
     * This is the one result field that stays owned by this ViewModel. init seeds it with the
     * connectivity state at construction, and every fetch method sets it to true or false before
     * deciding whether to call a repo.
     */
    val internetStatus = MutableLiveData<Boolean>()

    /**
     * Every repo call receives this single container. onCleared clears it, which disposes whatever
     * the repos added to it in one step.
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * The initial instances of these fields are placeholders that init replaces with repo-owned
     * LiveData. Reassigning one of them later would stop observers from seeing the repo's posts.
     */
    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMsg = MutableLiveData<String>()
    var successMsg = MutableLiveData<String>()
    var handoverSummaryResponse = MutableLiveData<HandOverSummaryResponse>()
    var cahomesResponse = MutableLiveData<CareHomeResponse>()
    var residentsResponse = MutableLiveData<ResidentResponse>()
    var observationMediaResponse = MutableLiveData<Result<List<ShiftObservationMediaResponse>>>()
    var riskassessmentPDF = MutableLiveData<String>()
    var allgroupResponse = MutableLiveData<List<GroupResponse>>()
    var manualHandOverEditRespone = MutableLiveData<ManualHandOverEditRespone>()
    /**
     * This field is nullable, unlike the others, so callers must null-check it before observing.
     * In init it takes whatever summaryRepo.staffName holds.
     */
    var staffName: MutableLiveData<List<Details>>? = MutableLiveData()
    var resDefaultModel = MutableLiveData<ResDefaultModel>()
    var resDeleteDefaultModel = MutableLiveData<ResDefaultModel>()

    /**
     * fetchManualHandover records the id before its connectivity check. The id is therefore kept
     * even when the device is offline and no request is sent.
     */
    var editHandoverId: String? = null

    /**
     * The fields are swapped before any fetch can run, so the first repo post already lands on the
     * LiveData the UI observes.
     */
    init {

        loadingVisibility = summaryRepo.loadingVisibility
        errorMsg = summaryRepo.errorMsg
        successMsg = summaryRepo.successMsg
        handoverSummaryResponse = summaryRepo.handoverSummaryResponse
        cahomesResponse = summaryRepo.cahomesResponse
        residentsResponse = residentsRepo.residentsResponseList
        riskassessmentPDF = residentsRepo.riskassessmentPDF
        observationMediaResponse = residentsRepo.shiftObservationMediaResponse
        allgroupResponse = summaryRepo.allgroupResponse
        manualHandOverEditRespone = summaryRepo.manualHandOverEditRespone
        staffName = summaryRepo.staffName
        resDeleteDefaultModel = summaryRepo.resDeleteDefaultModel
        resDefaultModel = summaryRepo.resDefaultModel

        // setValue updates synchronously on the calling thread, so observers see the initial
        // connectivity state as soon as they attach.
        internetStatus.setValue(application.applicationContext.checkInternet())
    }

    fun fetchHandoverSummary(summaryRequest: HandoverSummaryRequest) {

        // The session is started before the connectivity check, so it runs even when the request
        // is then skipped.
        getApplication<Application>().applicationContext.startSession()

        // When offline, the only effect is internetStatus becoming false. No repo call is made, no
        // error message is posted and the loading state is left as it was.
        if (getApplication<Application>().applicationContext.checkInternet())
        {
            internetStatus.value = true
            summaryRepo.getHandoverSummary(summaryRequest,mCompositeDisposable)
        }else
            internetStatus.setValue(false)

    }

    /**
     * This uses the same session, connectivity and delegate sequence. The model is passed to the
     * repo unchanged, with the disposable container as the first argument.
     */
    fun updateManualHandOver(manualHandoverReqModel: ManualHandoverReqModel) {

        getApplication<Application>().applicationContext.startSession()

        if (getApplication<Application>().applicationContext.checkInternet())
        {
            internetStatus.value = true
            summaryRepo.updateManualHandoverNotes(mCompositeDisposable,manualHandoverReqModel)
        }else
            internetStatus.setValue(false)

    }

    /**
     * This follows the same sequence with a delete model, so an offline delete is dropped rather
     * than queued.
     */
    fun deleteManualHandOver(manualHandoverReqModel: ManualHandoverDelete) {

        getApplication<Application>().applicationContext.startSession()

        if (getApplication<Application>().applicationContext.checkInternet())
        {
            internetStatus.value = true
            summaryRepo.deleteManualHandover(mCompositeDisposable,manualHandoverReqModel)
        }else
            internetStatus.setValue(false)

    }

    /**
     * careHomeId and TabId are forwarded in that order, with no validation of empty strings.
     */
    fun fetchShiftObservationLookUp(careHomeId: String, TabId: String) {

        getApplication<Application>().applicationContext.startSession()

        if (getApplication<Application>().applicationContext.checkInternet())
        {
            internetStatus.value = true
            summaryRepo.getShiftObservationLookup(careHomeId, TabId,mCompositeDisposable)
        }else
            internetStatus.setValue(false)
    }

    /**
     * Along with fetching the handover, this stores its id in editHandoverId for later use by the
     * caller.
     */
    fun fetchManualHandover(handoverId: String) {

        editHandoverId = handoverId

        getApplication<Application>().applicationContext.startSession()

        if (getApplication<Application>().applicationContext.checkInternet())
        {
            internetStatus.value = true
            summaryRepo.getManualHandover(mCompositeDisposable, handoverId)
        }else
            internetStatus.setValue(false)

    }

    /**
     * This fetches the staff groups through the repo's getAllMessagesGroup call.
     */
    fun fetchStaffGroup(){

        getApplication<Application>().applicationContext.startSession()

        if (getApplication<Application>().applicationContext.checkInternet())
        {
            internetStatus.value = true
            summaryRepo.getAllMessagesGroup(mCompositeDisposable)
        }else
            internetStatus.setValue(false)

    }

    fun fetchCareHomes() {

        getApplication<Application>().applicationContext.startSession()

        if (getApplication<Application>().applicationContext.checkInternet())
        {
            internetStatus.value = true
            summaryRepo.getCareHomes(mCompositeDisposable)
        }else
            internetStatus.setValue(false)

    }

    /**
     * Unlike most fetches, this one goes through ResidentsRepo. Its results arrive in
     * residentsResponse, which init bound to residentsRepo.residentsResponseList.
     */
    fun fetchResidents(careHomeId: String) {

        getApplication<Application>().applicationContext.startSession()

        if (getApplication<Application>().applicationContext.checkInternet())
        {
            internetStatus.value = true
            residentsRepo.getResidentResponse(mCompositeDisposable,careHomeId)
        }else
            internetStatus.setValue(false)
    }

    /**
     * The resident id and recording id are forwarded to ResidentsRepo. Its result arrives in
     * observationMediaResponse.
     */
    fun fetchShiftObservationImagesById(recidentId: String, recordingID: String) {

        getApplication<Application>().applicationContext.startSession()

        if (getApplication<Application>().applicationContext.checkInternet())
        {
            internetStatus.value = true
            residentsRepo.getShiftObservationImagesById(recidentId,recordingID,mCompositeDisposable)

        }else
            internetStatus.setValue(false)
    }

    /**
     * The result of this ResidentsRepo call arrives in riskassessmentPDF.
     */
    fun fetchRiskAssessmentPDF(recordingID: String) {

        getApplication<Application>().applicationContext.startSession()

        if (getApplication<Application>().applicationContext.checkInternet())
        {
            internetStatus.value = true
            residentsRepo.getRiskAssessmentPDF(recordingID,mCompositeDisposable)
        }else
            internetStatus.setValue(false)

    }

    /**
     * super.onCleared runs first, then the shared container is cleared. clear disposes the
     * registered work but leaves the container usable, unlike dispose.
     */
    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.clear()

    }

}
