/*
 * Background worker that, while the offImagesSize preference is below 100, queues a chain of
 * one-time upload workers under the unique name UPLOAD_WORK. Each upload in the chain needs a
 * connected network. createWork reports success whether or not it queued anything, and it returns
 * as soon as the chain is enqueued without waiting for it to run. The nested Creator builds the
 * worker with its injected dependencies.
 */
package com.welrolor.carer.workmanager

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import io.reactivex.Single
import javax.inject.Inject

class AutoSyncWorker(
    val apiInterface: ApiInterface,
    val preferences: Preferences,
    val appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        // Example: a value of 99.5 queues the chain, while 100 or more skips it.
        if(preferences.offImagesSize < 100F) {
            registerPeriodicWorkRequest()
            return Single.just(Result.success())
        }
        return Single.just(Result.success())
    }

    /**
     * Every request shares these constraints, so no step starts until a connected network is
     * available.
     */
    private fun registerPeriodicWorkRequest() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED).build()

        Log.d("Offline Mobile", "Auto sync work")

        val notiRequest = OneTimeWorkRequestBuilder<NotificationsPostSyncWorker>()
            .addTag("UPLOAD_NOTI_REQUEST_API")
            .setConstraints(constraints)
            .build()

        val kitchenRequest = OneTimeWorkRequestBuilder<KitchenPostSyncWorker>()
            .addTag("UPLOAD_KITCHEN_REQUEST_API")
            .setConstraints(constraints)
            .build()

        val msgsRequest = OneTimeWorkRequestBuilder<MessagesPostSyncWorker>()
            .addTag("UPLOAD_MSGS_REQUEST_API")
            .setConstraints(constraints)
            .build()

        val readMsgsRequest = OneTimeWorkRequestBuilder<MessagesReadPostSyncWorker>()
            .addTag("UPLOAD_READ_MSGS_REQUEST_API")
            .setConstraints(constraints)
            .build()

        val obsSingleRequest = OneTimeWorkRequestBuilder<ObservationsSingleLogPostWorker>()
            .addTag("UPLOAD_OBS_REQUEST_API")
            .setConstraints(constraints)
            .build()

        // Shares its tag with obsSingleRequest, so work looked up or cancelled by that tag covers
        // both observation uploads.
        val obsMultiRequest = OneTimeWorkRequestBuilder<ObservationsMultiLogPostWorker>()
            .addTag("UPLOAD_OBS_REQUEST_API")
            .setConstraints(constraints)
            .build()

        WorkManager
            .getInstance(appContext)
            .beginUniqueWork(
                "UPLOAD_WORK",
                ExistingWorkPolicy.REPLACE,
                readMsgsRequest
            )
            .then(msgsRequest)
            .then(notiRequest)
            .then(kitchenRequest)
            .then(obsSingleRequest)
            .then(obsMultiRequest)
            .enqueue()
    }


    /**
     * Passes the injected ApiInterface and Preferences into every AutoSyncWorker it creates.
     */
    class Creator @Inject constructor(
        private val apiInterface: ApiInterface,
        private val preferences: Preferences
    ) : WorkerCreator {
        override fun create(appContext: Context, params: WorkerParameters): RxWorker {
            return AutoSyncWorker(apiInterface, preferences, appContext, params)
        }
    }
}
