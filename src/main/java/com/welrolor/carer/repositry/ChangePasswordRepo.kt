/*
 * Sends a password update through ApiInterface and reports the outcome only through three LiveData
 * fields that observers read. changePassword runs the call on the io scheduler and delivers its
 * result on the main thread, so the LiveData setters run there. loadingVisibility turns VISIBLE on
 * subscribe, then updateResponse or updateFailure sets it to GONE and routes a message into
 * successMessage or errorMsg.
 */
package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.ChangePasswordRequest
import com.welrolor.carer.model.Result
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.utils.ProgressVisibility

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ChangePasswordRepo @Inject constructor(private val apiInterface: ApiInterface) {

    val successMessage = MutableLiveData<String>()

    val loadingVisibility = MutableLiveData<ProgressVisibility>()
    val errorMsg = MutableLiveData<String>()
    /**
     * The subscription joins the caller's CompositeDisposable, so disposing it before the reply
     * arrives skips both handlers and leaves loadingVisibility at VISIBLE.
     */
    fun changePassword(changePasswordRequest: ChangePasswordRequest, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.updatePassword(changePasswordRequest).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loadingVisibility.value = ProgressVisibility.VISIBLE
            }
            .subscribe(
                { result -> updateResponse(result) },
                { error -> updateFailure(error) }))
    }

    /**
     * Hides the progress indicator and reports the failure through errorMsg.
     */
    private fun updateFailure(error: Throwable) {
        loadingVisibility.value = ProgressVisibility.GONE
        errorMsg.value = error.message
    }

    private fun updateResponse(response: Result<String>) {
        loadingVisibility.value = ProgressVisibility.GONE
        // The status flag decides where the server message goes, so a rejected change ends up in
        // errorMsg.
        if (response.status) {
            successMessage.value = response.message
        } else {
            errorMsg.value = response.message
        }
    }
}
