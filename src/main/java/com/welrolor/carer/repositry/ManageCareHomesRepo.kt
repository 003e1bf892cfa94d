/*
 * Runs a care-home fetch and a local delete-all as Rx jobs and publishes their outcomes through
 * LiveData fields that callers observe. Each public method runs its source on the io scheduler and
 * delivers results on the main thread. It shows the spinner on subscribe and hides it on success
 * or failure. The caller owns the CompositeDisposable passed in, so clearing it cancels pending
 * jobs. Both jobs share loadingVisibility and errorMsg.
 */
package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.CareHomeResponse
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.utils.ProgressVisibility

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ManageCareHomesRepo @Inject constructor(private val apiInterface: ApiInterface
,private val dbHelper: DBHelper
                                              ,private val preferences: Preferences
){
    /**
     * These fields are set with .value, which LiveData allows only on the main thread, so every
     * pipeline switches to AndroidSchedulers.mainThread() before subscribing.
     */
    val loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    val errorMsg: MutableLiveData<String> = MutableLiveData()
    val careHomesResponse: MutableLiveData<CareHomeResponse> = MutableLiveData()
    val deleteTables: MutableLiveData<Int> = MutableLiveData()

    fun getCareHomes(mCompositeDisposable: CompositeDisposable, careHomeGroupId: String,userId:String){
        mCompositeDisposable.add(
            apiInterface.getCareHomes(careHomeGroupId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { response -> updateCareHomes(response)},
                    { error -> updateFailure(error)})
        )
    }

    private fun updateCareHomes(response: CareHomeResponse)
    {
        loadingVisibility.value = ProgressVisibility.GONE
        careHomesResponse.value = response
    }

    /**
     * Observers see the spinner hidden and the error text in errorMsg, but no response.
     */
    private fun updateFailure(error: Throwable)
    {
        loadingVisibility.value = ProgressVisibility.GONE
        errorMsg.value = error.message
    }

    /**
     * Database failures reuse updateFailure, so errorMsg can hold either a network error or a
     * delete error.
     */
    fun deleteAll(mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(
            dbHelper.deleteAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { response -> deleteAllResponse(response)}, { error -> updateFailure(error)}))
    }

    /**
     * The Int emitted by dbHelper.deleteAll() is passed to deleteTables unchanged.
     */
    private fun deleteAllResponse(response: Int) {
        loadingVisibility.value = ProgressVisibility.GONE
        deleteTables.value = response
    }
}
