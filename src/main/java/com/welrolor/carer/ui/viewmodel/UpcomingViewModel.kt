/*
 * Loads upcoming observations, events and orders for the care home ID stored in preferences,
 * exposing the repository's LiveData objects as its own fields. Observations and events are
 * requested from the network when checkInternet passes and otherwise fall back to the repository's
 * database reads; orders have no offline path. Construction immediately fetches observations and
 * events, and every repository subscription goes into one CompositeDisposable that onCleared
 * clears.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.ObservationScheduleRequest
import com.welrolor.carer.model.Order
import com.welrolor.carer.model.UpcomingEventsReponse
import com.welrolor.carer.model.UpcomingEventsRequest
import com.welrolor.carer.model.UpcomingObservationsResponseData
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.UpcomingRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.startSession

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class UpcomingViewModel @Inject constructor(application: Application,
                                            private val upcomingRepo: UpcomingRepo,
                                            private val preferences: Preferences)
    : AndroidViewModel(application) {

    private val mCompositeDisposable = CompositeDisposable()

    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMessage: MutableLiveData<String> = MutableLiveData()
    val internetStatus = MutableLiveData<Boolean>()
    var upcomingObservationsResponse: MutableLiveData<List<UpcomingObservationsResponseData>> = MutableLiveData()
    var upcomingEventsResponse: MutableLiveData<List<UpcomingEventsReponse>> = MutableLiveData()
    var upcomingOrdersResponse: MutableLiveData<List<Order>> = MutableLiveData()


    /**
     * The fields point at the repository's LiveData before the fetches below start, so observers
     * that subscribe after construction receive the results of these first loads.
     */
    init {
        loadingVisibility = upcomingRepo.loadingVisibility
        errorMessage = upcomingRepo.errorMsg
        upcomingObservationsResponse = upcomingRepo.upcomingObservationsResponse
        upcomingEventsResponse = upcomingRepo.upcomingEventsResponse
        upcomingOrdersResponse = upcomingRepo.upcomingOrdersResponse

        fetchUpcomingObservation(false)
        fetchUpcomingEvents()
    }


    /**
     * isFCM decides whether startSession runs first. The init call passes false, so the
     * construction-time observation load skips it, whereas fetchUpcomingEvents always calls it.
     */
    fun fetchUpcomingObservation(isFCM:Boolean) {
        if (isFCM) {
            getApplication<Application>().applicationContext.startSession()
        }
        val upcomingObservationRequest = ObservationScheduleRequest(
                fK_CareHomeID=preferences.careHomeID,
                fK_ResidentID="0"
        )

        if (getApplication<Application>().applicationContext.checkInternet()) {
            upcomingRepo.getUpcomingObservation(mCompositeDisposable, upcomingObservationRequest)
        } else {
            // Fetch offline or cached data
            upcomingRepo.fetchUpcomingObsFromDb(mCompositeDisposable)
        }
    }

    fun fetchUpcomingEvents(){
        getApplication<Application>().applicationContext.startSession()
        val upcomingEventsRequest = UpcomingEventsRequest(
                careHomeId = preferences.careHomeID
        )
        if (getApplication<Application>().applicationContext.checkInternet()) {
            upcomingRepo.getUpcomingEvents(mCompositeDisposable, upcomingEventsRequest)
        } else {
            // Fetch offline or cached data
            upcomingRepo.fetchUpcomingEventsFromDb(mCompositeDisposable)
        }

    }

    /**
     * When offline, nothing is requested or read from the database, so upcomingOrdersResponse
     * keeps whatever value it last held. The request reuses UpcomingEventsRequest, carrying only
     * the care home ID.
     */
    fun fetchUpcomingOrders(){
        getApplication<Application>().applicationContext.startSession()
        val upcomingEventsRequest = UpcomingEventsRequest(
                careHomeId = preferences.careHomeID
        )
        if (getApplication<Application>().applicationContext.checkInternet()) {
            upcomingRepo.getUpcomingOrders(mCompositeDisposable, upcomingEventsRequest)
        }
    }


    /**
     * Disposes repository network or database subscriptions still running, so their results are no
     * longer posted.
     */
    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.clear()
    }
}
