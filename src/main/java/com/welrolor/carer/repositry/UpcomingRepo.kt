/*
 * Fetches upcoming observations, events and orders for the carer app, publishes them through
 * LiveData, and keeps observations and events in a local store so they can be read back later.
 * Each public method adds one Rx chain to the caller's CompositeDisposable. The chain does its
 * work on the io scheduler and delivers results on the main thread, so every LiveData write is a
 * direct value assignment. A successful network load of observations or events starts a second
 * chain that writes the list to DBHelper, added to the same disposable. Orders are only published,
 * never stored. All chains share loadingVisibility.
 */
package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.ObservationScheduleRequest
import com.welrolor.carer.model.Order
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.UpcomingEventsReponse
import com.welrolor.carer.model.UpcomingEventsRequest
import com.welrolor.carer.model.UpcomingObservationsResponse
import com.welrolor.carer.model.UpcomingObservationsResponseData
import com.welrolor.carer.model.UpcomingOrdersResponse
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.utils.ProgressVisibility

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

/**
 * ApiInterface and DBHelper are injected. The caller owns the CompositeDisposable, so clearing it
 * cancels any request still running, including the database saves that were chained onto it.
 */
class UpcomingRepo @Inject constructor(private val apiInterface: ApiInterface,private val dbHelper: DBHelper) {

    /**
     * Both the network path and fetchUpcomingObsFromDb write here, so whichever finishes last sets
     * the value observers see.
     */
    val upcomingObservationsResponse = MutableLiveData<List<UpcomingObservationsResponseData>>()
    val upcomingEventsResponse = MutableLiveData<List<UpcomingEventsReponse>>()
    val upcomingOrdersResponse = MutableLiveData<List<Order>>()

    /**
     * Every chain sets this VISIBLE when it subscribes and GONE when it finishes. It records only
     * the latest change, not how many chains are still running.
     */
    val loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    val errorMsg = MutableLiveData<String>()

    fun getUpcomingObservation(
        mCompositDisposible: CompositeDisposable,
        observationScheduleRequest: ObservationScheduleRequest
    ){
        // Both the result and the error lead to a GONE update, so the indicator does not stay up
        // after either outcome.
        mCompositDisposible.add(
            apiInterface.getUpcomingObservations(observationScheduleRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe({ result ->
                    upcomingObservationsResponse(mCompositDisposible, result)
                }
                    ,
                    { error ->
                        updateFailure(error)
                    })
        )
    }
    fun getUpcomingEvents(
        mCompositDisposible: CompositeDisposable,
        upcomingEventsRequest: UpcomingEventsRequest
    ){
        mCompositDisposible.add(
            apiInterface.getUpcomingEvents(upcomingEventsRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe({ result ->
                    upcomingEventsResponse(mCompositDisposible,result)
                }
                    ,
                    { error ->
                        updateFailure(error)
                    })
        )
    }

    private fun upcomingEventsResponse(
        mCompositeDisposable: CompositeDisposable,
        response: Result<List<UpcomingEventsReponse>>?
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        // A false status or null data leaves the previous LiveData value in place and skips the
        // save.
        if(response != null && response.data!= null && response.status){
            upcomingEventsResponse.value = response.data
            saveUpcomingEventsInDb(mCompositeDisposable,response.data)
        }
    }

    /**
     * The Throwable is dropped. Observers only see the progress indicator hidden, and every data
     * LiveData keeps its last value.
     */
    private fun updateFailure(error: Throwable) {
        loadingVisibility.value = ProgressVisibility.GONE
    }

    private fun upcomingObservationsResponse(mCompositeDisposable: CompositeDisposable,response: Result<UpcomingObservationsResponse>?) {
        loadingVisibility.value = ProgressVisibility.GONE
        // All three checks must pass before anything is published or saved. Otherwise only the
        // indicator is hidden.
        if (response != null && response.status && response.data != null && response.data.upcomingObservation != null){
            upcomingObservationsResponse.value = response.data.upcomingObservation
            // The same objects just published are changed here, so anyone holding the list also
            // sees isNotRequired reset to false before the save.
            for (data in response.data.upcomingObservation){
                data.isNotRequired = false
            }
            saveUpcomingObsInDb(mCompositeDisposable,response.data.upcomingObservation)

        }
    }

    private fun saveUpcomingObsInDb(
        mCompositeDisposable: CompositeDisposable,
        upcomingObs: List<UpcomingObservationsResponseData>
    ) {
        // The save subscribes right after the network result hid the indicator, so it shows again
        // until the write completes.
        mCompositeDisposable.add(
            dbHelper.saveUpcomingObsInDb(upcomingObs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe({ response ->
                    updateSaveInDbResponse(response)
                }
                    ,
                    { error ->
                        updateFailure(error)
                    })
        )
    }

    /**
     * The Int returned by the save is ignored. The method only hides the indicator.
     */
    private fun updateSaveInDbResponse(response: Int) {
        loadingVisibility.value = ProgressVisibility.GONE
    }

    fun fetchUpcomingObsFromDb(mCompositeDisposable: CompositeDisposable) {
        // The timestamp goes down to milliseconds and is always rendered in the Europe/London
        // zone, whatever zone the device is in. For example, 14:30:05.250 London time becomes a
        // string ending "T14:30:05.250".
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH)
        dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/London"))
        val calendar = Calendar.getInstance()
        val date: String = dateFormat.format(calendar.time)
         mCompositeDisposable.add(
            dbHelper.fetchUpcomingObs(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe({ response ->
                    updateUpcomingObsFromDbResponse(response)
                }
                    ,
                    { error ->
                        updateFailure(error)
                    })
        )
    }

    private fun updateUpcomingObsFromDbResponse(response: List<UpcomingObservationsResponseData>) {
        loadingVisibility.value = ProgressVisibility.GONE
        // On success this replaces whatever the network path last published.
        upcomingObservationsResponse.value = response
    }

    private fun saveUpcomingEventsInDb(
        mCompositeDisposable: CompositeDisposable,
        upcomingEvents: List<UpcomingEventsReponse>
    ) {
        // Events are keyed by resident and event name
        val keyCounts = HashMap<String, Int>()
        // Ids are assigned in list order before saving, so how the input is ordered decides which
        // repeat gets which suffix.
        for(reponse in upcomingEvents){
            // Repeats of the same resident and event name get a running suffix so each keeps its
            // own id.
            val key = reponse.residentName + "_" + reponse.eventName
            val count = keyCounts[key] ?: 0
            keyCounts[key] = count + 1
            // For resident "A" and event "Bath" appearing three times, the ids are "A_Bath",
            // "A_Bath_1" and "A_Bath_2". A key seen only once keeps no suffix.
            reponse.id = if (count == 0) key else key + "_" + count
        }
        mCompositeDisposable.add(
            dbHelper.saveUpcomingEventsInDb(upcomingEvents)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe({ response ->
                    updateSaveInDbResponse(response)
                }
                    ,
                    { error ->
                        updateFailure(error)
                    })
        )
    }

    fun fetchUpcomingEventsFromDb(mCompositeDisposable: CompositeDisposable) {
        // Only the calendar day is passed here, formatted in the device's default zone, unlike the
        // London-zone timestamp used for observations.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        val date: String = dateFormat.format(calendar.time)
        mCompositeDisposable.add(
            dbHelper.fetchUpcomingEvents(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe({ response ->
                    updateUpcomingEventsFromDbResponse(response)
                }
                    ,
                    { error ->
                        updateFailure(error)
                    })
        )
    }

    private fun updateUpcomingEventsFromDbResponse(response: List<UpcomingEventsReponse>?){
        loadingVisibility.value = ProgressVisibility.GONE
        // A null list leaves the published events unchanged but still hides the indicator.
        if (response != null) {
            upcomingEventsResponse.value = response
        }
    }

    /**
     * The request reuses the UpcomingEventsRequest type. The result is published without being
     * stored, so no database read exists for orders.
     */
    fun getUpcomingOrders(
        mCompositeDisposable: CompositeDisposable,
        upcomingOrdersRequest: UpcomingEventsRequest
    ){
        mCompositeDisposable.add(
            apiInterface.getUpcomingOrders(upcomingOrdersRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe({ response ->
                    upcomingOrdersResponse(response)
                }
                    ,
                    { error ->
                        updateFailure(error)
                    })
        )
    }

    private fun upcomingOrdersResponse(response: UpcomingOrdersResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        // A false status keeps the earlier orders list. Here the response itself is non-null by
        // type, so only status is checked.
        if(response.status){
            upcomingOrdersResponse.value = response.data
        }
    }


}
