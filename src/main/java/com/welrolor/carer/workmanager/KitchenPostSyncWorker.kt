/*
 * Uploads kitchen orders and feedback that were saved on the device and flagged for sync, running
 * as a foreground WorkManager job that shows a progress notification. createWork first sets up the
 * notification channel and the foreground notification, then makeApiCall reads the pending records
 * from DBHelper and sends them one at a time. syncOrders chooses the request type from each
 * record's syncStatus. When the server reports success, each request method stamps
 * Preferences.lastOrdSyncDate and clears that record's sync flag through the DAO. Creator holds
 * the injected ApiInterface, Preferences and DBHelper and builds a worker from them with the
 * context and parameters of each run.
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
import com.welrolor.carer.model.DishesWithOrder
import com.welrolor.carer.model.OffDeleteFeedbackRequest
import com.welrolor.carer.model.OffDeleteOrderRequest
import com.welrolor.carer.model.OffNewDishRequest
import com.welrolor.carer.model.OffNewOrderRequest
import com.welrolor.carer.model.OffSaveFeedbackRequest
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

/**
 * RxWorker whose result is the Single returned by createWork; its dependencies come in through the
 * constructor rather than a default worker factory.
 */
class KitchenPostSyncWorker(
    val apiInterface: ApiInterface,
    val preferences: Preferences,
    val dbHelper: DBHelper,
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    /**
     * Shared by createNotificationChannel and showProgress; it is looked up once, when the worker
     * is constructed.
     */
    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Injectable factory that keeps the three dependencies and hands them to a fresh
     * KitchenPostSyncWorker for each WorkerParameters it receives.
     */
    class Creator @Inject constructor(
        private val apiInterface: ApiInterface,
        private val preferences: Preferences,
        private val dbHelper: DBHelper
    ) : WorkerCreator {
        override fun create(
            appContext: Context,
            params: WorkerParameters
        ): RxWorker {
            return KitchenPostSyncWorker(apiInterface, preferences, dbHelper, appContext, params)
        }
    }

    /**
     * Chains the DB fetch into sequential uploads and collapses everything into one Result; only
     * an error in the fetch or in the chain itself ends up as failure.
     */
    private fun makeApiCall(): Single<Result> {
        return dbHelper.fetchOrdersToSync()
            .subscribeOn(Schedulers.io())
            .map {
                return@map it
            }
            .flatMap {
                // With no pending records no request is made and the work still reports success.
                if (it.isNotEmpty()) {
                    // concatMap waits for each record's request to finish before starting the
                    // next, so uploads go out in list order, one at a time.
                    Observable.range(0, it.size)
                        .concatMap { index ->
                            showProgress("Syncing Orders ${index+1}/${it.size}")
                            // For 3 records, index 0 gives the notification text "Syncing Orders
                            // 1/3" and progress data "3 records are in progress"; index 2 gives
                            // "3/3" and "1 records are in progress".
                            setProgressAsync(Data.Builder().putString("progress","${it.size-index} records are in progress").build())
                            syncOrders(it.get(index)) }
                        .map {
                            // The per-record Result is replaced by success here. The request
                            // methods already turn their own errors into failure values, so a
                            // single record failing does not change the worker's outcome.
                            Single.just(Result.success())
                        }
                        .flatMapSingle { it }
                        .toList()
                        .map {
                            // Reached once every record has been processed; the collected list is
                            // discarded.
                            Result.success()
                        }
                        .onErrorReturn { Result.failure() }
                } else Single.just(Result.success())
            }
            .onErrorReturn { Result.failure() }
    }

    /**
     * Checks run top to bottom and the first match wins, using contains so a status can hold
     * several codes. For example, "12" only uploads the order. A status with both "3" and "4"
     * sends the save-feedback request and no delete-feedback request. Anything else is treated as
     * nothing to sync.
     */
    private fun syncOrders(dishe: DishesWithOrder): Observable<Result>{
        return when {
            dishe?.dishesList?.syncStatus?.contains("1") == true -> uploadNewOrder(dishe) // Insert order
            dishe.dishesList.syncStatus?.contains("2") == true -> deleteOrder(dishe) // Delete order
            dishe.dishesList.syncStatus?.contains("3") == true && dishe.dishesList.syncStatus?.contains("4") == true -> saveFeedbackDetails(dishe) // Save feedback
            dishe.dishesList.syncStatus?.contains("3") == true -> saveFeedbackDetails(dishe) // Save feedback
            dishe.dishesList.syncStatus?.contains("4") == true -> deleteFeedback(dishe) // Delete feedback
            else -> Observable.just(Result.success())
        }
    }

    /**
     * Sends the order together with a single dish. The nullable isResidentFeedback number becomes
     * true for any non-zero value and false for 0 or null.
     */
    private fun uploadNewOrder(dishWithOrder: DishesWithOrder): Observable<Result>{
        var dishList = java.util.ArrayList<OffNewDishRequest>()
        dishList.add(
            OffNewDishRequest(
                dishWithOrder.dishesList.FK_DishID.toString(),
                dishWithOrder.dishesList.isActive,
                dishWithOrder.dishesList.deleteReason,
                dishWithOrder.dishesList.deletedDate,
                dishWithOrder.dishesList.deletedUserId,
                dishWithOrder.dishesList.isResidentFeedback?.let { it != 0 } ?: false,
                dishWithOrder.dishesList.feedbackDetails,
                dishWithOrder.dishesList.orderRating,
                dishWithOrder.dishesList.feedbackDeleteReason,
                dishWithOrder.dishesList.feedBackDeletedUserId,
                dishWithOrder.dishesList.feedbackDeletedDate,
                dishWithOrder.dishesList.feedbackDate,
                dishWithOrder.dishesList.feedbackIsActive
            )
        )

     // The order ID is sent as "0". The login user is used for every user field, and the order's
     // createdDate is sent for both date slots.
     return apiInterface
        .uploadNewCarerOrders(
            OffNewOrderRequest(
                "0",
                dishWithOrder.order.fk_ResidentID.toString(),
                dishWithOrder.order.fk_CareHomeID.toString(),
                dishWithOrder.order.fk_MealTypeID.toString(),
                false,
                dishWithOrder.order.isResidentChoice,
                dishWithOrder.order.date,
                dishWithOrder.order.orderInstructions,
                preferences.loginUserID,
                dishWithOrder.order.createdDate,
                preferences.loginUserID,
                dishWithOrder.order.createdDate,
                true,
                null,
                null,
                preferences.loginUserID,
                dishList
            )
        )
        .subscribeOn(Schedulers.io())
        .map {
            // A false status skips the timestamp and the flag reset, so the record stays pending,
            // yet the method still returns success.
            if (it.status) {
                // Fixed pattern, English locale and London zone, so the stored text is the same
                // whatever the device settings are.
                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
                sdf.timeZone = TimeZone.getTimeZone("Europe/London")
                preferences.lastOrdSyncDate =
                    sdf.format(Calendar.getInstance().time).toString()

                // Stores the server's residentOrderDetailsId against the local row while clearing
                // its sync flag. If provideDao returns null the update is skipped.
                dbHelper.provideDao()?.updateDishSyncStatus(
                    isNeedToSync = false,
                    updatedResidentOrderDetailsID = it.residentOrderDetailsId,
                    residentOrderDetailsID = dishWithOrder.dishesList.residentOrderDetailsID
                )
            }
            Result.success()
        }
        .onErrorReturn { Result.failure() }
    }

    /**
     * Missing deletion date or reason are sent as empty strings.
     */
    private fun deleteOrder(dishWithOrder: DishesWithOrder): Observable<Result>{
        return apiInterface
            .deleteOfflineCarerOrders(
                OffDeleteOrderRequest(
                    dishWithOrder.dishesList.residentOrderDetailsID.toString(),
                    preferences.loginUserID,
                    dishWithOrder.dishesList.deletedDate ?:"",
                    dishWithOrder.dishesList.deleteReason?:"",
                )
            )
            .subscribeOn(Schedulers.io())
            .map {
                // Same success handling as uploadNewOrder, except that no server ID is written
                // back.
                if (it.status) {
                    val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
                    sdf.timeZone = TimeZone.getTimeZone("Europe/London")
                    preferences.lastOrdSyncDate =
                        sdf.format(Calendar.getInstance().time).toString()

                    dbHelper.provideDao()?.updateDishSyncStatus(
                        isNeedToSync = false,
                        residentOrderDetailsID = dishWithOrder.dishesList.residentOrderDetailsID,
                    )
                }
                Result.success()
            }
            .onErrorReturn { Result.failure() }

    }

    /**
     * New feedback is sent with ID "0". feedbackDate fills two fields, with an empty string if it
     * is null, a missing rating becomes 0, and a missing active flag becomes false.
     */
    private fun saveFeedbackDetails(dishWithOrder: DishesWithOrder): Observable<Result> {
        return apiInterface
            .saveOfflineOrderFeedback(
                OffSaveFeedbackRequest(
                    "0",
                    dishWithOrder.order.fk_ResidentID.toString(),
                    dishWithOrder.dishesList.residentOrderDetailsID.toString(),
                    dishWithOrder.dishesList.FK_DishID.toString(),
                    dishWithOrder.dishesList.feedbackDetails ?: "",
                    dishWithOrder.dishesList.orderRating ?: 0,
                    preferences.loginUserID,
                    dishWithOrder.dishesList.feedbackDate ?: "",
                    preferences.loginUserID,
                    dishWithOrder.dishesList.modifiedDate,
                    dishWithOrder.dishesList.feedbackIsActive ?: false,
                    dishWithOrder.dishesList.feedbackDeleteReason,
                    dishWithOrder.dishesList.feedBackDeletedUserId,
                    dishWithOrder.dishesList.feedbackDate ?: "",
                    dishWithOrder.dishesList.feedbackDeletedDate
                )
            )
            .subscribeOn(Schedulers.io())
            .map {
                if (it.status) {
                    val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
                    sdf.timeZone = TimeZone.getTimeZone("Europe/London")
                    preferences.lastOrdSyncDate =
                        sdf.format(Calendar.getInstance().time).toString()

                    dbHelper.provideDao()?.updateDishSyncStatus(
                        isNeedToSync = false,
                        residentOrderDetailsID = dishWithOrder.dishesList.residentOrderDetailsID
                    )
                }
                Result.success()
            }
            .onErrorReturn { Result.failure() }
    }

    /**
     * A missing feedback ID or deleting user falls back to "0", and a missing date or reason falls
     * back to an empty string.
     */
    private fun deleteFeedback(dishWithOrder: DishesWithOrder): Observable<Result> {
        return apiInterface
            .deleteOfflineOrderFeedback(
                OffDeleteFeedbackRequest(
                    dishWithOrder.dishesList.orderFeedbackID ?: "0",
                    dishWithOrder.dishesList.feedBackDeletedUserId ?:"0",
                    dishWithOrder.dishesList.feedbackDeletedDate ?:"",
                    dishWithOrder.dishesList.feedbackDeleteReason?:""
                )
            )
            .subscribeOn(Schedulers.io())
            .map {
                if (it.status) {
                    val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
                    sdf.timeZone = TimeZone.getTimeZone("Europe/London")
                    preferences.lastOrdSyncDate =
                        sdf.format(Calendar.getInstance().time).toString()

                    dbHelper.provideDao()?.updateDishSyncStatus(
                        isNeedToSync = false,
                        residentOrderDetailsID = dishWithOrder.dishesList.residentOrderDetailsID
                    )
                }
                Result.success()
            }
            .onErrorReturn { Result.failure() }
    }

    /**
     * The channel must exist before any notification is built on Android O and later, so it is
     * created first.
     */
    override fun createWork(): Single<Result> {
         createNotificationChannel()
        // Create a Notification channel

        // This PendingIntent can be used to cancel the worker
        val intent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(getId())

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_predicaire_logo)
            .setContentTitle("Saving Kitchen Orders")
            .addAction(R.drawable.ic_cancel, applicationContext.getString(R.string.cancel), intent)
            .build()

        val foregroundInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ForegroundInfo(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                } else {
                    ForegroundInfo(NOTIFICATION_ID, notification)
                }
        // Asks WorkManager to run this work as a foreground service before the uploads start.
        setForegroundAsync(foregroundInfo)

        // The uploads begin when WorkManager subscribes to this Single.
        return makeApiCall()
    }

    /**
     * Called once per record from makeApiCall before that record's request is sent.
     */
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

        // 101 equals NOTIFICATION_ID, so each call replaces the foreground notification's text
        // instead of adding a new notification.
        notificationManager.notify(101, notification )
    }

    /**
     * Creates the channel only when it is not already registered. Low importance means the
     * notifications make no sound.
     */
    private fun createNotificationChannel() {
        // Create a notification channel if necessary
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = TAG
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel =
                notificationManager.getNotificationChannel(CHANNEL_ID)
            if (channel == null) {
                val notificationChannel = NotificationChannel(CHANNEL_ID, name, importance)
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }
    }

    /**
     * CHANNEL_ID is used as the channel's ID, and TAG is used as its visible name.
     */
    companion object {
        const val NOTIFICATION_ID = 101
        const val TAG = "ForegroundWorker"
        // This could be any string you want to use as an ID for your channel
        const val CHANNEL_ID = "Kitchen Records progress"
    }
}
