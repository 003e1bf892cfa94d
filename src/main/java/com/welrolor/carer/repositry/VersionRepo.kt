package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.AppUpdateModel
import com.welrolor.carer.network.ApiInterface

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Asks a remote service whether a newer app build exists and publishes the answer in
 * versionResponse. The service's base address is the JVM system property `carer.updateBaseUrl` when
 * set, else the written one.
 */
class VersionRepo  @Inject constructor(private val apiInterface: ApiInterface){
    val versionResponse = MutableLiveData<AppUpdateModel>()

    fun getVersionDetails(
        mCompositDisposible: CompositeDisposable
    ) {
        mCompositDisposible.add(
            apiInterface.getVersionDetails((System.getProperty("carer.updateBaseUrl") ?: "https://updates.example/api/") + "IsUpdateAvailable/Carer%20App/1.4.3/Android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                }
                .subscribe({ result ->
                    updateResponse(result)
                }
                    ,
                    { error ->
                        updateFailure(error)
                    })
        )
    }

    private fun updateResponse(result: AppUpdateModel) {
        versionResponse.value = result
        System.out.print("hello")
        System.out.print(result)
    }

    /**
     * Errors are dropped, so versionResponse simply keeps its last value, or none.
     */
    private fun updateFailure(it: Throwable) {
    }


}
