/*
 * Backs the rota screen. On construction its loading, error and response LiveData are swapped for
 * the repository's own objects, and the current connection state is recorded. fetchMyRotaData then
 * lets the repository load rota data into those shared objects, which the screen observes.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.MyRotaRequest
import com.welrolor.carer.model.MyRotaResponse
import com.welrolor.carer.repositry.MyRotaRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.startSession

import io.reactivex.disposables.CompositeDisposable

import java.util.Calendar

import javax.inject.Inject

class MyRotaViewModel @Inject constructor(application: Application, private val myRotaRepo: MyRotaRepo) : AndroidViewModel(application) {

    val internetStatus: MutableLiveData<Boolean> = MutableLiveData()

    val mCompositeDisposable = CompositeDisposable()

    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMsg: MutableLiveData<String> = MutableLiveData()
    var myRotaResponse: MutableLiveData<MyRotaResponse> = MutableLiveData()

    /**
     * This runs after the field initialisers above, so the fresh MutableLiveData objects are
     * replaced by the repository's instances. Observers of this ViewModel then receive whatever
     * the repository posts. Anything observing before this point would be holding the discarded
     * objects.
     */
    init {
        loadingVisibility = myRotaRepo.loadingVisibility
        errorMsg = myRotaRepo.errorMsg
        myRotaResponse = myRotaRepo.myRotaResponse
        internetStatus.value = getApplication<Application>().applicationContext.checkInternet()
    }

    /**
     * The session is started before the connection check on both paths. Only when online does the
     * repository get the request, and its result arrives later through myRotaResponse, errorMsg
     * and loadingVisibility. Offline, the only effect is internetStatus becoming false.
     */
    fun fetchMyRotaData(myRotaRequest: MyRotaRequest) {
        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true
            myRotaRepo.getMyRotaData(mCompositeDisposable, myRotaRequest)
        } else {
            internetStatus.value = false
        }
    }

    var calendar: Calendar? = null
    /**
     * Holds seven String slots, each null until assigned.
     */
    val dates = arrayOfNulls<String>(7)
}
