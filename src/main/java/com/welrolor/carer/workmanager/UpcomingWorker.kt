/*
 * Runs as a WorkManager job that fetches the care home's upcoming observations for all residents
 * and saves them through DBHelper. createWork ensures the notification channel, promotes the job
 * to a foreground service and returns makeApiCall's single, which WorkManager subscribes to. No
 * subscribeOn is set, so the request runs on the scheduler that RxWorker subscribes with. Creator
 * supplies the injected API, preferences and database to each new worker.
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
import com.welrolor.carer.model.ObservationScheduleRequest
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences

import io.reactivex.Single

import javax.inject.Inject

/**
 * Fetches the care home's upcoming observations into the local database, where the upcoming
 * screen reads them when offline.
 */
class UpcomingWorker(
    val apiInterface: ApiInterface,
    val preferences: Preferences,
    val dbHelper: DBHelper,
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    private fun makeApiCall(): Single<Result> {
        // Resident "0" asks for every resident of the care home, as the upcoming screen does.
        return apiInterface.getUpcomingObservations(ObservationScheduleRequest(preferences.careHomeID, "0"))
            .flatMap { response ->
                val upcoming = response.data?.upcomingObservation
                // Both a true status and a non-null list are needed; a response whose data object
                // is null writes nothing, and the job still succeeds.
                if (response.status && upcoming != null) {
                    // Fresh rows are all still required, as in UpcomingRepo.
                    upcoming.forEach { it.isNotRequired = false }
                    // Posted before the save with the row count, so 12 rows give "Fetched upcoming
                    // observations : 12"; if the save then fails, the job retries.
                    setProgressAsync(Data.Builder().putString("progress", "Fetched upcoming observations : ${upcoming.size}").build())
                    // Success is emitted only after the save completes.
                    dbHelper.saveUpcomingObsInDb(upcoming).map { Result.success() }
                } else {
                    Single.just(Result.success())
                }
            }
            .onErrorReturn {
                // Any error from the request or the save is logged and turned into a retry for
                // WorkManager.
                Log.d(TAG, "UpcomingWorker: " + it.localizedMessage)
                Result.retry()
            }
    }

    override fun createWork(): Single<Result> {
        createNotificationChannel()

        val notification =
            NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_predicaire_logo)
                .setContentTitle("Fetching upcoming observations")
                .build()

        // Foreground with the data-sync service type from Android 10; earlier versions get only
        // the ID and the notification.
        setForegroundAsync(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ForegroundInfo(NOTIFICATION_ID, notification, FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            else
                ForegroundInfo(NOTIFICATION_ID, notification)
        )
        return makeApiCall()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Looked up here because this worker keeps no manager field; the channel is created
            // only when absent, named by TAG (also the log tag) and kept silent by low importance.
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, TAG, NotificationManager.IMPORTANCE_LOW)
                )
            }
        }
    }

    class Creator @Inject constructor(
        private val apiInterface: ApiInterface,
        private val preferences: Preferences,
        private val dbHelper: DBHelper
    ) : WorkerCreator {
        override fun create(appContext: Context, params: WorkerParameters): RxWorker {
            // Built for each run from the injected dependencies plus WorkManager's context and
            // parameters.
            return UpcomingWorker(apiInterface, preferences, dbHelper, appContext, params)
        }
    }

    companion object {
        const val NOTIFICATION_ID = 101
        const val CHANNEL_ID = "Fetch Upcoming Observations progress"
        const val TAG = "ForegroundWorker"
    }
}
