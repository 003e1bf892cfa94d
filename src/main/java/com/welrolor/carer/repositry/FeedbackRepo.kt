/*
 * Fetches the feedback list for a care home and date, and exposes the loading state, the list and
 * any error as LiveData. getFeedbacks subscribes on the io scheduler, observes on the main thread
 * and shows the progress indicator on subscribe. The reply goes to updateFeedback and a thrown
 * error goes to updateFailure, and each of them hides the indicator.
 */
package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.FeedbackModel
import com.welrolor.carer.model.Result
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.utils.ProgressVisibility

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class FeedbackRepo @Inject constructor(private val apiInterface: ApiInterface) {
    val loadingVisibility = MutableLiveData<ProgressVisibility>()
    /**
     * Nullable because updateFailure posts error?.message, which is null for a missing throwable
     * or one without a message.
     */
    val errorMsg = MutableLiveData<String?>()
    val feedbackResponse = MutableLiveData<List<FeedbackModel>?>()
    /**
     * getFeedbackList receives careHomeId first and date second, the reverse of this method's
     * parameter order.
     */
    fun getFeedbacks(mCompositDisposible: CompositeDisposable,date:String,careHomeId:String) {
        mCompositDisposible.add(apiInterface.getFeedbackList(careHomeId,date).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe( { result -> updateFeedback(result) },
                { error -> updateFailure(error) }))
    }

    /**
     * Failures hide the progress indicator and post the error text to errorMsg, leaving
     * feedbackResponse untouched.
     */
    private fun updateFailure(error: Throwable?) {
        loadingVisibility.value = ProgressVisibility.GONE
        errorMsg.value = error?.message
    }

    private fun updateFeedback(response: Result<List<FeedbackModel>>?) {
        loadingVisibility.value = ProgressVisibility.GONE
        // A status of false posts null rather than leaving the old list, so observers can tell a
        // rejected request apart from a transport failure, which posts to errorMsg instead.
        if (response!!.status) {
            feedbackResponse.value = response.data
        } else {
            feedbackResponse.value = null
        }
    }
}
