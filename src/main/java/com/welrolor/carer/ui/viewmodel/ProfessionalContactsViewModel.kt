/*
 * Loads the professional contacts for a care home, gating each request on a connectivity check.
 * Init adopts the repository's loading, error and contact-list LiveData and sets an initial
 * internet status. getContactProfessionDetails starts a session, re-checks connectivity, and
 * either asks the repository to fetch, with results arriving through contactDetailsResponse, or
 * only reports offline.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.ContactDetails
import com.welrolor.carer.repositry.ProfessionalContactsRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.startSession

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class ProfessionalContactsViewModel @Inject constructor(
    application: Application, private val professionalContactsRepo: ProfessionalContactsRepo
) : AndroidViewModel(application) {
    val internetStatus = MutableLiveData<Boolean>()
    /**
     * Passed to the repository with each fetch so it can hold that request's subscription.
     */
    val mCompositeDisposable = CompositeDisposable()
    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMsg: MutableLiveData<String> = MutableLiveData()
    /**
     * Reassigned in init to the repository's instance, so the fetched list reaches observers of
     * this property.
     */
    var contactDetailsResponse: MutableLiveData<List<ContactDetails>> = MutableLiveData()

    init {
        loadingVisibility = professionalContactsRepo.loadingVisibility
        errorMsg = professionalContactsRepo.errorMsg
        // Set synchronously with setValue, which needs the main thread, so the first observer sees
        // a status at once.
        internetStatus.value = checkInternet(getApplication<Application>().applicationContext)
        contactDetailsResponse = professionalContactsRepo.contactDetailsResponse
    }

    /**
     * When offline, no request is made and contactDetailsResponse keeps whatever list it held
     * before.
     */
    fun getContactProfessionDetails(careHomeId : String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            professionalContactsRepo.getContactProfessionDetails(mCompositeDisposable,careHomeId)
        } else {
            internetStatus.value = false
        }
    }
}
