/*
 * Fetches and saves observation, resident, order, fluid, incident, staff and contact data through
 * the REST API and the local database. Every result is published through the MutableLiveData
 * fields below, which callers observe. Each public method takes a CompositeDisposable that the
 * caller owns, runs its call on the RxJava io scheduler, moves to the Android main thread, and
 * passes the outcome to a private update method. Most update methods hide the shared
 * loadingVisibility indicator and publish only when the response's status flag is true. Floor
 * lists from the server are also written to the database, and database reads feed the same fields
 * as their server counterparts.
 */
package com.welrolor.carer.repositry

import android.util.Log

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.Activities15DayModel
import com.welrolor.carer.model.ActivitiesDiaryResponse
import com.welrolor.carer.model.CareHomeApprovedEnquiryListRequest
import com.welrolor.carer.model.ContactDetailsResponse
import com.welrolor.carer.model.FluidDetailResponse
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.HomeEnquiryListResponse
import com.welrolor.carer.model.Iconsitems
import com.welrolor.carer.model.IncidentLookupsResponse
import com.welrolor.carer.model.ObservationIconsDataResponse
import com.welrolor.carer.model.ObservationLookupResponse
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.model.ObservationProfilePicUploadResponse
import com.welrolor.carer.model.ObservationScheduleResponse
import com.welrolor.carer.model.ObservationsCatagory
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.OfferedFoodObsModel
import com.welrolor.carer.model.OrderDeleteRequest
import com.welrolor.carer.model.OrderDetailResponse
import com.welrolor.carer.model.ReqDiaryExsitingModel
import com.welrolor.carer.model.ResidentsFloorList
import com.welrolor.carer.model.ResidentsListModel
import com.welrolor.carer.model.ResidentsListResponse
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.ReviewChartResponse
import com.welrolor.carer.model.SaveIncidentCommentRequest
import com.welrolor.carer.model.SaveIncidentFormObservationRequest
import com.welrolor.carer.model.SaveIncidentFormObservationResponse
import com.welrolor.carer.model.SaveMultiObservationRecordingRequest
import com.welrolor.carer.model.SaveObservationRecordingRequest
import com.welrolor.carer.model.SaveObservationResponse
import com.welrolor.carer.model.StaffDetailsResponse
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.model.WoundTypeModel
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.utils.ProgressVisibility

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * All three dependencies are injected, and dbHelper is public, so callers can also reach the
 * database directly. No public method returns a result; each reports only by setting a LiveData
 * field. Because LiveData hands its last value to a new observer, a caller can observe a field
 * before or after starting the request.
 */
class ObservationsRepo @Inject constructor(
        private val apiInterface: ApiInterface, val dbHelper: DBHelper,
        private val preferences: Preferences
) {

    private var container: NestedScrollView? = null

    val scheduleResponse = MutableLiveData<List<ObservationScheduleResponse>>()
    val lookUpResponse = MutableLiveData<ObservationLookupResponse>()
    /**
     * Every request that shows the indicator shares this one field: doOnSubscribe sets it to
     * VISIBLE, and the result and error handlers set it to GONE. When two requests overlap, the
     * first one to finish hides the indicator while the other is still running.
     */
    val loadingVisibility = MutableLiveData<ProgressVisibility>()
    /**
     * Receives the message of any failure routed through updateFailure or
     * updateObservationFailure, and the server message of an unsuccessful image upload. A
     * throwable without a message posts null.
     */
    val errorMsg = MutableLiveData<String>()
    val successMsg = MutableLiveData<String>()
    val activitiesDiaryResponse = MutableLiveData<ActivitiesDiaryResponse>()
    val residentsResponse = MutableLiveData<ResidentsListModel>()
    val activities15DayResponse = MutableLiveData<Activities15DayModel>()
    val woundTypeModel = MutableLiveData<WoundTypeModel>()
    /**
     * Filled from the same wounds lookup as woundTypeModel, but through getWoundTypeDefault, so
     * the two fields can be loaded and observed independently.
     */
    val woundTypeModelDefault = MutableLiveData<WoundTypeModel>()
    val incidentsLookUpsResponse = MutableLiveData<IncidentLookupsResponse>()
    val ProfileUploadSuccess = MutableLiveData<ObservationProfilePicUploadResponse>()
    val ActivityUploadSuccess = MutableLiveData<ObservationProfilePicUploadResponse>()
    val observationsCatagoryResponse = MutableLiveData<List<ObservationsCatagory>>()
    /**
     * Holds the whole Result envelope rather than its data, and only for deletions whose status is
     * true.
     */
    val deleteOrderObsResponse = MutableLiveData<Result<String>>()
    val observationsSubCatagoryResponse = MutableLiveData<List<ObservationsSubCatagoryModel>>()
    /**
     * Receives the results of saveObservationRecording, saveMultiObservationRecording and
     * saveObservationRecordingOffline. Since all three share this field, an observer cannot tell a
     * server save from a local one.
     */
    var saveObservationResponse = MutableLiveData<SaveObservationResponse>()
    /**
     * Fed only by saveObservationRecording1. It calls the same endpoint as
     * saveObservationRecording, so observers of this field do not react to saves made through the
     * other method.
     */
    var saveObservationResponse1 = MutableLiveData<SaveObservationResponse>()
    var saveIncidentObservationResponse = MutableLiveData<String>()
    /**
     * Incident form and incident comment failures go here instead of errorMsg, so incident
     * observers must watch this field to see errors.
     */
    var saveIncidentError = MutableLiveData<String>()
    var saveIncidentCommentResponse = MutableLiveData<Boolean>()
    /**
     * Set to true after every observation save result and every save failure. Nothing in this
     * class sets it to false.
     */
    var isEnabled = MutableLiveData<Boolean>()
    /**
     * Written both by getResidentFloorList from the server and by fetchResidentsFloorFromDb from
     * the database, so one observer sees whichever source answered last.
     */
    val floorListResponse = MutableLiveData<List<ResidentsFloorList>>()
    val residentOrderResponse = MutableLiveData<OrderDetailResponse>()
    /**
     * Kept apart from residentOrderResponse because it comes from the recording-scoped order
     * endpoint rather than the resident-wide one.
     */
    val residentRecordingOrderResponse = MutableLiveData<OrderDetailResponse>()
    val residentRecordingFluidResponse = MutableLiveData<FluidDetailResponse>()
    /**
     * Filled by fetchFluidDetailsWithRecordingId1 from the same endpoint as
     * residentRecordingFluidResponse, so two observers can request fluid details independently.
     */
    val residentRecordingFluidResponse1 = MutableLiveData<FluidDetailResponse>()
    val reviewChartResponse = MutableLiveData<ReviewChartResponse>()
    /**
     * Fed by the server enquiry list and by the database resident list. Both are sorted before
     * they are published.
     */
    val residentsEnquiryResponse = MutableLiveData<List<HomeEnquiryList>>()
    val staffDetailsData = MutableLiveData<StaffListDetails>()
    val contactDetailsData = MutableLiveData<ContactDetailsResponse>()
    val observationsIconsResponse = MutableLiveData<List<Iconsitems>>()
    val offeredFoodObsResponse = MutableLiveData<OfferedFoodObsModel>()
    /**
     * Filled by getOfferedFluidDetails, which uses the same API call as getOfferedFoodDetails, so
     * the only difference between the two is which field receives the result.
     */
    val offeredFluidObsResponse = MutableLiveData<OfferedFoodObsModel>()

    /**
     * The observeOn(main thread) step is required because MutableLiveData.value may only be set on
     * the main thread; setting it from the io thread would throw. Disposing the caller's
     * CompositeDisposable before the reply arrives cancels delivery, so neither handler runs.
     */
    fun getObservationLookups(mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.getObservationLookups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    // A status of false hides the indicator but publishes nothing and sets no
                    // error message.
                    this@ObservationsRepo.updateLookUpResponse(it)
                }, {
                    this@ObservationsRepo.updateFailure(it)
                })
        )
    }

    /**
     * Failures go through updateObservationFailure rather than updateFailure, so isEnabled is
     * reset to true whether the save succeeds or fails.
     */
    fun saveObservationRecording(mCompositDisposible: CompositeDisposable, observationModel: SaveObservationRecordingRequest) {
        mCompositDisposible.add(apiInterface.saveObservationRecordingIdReturns(observationModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    this@ObservationsRepo.updateSaveObservationResponse(it)
                }, {
                    this@ObservationsRepo.updateObservationFailure(it)
                })
        )
    }

    /**
     * Same request and failure path as saveObservationRecording; only the success goes to
     * saveObservationResponse1.
     */
    fun saveObservationRecording1(mCompositDisposible: CompositeDisposable, observationModel: SaveObservationRecordingRequest) {
        mCompositDisposible.add(apiInterface.saveObservationRecordingIdReturns(observationModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    this@ObservationsRepo.updateSaveObservationResponse1(it)
                }, {
                    this@ObservationsRepo.updateObservationFailure(it)
                })
        )
    }

    /**
     * This writes the recording to the local database instead of the server. The id it returns
     * becomes a successful save response in updateOfflineSaveResponse.
     */
    fun saveObservationRecordingOffline(mCompositDisposible: CompositeDisposable, observationMasterList: List<ObservationMasterList>, recordingID: Int?, date: String, name: String, role: String) {
        // The list, recording id, date, name and role are passed unchanged to the database helper.
        // A database error takes the same failure path as a failed server save.
        mCompositDisposible.add(dbHelper.saveObservationRecordingInDb(observationMasterList, recordingID, date, name, role)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({
                this@ObservationsRepo.updateOfflineSaveResponse(it)
            }, {
                this@ObservationsRepo.updateObservationFailure(it)
            })
        )
    }

    /**
     * careHomeID is converted with toInt() before the request is built. A value that is not a
     * whole number throws NumberFormatException in the caller's thread, before anything is
     * subscribed.
     */
    fun getAllStaffDetails(mCompositeDisposable: CompositeDisposable) {
        mCompositeDisposable.add(apiInterface.getAllUserStaffDetails(preferences.careHomeID.toInt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    updateStaffDetails(it)
                }, {
                    updateFailure(it)
                })
        )
    }

    /**
     * Publishes only response.data, not the envelope. A false status leaves staffDetailsData
     * unchanged.
     */
    private fun updateStaffDetails(response: StaffDetailsResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            staffDetailsData.value = response.data
        }
    }

    fun getAllContactDetails(mCompositeDisposable: CompositeDisposable){
        // Unlike getAllStaffDetails, this passes careHomeID as stored, without converting it to
        // Int.
        mCompositeDisposable.add(apiInterface.getContactProfessionDetails(preferences.careHomeID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    updateContactDetails(it)
                }, {
                    updateFailure(it)
                })
        )
    }

    /**
     * Publishes the whole response, including its status, rather than just its data.
     */
    private fun updateContactDetails(response: ContactDetailsResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            contactDetailsData.value = response
        }
    }

    /**
     * response is the id returned by the database helper. For example, an id of 42 is published as
     * SaveObservationResponse(true, 42, "success") on the same field that a server save uses.
     */
    private fun updateOfflineSaveResponse(response: Int?) {
        loadingVisibility.value = ProgressVisibility.GONE
        // isEnabled is set to true on every save result, whatever its status, so a caller that
        // disabled its save control while the request ran gets it back. The failure path sets it
        // too.
        isEnabled.value = true
        saveObservationResponse.value = SaveObservationResponse(true, response as Int, "success")
    }

    /**
     * The diary request model is passed to the API unchanged.
     */
    fun getActivities(
        mCompositeDisposable: CompositeDisposable,
        model: ReqDiaryExsitingModel
    ) {
        mCompositeDisposable.add(apiInterface.getDiaryActivity(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({
                updateActivity(it)
            }, {
                updateFailure(it)

            })
        )


    }

    /**
     * No status check is made here: every response is published as received.
     */
    private fun updateActivity(response: ActivitiesDiaryResponse?) {
        loadingVisibility.value = ProgressVisibility.GONE
        activitiesDiaryResponse.value = response

    }

    fun getWoundType(
        mCompositeDisposable: CompositeDisposable
    ) {
        mCompositeDisposable.add(apiInterface.getWoundsLookup()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({
                updateWoundType(it)
            }, {
                updateFailure(it)

            })
        )


    }

    /**
     * This chain has no doOnSubscribe, so the indicator is never shown for this fetch, although
     * updateWoundTypeDefault still sets it to GONE.
     */
    fun getWoundTypeDefault(
        mCompositeDisposable: CompositeDisposable
    ) {
        mCompositeDisposable.add(apiInterface.getWoundsLookup()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateWoundTypeDefault(it)
            }, {
                updateFailure(it)

            })
        )


    }


    /**
     * Like getWoundTypeDefault, this does not show the indicator on subscribe. The lookups for the
     * given incidentID are published without a status check.
     */
    fun getIncidentFormLookups(incidentID: String, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.getIncidentLookup(incidentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    this@ObservationsRepo.updateLookUpsResponse(it)
                }, {

                    this@ObservationsRepo.updateFailure(it)
                })
        )
    }

    private fun updateLookUpsResponse(response: IncidentLookupsResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        incidentsLookUpsResponse.value = response
    }

    private fun updateWoundType(response: WoundTypeModel?) {
        loadingVisibility.value = ProgressVisibility.GONE
        woundTypeModel.value = response

    }

    private fun updateWoundTypeDefault(response: WoundTypeModel?) {
        loadingVisibility.value = ProgressVisibility.GONE
        woundTypeModelDefault.value = response

    }

    /**
     * The multi-recording result is handled exactly like a single save and lands in
     * saveObservationResponse, so one observer covers both kinds of save.
     */
    fun saveMultiObservationRecording(mCompositDisposible: CompositeDisposable, multiObservationModel: SaveMultiObservationRecordingRequest) {
        mCompositDisposible.add(apiInterface.saveMultiObservationRecordingIdReturns(multiObservationModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    this@ObservationsRepo.updateSaveObservationResponse(it)
                }, {
                    this@ObservationsRepo.updateObservationFailure(it)
                })
        )
    }

    fun getResidentsList(mCompositDisposible: CompositeDisposable) {
        // The result is published only when status is true and data is non-null; otherwise
        // residentsResponse keeps its previous value.
        mCompositDisposible.add(apiInterface.getResidentsList(preferences.careHomeID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    this@ObservationsRepo.updateAllResidentsResponse(it)
                }, {
                    this@ObservationsRepo.updateFailure(it)
                })
        )
    }

    /**
     * Activities15DayModel carries its own status flag, which update15DayActivitiesResponse checks
     * with == true.
     */
    fun get15DayActivities(mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.get15DayActivities(preferences.careHomeID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    this@ObservationsRepo.update15DayActivitiesResponse(it)
                }, {
                    this@ObservationsRepo.updateFailure(it)
                })
        )
    }

    /**
     * Only a deletion with status true reaches deleteOrderObsResponse. A false status simply hides
     * the indicator.
     */
    fun postDeleteOrderFromObs(orderDeleteRequest: OrderDeleteRequest, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.postDeleteOrderFromObservation(orderDeleteRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({
                this@ObservationsRepo.updateDeleteOrderObsResponse(it)
            }, {
                this@ObservationsRepo.updateFailure(it)
            })
        )
    }

    fun getResidentsEnquiryList(careHomeId: Int, mCompositDisposible: CompositeDisposable) {
        // The request combines the careHomeId argument with fixed values and with loginUserID and
        // floorId from preferences. loginUserID goes through toInt(), which throws
        // NumberFormatException before the request if it is not a whole number.
        mCompositDisposible.add(apiInterface.getCareHomeApprovedEnquiryList(CareHomeApprovedEnquiryListRequest(careHomeId, "", 3, preferences.loginUserID.toInt(), preferences.floorId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    this@ObservationsRepo.updateEnquiryResponse(it)
                }, {
                    this@ObservationsRepo.updateFailure(it)
                })
        )
    }

    /**
     * Reads residents from the database and publishes them to residentsEnquiryResponse, the same
     * field the server enquiry list uses, after sorting them in
     * updatefetchResidentsFromDbResponse.
     */
    fun fetchResidentsFromDb(mCompositeDisposable: CompositeDisposable) {
        mCompositeDisposable.add(dbHelper.fetchResidents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    this@ObservationsRepo.updatefetchResidentsFromDbResponse(it)
                }, {
                    this@ObservationsRepo.updateFailure(it)
                })
        )
    }

    /**
     * residentId is passed to the API as a String without conversion.
     */
    fun fetchOrderDetails(mCompositeDisposable: CompositeDisposable, residentId: String) {
        mCompositeDisposable.add(apiInterface.getOrderDetails(residentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({
                updateOrderDetails(it)
            }, {
                updateFailure(it)
            })
        )
    }

    private fun updateOrderDetails(response: OrderDetailResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        // status is compared with == true, so a null status counts as failure just like false, and
        // data must also be non-null before anything is published.
        if (response.status == true && response.data != null) {
            residentOrderResponse.value = response
        }
    }

    /**
     * Results go to residentRecordingOrderResponse, not residentOrderResponse, so recording-scoped
     * and resident-wide order views do not overwrite each other.
     */
    fun fetchOrderDetailsWithRecordingId(mCompositeDisposable: CompositeDisposable, residentId: String, recordingId: String) {
        mCompositeDisposable.add(apiInterface.getOrderDetailsWithRecordingId(residentId, recordingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({
                updateOrderRecordingDetails(it)
            }, {
                updateFailure(it)
            })
        )
    }

    private fun updateOrderRecordingDetails(response: OrderDetailResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Same rule as updateOrderDetails: publish only when status is true and data is non-null.
        if (response.status == true && response.data != null) {
            residentRecordingOrderResponse.value = response
        }
    }

    fun fetchFluidDetailsWithRecordingId(mCompositeDisposable: CompositeDisposable, residentId: String, recordingId: String) {
        mCompositeDisposable.add(apiInterface.getFluidDetailsWithRecordingId(residentId, recordingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({
                updateFluidRecordingDetails(it)
            }, {
                updateFailure(it)
            })
        )
    }

    /**
     * Identical request to fetchFluidDetailsWithRecordingId; the result goes to
     * residentRecordingFluidResponse1 instead.
     */
    fun fetchFluidDetailsWithRecordingId1(mCompositeDisposable: CompositeDisposable, residentId: String, recordingId: String) {
        mCompositeDisposable.add(apiInterface.getFluidDetailsWithRecordingId(residentId, recordingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({
                updateFluidRecordingDetails1(it)
            }, {
                updateFailure(it)
            })
        )
    }

    private fun updateFluidRecordingDetails(response: FluidDetailResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        // A null or false status, or null data, leaves residentRecordingFluidResponse unchanged.
        if (response.status == true && response.data != null) {
            residentRecordingFluidResponse.value = response
        }
    }

    private fun updateFluidRecordingDetails1(response: FluidDetailResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status == true && response.data != null) {
            residentRecordingFluidResponse1.value = response
        }
    }

    /**
     * The lookup result is published to reviewChartResponse through updateChockingDetails.
     */
    fun fetchChockingRiskLookup(mCompositeDisposable: CompositeDisposable, careHomeId: String) {
        mCompositeDisposable.add(apiInterface.getChockingRiskLookup(careHomeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({
                updateChockingDetails(it)
            }, {
                updateFailure(it)
            })
        )
    }

    private fun updateChockingDetails(response: ReviewChartResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status == true && response.data != null) {
            reviewChartResponse.value = response
        }
    }

    fun getResidentFloorList(careHomeId: String, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.getResidentFloorList(careHomeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    // The caller's disposable is passed on so that the follow-on database save in
                    // updateFloorResponse is tied to the same lifetime as this request.
                    this@ObservationsRepo.updateFloorResponse(mCompositDisposible, it)
                }, {
                    this@ObservationsRepo.updateFailure(it)
                })
        )
    }

    private fun updateFloorResponse(mCompositDisposible: CompositeDisposable, response: ResidentsListResponse?) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Only a response with status true and a non-null floor list is published and saved;
        // otherwise only the indicator is hidden.
        if (response!!.status && response.floorList != null) {
            floorListResponse.value = response.floorList
            // The list is published before it is persisted, so observers get it without waiting
            // for the database write. A failed write then reaches errorMsg through updateFailure
            // even though the list is already shown.
            saveFloorListInDb(mCompositDisposible, response.floorList ?: listOf())
        }
    }

    /**
     * The offline counterpart of getResidentFloorList, feeding the same floorListResponse field.
     */
    fun fetchResidentsFloorFromDb(mCompositeDisposable: CompositeDisposable) {
        mCompositeDisposable.add(dbHelper.fetchResidentFloors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    this@ObservationsRepo.updatefetchResidentFloorsFromDbResponse(it)
                }, {
                    this@ObservationsRepo.updateFailure(it)
                })
        )
    }

    private fun updatefetchResidentFloorsFromDbResponse(response: List<ResidentsFloorList>) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Whatever the database returns is published, an empty list included.
        floorListResponse.value = response
    }

    private fun saveFloorListInDb(mCompositeDisposable: CompositeDisposable, residentsFloorList: List<ResidentsFloorList>) {
        // doOnSubscribe shows the indicator again right after updateFloorResponse has hidden it;
        // updateSaveResidentsInResponse hides it once the write finishes.
        mCompositeDisposable.add(dbHelper.saveResidentsFloorInDb(residentsFloorList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    this@ObservationsRepo.updateSaveResidentsInResponse(it)
                }, {
                    this@ObservationsRepo.updateFailure(it)
                })
        )
    }

    /**
     * The Int result from the database write is ignored; only the indicator is reset.
     */
    private fun updateSaveResidentsInResponse(response: Int) {
        loadingVisibility.value = ProgressVisibility.GONE
    }

    private fun updatefetchResidentsFromDbResponse(response: List<HomeEnquiryList>?) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Residents read from the database are sorted by full name, the same order as the server
        // list in updateEnquiryResponse, so both sources show residents in one order. A null
        // result is published as null.
        residentsEnquiryResponse.value = response?.sortedWith(ObservationsRepoUpdatefetchResidentsFromDbResponseComparator())
    }

    private fun updateEnquiryResponse(response: HomeEnquiryListResponse?) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response!!.status && response.enquiryList != null) {
            // The sorted list is written back into the response object, so response.enquiryList
            // and the published value are the same sorted list.
            response.enquiryList = response.enquiryList?.sortedWith(ObservationsRepoUpdateEnquiryResponseComparator())
            residentsEnquiryResponse.value = response.enquiryList
        }
    }

    /**
     * Server and database errors are logged under the tag "ActivityResult" and their text is
     * posted to errorMsg.
     */
    private fun updateFailure(error: Throwable) {
        loadingVisibility.value = ProgressVisibility.GONE
        errorMsg.value = error.message
        Log.d("ActivityResult", error.toString())
    }

    /**
     * Uses localizedMessage where updateFailure uses message. It also resets isEnabled, so a
     * failed save puts the caller's save control back the same way a successful one does.
     */
    private fun updateObservationFailure(error: Throwable) {
        loadingVisibility.value = ProgressVisibility.GONE
        isEnabled.value = true
        errorMsg.value = error.localizedMessage
        error.message?.let { Log.d("ObsError", it) }
        Log.d("ObsError", error.stackTrace.toString())
    }

    private fun updateLookUpResponse(response: Result<ObservationLookupResponse>) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Publishes response.data only when status is true, so lookUpResponse keeps its previous
        // value after a failed lookup.
        if (response.status) {
            lookUpResponse.value = response.data
        }
    }

    private fun updateScheduleResponse(response: Result<List<ObservationScheduleResponse>>) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            scheduleResponse.value = response.data
        }
    }

    /**
     * isEnabled is set before the status check, so even a status of false re-enables saving. That
     * case publishes no response and no error message.
     */
    private fun updateSaveObservationResponse(response: SaveObservationResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        isEnabled.value = true
        if (response.status) {
            saveObservationResponse.value = response
        }
    }

    /**
     * Same rules as updateSaveObservationResponse, but it writes to saveObservationResponse1.
     */
    private fun updateSaveObservationResponse1(response: SaveObservationResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        isEnabled.value = true
        if (response.status) {
            saveObservationResponse1.value = response
        }
    }

    private fun updateAllResidentsResponse(response: Result<ResidentsListModel>) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Both status and a non-null data are required before residentsResponse changes.
        if (response.status && response.data != null) {
            residentsResponse.value = response.data
        }
    }

    private fun update15DayActivitiesResponse(response: Activities15DayModel) {
        loadingVisibility.value = ProgressVisibility.GONE
        // status is compared with == true, so a null status counts as failure.
        if (response.status == true) {
            activities15DayResponse.value = response

        }
    }

    private fun updateDeleteOrderObsResponse(response: Result<String>) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            deleteOrderObsResponse.value = response
        }
    }

    private fun updateCatagoryDetailsResponse(response: Result<List<ObservationsCatagory>>) {
        loadingVisibility.value = ProgressVisibility.GONE
        // When status is true, data is published as it stands, without a null check.
        if (response.status) {
            observationsCatagoryResponse.value = response.data
        }
    }

    /**
     * Unlike the server path, the database path publishes any non-null list, including an empty
     * one, with no status to check.
     */
    private fun updateCatagoryDetailsFromDb(response: List<ObservationsCatagory>?) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response != null) {
            observationsCatagoryResponse.value = response
        }
    }

    private fun updateSubCatagoryDetailsResponse(response: Result<List<ObservationsSubCatagoryModel>>) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            observationsSubCatagoryResponse.value = response.data
        }
    }

    /**
     * Server source for observationsCatagoryResponse; getObservationCategoryInDB feeds the same
     * field from the database.
     */
    fun getObservationCatagoryDetails(careHomeId: String, residentId: String, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.getObservationCategoryDetails(careHomeId, residentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    this@ObservationsRepo.updateCatagoryDetailsResponse(it)
                }, {
                    this@ObservationsRepo.updateFailure(it)
                })
        )
    }

    /**
     * observationId is passed to the database helper's fetchObsCat as the lookup key for stored
     * categories.
     */
    fun getObservationCategoryInDB(observationId: String, mCompositeDisposable: CompositeDisposable) {
        mCompositeDisposable.add(dbHelper.fetchObsCat(observationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    this@ObservationsRepo.updateCatagoryDetailsFromDb(it)
                }, {
                    this@ObservationsRepo.updateFailure(it)
                })
        )
    }

    /**
     * The sub-category list for transactionalID is published through
     * updateSubCatagoryDetailsResponse when its status is true.
     */
    fun getObservationSubCatagoryDetails(transactionalID: String, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.getObservationCategorySubDetails(transactionalID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    this@ObservationsRepo.updateSubCatagoryDetailsResponse(it)
                }, {
                    this@ObservationsRepo.updateFailure(it)
                })
        )
    }


    /**
     * All form fields arrive as ready-made RequestBody values and image parts, and are passed to
     * the API in this order. This upload never shows the indicator.
     */
    fun uploadProfilePic(mCompositDisposible: CompositeDisposable
                         , recordingID: RequestBody, fK_ResidentID: RequestBody
                         , fK_CareHomeID: RequestBody, requestUploadTypeId: RequestBody
                         , fK_MediaType: RequestBody, body: RequestBody, multipartBody: MutableList<MultipartBody.Part>) {
        mCompositDisposible.add(apiInterface.uploadObservationImages(recordingID
                , fK_ResidentID, fK_CareHomeID, requestUploadTypeId, fK_MediaType, body, multipartBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateProfilePicRepsonse(it)
            }, {
                updateFailure(it)
            })
        )
    }

    /**
     * Despite the parameter name, the whole list of multipart parts is sent as the request body.
     */
    fun uploadActivityImages(
        mCompositDisposible: CompositeDisposable,
        recordingID: List<MultipartBody.Part>
    ) {
        mCompositDisposible.add(apiInterface.uploadActivityImages( recordingID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({
                updateActivityRepsonse(it)
            }, {
                updateFailure(it)
            })
        )
    }

    /**
     * Unlike the other handlers, this does not touch loadingVisibility, matching uploadProfilePic,
     * which never shows it. An unsuccessful upload puts the server message into errorMsg.
     */
    private fun updateProfilePicRepsonse(response: ObservationProfilePicUploadResponse) {
        if (response.success) {
            ProfileUploadSuccess.value = response
        } else {
            errorMsg.value = response.message
        }
    }
    /**
     * Hides the indicator that uploadActivityImages showed, then publishes either the success
     * response or the server message.
     */
    private fun updateActivityRepsonse(response: ObservationProfilePicUploadResponse) {

         loadingVisibility.value = ProgressVisibility.GONE
        if (response.success) {
            ActivityUploadSuccess.value = response
        } else {
            errorMsg.value = response.message
        }
    }

    /**
     * Failures go to saveIncidentError through updateSaveIncidentObsFailure, not to errorMsg.
     */
    fun saveIncidentObservation(
            saveIncidentFormObservationRequest: SaveIncidentFormObservationRequest,
            mCompositDisposible: CompositeDisposable
    ) {
        mCompositDisposible.add(apiInterface.SaveIncidentFormObservation(saveIncidentFormObservationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    this@ObservationsRepo.updateSaveIncidentsResponse(it)
                }, {

                    this@ObservationsRepo.updateSaveIncidentObsFailure(it)
                })
        )
    }

    /**
     * Shares its failure handler with saveIncidentObservation, so both incident calls report
     * errors on saveIncidentError.
     */
    fun saveIncidentComment(
            saveIncidentCommentRequest: SaveIncidentCommentRequest,
            mCompositDisposible: CompositeDisposable
    ) {
        mCompositDisposible.add(apiInterface.SaveIncidentComment(saveIncidentCommentRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    this@ObservationsRepo.updateSaveCommentResponse(it)
                }, {

                    this@ObservationsRepo.updateSaveIncidentObsFailure(it)
                })
        )
    }

    private fun updateSaveIncidentsResponse(response: SaveIncidentFormObservationResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            // Only residentObj from the response is published, and only when status is true.
            saveIncidentObservationResponse.value = response.residentObj
        }
    }

    private fun updateSaveIncidentObsFailure(error: Throwable) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Uses localizedMessage and does not touch isEnabled or errorMsg.
        saveIncidentError.value = error.localizedMessage
    }

    private fun updateSaveCommentResponse(response: SaveIncidentFormObservationResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Since this runs only when status is true, saveIncidentCommentResponse only ever receives
        // true; a false status publishes nothing.
        if (response.status) {
            saveIncidentCommentResponse.value = response.status
        }
    }

    /**
     * residantId is passed through to updateIconsResponse together with the caller's disposable.
     */
    fun getObservationIconsList(residantId: String, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.getObservationIcons(residantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({
                    this@ObservationsRepo.updateIconsResponse(mCompositDisposible, it, residantId)
                }, {
                    this@ObservationsRepo.updateFailure(it)
                })
        )
    }

    private fun updateIconsResponse(mCompositDisposible: CompositeDisposable, response: Result<ObservationIconsDataResponse>, residentId: String) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status && response.data != null) {
            // Publishes the observationIconsData list from inside data, not the envelope. Status
            // must be true and data non-null.
            observationsIconsResponse.value = response.data.observationIconsData
        }
    }

    /**
     * The three ids are passed as Strings in the order resident, care home, category.
     */
    fun getOfferedFoodDetails(residantId: String, careHomeId: String, categoryID: String, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.getOfferedFoodDetails(residantId, careHomeId, categoryID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loadingVisibility.value = ProgressVisibility.VISIBLE
            }
            .subscribe({
                updateOfferedFoodResponse(mCompositDisposible, it)
            }, {
                updateFailure(it)
            })
        )
    }

    private fun updateOfferedFoodResponse(mCompositDisposible: CompositeDisposable, responseModel: OfferedFoodObsModel) {
        loadingVisibility.value = ProgressVisibility.GONE
        // status is compared with == true and data must be non-null; otherwise
        // offeredFoodObsResponse keeps its previous value.
        if (responseModel.status == true && responseModel.data != null) {
            offeredFoodObsResponse.value = responseModel
        }
    }

    /**
     * Same API call and arguments as getOfferedFoodDetails; the result goes to
     * offeredFluidObsResponse through updateOfferedFluidResponse.
     */
    fun getOfferedFluidDetails(residantId: String, careHomeId: String, categoryID: String, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.getOfferedFoodDetails(residantId, careHomeId, categoryID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loadingVisibility.value = ProgressVisibility.VISIBLE
            }
            .subscribe({
                updateOfferedFluidResponse(mCompositDisposible, it)
            }, {
                updateFailure(it)
            })
        )
    }

    private fun updateOfferedFluidResponse(mCompositDisposible: CompositeDisposable, responseModel: OfferedFoodObsModel) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Same checks as updateOfferedFoodResponse, so a null or false status, or null data,
        // publishes nothing.
        if (responseModel.status == true && responseModel.data != null) {
            offeredFluidObsResponse.value = responseModel
        }
    }
}
