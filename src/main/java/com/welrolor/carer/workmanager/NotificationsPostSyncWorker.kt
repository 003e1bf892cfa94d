/*
 * Runs as a foreground WorkManager job that pushes locally stored alert resolutions to the server
 * one record at a time. createWork sets up the notification channel and the foreground
 * notification, then returns makeApiCall. makeApiCall loads pending alerts from DBHelper and runs
 * syncAlerts for each one in order. Each successful server response records a sync timestamp in
 * Preferences and updates that alert through the DAO. showProgress reuses the same channel and
 * notification ID, so its updates replace the foreground notification.
 */
package com.welrolor.carer.workmanager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.welrolor.carer.R
import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.NotificationResolved
import com.welrolor.carer.model.NotificationResolvedRequest
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

class NotificationsPostSyncWorker(
    val apiInterface: ApiInterface,
    val preferences: Preferences,
    val dbHelper: DBHelper,
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Builds a new worker for each run, combining injected dependencies with the context and
     * parameters that WorkManager supplies at that time.
     */
    class Creator @Inject constructor(
        private val apiInterface: ApiInterface,
        private val preferences: Preferences,
        private val dbHelper: DBHelper
    ) :
        WorkerCreator {
        override fun create(appContext: Context, params: WorkerParameters): RxWorker =
            NotificationsPostSyncWorker(
                apiInterface,
                preferences,
                dbHelper,
                appContext,
                params
            )
    }

    /**
     * Always completes with a Result and never with an error: a failed fetch and a failure in the
     * sync chain both become Result.failure.
     */
    private fun makeApiCall(): Single<Result> {
        return dbHelper.fetchAlertsToSync()
            .subscribeOn(Schedulers.io())
            .map { it }
            .flatMap {
                if (it.isNotEmpty()) {
                    // concatMap subscribes to one syncAlerts call at a time, so requests go out in
                    // list order. For three alerts, the notification reads 1/3, 2/3, 3/3 while the
                    // progress data reads 3, 2, 1 records in progress.
                    Observable.range(0, it.size)?.concatMap { i ->
                        showProgress("Syncing Alerts ${i + 1}/${it.size}")
                        setProgressAsync(
                            workDataOf("progress" to "${it.size - i} records are in progress")
                        )
                        syncAlerts(it[i])
                    }?.map {
                        Single.just(Result.success())
                    }?.flatMapSingle { it }?.toList()
                        ?.map { Result.success() }?.onErrorReturn { Result.failure() }
                } else {
                    // An empty list finishes at once as success, without posting any progress
                    // notification.
                    Single.just(Result.success())
                }
            }
            .onErrorReturn { Result.failure() }
    }

    /**
     * Sends the alertId, type and userID of one stored alert to the server as a resolved
     * notification.
     */
    private fun syncAlerts(notificationResolved: NotificationResolved): Observable<Result> {
        val notificationResolvedRequest = NotificationResolvedRequest(
            alertId = notificationResolved.alertId,
            type = notificationResolved.type,
            userID = notificationResolved.userID
        )

        val markResolved = apiInterface.markOfflineNotificationResolved(
            notificationResolvedRequest = notificationResolvedRequest
        ).subscribeOn(Schedulers.io())
            .map { result ->
                if (result.status) {
                    // Formats day/month/year with 24-hour time in London time and an English
                    // locale, whatever the device's own settings are.
                    val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
                    sdf.timeZone = TimeZone.getTimeZone("Europe/London")
                    preferences.lastNotiSyncDate = sdf.format(Calendar.getInstance().time)
                    dbHelper.provideDao()
                        ?.updateNotificationSyncStaus(false, notificationResolved.alertId)
                }
                // Returns success whether or not the status was true; only errors in the request
                // itself become failure below.
                Result.success()
            }
            .onErrorReturn { Result.failure() }
        return markResolved
    }

    override fun createWork(): Single<Result> {
        // Mark the Worker as important
        createNotificationChannel()
        // Lets the user cancel this run, by its work id, from the notification's action.
        val intent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_predicaire_logo)
            .setContentTitle("Saving Notifications")
            .addAction(R.drawable.ic_cancel, applicationContext.getString(R.string.cancel), intent)
            .build()

        // Promotes the worker to foreground so it can keep running. On Android Q and above it must
        // declare the data-sync service type.
        setForegroundAsync(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ForegroundInfo(
                    NOTIFICATION_ID,
                    notification,
                    FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            } else {
                ForegroundInfo(NOTIFICATION_ID, notification)
            }
        )
        return makeApiCall()
    }

    private fun showProgress(progress: String) {

        val intent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_predicaire_logo)
            .setContentTitle(applicationContext.getString(R.string.app_name))
            .setContentText(progress)
            .addAction(R.drawable.ic_cancel, applicationContext.getString(R.string.cancel), intent)
            .build()
        // Posting with NOTIFICATION_ID replaces the foreground notification instead of adding a
        // second one.
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    private fun createNotificationChannel() {
        // Create a Notification channel if necessary
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel is created only the first time; later runs reuse the existing one.
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                val channel = NotificationChannel(
                    CHANNEL_ID, TAG,
                    NotificationManager.IMPORTANCE_LOW
                )

                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    companion object {
        /**
         * TAG is also the channel's user-visible name.
         */
        const val TAG = "ForegroundWorker"
        const val CHANNEL_ID = "Notifications progress"
        const val NOTIFICATION_ID = 102
    }


}
