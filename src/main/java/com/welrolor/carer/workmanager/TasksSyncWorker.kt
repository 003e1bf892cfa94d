/*
 * Runs as a WorkManager job that fetches all of the login user's tasks in one request and saves
 * them through DBHelper, and reports its stage as progress data. createWork ensures the
 * notification channel, promotes the job to a foreground service and then returns fetchTasks's
 * single for WorkManager to subscribe to. The user and care home IDs come from Preferences at run
 * time. Creator builds each worker from the injected API, preferences and database.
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
import androidx.work.WorkerParameters

import com.welrolor.carer.R
import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.GetOfflineTasksRequest
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Downloads the login user's tasks for offline use (the GET_TASK_LIST_API step) and stores them in
 * the TasksList table that the offline task list and the tasks count read.
 */
class TasksSyncWorker(
    val apiInterface: ApiInterface,
    val preferences: Preferences,
    val dbHelper: DBHelper,
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {
    /**
     * Fetched once per worker and used only to look up or create the channel.
     */
    private val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun fetchTasks(): Single<Result> {
        // Posted before the request, so progress observers see this stage while the call runs.
        setProgressAsync(Data.Builder().putString("progress", "Fetching tasks").build())
        // Empty dates ask for every task, as the task list does with no date filter.
        return apiInterface.getOfflineAllTasksList(
            GetOfflineTasksRequest("", "", preferences.loginUserID, preferences.careHomeID)
        )
            .subscribeOn(Schedulers.io())
            .flatMap { res ->
                // A false status or a missing list stores nothing and still succeeds.
                if (res.status && res.tasksList != null)
                    // Result.success is emitted only once the save completes; a failing save
                    // reaches onErrorReturn below and becomes a retry, as a failed request does.
                    dbHelper.saveTasksListInDB(res.tasksList).map {
                        setProgressAsync(Data.Builder().putString("progress", "Fetched tasks").build())
                        Result.success()
                    }
                else Single.just(Result.success())
            }
            .onErrorReturn { Result.retry() }
    }

    override fun createWork(): Single<Result> {

        // On Android 8 and later a notification only shows on an existing channel, so the channel
        // is made before the foreground notification.
        createNotificationChannel()

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_predicaire_logo)
            .setContentTitle("Fetching tasks")
            .build()

        // Running in the foreground lets the job continue for as long as the download takes; the
        // data-sync type is supplied from Android 10 on.
        setForegroundAsync(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ForegroundInfo(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            else
                ForegroundInfo(NOTIFICATION_ID, notification)
        )

        return fetchTasks()
    }

    private fun createNotificationChannel() {
        // Create a Notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Skipped when the channel is already present, so later runs reuse it; TAG is its
            // shown name, and low importance keeps it silent.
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

    class Creator @Inject constructor(
        private val apiInterface: ApiInterface,
        private val preferences: Preferences,
        private val dbHelper: DBHelper) : WorkerCreator {
        /**
         * The factory calls this for each run; the dependencies come from the injected Creator,
         * and the context and parameters from WorkManager.
         */
        override fun create(appContext: Context, params: WorkerParameters): RxWorker {
            return TasksSyncWorker(apiInterface, preferences, dbHelper, appContext, params)
        }
    }

    companion object {
        const val CHANNEL_ID = "Fetch Tasks progress"
        const val TAG = "ForegroundWorker"
        const val NOTIFICATION_ID = 101
    }
}
