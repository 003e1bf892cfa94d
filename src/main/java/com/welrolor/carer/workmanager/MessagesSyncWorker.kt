/*
 * Runs a foreground WorkManager job that downloads a user's offline messages, stores them in the
 * local database, and then refreshes four last-sync timestamps in preferences. createWork ensures
 * the notification channel exists, moves the worker to the foreground, and returns the chain from
 * fetchMessages. The chain has a fixed order: fetch messages, flatten family and user
 * conversations into summary and message lists, insert them, then request the sync status. Any
 * failure along the way ends in a retry. Along the way, setProgressAsync reports the stage under
 * the key "progress". Creator passes the injected API, preferences and database helper into each
 * worker.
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
import com.welrolor.carer.model.MessagesData
import com.welrolor.carer.model.MessagesSummaryData
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.utils.ConvertDateFormat
import com.welrolor.carer.utils.toMessagesSummaryData

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import javax.inject.Inject

class MessagesSyncWorker(
    val apiInterface: ApiInterface,
    val preferences: Preferences,
    val dbHelper: DBHelper,
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {
    private val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The sync-status request runs only after the message rows have been written. If it fails, or
     * the fetch or insert fails, the result is retry, so WorkManager runs the job again under its
     * retry policy.
     */
    private fun fetchMessages(): Single<Result> {
        setProgressAsync(Data.Builder().putString("progress", "Fetching messages").build())
        return apiInterface.getOfflineMessages(
            preferences.loginUserID,
            preferences.careHomeID
        )
            .subscribeOn(Schedulers.io())
            .map { res ->
                val oMessageSum = ArrayList<MessagesSummaryData>()
                val oMessageCon = ArrayList<MessagesData>()
                if (res.status) {
                    if (res.data != null) {
                        // Family conversations are stored with isStaff false and user
                        // conversations with isStaff true. The boolean passed to
                        // toMessagesSummaryData follows the same split.
                        val familyMsg = res.data.familyMessagesData
                        familyMsg?.let {
                            for (data in familyMsg) {
                                oMessageSum.add(data.toMessagesSummaryData(false))
                                data.familyDetailsConversation?.let { conv ->
                                    for (msg in conv) {
                                        // Rows received from the server are stored with needToSync
                                        // false.
                                        msg.needToSync = false
                                        msg.isStaff = false
                                        // Each message takes its parent's link id, or 0 when the
                                        // parent has none. For example, a parent with id 7 gives
                                        // all its messages 7.
                                        msg.fK_MessageLinkID = data.fK_MessageLinkID ?: 0
                                    }
                                    oMessageCon.addAll(conv)
                                }
                            }
                        }
                        val userMsg = res.data.userMessagesData
                        userMsg?.let {
                            for (data in userMsg) {
                                oMessageSum.add(data.toMessagesSummaryData(true))
                                data.detailsConversation?.let { conv ->
                                    for (msg in conv) {
                                        msg.isStaff = true
                                        msg.needToSync = false
                                        msg.fK_MessageLinkID = data.fK_MessageLinkID ?: 0
                                    }
                                    oMessageCon.addAll(conv)
                                }
                            }
                        }
                    }
                }
                setProgressAsync(Data.Builder().putString("progress", "Fetched messages").build())
                // Summaries are inserted before conversations. A null DAO skips both inserts.
                dbHelper.provideDao()?.insertMessageSummaryInDB(oMessageSum)
                dbHelper.provideDao()?.insertMessageConversationsInDB(oMessageCon)
            }
            .flatMap {
                apiInterface.getLastSyncStatus(preferences.loginUserID)
                    .subscribeOn(Schedulers.io())
                    .map { result ->
                        if (result.data != null) {
                            // Each server timestamp in yyyy-MM-dd'T'HH:mm:ss.SSS form is
                            // reformatted to dd/MM/yyyy, HH:mm before it is saved. A missing value
                            // is passed on as an empty string.
                            preferences.lastObsSyncDate =
                                (result.data.lastObservationSyncDate ?: "").ConvertDateFormat(
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS",
                                    "dd/MM/yyyy, HH:mm"
                                )
                            preferences.lastMsgSyncDate =
                                (result.data.lastMessageSyncDate ?: "").ConvertDateFormat(
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS",
                                    "dd/MM/yyyy, HH:mm"
                                )
                            preferences.lastNotiSyncDate =
                                (result.data.lastAlertSyncDate ?: "").ConvertDateFormat(
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS",
                                    "dd/MM/yyyy, HH:mm"
                                )
                            preferences.lastOrdSyncDate =
                                (result.data.lastOrderSyncDate ?: "").ConvertDateFormat(
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS",
                                    "dd/MM/yyyy, HH:mm"
                                )
                        }
                        // Success does not depend on data being present. When data is null, the
                        // four stored dates stay unchanged.
                        Result.success()
                    }
                    .onErrorReturn { Result.retry() }
            }
            .onErrorReturn { Result.retry() }
    }

    override fun createWork(): Single<Result> {

        // The channel is created first because the notification below names CHANNEL_ID. Unlike the
        // read-status worker, this notification has no cancel action.
        createNotificationChannel()

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_predicaire_logo)
            .setContentTitle("Fetching messages")
            .build()

        // On Android 10 and later the data-sync foreground service type is supplied. Older
        // versions use the two-argument form.
        setForegroundAsync(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ForegroundInfo(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            else
                ForegroundInfo(NOTIFICATION_ID, notification)
        )

        return fetchMessages()
    }

    private fun createNotificationChannel() {
        // Create a Notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs only on Android 8 and later, and only when no channel with this id is
            // registered yet.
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

    class Creator @Inject constructor(
        private val apiInterface: ApiInterface,
        private val preferences: Preferences,
        private val dbHelper: DBHelper) : WorkerCreator {
        /**
         * Combines the injected dependencies with the context and parameters supplied when the
         * worker is built.
         */
        override fun create(appContext: Context, params: WorkerParameters): RxWorker {
            return MessagesSyncWorker(apiInterface, preferences, dbHelper, appContext, params)
        }

    }

    companion object {
        const val CHANNEL_ID = "Fetch Messages Records progress"
        const val TAG = "ForegroundWorker"
        /**
         * Differs from the 102 in MessagesReadPostSyncWorker, so both notifications can be shown
         * at the same time.
         */
        const val NOTIFICATION_ID = 101
    }
}
