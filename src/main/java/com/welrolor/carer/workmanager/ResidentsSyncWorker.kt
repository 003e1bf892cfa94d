/*
 * Downloads a care home's resident data page by page and stores each page locally, running as a
 * foreground worker with a progress notification. For each page, makeApiCall fires six API
 * requests with the same page number and zips their responses. Each successful, non-null part goes
 * to its own save method, which flattens nested lists and hands them to the DAO. The page counter
 * lives in preferences.offResPageNumber and is read when each page's requests are built. The
 * takeUntil step advances it, so a later run of the worker continues from the page that counter
 * holds.
 */
package com.welrolor.carer.workmanager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.welrolor.carer.R
import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.EnquiryDetailsModel
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.Iconsitems
import com.welrolor.carer.model.NarrativeBindingItems
import com.welrolor.carer.model.ObservationMasterDetails
import com.welrolor.carer.model.ObservationMasterDetailsResponse
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.model.OffNarativeResult
import com.welrolor.carer.model.OffNarativeStoryResponse
import com.welrolor.carer.model.OffObservationMaster
import com.welrolor.carer.model.OffOverDueResponse
import com.welrolor.carer.model.OffOverDueResult
import com.welrolor.carer.model.OffResIconsResponse
import com.welrolor.carer.model.OffResIconsResult
import com.welrolor.carer.model.OfflineResidentObservationData
import com.welrolor.carer.model.OfflineResidentObservationRecord
import com.welrolor.carer.model.OfflineResidentsRequest
import com.welrolor.carer.model.OfflineResidentsResponse
import com.welrolor.carer.model.OverDueResponse
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.utils.toHomeEnquiryList

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

/**
 * RxWorker whose dependencies come from Creator, so WorkManager needs a factory that uses Creator
 * to build it.
 */
class ResidentsSyncWorker(
    val apiInterface: ApiInterface,
    val preferences: Preferences,
    val dbHelper: DBHelper,
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    /**
     * Fetches pages until the resident list is complete, then returns success; any error from any
     * request ends the whole chain with Result.retry().
     */
    private fun makeApiCall(): Single<Result> {

        // Puts the same text in the WorkManager progress data that showProgress puts in the
        // notification, so observers of the work see it too.
        setProgressAsync(
            Data.Builder().putString(
                "progress",
                "Collating residents data "
            ).build()
        )
        showProgress("Collating residents data")


        // The trailing 10 is the same page size passed to the other five calls and used by the (i
        // - 1) * 10 count below. Only pageNumber is changed afterwards, once per page.
        val request = OfflineResidentsRequest(preferences.careHomeID.toInt(), "", 3, 0, 10)
       // range only drives the loop, and its values are ignored. concatMap builds one page's
       // requests at a time, after the previous page has finished. So each page reads the counter
       // after takeUntil has moved it on.
       return Observable.range(1, Int.MAX_VALUE)
            .concatMap {
                // The request object is shared by all pages, so its page number is overwritten
                // here before each enquiry-list call.
                request.pageNumber = preferences.offResPageNumber
                val s1 = apiInterface.getOfflinNarrativeStory(preferences.careHomeID,preferences.offResPageNumber,10)
                val s2 = apiInterface.getResidentOverDueList(preferences.careHomeID,preferences.offResPageNumber,10)
                val s3 = apiInterface.getResidentIconsDetails(preferences.careHomeID,preferences.offResPageNumber,10)
                val s4 = apiInterface.getResidentObservationRecord(preferences.careHomeID,preferences.offResPageNumber,10)
                val s5 = apiInterface.getObservationMasterDetails(preferences.careHomeID,preferences.offResPageNumber,10)
                val s6 = apiInterface.getOfflineCareHomeApprovedEnquiryList(request)

                // zip waits for one response from each of the six calls, so a single failed call
                // fails the page and the worker. Each part is saved only if its status is true and
                // its data is non-null.
                Observable.zip(s1,s2,s3,s4,s5,s6, {narrativeResponse: OffNarativeResult,
                                                    overDueObsResponse: OffOverDueResult,
                                                    iconsResponse: OffResIconsResult,
                                                    observationResonseModel: OfflineResidentObservationRecord,
                                                    observationMasterDetailsResponse: OffObservationMaster,
                                                    offlineResidentObservationData : OfflineResidentsResponse ->
                    if (narrativeResponse.status && narrativeResponse.data != null) {
                        saveNarrativeStoryInDb(narrativeResponse.data)
                    }
                    if (overDueObsResponse.status && overDueObsResponse.data != null) {
                        saveOverDueObsInDb(overDueObsResponse.data)
                    }
                    if (iconsResponse.status && iconsResponse.data != null) {
                        saveIconsInDb(iconsResponse.data)
                    }
                    if (observationResonseModel.status && observationResonseModel.data != null) {
                        saveObservationsInDb(observationResonseModel.data)
                    }
                    if (observationMasterDetailsResponse.status && observationMasterDetailsResponse.data != null) {
                        saveObservationsMasterDetailsInDb(observationMasterDetailsResponse.data)
                    }

                    // Residents are saved only for a non-empty list. An empty list is what ends
                    // the loop in takeUntil.
                    if (offlineResidentObservationData.status && offlineResidentObservationData.enquiryList != null && offlineResidentObservationData.enquiryList.isNotEmpty()) {
                        saveDataInDb(offlineResidentObservationData)
                    }

                    // Only the residents response goes downstream, because takeUntil works out
                    // progress and stopping from it alone.
                    return@zip offlineResidentObservationData

                }).map { offlineResidentObservationData ->
                    offlineResidentObservationData
                }
            }.takeUntil {
                // i is the page just fetched. Residents fetched so far are (i - 1) * 10 plus this
                // page's size, with the total taken from the first item's totalRecordsCount.
                val i = preferences.offResPageNumber
                if (it.status && it.enquiryList != null && it.enquiryList.isNotEmpty()) {
                    setProgressAsync(
                        Data.Builder().putString(
                            "progress",
                            "Fetched Residents : ${((i - 1) * 10) + it.enquiryList.size} / ${it.enquiryList[0].totalRecordsCount}"
                        ).build()
                    )

                    showProgress("Fetched Residents : ${((i - 1) * 10) + it.enquiryList.size} / ${it.enquiryList[0].totalRecordsCount}")
                }

                // Advanced on every page, including the last one, so the stored counter then
                // points past the final page.
                preferences.offResPageNumber = i + 1

                // Stop once a page comes back empty or all records have been fetched
                return@takeUntil it.enquiryList == null || it.enquiryList.isEmpty() || it.enquiryList !=null && it.enquiryList.isNotEmpty() && (((i-1) * 10) + it.enquiryList.size) == it.enquiryList[0].totalRecordsCount.toInt()
            }.flatMapSingle {
                // Each page maps to a success value. toList then waits for the loop to end, and
                // the whole run reports one success.
                Single.just(Result.success())
            }
            .toList()
            .map { Result.success() }
            .onErrorReturn {
                // Logging only; retry asks WorkManager to run the worker again later.
                Log.d("ForegroundWorker", "ResidentsSyncWorker: "+it.localizedMessage)
                Result.retry()
            }
    }

    /**
     * Converts each enquiry to a HomeEnquiryList and collects the resident details nested in it.
     * The DAO insert calls run inside the loop, passing the lists built so far.
     */
    private fun saveDataInDb(result: OfflineResidentsResponse) {
        val residents = arrayListOf<HomeEnquiryList>()
        val residentsEnquiryDetails = arrayListOf<EnquiryDetailsModel>()
        result.enquiryList?.forEach {
            residents.add(it.toHomeEnquiryList())
            it.residentDetails?.forEach {
                residentsEnquiryDetails.add(it)
            }
            dbHelper.provideDao()?.insertResidents(residents)
            dbHelper.provideDao()?.insertEnquiryDetailsInDB(residentsEnquiryDetails)
        }
    }

    /**
     * Flattens each resident's narrative story into one list and tags every item with its
     * resident.
     */
    private fun saveNarrativeStoryInDb(result: List<OffNarativeStoryResponse>?) {
        val narrativesList = arrayListOf<NarrativeBindingItems>()
        result?.forEach {
            it.narrativeStory?.forEach { items ->
                items.residentId = it.enquiryID ?: "0"
                // Builds the key by joining the enquiry ID and segment ID as text. For example,
                // enquiry "12" with segment 5 gives "125".
                items.id = "${it.enquiryID}${items.segmentID}"
                narrativesList.add(items)
            }
        }
        dbHelper.provideDao()?.insertCarePlanInDB(narrativesList)

    }

    /**
     * Gathers every resident's overdue observations into one list, setting isNotRequired to false
     * on each before the insert.
     */
    private fun saveOverDueObsInDb(result: List<OffOverDueResponse>?) {
        val overDueObservationsList: ArrayList<OverDueResponse> = arrayListOf()
        result?.forEach {
            it.overDueList?.forEach { it1 ->
                it1.isNotRequired = false
                overDueObservationsList.add(it1)
            }
        }

        dbHelper.provideDao()?.insertOverDueListInDB(overDueObservationsList)

    }

    /**
     * Flattens each resident's icons and sets residentID from the enquiry ID, which may be null
     * here because no default is used.
     */
    private fun saveIconsInDb(result: List<OffResIconsResponse>?) {
        val iconsList = arrayListOf<Iconsitems>()
        result?.forEach {
            it.obsIcons?.forEach { items ->
                items.residentID = it.enquiryID
                iconsList.add(items)
            }
        }

        dbHelper.provideDao()?.insertObservationIconsInDB(iconsList)
    }

    /**
     * Walks three nested levels, from observation record to response list to master list. Null
     * levels are skipped, and each leaf gets isNeedToSync = false before it is stored.
     */
    private fun saveObservationsInDb(result: List<OfflineResidentObservationData>) {
        val list = arrayListOf<ObservationMasterList>()
        result.forEach {
            it.observationRecord.orEmpty().forEach { it1 ->
                it1.observationResponseList?.forEach { it2 ->
                    it2.observationMasterList.orEmpty().forEach { it3 ->
                        it3.isNeedToSync = false
                        list.add(it3)
                    }
                }
            }
        }

        // If provideDao() returns null, the ?. call skips the insert and nothing is written.
        dbHelper.provideDao()?.insertObservationMasterListInDB(list)
    }

    /**
     * Flattens each resident's observation master details, with residentId defaulting to "0" when
     * the enquiry ID is null.
     */
    private fun saveObservationsMasterDetailsInDb(result: List<ObservationMasterDetailsResponse>) {
        val list = arrayListOf<ObservationMasterDetails>()
        result.forEach {
            it.observationMasterDetails?.forEach { it1 ->
                it1.residentId = it.enquiryID ?: "0"
                list.add(it1)
            }
        }

        dbHelper.provideDao()?.insertObservationMasterDetailsListInDB(list)
    }

    /**
     * Looked up once, when the worker is constructed, and shared by createNotificationChannel and
     * showProgress.
     */
    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


    /**
     * Puts the worker in the foreground, then starts the sync.
     */
    override fun createWork(): Single<Result> {
        // Must run before the notification is built, since on API 26+ a notification is shown only
        // in an existing channel.
        createNotificationChannel()

        val notification =
            NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_predicaire_logo)
                .setContentTitle("Collating residents data")
                .build()

        // From API 29 the foreground info also states the data-sync service type. Older versions
        // use the two-argument form.
        setForegroundAsync(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ForegroundInfo(
                    NOTIFICATION_ID,
                    notification,
                    FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            else
                ForegroundInfo(
                    NOTIFICATION_ID,
                    notification
                )
        )
        return makeApiCall() //RxJava
    }

    /**
     * Posts under NOTIFICATION_ID, the same ID as the foreground notification, so each update
     * replaces that notification's text rather than adding another.
     */
    private fun showProgress(progress: String) {
        val notification =
            NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_predicaire_logo)
                .setContentTitle(applicationContext.getString(R.string.app_name))
                .setContentText(progress)
                .build()
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * Creates the channel only if it is not yet registered, so repeated runs reuse it. TAG is the
     * channel name, at low importance.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+
            var channel = notificationManager.getNotificationChannel(CHANNEL_ID)
            if (channel == null) {
                channel =
                    NotificationChannel(
                        CHANNEL_ID,
                        TAG,
                        NotificationManager.IMPORTANCE_LOW
                    )
                // Register the channel with the system
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    /**
     * WorkerCreator that keeps the injected API, preferences and database helper and passes them
     * to each new worker.
     */
    class Creator @Inject constructor(
        private val apiInterface: ApiInterface,
        private val preferences: Preferences,
        private val dbHelper: DBHelper
    ) :
        WorkerCreator {
        override fun create(
            appContext: Context,
            params: WorkerParameters
        ): RxWorker {
            return ResidentsSyncWorker(apiInterface,preferences, dbHelper, appContext, params)
        }
    }

    companion object {
        /**
         * Shared by the foreground notification and every progress update.
         */
        const val NOTIFICATION_ID = 101
        const val CHANNEL_ID = "Collating Resident Records progress"
        const val TAG = "ForegroundWorker"
    }
}
