/*
 * Wraps ApiInterface calls for handover summaries, manual handover edit, fetch and delete, message
 * groups, staff lookups and care homes, and publishes their results through MutableLiveData fields
 * that observers watch. Each public method subscribes on the io scheduler and delivers on the
 * Android main thread. It adds its Disposable to the caller's CompositeDisposable, so clearing
 * that container cancels pending requests. Most requests set loadingVisibility to VISIBLE on
 * subscribe, and each success handler and updateFailure set it back to GONE. Because the LiveData
 * fields are shared, repeated calls of the same kind overwrite the previous result.
 */
package com.welrolor.carer.repositry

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
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.StaffName
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.utils.ProgressVisibility
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Preferences supplies the login user, care home and care home group IDs that some requests send
 * instead of taking them as arguments.
 */
class SummaryRepo @Inject constructor(private val apiInterface: ApiInterface,
                                      private val preferences: Preferences) {

    val loadingVisibility = MutableLiveData<ProgressVisibility>()
    val errorMsg = MutableLiveData<String>()
    val successMsg = MutableLiveData<String>()
    val handoverSummaryResponse = MutableLiveData<HandOverSummaryResponse>()
    val cahomesResponse = MutableLiveData<CareHomeResponse>()
    val allgroupResponse = MutableLiveData<List<GroupResponse>>()
    /**
     * updateShiftObservationLookup dereferences this with !!, so it is expected to hold a LiveData
     * whenever a lookup succeeds.
     */
    var staffName: MutableLiveData<List<Details>>? = MutableLiveData<List<Details>>()
    val manualHandOverEditRespone = MutableLiveData<ManualHandOverEditRespone>()

    /**
     * Edit and delete results go to separate LiveData fields so that an observer can tell which
     * call finished.
     */
    val resDefaultModel = MutableLiveData<ResDefaultModel>()
    val resDeleteDefaultModel = MutableLiveData<ResDefaultModel>()

    /**
     * Unlike the manual handover calls, the summary response is published whatever its status,
     * because updateSummary does no status check.
     */
    fun getHandoverSummary(summaryRequest: HandoverSummaryRequest, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.getHandoverSummary(summaryRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({summary->updateSummary(summary)}, {error->updateFailure(error)}))
    }

    fun updateManualHandoverNotes(mCompositDisposible: CompositeDisposable,manualHandoverReqModel: ManualHandoverReqModel) {
        mCompositDisposible.add(apiInterface.updateManualHandover(manualHandoverReqModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ updateEditManualHandoverResponse(it) }, { updateFailure(it) } ))
    }

    fun deleteManualHandover(mCompositDisposible: CompositeDisposable,manualHandoverReqModel: ManualHandoverDelete) {
        mCompositDisposible.add(apiInterface.deleteManualHandover(manualHandoverReqModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ updateDeleteManualHandoverResponse(it) }, { updateFailure(it) } ))
    }


    fun getAllMessagesGroup(mCompositDisposible: CompositeDisposable) {
        // The user and care home IDs are read from preferences when the call is made, not when the
        // response arrives.
        mCompositDisposible.add(apiInterface.getAllMessagesGroup(preferences.loginUserID,preferences.careHomeID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ result -> updateAllMessageGroup(result) }, {error->updateFailure(error)}))
    }

    // Lookup loads silently, without showing the progress indicator
    fun getShiftObservationLookup(CareHomeID: String,TabId:String,mCompositDisposible: CompositeDisposable) {
        // No VISIBLE is set here, and the success handler leaves loadingVisibility alone. A
        // failure still goes through updateFailure, though, so it sets GONE and can hide an
        // indicator that another request showed.
        mCompositDisposible.add(apiInterface.getShiftHandoverLookups(CareHomeID,TabId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({result-> updateShiftObservationLookup(result)}, {error->updateFailure(error)}))
    }

    /**
     * Only a true status publishes staffDetails from the response data; a false status leaves
     * staffName as it was.
     */
    private fun updateShiftObservationLookup(response: Result<StaffName>?) {
        if (response!!.status){
            staffName!!.value = response.data.staffDetails
        }
    }

    fun getManualHandover(mCompositDisposible: CompositeDisposable,handoverId:String) {
        mCompositDisposible.add(apiInterface.getManualHandover(handoverId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({manualHandOverResponse-> updateManualHandoverResponse(manualHandOverResponse)},
                {error->updateFailure(error)}))
    }

    /**
     * Only a successful status publishes the groups. A failed status leaves allgroupResponse
     * unchanged.
     */
    private fun updateAllMessageGroup(response: Result<List<GroupResponse>>?) {
        // The indicator is hidden before the status check, so a failed status also clears it.
        loadingVisibility.value = ProgressVisibility.GONE
        if (response!!.status){
            allgroupResponse.value = response.data
        }
    }

    private fun updateEditManualHandoverResponse(response: ResDefaultModel) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Only a status of exactly true publishes. Otherwise resDefaultModel keeps its previous
        // value and observers get no new emission.
        if (response.status == true){
            resDefaultModel.value = response
        }
    }

    private fun updateDeleteManualHandoverResponse(response: ResDefaultModel) {
        loadingVisibility.value = ProgressVisibility.GONE
        // As with edits, a delete whose status is not true hides the indicator but emits nothing
        // to resDeleteDefaultModel.
        if (response.status == true){
            resDeleteDefaultModel.value = response
        }
    }

    private fun updateManualHandoverResponse(response: ManualHandOverEditRespone) {
        loadingVisibility.value = ProgressVisibility.GONE
        // A fetched handover is published only when its status is true, so observers of
        // manualHandOverEditRespone never receive a failed lookup.
        if (response.status == true){
            manualHandOverEditRespone.value = response
        }
    }

    fun getCareHomes(mCompositDisposible: CompositeDisposable) {
        // The group and user IDs come from preferences at call time, just as in
        // getAllMessagesGroup.
        mCompositDisposible.add(apiInterface.getCareHomes(preferences.careHomeGroupID,preferences.loginUserID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ response -> updateCareHomes(response) }, { error-> updateFailure(error) } ))
    }

    private fun updateSummary(response: HandOverSummaryResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        handoverSummaryResponse.value = response
    }

    private fun updateCareHomes(response: CareHomeResponse) {
        // Like updateSummary, this publishes the care home response with no status check.
        loadingVisibility.value = ProgressVisibility.GONE
        cahomesResponse.value = response
    }

    /**
     * The Throwable is discarded. Neither errorMsg nor any result LiveData is updated, so
     * observers see only loadingVisibility turn GONE.
     */
    private fun updateFailure(error: Throwable) {
        loadingVisibility.value = ProgressVisibility.GONE
    }



}
