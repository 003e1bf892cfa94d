/*
 * A view model for the resident screens that sends each fetch to ResidentsRepo, usually as a
 * network call when checkInternet reports a connection and, for many fetches, a local database
 * read otherwise. In init, every public LiveData field except internetStatus is replaced by the
 * repository's own LiveData object, so whatever the repository posts reaches observers of this
 * view model directly. Each fetch first calls startSession, unless an isFCM flag skips it, and
 * passes the shared CompositeDisposable, which onCleared clears. A ConnectivityManager callback
 * registered in init keeps internetStatus current. The observation timeline fetches page through
 * results with pageNumber, or step through the caller-filled obsDates list with obsCurrentDate.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.R
import com.welrolor.carer.model.BodyMapDataObsTimeLineModel
import com.welrolor.carer.model.BodyMapObsHistoryModel
import com.welrolor.carer.model.DocumentMetaDataResponse
import com.welrolor.carer.model.EnquiryDetailsModel
import com.welrolor.carer.model.EnquiryList
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.HospitalPassportPDFRequest
import com.welrolor.carer.model.Iconsitems
import com.welrolor.carer.model.Lookupdata
import com.welrolor.carer.model.NarrativeBindingItems
import com.welrolor.carer.model.ObsCategoryModel
import com.welrolor.carer.model.ObservationDatesModel
import com.welrolor.carer.model.ObservationDatesResultsData
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.model.ObservationModel
import com.welrolor.carer.model.ObservationsDataModel
import com.welrolor.carer.model.OverDueResponse
import com.welrolor.carer.model.RepositioningDataModel
import com.welrolor.carer.model.ResidentGP
import com.welrolor.carer.model.ResidentsFloorList
import com.welrolor.carer.model.ResidentsModel
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.SaveHandoverObservationRequest
import com.welrolor.carer.model.ShiftObservationMediaResponse
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.model.UploadedDocumentResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.ResidentsRepo
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.startSession

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * Hilt-style constructor injection supplies the Application, the repository and Preferences;
 * Preferences provides careHomeID and loginUserID, which several fetches read at call time rather
 * than caching.
 */
class HomeViewModel @Inject constructor(application: Application, private val residentsRepo: ResidentsRepo, private val preferences: Preferences) : AndroidViewModel(application) {

    /**
     * Every repository call receives this one container, so all in-flight subscriptions end
     * together when onCleared clears it.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * This field is the only LiveData that is not swapped for a repository object. The network
     * callback writes it with postValue, and some fetch methods write it with value, which
     * requires the main thread.
     */
    val internetStatus = MutableLiveData<Boolean>()
    /**
     * This initial object and those on the following LiveData fields are discarded in init and
     * replaced by the repository's instances. Reading or setting these fields after construction
     * therefore works on the same object the repository posts to.
     */
    var loadingVisibility = MutableLiveData<ProgressVisibility>()
    var errorMessage = MutableLiveData<String>()
    var residentsResponse = MutableLiveData<List<ResidentsModel>>()
    var overDueResponse = MutableLiveData<List<OverDueResponse>>()
    var hospitalPassportPDF = MutableLiveData<String>()
    var enquiryResponse = MutableLiveData<List<EnquiryDetailsModel>>()
    var observationResponse = MutableLiveData<List<ObservationsDataModel>>()
    var observationTimelineResponse = MutableLiveData<List<ObservationMasterList>>()
    var repositioningDetailsResponse = MutableLiveData<RepositioningDataModel>()
    var observationMediaResponse = MutableLiveData<Result<List<ShiftObservationMediaResponse>>>()
    var uploadedCarePlanPDF = MutableLiveData<UploadedDocumentResponse>()
    var updatedDocumentMetaData = MutableLiveData<DocumentMetaDataResponse>()
    var preAdmissionData = MutableLiveData<EnquiryList>()
    var preAdmissionLookUpData = MutableLiveData<Lookupdata>()
    var staffDetailsData = MutableLiveData<StaffListDetails>()

    var residentsEnquiryResponse = MutableLiveData<List<HomeEnquiryList>>()
    var residentsFloorListResponse = MutableLiveData<List<ResidentsFloorList>>()
    var observationsIconsResponse = MutableLiveData<List<Iconsitems>>()
    var residentGPRespone = MutableLiveData<ResidentGP>()
    var obsDateResponse = MutableLiveData<ObservationDatesModel>()
    var riskassessmentPDF = MutableLiveData<String>()
    var abcChartPDF = MutableLiveData<String>()
    var careplanNarrativeResposne = MutableLiveData<List<NarrativeBindingItems>>()
    var careplanPDF = MutableLiveData<String>()

    /**
     * Only fetchResidentsObserveList reads pageNumber and pageSize. Page 1 clears
     * observationResponse before the request, so the caller must advance pageNumber for later
     * pages to append rather than restart. isLoading is not read here.
     */
    var pageNumber = 1
    var pageSize = 20
    var isLoading = true

    /**
     * An index into obsDates. fetchInitObsData requests dates 0 and 1 and then leaves it at 1;
     * fetchSingleObsData requests whatever date it points to, so the caller moves it between
     * calls.
     */
    var obsCurrentDate = 0

    /**
     * The date-based fetches index this list directly. fetchInitObsData needs at least two entries
     * and fetchInitSingleObsData needs one, each with a non-null observationDate. Otherwise the
     * list access or the !! throws.
     */
    var obsDates = ArrayList<ObservationDatesResultsData>()

    /**
     * This must be set before fetchCarePlanNarrativeStories or getDocumentMetaData, since both
     * send it instead of taking a resident id argument.
     */
    var ResidentID = ""

    // The observation tab's category filter: the chosen sub-category ids joined by commas, "0" for all.
    var selectedIds = "0"

    var bodyMapDataObsTimeLineModel = MutableLiveData<BodyMapDataObsTimeLineModel>()
    var bodyMapDataObsHistoryModel = MutableLiveData<BodyMapObsHistoryModel>()
    var obsCategoryModel = MutableLiveData<ObsCategoryModel>()

    /**
     * Neither handler uses the Network argument. Each re-queries checkInternet and posts only when
     * the result differs from the current value, which avoids repeat notifications when several
     * networks come and go.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onUnavailable() {
        }

        override fun onAvailable(network: Network) {
            // Example: the value is true, and onLost fires for the last network, so networkStatus
            // returns false and false is posted. If a second onLost then arrives while the value
            // is already false, nothing is posted.
            if (internetStatus.value != networkStatus()) internetStatus.postValue(networkStatus())
        }

        override fun onLost(network: Network) {
            if (internetStatus.value != networkStatus()) internetStatus.postValue(networkStatus())
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
        }
    }

    /**
     * This is taken from the application context so the system service never holds an Activity. It
     * is declared after networkCallback, and Kotlin runs initializers in declaration order, so
     * both exist before the init block registers the callback.
     */
    private val cm = application.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * The swap below is what links the view model to the repository. A field left out would keep
     * its own object and never receive repository results.
     */
    init {
        loadingVisibility = residentsRepo.loadingVisibility
        errorMessage = residentsRepo.errorMsg
        residentsResponse = residentsRepo.residentsResponse
        enquiryResponse = residentsRepo.enquiryDetailsResponse
        observationResponse = residentsRepo.observationDetailsResponse
        repositioningDetailsResponse = residentsRepo.repositioningDetailsResponse
        observationTimelineResponse = residentsRepo.observationTimelineResponse
        overDueResponse = residentsRepo.overDueResponse
        observationMediaResponse = residentsRepo.shiftObservationMediaResponse
        residentsEnquiryResponse = residentsRepo.residentsEnquiryResponse
        residentsFloorListResponse = residentsRepo.floorListResponse
        observationsIconsResponse = residentsRepo.observationsIconsResponse
        uploadedCarePlanPDF = residentsRepo.uploadedCarePlanPDF
        updatedDocumentMetaData = residentsRepo.updatedDocumentMetaData
        preAdmissionData = residentsRepo.preAdmissionData
        preAdmissionLookUpData = residentsRepo.preAdmissionLookUpData
        staffDetailsData = residentsRepo.staffDetailsData
        residentGPRespone = residentsRepo.residentGPRespone
        riskassessmentPDF = residentsRepo.riskassessmentPDF
        abcChartPDF = residentsRepo.abcChartPDF
        obsDateResponse = residentsRepo.obsDateResponse
        careplanNarrativeResposne = residentsRepo.careplanNarrativeResposne
        hospitalPassportPDF = residentsRepo.hospitalPassportPDF
        careplanPDF = residentsRepo.careplanPDF
        bodyMapDataObsTimeLineModel = residentsRepo.bodyMapDataObsTimeLineModel
        bodyMapDataObsHistoryModel = residentsRepo.bodyMapDataObsHistoryModel
        obsCategoryModel = residentsRepo.ObsCategoryModel

        //This is used for check the internet status
        cm.registerNetworkCallback(NetworkRequest.Builder().build(),networkCallback)
    }

    /**
     * The internetStatus property already compiles to a JVM getter named getInternetStatus with no
     * parameters. Renaming this function's JVM name avoids that signature clash, while Kotlin
     * callers still use getInternetStatus().
     */
    @JvmName("getInternetStatus_2")
    fun getInternetStatus(): Boolean {
        return checkInternet(getApplication<Application>().applicationContext)
    }



    /**
     * This does the same check as getInternetStatus, and the network callback uses it to compare
     * against the current internetStatus value.
     */
    fun networkStatus(): Boolean{
        return checkInternet(getApplication<Application>().applicationContext)
    }

    /**
     * When isFCM is true the session start is skipped. The online path converts careHomeID with
     * toInt, so a non-numeric stored value throws NumberFormatException. Offline, the residents
     * come from the database without a care home filter argument.
     */
    fun fetchCareHomeApprovedEnquiryList(isFCM: Boolean) {
        if (!isFCM)
            startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext))
            residentsRepo.getResidentsEnquiryList(preferences.careHomeID.toInt(), mCompositeDisposable)
        else
            residentsRepo.fetchResidentsFromDb(mCompositeDisposable)
    }

    /**
     * Unlike the enquiry list, the floor list sends careHomeID as a string, so no numeric
     * conversion happens here.
     */
    fun fetchResidentFloorList(isFCM: Boolean) {
        if (!isFCM)
            startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext))
            residentsRepo.getResidentFloorList(preferences.careHomeID, mCompositeDisposable)
        else
            residentsRepo.fetchResidentsFloorFromDb(mCompositeDisposable)
    }

    /**
     * The online call sends enquiryID as given, but the offline database read needs it numeric,
     * because of toInt.
     */
    fun fetchOverDueList(enquiryID: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext))
            residentsRepo.getOverDueList(enquiryID, mCompositeDisposable)
        else
            residentsRepo.fetchOverDuesFromDb(mCompositeDisposable, enquiryID.toInt())
    }

    fun fetchResidentsAboutObserveList(residantid: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext))
            residentsRepo.getEnquiryDetailsList(residantid, mCompositeDisposable)
        else
            residentsRepo.fetchEnquiryDetailsFromDb(mCompositeDisposable, residantid)
    }

        /**
         * This returns a fresh copy of the current floor list, or an empty list when nothing has
         * been posted yet, so callers can hold it without seeing later updates.
         */
        val floorList: List<ResidentsFloorList> get() {
            val list = mutableListOf<ResidentsFloorList>()
            residentsFloorListResponse.value?.forEach {
                list.add(it)
            }
            return list
        }

    /**
     * Each loaded resident becomes an ObservationModel with the default person icon, keeping the
     * repository's order. The result is an empty list before the enquiry list arrives.
     */
    val residentItems: List<ObservationModel> get() {
        val list = mutableListOf<ObservationModel>()
        residentsEnquiryResponse.value?.forEach {
            list.add(ObservationModel(R.drawable.ic_baseline_person, it.fullName, it.enquiryID, it.profilePic))
        }
        return list
    }

    /**
     * This is the subset of residentItems whose allocatedUserId equals the logged-in user.
     * Example: with loginUserID "12", residents allocated to 12, 7 and null give a one-item list.
     */
    val allocatedResidentItems: List<ObservationModel> get() {
        val list = mutableListOf<ObservationModel>()
        residentsEnquiryResponse.value?.forEach {
            val allocatedUserId = it.allocatedUserId
            // loginUserID is parsed again for every resident and must be numeric. Residents
            // whose allocatedUserId is null never match.
            val loginUserID = preferences.loginUserID.toInt()
            if (allocatedUserId == loginUserID) list.add(ObservationModel(R.drawable.ic_baseline_person, it.fullName, it.enquiryID, it.profilePic))
        }
        return list
    }

    fun fetchObservationIcons(residantid: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext))
            residentsRepo.getObservationIconsList(residantid, mCompositeDisposable)
        else
            residentsRepo.fetchObservationIconsFromDb(mCompositeDisposable, residantid)
    }

    /**
     * The selectedIds parameter shadows the field of the same name, so the filter sent is the
     * caller's argument. The offline branch ignores paging and the filter and reads the stored
     * timeline for the resident.
     */
    fun fetchResidentsObserveList(residantid: String, isFCM: Boolean, selectedIds: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            if (pageNumber == 1) {
                // Setting value clears the list synchronously on the calling thread before the
                // first page is requested, so observers do not mix old and new results.
                observationResponse.value = null
            }
            residentsRepo.getObseravationDetailsList(residantid, pageNumber, pageSize, selectedIds, mCompositeDisposable)
        } else
            residentsRepo.fetchObservationTimelineInDb(residantid, mCompositeDisposable)
    }

    /**
     * Example: with obsDates [d0, d1, d2], the online path clears observationResponse, requests
     * the range d0 to d1 and sets obsCurrentDate to 1. The offline path leaves it at 0. The
     * equality check below always holds, because the index was just reset.
     */
    fun fetchInitObsData(residantid: String) {
        obsCurrentDate = 0
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            if (obsCurrentDate == 0){
                observationResponse.value = null
            }
            // These logs dereference the same dates with !!, so a missing date throws here, before
            // the request is built.
            Log.d("Obs Date1", obsDates[obsCurrentDate].observationDate!!.toString())
            Log.d("Obs Date1", obsDates[obsCurrentDate + 1].observationDate!!.toString())
            residentsRepo.getInitObservationData(residantid, obsDates[obsCurrentDate].observationDate!!,
                    obsDates[obsCurrentDate +1].observationDate!!, selectedIds, mCompositeDisposable)
            obsCurrentDate = 1
        }else
            residentsRepo.fetchObservationTimelineInDb(residantid,mCompositeDisposable)
    }

    /**
     * This is like fetchInitObsData but requests only obsDates[0], and it leaves obsCurrentDate at
     * 0.
     */
    fun fetchInitSingleObsData(residantid: String) {
        obsCurrentDate = 0
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            if (obsCurrentDate == 0){
                observationResponse.value = null
            }
            residentsRepo.getSingleInitObservationData(residantid, obsDates[obsCurrentDate].observationDate!!, selectedIds, mCompositeDisposable)
        }else
            residentsRepo.fetchObservationTimelineInDb(residantid,mCompositeDisposable)
    }


    //This is used to fetch the observations of the current observation date
    fun fetchSingleObsData(residantid: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext))
            // Unlike the init variants, this does not clear observationResponse. Example: right
            // after fetchInitObsData, obsCurrentDate is 1, so calling this without changing it
            // requests obsDates[1] again.
            residentsRepo.getSingleInitObservationData(residantid, obsDates[obsCurrentDate].observationDate!!, selectedIds, mCompositeDisposable)
        else
            residentsRepo.fetchObservationTimelineInDb(residantid, mCompositeDisposable)
    }

    /**
     * There is no offline branch. Without a connection nothing is requested and obsDateResponse
     * keeps its last value.
     */
    fun fetchObservationDates(residantid: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext))
            residentsRepo.getObservationDate(residantid, mCompositeDisposable)
    }

    //This function is used to get the repositioning details by particular residant
    fun fetchRepositioningList(residentId: String) {
        startSession(getApplication<Application>().applicationContext)
        // The online branch sets internetStatus to true synchronously before the request. The
        // offline branch only sets it to false, with no database fallback.
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            residentsRepo.getRepositioningList(residentId, mCompositeDisposable)
        } else
            internetStatus.value = false
    }

    //This function is used to get the shift observation images recording id based
    fun fetchShiftObservationImagesById(recidentId: String, recordingID: String) {
        startSession(getApplication<Application>().applicationContext)
        // The offline branch reads the images stored for the same resident and recording pair from
        // the local database.
        if (checkInternet(getApplication<Application>().applicationContext))
            residentsRepo.getShiftObservationImagesById(recidentId, recordingID, mCompositeDisposable)
        else
            residentsRepo.getShiftObservationImagesInDB(recidentId, recordingID, mCompositeDisposable)
    }

    // To display risk assesment pdf
    fun fetchRiskAssessmentPDF(recordingID: String) {
        // With no connection nothing happens, so riskassessmentPDF keeps any earlier value.
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext))
            residentsRepo.getRiskAssessmentPDF(recordingID, mCompositeDisposable)
    }

    fun fetchAbcChartPDF(abcChartId: String) {
        startSession(getApplication<Application>().applicationContext)
        // With no connection nothing happens and abcChartPDF is left unchanged.
        if (checkInternet(getApplication<Application>().applicationContext))
            residentsRepo.getAbcChartPDF(abcChartId, mCompositeDisposable)
    }

    //Marks an observation for shift handover
    fun markForShiftHandover(residentID: String, recordingID: String, loggedInUserId: String, careHomeId: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            // The request is built positionally from the four arguments in the order resident,
            // recording, user and care home, and the caller supplies all four.
            residentsRepo.markObservationForShiftHandover(SaveHandoverObservationRequest(residentID, recordingID, loggedInUserId, careHomeId), mCompositeDisposable)
        } else
            internetStatus.value = false
    }

    fun fetchCarePlanNarrativeStories() {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext))
            // This reads the ResidentID field both online and offline, so it must be set first.
            residentsRepo.getCarePlanNarrativeStories(ResidentID, mCompositeDisposable)
        else
            residentsRepo.fetchNarrativesFromDb(mCompositeDisposable, ResidentID)
    }

    fun fetchHospitalPassportPDF(residentID: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            // The care home and user ids come from Preferences here, whereas fetchCareplanPDF
            // takes them as arguments.
            val hospitalPassportPDFRequest = HospitalPassportPDFRequest(
                residentID,
                preferences.careHomeID,
                preferences.loginUserID
            )
            residentsRepo.getHospitalPassportPdf(hospitalPassportPDFRequest, mCompositeDisposable)
        }
    }

    fun fetchCareplanPDF(residentID: String, careHomeID: String, loginUserID: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            // There is no offline branch, so careplanPDF keeps its previous value without a
            // connection.
            residentsRepo.getCareplanPdf(residentID, careHomeID, loginUserID, mCompositeDisposable)
        }
    }

    /**
     * Clearing the container ends pending repository subscriptions. Unregistering stops the system
     * service from calling back into, and holding, this view model after it is gone.
     */
    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.clear()
        cm.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Ids are ints here, unlike most fetches, and go to the repository unchanged.
     */
    fun fetchUploadedCarePlanDocument(residentID: Int, segmentID: Int) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            residentsRepo.getUploadedCarePlanDocument(residentID, segmentID, mCompositeDisposable)
        }else
            internetStatus.value = false
    }

    /**
     * These three requests are independent, so preAdmissionData, preAdmissionLookUpData and
     * staffDetailsData may be filled in any order. A screen needing all three must wait for each.
     */
    fun fetchPreAdmissionData(residentId: Int) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            residentsRepo.getPreAdmissionData(residentId, mCompositeDisposable)
            residentsRepo.getPreAdmissionLookUpData( mCompositeDisposable)
            residentsRepo.getAllStaffDetails(mCompositeDisposable)
        } else
            internetStatus.value = false
    }


    fun getDocumentMetaData(uploadType : String, uploadTypeId :String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            // ResidentID comes from the field, and the user and care home ids come from
            // Preferences. Only the upload type and its id are passed by the caller.
            residentsRepo.getDocumentFileName(uploadType,ResidentID,uploadTypeId , preferences.loginUserID,preferences.careHomeID, mCompositeDisposable)
        } else
            internetStatus.value = false
    }


    fun markCarePlanAsRead(eventId: Int,readId: Int) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            // The read is recorded under the loginUserID from Preferences, alongside the event and
            // read ids.
            residentsRepo.markCarePlanAsRead(eventId,readId,preferences.loginUserID, mCompositeDisposable)
        } else
            internetStatus.value = false
    }
    /**
     * Unlike fetchRepositioningList, the online branch does not set internetStatus to true, so a
     * false left from an earlier offline call stays until the network callback changes it.
     */
    fun fetchBodyMapData(recordingId: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext))
            residentsRepo.getBodyMapData(recordingId, mCompositeDisposable)
        else
            internetStatus.value = false
    }
    /**
     * This follows the same pattern as fetchBodyMapData and posts its result to
     * bodyMapDataObsHistoryModel.
     */
    fun fetchBodyMapHistoryData(recordingId: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext))
            residentsRepo.getBodyMapHistoryData(recordingId, mCompositeDisposable)
        else
            internetStatus.value = false
    }
    /**
     * This takes no resident argument. Only the shared disposable is passed, and the result
     * arrives in obsCategoryModel.
     */
    fun fetchObsCatData() {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext))
            residentsRepo.getObsCategory( mCompositeDisposable)
        else
            internetStatus.value = false
    }
}
