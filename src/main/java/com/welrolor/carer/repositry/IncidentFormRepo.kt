/*
 * Loads incident lookups, incident logs and shift observation media, and saves incident forms
 * through ApiInterface, publishing each result to its own LiveData. Every public method follows
 * the same pattern: the call runs on the io scheduler, delivery happens on the main thread, and
 * loadingVisibility turns VISIBLE on subscribe. A matching private handler then sets it to GONE
 * and posts the result. All four requests send errors to the one shared updateFailure. The caller
 * passes in the CompositeDisposable, so it controls when the requests are cancelled.
 */
package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.IncidentLogResponse
import com.welrolor.carer.model.IncidentLookupsResponse
import com.welrolor.carer.model.IncidentRequest
import com.welrolor.carer.model.IncidentResponse
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.ShiftObservationMediaResponse
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.utils.ProgressVisibility

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class IncidentFormRepo @Inject constructor(private val apiInterface: ApiInterface) {

    val successMessage = MutableLiveData<String>()
    /**
     * All four requests share this field, so when two run at once, the first one to finish hides
     * the indicator while the other is still pending.
     */
    val loadingVisibility = MutableLiveData<ProgressVisibility>()
    val errorMsg = MutableLiveData<String>()
    val incidentsLookUpsResponse = MutableLiveData<IncidentLookupsResponse>()
    val incidentsLogResponse = MutableLiveData<IncidentLogResponse>()
    /**
     * Holds the whole Result wrapper rather than just its data, so observers read the list from
     * its data themselves.
     */
    val shiftObservationMediaResponse = MutableLiveData<Result<List<ShiftObservationMediaResponse>>>()

    fun getIncidentFormLookups(incidentID: String, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.getIncidentLookup(incidentID).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loadingVisibility.value = ProgressVisibility.VISIBLE
            }
            .subscribe(
                { response -> updateLookUpsResponse(response) },
                { error -> updateFailure(error) }))
    }
    /**
     * The residentId and recordingID values are passed to getMediaDetails in the same order they
     * are received.
     */
    fun getShiftObservationImagesById(residentId: String, recordingID: String, mCompositDisposible:CompositeDisposable) {
        mCompositDisposible.add(apiInterface.getMediaDetails(residentId, recordingID).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {  loadingVisibility.value =  ProgressVisibility.VISIBLE }
            .subscribe( { result -> updateShiftObservationImages(result)},
                { error -> updateFailure(error) }))
    }
    private fun updateShiftObservationImages(response: Result<List<ShiftObservationMediaResponse>>?) {
        loadingVisibility.value = ProgressVisibility.GONE
        // A false status posts nothing to shiftObservationMediaResponse or errorMsg, so apart from
        // the indicator hiding, observers see no change.
        if(response!!.status) {
            shiftObservationMediaResponse.value  = response
        }
    }

    /**
     * Unlike the media and save handlers, this one checks no status and publishes every lookup
     * response as it arrives.
     */
    private fun updateLookUpsResponse(response: IncidentLookupsResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        incidentsLookUpsResponse.value = response
    }

    fun getIncidentLogResponse(incidentID: String, loginId: String, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.getIncidentLogByID(incidentID,loginId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loadingVisibility.value = ProgressVisibility.VISIBLE
            }
            .subscribe(
                { response -> updateIncidentLogResponse(response) },
                { error -> updateFailure(error) }))
    }

    private fun updateIncidentLogResponse(response: IncidentLogResponse?) {
        loadingVisibility.value = ProgressVisibility.GONE
        // The response is posted as is, including null, so observers of incidentsLogResponse must
        // handle a null value.
        incidentsLogResponse.value = response
    }

    /**
     * Only a reply with a true status produces an observable result, through successMessage; a
     * rejected save just hides the indicator.
     */
    fun SaveIncidentForm(incidentRequest: IncidentRequest, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.SaveIncidentForm(incidentRequest).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe( { response -> updateIncidentSave(response)},
                { error -> updateFailure(error) }))
    }
    /**
     * Sets loadingVisibility to GONE once the save response arrives.
     */
    private fun updateIncidentSave(response: IncidentResponse?) {
        loadingVisibility.value = ProgressVisibility.GONE
        // A null response or a false status publishes nothing beyond the loading change, so
        // neither successMessage nor errorMsg fires.
        if(response !=null) {
            if (response.status!!) {
                successMessage.value = response.message
            }
        }
    }
    /**
     * Publishes the error message and hides the progress indicator.
     */
    private fun updateFailure(error: Throwable) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Falling back to toString means errorMsg always gets text, even for exceptions that have
        // no message, for example the class name of a bare exception.
        errorMsg.value = error.message ?: error.toString()
    }
}
