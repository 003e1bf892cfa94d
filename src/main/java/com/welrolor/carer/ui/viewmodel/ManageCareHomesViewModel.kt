/*
 * Exposes care-home data to the UI by adopting the repository's LiveData objects as its own and
 * starting a fetch as soon as it is built. Each network action calls startSession, checks
 * connectivity, records the result in internetStatus and calls the repository only when connected.
 * The chosen care-home id and name are kept in Preferences. All repository subscriptions share one
 * CompositeDisposable, which is cleared with the view model.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.CareHomeResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.ManageCareHomesRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.startSession

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class ManageCareHomesViewModel @Inject constructor(application: Application, private val manageCareHomesRepo: ManageCareHomesRepo,
                                                   private val preferences: Preferences) : AndroidViewModel(application)
{
    /**
     * Passed into every repository call so that onCleared can dispose the subscriptions those
     * calls start.
     */
    private val mCompositeDisposable = CompositeDisposable()
    val internetStatus = MutableLiveData<Boolean>()

    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMessage:MutableLiveData<String> = MutableLiveData()
    var careHomesResponse:MutableLiveData<CareHomeResponse> = MutableLiveData()
    var deleteTables:MutableLiveData<Int> = MutableLiveData()



    /**
     * Runs after the field initializers above, which is why internetStatus already exists when
     * fetchCareHomes sets it. The placeholder LiveData objects are replaced before any observer
     * can read them.
     */
    init {
        this.loadingVisibility = manageCareHomesRepo.loadingVisibility
        this.errorMessage = manageCareHomesRepo.errorMsg
        this.careHomesResponse= manageCareHomesRepo.careHomesResponse
        this.deleteTables= manageCareHomesRepo.deleteTables


        fetchCareHomes()

    }

    fun saveCareHomeId(careHomeID:Int){


        preferences.careHomeID =careHomeID.toString()

    }

    /**
     * toInt throws NumberFormatException if the stored string is not a whole number.
     */
    fun getCareHomeId():Int{


        return preferences.careHomeID.toInt()
    }

    fun saveCareHomeName(careHomeName:String){

        preferences.careHomeName = careHomeName

    }

    fun fetchCareHomes() {


        val context=getApplication<Application>().applicationContext
        startSession(context!!)

        val context1=getApplication<Application>().applicationContext

        if(context1!!.checkInternet()){

            internetStatus.value=true
            manageCareHomesRepo.getCareHomes(mCompositeDisposable,preferences.careHomeGroupID,preferences.loginUserID)

        }else{
            internetStatus.value=false
        }

    }

    /**
     * Offline, nothing is deleted; only internetStatus changes, to false.
     */
    fun deleteAll(){

        val context=getApplication<Application>().applicationContext
        startSession(context!!)

        val context1=getApplication<Application>().applicationContext

        if(context1!!.checkInternet()){

            internetStatus.value=true
            manageCareHomesRepo.deleteAll(mCompositeDisposable)


        }else{
            internetStatus.value=false
        }



    }

    override fun onCleared() {
        super.onCleared()

        mCompositeDisposable.clear()
    }

}
