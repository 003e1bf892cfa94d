/*
 * Loads today's published meal plan by building a request for the current day and the saved care
 * home. When connected it asks the repository for the network copy, otherwise for the stored copy.
 * Results come through the repository's LiveData, which init adopts before triggering the first
 * load. Subscriptions share a disposable that is cleared in onCleared.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.GetMealPlannerRequest
import com.welrolor.carer.model.GetMealPlannerResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.OrdersRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.startSession

import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

class MealOftheDayViewModel @Inject constructor(application: Application, private val ordersRepo: OrdersRepo,
                                                private val preferences: Preferences) : AndroidViewModel(application)
{

    private val mCompositeDisposable = CompositeDisposable()
    val internetStatus = MutableLiveData<Boolean>()

    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMessage: MutableLiveData<String> = MutableLiveData()
    var mealPlannerResponse: MutableLiveData<List<GetMealPlannerResponse>> = MutableLiveData()




    init {

        this.loadingVisibility = ordersRepo.loadingVisibility
        this.errorMessage = ordersRepo.errorMsg
        this.mealPlannerResponse = ordersRepo.getPublishedMealPlannerResponse

        getMealPlanner()
    }



    fun getMealPlanner() {

        // Formatted on each call from the device clock, so a request reflects the day it is made.
        // The fifth day of the third month yields 03/05 followed by the four-digit year.
        val date = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(Date())


        var getMealPlanner =
                GetMealPlannerRequest(
                        date,
                        preferences.careHomeID,
                        0,
                        false,
                        true
                )

        // The same day in dd_MM form with English digits, so that day gives 05_03; only the online
        // call receives it.
        val dateId = SimpleDateFormat("dd_MM", Locale.ENGLISH).format(Date())

        val context=getApplication<Application>().applicationContext
        startSession(context!!)

        val context1=getApplication<Application>().applicationContext

        if(context1!!.checkInternet()){

            ordersRepo.getPublishedMealPlanner(getMealPlanner,mCompositeDisposable,dateId)
        }else{

            // internetStatus is never set in this class. The offline lookup reuses the request's
            // date, so both paths target the same day.
            ordersRepo.fetchMealPlannerFromDb(mCompositeDisposable,getMealPlanner.date,getMealPlanner.mealTypeID)
        }






    }

    override fun onCleared() {
        super.onCleared()

        mCompositeDisposable.clear()
    }

}
