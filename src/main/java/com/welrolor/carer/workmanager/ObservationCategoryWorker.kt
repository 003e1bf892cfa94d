/*
 * Runs as a WorkManager job that pages through the care home's observation lookups and saves each
 * page as ObservationsCatagory rows through DBHelper's DAO. createWork ensures the notification
 * channel, puts the job in the foreground and returns makeApiCall's single. makeApiCall requests
 * one page after another and saves each. After every saved page it updates both the job's progress
 * data and, through showProgress, the same foreground notification with the running total. The
 * total lives in a local that the stream captures, so each run starts it at zero.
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
import com.welrolor.carer.model.ObservationsCatagory
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

/**
 * Fetches the care home's observation categories, with their subcategories and controls, page by
 * page into the local database, where the observation screens read them when offline.
 */
class ObservationCategoryWorker(
    val apiInterface: ApiInterface,
    val preferences: Preferences,
    val dbHelper: DBHelper,
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun makeApiCall(): Single<Result> {
        // Local to this call, so a retried run counts from zero again; it grows only inside map,
        // which handles one page at a time.
        var fetched = 0
        // Pages are fetched one after another until a page comes back short, empty or with a false
        // status; each page is saved before the next is requested.
        return Observable.range(1, Int.MAX_VALUE)
            .concatMap { page ->
                apiInterface.getOfflinObservationsLookups(preferences.careHomeID, page, PAGE_SIZE).toObservable()
            }
            .takeUntil { !it.status || it.data == null || it.data.size < PAGE_SIZE }
            .map {
                // takeUntil still passes on the page that stops the loop, so a short final page is
                // saved as well. With PAGE_SIZE 10 and 23 categories, pages of 10, 10 and 3 are
                // saved, and the third page ends the loop with fetched at 23. With exactly 20
                // categories, page 3 comes back empty, which stops the loop, and the check here
                // skips it.
                if (it.status && !it.data.isNullOrEmpty()) {
                    // Each category becomes a row with isSelected false, a null category ID stored
                    // as 0, and every resident, schedule and review field set to null. Only the
                    // category's name, subcategories, segment, logo, family-app name and unit are
                    // kept.
                    dbHelper.provideDao()?.saveObservationCat(it.data.map { category ->
                        ObservationsCatagory(
                            isSelected = false,
                            subCategoryDetailsList = category.subCategoryDetailsList,
                            observationCategoryID = category.observationCategoryID ?: 0,
                            observationCategoryName = category.ObservationCategoryName,
                            isPCCPSegment = category.isPCCPSegment,
                            FK_PCCP_SegmentID = category.FK_PCCP_SegmentID,
                            Logo = category.Logo,
                            familyAppCategoryName = category.FamilyAppCategoryName,
                            unitOfMeasure = category.unitOfMeasure,
                            ObservationID = null, FK_ObservationFrequencyID = null, IntervalName = null,
                            FK_ObservationReviewPeriodID = null, reviewPeriodName = null,
                            observationStartDate = null, observationEndDate = null, notes = null,
                            reasonForInactivation = null, lastObservationRecorded = null,
                            nextObservationAt = null, residentName = null, age = null, residentID = null,
                            residentStatus = null, residentStatusID = null
                        )
                    }.toMutableList())
                    // In the 23-category case the notification reads 10, then 20, then 23.
                    fetched += it.data.size
                    setProgressAsync(Data.Builder().putString("progress", "Fetched categories : $fetched").build())
                    // This uses NOTIFICATION_ID, the foreground notification's ID, so the count
                    // replaces that notification's text instead of posting a second notification.
                    showProgress("Fetched categories : $fetched")
                }
            }
            .toList()
            .map { Result.success() }
            .onErrorReturn {
                Log.d(TAG, "ObservationCategoryWorker: " + it.localizedMessage)
                // A failure on any page turns the whole stream into Result.retry, and the retried
                // run starts again from page 1.
                Result.retry()
            }
    }

    /**
     * The order is channel first, then foreground info, then the paging stream; showProgress later
     * overwrites the notification posted here.
     */
    override fun createWork(): Single<Result> {
        createNotificationChannel()

        val notification =
            NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_predicaire_logo)
                .setContentTitle("Fetching observation categories")
                .build()

        // From Android 10 the data-sync foreground service type goes with the notification; older
        // versions take only the ID and the notification.
        setForegroundAsync(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ForegroundInfo(NOTIFICATION_ID, notification, FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            else
                ForegroundInfo(NOTIFICATION_ID, notification)
        )
        return makeApiCall()
    }

    /**
     * Builds a fresh notification on the same channel, with the app name as its title and the
     * running count as its text.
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

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when absent. TAG serves as both the channel's shown name
            // and the log tag, and low importance keeps the count updates silent.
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
        /**
         * The worker factory calls this for each run, pairing the injected objects with the
         * context and parameters from WorkManager.
         */
        override fun create(appContext: Context, params: WorkerParameters): RxWorker {
            return ObservationCategoryWorker(apiInterface, preferences, dbHelper, appContext, params)
        }
    }

    companion object {
        const val NOTIFICATION_ID = 101
        const val CHANNEL_ID = "Fetch Observation Category progress"
        const val TAG = "ForegroundWorker"
        /**
         * This is the page size sent to the API and also the stop threshold: any page with fewer
         * rows is taken as the last.
         */
        const val PAGE_SIZE = 10
    }
}
