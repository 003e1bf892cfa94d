/*
 * Wraps calls on an injected PredicareDao in RxJava Single sources, plus an Observable for the
 * task list and for multi-log recordings, so each database call runs only when subscribed and
 * reports one result or one error. Save methods emit 1 when the DAO call returns a non-null value
 * and 2 when the safe call yields null, which also happens when no DAO was injected. Read methods
 * swap a null result for an empty list, 0, -1 or an all-zero NeedToSyncCountModel, so subscribers
 * never receive null. Every wrapper catches Exception and passes it to onError. The DAO is the
 * only state held here, so the class itself imposes no call order; several reads pass a literal
 * false flag, while all but one of the *ToSync reads pass true.
 */
package com.welrolor.carer.dao

import com.welrolor.carer.model.DishTypeList
import com.welrolor.carer.model.DishesList
import com.welrolor.carer.model.DishesWithOrder
import com.welrolor.carer.model.EnquiryDetailsModel
import com.welrolor.carer.model.GetMealPlannerResponse
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.Iconsitems
import com.welrolor.carer.model.MealTypeList
import com.welrolor.carer.model.MessagesData
import com.welrolor.carer.model.MessagesSummaryData
import com.welrolor.carer.model.NarrativeBindingItems
import com.welrolor.carer.model.NeedToSyncCountModel
import com.welrolor.carer.model.NotificationAlert
import com.welrolor.carer.model.NotificationResolved
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.model.ObservationsCatagory
import com.welrolor.carer.model.OffOrders
import com.welrolor.carer.model.OfflineMessagesRead
import com.welrolor.carer.model.OrdersWithDishes
import com.welrolor.carer.model.OverDueResponse
import com.welrolor.carer.model.ResidentsFloorList
import com.welrolor.carer.model.TasksList
import com.welrolor.carer.model.UpcomingEventsReponse
import com.welrolor.carer.model.UpcomingObservationsResponseData
import com.welrolor.carer.model.UserDetails
import com.welrolor.carer.model.UsersResponse
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

/**
 * The nullable DAO is the only field. When it is null, every ?. call below short-circuits: saves
 * emit 2, reads emit their empty defaults, and the two delete methods and
 * updateMessageSummaryLinkStatus still report success without touching storage.
 */
class DBHelper @Inject constructor(private val predicareDao: PredicareDao?) {


    /**
     * Returns the same instance, which may be null. Code that calls it directly skips the Rx
     * wrapping, so it has to choose its own thread and handle null and exceptions itself.
     */
    fun provideDao(): PredicareDao? {
        return predicareDao
    }

    fun saveResidentsInDb(residents: List<HomeEnquiryList>): Single<Int> {
        // Single.create defers the insert until subscription, and each new subscription runs it
        // again. The work runs on the thread given by subscribeOn, or else on the subscriber's own
        // thread.
        return Single.create {
            try {
                // The 2/1 code only shows whether this safe call gave null. A missing DAO or a DAO
                // that returns null yields 2. Any non-null return yields 1, whatever that value
                // holds.
                val result = predicareDao?.insertResidents(residents)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                // Exceptions from the DAO become the Single's error, so they reach the
                // subscriber's error handler instead of being thrown on the calling thread.
                it.onError(ex)
            }
        }
    }

    /**
     * Writes floor rows with the same 2/1 result code as saveResidentsInDb.
     */
    fun saveResidentsFloorInDb(residentFloors: List<ResidentsFloorList>): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.insertResidentFloors(residentFloors)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * Reads every resident with no filter argument.
     */
    fun fetchResidents(): Single<List<HomeEnquiryList>> {
        return Single.create {
            try {
                val residents = predicareDao?.getResidents()
                if (residents != null) {
                    it.onSuccess(residents)
                } else {
                    // A null from the safe call becomes an empty ArrayList. Subscribers therefore
                    // get a list in both the empty-result and missing-DAO cases and cannot tell
                    // the two apart.
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchResidentFloors(): Single<List<ResidentsFloorList>> {
        return Single.create {
            try {
                val residentFloors = predicareDao?.getResidentFloors()
                if (residentFloors != null) {
                    it.onSuccess(residentFloors)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * An empty observationId selects all categories. Any other value, including a blank one such
     * as " ", is used as a filter.
     */
    fun fetchObsCat(observationId: String): Single<List<ObservationsCatagory>> {
        return Single.create {
            try {
                val obsCat =
                    when (observationId.isEmpty()) {
                        true -> predicareDao?.getObservationCategory()
                        else -> predicareDao?.getObservationCategoryByObservationId(observationId)
                    }
                if (obsCat != null) {
                    it.onSuccess(obsCat)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * Takes an Int resident id and still returns a list, which is empty when nothing comes back.
     */
    fun fetchEnquiryDetails(residentId: Int): Single<List<EnquiryDetailsModel>> {
        return Single.create {
            try {
                val residentDetails = predicareDao?.getResidentDetails(residentId)
                if (residentDetails != null) {
                    it.onSuccess(residentDetails)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun saveEnquiryDetailsInDb(enquiryDetails: List<EnquiryDetailsModel>): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.insertEnquiryDetailsInDB(enquiryDetails)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchOverDues(residentId: Int): Single<List<OverDueResponse>> {
        return Single.create {
            try {
                // The Int id is converted to its decimal string, so 42 is sent as "42", together
                // with a fixed false flag.
                val residentDetails =
                    predicareDao?.getOverDueResponse(residentId.toString(), false)
                if (residentDetails != null) {
                    it.onSuccess(residentDetails)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * Unlike the other inserts, the resident id is passed as its own argument beside the rows.
     */
    fun saveOverDuesInDb(
        residentId: Int,
        overDuesList: List<OverDueResponse>
    ): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.insertOverDueListInDb(residentId, overDuesList)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchObservationIcons(residentId: Int): Single<List<Iconsitems>> {
        return Single.create {
            try {
                val observationIcons = predicareDao?.getObservationIcons(residentId)
                if (observationIcons != null) {
                    it.onSuccess(observationIcons)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * The parameter order here is (icons, residentId), but the DAO call takes (residentId, icons).
     * residentId is a String here, while fetchObservationIcons takes an Int.
     */
    fun saveObservationIconsInDb(
        icons: List<Iconsitems>,
        residentId: String
    ): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.insertObservationIconsInDB(residentId, icons)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * Narrative items written here are read back by fetchNarratives with a String resident id.
     */
    fun saveCarePlansInDb(narratives: List<NarrativeBindingItems>): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.insertCarePlanInDB(narratives)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * Reads care plan narratives for one resident. The result is empty when the DAO is missing or
     * returns null.
     */
    fun fetchNarratives(residentId: String): Single<List<NarrativeBindingItems>> {
        return Single.create {
            try {
                val narratives = predicareDao?.getCarePlans(residentId)
                if (narratives != null) {
                    it.onSuccess(narratives)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * Inserts a batch of alerts through insertNotiAlertsInDB. updateAlertInDb uses the singular
     * insertNotiAlertInDB for one alert.
     */
    fun saveAlertsInDb(alerts: List<NotificationAlert>): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.insertNotiAlertsInDB(alerts)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * Writes one alert together with an optional resolution record. A null notificationResolved is
     * passed on to the DAO as it is.
     */
    fun updateAlertInDb(alert: NotificationAlert, notificationResolved: NotificationResolved?): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.insertNotiAlertInDB(alert, notificationResolved)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * Accepts a null record and passes it on unchanged. The 2/1 code still depends only on whether
     * the DAO call returned null.
     */
    fun saveNotificationResolvedInDb(notificationResolved: NotificationResolved?): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.insertNotiResolvedInDB(notificationResolved)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchAlerts(): Single<List<NotificationAlert>> {
        return Single.create {
            try {
                // Passes the same literal false flag as fetchAlertsCount, so the list and the
                // count are read with matching arguments.
                val alerts = predicareDao?.getNotificationAlerts(false)
                if (alerts != null) {
                    it.onSuccess(alerts)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * Falls back to 0 rather than an error when the count is null, including when there is no DAO.
     */
    fun fetchAlertsCount(): Single<Int> {
        return Single.create {
            try {
                val alertsCount = predicareDao?.getNotificationAlertsCount(false)
                if (alertsCount != null) {
                    it.onSuccess(alertsCount)
                } else {
                    it.onSuccess(0)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * Counts tasks with no status or date argument, unlike fetchTaskList, which picks among
     * filtered queries.
     */
    fun fetchTasksCount(): Single<Int> {
        return Single.create {
            try {
                val tasksCount = predicareDao?.getTasksCount()
                if (tasksCount != null) {
                    it.onSuccess(tasksCount)
                } else {
                    it.onSuccess(0)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * Stores one UserDetails record. The result is the usual 2/1 code.
     */
    fun saveUserProfileInDb(userDetails: UserDetails): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.saveUserProfile(userDetails)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * Looks up a profile by userId but returns a list, which is empty when there is no match or no
     * DAO.
     */
    fun fetchUserDetails(userId: String): Single<List<UserDetails>> {
        return Single.create {
            try {
                val user = predicareDao?.getUserProfile(userId)
                if (user != null) {
                    it.onSuccess(user)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun saveUpcomingObsInDb(upcomingObs: List<UpcomingObservationsResponseData>): Single<Int> {
        return Single.create {
            try {
                // Goes through modifyUpcomingObs rather than a plain insert. The emitted code
                // still only reflects null versus non-null.
                val result = predicareDao?.modifyUpcomingObs(upcomingObs)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchUpcomingObs(date: String): Single<List<UpcomingObservationsResponseData>> {
        return Single.create {
            try {
                // The date string is passed through untouched, with a literal false flag.
                val upcomingObsTrans = predicareDao?.getUpcomingObsTrans(date, false)
                if (upcomingObsTrans != null) {
                    it.onSuccess(upcomingObsTrans)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }


    /**
     * Stores upcoming events with the 2/1 code. fetchUpcomingEvents reads them back by date
     * string, with no extra flag.
     */
    fun saveUpcomingEventsInDb(upcomingEvents: List<UpcomingEventsReponse>): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.saveUpcomingEvents(upcomingEvents)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * Reads events for one date string. The result is empty when the DAO is missing or returns
     * null.
     */
    fun fetchUpcomingEvents(date: String): Single<List<UpcomingEventsReponse>> {
        return Single.create {
            try {
                val upcomingEvents = predicareDao?.getUpcomingEvents(date)
                if (upcomingEvents != null) {
                    it.onSuccess(upcomingEvents)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * Stores meal types. fetchMealType reads them back with no filter.
     */
    fun saveMealTypeInDb(mealType: List<MealTypeList>): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.insertMealTypesInDB(mealType)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchMealType(): Single<List<MealTypeList>> {
        return Single.create {
            try {
                val mealTypeInDB = predicareDao?.getMealTypeInDB()
                if (mealTypeInDB != null) {
                    it.onSuccess(mealTypeInDB)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    /**
     * Stores dish types. fetchDishType reads them back with no filter.
     */
    fun saveDishTypeInDb(dishType: List<DishTypeList>): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.insertDishTypesInDB(dishType)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchDishType(): Single<List<DishTypeList>> {
        return Single.create {
            try {
                val mealTypeInDB = predicareDao?.getDishTypeInDB()
                if (mealTypeInDB != null) {
                    it.onSuccess(mealTypeInDB)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }


    /**
     * Stores meal planner entries. fetchMealPlanner reads them back by date and meal type.
     */
    fun saveMealPlannerInDb(mealPlanner: List<GetMealPlannerResponse>): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.insertMealPlannerInDB(mealPlanner)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }


    fun fetchMealPlanner(
        date: String,
        mealtypeId: String
    ): Single<List<GetMealPlannerResponse>> {
        return Single.create {
            try {
                // Only the exact string "0" means all meal types. ("d", "0") calls
                // getMealPlannerInDB("d"), while ("d", "3") calls getMealPlannerByIdInDB("d",
                // "3"). "00" or " 0" go to the filtered query.
                val mealTypeInDB =  if (mealtypeId == "0") {
                    predicareDao?.getMealPlannerInDB(date)
                } else {
                    predicareDao?.getMealPlannerByIdInDB(date, mealtypeId)
                }
                if (mealTypeInDB != null) {
                    it.onSuccess(mealTypeInDB)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }


    /**
     * This overload takes a list of orders. The overload further down takes a single OffOrders,
     * and Kotlin picks between them by the type of the first argument.
     */
    fun saveOrdersInDb(orders: List<OffOrders>, dishes: List<DishesList>): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.insertOrdersAndDishes(orders, dishes)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun deleteAllDishesNdOrders(): Single<Int> {
        return Single.create {
            try {
                // The delete's outcome is not checked. 1 is emitted even when the DAO is null and
                // nothing was removed, and only an exception produces an error.
                predicareDao?.deleteAllDishesAndOrder()
                it.onSuccess(1)
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchOrders(date: String, mealtypeId: Int): Single<List<OrdersWithDishes>> {
        return Single.create {
            try {
                // mealtypeId is an Int here and is passed straight through. There is no "0" branch
                // like the one in fetchMealPlanner.
                val mealTypeInDB = predicareDao?.getOrdersInDB(date, mealtypeId)
                if (mealTypeInDB != null) {
                    it.onSuccess(mealTypeInDB)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }


    /**
     * Single-order overload of saveOrdersInDb. It pairs one order with its dishes and returns the
     * same 2/1 code.
     */
    fun saveOrdersInDb(orders: OffOrders, dishes: List<DishesList>): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.insertOrdersAndDishes(orders, dishes)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun updateOrdersInDb(dishesList: DishesList): Single<Int> {
        return Single.create {
            try {
                // Although the method is named for orders, it updates just the one DishesList
                // through updateDishInDB.
                val result = predicareDao?.updateDishInDB(dishesList)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchObservationTimelineInDb(residantId: String): Single<List<ObservationMasterList>> {
        return Single.create {
            try {
                // The resident id string goes straight to the timeline query. Null becomes an
                // empty list.
                val observationTimelineInDB =  predicareDao?.getObservationTimelineInDB(residantId)
                if (observationTimelineInDB != null) {
                    it.onSuccess(observationTimelineInDB)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun saveObservationMasterListInDB(observationMasterList: List<ObservationMasterList>): Single<Int> {
        return Single.create {
            try {
                // Inserts observation master rows with the 2/1 result code.
                val result = predicareDao?.insertObservationMasterListInDB(observationMasterList)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun saveTasksListInDB(tasksList: List<TasksList>?): Single<Int> {
        return Single.create {
            try {
                // A null tasksList is allowed and is passed on to the DAO as is.
                val result = predicareDao?.insertTasksListInDB(tasksList)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }
    /**
     * recordingID is never sent to the DAO. Only the list, date, name and role are, and
     * recordingID is only echoed back on success.
     */
    fun saveObservationRecordingInDb(
        observationMasterList: List<ObservationMasterList>,
        recordingID: Int?,
        date: String,
        name: String,
        role: String
    ): Single<Int> {
        return Single.create {
            try {
                val result =
                    predicareDao?.updateObservationIdToList(observationMasterList, date, name, role)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    // Example: a non-null DAO result with recordingID 57 emits 57, and with
                    // recordingID null it emits 0. A null result emits 2 whatever recordingID is.
                    it.onSuccess(recordingID ?: 0)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun saveMessagesSummaryInDb(messageSummaryList: List<MessagesSummaryData>,isStaff : Boolean): Single<Int> {
        return Single.create {
            try {

                // Each summary with a null userId is given "0" before the DAO sees it. The objects
                // belong to the caller, so this change remains visible after the Single finishes.
                for(data in messageSummaryList)
                {
                    if(data.userId == null)
                    {
                        data.userId = "0"
                    }
                }

                val result =
                    predicareDao?.updateMessageLinkIdFromSummary(messageSummaryList, isStaff)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }


    fun saveMessageSummaryInDb(messageSummary: MessagesSummaryData): Single<Int> {
        return Single.create {
            try {
                // Inserts one summary without the null-userId step applied in
                // saveMessagesSummaryInDb.
                val result = predicareDao?.insertSingleMessageSummaryInDB(messageSummary)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchMediaDetails(residentId: String, recordingID: String): Single<List<ObservationMasterList>> {
        return Single.create {
            try {
                // Both ids are strings. A null result becomes an empty list.
                val mediaDetails = predicareDao?.getMediaDetails(residentId, recordingID)
                if (mediaDetails != null) {
                    it.onSuccess(mediaDetails)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }
    fun fetchMessageSummary(isStaff : Boolean): Single<List<MessagesSummaryData>> {
        return Single.create {
            try {
                // Reads summaries with the same isStaff flag that saveMessagesSummaryInDb takes.
                val messageSummary = predicareDao?.getMessageSummary(isStaff)
                if (messageSummary != null) {
                    it.onSuccess(messageSummary)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun saveMessagesInDb(messages: List<MessagesData>): Single<Int> {
        return Single.create {
            try {
                // Batch insert of conversation messages. saveMessageInDb below inserts one
                // message.
                val result = predicareDao?.insertMessageConversationsInDB(messages)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchMessageSummaryCount(): Single<Int> {
        return Single.create {
            try {
                // Unread count, with 0 when the DAO is missing or returns null.
                val count = predicareDao?.getUnreadMessagesCountFromDb()
                if (count != null) {
                    it.onSuccess(count)
                } else {
                    it.onSuccess(0)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }



    fun fetchMessageLinkId(userId: Int): Single<Int> {
        return Single.create {
            try {
                val linkId = predicareDao?.getMessageLinkId(userId)
                if (linkId != null) {
                    it.onSuccess(linkId)
                } else {
                    // -1 stands for no link id, whether because the DAO returned null or because
                    // there is no DAO. This differs from the 0 and 2 fallbacks used elsewhere, so
                    // callers should test for -1.
                    it.onSuccess(-1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun saveMessageInDb(message: MessagesData): Single<Int> {
        return Single.create {
            try {
                val result = predicareDao?.insertMessageConversationInDB(message)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchMessages(fK_MessageLinkId: Int, pageNumber: Int, pageSize: Int): Single<List<MessagesData>> {
        return Single.create {
            // pageNumber is 1-based: the query turns page 1 into offset 0, and page 3 with
            // pageSize 20 into offset 40. Page 0 would give a negative offset.
            try {
                // The link id, page number and page size all go to the DAO unchanged.
                val messages = predicareDao?.getMessageConversations(fK_MessageLinkId, pageNumber, pageSize)
                if (messages != null) {
                    it.onSuccess(messages)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun saveUsersInDb(users: List<UsersResponse>): Single<Int> {
        return Single.create {
            try {
                // Stores the user list with the 2/1 result code. fetchUsers reads it back by
                // isStaff.
                val result = predicareDao?.saveUsersInDB(users)
                if (result == null) {
                    it.onSuccess(2)
                } else {
                    it.onSuccess(1)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchUsers(isStaff: Boolean): Single<List<UsersResponse>> {
        return Single.create {
            try {
                // Filters users by isStaff. The result is empty when the DAO is missing or returns
                // null.
                val users = predicareDao?.getUsers(isStaff)
                if (users != null) {
                    it.onSuccess(users)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }


    fun updateMessageSummaryLinkStatus(messageLinkId: Int, senderId: String, isGroupMessage: Boolean, isFamilyMessage: Boolean): Single<Int> {
        return Single.create {
            try {
                // The update's return value is ignored, so success only means that no exception
                // occurred. With a null DAO nothing is updated.
                predicareDao?.updateMessageReadStatus(messageLinkId, senderId, isGroupMessage, isFamilyMessage)
                // Emits the messageLinkId it was given, which lets a chain carry the id forward
                // into the next step.
                it.onSuccess(messageLinkId)
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }


    fun fetchTaskList(statusId: Int,startDate: String, endDate: String): Observable<List<TasksList>> {
        // Emits exactly one list and then completes, unless an exception sends onError instead.
        return Observable.create {
            // Dates count as absent only when both are empty. With startDate "a" and endDate "",
            // the date-range query runs with an empty end date.
            val areDatesEmpty = startDate.isEmpty() && endDate.isEmpty()

            try {
                // Status ids 0, 4 and 5 each have their own pair of queries. Any other id,
                // including a negative one, is used as a status filter.
                val tasks = when(statusId) {
                    0 -> {
                        if(areDatesEmpty) {
                            predicareDao?.getTasksListInDB()
                        } else {
                            predicareDao?.getTasksListWithDateInDB(startDate,endDate)
                        }
                    }
                    4 -> {
                        if(areDatesEmpty) {
                            predicareDao?.getTasksListSelectInDB()
                        } else {
                            predicareDao?.getTasksListSelectWithDateInDB(startDate,endDate)
                        }
                    }
                    5 -> {
                        if(areDatesEmpty) {
                            predicareDao?.getTasksDeleteListInDB()
                        } else {
                            predicareDao?.getTasksDeleteListWithDateInDB(startDate,endDate)
                        }
                    }
                    else -> {
                        if(areDatesEmpty)
                        {
                            // Example: statusId 2 with both dates empty calls
                            // getTasksListWithStatusIdInDB(2). statusId 5 with both dates set
                            // calls getTasksDeleteListWithDateInDB(startDate, endDate).
                            predicareDao?.getTasksListWithStatusIdInDB(statusId)
                        }
                        else{
                            predicareDao?.getTasksListWithStatusIdWithDateInDB(statusId,startDate,endDate)
                        }
                    }
                }

                if (tasks != null) {
                    it.onNext(tasks)
                } else {
                    it.onNext(arrayListOf())
                }
                // Without onComplete, operators that wait for completion, such as toList or last,
                // would never finish.
                it.onComplete()
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchMessagesSummaryToSync(): Single<List<OfflineMessagesRead>> {
        return Single.create {
            try {
                // The one sync read that takes no flag argument.
                val messagesReadToSync = predicareDao?.getMessagesReadToSync()
                if (messagesReadToSync != null) {
                    it.onSuccess(messagesReadToSync)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchMessagesToSync(): Single<List<MessagesData>> {
        return Single.create {
            try {
                // Passes true, like the other flagged sync reads below.
                val messages = predicareDao?.getMessagesToSync(true)
                if (messages != null) {
                    it.onSuccess(messages)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchAlertsToSync(): Single<List<NotificationResolved>> {
        return Single.create {
            try {
                // Reads resolution records to sync with the true flag. Null becomes an empty list.
                val alerts = predicareDao?.getAlertsToSync(true)
                if (alerts != null) {
                    it.onSuccess(alerts)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }


    fun fetchOrdersToSync(): Single<List<DishesWithOrder>> {
        return Single.create {
            try {
                // Returns dishes grouped with their orders, read with the true flag.
                val orders = predicareDao?.getOrdersToSync(true)
                if (orders != null) {
                    it.onSuccess(orders)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchNeedToSyncCount(): Single<Int> {
        return Single.create {
            try {
                // Single pending count, with 0 when the DAO is missing or returns null.
                val count = predicareDao?.getNeedToSyncCount(true)
                if (count != null) {
                    it.onSuccess(count)
                } else {
                    it.onSuccess(0)
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }


    fun fetchNeedToSyncCountModel(): Single<NeedToSyncCountModel> {
        return Single.create {
            try {
                val count = predicareDao?.getNeedToSyncCountModel(true)
                if (count != null) {
                    it.onSuccess(count)
                } else {
                    // The fallback sets all five counts to zero, so callers can read any field
                    // without a null check.
                    it.onSuccess(NeedToSyncCountModel(0,0,0,0,0))
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun fetchObservationsToSync(isMultiLog: Boolean): Single<List<ObservationMasterList>> {
        return Single.create {
            try {
                // isMultiLog is passed to the DAO after the fixed true flag.
                val observations = predicareDao?.getObservationsToSync(true, isMultiLog)
                if (observations != null) {
                    it.onSuccess(observations)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }


    fun fetchObservationsMultiToSync(isMultiLog: Boolean): Single<List<Int>> {
        return Single.create {
            try {
                // The literal "MultiLog" is passed next to the two flags. The result is a list of
                // Ints, and fetchObservationsMultiListByRecordingIdToSync takes one Int
                // recordingID with the same isMultiLog flag.
                val observations = predicareDao?.getObservationsMultiLogToSync(true, isMultiLog, "MultiLog")
                if (observations != null) {
                    it.onSuccess(observations)
                } else {
                    it.onSuccess(arrayListOf())
                }
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }


    fun fetchObservationsMultiListByRecordingIdToSync(isMultiLog: Boolean, recordingID: Int): Observable<List<ObservationMasterList>> {
        return Observable.create {
            try {
                // Reads the observations for one recordingID with the fixed true flag and the
                // given isMultiLog.
                val observations = predicareDao?.getObservationsMultiByRecordingIDToSync(true, isMultiLog, recordingID)
                if (observations != null) {
                    it.onNext(observations)
                } else {
                    it.onNext(arrayListOf())
                }
                // Completes right after the single onNext, so this Observable behaves like a
                // one-shot read.
                it.onComplete()

            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }

    fun deleteAll(): Single<Int> {
        return Single.create {
            try {
                // Like deleteAllDishesNdOrders, this emits 1 without checking the delete. A null
                // DAO also reports 1.
                predicareDao?.deleteAll()
                it.onSuccess(1)
            } catch (ex: Exception) {
                it.onError(ex)
            }
        }
    }
}
