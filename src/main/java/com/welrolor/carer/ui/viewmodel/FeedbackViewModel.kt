/*
 * Loads feedback entries for a date and for the care home stored in Preferences through
 * FeedbackRepo. fetchFeedbackList starts a session, records connectivity in internetStatus and
 * calls the repo only when online. Results, errors and loading state arrive through LiveData owned
 * by the repo and aliased here in init. Requests share one CompositeDisposable, cleared in
 * onCleared.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.welrolor.carer.model.FeedbackModel
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.FeedbackRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.startSession
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class FeedbackViewModel @Inject constructor(application: Application, private val feedbackRepo: FeedbackRepo, private val preferences: Preferences) : AndroidViewModel(application) {

    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMessage: MutableLiveData<String?> = MutableLiveData()
    /**
     * Has no value until the first fetchFeedbackList call.
     */
    val internetStatus = MutableLiveData<Boolean>()
    var feedbackResponse: MutableLiveData<List<FeedbackModel>?> = MutableLiveData()


    private val mCompositeDisposable: CompositeDisposable

    init {

        this.mCompositeDisposable = CompositeDisposable()
        this.loadingVisibility = feedbackRepo.loadingVisibility
        this.errorMessage = feedbackRepo.errorMsg
        this.feedbackResponse = feedbackRepo.feedbackResponse
    }

    fun fetchFeedbackList(date: String) {

        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            // careHomeID is read at call time, so a changed preference takes effect on the next
            // fetch.
            feedbackRepo.getFeedbacks(mCompositeDisposable, date, preferences.careHomeID)
        } else {
            // When offline nothing is posted to loadingVisibility or errorMessage, so the UI has
            // to react to internetStatus alone.
            internetStatus.value = false

        }
    }


    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.clear()
    }
}
