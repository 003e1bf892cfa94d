/*
 * Loads resident and enquiry lists, floors, observations, overdue items, icons, care-plan
 * narratives, body maps, PDFs and document data through ApiInterface as RxJava Singles, and
 * publishes each result into its own MutableLiveData field for screens to observe. Each request
 * runs on the io scheduler, is delivered on the Android main thread, and is added to the
 * CompositeDisposable the caller passes in, so the caller decides when pending work is cancelled.
 * Several network results are also written through DBHelper, and matching fetch...FromDb methods
 * read that cache back into the same fields, so an observer sees one field whether the data came
 * from the network or from the database. Overdue items take a longer route: the network result is
 * saved, then read back from the database, and that read is the only thing that sets
 * overDueResponse. The shared loadingVisibility field is set VISIBLE when most requests subscribe,
 * and set GONE by their handlers or by updateFailure, which only logs the error.
 */
package com.welrolor.carer.repositry

import android.util.Log

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.AbcChartPDF
import com.welrolor.carer.model.BodyMapDataObsTimeLineModel
import com.welrolor.carer.model.BodyMapObsHistoryModel
import com.welrolor.carer.model.CareHomeApprovedEnquiryListRequest
import com.welrolor.carer.model.CarePlanMarkReadRequest
import com.welrolor.carer.model.CarePlanMarkReadResponse
import com.welrolor.carer.model.CarePlanPDFResponse
import com.welrolor.carer.model.DocumentMetaDataResponse
import com.welrolor.carer.model.EnquiryDetailsListModel
import com.welrolor.carer.model.EnquiryDetailsModel
import com.welrolor.carer.model.EnquiryList
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.HomeEnquiryListResponse
import com.welrolor.carer.model.HospitalPassportPDFRequest
import com.welrolor.carer.model.HospitalPassportPDFRespone
import com.welrolor.carer.model.Iconsitems
import com.welrolor.carer.model.Lookupdata
import com.welrolor.carer.model.NarrativeBindingItems
import com.welrolor.carer.model.ObsCategoryModel
import com.welrolor.carer.model.ObservationDatesModel
import com.welrolor.carer.model.ObservationIconsDataResponse
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.model.ObservationNewData
import com.welrolor.carer.model.ObservationNewDataModel
import com.welrolor.carer.model.ObservationsDataModel
import com.welrolor.carer.model.OverDueResponse
import com.welrolor.carer.model.PreAdmissionDataLookUpResponse
import com.welrolor.carer.model.PreAdmissionDataResponse
import com.welrolor.carer.model.RepositioningDataModel
import com.welrolor.carer.model.ResidentGP
import com.welrolor.carer.model.ResidentResponse
import com.welrolor.carer.model.ResidentsFloorList
import com.welrolor.carer.model.ResidentsListModel
import com.welrolor.carer.model.ResidentsListResponse
import com.welrolor.carer.model.ResidentsModel
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.RiskAssessmentPDF
import com.welrolor.carer.model.SaveHandoverObservationRequest
import com.welrolor.carer.model.ShiftObservationMediaResponse
import com.welrolor.carer.model.StaffDetailsResponse
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.model.UploadedDocumentRequest
import com.welrolor.carer.model.UploadedDocumentResponse
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.utils.ProgressVisibility

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * The three dependencies are injected. Values from preferences, such as the login user, care home
 * and floor ids, are read each time a method runs rather than being stored here. Every public
 * method takes the CompositeDisposable to add its subscription to, and the follow-up saves and
 * reloads reuse that same container.
 */
class ResidentsRepo @Inject constructor(private val apiInterface: ApiInterface, private val dbHelper: DBHelper, private val preferences: Preferences) {

    private var container: NestedScrollView? = null


    /**
     * Set only by updateResponse after getResidentsList. Unlike the enquiry list, this list is not
     * cached in the database.
     */
    val residentsResponse = MutableLiveData<List<ResidentsModel>>()
    /**
     * Receives whatever getObservationDate returns. No status check is made, so an unsuccessful
     * response is still published.
     */
    val obsDateResponse = MutableLiveData<ObservationDatesModel>()
    /**
     * Set by updateResidents for every successful getResidentResponse call, whatever the
     * response's status says.
     */
    val residentsResponseList = MutableLiveData<ResidentResponse>()
    /**
     * Shared by every request in this class, and whichever handler runs last decides its value.
     * With overlapping requests it shows the latest event, not a count of pending work; for
     * example, a save started by a handler sets it VISIBLE again right after that handler set it
     * GONE.
     */
    val loadingVisibility = MutableLiveData<ProgressVisibility>()
    val errorMsg = MutableLiveData<String>()
    /**
     * Filled from two sources: the sorted network list in updateEnquiryResponse, and the sorted
     * database rows in updatefetchResidentsFromDbResponse.
     */
    val residentsEnquiryResponse = MutableLiveData<List<HomeEnquiryList>>()
    /**
     * Filled either by updateFloorResponse from the network or by
     * updatefetchResidentFloorsFromDbResponse from the database cache.
     */
    val floorListResponse = MutableLiveData<List<ResidentsFloorList>>()
    /**
     * Filled by the network details call or by fetchEnquiryDetailsFromDb. Both paths carry a list
     * of EnquiryDetailsModel.
     */
    val enquiryDetailsResponse = MutableLiveData<List<EnquiryDetailsModel>>()
    /**
     * Filled by the paged call and by the date-based calls. It is set to null when a response
     * fails its status check or carries no result, so observers must handle null.
     */
    val observationDetailsResponse = MutableLiveData<List<ObservationsDataModel>>()
    val repositioningDetailsResponse = MutableLiveData<RepositioningDataModel>()
    /**
     * Filled from the network in updateIconsResponse or from the database in
     * updateObservationIconsFromDbResponse.
     */
    val observationsIconsResponse = MutableLiveData<List<Iconsitems>>()
    val uploadedCarePlanPDF = MutableLiveData<UploadedDocumentResponse>()
    val updatedDocumentMetaData = MutableLiveData<DocumentMetaDataResponse>()
    /**
     * Holds only the enquiryList part of a successful pre-admission response; the rest of the
     * response is dropped.
     */
    val preAdmissionData = MutableLiveData<EnquiryList>()
    val preAdmissionLookUpData = MutableLiveData<Lookupdata>()
    val staffDetailsData = MutableLiveData<StaffListDetails>()
    /**
     * Set only from the database read that follows saveOverDuesInDb. It therefore shows stored
     * rows, not the raw network list.
     */
    val overDueResponse = MutableLiveData<List<OverDueResponse>>()
    /**
     * Holds either the online media result or a Result built from cached photo values by
     * updateShiftObservationImagesFromDb. Both have the same type, so observers need not know the
     * source.
     */
    val shiftObservationMediaResponse = MutableLiveData<Result<List<ShiftObservationMediaResponse>>>()
    val careplanNarrativeResposne = MutableLiveData<List<NarrativeBindingItems>>()
    /**
     * Declared var, unlike its neighbours. Assigning a new MutableLiveData would leave existing
     * observers on the old instance; the code here only sets its value.
     */
    var residentGPRespone = MutableLiveData<ResidentGP>()
    /**
     * Holds only the pdfFilename of the first entry in a successful risk assessment response.
     */
    val riskassessmentPDF = MutableLiveData<String>()
    val abcChartPDF = MutableLiveData<String>()
    val hospitalPassportPDF = MutableLiveData<String>()
    /**
     * Shares its name with its model type. In type positions the name means the class, and in
     * expressions it means this property; updateObsCat depends on this.
     */
    val ObsCategoryModel = MutableLiveData<ObsCategoryModel>()
    val careplanPDF = MutableLiveData<String>()

    /**
     * Written only from the database by fetchObservationTimelineInDb; no network path sets it.
     */
    val observationTimelineResponse = MutableLiveData<List<ObservationMasterList>>()
    val bodyMapDataObsTimeLineModel = MutableLiveData<BodyMapDataObsTimeLineModel>()
    val bodyMapDataObsHistoryModel = MutableLiveData<BodyMapObsHistoryModel>()








    /*Get Residents List*/
    fun getResidentsList(careHomeId: String, mCompositDisposible: CompositeDisposable) {
        // Shared pattern for the calls below: subscribeOn moves the API call to the io scheduler,
        // and observeOn brings the result back to the main thread, where LiveData.setValue must
        // run. doOnSubscribe fires on the thread that calls this method, so callers must be on the
        // main thread.
        mCompositDisposible.add(apiInterface.getResidentsList(careHomeId)

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result ->
                    updateResponse(result, mCompositDisposible)
                },
                { error -> updateFailure(error) }
            ))
    }

    /*Get Residents Enquiry  List*/
    fun getResidentsEnquiryList(careHomeId: Int, mCompositDisposible: CompositeDisposable) {
        // loginUserID.toInt() runs here, before the Single exists. A non-numeric stored id throws
        // NumberFormatException to the caller instead of reaching updateFailure. The empty string
        // and 3 are passed to the request unchanged.
        mCompositDisposible.add(
            apiInterface.getCareHomeApprovedEnquiryList(CareHomeApprovedEnquiryListRequest(careHomeId,"",3,preferences.loginUserID.toInt(),preferences.floorId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { result ->
                        updateEnquiryResponse(mCompositDisposible, result)
                    },
                    { error -> updateFailure(error) }
                ))
    }

    fun getResidentFloorList(careHomeId: String, mCompositDisposible: CompositeDisposable) {
        // On success, the floor list is both published and cached through updateFloorResponse. Any
        // error only hides the loader.
        mCompositDisposible.add(apiInterface.getResidentFloorList(careHomeId)

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result ->
                    updateFloorResponse(mCompositDisposible, result)
                },
                { error -> updateFailure(error) }
            ))
    }

    /**
     * Publishes, then caches, only when status is true and floorList is present. Otherwise
     * floorListResponse keeps its earlier value.
     */
    private fun updateFloorResponse(mCompositDisposible: CompositeDisposable, response: ResidentsListResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status && response.floorList != null) {
            floorListResponse.value = response.floorList
            saveFloorListInDb(mCompositDisposible, response.floorList ?: ArrayList())
        }
    }

    /* Save resident floors in Database*/
    private fun saveFloorListInDb(
        mCompositeDisposable: CompositeDisposable,
        residentsFloorList: List<ResidentsFloorList>
    ) {
        // Shows the loader again while the rows are written. The returned count is passed to
        // updateSaveResidentsInResponse, which ignores it and only hides the loader.
        mCompositeDisposable.add(
            dbHelper.saveResidentsFloorInDb(residentsFloorList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { integer -> updateSaveResidentsInResponse(integer) },
                    { error -> updateFailure(error) }
                ))
    }

    /**
     * Runs only when status is true and enquiryList is present. Otherwise neither the field nor
     * the cache changes.
     */
    private fun updateEnquiryResponse(mCompositDisposible: CompositeDisposable, response: HomeEnquiryListResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status && response.enquiryList != null) {
            // The list is sorted by full name before it is both shown and cached. The database
            // copy therefore keeps the same order as the screen.
            val enquiryListSort = response.enquiryList?.sortedWith(ResidentsRepoUpdateEnquiryResponseComparator())
            residentsEnquiryResponse.value = enquiryListSort
            saveResidentsInDb(mCompositDisposible, enquiryListSort ?: ArrayList())
        }
    }


    /*Get Over Due  List*/
    fun getOverDueList(enquiryID: String, mCompositDisposible: CompositeDisposable) {
        // Begins the overdue chain: network, then updateOverDueResponse, then saveOverDuesInDb,
        // then fetchOverDuesFromDb, then overDueResponse. enquiryID must be a numeric string,
        // because updateOverDueResponse converts it with toInt.
        mCompositDisposible.add(apiInterface.getOverDueObservations(enquiryID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result ->
                    updateOverDueResponse(mCompositDisposible, result, enquiryID)
                },
                { error -> updateFailure(error) }
            ))
    }

    /*Get Residents Details List*/
    fun getEnquiryDetailsList(residantId: String, mCompositDisposible: CompositeDisposable) {
        // A successful result is published to enquiryDetailsResponse and then saved, in that
        // order, by updateEnquiryDetailsResponse.
        mCompositDisposible.add(
            apiInterface.getResidentsDetailsList(residantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { result ->
                        updateEnquiryDetailsResponse(result, mCompositDisposible)
                    },
                    { error -> updateFailure(error) }
                ))
    }

    /*Get Observation Icons  List*/
    fun getObservationIconsList(residantId: String, mCompositDisposible: CompositeDisposable) {
        // residantId is also used to tag and save the icons. saveObservationIconsInDb parses it
        // with toInt, so it must be numeric.
        mCompositDisposible.add(
            apiInterface.getObservationIcons(residantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { result ->
                        updateIconsResponse(mCompositDisposible, result, residantId)
                    },
                    { error -> updateFailure(error) }
                ))
    }

    /*Get Observation Details  List*/
    fun getObseravationDetailsList(
        residantId: String, pageNumber: Int, pageSize: Int, selectedIds: String, mCompositDisposible: CompositeDisposable
    ) {
        // pageNumber, pageSize and selectedIds go to the API unchanged.
        // updateObservationDetailsResponse replaces the whole field with this page; it does not
        // append to earlier pages.
        mCompositDisposible.add(
            apiInterface.getObservationDetailsList(residantId, pageNumber, pageSize, selectedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { result ->
                        updateObservationDetailsResponse(mCompositDisposible, result)
                    },
                    { error -> updateFailure(error) }
                ))
    }

    fun getInitObservationData(residentId: String, date1: String, date2: String, selectedIds: String, mCompositDisposible: CompositeDisposable) {

        // Each inner call has its own subscribeOn, so the two date requests run at the same time.
        // zip emits only after both succeed. If either fails, updateFailure runs and nothing is
        // published for either date. No doOnSubscribe is attached, so this path never shows the
        // loader.
        mCompositDisposible.add(
            Single.zip(apiInterface.getObservationDetailsDateList(residentId, date1, selectedIds).subscribeOn(Schedulers.io()),
                apiInterface.getObservationDetailsDateList(residentId, date2, selectedIds).subscribeOn(Schedulers.io()),
                BiFunction<ObservationNewDataModel, ObservationNewDataModel, ObservationNewDataModel>
                { item1, item2 ->
                    val arr = ArrayList<ObservationsDataModel>()
                    // A null result on either side makes !! throw inside the zip function. zip
                    // sends that to updateFailure, like a network error.
                    arr.addAll(item1.result!!.data)
                    arr.addAll(item2.result!!.data)
                    // Entries from date1 come first, then those from date2. For example, 3 days
                    // plus 2 days gives 5 entries in that order. They are wrapped in a new model
                    // so updateResponseNewObs can treat the merged data like a single-date
                    // response.
                    ObservationNewDataModel(result = ObservationNewData(data = ArrayList(arr)))
                }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateResponseNewObs(mCompositDisposible, it)
                },
                    { error -> updateFailure(error) }
                ))

    }

    fun getSingleInitObservationData(residentId: String, date1: String, selectedIds: String, mCompositDisposible: CompositeDisposable) {

        // Single-date version of getInitObservationData. Unlike the zipped version, it shows the
        // loader on subscribe.
        mCompositDisposible.add(apiInterface.getObservationDetailsDateList(residentId, date1, selectedIds)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
        .subscribe({
            updateResponseNewObs(mCompositDisposible, it)
        },
        { error -> updateFailure(error) }))
    }

    /**
     * Publishes the day list, then flattens every ObservationMasterList under every response list
     * of every day into one list for caching. For example, 2 days, each with 2 response lists of 3
     * rows, gives 12 rows saved. Null response lists or master lists are skipped.
     */
    private fun updateResponseNewObs(
        mCompositDisposible: CompositeDisposable,
        result: ObservationNewDataModel
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (result.result != null) {
            Log.d("Obs Date1","$result")
            observationDetailsResponse.value = result.result!!.data
            /*Db saving masterlist model */
            val masterLLst = ArrayList<ObservationMasterList>()

            result.result!!.data.forEach {

                it.observationResponseList?.forEach { tt->
                    tt.observationMasterList?.forEach {
                        // Each row from the server is cached with isNeedToSync cleared, the same
                        // as in updateObservationDetailsResponse.
                        it.isNeedToSync = false
                        masterLLst.add(it)

                    }
                }
            }
            // Called even when the flattened list is empty.
            saveObservationMasterListInDB(mCompositDisposible, masterLLst)
        } else {
            // A missing result clears the field to null instead of keeping the previous days.
            observationDetailsResponse.value = null

        }
    }

    fun getObservationDate(residentId: String, mCompositDisposible: CompositeDisposable) {
        // Result goes to updateObsDateResponse, which does no status check.
        mCompositDisposible.add(
            apiInterface.getObservationDates(residentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loadingVisibility.value = ProgressVisibility.VISIBLE
            }
            .subscribe({
                updateObsDateResponse(it)
            },
                    { error -> updateFailure(error) }
                ))
    }

    private fun updateObsDateResponse(result: ObservationDatesModel) {
        loadingVisibility.value = ProgressVisibility.GONE
        obsDateResponse.value = result
    }

    /**
     * The only path that fills observationTimelineResponse. It reads cached master-list rows for
     * residantId, rows that the observation fetches earlier saved through
     * saveObservationMasterListInDB.
     */
    fun fetchObservationTimelineInDb(residantId: String,mCompositDisposible: CompositeDisposable){
        mCompositDisposible.add(
            dbHelper.fetchObservationTimelineInDb(residantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { result ->
                        updateObservationTimelineFromDb(result)
                    },
                    { error -> updateFailure(error) }
                ))

    }



    /*SaveObservationMasterList*/
    fun saveObservationMasterListInDB(
        mCompositDisposible: CompositeDisposable,
        observationMasterList: List<ObservationMasterList>
    ) {
        // Public, so other code can cache master-list rows. The saved count only leads to
        // updateSaveInDbResponse hiding the loader.
        mCompositDisposible.add(
            dbHelper.saveObservationMasterListInDB(observationMasterList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { integer -> updateSaveInDbResponse(integer) },
                    { error -> updateFailure(error) }
                ))
    }

    /**
     * A null list is ignored, so the previous timeline stays.
     */
    private fun updateObservationTimelineFromDb(result: List<ObservationMasterList>?) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (result != null) {
            observationTimelineResponse.value = result
        }


    }

    /*Get Repositioning List*/
    fun getRepositioningList(residentId:String, mCompositDisposible: CompositeDisposable) {
        // The response goes to updateRepositioningResponse and is published whenever it is
        // non-null.
        mCompositDisposible.add(
                apiInterface.getRepositioningDetailsList(residentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        loadingVisibility.value = ProgressVisibility.VISIBLE
                    }
                    .subscribe({
                        updateRepositioningResponse(it)
                    },
                        { error -> updateFailure(error) }
                    ))
    }


fun getBodyMapData(recordingID:String, mCompositDisposible: CompositeDisposable) {
    // The result is published only when non-null; there is no status check and it is not cached.
    mCompositDisposible.add(
            apiInterface.getBodyMapData(recordingID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe({
                    updateBodyMapDataResponse(it)
                },
                    { error -> updateFailure(error) }
                ))
}

fun getBodyMapHistoryData(recordingID:String, mCompositDisposible: CompositeDisposable) {
    // Same flow as getBodyMapData, but the result goes to bodyMapDataObsHistoryModel.
    mCompositDisposible.add(
            apiInterface.getBodyMapHistoryData(recordingID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe({
                    updateBodyMapHistoryResponse(it)
                },
                    { error -> updateFailure(error) }
                ))
}

private fun updateBodyMapDataResponse(result: BodyMapDataObsTimeLineModel?) {
    loadingVisibility.value = ProgressVisibility.GONE
    if (result != null) {
        bodyMapDataObsTimeLineModel.value = result
    }


}
private fun updateBodyMapHistoryResponse(result: BodyMapObsHistoryModel?) {
    loadingVisibility.value = ProgressVisibility.GONE
    if (result != null) {
        bodyMapDataObsHistoryModel.value = result
    }

}

    /**
     * Online media lookup. getShiftObservationImagesInDB feeds the same field from cached rows.
     */
    fun getShiftObservationImagesById(residentId: String,recordingID: String, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(
            apiInterface.getMediaDetails(residentId,recordingID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { result ->
                        updateShiftObservationImages(result)
                    },
                    { error -> updateFailure(error) }
                ))
    }

    /**
     * Reads media from cached master-list rows for use when offline; updateShiftObservationImagesFromDb
     * converts them into the same shape the online call produces.
     */
    fun getShiftObservationImagesInDB(residentId: String,recordingID: String,
        mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(
            dbHelper.fetchMediaDetails(residentId,recordingID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { result ->
                        updateShiftObservationImagesFromDb(result)
                    },
                    { error -> updateFailure(error) }
                ))
    }

    /**
     * When status is false, the previous media result stays in the field.
     */
    private fun updateShiftObservationImages(result: Result<List<ShiftObservationMediaResponse>>) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (result.status ) {
            shiftObservationMediaResponse.value = result
        }
    }
    /**
     * Only the first cached row's photos are used. An empty or null list publishes nothing. A
     * first row with null photos publishes a successful Result with an empty list.
     */
    private fun updateShiftObservationImagesFromDb(result: List<ObservationMasterList>?) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (!result.isNullOrEmpty()){
            var shiftResponse :MutableList<ShiftObservationMediaResponse> = ArrayList()
            result[0].photos?.forEach{
                // Each photo value goes in the sixth constructor slot, and every other field is an
                // empty string. Two photos on the first row give two entries.
                shiftResponse.add(ShiftObservationMediaResponse("","","","","",it,"",""))

            }
            // status is true and the message is empty, so observers handle this the same as a
            // successful online response.
            var res = Result<List<ShiftObservationMediaResponse>>(true,"",shiftResponse)
            shiftObservationMediaResponse.value = res
        }

    }

    fun getRiskAssessmentPDF(recordingID: String,mCompositDisposible: CompositeDisposable) {

        // Only the first entry's file name reaches riskassessmentPDF, through updatePDF.
        mCompositDisposible.add(
            apiInterface.getRiskAssessmentPDF(recordingID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { result ->
                        updatePDF(result)
                    },
                    { error -> updateFailure(error) }
                ))
    }

    /**
     * Needs a non-null response with status true and at least one entry. Entries after index 0 are
     * ignored.
     */
    private fun updatePDF(it: RiskAssessmentPDF?) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (it!= null && it.status && it.data!= null && !it.data.isNullOrEmpty()){
            riskassessmentPDF.value = it.data[0].pdfFilename
        }

    }

    fun getAbcChartPDF(abcChartId: String,mCompositDisposible: CompositeDisposable)
    {
        // The result is passed to updateAbcPDF, which publishes its data string.
        mCompositDisposible.add(
            apiInterface.getAbcChartPDF(abcChartId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { result ->
                        updateAbcPDF(result)
                    },
                    { error -> updateFailure(error) }
                ))
    }

    /**
     * data is published only when it is a non-empty string and status is true.
     */
    private fun updateAbcPDF(it: AbcChartPDF?) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (it!= null && it.status && it.data!= null && it.data.isNotEmpty()){
            abcChartPDF.value = it.data
        }

    }

    /*Handle Error*/
    private fun updateFailure(error: Throwable) {
        // Failures only log the message, if there is one, and hide the loader. No result field
        // changes, so observers keep the earlier values.
        error.message?.let {
            Log.d("^^^^^^^^^^^^^^^", it)
        }
        loadingVisibility.value = ProgressVisibility.GONE
    }


    /*Handle On succesfully get response*/
    private fun updateOverDueResponse(
        mCompositDisposible: CompositeDisposable,
        response: Result<List<OverDueResponse>>, enquiryID: String
    ) {
        // With status true and null data, an empty list is saved, and the database reload that
        // follows still runs.
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status ) {
            saveOverDuesInDb(mCompositDisposible, enquiryID.toInt(),
                response.data?: ArrayList()
            )
        }
    }

    /*Handle On succesfully get response*/
    private fun updateResponse(
        response: Result<ResidentsListModel>,
        mCompositeDisposible: CompositeDisposable
    ) {
        // Only residentList from the response data is published; nothing is cached.
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status && response.data != null) {
            residentsResponse.value = response.data.residentList
        }
    }

    /*Handle On succesfully get response*/
    private fun updateEnquiryDetailsResponse(
        response: Result<EnquiryDetailsListModel>,
        mCompositDisposible: CompositeDisposable
    ) {
        // Publishes before caching, so the screen does not wait for the database write.
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status && response.data != null) {
            enquiryDetailsResponse.value = response.data.residentList
            saveEnquiryDetailsInDb(mCompositDisposible, response.data.residentList)
        }
    }

    /*Handle On succesfully get response*/
    private fun updateObservationDetailsResponse(
        mCompositDisposible: CompositeDisposable,
        response: Result<List<ObservationsDataModel>>
    ) {
        // Same flattening and caching as updateResponseNewObs, applied to one page of data. With
        // status true but null data, the field becomes null and an empty list is saved.
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status ) {
            observationDetailsResponse.value = response.data
            /*Db saving masterlist model */
            val masterLLst = ArrayList<ObservationMasterList>()

            response.data?.forEach {

                it.observationResponseList?.forEach { tt->
                    tt.observationMasterList?.forEach {
                        it.isNeedToSync = false
                        masterLLst.add(it)

                    }
                }
            }
            // Every cached row here has isNeedToSync set to false, from the loop above.
            saveObservationMasterListInDB(mCompositDisposible, masterLLst)
        } else {
            observationDetailsResponse.value = null

        }
    }

    /*Handle On succesfully get response*/
    private fun updateRepositioningResponse(response: RepositioningDataModel?) {
        // Published whenever the response is non-null; there is no status check.
        loadingVisibility.value = ProgressVisibility.GONE

        if (response != null) {
            repositioningDetailsResponse.value = response
        }


    }

    /*Handle On succesfully get response*/
    private fun updateIconsResponse(
        mCompositDisposible: CompositeDisposable,
        response: Result<ObservationIconsDataResponse>,
        residentId: String
    ) {
        // Publishes the icons, then saves them tagged with residentId, only when status is true
        // and data is present.
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status && response.data != null) {
            observationsIconsResponse.value = response.data.observationIconsData
            saveObservationIconsInDb(
                mCompositDisposible,
                response.data.observationIconsData,
                residentId
            )
        }
    }


    fun getCarePlanNarrativeStories(residentID: String, mCompositeDisposable: CompositeDisposable){
        // careHomeID and loginUserID are read from preferences at call time. A successful result
        // is published and then cached per resident.
        mCompositeDisposable.add(
            apiInterface.getCarePlanNarrativeStory1(residentID,preferences.careHomeID,preferences.loginUserID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { result ->
                        updateCarePlanNarratives(mCompositeDisposable,residentID, result)
                    },
                    { error -> updateFailure(error) }
                ))
    }

    /**
     * Requires status true and non-null data. Otherwise neither the field nor the narrative cache
     * changes.
     */
    private fun updateCarePlanNarratives(
        mCompositDisposible: CompositeDisposable,
        residentId: String,
        response: Result<List<NarrativeBindingItems>>
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status && response.data != null) {
            careplanNarrativeResposne.value = response.data
            saveCarePlansInDb(mCompositDisposible, response.data, residentId)
        }
    }

    fun getResidentGP(residantId: String, mCompositDisposible: CompositeDisposable){
        // The result is published only when it is non-null and its status is true.
        mCompositDisposible.add(
            apiInterface.getGPTelephone(residantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { gp ->
                        updateGP(gp)
                    },
                    { error -> updateFailure(error) }
                ))

    }

    private fun updateGP(gp: ResidentGP?) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (gp!= null && gp.status){
            residentGPRespone.value = gp
        }
    }

    fun getHospitalPassportPdf(hospitalPassportPDFRequest:HospitalPassportPDFRequest,mCompositDisposible: CompositeDisposable){
        // The caller builds the whole request. Only the returned filepath is published.
        mCompositDisposible.add(
            apiInterface.getHospitalPassportPDF(hospitalPassportPDFRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { respone ->
                        updateHospitalPassport(respone)
                    },
                    { error -> updateFailure(error) }
                ))
    }

    fun getObsCategory(mCompositDisposible: CompositeDisposable){
        // Not cached. On failure the field keeps its earlier value.
        mCompositDisposible.add(
            apiInterface.getObsCategoryWithSub()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { respone ->
                        updateObsCat(respone)
                    },
                    { error -> updateFailure(error) }
                ))
    }

    /**
     * Comparing with true treats a null status, if the model allows one, the same as false.
     */
    private fun updateObsCat(respone: ObsCategoryModel) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (respone.status == true){
            ObsCategoryModel.value  = respone
        }
    }

    private fun updateHospitalPassport(respone: HospitalPassportPDFRespone) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (respone!= null && respone.status){
            hospitalPassportPDF.value = respone.filepath
        }
    }

    fun getCareplanPdf(residentID: String, careHomeID:String, loginUserID:String,mCompositDisposible: CompositeDisposable){
        // The API receives careHomeID, residentID, loginUserID in that order, which differs from
        // this method's parameter order.
        mCompositDisposible.add(
            apiInterface.getCareplanPDF(careHomeID,residentID,loginUserID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { respone ->
                        updateCareplanPDF(respone)
                    },
                    { error -> updateFailure(error) }
                ))
    }

    private fun updateCareplanPDF(respone: CarePlanPDFResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (respone!= null && respone.status){
            careplanPDF.value = respone.filePath
        }
    }

    /* Save residents in Database*/
    private fun saveResidentsInDb(
        mCompositeDisposable: CompositeDisposable,
        residentsList: List<HomeEnquiryList>
    ) {
        // The list arrives already sorted from updateEnquiryResponse, and it is saved in that
        // order.
        mCompositeDisposable.add(
            dbHelper.saveResidentsInDb(residentsList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { integer -> updateSaveResidentsInResponse(integer) },
                    { error -> updateFailure(error) }
                ))
    }

    /*Handle Saved into db on secualy response*/
    private fun updateSaveResidentsInResponse(response: Int) {
        // Shared by the resident and floor saves. The row count is ignored.
        loadingVisibility.value = ProgressVisibility.GONE
    }

    /*Fetch Residents From Database*/
    fun fetchResidentsFromDb(mCompositeDisposable: CompositeDisposable) {
        // Offline counterpart of getResidentsEnquiryList. The rows are sorted again before they
        // are published.
        mCompositeDisposable.add(
            dbHelper.fetchResidents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { list -> updatefetchResidentsFromDbResponse(list) },
                    { error -> updateFailure(error) }
                ))
    }

    /*Fetch Resident Floors From Database*/
    fun fetchResidentsFloorFromDb(mCompositeDisposable: CompositeDisposable) {
        // Offline counterpart of getResidentFloorList. Rows are published as returned, with no
        // sorting.
        mCompositeDisposable.add(
            dbHelper.fetchResidentFloors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { list -> updatefetchResidentFloorsFromDbResponse(list) },
                    { error -> updateFailure(error) }
                ))
    }

    /*Handle succesfully on  fetch Residents From Database*/
    private fun updatefetchResidentsFromDbResponse(response: List<HomeEnquiryList>) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Rows read from the database are sorted again by full name, so the order does not depend
        // on how the database returns them.
        val data = response.sortedWith(ResidentsRepoUpdatefetchResidentsFromDbResponseComparator())
        residentsEnquiryResponse.value = data
    }

    /*Handle succesfully on  fetch Resident Floors From Database*/
    private fun updatefetchResidentFloorsFromDbResponse(response: List<ResidentsFloorList>) {
        // Published unchanged. Unlike the resident rows, floors are not re-sorted.
        loadingVisibility.value = ProgressVisibility.GONE
        floorListResponse.value = response
    }

    /* Save enquiry details in Database*/
    private fun saveEnquiryDetailsInDb(
        mCompositeDisposable: CompositeDisposable,
        enquiryDetails: List<EnquiryDetailsModel>
    ) {
        // Shows the loader again while the details are written after they were published.
        mCompositeDisposable.add(
            dbHelper.saveEnquiryDetailsInDb(enquiryDetails)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { integer -> updateEnquiryDetailsInDbResponse(integer) },
                    { error -> updateFailure(error) }
                ))
    }

    /*Handle Saved into db on secualy response*/
    private fun updateEnquiryDetailsInDbResponse(response: Int) {
        // Only hides the loader; the count is not used.
        loadingVisibility.value = ProgressVisibility.GONE
    }

    /*Fetch enquiry details from Database*/
    fun fetchEnquiryDetailsFromDb(mCompositeDisposable: CompositeDisposable, residentId: String) {
        // residentId.toInt() runs before the chain is built, so a non-numeric id throws to the
        // caller instead of reaching updateFailure.
        mCompositeDisposable.add(
            dbHelper.fetchEnquiryDetails(residentId.toInt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { list -> updateEnquiryDetailsFromDbResponse(list) },
                    { error -> updateFailure(error) }
                ))
    }

    /*Handle succesfully on load enquiry details From Database*/
    private fun updateEnquiryDetailsFromDbResponse(response: List<EnquiryDetailsModel>) {
        // Replaces the field with whatever rows the database holds, even an empty list.
        loadingVisibility.value = ProgressVisibility.GONE
        enquiryDetailsResponse.value = response
    }



    /* Save over dues in Database*/
    private fun saveOverDuesInDb(
        mCompositeDisposable: CompositeDisposable,
        residentId: Int,
        overDues: List<OverDueResponse>
    ) {
        // Items are changed in place before saving, so every stored overdue item has isNotRequired
        // false. A list of 4 items is stored with all 4 reset.
        overDues.forEach{
            it.isNotRequired = false
        }
        // The success lambda ignores the save's result. Any completed save starts a reload of this
        // resident's overdue items from the database.
        mCompositeDisposable.add(
            dbHelper.saveOverDuesInDb(residentId, overDues)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { updateOverDuesInDbResponse(mCompositeDisposable, residentId) },
                    { error -> updateFailure(error) }
                ))
    }

    /*Handle Saved into db on secualy response*/
    private fun updateOverDuesInDbResponse(
        mCompositeDisposable: CompositeDisposable,
        residentId: Int
    ) {
        // Hides the loader, then starts fetchOverDuesFromDb, which shows it again until the read
        // finishes.
        loadingVisibility.value = ProgressVisibility.GONE
        fetchOverDuesFromDb(mCompositeDisposable, residentId)
    }

    /*Fetch Over Dues load from Database*/
    fun fetchOverDuesFromDb(mCompositeDisposable: CompositeDisposable, residentId: Int) {
        // Public, so it can show cached overdue items without a network call. Its rows are the
        // only source of overDueResponse.
        mCompositeDisposable.add(
            dbHelper.fetchOverDues(residentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { list -> updateOverDuesFromDbResponse(list) },
                    { error -> updateFailure(error) }
                ))
    }

    /*Handle succesfully on load Over Dues From Database*/
    private fun updateOverDuesFromDbResponse(response: List<OverDueResponse>) {
        loadingVisibility.value = ProgressVisibility.GONE
        overDueResponse.value = response
    }



    /* Save Observation Icons in Database*/
    private fun saveObservationIconsInDb(
        mCompositeDisposible: CompositeDisposable,
        observationIconsData: List<Iconsitems>?, residentId: String
    ) {
        // Each icon is tagged with the parsed resident id before it is stored. A non-numeric
        // residentId throws here. A null list is saved as an empty list.
        observationIconsData?.forEach { it.residentID = residentId.toInt() }
        mCompositeDisposible.add(
            dbHelper.saveObservationIconsInDb(observationIconsData ?: ArrayList(), residentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { integer -> updateSaveInDbResponse(integer) },
                    { error -> updateFailure(error) }
                ))
    }

    /*Handle Saved into db on secualy response*/
    private fun updateSaveInDbResponse(response: Int) {
        // Shared by the icon, care-plan and master-list saves. It only hides the loader.
        loadingVisibility.value = ProgressVisibility.GONE
    }

    /*Fetch Observation Icons from Database*/
    fun fetchObservationIconsFromDb(
        mCompositeDisposable: CompositeDisposable,
        residentId: String
    ) {
        // residentId is parsed with toInt while the chain is being built, so a bad value throws to
        // the caller.
        mCompositeDisposable.add(
            dbHelper.fetchObservationIcons(residentId.toInt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { list -> updateObservationIconsFromDbResponse(list) },
                    { error -> updateFailure(error) }
                ))
    }

    /*Handle succesfully on load Observation Icons From Database*/
    private fun updateObservationIconsFromDbResponse(response: List<Iconsitems>) {
        // Replaces the icons with the cached rows for that resident.
        loadingVisibility.value = ProgressVisibility.GONE
        observationsIconsResponse.value = response
    }


    /* Save Care Plan Narratives in Database*/
    private fun saveCarePlansInDb(
        mCompositeDisposible: CompositeDisposable,
        narratives: List<NarrativeBindingItems>?,
        residentId: String
    ) {
        // Each narrative gets the resident id and a composite id made by joining residentId and
        // segmentID as text. For example, residentId "12" with segmentID 3 gives "123".
        narratives?.forEach { it.residentId = residentId ; it.id = residentId + it.segmentID }
        mCompositeDisposible.add(
            dbHelper.saveCarePlansInDb(narratives ?: ArrayList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { integer -> updateSaveInDbResponse(integer) },
                    { error -> updateFailure(error) }
                ))
    }

    /*Fetch Care Plan Narratives from Database*/
    fun fetchNarrativesFromDb(mCompositeDisposable: CompositeDisposable, residentId: String) {
        // Offline counterpart of getCarePlanNarrativeStories. Rows are looked up by the String
        // resident id.
        mCompositeDisposable.add(
            dbHelper.fetchNarratives(residentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { list -> updateNarrativesFromDbResponse(list) },
                    { error -> updateFailure(error) }
                ))
    }
    fun markObservationForShiftHandover(
        saveHandoverObservationRequest: SaveHandoverObservationRequest,
        mCompositDisposible: CompositeDisposable

    ) {
        // This handler's success branch does not set loadingVisibility itself. When status is
        // true, the refetch below hides the loader through its own handler.
        mCompositDisposible.add(
            apiInterface.markObservationForShiftHandover(saveHandoverObservationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { result ->
                        if(result.status){
                            // Reloads page 1 with page size 20 and selectedIds "0". The result
                            // replaces observationDetailsResponse and is cached again, so any
                            // paging the screen had done is reset.
                            getObseravationDetailsList(saveHandoverObservationRequest.residentId, 1, 20, "0", mCompositDisposible)
                        }
                    },
                    { error -> updateFailure(error) }
                ))

    }

    /*Handle succesfully on load  Care Plan Narratives From Database*/
    private fun updateNarrativesFromDbResponse(response: List<NarrativeBindingItems>) {
        // Replaces the narratives with the cached rows.
        loadingVisibility.value = ProgressVisibility.GONE
        careplanNarrativeResposne.value = response
    }

    fun getUploadedCarePlanDocument(
        residentID: Int,
        segmentID: Int,
        mCompositeDisposable: CompositeDisposable
    ) {
        // residentID and segmentID are wrapped in an UploadedDocumentRequest. Only a response with
        // status true is published.
        mCompositeDisposable.add(
        apiInterface.getUploadedCarePlanDocument(UploadedDocumentRequest(residentID, segmentID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { response -> updatePDFView(response) },
                { error -> updateFailure(error) }
            ))
    }

    fun getPreAdmissionData(
        residentId: Int,
        mCompositeDisposable: CompositeDisposable
    ) {
        // Only the enquiryList part of a successful response is published, through
        // updatePreAdmissionData.
        mCompositeDisposable.add(
            apiInterface.getPreAdmissionData(residentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { response -> updatePreAdmissionData(response) },
                { error -> updateFailure(error) }
            ))
    }

    fun getPreAdmissionLookUpData(
        mCompositeDisposable: CompositeDisposable
    ) {
        // Takes no input; a successful response publishes its lookupdata.
        mCompositeDisposable.add(
            apiInterface.getPreAdmissionLookUpData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { response -> updatePreAdmissionLookUpData(response) },
                    { error -> updateFailure(error) }
                )
        )
    }

    fun getAllStaffDetails(mCompositeDisposable: CompositeDisposable) {
        // preferences.careHomeID.toInt() is evaluated before the request is built, so it must hold
        // a numeric id.
        mCompositeDisposable.add(
            apiInterface.getAllStaffDetails(preferences.careHomeID.toInt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { response -> updateStaffDetails(response) },
                    { error -> updateFailure(error) }
                ))
    }

    fun getDocumentFileName(ApiPath: String, ResidentId: String, UploadTypeId: String, LoginUserId: String, CareHomeId: String,
                            mCompositeDisposable: CompositeDisposable) {
        // All five values go to the API unchanged. A successful response is published whole to
        // updatedDocumentMetaData.
        mCompositeDisposable.add(
            apiInterface.getDocumentFileName(ApiPath,ResidentId, UploadTypeId, LoginUserId, CareHomeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { response -> updateFileMetaData(response) },
                    { error -> updateFailure(error) }
                ))
    }

    fun markCarePlanAsRead(
        eventId: Int,
        readId: Int,
        loginUserID: String,
        mCompositeDisposable: CompositeDisposable
    ) {
        // loginUserID.toInt() runs before any request is made, so a non-numeric value throws here,
        // outside the Rx error handler.
        val request = CarePlanMarkReadRequest(eventId, readId, loginUserID.toInt())
        mCompositeDisposable.add(
            apiInterface.markCarePlanAsRead(markReadRequest = request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { response -> updateMarkReadResponse(response) },
                    { error -> updateFailure(error) }
                ))
    }

    fun getResidentResponse(mCompositDisposible: CompositeDisposable, careHomeId: String) {
        // Result goes to updateResidents, which publishes it without a status check.
        mCompositDisposible.add(
            apiInterface.getResidents(careHomeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { response -> updateResidents(response)},
                    { error -> updateFailure(error)}
                )
        )
    }


    /**
     * Only a response with status true reaches uploadedCarePlanPDF.
     */
    private fun updatePDFView(response: UploadedDocumentResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            loadingVisibility.value = ProgressVisibility.GONE
            uploadedCarePlanPDF.value = response
        }
    }

    /**
     * Publishes the whole metadata response only when status is true.
     */
    private fun updateFileMetaData(response: DocumentMetaDataResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            loadingVisibility.value = ProgressVisibility.GONE
            updatedDocumentMetaData.value = response
        }
    }

    /**
     * Publishes only the enquiryList of a successful response.
     */
    private fun updatePreAdmissionData(response: PreAdmissionDataResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            loadingVisibility.value = ProgressVisibility.GONE
            preAdmissionData.value = response.enquiryList
        }
    }

    /**
     * Publishes only the lookupdata of a successful response.
     */
    private fun updatePreAdmissionLookUpData(response: PreAdmissionDataLookUpResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            loadingVisibility.value = ProgressVisibility.GONE
            preAdmissionLookUpData.value = response.lookupdata
        }
    }

    /**
     * Publishes response.data only when status is true.
     */
    private fun updateStaffDetails(response: StaffDetailsResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            loadingVisibility.value = ProgressVisibility.GONE
            staffDetailsData.value = response.data
        }

    }

    /**
     * Only hides the loader; the response is not stored in any field.
     */
    private fun updateMarkReadResponse(response: CarePlanMarkReadResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status){
            loadingVisibility.value = ProgressVisibility.GONE
        }

    }

    /**
     * Publishes every response, whatever its status.
     */
    private fun updateResidents(response: ResidentResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        residentsResponseList.value = response

    }


}
