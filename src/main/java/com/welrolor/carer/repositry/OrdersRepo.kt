/*
 * Brokers kitchen lookups, residents, meal planners and carer orders between the remote API, a
 * local database and UI observers, and exposes every outcome through MutableLiveData fields. Each
 * public method starts an RxJava chain that runs on the io scheduler and switches to the main
 * thread. When subscribed, the chain shows the indicator through the shared loadingVisibility
 * field, and it sends any error to updateFailure. Network results are published and then written
 * to the database, and database reads are reshaped and published again, so one screen can be
 * filled from either source. Callers own the CompositeDisposable they pass in, and every chain is
 * added to it, nested follow-ups included, so clearing it cancels the whole sequence.
 */
package com.welrolor.carer.repositry

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.CareHomeApprovedEnquiryListRequest
import com.welrolor.carer.model.CarerOrderDetailsModel
import com.welrolor.carer.model.CarerOrderResponse
import com.welrolor.carer.model.DeleteDraftedMealPlanner
import com.welrolor.carer.model.DeleteFeedbackRequest
import com.welrolor.carer.model.DeleteFeedbackResponse
import com.welrolor.carer.model.DeleteOrderRequest
import com.welrolor.carer.model.DishTypeList
import com.welrolor.carer.model.DishesList
import com.welrolor.carer.model.FeedbackRequest
import com.welrolor.carer.model.FeedbackResponse
import com.welrolor.carer.model.GetMealPlannerRequest
import com.welrolor.carer.model.GetMealPlannerResponse
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.HomeEnquiryListResponse
import com.welrolor.carer.model.KitchenLookupdata
import com.welrolor.carer.model.MealTypeList
import com.welrolor.carer.model.OffOrders
import com.welrolor.carer.model.OrdersListResponse
import com.welrolor.carer.model.OrdersWithDishes
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.SaveOrderRequest
import com.welrolor.carer.model.SaveOrderResponse
import com.welrolor.carer.model.kitchenLookupResponse
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.utils.ProgressVisibility

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * doOnSubscribe runs on the thread that subscribes, and there it sets a LiveData value, so the
 * public methods are to be called from the main thread. Results arrive on the main thread through
 * observeOn, where setting LiveData values is allowed.
 */
class OrdersRepo @Inject constructor(
    private val apiInterface: ApiInterface,
    private val preferences: Preferences,
    private val dbHelper: DBHelper
) {

    /**
     * Shared by every operation. Each chain sets VISIBLE when subscribed and GONE when it
     * finishes, so when chains overlap the value shows whichever one changed it last.
     */
    val loadingVisibility = MutableLiveData<ProgressVisibility>()
    val errorMsg = MutableLiveData<String>()
    /**
     * Set to true both by a successful server save in saveOrderResponse and by a local save in
     * updateSaveOrderInDbResponse, so observers cannot tell which path produced it.
     */
    val saveOrderResponse = MutableLiveData<Boolean>()
    val deleteOrderResponse = MutableLiveData<Boolean>()
    val ordersResponse = MutableLiveData<List<OrdersListResponse>>()
    /**
     * Filled only from the database by updateOrdersFromDbResponse, never straight from a network
     * result.
     */
    val carerOrdersResponse = MutableLiveData<List<CarerOrderDetailsModel>>()
    val saveFeedbackResponse = MutableLiveData<Boolean>()
    /**
     * Set from the network in updategetKitchenLookUps and rebuilt from stored rows in
     * updateDishTypeFromDbResponse.
     */
    val kitchenLookupResponse = MutableLiveData<KitchenLookupdata>()
    /**
     * Always posted sorted by lower-cased full name, whether it comes from the network or the
     * database.
     */
    val residentsEnquiryResponse = MutableLiveData<List<HomeEnquiryList>>()
    private var container: NestedScrollView? = null
    val deletefeedbackResponse = MutableLiveData<Boolean>()
    /**
     * Set to true after local changes that later need syncing: offline order saves and deletes,
     * local feedback deletes, and feedback writes whose dish has needToSync set.
     */
    val registerWorker = MutableLiveData<Boolean>()
    /**
     * Receives the server list, an empty list when the server reports failure, or the rows read
     * back from the database.
     */
    val getPublishedMealPlannerResponse = MutableLiveData<List<GetMealPlannerResponse>>()


    /**
     * Fetches lookups from the server. On success the lookups are published and both lists are
     * saved locally; on error only errorMsg is set.
     */
    fun getKitchenLookUps(mCompositDisposible: CompositeDisposable){
        mCompositDisposible.add(apiInterface.getKitchenLookUps()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> updategetKitchenLookUps(mCompositDisposible, result) },
                { error -> updateFailure(error) }
            ))
    }

    private fun updategetKitchenLookUps(mCompositDisposible: CompositeDisposable, result: kitchenLookupResponse?) {
        loadingVisibility.value = ProgressVisibility.GONE
        // A null response, a status that is not true or missing data ends here with the indicator
        // hidden and no error posted.
        if (result != null && result.status == true && result.kitchenLookupdata != null){
            kitchenLookupResponse.value = result.kitchenLookupdata
            // Null lists are saved as empty lists. The two saves run as independent chains, so the
            // order in which they finish is not fixed.
            saveDishTypeInDb(mCompositDisposible, result.kitchenLookupdata!!.dishTypeList ?: ArrayList())
            saveMealTypeInDb(mCompositDisposible, result.kitchenLookupdata!!.mealTypeList ?: ArrayList())
        }
    }

    private fun saveMealTypeInDb(mCompositeDisposable: CompositeDisposable,
                                 mealType: List<MealTypeList>) {

        // On success it only hides the indicator, because the lookups were already posted before
        // saving.
        mCompositeDisposable.add(dbHelper.saveMealTypeInDb(mealType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { updateSaveInDbResponse() },
                { error -> updateFailure(error) }
            ))
    }

    private fun saveDishTypeInDb(mCompositeDisposable: CompositeDisposable,
                                 dishType: List<DishTypeList>) {
        mCompositeDisposable.add(dbHelper.saveDishTypeInDb(dishType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                {
                    updateSaveInDbResponse()
                },
                { error -> updateFailure(error) }
            ))
    }

    /**
     * Rebuilds the lookups from the database in two steps. Meal types are read first and handed to
     * fetchDishTypeFromDb, which reads dish types and posts both together.
     */
    fun fetchMealTypeFromDb(mCompositeDisposable: CompositeDisposable){
        mCompositeDisposable.add(dbHelper.fetchMealType()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> updateMealTypeFromDbResponse(mCompositeDisposable, result) },
                { error -> updateFailure(error) }
            ))
    }

    private fun updateMealTypeFromDbResponse(mCompositeDisposable: CompositeDisposable,
                                             result: List<MealTypeList>) {
        loadingVisibility.value = ProgressVisibility.GONE
        // The meal types are carried along so that the dish-type callback can build one
        // KitchenLookupdata from both lists.
        fetchDishTypeFromDb(mCompositeDisposable, result)
    }

    private fun fetchDishTypeFromDb(mCompositeDisposable: CompositeDisposable,
                                    response: List<MealTypeList>) {
        // Starts only from the meal-type success callback. If it fails, errorMsg is posted and no
        // lookups are published.
        mCompositeDisposable.add(dbHelper.fetchDishType()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> updateDishTypeFromDbResponse(result, response) },
                { error -> updateFailure(error) }
            ))
    }

    private fun updateDishTypeFromDbResponse(result: List<DishTypeList>,response: List<MealTypeList>) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Dish types go in as the first argument and meal types as the second, the same order used
        // for the server data.
        kitchenLookupResponse.value = KitchenLookupdata(result, response)
    }

    fun getResidentsEnquiryList(careHomeId: Int, mCompositDisposible: CompositeDisposable) {
        // Combines the given care home with the stored login user and floor. Preferences are read
        // at call time, so changes to them apply from the next request on.
        val getEnquiryRequest = CareHomeApprovedEnquiryListRequest(
            FK_CareHomeID = careHomeId, SearchKeyWord = "", ResidentStageID = 3, LoginUserId = preferences.loginUserID.toInt(), FloorId = preferences.floorId
        )
        mCompositDisposible.add(apiInterface.getCareHomeApprovedEnquiryList(getEnquiryRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> updateEnquiryResponse(mCompositDisposible, result) },
                { error -> updateFailure(error) }
            ))
    }

    private fun updateEnquiryResponse(mCompositDisposible: CompositeDisposable, result: HomeEnquiryListResponse?) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (result != null && result.status && result.enquiryList != null) {
            // sortedBy is stable and a null name sorts as an empty string, so nulls come first.
            // For the names bob, null and Alice the order becomes null, Alice, bob.
            var orderedList = result.enquiryList?.sortedBy { it.fullName?.lowercase() ?: "" }
            residentsEnquiryResponse.value = orderedList
            // The sorted list is both published and saved. Reads from the database are sorted
            // again in updateFetchResidentsFromDbResponse.
            saveResidentsInDb(mCompositDisposible, orderedList)
        }
    }



    private fun saveResidentsInDb(mCompositeDisposable: CompositeDisposable,
                                  residentsList: List<HomeEnquiryList>?) {
        // A null list starts no chain at all.
        if (residentsList != null) {
            mCompositeDisposable.add(dbHelper.saveResidentsInDb(residentsList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    {
                        updateSaveInDbResponse()
                    },
                    { error -> updateFailure(error) }
                ))
        }
    }

    fun fetchResidentsFromDb(mCompositeDisposable: CompositeDisposable) {
        mCompositeDisposable.add(dbHelper.fetchResidents()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> updateFetchResidentsFromDbResponse(result) },
                { error -> updateFailure(error) }
            ))
    }

    private fun updateFetchResidentsFromDbResponse(result: List<HomeEnquiryList>) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Uses the same key as the network path, so both sources show residents in the same order.
        var orderedList = result.sortedBy { it.fullName?.lowercase() ?: "" }
        residentsEnquiryResponse.value = orderedList
    }

    /**
     * dbDate only shapes the local ids, while the request's own date is the value stored on each
     * element.
     */
    fun getPublishedMealPlanner(getMealPlannerRequest: GetMealPlannerRequest, mCompositDisposible: CompositeDisposable,dbDate:String) {
        mCompositDisposible.add(apiInterface.getMealPlanner(getMealPlannerRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> getPublishedMealPlannerResponse(mCompositDisposible, result,getMealPlannerRequest.date,dbDate) },
                { error -> updateFailure(error) }
            ))
    }

    private fun getPublishedMealPlannerResponse(mCompositDisposible: CompositeDisposable, result: Result<List<GetMealPlannerResponse>>,date:String,dbDate:String) {
        loadingVisibility.value = ProgressVisibility.GONE
        // When status is false an empty list is published instead of an error, and nothing is
        // saved.
        if (result.status) {
            getPublishedMealPlannerResponse.value = result.data
            // The element objects just posted to the LiveData are the same ones that
            // saveMealPlannerInDb then changes in place.
            saveMealPlannerInDb(mCompositDisposible, result.data,date,dbDate)
        } else {
            getPublishedMealPlannerResponse.value = ArrayList()
        }
    }

    private fun saveMealPlannerInDb(mCompositeDisposable: CompositeDisposable,
                                  mealPlanner: List<GetMealPlannerResponse>,date: String,dbDate:String) {

        for(ele in mealPlanner){
            ele.date = date
            // The id is mealPlannerDishID, an underscore and dbDate. Dish 45 with dbDate D gives
            // 45_D, so the same dish under another dbDate gets a different id.
            ele.id = ele.mealPlannerDishID.toString()+"_"+dbDate
        }

        mCompositeDisposable.add(dbHelper.saveMealPlannerInDb(mealPlanner)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                {
                    updateSaveInDbResponse()
                },
                { error -> updateFailure(error) }
            ))
    }

    fun fetchMealPlannerFromDb(mCompositeDisposable: CompositeDisposable, date: String,mealTypeID:Int) {
        // The meal type id is handed to the database as a string.
        mCompositeDisposable.add(dbHelper.fetchMealPlanner(date,mealTypeID.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> updateMealPlannerFromDbResponse(result) },
                { error -> updateFailure(error) }
            ))
    }

    private fun updateMealPlannerFromDbResponse(result: List<GetMealPlannerResponse>) {
        loadingVisibility.value = ProgressVisibility.GONE
        getPublishedMealPlannerResponse.value = result
    }

    /**
     * Server-only lookup: the result goes to ordersResponse and is not stored locally.
     */
    fun getOrderDetails(mealTypeID:Int,date:String, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.getOrderDetails(mealTypeID,date)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> getOrderDetailsResponse(result) },
                { error -> updateFailure(error) }
            ))
    }

    /**
     * date goes to the server, while storeDate and dbDate shape what is written locally. The care
     * home id comes from preferences.
     */
    fun getCarerOrderDetails(mealTypeID:Int,date:String,storeDate:String,dbDate:String,mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.getCarerOrderDetails(mealTypeID,date, preferences.careHomeID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> getCarerOrderDetailsResponse(mCompositDisposible,mealTypeID,storeDate,dbDate,result) },
                { error -> updateFailure(error) }
            ))
    }

    private fun getCarerOrderDetailsResponse(mCompositDisposible: CompositeDisposable, mealTypeID: Int,date:String,dbDate:String, result: Result<List<CarerOrderResponse>>) {
        // The status flag is not checked. Null data saves empty lists, and the stored orders and
        // dishes are still cleared first. The indicator is hidden here, but the database chains
        // started inside set it visible again.
        saveOrdersInDb(mCompositDisposible, date, dbDate, result?.data, mealTypeID)
        loadingVisibility.value = ProgressVisibility.GONE
    }

    /**
     * Flattens residents, their order items and each item's dishes into two lists, OffOrders rows
     * and dishes. Both carry one shared id per resident, dbDate and meal type.
     */
    private fun saveOrdersInDb(mCompositeDisposable: CompositeDisposable, date: String, dbDate: String, ordersResponse: List<CarerOrderResponse>?, mealTypeID: Int) {
        var orders = ArrayList<OffOrders>()
        val dishes=ArrayList<DishesList>()
        ordersResponse?.let {

            for(ele in it){
                // Residents with a null or empty order list add nothing.
                if (!ele.orderList.isNullOrEmpty()){
                    for(item in ele.orderList ){
                        item.dishList?.let { d->
                            for(di in d){
                                // Dishes that come from the server are stored as already in sync.
                                // Only edits made locally should set needToSync, because
                                // updateSaveFeedbackInDbResponse reacts to that flag.
                                di.needToSync = false
                                // For resident 12, dbDate D and meal type 3 the id is 12_D_3. The
                                // OffOrders built below for this item gets the same string.
                                di.id = ele.fk_ResidentID.toString()+"_"+dbDate + "_"+item.fk_MealTypeID
                                dishes.add(di)
                            }
                        }
                        // One OffOrders is added per order item, even when the item has no dishes.
                        // Its meal type comes from the server item, not from the mealTypeID
                        // argument, which is used only for the later read.
                        orders.add(
                            OffOrders(ele.fk_ResidentID, ele.fk_CareHomeID, ele.residentname,
                            ele.profilePic,ele.roomNumber, ele.residentAllergies, ele.fk_ResidentID.toString()+"_"+dbDate + "_"
                                    +item.fk_MealTypeID, date, null, null, null, item.fk_MealTypeID))
                    }

                }
            }
        }


        // Clear the stored orders and dishes, then save the fresh ones whether or not clearing succeeded
        val single1 = dbHelper.deleteAllDishesNdOrders()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }

        // The save is nested inside the delete callbacks so that writing starts only after the
        // delete has finished. Both branches run the same save.
        mCompositeDisposable.add(single1.subscribe(
            {
                mCompositeDisposable.add(dbHelper.saveOrdersInDb(orders,dishes)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                    .subscribe(
                        {
                            // After saving, the orders are read back for storeDate and the
                            // requested meal type, so carerOrdersResponse on this path shows
                            // stored rows.
                            updateSaveOrdersInDbResponse(mCompositeDisposable,date,mealTypeID)
                        },
                        { error -> updateFailure(error) }
                    ))
            },
            {
                mCompositeDisposable.add(dbHelper.saveOrdersInDb(orders,dishes)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                    .subscribe(
                        {
                            updateSaveOrdersInDbResponse(mCompositeDisposable,date,mealTypeID)
                        },
                        { error -> updateFailure(error) }
                    ))
            }))
    }

    private fun updateSaveOrdersInDbResponse(mCompositeDisposable: CompositeDisposable,date: String,mealTypeID: Int) {
        loadingVisibility.value = ProgressVisibility.GONE

        fetchOrders(mCompositeDisposable,date,mealTypeID)
    }

    /**
     * Public so callers can refresh from local storage without a network call.
     */
    fun fetchOrders(mCompositeDisposable: CompositeDisposable, date: String,mealTypeID: Int) {
        mCompositeDisposable.add(dbHelper.fetchOrders(date,mealTypeID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> updateOrdersFromDbResponse(result) },
                { error -> updateFailure(error) }
            ))
    }

    private fun updateOrdersFromDbResponse(result: List<OrdersWithDishes>) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Each stored order with its dishes becomes one CarerOrderDetailsModel, and an empty query
        // posts an empty list.
        var response = ArrayList<CarerOrderDetailsModel>()
        for (ele in result){
            response.add(CarerOrderDetailsModel(ele.order.fk_ResidentID,
                                                ele.order.fk_CareHomeID,
                                                ele.order.residentname,
                                                ele.order.profilePic,
                                                ele.order.roomNumber,
                                                ele.order.fk_MealTypeID,
                                                ele.dishes,
                                                ele.order.residentAllergies))
        }
        carerOrdersResponse.value = response
    }

    /**
     * On any server response, deleteResidentOrderResponse posts success and writes the given dish
     * locally. Only an error ends in errorMsg.
     */
    fun deleteOrder(deleteOrderRequest: DeleteOrderRequest,dish: DishesList, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.deleteResidentOrder(deleteOrderRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> deleteResidentOrderResponse(mCompositDisposible,dish,result) },
                { error -> updateFailure(error) }
            ))
    }

    fun deleteFeedBack(deleteFeedbackRequest: DeleteFeedbackRequest,dish: DishesList, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.deleteResidentFeedback(deleteFeedbackRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> deleteFeedbackResponse(mCompositDisposible,dish,result) },
                { error -> updateFailure(error) }
            ))
    }

    /**
     * The dish is written locally whatever the server status. The status is posted as received,
     * which is null when the response is null.
     */
    private fun deleteFeedbackResponse(mCompositeDisposable: CompositeDisposable,dish: DishesList,result: DeleteFeedbackResponse?) {
        loadingVisibility.value = ProgressVisibility.GONE
        saveOrderFeedbackInDb(mCompositeDisposable, dish)
        deletefeedbackResponse.value = result?.status
    }

    fun getPreviousOrders(mealTypeID:Int,residentId:Int,mCompositDisposible: CompositeDisposable){
        mCompositDisposible.add(apiInterface.getPreviousOrders(mealTypeID,residentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> getPreviosOrderDetailsResponse(result) },
                { error -> updateFailure(error) }
            ))
    }

    /**
     * deleteOrderResponse is posted as true without reading result. The local write then runs and
     * posts its own outcome only when dish.needToSync is set.
     */
    private fun deleteResidentOrderResponse(mCompositeDisposable: CompositeDisposable,dish: DishesList,result: DeleteDraftedMealPlanner?) {
        deleteOrderResponse.value = true
        saveOrderFeedbackInDb(mCompositeDisposable, dish)
        loadingVisibility.value = ProgressVisibility.GONE
    }

    private fun getOrderDetailsResponse(result: Result<List<OrdersListResponse>>?) {
        if (result != null && result.status) {
            ordersResponse.value = result.data
        } else {
            ordersResponse.value = ArrayList()
        }
        loadingVisibility.value = ProgressVisibility.GONE
    }

    private fun getPreviosOrderDetailsResponse(result: Result<List<GetMealPlannerResponse>>) {
        loadingVisibility.value = ProgressVisibility.GONE
    }


    fun saveOrder(saveOrderRequest: SaveOrderRequest, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.saveOrder(saveOrderRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> saveOrderResponse(result) },
                { error -> updateFailure(error) }
            ))
    }

    fun saveFeedback(mCompositDisposible: CompositeDisposable, feedbackRequest: FeedbackRequest,dishesList: DishesList?) {
        mCompositDisposible.add(apiInterface.saveFeedback(feedbackRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> updateFeedback(mCompositDisposible,result,dishesList) },
                { error -> updateFailure(error) }
            ))
    }

    /**
     * A false status is reported through errorMsg with the server's message, and saveOrderResponse
     * is left unchanged.
     */
    private fun saveOrderResponse(result: SaveOrderResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (result.status) {
            saveOrderResponse.value = true
        } else {
            errorMsg.value = result.message
        }
    }

    private fun updateFeedback(mCompositeDisposable: CompositeDisposable ,result: FeedbackResponse, dishesList: DishesList?) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Nothing is posted, not even an error, when the status is false or no dish was given. On
        // success saveFeedbackResponse is posted at once, and again after the local write if the
        // dish needs syncing.
        if (result.status && dishesList != null){
            saveOrderFeedbackInDb(mCompositeDisposable,dishesList)
            saveFeedbackResponse.value = true
        }
    }

    /**
     * Errors are reported through errorMsg, and the indicator is hidden.
     */
    private fun updateFailure(error: Throwable) {
        // error.message is used when present; otherwise toString still yields at least the
        // exception class name.
        loadingVisibility.value = ProgressVisibility.GONE
        errorMsg.value = error.message ?: error.toString()
    }

    /**
     * Shared success handler for writes whose data was already published, so it only hides the
     * indicator.
     */
    private fun updateSaveInDbResponse() {
        loadingVisibility.value = ProgressVisibility.GONE
    }

    /**
     * Writes one order and its dishes locally without a server round trip. Success posts
     * saveOrderResponse and registerWorker.
     */
    fun saveOffOrdersInDb(mCompositeDisposable: CompositeDisposable,
                          offOrders: OffOrders,dishes: List<DishesList>) {
        mCompositeDisposable.add(dbHelper.saveOrdersInDb(offOrders,dishes)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                {
                    updateSaveOrderInDbResponse()
                },
                { error -> updateFailure(error) }
            ))
    }

    private fun updateSaveOrderInDbResponse() {
        loadingVisibility.value = ProgressVisibility.GONE
        saveOrderResponse.value = true
        registerWorker.value = true
    }

    /**
     * Uses the same updateOrdersInDb write as saveOrderFeedbackInDb and deleteOrderFeedbackInDb.
     * The dish passed in decides what is stored, and the three methods differ only in what they
     * post afterwards.
     */
    fun deleteOffOrdersInDb(mCompositeDisposable: CompositeDisposable, dish: DishesList) {
        mCompositeDisposable.add(dbHelper.updateOrdersInDb(dish)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                {
                    updateDeleteOrderInDbResponse()
                },
                { error -> updateFailure(error) }
            ))
    }

    private fun updateDeleteOrderInDbResponse() {
        loadingVisibility.value = ProgressVisibility.GONE
        deleteOrderResponse.value = true
        registerWorker.value = true
    }

    fun saveOrderFeedbackInDb(mCompositeDisposable: CompositeDisposable, dish: DishesList) {
        mCompositeDisposable.add(dbHelper.updateOrdersInDb(dish)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                {
                    // The flag is read from the dish object once the write completes, so it
                    // reflects that object at that moment.
                    updateSaveFeedbackInDbResponse(dish.needToSync)
                },
                { error -> updateFailure(error) }
            ))
    }

    private fun updateSaveFeedbackInDbResponse(isNeedToSync:Boolean) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Without the flag only the indicator is hidden, so the follow-up writes from deleteOrder,
        // deleteFeedBack and saveFeedback post nothing here unless the dish has needToSync set.
        if(isNeedToSync) {
            saveFeedbackResponse.value = true
            registerWorker.value = true
        }
    }

    /**
     * On success it posts deletefeedbackResponse and registerWorker regardless of needToSync,
     * unlike saveOrderFeedbackInDb.
     */
    fun deleteOrderFeedbackInDb(mCompositeDisposable: CompositeDisposable, dish: DishesList) {
        mCompositeDisposable.add(dbHelper.updateOrdersInDb(dish)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                {
                    deleteFeedbackInDbResponse()
                },
                { error -> updateFailure(error) }
            ))
    }

    private fun deleteFeedbackInDbResponse() {
        loadingVisibility.value = ProgressVisibility.GONE
        deletefeedbackResponse.value = true
        registerWorker.value = true
    }
}
