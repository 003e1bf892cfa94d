/*
 * Runs a change-password request: changePassword starts a session, checks connectivity and passes
 * the request to ChangePasswordRepo only when online. The loading, error and success LiveData are
 * the repo's own objects, so the UI observes whatever the repo posts. Request subscriptions
 * collect in one CompositeDisposable, which is cleared with the ViewModel.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.welrolor.carer.model.ChangePasswordRequest
import com.welrolor.carer.repositry.ChangePasswordRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.startSession
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ChangePasswordViewModel @Inject constructor(application: Application, private val changePasswordRepo: ChangePasswordRepo) : AndroidViewModel(application) {


    val internetStatus = MutableLiveData<Boolean>()
    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMessage: MutableLiveData<String> = MutableLiveData()
    var successResponse: MutableLiveData<String> = MutableLiveData()


    private val mCompositeDisposable: CompositeDisposable

    init {

        this.mCompositeDisposable = CompositeDisposable()
        // This swaps the empty LiveData created above for the repo's own instances, so values the
        // repo posts reach observers of this ViewModel.
        this.loadingVisibility = changePasswordRepo.loadingVisibility
        this.errorMessage = changePasswordRepo.errorMsg
        this.successResponse = changePasswordRepo.successMessage
        // Sets the initial connectivity state with value, so the ViewModel must be built on the
        // main thread.
        internetStatus.value = checkInternet(getApplication<Application>().applicationContext)
    }


    fun changePassword(changePasswordRequest: ChangePasswordRequest) {

        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            changePasswordRepo.changePassword(changePasswordRequest, mCompositeDisposable)
        } else {
            internetStatus.value = false

        }
    }



    override fun onCleared() {
        super.onCleared()
        // Clearing cancels any in-flight request, so the repo stops posting after the screen is
        // gone.
        mCompositeDisposable.clear()
    }
}
