/*
 * Fetches the meal planner from the API on an io thread and publishes the outcome on the main
 * thread through three LiveData fields. The reply is wrapped in Result. A true status sends its
 * data list to mealPlannerResponse, and a false status sends its message to errorMsg.
 * loadingVisibility becomes VISIBLE on subscribe and GONE when either callback runs.
 */
package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.GetMealPlannerRequest
import com.welrolor.carer.model.GetMealPlannerResponse
import com.welrolor.carer.model.Result
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.utils.ProgressVisibility

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class MealOfTheDayRepo @Inject constructor(private val apiInterface: ApiInterface) {
    val loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    val errorMsg: MutableLiveData<String> = MutableLiveData()
    val mealPlannerResponse: MutableLiveData<List<GetMealPlannerResponse>> = MutableLiveData()

    fun getMealPlanner(getMealPlannerRequest: GetMealPlannerRequest,mCompositDisposible:CompositeDisposable) {
        mCompositDisposible.add(
            apiInterface.getMealPlanner(getMealPlannerRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{loadingVisibility.value=ProgressVisibility.VISIBLE}
                .subscribe(
                    {result -> getMealPlannerResponse(result)}
                    ,{error -> updateFailure(error)})
        )
        }

    private fun getMealPlannerResponse(response: Result<List<GetMealPlannerResponse>>) {
        loadingVisibility.value=ProgressVisibility.GONE
        // When status is false, mealPlannerResponse keeps its previous value, so observers still
        // hold the last list.
        if(response.status){
            mealPlannerResponse.value=response.data
        }else{
            errorMsg.value=response.message
        }
    }

    /**
     * A thrown error only hides the spinner. errorMsg is not set, so observers get no text for
     * network failures.
     */
    private fun updateFailure(error: Throwable)
    {
        loadingVisibility.value = ProgressVisibility.GONE
    }
}
