/*
 * Runs a foreground WorkManager job that uploads locally stored multi-control observation
 * recordings to the server, followed by any attached images. createWork posts a foreground
 * notification. makeApiCall then reads the groups waiting to sync, loads each group's rows one at
 * a time and hands each group to uploadObservationMultiLog. That method posts the rows, rewrites
 * local sync status with the server ids and chains uploadImageRequest. A preferences flag marks a
 * sync in progress: it is set before the database read and cleared on each finish, error and
 * dispose path, and a run that finds it set ends at once with success.
 */
package com.welrolor.carer.workmanager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.welrolor.carer.R
import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.model.OfflineSaveMultiObservationRecordingRequest
import com.welrolor.carer.model.OfflineSaveMultiObservationResponse
import com.welrolor.carer.model.OfflineSaveObservationRecordingRequest
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.utils.calculateFileSize
import com.welrolor.carer.utils.prepareFilePart
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The constructor takes injected dependencies, so instances are built by Creator rather than by
 * WorkManager's default reflective factory, which only passes a Context and WorkerParameters.
 */
class ObservationsMultiLogPostWorker(
    val apiInterface: ApiInterface,
    val preferences: Preferences,
    val dbHelper: DBHelper,
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    /**
     * Used by the channel setup and by showProgress, which posts under the same id as the
     * foreground notification.
     */
    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun makeApiCall(): Single<Result> {
        // A set flag means a sync is already marked as running; this run then does nothing and
        // reports success, so the same rows are not posted twice at once.
        return if (preferences.multiLogApi) {
            Single.just(Result.success())
        } else {
            // Set before any work so that a run started meanwhile takes the early return.
            preferences.setMultiLogApiCall(true)
            dbHelper.fetchObservationsMultiToSync(true)
                .subscribeOn(Schedulers.io())
                .map {
                    it
                }.flatMap {
                    // An empty list clears the flag and succeeds without any network call.
                    if (it.isNotEmpty()) {
                        // concatMap loads the groups strictly in index order. For 3 groups the
                        // notification reads 1/3, 2/3, 3/3 while the progress data counts down 3,
                        // 2, 1 records.
                        Observable.range(0, it.size)
                            .concatMap { index ->
                                // Show a progress message here
                                showProgress("Syncing Observations Log ${index + 1}/${it.size}")
                                // Progress data is readable by observers of this work's WorkInfo.
                                setProgressAsync(Data.Builder().putString("progress","${it.size-index} records are in progress").build())
                                // Each key from the first query is passed here to load that
                                // group's rows.
                                dbHelper.fetchObservationsMultiListByRecordingIdToSync(true, it[index])
                            }
                            .map { uploadObservationMultiLog(it,it[0].parentRecordingID) }
                            .flatMapSingle { it }
                            .toList()
                            .map {
                                preferences.setMultiLogApiCall(false)
                                // flatMapSingle subscribes to each upload as its group arrives, so
                                // uploads may overlap and finish in any order; toList waits for
                                // all of them. Uploads turn their own errors into Failure, so one
                                // failed group makes the whole job retry, while groups that
                                // succeeded have already updated their local rows.
                                if (it.any { r -> r is Result.Failure }) Result.retry() else Result.success()
                            }.onErrorReturn {
                                // Reached on errors in the row loads or progress calls, not in
                                // uploads, and ends the job as failed rather than retried.
                                preferences.setMultiLogApiCall(false)
                                Result.failure()
                            }

                    } else {
                        preferences.setMultiLogApiCall(false)
                        Single.just(Result.success())
                    }
                }.onErrorReturn {
                    // Catches a failed read of the pending group list.
                    preferences.setMultiLogApiCall(false)
                    Result.failure()
                }
                .doOnDispose {
                    // Cancelling the work, for example through the notification's cancel action,
                    // disposes the chain, so the flag is cleared here too.
                    preferences.setMultiLogApiCall(false)
                }
        }
    }

    /**
     * Passes the injected dependencies together with WorkManager's context and parameters into
     * each new worker.
     */
    class Creator @Inject constructor(
        private val apiInterface: ApiInterface,
        private val preferences: Preferences,
        private val dbHelper: DBHelper
    ) : WorkerCreator {
        override fun create(appContext: Context, params: WorkerParameters): RxWorker {
            return ObservationsMultiLogPostWorker(apiInterface, preferences, dbHelper, appContext, params)
        }
    }

    /**
     * Posts one group's rows in a single request, writes the server ids back onto the local rows,
     * then uploads the group's images if it has any. parentRecordingId is the group's current
     * local parent id and is passed to both DAO updates.
     */
    private fun uploadObservationMultiLog(
        observationsMasterDataItem: List<ObservationMasterList>,
        parentRecordingId: Int?
    ): Single<Result> {
        val obsList = arrayListOf<OfflineSaveObservationRecordingRequest>()

        for (data in observationsMasterDataItem) {
            // The logged-in user is given as both creator and modifier, and the row's modifieddate
            // fills both date fields.
            val offLineObsLogRequest = OfflineSaveObservationRecordingRequest(
                data.FK_CareHomeID, data.FK_ObservationID,
                data.fk_residantid,
                data.isMarkforHandover, data.recordingvalue, data.unitofMeasureValue,
                data.result_Value, data.FK_SubCategoryID, data.FK_SubCategoryControlID,
                data.isMultiControl, data.controlDetailsRequest,
                preferences.loginUserID, data.modifieddate, preferences.loginUserID,
                data.modifieddate, true
            )
            obsList.add(offLineObsLogRequest)
        }

        val offLineMultiObsLogRequest = OfflineSaveMultiObservationRecordingRequest(obsList)
        return apiInterface.saveOfflineMultiLog(offLineMultiObsLogRequest)
            .subscribeOn(Schedulers.io())
            .map { obsSaveLogResponse: OfflineSaveMultiObservationResponse ->
                // Update Local DB
                var newParentRecordingId: Int? = 0
                // A false status is not raised as an error: no local row changes, the parent id
                // stays 0, and the image step still runs.
                if (obsSaveLogResponse.status) {
                    // A new formatter is built for each response, and the sync time is stored in
                    // UK local time to the minute.
                    val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
                    sdf.timeZone = TimeZone.getTimeZone("Europe/London")
                    val currentTime: String = sdf.format(Calendar.getInstance().time)

                    preferences.lastObsSyncDate = currentTime
                    // Only the first entry flagged isParentRecording == 1 becomes the new parent
                    // id; if none is flagged, or the status is false, the value passed on to the
                    // image upload is 0.
                    newParentRecordingId =
                        obsSaveLogResponse.data?.find { it.isParentRecording == 1 }?.recordingID ?: 0
                    // Response entries are matched to request rows by position, so the server must
                    // answer in request order. A response with more entries than rows throws on
                    // the index, and the group ends as Failure.
                    obsSaveLogResponse.data?.forEachIndexed { index, id ->
                        if (id.isParentRecording != 1) {
                            val lastSavedRecordingID =
                                observationsMasterDataItem[index].recordingID
                            // Non-parent rows receive the new parent id and their own server id,
                            // together with the old parent id and their local recording id.
                            dbHelper.provideDao()?.updateObservationMultiLogSyncStatus(
                                false,
                                newParentRecordingId ?: 0, id.recordingID ?: 0,
                                parentRecordingId ?: 0,
                                lastSavedRecordingID
                            )
                        }else{
                            // The parent row receives only its server id and the old parent id.
                            dbHelper.provideDao()?.updateObservationSingleLogSyncStatus(
                                false,
                                id.recordingID ?: 0,
                                parentRecordingId ?: 0,
                            )
                        }
                    }
                }
                newParentRecordingId
            }.flatMap { parentId ->
                if (observationsMasterDataItem[0].isImagesAvailable == true) {
                    // Only the first row's image flag, resident id and photo paths are read, so
                    // images are uploaded once per group against the new parent id.
                    uploadImageRequest(
                        parentId,
                        observationsMasterDataItem[0].fk_residantid,
                        observationsMasterDataItem[0].photos
                    )
                } else {
                    Single.just(Result.success())
                }
            }.onErrorReturn {
                // Any error in this chain, including one from the image upload, is logged and
                // returned as Failure, which makes makeApiCall ask for a retry.
                Log.d("ForegroundWorker", "uploadObservationMultiLog: ${it.message}")
                Result.failure()
            }
    }

    override fun createWork(): Single<Result> {

        createNotificationChannel()

        val cancelIntent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(id)

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_predicaire_logo)
            .setContentTitle("Saving Observation Log")
            .addAction(
                R.drawable.ic_cancel,
                applicationContext.getString(R.string.cancel),
                cancelIntent
            )
            .build()

        // Create a foreground notification and start the foreground service.
        setForegroundAsync(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later the foreground service type is passed as data sync.
                ForegroundInfo(
                    NOTIFICATION_ID, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            } else {
                ForegroundInfo(
                    NOTIFICATION_ID, notification
                )
            }
        )
        // Perform your long-running work here
        return makeApiCall()
    }

    /**
     * Reuses NOTIFICATION_ID, so each call replaces the foreground notification's text; a fresh
     * cancel intent is built on every call.
     */
    private fun showProgress(progress: String) {
        val cancelIntent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(id)
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_predicaire_logo)
            .setContentTitle(applicationContext.getString(R.string.app_name))
            .setContentText(progress)
            .addAction(
                R.drawable.ic_cancel,
                applicationContext.getString(R.string.cancel),
                cancelIntent
            )
            .build()

        // Show a progress notification
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                ObservationsMultiLogPostWorker.TAG,
                NotificationManager.IMPORTANCE_LOW
            )
            // The channel is only created when absent, so repeated runs leave an existing channel
            // as it is.
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                notificationManager.createNotificationChannel(channel)
            }

        }
    }

    private fun uploadImageRequest(
        recordingID: Int?,
        fK_ResidentID: String?,
        imagesList: List<String>?
    ): Single<Result> {
        val fileParts = arrayListOf<MultipartBody.Part>()
        // calculate the images size
        var offImagesSize = preferences.offImagesSize
        // Each image's size is subtracted from the stored offline image total. Parts are named
        // image_0, image_1 and so on, in list order.
        imagesList?.forEachIndexed { index, s ->
            offImagesSize -= s.calculateFileSize()
            // A path that prepareFilePart cannot turn into a part throws here, inside the upload
            // chain, so the group ends as Failure and the reduced total is never written back.
            val obsImage = prepareFilePart(s, "image_$index")!!
            fileParts.add(obsImage)
        }
        preferences.offImagesSize = offImagesSize

        val recordingId = recordingID.toString().toRequestBody(MultipartBody.FORM)
        // A null resident id throws, which ends the group as Failure.
        val residentID = fK_ResidentID!!.toRequestBody(MultipartBody.FORM)
        val careHomeId = preferences.careHomeID.toRequestBody(MultipartBody.FORM)
        // Fixed form values sent with every image upload.
        val categoryType = "9".toRequestBody(MultipartBody.FORM)
        val module_id = "1".toRequestBody(MultipartBody.FORM)
        val userID = preferences.loginUserID.toRequestBody(MultipartBody.FORM)

        return apiInterface.uploadObservationImages(
            recordingId,
            residentID,
            careHomeId,
            categoryType,
            module_id,
            userID,
            fileParts
        ).subscribeOn(Schedulers.io())
            .map {
                // The response body is ignored; errors pass on to the onErrorReturn in
                // uploadObservationMultiLog.
                Result.success()
            }
    }

    companion object {
        /**
         * Also used as the notification channel's name; it equals the log tag used in
         * uploadObservationMultiLog.
         */
        const val TAG = "ForegroundWorker"
        /**
         * The foreground and progress notifications share this id, so progress updates replace the
         * foreground notification.
         */
        const val NOTIFICATION_ID = 101
        const val CHANNEL_ID = "Observation Log progress"

    }
}
