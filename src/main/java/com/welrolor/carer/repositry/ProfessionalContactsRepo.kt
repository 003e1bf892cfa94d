/*
 * Fetches the professional contacts of one care home from the API on an IO thread and delivers
 * them on the main thread through LiveData. A progress flag and error text are published with
 * them. Only responses whose status is true replace contactDetailsResponse; a false status hides
 * the spinner and leaves the previous list and errorMsg as they were.
 */
package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData
import com.welrolor.carer.model.ContactDetails
import com.welrolor.carer.model.ContactDetailsResponse
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.utils.ProgressVisibility
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ProfessionalContactsRepo @Inject constructor(private val apiInterface: ApiInterface) {

        val loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
        val errorMsg: MutableLiveData<String> = MutableLiveData()
        val contactDetailsResponse: MutableLiveData<List<ContactDetails>> = MutableLiveData()

        /**
         * Must run on the main thread, since the doOnSubscribe callback calls setValue on the
         * caller's thread. The request is held in the given CompositeDisposable, so disposing it
         * stops delivery.
         */
        fun getContactProfessionDetails(mCompositeDisposable: CompositeDisposable, careHomeId: String) {

            mCompositeDisposable.add(apiInterface.getContactProfessionDetails(careHomeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { loadingVisibility.setValue(ProgressVisibility.VISIBLE) }
                    .subscribe(
                            { response -> updateProfessionalContactsDetails(response) },
                            { error -> updateFailure(error) }
                    ))
        }

        private fun updateProfessionalContactsDetails(response: ContactDetailsResponse?) {
            loadingVisibility.value = ProgressVisibility.GONE
            if (response!!.status) {
                contactDetailsResponse.value = response.details
            }
        }


        private fun updateFailure(error: Throwable) {
            loadingVisibility.value = ProgressVisibility.GONE
            // localizedMessage can be null, in which case observers of errorMsg receive null.
            errorMsg.value = error.localizedMessage
        }

    }
