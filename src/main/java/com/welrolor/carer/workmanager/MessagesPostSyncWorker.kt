/*
 * Uploads locally stored chat messages to the server as a foreground WorkManager job and marks
 * each one as synced in the local database. createWork posts a foreground notification, then
 * makeApiCall reads the pending messages from DBHelper and sends them strictly one after another.
 * syncMessages routes each message to one of four upload methods, chosen by whether it is a staff
 * message and whether it has photos. When the server reports a true status, each upload stamps
 * preferences.lastMsgSyncDate and passes the server's message ID to the DAO, and the photo
 * variants also reduce preferences.offImagesSize. Progress is shown by reposting one notification
 * ID and by WorkManager progress data.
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
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.welrolor.carer.R
import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.MessagesData
import com.welrolor.carer.model.SendOfflineFamilyMessageModel
import com.welrolor.carer.model.SendOfflineMessageModel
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
import okhttp3.RequestBody

/**
 * Rx-based worker whose collaborators arrive through the constructor, so WorkManager cannot build
 * it by reflection alone; Creator below supplies them.
 */
class MessagesPostSyncWorker(val apiInterface: ApiInterface, val preferences: Preferences, val dbHelper: DBHelper, appContext: Context,
                          workerParams: WorkerParameters
)
    : RxWorker (appContext, workerParams) {

    /**
     * The channel ID and notification ID are shared by the foreground notification and every
     * progress update, so each update replaces the previous one instead of stacking.
     */
    companion object {
        const val TAG = "ForegroundWorker"
        const val CHANNEL_ID = "Messages progress"
        const val NOTIFICATION_ID = 101
    }

    /**
     * Resolved once when the worker is constructed and reused by showProgress and
     * createNotificationChannel.
     */
    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Builds the whole sync as one Single. An empty pending list goes straight to success.
     * Otherwise each message is uploaded in turn, and the Single succeeds once all have finished,
     * whatever result each upload produced. It fails only when an error escapes to one of the
     * onErrorReturn handlers.
     */
    private fun makeApiCall() : Single<ListenableWorker.Result> {
        val result = dbHelper.fetchMessagesToSync()
            .subscribeOn(Schedulers.io())
            .map { it }
            .flatMap { data ->
                if (data.isNotEmpty())
                {
                    // concatMap waits for one upload to complete before it subscribes to the next,
                    // so messages reach the server in list order and only one request is in
                    // flight. An exception thrown while building an upload ends the stream, and
                    // the remaining messages are not attempted in this run.
                    Observable.range(0, data.size)
                        .concatMap { count ->
                            showProgress("Syncing Messages ${count + 1}/${data.size}")
                            // The count runs down as records are processed. With 3 messages, index
                            // 0 reports "3 records are in progress" and index 2 reports "1 records
                            // are in progress", while the notification shows 1/3 and 3/3.
                            setProgressAsync(
                                Data.Builder()
                                    .putString("progress", "${data.size - count} records are in progress")
                                    .build()
                            )
                            syncMessages(data[count])
                        }
                        .map {
                            // The Result emitted by the upload is replaced with success here, so a
                            // message whose upload returned failure does not change the outcome of
                            // the run.
                            Single.just(Result.success())
                        }
                        .flatMapSingle { it }
                        .toList()
                        .map {
                            Result.success()
                        }
                        .onErrorReturn {
                            // Catches errors raised while the per-message stream runs, such as
                            // exceptions thrown during request building inside concatMap.
                            Result.failure()
                        }
                } else {
                    Single.just(Result.success())
                }
            }.onErrorReturn {
                // Catches errors from fetchMessagesToSync itself, and from anything else upstream
                // of the inner handler.
                Result.failure()
            }
        return result
    }

    /**
     * Picks the endpoint from two flags: a staff or family sender, and whether there are photos. A
     * null photo list counts as zero, so it goes to a text-only upload.
     */
    private fun syncMessages(messagesData: MessagesData): Observable<Result> {

        Log.d("Observation","observation1")


        if (messagesData.isStaff)
        {
            return if (messagesData.photos?.size?:0 > 0)
                uploadStaffMessageImages(messagesData)
            else
                uploadStaffMessage(messagesData)
        } else {
            return if (messagesData.photos?.size?:0 > 0)
                uploadFamilyMessageImages(messagesData)
            else
                uploadFamilyMessage(messagesData)
        }

    }

    /**
     * Sends a staff message together with its photos as multipart form fields. The fields are
     * positional, so their order must match the declaration of uploadOfflineMessageImages. Staff
     * uploads use the logged-in user as the sender.
     */
    private fun uploadStaffMessageImages(messagesData: MessagesData):Observable<Result> {
        // Each photo becomes a multipart file part named image_<index>
        val parts: ArrayList<MultipartBody.Part> = ArrayList()
        // Parts are named image_0, image_1 and so on, in photo order. The !! throws if
        // prepareFilePart returns null, and that exception ends the whole run as failure.
        messagesData.photos?.forEachIndexed { index, multiImageResponse ->
            val part = prepareFilePart(multiImageResponse.filePath ?: "", "image_$index")
            parts.add(part!!)
        }


        return apiInterface.uploadOfflineMessageImages(
            RequestBody.create(MultipartBody.FORM, "10"),
            RequestBody.create(MultipartBody.FORM, preferences.loginUserID),
            RequestBody.create(MultipartBody.FORM, messagesData.receiverId?:"0"),
            RequestBody.create(MultipartBody.FORM, messagesData.fK_LU_MessageType.toString()),
            RequestBody.create(MultipartBody.FORM, messagesData.messageText?:""),
            RequestBody.create(MultipartBody.FORM, preferences.loginUserID),
            RequestBody.create(MultipartBody.FORM, messagesData.isManintainceJob.toString()),
            RequestBody.create(MultipartBody.FORM, preferences.careHomeID),
            RequestBody.create(MultipartBody.FORM, "${messagesData.messageDate} ${messagesData.messageTime}"),
            RequestBody.create(MultipartBody.FORM, messagesData.isGroupMessage.toString()),
            parts)
            .subscribeOn(Schedulers.io())
            .map {
                // When the status is false, nothing local is changed and the message stays pending
                // for a later run, but the method still returns success.
                if (it.status) {
                    // The stored size is reduced by the size of each file as it is uploaded. For
                    // example, 5000 minus photos of 1200 and 800 leaves 3000.
                    var remainingImages = preferences.offImagesSize

                    // Subtract the uploaded image file sizes from the stored offline size
                    messagesData.photos?.forEach {multiImageResponse ->
                        val bytes = calculateFileSize(multiImageResponse.filePath ?: "")
                        remainingImages -= bytes
                    }

                    preferences.offImagesSize = remainingImages
                    // The sync time is recorded as wall-clock time in London, to the minute, for
                    // example "05/03/2024 14:07".
                    val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
                    dateFormat.timeZone = TimeZone.getTimeZone("Europe/London")
                    preferences.lastMsgSyncDate = dateFormat.format(Calendar.getInstance().time)

                    // Passes false for the sync flag, the server-assigned ID and the local ID.
                    // With a null DAO the row is not updated, so the message stays pending.
                    dbHelper.provideDao()?.updateMessageSyncStaus(
                        false,
                        it.messageID.toInt(),
                        messagesData.messageID
                    )
                }

                Result.success()
            }
            .onErrorReturn {
                Result.failure()
            }
    }

    /**
     * Sends a staff text message as a JSON model. Nulls are replaced with defaults: message type
     * 1, receiver 0, and false for every boolean.
     */
    private fun uploadStaffMessage(messagesData: MessagesData):Observable<Result> {

        // receiverId?.toInt() throws on a non-numeric ID. This happens before the request exists,
        // so it ends the run through the outer error handler.
        val model = SendOfflineMessageModel(CreatedBy = preferences.loginUserID,
        FK_LU_MessageType = messagesData.fK_LU_MessageType?:1,
        FK_ReceiverID = messagesData.receiverId?.toInt()?:0,
        FK_SenderID = preferences.loginUserID,
        IsActive = messagesData.isActive?:false,
        IsClear = false,
        IsGroupMessage = messagesData.isGroupMessage?:false,
        MessageText = messagesData.messageText?:"",
        ModifiedBy = preferences.loginUserID,
        isMaintenanceJob = messagesData.isManintainceJob?:false,
        careHomeID = preferences.careHomeID,
        createdDateTime = "${messagesData.messageDate} ${messagesData.messageTime}")


        return apiInterface.saveOfflineMessage(model)
            .subscribeOn(Schedulers.io())
            .map {
                // The same success bookkeeping as the photo upload, except that there is no
                // image-size adjustment because no files were sent.
                if (it.status) {
                    val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
                    dateFormat.timeZone = TimeZone.getTimeZone("Europe/London")
                    preferences.lastMsgSyncDate = dateFormat.format(Calendar.getInstance().time)

                    dbHelper.provideDao()?.updateMessageSyncStaus(
                        false,
                        it.messageID.toInt(),
                        messagesData.messageID
                    )
                }

                Result.success()
            }
            .onErrorReturn {
                Result.failure()
            }
    }

    /**
     * The family counterpart of uploadStaffMessageImages. It sends the message's own sender ID
     * (defaulting to "0") rather than the logged-in user, and it always sends "false" for the
     * maintenance field.
     */
    private fun uploadFamilyMessageImages(messagesData: MessagesData):Observable<Result> {
        // Each photo becomes a multipart file part named image_<index>
        val parts: ArrayList<MultipartBody.Part> = ArrayList()
        // The same part naming and null handling as the staff photo upload.
        messagesData.photos?.forEachIndexed { index, multiImageResponse ->
            val part = prepareFilePart(multiImageResponse.filePath ?: "", "image_$index")
            parts.add(part!!)
        }


        return apiInterface.uploadOfflineFamilyMessageImages(
            RequestBody.create(MultipartBody.FORM, "11"),
            RequestBody.create(MultipartBody.FORM, messagesData.fK_SenderID?:"0"),
            RequestBody.create(MultipartBody.FORM, messagesData.receiverId?:"0"),
            RequestBody.create(MultipartBody.FORM, messagesData.fK_LU_MessageType.toString()),
            RequestBody.create(MultipartBody.FORM, messagesData.messageText?:""),
            RequestBody.create(MultipartBody.FORM, preferences.loginUserID),
            RequestBody.create(MultipartBody.FORM, "false"),
            RequestBody.create(MultipartBody.FORM, preferences.careHomeID),
            RequestBody.create(MultipartBody.FORM, "${messagesData.messageDate} ${messagesData.messageTime}"),
            RequestBody.create(MultipartBody.FORM, messagesData.isGroupMessage.toString()),
            parts)
            .subscribeOn(Schedulers.io())
            .map {
                // A false status leaves the local row and the stored sizes untouched.
                if (it.status) {
                    // Reduces the stored offline size in the same way as the staff path: each
                    // uploaded file's size is subtracted from it.
                    var remainingImages = preferences.offImagesSize

                    // Subtract the uploaded image file sizes from the stored offline size
                    messagesData.photos?.forEach {multiImageResponse ->
                        val bytes = calculateFileSize(multiImageResponse.filePath ?: "")
                        remainingImages -= bytes
                    }

                    preferences.offImagesSize = remainingImages
                    val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
                    dateFormat.timeZone = TimeZone.getTimeZone("Europe/London")
                    preferences.lastMsgSyncDate = dateFormat.format(Calendar.getInstance().time)

                    dbHelper.provideDao()?.updateMessageSyncStaus(
                        false,
                        it.messageID.toInt(),
                        messagesData.messageID
                    )
                }

                Result.success()
            }
            .onErrorReturn {
                Result.failure()
            }
    }

    /**
     * Family text messages keep their recorded sender. isMaintenanceJob and isMobile are fixed to
     * false, whatever the stored message says.
     */
    private fun uploadFamilyMessage(messagesData: MessagesData):Observable<Result> {

        val model = SendOfflineFamilyMessageModel(CreatedBy = preferences.loginUserID,
            FK_LU_MessageType = messagesData.fK_LU_MessageType?:1,
            FK_ReceiverID = messagesData.receiverId?.toInt()?:0,
            FK_SenderID = messagesData.fK_SenderID?:"0",
            IsActive = messagesData.isActive?:false,
            IsClear = false,
            IsGroupMessage = messagesData.isGroupMessage?:false,
            MessageText = messagesData.messageText?:"",
            ModifiedBy = preferences.loginUserID,
            isMaintenanceJob = false,
            isMobile = false,
            careHomeID = preferences.careHomeID,
            createdDateTime = "${messagesData.messageDate} ${messagesData.messageTime}")


        // The response handling matches uploadStaffMessage.
        return apiInterface.saveOfflineFamilyMessage(model)
            .subscribeOn(Schedulers.io())
            .map {
                if (it.status) {
                    val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
                    dateFormat.timeZone = TimeZone.getTimeZone("Europe/London")
                    preferences.lastMsgSyncDate = dateFormat.format(Calendar.getInstance().time)

                    dbHelper.provideDao()?.updateMessageSyncStaus(
                        false,
                        it.messageID.toInt(),
                        messagesData.messageID
                    )
                }

                Result.success()
            }
            .onErrorReturn {
                Result.failure()
            }
    }

    /**
     * The channel must exist before the notification is built on O and later. setForegroundAsync
     * is called before any upload starts, so the job runs with a visible notification from the
     * beginning.
     */
    override fun createWork(): Single<Result> {
        createNotificationChannel()

        // The notification action cancels this work request by its ID. Cancelling it disposes the
        // Single returned below.
        val intent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_predicaire_logo)
            .setContentTitle("Saving Messages")
            .addAction(R.drawable.ic_cancel, applicationContext.getString(R.string.cancel), intent)
            .build()

        // On Q and later the notification is declared as a data-sync foreground service; older
        // versions take no type.
        setForegroundAsync(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ForegroundInfo(
                    NOTIFICATION_ID,
                    notification,
                    FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            else
                ForegroundInfo(NOTIFICATION_ID, notification)
        )

        return makeApiCall()
    }

    /**
     * Reposts under NOTIFICATION_ID, so the foreground notification's text is replaced in place.
     * It keeps the same cancel action.
     */
    private fun showProgress(progress : String) {
        val intent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_predicaire_logo)
            .setContentTitle(applicationContext.getString(R.string.app_name))
            .setContentText(progress)
            .addAction(R.drawable.ic_cancel, applicationContext.getString(R.string.cancel), intent)
            .build()

        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * Does nothing below O, where channels do not exist. Otherwise it creates the low-importance
     * channel only if none is registered yet, and uses TAG as the channel's visible name.
     */
    private fun createNotificationChannel() {
        // Create a Notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = notificationManager.getNotificationChannel(CHANNEL_ID)
            if (channel == null) {
                val channelObj = NotificationChannel(
                    CHANNEL_ID,
                    TAG,
                    NotificationManager.IMPORTANCE_LOW
                )
                notificationManager.createNotificationChannel(channelObj)
            }
        }
    }

    /**
     * Holds the injected dependencies and builds a new worker with them for each WorkManager
     * request, passing through the context and parameters it is given.
     */
    class Creator @Inject constructor(private val apiInterface: ApiInterface, private val preferences: Preferences, private val dbHelper: DBHelper) : WorkerCreator {
        override fun create(appContext: Context, params: WorkerParameters): RxWorker {
            return MessagesPostSyncWorker(apiInterface, preferences, dbHelper, appContext, params)
        }
    }
}
