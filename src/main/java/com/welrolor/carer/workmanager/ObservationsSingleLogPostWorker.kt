/*
 * Uploads locally stored observation logs that still need syncing, one record at a time, while
 * running as a foreground worker with a cancellable notification. createWork sets up the
 * notification channel and foreground state, then hands off to makeApiCall. If
 * preferences.singleLogApi is true, makeApiCall succeeds at once without uploading; otherwise it
 * calls setSingleLogApiCall(true) first and setSingleLogApiCall(false) on every exit path. Each
 * record goes through uploadObservationSingleLog, which posts the log, marks the local row as
 * synced and then uploads any images through uploadImageRequest. Per-record results are collected
 * into one worker Result, and Creator builds the worker from injected dependencies.
 */
package com.welrolor.carer.workmanager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.welrolor.carer.R
import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.ObservationMasterList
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
 * Foreground worker that uploads unsynced single observation logs and their images,
 * reporting progress through a notification.
 */
class ObservationsSingleLogPostWorker(
    val apiInterface: ApiInterface,
    val preferences: Preferences,
    val dbHelper: DBHelper,
    appContext: Context,
    workerParams: WorkerParameters,
) : RxWorker(appContext, workerParams) {

    companion object {
        const val TAG = "ForegroundWorker"

        const val CHANNEL_ID = "Observation Log progress"

        const val NOTIFICATION_ID = 101
    }

    /**
     * Shared by createNotificationChannel and showProgress; showProgress uses it to replace the
     * foreground notification in place.
     */
    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


    /**
     * Returns success straight away when preferences.singleLogApi is set, so a second run does not
     * upload the same rows again.
     */
    private fun makeApiCall(): Single<Result> {
        return if (preferences.singleLogApi) {
            Single.just(Result.success())
        } else {
            preferences.setSingleLogApiCall(true)
            dbHelper.fetchObservationsToSync(false)
                .subscribeOn(Schedulers.io())
                .map {
                    it
                }
                .flatMap {
                    if (it.isNotEmpty()) {
                        // concatMap subscribes to one upload only after the previous one
                        // completes, so records go up in list order and never in parallel.
                        io.reactivex.Observable.range(0, it.size)
                            .concatMap { index ->
                                showProgress("Syncing Observations Log ${index + 1}/${it.size}")
                                // For 3 records, index 0 reports "3 records are in progress",
                                // index 2 reports "1 records are in progress", while the
                                // notification shows 1/3 up to 3/3.
                                setProgressAsync(Data.Builder().putString("progress", "${it.size - (index)} records are in progress").build())
                                uploadObservationSingleLog(it[index])
                            }
                            .map {
                                // Wrapping each Result in a Single and flattening it again yields
                                // the same Result stream that toList collects.
                                Single.just(it)
                            }
                            .flatMapSingle {
                                it
                            }
                            .toList()
                            .map {
                                preferences.setSingleLogApiCall(false)
                                // uploadObservationSingleLog turns each record's error into
                                // Result.failure, so one failed record out of three makes the
                                // whole run retry rather than fail.
                                return@map if (it.any { r -> r is Result.Failure }) Result.retry() else Result.success()
                            }
                            .onErrorReturn {
                                preferences.setSingleLogApiCall(false)
                                Result.failure()
                            }
                    } else {
                        preferences.setSingleLogApiCall(false)
                        Single.just(Result.success())
                    }
                }
                .onErrorReturn {
                    preferences.setSingleLogApiCall(false)
                    Result.failure()
                }
                .doOnDispose {
                    preferences.setSingleLogApiCall(false)
                }
        }
    }

    /**
     * Posts one record and emits a single Result. Any error, whether from the request, the local
     * update or the image upload, becomes Result.failure, so the remaining records in the batch
     * still upload.
     */
    private fun uploadObservationSingleLog(observationsMasterData: ObservationMasterList): Observable<Result> {

        // Both created and modified fields take the record's modifieddate and the logged-in user
        // ID.
        val singleRequest = OfflineSaveObservationRecordingRequest(
            FK_CareHomeID = observationsMasterData.FK_CareHomeID,
            FK_ObservationID = observationsMasterData.FK_ObservationID,
            FK_ResidentID = observationsMasterData.fk_residantid,
            IsMarkforHandover = observationsMasterData.isMarkforHandover,
            RecordingValue = observationsMasterData.recordingvalue,
            UnitofMeasureValue = observationsMasterData.unitofMeasureValue,
            ResultValue = observationsMasterData.result_Value,
            FK_SubCategoryID = observationsMasterData.FK_SubCategoryID,
            FK_SubCategoryControlID = observationsMasterData.FK_SubCategoryControlID,
            IsMultiControl = observationsMasterData.isMultiControl,
            ControlDetailsRequest = observationsMasterData.controlDetailsRequest,
            CreatedBy = preferences.loginUserID,
            CreatedDate = observationsMasterData.modifieddate,
            ModifiedBy = preferences.loginUserID,
            ModifiedDate = observationsMasterData.modifieddate,
            IsOffline = true,
        )
        return apiInterface.saveOfflineSingleLog(singleRequest).subscribeOn(Schedulers.io()).map { response ->
            if(response.status){
                // Sync time is stored as day/month/year with 24-hour time, in London time rather
                // than the device time zone.
                val format = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
                format.timeZone = TimeZone.getTimeZone("Europe/London")
                preferences.lastObsSyncDate = format.format(Calendar.getInstance().time)
                // If provideDao returns null, the local row is not updated. If the response has no
                // recordingID, the !! throws and onErrorReturn below reports failure.
                dbHelper.provideDao()?.updateObservationSingleLogSyncStatus(
                    isNeedToSync = false,
                    updateRecordingId = response.recordingID!!,
                    recordingID = observationsMasterData.recordingID
                )
            }
            response.recordingID
        }.flatMapSingle {
            // A null isImagesAvailable counts as false, so no image upload is made.
            if(observationsMasterData.isImagesAvailable == true) {
                uploadImageRequest(it, singleRequest.FK_ResidentID, observationsMasterData.photos)
            } else {
                Single.just(Result.success())
            }
        }.onErrorReturn {
            Result.failure()
        }
    }

    /**
     * The channel must exist before the foreground notification is posted on Android O and later.
     * The work itself starts only after the foreground info is set.
     */
    override fun createWork(): Single<Result> {
        createNotificationChannel()
        val intent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(getId())

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_predicaire_logo)
            .setContentTitle("Saving Observation Log")
            // Add the cancel action to the notification which can
            // be used to cancel the worker
            .addAction(
                R.drawable.ic_cancel, applicationContext.getString(R.string.cancel),
                intent
            )
            .build()

        // From Android Q onwards, the foreground service type is declared as data sync.
        setForegroundAsync(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ForegroundInfo(
            NOTIFICATION_ID,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        ) else {
            ForegroundInfo(
                NOTIFICATION_ID,
                notification
            )
        })

        return makeApiCall()
    }

    /**
     * Posts under NOTIFICATION_ID, so each progress message replaces the existing notification
     * instead of adding another one.
     */
    private fun showProgress(progress: String) {
        // This PendingIntent can be used to cancel the worker
        val intent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(getId())


        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_predicaire_logo)
            .setContentTitle(applicationContext.getString(R.string.app_name))
            .setContentText(progress)
            // Add the cancel action to the notification which can
            // be used to cancel the worker
            .addAction(
                R.drawable.ic_cancel, applicationContext.getString(R.string.cancel),
                intent
            )
            .build()

        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    private fun createNotificationChannel() {
        // Create a Notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creates the channel only once; later runs reuse it. TAG becomes the channel's
            // visible name.
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    TAG,
                    NotificationManager.IMPORTANCE_LOW
                )

                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    /**
     * Sends all photos for one recording in one multipart request and always maps a response to
     * success. Request errors reach the caller's onErrorReturn.
     */
    private fun uploadImageRequest(
        recordingID: Int?,
        fK_ResidentID: String?,
        imagesList: List<String>?,
    ): Single<Result> {
        val images = arrayListOf<MultipartBody.Part>()
        // Subtracts each photo's size from the stored total before the request is sent, so the
        // total drops even if the upload fails. For example, 500 minus files of 200 and 100 stores
        // 200.
        var totalSize = preferences.offImagesSize
        // A null photo list adds no parts and leaves the total unchanged. Parts are named image_0,
        // image_1 and so on. A null from prepareFilePart throws, and the caller reports it as
        // failure.
        imagesList?.forEachIndexed { index, element ->
            totalSize -= calculateFileSize(element)
            images.add(prepareFilePart(element, "image_${index}")!!)
        }
        preferences.offImagesSize = totalSize
        return apiInterface.uploadObservationImages(
            RecordingID = recordingID.toString().toRequestBody(MultipartBody.FORM),
            FK_ResidentID = fK_ResidentID!!.toRequestBody(MultipartBody.FORM),
            FK_CareHomeID = preferences.careHomeID.toRequestBody(MultipartBody.FORM),
            UploadTypeId = "9".toRequestBody(MultipartBody.FORM),
            FK_MediaType = "1".toRequestBody(MultipartBody.FORM),
            LoggedinUserId = preferences.loginUserID.toRequestBody(MultipartBody.FORM),
            photos = images
        ).subscribeOn(Schedulers.io()).map {
            Result.success()
        }
    }


    /**
     * Builds the worker with injected dependencies, since its constructor takes more arguments
     * than WorkManager's default factory supplies.
     */
    class Creator @Inject constructor(
        private val apiInterface: ApiInterface,
        private val preferences: Preferences,
        private val dbHelper: DBHelper
    ) : WorkerCreator {
        override fun create(appContext: Context, params: WorkerParameters): RxWorker {
            return ObservationsSingleLogPostWorker(
                apiInterface,
                preferences,
                dbHelper,
                appContext,
                params
            )
        }
    }
}
