/*
 * Wraps the handover and observation endpoints of ApiInterface in RxJava chains and exposes each
 * result through LiveData fields that screens observe. Each public method takes the caller's
 * CompositeDisposable and runs the request on the io scheduler. It then moves the result to the
 * main thread and passes it to a private update method, which hides the shared loading indicator
 * and, when the status is true, writes one LiveData. Failures go to updateFailure, which fills
 * errorMsg, except for the staff lookup, whose errors are dropped. Callers must call the public
 * methods from the main thread, because doOnSubscribe sets loadingVisibility on the subscribing
 * thread, and the caller owns and disposes the CompositeDisposable.
 */
package com.welrolor.carer.repositry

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
import com.welrolor.carer.model.RiskAssessmentPDF
import com.welrolor.carer.model.SaveAcceptHandoverRequest
import com.welrolor.carer.model.SaveAlocateHandoverRequest
import com.welrolor.carer.model.SaveAssignHandoverRequest
import com.welrolor.carer.model.SaveObservationRecordingRequest
import com.welrolor.carer.model.SaveShiftHandOverNotesRequest
import com.welrolor.carer.model.ShiftHandOverSummaryNotesResponse
import com.welrolor.carer.model.ShiftObservationMediaResponse
import com.welrolor.carer.model.ShiftObservationResponse
import com.welrolor.carer.model.ShiftResidentsRequest
import com.welrolor.carer.model.ShiftResidentsResponse
import com.welrolor.carer.model.StaffName
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.utils.ProgressVisibility

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Gets the API client and the stored preferences by injection. The preferences supply the login
 * user and care home IDs for the calls that take no explicit IDs. Every LiveData below lives as
 * long as this instance, so each observer of one instance sees every result posted to it.
 */
class ShiftHandOverRepo @Inject constructor(
    private val apiInterface: ApiInterface,
    private val preferences: Preferences

) {
    /**
     * One indicator serves all requests. Each chain with doOnSubscribe sets it VISIBLE and each
     * completion sets it GONE, so with two requests in flight the first to finish hides it while
     * the second is still running. A request disposed before it completes never reaches its update
     * method, which leaves the value at VISIBLE.
     */
    val loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    /**
     * Receives only Throwable messages from updateFailure; a response whose status is false writes
     * nothing here.
     */
    val errorMsg = MutableLiveData<String>()
    /**
     * Shared by the save, assign, allocate, accept, mark-as-read and observation-recording calls.
     * An observer gets the server message but cannot tell from this field alone which request
     * produced it.
     */
    val successMsg = MutableLiveData<String>()
    /**
     * Written only when getShiftHandOverSummaryNotes is called with tabId "3".
     */
    val assignHandOverSummaryNotesResponse =
        MutableLiveData<List<ShiftHandOverSummaryNotesResponse>>()
    /**
     * Written when getShiftHandOverSummaryNotes is called with any tabId other than "3" or "4",
     * for example "1".
     */
    val shiftHandOverSummaryNotesResponse =
        MutableLiveData<List<ShiftHandOverSummaryNotesResponse>>()
    val readHandOverSummaryNotesResponse = MutableLiveData<List<ShiftHandOverSummaryNotesResponse>>()
    val acceptHandOverSummaryNotesResponse = MutableLiveData<List<ShiftHandOverSummaryNotesResponse>>()
    val shiftObservationResponse = MutableLiveData<ShiftObservationResponse>()
    /**
     * Holds the whole Result wrapper rather than just its data, so observers can also read its
     * status and message; only results with a true status are posted.
     */
    val shiftObservationMediaResponse = MutableLiveData<Result<List<ShiftObservationMediaResponse>>>()
    val shiftResidentsResponse = MutableLiveData<ShiftResidentsResponse>()
    /**
     * Filled by getShiftHandoverResidentDetails when isAllocate is true; shiftResidentsResponse
     * above receives the same response type when it is false.
     */
    val allocateShiftResidentsResponse = MutableLiveData<ShiftResidentsResponse>()
    /**
     * Filled from the staffDetails of the lookup response; that request never shows or hides the
     * loading indicator.
     */
    var staffName = MutableLiveData<List<Details>>()
    val allgroupResponse = MutableLiveData<List<GroupResponse>>()
    val observationsCatagoryResponse = MutableLiveData<List<ObservationsCatagory>>()
    val observationsSubCatagoryResponse = MutableLiveData<List<ObservationsSubCatagoryModel>>()
    val deleteResponse = MutableLiveData<HandoverNotesDeleteResponse>()
    /**
     * Both delete fields come from the same delete endpoint; the method that was called decides
     * which one is written, so assign and allocate screens can react separately.
     */
    val deleteallocateResponse = MutableLiveData<HandoverNotesDeleteResponse>()
    /**
     * These four fields each receive the first pdfFilename of a risk assessment response, chosen
     * by the screenName string given to getRiskAssessmentPDF.
     */
    val riskassessmentAllocatePDF = MutableLiveData<String>()
    val riskassessmentssignPDF = MutableLiveData<String>()
    val riskassessmentReadPDF = MutableLiveData<String>()
    val riskassessmentAcceptPDF = MutableLiveData<String>()
    /**
     * Posted without any status check, unlike most other fields.
     */
    val residentsResponseList = MutableLiveData<ResidentResponse>()
    val manualHandoverRes = MutableLiveData<ManualHandoverRes>()

      /**
       * Loads the media for one recording of a resident; only a result with a true status reaches
       * shiftObservationMediaResponse.
       */
      fun getShiftObservationImagesById(
        residentId: String,
        recordingID: String,
        mCompositDisposible: CompositeDisposable,
    ) {
        mCompositDisposible.add(
            apiInterface.getMediaDetails(residentId, recordingID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    {
                        updateShiftObservationImages(it)
                    },
                    { updateFailure(it) })
        )

    }

    /**
     * tabId is used twice: it is sent to the server as a query value, and it is passed on to
     * updateShiftSummaryNotes to pick which of the note lists receives the data.
     */
    fun getShiftHandOverSummaryNotes(
        careHomeID: String,
        loginUserID: String,
        tabId: String,
        date: String,
        mCompositDisposible: CompositeDisposable,
    ) {
        mCompositDisposible.add(
            apiInterface.getShiftHandOverSummaryNotes(careHomeID, loginUserID, tabId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    {
                        updateShiftSummaryNotes(it, tabId)
                    },
                    { updateFailure(it) })
        )
    }

    /**
     * Fetches one observation recording; the whole response object, not just its data, is posted
     * when its status is true.
     */
    fun getShiftObservationDetailsById(
        recordingID: String,
        mCompositDisposible: CompositeDisposable,
    ) {
        mCompositDisposible.add(
            apiInterface.getShiftObservationDetailsById(recordingID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    {
                        updateShiftObservationDetailsById(it)
                    },
                    { updateFailure(it) })
        )
    }


    /**
     * screenName is never sent to the server; it only routes the result inside updatePDF, so the
     * same recording can fill different PDF fields depending on the calling screen.
     */
    fun getRiskAssessmentPDF(
        recordingID: String,
        screenName: String,
        mCompositDisposible: CompositeDisposable,
    ) {
        mCompositDisposible.add(
            apiInterface.getRiskAssessmentPDF(recordingID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    {
                        updatePDF(it, screenName)
                    },
                    { updateFailure(it) })
        )
    }

    /**
     * Picks the target field by exact, case-sensitive string match. For example, screenName "Read"
     * with a data list of two entries posts the first entry's pdfFilename to riskassessmentReadPDF
     * and ignores the second. An unknown name such as "read" only hides the loader.
     */
    private fun updatePDF(response: RiskAssessmentPDF?, screenName: String) {
        loadingVisibility.value = ProgressVisibility.GONE
        // The null and empty checks guarantee that index 0 exists before the !! accesses below; a
        // null response or a status other than true also skips all four fields.
        if (response?.status == true && response.data != null && (!response.data.isNullOrEmpty())) {
            if (screenName == "Allocate") {
                riskassessmentAllocatePDF.value = response.data!![0].pdfFilename
            } else if (screenName == "Assign") {
                riskassessmentssignPDF.value = response.data!![0].pdfFilename
            } else if (screenName == "Read") {
                riskassessmentReadPDF.value = response.data!![0].pdfFilename
            } else if (screenName == "Accept") {
                riskassessmentAcceptPDF.value = response.data!![0].pdfFilename
            }

        }
    }

    /**
     * Sends a manual handover and reports the result through manualHandoverRes, not through
     * successMsg.
     */
    fun postManualHandover(
        mCompositDisposible: CompositeDisposable,
        manualHandoverReqModel: ManualHandoverReqModel,
    ) {
        mCompositDisposible.add(
            apiInterface.postHandOver(manualHandoverReqModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ updateManualHandoverRes(it) }, { updateFailure(it) })
        )

    }
    /**
     * isAllocate is not part of the request; it only selects which residents field receives the
     * response.
     */
    fun getShiftHandoverResidentDetails(
        mCompositDisposible: CompositeDisposable,
        shiftResidentsRequest: ShiftResidentsRequest,
        isAllocate: Boolean,
    ) {
        mCompositDisposible.add(
            apiInterface.getShiftHandoverResidentDetails(shiftResidentsRequest).subscribeOn(
                io.reactivex.schedulers.Schedulers.io()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ updateShiftResidentDetails(it, isAllocate) }, { updateFailure(it) })
        )
    }
    /**
     * Has no doOnSubscribe, so the loading indicator is not shown. Errors go to
     * updateLookUpsFailure instead of updateFailure, so a failed lookup changes neither errorMsg
     * nor loadingVisibility.
     */
    fun getShiftObservationLookup(
        careHomeId: String,
        tabId: String,
        mCompositDisposible: CompositeDisposable,
    ) {
        mCompositDisposible.add(
            apiInterface.getShiftHandoverLookups(careHomeId, tabId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateShiftObservationLookup(it) }, { updateLookUpsFailure(it) })
        )
    }
    /**
     * Reads the login user and care home IDs from preferences at call time, so the values stored
     * at that moment are used. It does not show the loader, but a failure still sets it to GONE
     * through updateFailure.
     */
    fun getAllMessagesGroup(mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(
            apiInterface.getAllMessagesGroup(
                preferences.loginUserID,
                preferences.careHomeID
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateAllMessageGroup(it) }, { updateFailure(it) })
        )
    }
    /**
     * Loads residents for the care home held in preferences.
     */
    fun getResidentResponse(mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(
            apiInterface.getResidents(preferences.careHomeID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { updateResidents(it) },
                    { updateFailure(it) })
        )
    }
    /**
     * Category results fill observationsCatagoryResponse only when their status is true.
     */
    fun getObservationCatagoryDetails(
        careHomeId: String,
        residentId: String,
        mCompositDisposible: CompositeDisposable,
    ) {
        mCompositDisposible.add(apiInterface.getObservationCategoryDetails(careHomeId, residentId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { updateCatagoryDetailsResponse(it) },
                { updateFailure(it) })
        )
    }
    /**
     * Sub-categories are keyed by a single transactional ID rather than by care home or resident.
     */
    fun getObservationSubCatagoryDetails(
        transactionalID: String,
        mCompositDisposible: CompositeDisposable,
    ) {
        mCompositDisposible.add(
            apiInterface.getObservationCategorySubDetails(transactionalID)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { updateSubCatagoryDetailsResponse(it) },
                    { updateFailure(it) })
        )
    }

    /**
     * A false status hides the loader but leaves the previous sub-category list in place and posts
     * no error.
     */
    private fun updateSubCatagoryDetailsResponse(response: Result<List<ObservationsSubCatagoryModel>>) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            observationsSubCatagoryResponse.value = response.data
        }
    }
    private fun updateCatagoryDetailsResponse(response: Result<List<ObservationsCatagory>>) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            observationsCatagoryResponse.value = response.data
        }
    }
    /**
     * Does not touch loadingVisibility, matching the lookup request, which never set it to
     * VISIBLE.
     */
    private fun updateShiftObservationLookup(response: Result<StaffName>) {
        if (response.status) {
            staffName.value = response.data.staffDetails
        }
    }
    /**
     * Leaves the loading indicator as it is, because getAllMessagesGroup never shows it.
     */
    private fun updateAllMessageGroup(response: Result<List<GroupResponse>>) {
        if (response.status) {
            allgroupResponse.value = response.data
        }
    }
    /**
     * Swallows lookup errors, so observers see no change when the staff lookup fails.
     */
    private fun updateLookUpsFailure(it: Throwable?) {
    }

    /**
     * Data is posted only when the status is true and the data is not null; otherwise both
     * residents fields keep their previous values.
     */
    private fun updateShiftResidentDetails(
        response: Result<ShiftResidentsResponse>,
        isAllocate: Boolean,
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            if (response.data != null) {
                if (isAllocate) {
                    allocateShiftResidentsResponse.value = response.data
                } else shiftResidentsResponse.value = response.data
            }
        }
    }
    private fun updateManualHandoverRes(response: ManualHandoverRes) {
        loadingVisibility.value= ProgressVisibility.GONE
        // The comparison with true means that only an explicit true status publishes; any other
        // value posts nothing.
        if (response.status == true) {
            manualHandoverRes.value = response
        }

    }
    /**
     * The five save-style methods below all end in updateSaveRequests, so they share successMsg
     * and report failure through errorMsg only when the request itself throws.
     */
    fun saveShiftHandOverNotes(
        mCompositDisposible: CompositeDisposable,
        shiftHandOverNotesRequest: SaveShiftHandOverNotesRequest,
    ) {
        mCompositDisposible.add(
            apiInterface.saveShiftHandOverNotes(shiftHandOverNotesRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    {
                        updateSaveRequests(it)
                    },
                    { updateFailure(it) })
        )
    }

    fun saveAssignHandOver(
        mCompositDisposible: CompositeDisposable,
        saveAssignHandoverRequest: SaveAssignHandoverRequest,
    ) {
        mCompositDisposible.add(
            apiInterface.saveAssignHandOver(saveAssignHandoverRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    {
                        updateSaveRequests(it)
                    },
                    { updateFailure(it) })
        )
    }

    fun saveAlocateHandover(
        mCompositDisposible: CompositeDisposable,
        alocateHandoverRequest: SaveAlocateHandoverRequest,
    ) {
        mCompositDisposible.add(
            apiInterface.saveAlocateHandover(alocateHandoverRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    {
                        updateSaveRequests(it)
                    },
                    { updateFailure(it) })
        )
    }


    fun saveAcceptHandover(
        mCompositDisposible: CompositeDisposable,
        acceptHandoverRequest: SaveAcceptHandoverRequest
    ) {
        mCompositDisposible.add(
            apiInterface.saveAcceptHandover(acceptHandoverRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    {
                        updateSaveRequests(it)
                    },
                    { updateFailure(it) })
        )
    }

    /**
     * Marks notes as read through the same success path as the save calls; no notes list is
     * refreshed here.
     */
    fun saveMarkasRead(
        mCompositDisposible: CompositeDisposable,
        markasAllReadRequest: MarkAsReadRequest
    ) {
        mCompositDisposible.add(
            apiInterface.markAsread(markasAllReadRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    {
                        updateSaveRequests(it)
                    },
                    { updateFailure(it) })
        )
    }

    /**
     * Uses the same endpoint as deleteAllocateShifthandoverNotes but posts to deleteResponse.
     */
    fun deleteAssignShifthandoverNotes(
        mCompositDisposible: CompositeDisposable,
        deleteHandoverRequest: DeleteHandoverRequest,
    ) {
        mCompositDisposible.add(
            apiInterface.deleteShiftHandoverNote(deleteHandoverRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    {
                        updateDelete(it)
                    },
                    { updateFailure(it) })
        )
    }

    /**
     * Uses the same endpoint as deleteAssignShifthandoverNotes but posts to
     * deleteallocateResponse.
     */
    fun deleteAllocateShifthandoverNotes(
        mCompositDisposible: CompositeDisposable,
        deleteHandoverRequest: DeleteHandoverRequest,
    ) {
        mCompositDisposible.add(
            apiInterface.deleteShiftHandoverNote(deleteHandoverRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    {
                        updateAllocateDelete(it)
                    },
                    { updateFailure(it) })
        )
    }

    private fun updateDelete(response: HandoverNotesDeleteResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            deleteResponse.value = response
        }
    }

    private fun updateAllocateDelete(response: HandoverNotesDeleteResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            deleteallocateResponse.value = response
        }
    }

    fun saveObservationRecording(
        mCompositDisposible: CompositeDisposable,
        observationModel: SaveObservationRecordingRequest,
    ) {
        mCompositDisposible.add(
            apiInterface.saveObservationRecording(observationModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    {
                        updateSaveObservationResponse(it)
                    },
                    { updateFailure(it) })
        )
    }

    /**
     * Behaves the same way as updateSaveRequests: it hides the loader and posts the server message
     * to successMsg when the status is true.
     */
    private fun updateSaveObservationResponse(response: Result<String>) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            successMsg.value = response.message
        }
    }

    private fun updateSaveRequests(response: Result<String>) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            successMsg.value = response.message
        }
    }

    /**
     * A false status hides the loader but does not post anything to errorMsg.
     */
    private fun updateShiftObservationDetailsById(response: ShiftObservationResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            shiftObservationResponse.value = response
        }
    }

    // Tab "4" carries read notes, tab "3" assigned notes, any other tab the shift notes
    private fun updateShiftSummaryNotes(
        response: Result<List<ShiftHandOverSummaryNotesResponse>>,
        tabId: String,
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            // Null data with a true status leaves all three note lists unchanged.
            if (response.data != null) {
                if (tabId == "4")
                    readHandOverSummaryNotesResponse.value = response.data
                else if (tabId == "3")
                    assignHandOverSummaryNotesResponse.value = response.data
                else shiftHandOverSummaryNotesResponse.value = response.data
            }
        }
    }

    /**
     * Posts the whole Result so the caller keeps access to its message as well as its list.
     */
    private fun updateShiftObservationImages(response: Result<List<ShiftObservationMediaResponse>>) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            shiftObservationMediaResponse.value = response
        }
    }

    /**
     * Hides the loading indicator and posts the Throwable's message to errorMsg.
     */
    private fun updateFailure(it: Throwable?) {
        loadingVisibility.value = ProgressVisibility.GONE
        // A null Throwable, or one without a message, posts null to errorMsg.
        errorMsg.value = it?.message
    }

    /**
     * Posts the response even when its status is false, so observers must inspect it themselves.
     */
    private fun updateResidents(response: ResidentResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        residentsResponseList.value = response
    }

}
