/*
 * Fetches rota data through RxJava and exposes the loader state, errors and the result as
 * LiveData. getMyRotaData runs the call on the io scheduler and hands the result to the main
 * thread, where the private handlers hide the loader before posting.
 */
package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData
import com.welrolor.carer.model.MyRotaRequest
import com.welrolor.carer.model.MyRotaResponse
import com.welrolor.carer.model.Result
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.utils.ProgressVisibility
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MyRotaRepo @Inject constructor(
    private val apiInterface: ApiInterface
) {

    // Loading state
    val loadingVisibility = MutableLiveData<ProgressVisibility>()
    val errorMsg = MutableLiveData<String>()
    val myRotaResponse = MutableLiveData<MyRotaResponse>()

    fun getMyRotaData(
        mCompositeDisposable: CompositeDisposable,
        myRotaRequest: MyRotaRequest
    ) {
        // The caller's container owns the subscription; disposing it drops the pending request and
        // its callbacks.
        mCompositeDisposable.add(apiInterface.getMyRotaData(myRotaRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> updateMyRotaData(result) },
                { error -> updateFailure(error) }
            ))
    }

    private fun updateMyRotaData(response: Result<MyRotaResponse>) {
        loadingVisibility.value = ProgressVisibility.GONE
        // A false status or null data only hides the loader. As a result, errorMsg here carries
        // only messages from thrown errors, never server messages.
        if(response.status){
            if(response.data != null) {
                myRotaResponse.value = response.data
            }
        }
    }

    private fun updateFailure(error: Throwable?) {
        loadingVisibility.value = ProgressVisibility.GONE
        errorMsg.value = error!!.localizedMessage
    }
}
