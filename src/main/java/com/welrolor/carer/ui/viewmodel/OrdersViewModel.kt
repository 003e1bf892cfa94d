/*
 * Drives the carer's meal-ordering screens. It loads kitchen lookups, residents, published meal
 * plans and existing orders for the day held in selectedDateCalendar, and it saves or deletes
 * orders and feedback. Each entry point calls startSession, checks connectivity, and then either
 * sends a request through OrdersRepo or reads or writes the local database through it. Results
 * arrive through LiveData that init swaps for the repository's own instances, so the repository
 * posts the values that screens observe. Meal type names become IDs through kitchenLookupResponse,
 * so lookups should be loaded before planner, order or save calls.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.welrolor.carer.model.CarerOrderDetailsModel
import com.welrolor.carer.model.DeleteFeedbackRequest
import com.welrolor.carer.model.DeleteOrderRequest
import com.welrolor.carer.model.DishesList
import com.welrolor.carer.model.FeedbackRequest
import com.welrolor.carer.model.GetMealPlannerRequest
import com.welrolor.carer.model.GetMealPlannerResponse
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.KitchenLookupdata
import com.welrolor.carer.model.OffOrders
import com.welrolor.carer.model.OrdersListResponse
import com.welrolor.carer.model.SaveOrderRequest
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.OrdersRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.startSession
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

class OrdersViewModel @Inject constructor(
    application: Application,
    private val ordersRepo: OrdersRepo,
    private val preferences: Preferences
) : AndroidViewModel(application) {
    /**
     * Every repository call receives this same container, and onCleared clears it so pending work
     * ends with the view model.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * internetStatus, fetchOrderDetails and feedbackTaken are not swapped in init, so they stay
     * local to this view model and the repository never posts to them.
     */
    val internetStatus: MutableLiveData<Boolean> = MutableLiveData()
    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMessage: MutableLiveData<String> = MutableLiveData()
    var saveOrderResponse: MutableLiveData<Boolean> = MutableLiveData()
    var deleteOrderResponse: MutableLiveData<Boolean> = MutableLiveData()
    var deletefeedbackResponse: MutableLiveData<Boolean> = MutableLiveData()


    val fetchOrderDetails: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Read from preferences on each access, never cached here.
     */
    val roleId: String get() = preferences.userRoleID
    /**
     * The screen sets this before calling saveFeedback. It is the dish row that feedback is
     * written onto, and its residentOrderDetailsID and FK_DishID go into the feedback request.
     */
    var selectedResidentOrderDetails: DishesList? = null
    /**
     * Only its fk_ResidentID is read, to fill the feedback request.
     */
    var selectedResidentDetails: CarerOrderDetailsModel? = null

    var kitchenLookupResponse: MutableLiveData<KitchenLookupdata> = MutableLiveData()

    /**
     * Online it asks the server for kitchen lookups; offline it reads meal types from the local
     * database. Either way the result is expected in kitchenLookupResponse, which later calls use
     * to map meal type names to IDs.
     */
    fun fetchLookUpData() {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            ordersRepo.getKitchenLookUps(mCompositeDisposable)
        } else {
            ordersRepo.fetchMealTypeFromDb(mCompositeDisposable)
        }
    }

    var saveFeedbackResponse: MutableLiveData<Boolean> = MutableLiveData()

    var ordersResponse: MutableLiveData<List<OrdersListResponse>> = MutableLiveData()
    var carerordersResponse: MutableLiveData<List<CarerOrderDetailsModel>> =
        MutableLiveData()

    var getPublishedMealPlannerResponse: MutableLiveData<List<GetMealPlannerResponse>> =
        MutableLiveData()
    var registerWorker: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * Meal type name read by fetchCarerOrderDetails, so it must be set before that call; an empty
     * or unknown name maps to ID 0.
     */
    var mealType = ""
    var residentsEnquiryResponse: MutableLiveData<List<HomeEnquiryList>> = MutableLiveData()
    /**
     * The selected day for planner, order and feedback calls, formatted in the device's default
     * time zone.
     */
    var selectedDateCalendar: Calendar = Calendar.getInstance()

    fun fetchCareHomeApprovedEnquiryList() {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            // careHomeID is stored as text, and toInt throws NumberFormatException if it is not a
            // whole number.
            ordersRepo.getResidentsEnquiryList(preferences.careHomeID.toInt(), mCompositeDisposable)
        } else {
            ordersRepo.fetchResidentsFromDb(mCompositeDisposable)
        }
    }

    /**
     * The parameter shadows the mealType property, which is neither read nor changed here.
     */
    fun getMealPlanner(mealType: String) {
        val kitchenLookup = kitchenLookupResponse.value
        // If lookups are not loaded yet or the name is not in the list, the ID is null and the
        // request falls back to 0.
        val mealTypeId = kitchenLookup?.mealTypeList?.find {
            it.mealType == mealType
        }?.mealTypeID
        val getMealPlannerRequest = GetMealPlannerRequest(
            SimpleDateFormat(
                "MM/dd/yyyy", Locale.ENGLISH
            ).format(selectedDateCalendar.time), preferences.careHomeID, mealTypeId ?: 0, false, true
        )
        // dd_MM key; for example, day 5 of month 3 gives "05_03". It is passed to the repository
        // alongside the online request.
        val dbDate =
            SimpleDateFormat("dd_MM", Locale.ENGLISH).format(selectedDateCalendar.time)
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            ordersRepo.getPublishedMealPlanner(
                getMealPlannerRequest,
                mCompositeDisposable,
                dbDate
            )
        } else {
            // The offline lookup reuses the request's MM/dd/yyyy date and meal type ID, so both
            // branches select by the same values.
            ordersRepo.fetchMealPlannerFromDb(
                mCompositeDisposable,
                getMealPlannerRequest.date,
                getMealPlannerRequest.mealTypeID
            )
        }
    }

    /**
     * Online, the same day is sent in three formats: MM-dd-yyyy, MM/dd/yyyy and the dd_MM key.
     * Offline, only MM/dd/yyyy and the meal type ID are used.
     */
    fun fetchCarerOrderDetails() {
        val mealTypeID =
            kitchenLookupResponse.value?.mealTypeList?.find { it.mealType == mealType }?.mealTypeID
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            val dateFormat =
                SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).format(selectedDateCalendar.time)
            val dateFormat1 =
                SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(selectedDateCalendar.time)
            val maxMinDate =
                SimpleDateFormat("dd_MM", Locale.ENGLISH).format(selectedDateCalendar.time)
            ordersRepo.getCarerOrderDetails(
                mealTypeID ?: 0,
                dateFormat,
                dateFormat1,
                maxMinDate,
                mCompositeDisposable
            )
        } else {
            ordersRepo.fetchOrders(
                mCompositeDisposable,
                SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(selectedDateCalendar.time),
                mealTypeID ?: 0
            )
        }
    }

    /**
     * Marks the passed row deleted in place before branching, so the same updated object goes to
     * the server call or to the offline database write.
     */
    fun deleteOrder(
        residentOrderDetailsId: String, deleteReason: String, dishesList: DishesList
    ) {
        val deleteOrderRequest =
            DeleteOrderRequest(residentOrderDetailsId, deleteReason, preferences.loginUserID)
        startSession(getApplication<Application>().applicationContext)
        // Deletion and modification stamps are Europe/London wall-clock time in yyyy-MM-dd
        // HH:mm:ss, regardless of the device's zone.
        val dateFormatUTC = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        dateFormatUTC.timeZone = TimeZone.getTimeZone("Europe/London")
        val dateFormat1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        dateFormat1.timeZone = TimeZone.getTimeZone("Europe/London")
        dishesList.deleteReason = deleteReason
        dishesList.isActive = false
        dishesList.deletedBy =
            "${preferences.loginUserName} (${preferences.userDesignation})"
        dishesList.deletedUserId = preferences.loginUserID
        dishesList.deletedDate = dateFormatUTC.format(Calendar.getInstance().time)
        dishesList.modifiedDate = dateFormat1.format(Calendar.getInstance().time)

        if (checkInternet(getApplication<Application>().applicationContext)) {
            ordersRepo.deleteOrder(deleteOrderRequest, dishesList, mCompositeDisposable)
        } else {
            // Copies any existing sync markers and appends "2", so earlier pending changes on the
            // row are kept; for example, ["1"] becomes ["1","2"]. needToSync flags the row for
            // later upload.
            val syncList = arrayListOf<String>()
            dishesList.syncStatus?.let { syncList.addAll(it) }
            syncList.add("2")
            dishesList.syncStatus = syncList
            dishesList.needToSync = true
            ordersRepo.deleteOffOrdersInDb(mCompositeDisposable, dishesList)
        }
    }

    /**
     * Follows the same flow as deleteOrder, but edits the row's feedback fields instead of its
     * order fields.
     */
    fun deleteFeedBack(
        dishesList: DishesList, deleteReason: String
    ) {
        // When the row has no orderFeedbackID, the request carries "-1".
        val deleteFeedbackRequest = DeleteFeedbackRequest(
            dishesList.orderFeedbackID ?: "-1",
            preferences.loginUserID,
            deleteReason
        )
        startSession(getApplication<Application>().applicationContext)
        val dateFormatUTC = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        dateFormatUTC.timeZone = TimeZone.getTimeZone("Europe/London")
        val dateFormat1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        dateFormat1.timeZone = TimeZone.getTimeZone("Europe/London")
        dishesList.feedbackDeleteReason = deleteReason
        dishesList.feedbackIsActive = false
        dishesList.feedBackDeletedUserId = preferences.loginUserID
        dishesList.feedbackDeletedBy =
            "${preferences.loginUserName} (${preferences.userDesignation})"
        dishesList.feedbackDeletedDate = dateFormatUTC.format(Calendar.getInstance().time)
        dishesList.modifiedDate = dateFormat1.format(Calendar.getInstance().time)

        if (checkInternet(getApplication<Application>().applicationContext)) {
            ordersRepo.deleteFeedBack(deleteFeedbackRequest, dishesList, mCompositeDisposable)
        } else {
            // Appends "4" to any existing sync markers; a row with no list starts as ["4"].
            val syncList = arrayListOf<String>()
            dishesList.syncStatus?.let { syncList.addAll(it) }
            syncList.add("4")
            dishesList.syncStatus = syncList
            dishesList.needToSync = true
            ordersRepo.deleteOrderFeedbackInDb(mCompositeDisposable, dishesList)
        }
    }

    /**
     * Online, only the request is sent. Offline, an order header and one DishesList row per
     * selected meal are built and written locally.
     */
    fun saveOrder(
        mealType: String,
        isPreviousOrder: Boolean,
        isResidentsChoice: Boolean,
        resident: HomeEnquiryList,
        instructions: String,
        dishIds: String,
        selectedMeals: List<GetMealPlannerResponse>
    ) {
        // The date key comes from selectedDateCalendar, the same day as the order date below.
        val dbDate =
            SimpleDateFormat("dd_MM", Locale.ENGLISH).format(selectedDateCalendar.time)
        val mealTypeId = kitchenLookupResponse.value?.mealTypeList?.find {
            it.mealType == mealType
        }?.mealTypeID
        // The first ID field is "0", and both creator and modifier are the logged-in user.
        val saveOrderRequest = SaveOrderRequest(
            "0",
            resident.enquiryID.toString(),
            preferences.careHomeID,
            mealTypeId.toString(),
            isPreviousOrder,
            isResidentsChoice,
            SimpleDateFormat(
                "MM/dd/yyyy", Locale.ENGLISH
            ).format(selectedDateCalendar.time),
            instructions,
            preferences.loginUserID,
            preferences.loginUserID,
            true,
            dishIds,
            "0"
        )
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            ordersRepo.saveOrder(saveOrderRequest, mCompositeDisposable)
        } else {
            val offOrderList = arrayListOf<DishesList>()
            val dateFormatUTC = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            dateFormatUTC.timeZone = TimeZone.getTimeZone("Europe/London")
            // The key joins enquiryID, the dd_MM key and the meal type ID; for example, enquiry
            // 42, day 5 of month 3 and meal type 3 give "42_05_03_3". Each dish row carries the
            // same key, which ties it to this header.
            val offOrderDetails = OffOrders(
                resident.enquiryID,
                preferences.careHomeID.toInt(),
                resident.fullName,
                resident.profilePic,
                resident.roomNumber,
                null,
                "${resident.enquiryID}_${dbDate}_${mealTypeId?:0}",
                saveOrderRequest.orderDate,
                dateFormatUTC.format(Calendar.getInstance().time),
                isResidentsChoice,
                instructions,
                mealTypeId?:0
            )

            // Each meal lowers the stored offOrderID by one and uses the new value, so with a
            // stored 0, two meals get -1 and -2.
            selectedMeals.forEach {
                preferences.offOrderID = preferences.offOrderID-1
                val syncList = arrayListOf<String>()
                syncList.add("1")
                val dateFormat1 =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                        .apply { timeZone = TimeZone.getTimeZone("Europe/London") }
                // Missing dish or type IDs become 0, missing name and type become empty, and a
                // missing colour becomes "#FFF". Only the first dish image is used, and toInt
                // throws if dishID holds non-numeric text.
                offOrderList.add(
                    DishesList(
                        true, syncList,
                        "${resident.enquiryID}_${dbDate}_${mealTypeId?:0}",
                        null,
                        null,
                        preferences.offOrderID,
                        (it.dishID ?: "0").toInt(),
                        it.dishName ?: "",
                        it.dishImages?.firstOrNull()?.mediaPath, it.dishImages?.firstOrNull()?.mediaName,
                        it.dishImages?.firstOrNull()?.mediaOriginalName,
                        (it.dishTypeId ?: "0").toInt(),
                        it.colourCode?:"#FFF",
                        null,
                        it.dishType ?: "",
                        0,
                        null,
                        null,
                        null,
                        instructions,
                        true,
                        null,
                        dateFormat1.format(Calendar.getInstance().time),
                        null,
                        null,
                        "", null, null, null,""
                    )
                )
            }
            // One more decrement after the loop, so with two meals a stored 0 ends at -3, and the
            // next offline save continues from there.
            preferences.offOrderID = preferences.offOrderID-1
            ordersRepo.saveOffOrdersInDb(mCompositeDisposable, offOrderDetails, offOrderList)
        }
    }

    /**
     * The request is built from the selected resident and row as they stand, and both of its dates
     * are the selected day rather than the current time.
     */
    fun saveFeedback(feedback: String, rating: String) {
        val saveFeedbackRequest = FeedbackRequest(
            "0",
            this.selectedResidentDetails?.fk_ResidentID.toString(),
            this.selectedResidentOrderDetails?.residentOrderDetailsID.toString(),
            this.selectedResidentOrderDetails?.FK_DishID.toString(),
            feedback,
            rating,
            preferences.loginUserID,
            SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(selectedDateCalendar.time),
            preferences.loginUserID,
            SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(selectedDateCalendar.time),
            true
        )

        startSession(getApplication<Application>().applicationContext)

        // rating.toInt throws NumberFormatException for non-numeric text, before any repository
        // call is made.
        if (this.selectedResidentOrderDetails != null) {
            val dateFormatUTC = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            dateFormatUTC.timeZone = TimeZone.getTimeZone("Europe/London")
            val dateFormat1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            dateFormat1.timeZone = TimeZone.getTimeZone("Europe/London")
            this.selectedResidentOrderDetails!!.feedbackDetails = feedback
            this.selectedResidentOrderDetails!!.feedbackIsActive = true
            this.selectedResidentOrderDetails!!.orderRating = rating.toInt()
            this.selectedResidentOrderDetails!!.isResidentFeedback = 1
            this.selectedResidentOrderDetails!!.feedbackDate = dateFormatUTC
                .format(Calendar.getInstance().time)
            this.selectedResidentOrderDetails!!.modifiedDate = dateFormat1
                .format(Calendar.getInstance().time)
        }
        // Online, the request is sent even when no row is selected, and null is passed in place of
        // the row.
        if (checkInternet(getApplication<Application>().applicationContext)) {
            ordersRepo.saveFeedback(
                mCompositeDisposable, saveFeedbackRequest,
                this.selectedResidentOrderDetails
            )
        } else {
            // Offline with no selected row, nothing is stored and no repository call happens.
            if (this.selectedResidentOrderDetails != null) {
                val syncList = arrayListOf<String>()
                this.selectedResidentOrderDetails!!.syncStatus?.let { syncList.addAll(it) }
                // Appends "3" to the row's existing sync markers.
                syncList.add("3")
                this.selectedResidentOrderDetails!!.syncStatus = syncList
                this.selectedResidentOrderDetails!!.needToSync = true
                ordersRepo.saveOrderFeedbackInDb(
                    mCompositeDisposable, this.selectedResidentOrderDetails!!
                )
            }

        }
    }

    var feedbackTaken: MutableLiveData<Boolean> = MutableLiveData()

    // Runs after all property initializers so the repository's live data replaces the defaults
    init {
        // Each assignment replaces the default with the repository's object, so whatever the
        // repository posts reaches observers of these properties.
        this.loadingVisibility = ordersRepo.loadingVisibility
        this.errorMessage = ordersRepo.errorMsg
        this.saveOrderResponse = ordersRepo.saveOrderResponse
        this.deleteOrderResponse = ordersRepo.deleteOrderResponse
        this.deletefeedbackResponse = ordersRepo.deletefeedbackResponse
        this.saveFeedbackResponse = ordersRepo.saveFeedbackResponse
        this.ordersResponse = ordersRepo.ordersResponse
        this.carerordersResponse = ordersRepo.carerOrdersResponse
        this.kitchenLookupResponse = ordersRepo.kitchenLookupResponse
        this.residentsEnquiryResponse = ordersRepo.residentsEnquiryResponse
        this.getPublishedMealPlannerResponse = ordersRepo.getPublishedMealPlannerResponse
        this.registerWorker = ordersRepo.registerWorker
    }

    /**
     * clear disposes every subscription added by repository calls.
     */
    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.clear()
    }
}
