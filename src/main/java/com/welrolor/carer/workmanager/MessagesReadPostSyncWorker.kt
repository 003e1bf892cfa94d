/*
 * Runs a foreground WorkManager job that sends message-read states recorded on the device to the
 * server. createWork makes sure the notification channel exists, moves the worker to the
 * foreground with a cancellable notification, and then returns the chain built by makeApiCall.
 * makeApiCall loads the pending read records from the database and sends them through
 * syncReadMessages one at a time. When the server accepts a record, syncReadMessages marks that
 * message as updated in the local database. Creator passes the injected API, preferences and
 * database helper into each new worker.
 */
package com.welrolor.carer.workmanager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.welrolor.carer.R
import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.OfflineMessagesRead
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class MessagesReadPostSyncWorker(
    val apiInterface: ApiInterface,
    val preferences: Preferences,
    val dbHelper: DBHelper,
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {
    /**
     * Looked up once per worker and used to check for the channel and to create it.
     */
    private val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Each record's own Result is replaced by success. The overall result is failure only when the
     * database read or the stream itself raises an error.
     */
    private fun makeApiCall(): Single<Result> {
        return dbHelper.fetchMessagesSummaryToSync()
            .subscribeOn(Schedulers.io())
            .map { res ->
                return@map res
            }
            .flatMap { r ->
                if (r.isNotEmpty()) {
                    // concatMap subscribes to one request at a time in index order. For three
                    // records, the calls for index 0, 1 and 2 run one after another, never in
                    // parallel.
                    Observable.range(0, r.size)
                        .concatMap { index ->
                            return@concatMap syncReadMessages(r[index])
                        }
                        .map { r1 ->
                            return@map Single.just(Result.success())
                        }.flatMapSingle { it }
                        .toList()
                        .map {
                            // toList waits for every per-record emission before this single
                            // success is emitted.
                            return@map Result.success()
                        }
                        .onErrorReturn { Result.failure() }
                } else {
                   // An empty list finishes at once with success and makes no network call.
                   return@flatMap Single.just(Result.success())
                }
            }.onErrorReturn { Result.failure() }
    }

    /**
     * Missing fields fall back to sender "-1" and false flags so the request can still be built.
     * Transport errors become failure.
     */
    private fun syncReadMessages(offlineMessagesRead: OfflineMessagesRead): Observable<Result> {
        return apiInterface.offlineMessagesRead(
            preferences.loginUserID,
            offlineMessagesRead.senderId ?: "-1",
            offlineMessagesRead.isGroupMessage ?: false,
            offlineMessagesRead.isFamilyMessage ?: false,
            offlineMessagesRead.lastMessageId
        )
            .subscribeOn(Schedulers.io())
            .map { res ->
                if (res.status)
                    // Runs only when the response status is true. If provideDao returns null, the
                    // update is skipped, but success is still returned.
                    dbHelper.provideDao()?.updateMessageReadStaus(offlineMessagesRead.lastMessageId)
                return@map Result.success()
            }
            .onErrorReturn { Result.failure() }
    }

    /**
     * The channel has to exist before the notification that names CHANNEL_ID is posted. The
     * foreground request is made before the sync chain is returned.
     */
    override fun createWork(): Single<Result> {
        createNotificationChannel()

        // This PendingIntent can be used to cancel the worker
        val intent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(getId())

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_predicaire_logo)
            .setContentTitle("Saving Message Read Status")
            .addAction(R.drawable.ic_cancel, applicationContext.getString(R.string.cancel), intent)
            .build()

        // On Android 10 and later the data-sync foreground service type is passed. Older versions
        // take no type argument.
        setForegroundAsync(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ForegroundInfo(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            else
                ForegroundInfo(NOTIFICATION_ID, notification)
        )

        return makeApiCall()

    }

    private fun showProgress(progress: String) {
        // This PendingIntent can be used to cancel the worker
        val intent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(getId())

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_predicaire_logo)
            .setContentTitle(applicationContext.getString(R.string.app_name))
            .setContentText(progress)
            .addAction(R.drawable.ic_cancel, applicationContext.getString(R.string.cancel), intent)
            .build()
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    private fun createNotificationChannel() {
        // Create a Notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8. The null check skips creation when the channel
            // is already registered, for example by an earlier run.
            if(notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    "ForegroundWorker",
                    NotificationManager.IMPORTANCE_LOW
                )

                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    /**
     * Keeps the injected dependencies so create can combine them with the context and parameters
     * supplied when the worker is built.
     */
    class Creator @Inject constructor(
        private val apiInterface: ApiInterface,
        private val preferences: Preferences,
        private val dbHelper: DBHelper) : WorkerCreator {
        override fun create(appContext: Context, params: WorkerParameters): RxWorker {
            return MessagesReadPostSyncWorker(apiInterface, preferences, dbHelper, appContext, params)
        }

    }

    companion object {
        const val CHANNEL_ID = "Notifications progress"
        const val TAG = "ForegroundWorker"
        /**
         * Differs from the 101 used by MessagesSyncWorker, so the two workers' notifications do
         * not replace each other.
         */
        const val NOTIFICATION_ID = 102
    }
}
