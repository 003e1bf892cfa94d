/*
 * Runs as a WorkManager RxWorker that downloads kitchen data for today and then for tomorrow, and
 * writes it to the local database. createWork first makes sure a low-importance notification
 * channel exists, then promotes the work to a foreground data-sync job showing that notification.
 * It then returns the Rx chain built by fetchKitchenRecords. That chain calls offlineCarerOrders
 * for today and flattens the response into meal types, dish types, meal planner entries, order
 * rows and dishes, inserting each list through the DAO. Only after that does it reuse the same
 * request object with tomorrow's date and repeat those steps, and an error in either request
 * becomes a retry result.
 */
package com.welrolor.carer.workmanager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.NotificationManager.IMPORTANCE_LOW
import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.welrolor.carer.R
import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.DishTypeList
import com.welrolor.carer.model.DishesList
import com.welrolor.carer.model.GetMealPlannerResponse
import com.welrolor.carer.model.MealTypeList
import com.welrolor.carer.model.OffOrders
import com.welrolor.carer.model.OfflineOrdersRequest
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

/**
 * Extends [ListenableWorker] and fetches today's and tomorrow's kitchen records
 * (meal planner, dish types, meal types, orders and dishes) into the local database.
 */
class KitchenRecordsSyncWorker(
    val apiInterface: ApiInterface,
    val preferences: Preferences,
    val dbHelper: DBHelper,
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {
    /**
     * Factory that WorkManager's worker creation goes through; it holds the injected API,
     * preferences and database helper and hands them to each new worker, since WorkManager can
     * only pass the context and parameters itself.
     */
    class Creator @Inject constructor(
        private val apiInterface: ApiInterface,
        private val preferences: Preferences,
        private val dbHelper: DBHelper,
    ) : WorkerCreator {
        override fun create(appContext: Context, params: WorkerParameters): RxWorker {
            return KitchenRecordsSyncWorker(
                apiInterface,
                preferences,
                dbHelper,
                appContext,
                params
            )
        }
    }

    /**
     * Looked up once per worker and used only to check for and create the notification channel
     * before the foreground notification is posted.
     */
    private val notificationManager: NotificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Builds the whole sync as one Single: today's fetch and store, then tomorrow's fetch and
     * store inside flatMap. The Result from the last step is the one WorkManager sees.
     */
    private fun fetchKitchenRecords(): Single<Result> {
        // Day and month only, used as the suffix of every stored id; the fifth of March gives
        // 05_03, so a key carries no year.
        val pattern = "dd_MM"
        val format1 = SimpleDateFormat(pattern, Locale.ENGLISH)
        // Using DateFormat format method we can create a string
        // representation of a date with the defined format.
        val reportDate: String = format1.format(Calendar.getInstance().time)

        // The request's date is in MM/dd/yyyy form and is later overwritten in place with
        // tomorrow's date. Entries stored from today's response read it before that change,
        // because flatMap runs only after this map has finished.
        val orderRequest = OfflineOrdersRequest(
            preferences.careHomeID, SimpleDateFormat(
                "MM/dd/yyyy",
                Locale.ENGLISH
            ).format(Calendar.getInstance().time), false, true
        )

        // A failure in this first request skips flatMap entirely and the outer onErrorReturn turns
        // it into Result.retry(), so nothing is written for either day.
        return apiInterface.offlineCarerOrders(orderRequest)
            .subscribeOn(Schedulers.io())
            .map { it ->
                val mealPlannerList = arrayListOf<GetMealPlannerResponse>()
                val dishTypeList = arrayListOf<DishTypeList>()
                val mealTypeList = arrayListOf<MealTypeList>()
                val orderList = arrayListOf<OffOrders>()
                val dishList = arrayListOf<DishesList>()
                // When status is false or data is null, all five lists stay empty, the insert
                // calls below still run with empty lists, and the step still returns success.
                if (it.status && it.data != null) {
                    it.data.mealPlanner?.forEach { response ->
                        response.date = orderRequest.date
                        // Meal planner id is the dish id plus the day suffix; dish 42 on the fifth
                        // of March becomes 42_05_03.
                        response.id = "${response.mealPlannerDishID}_$reportDate"
                        mealPlannerList.add(response)
                    }
                    dishTypeList.addAll(it.data.dishTypeList ?: arrayListOf())
                    mealTypeList.addAll(it.data.mealTypeList ?: arrayListOf())
                    it.data.orders?.forEach { order ->
                        if (order.orderList != null && order.orderList.isNotEmpty()) {
                            order.orderList.forEach { list ->
                                list.dishList?.forEach { dish ->
                                    dish.needToSync = false
                                    // Every dish gets the same id as the order row built just
                                    // below: resident 7, meal type 2, on the fifth of March gives
                                    // 7_05_03_2. That shared key is how an order row and its
                                    // dishes match up. needToSync is cleared because these rows
                                    // come from the server.
                                    dish.id = "${order.fk_ResidentID}_${reportDate}_${list.fk_MealTypeID}"
                                    dishList.add(dish)
                                }
                                // One order row per resident and meal type; its created date,
                                // resident-choice flag and instructions stay null because the
                                // dishes are stored separately under the shared id.
                                orderList.add(
                                    OffOrders(
                                        order.fk_ResidentID,
                                        fk_CareHomeID = order.fk_CareHomeID,
                                        residentname = order.residentname,
                                        profilePic = order.profilePic,
                                        roomNumber = order.roomNumber,
                                        id = "${order.fk_ResidentID}_${reportDate}_${list.fk_MealTypeID}",
                                        date = orderRequest.date,
                                        createdDate = null,
                                        isResidentChoice = null,
                                        orderInstructions = null,
                                        fk_MealTypeID = list.fk_MealTypeID
                                    )
                                )
                            }
                        }
                    }
                }
                // Each insert fetches the DAO again; if provideDao returns null, that insert is
                // skipped without any error and the step still succeeds.
                dbHelper.provideDao()?.insertMealTypesInDB(mealTypeList)
                dbHelper.provideDao()?.insertDishTypesInDB(dishTypeList)
                dbHelper.provideDao()?.insertMealPlannerInDB(mealPlannerList)
                dbHelper.provideDao()?.insertOrdersInDB(orderList)
                dbHelper.provideDao()?.insertDishesInDB(dishList)
                // This success value is discarded by the following flatMap; it only lets the chain
                // continue to tomorrow's fetch.
                Result.success()
            }
            .flatMap {
                // Tomorrow is derived by adding one day of the year, which Calendar rolls over
                // month and year boundaries.
                val c = Calendar.getInstance()
                c.add(Calendar.DAY_OF_YEAR, 1)
                val nextDateReportDate: String = SimpleDateFormat(
                    "MM/dd/yyyy",
                    Locale.ENGLISH
                ).format(c.time)
                // Mutates the shared request, so from here on orderRequest.date, including the
                // value stored on tomorrow's rows, is tomorrow's date.
                orderRequest.date = nextDateReportDate
                val format2 = SimpleDateFormat(pattern, Locale.ENGLISH)
                val nextReportDate: String = format2.format(c.time)
                // Same mapping as today's step, but with tomorrow's suffix. Its own onErrorReturn
                // makes a failure here return retry even though today's data has already been
                // written, and a retry runs the whole chain again from today.
                apiInterface.offlineCarerOrders(orderRequest)
                    .subscribeOn(Schedulers.io())
                    .map {
                        val mealPlannerList = arrayListOf<GetMealPlannerResponse>()
                        val dishTypeList = arrayListOf<DishTypeList>()
                        val mealTypeList = arrayListOf<MealTypeList>()
                        val orderList = arrayListOf<OffOrders>()
                        val dishList = arrayListOf<DishesList>()
                        if (it.status && it.data != null) {
                            it.data.mealPlanner?.forEach { response ->
                                response.date = orderRequest.date
                                // Tomorrow's ids use the next day's suffix, so entries for the
                                // same planner dish on two days get different ids.
                                response.id = "${response.mealPlannerDishID}_$nextReportDate"
                                mealPlannerList.add(response)
                            }
                            dishTypeList.addAll(it.data.dishTypeList ?: arrayListOf())
                            mealTypeList.addAll(it.data.mealTypeList ?: arrayListOf())
                            it.data.orders?.forEach { order ->
                                if (order.orderList != null && order.orderList.isNotEmpty()) {
                                    order.orderList.forEach { list ->
                                        list.dishList?.forEach { dish ->
                                            dish.needToSync = false
                                            // Tomorrow's dishes and order rows share the resident,
                                            // next-day and meal type key in the same way as
                                            // today's.
                                            dish.id =
                                                "${order.fk_ResidentID}_${nextReportDate}_${list.fk_MealTypeID}"
                                            dishList.add(dish)
                                        }
                                        orderList.add(
                                            OffOrders(
                                                order.fk_ResidentID,
                                                fk_CareHomeID = order.fk_CareHomeID,
                                                residentname = order.residentname,
                                                profilePic = order.profilePic,
                                                roomNumber = order.roomNumber,
                                                id = "${order.fk_ResidentID}_${nextReportDate}_${list.fk_MealTypeID}",
                                                date = orderRequest.date,
                                                createdDate = null,
                                                isResidentChoice = null,
                                                orderInstructions = null,
                                                fk_MealTypeID = list.fk_MealTypeID
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        dbHelper.provideDao()?.insertMealTypesInDB(mealTypeList)
                        dbHelper.provideDao()?.insertDishTypesInDB(dishTypeList)
                        dbHelper.provideDao()?.insertMealPlannerInDB(mealPlannerList)
                        dbHelper.provideDao()?.insertOrdersInDB(orderList)
                        dbHelper.provideDao()?.insertDishesInDB(dishList)
                        Result.success()
                    }
                    .onErrorReturn { Result.retry() }
            }
            .onErrorReturn { Result.retry() }
    }

    /**
     * The channel must exist before the notification is built on Android O and above, so the
     * channel step comes first; setForegroundAsync is not awaited before the fetch chain is
     * returned.
     */
    override fun createWork(): Single<Result> {
        createNotificationChannel()

        val notification: Notification = NotificationCompat
            .Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_predicaire_logo)
            .setContentTitle("Fetching kitchen orders")
            .build()

        // From Android Q the foreground service type is given as data sync; older versions take
        // only the id and notification.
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

        // The Single returned here is subscribed by RxWorker, and the network calls run on the io
        // scheduler set inside the chain.
        return fetchKitchenRecords()
    }

    /**
     * Channels exist only from Android O, so on older versions this does nothing. The channel is
     * created only when it is not already registered, and TAG is used as its visible name.
     */
    private fun createNotificationChannel() {
        // Create a Notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(
                    CHANNEL_ID
                )
                == null
            ) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        CHANNEL_ID,
                        TAG, IMPORTANCE_LOW
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Used as the channel's user-visible name rather than as a log tag.
         */
        const val TAG = "ForegroundWorker"
        /**
         * Channel id, shared by the channel lookup, channel creation and the notification builder.
         */
        const val CHANNEL_ID = "Fetch Kitchen Records progress"
        /**
         * Fixed id, so each run reuses the same foreground notification slot.
         */
        const val NOTIFICATION_ID = 101
    }
}
