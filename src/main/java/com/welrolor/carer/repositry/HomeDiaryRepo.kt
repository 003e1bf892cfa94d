/*
 * Wraps ApiInterface calls for the home diary and publishes their results through MutableLiveData
 * fields that a caller observes. Each public method takes the caller's CompositeDisposable and
 * adds one subscription to it. That subscription runs the request on the io scheduler, delivers on
 * the Android main thread, and passes the outcome to a private handler. Every handler first sets
 * the shared loadingVisibility to GONE, then writes its own LiveData, in most cases only when the
 * response's status flag is true; errors go to errorMsg. Callers own disposal: clearing their
 * CompositeDisposable cancels pending requests, and nothing in this class disposes them.
 */
package com.welrolor.carer.repositry

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.Activities15DayModel
import com.welrolor.carer.model.ActivitiesDiaryResponse
import com.welrolor.carer.model.ContactDetailsResponse
import com.welrolor.carer.model.DeleteAppointmentModel
import com.welrolor.carer.model.DiaryDeleteResponse
import com.welrolor.carer.model.DiaryLookupResponse
import com.welrolor.carer.model.Event
import com.welrolor.carer.model.ExternalAppointmentResponse
import com.welrolor.carer.model.HomeDiaryActivityRequest
import com.welrolor.carer.model.HomeDiaryActivityResponse
import com.welrolor.carer.model.HomeDiaryAppointmentRequest
import com.welrolor.carer.model.HomeDiaryAppointmentResponse
import com.welrolor.carer.model.HomeDiaryCalendarRequest
import com.welrolor.carer.model.HomeDiaryResponse
import com.welrolor.carer.model.HomeDiarySummaryRequest
import com.welrolor.carer.model.HomeDiarySummaryResponse
import com.welrolor.carer.model.HomeDiaryVisitorRequest
import com.welrolor.carer.model.HomeDiaryVisitorResponse
import com.welrolor.carer.model.ObservationProfilePicUploadResponse
import com.welrolor.carer.model.ProfessionalDataModel
import com.welrolor.carer.model.ReqDiaryExsitingModel
import com.welrolor.carer.model.ResidentsListModel
import com.welrolor.carer.model.ResidentsModel
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.SaveObservationRecordingRequest
import com.welrolor.carer.model.SaveObservationResponse
import com.welrolor.carer.model.StaffDetailsResponse
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.model.SummaryEvents
import com.welrolor.carer.model.VisitorResponse
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.utils.ProgressVisibility

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import okhttp3.MultipartBody

// Responsible for providing Home Diary data.
class HomeDiaryRepo @Inject constructor(private val apiInterface: ApiInterface) {
    /**
     * Shared by every request: each subscription sets VISIBLE and each handler sets GONE, so when
     * two requests overlap, the first to finish hides the indicator while the other is still
     * pending.
     */
    val loadingVisibility = MutableLiveData<ProgressVisibility>()
    /**
     * This is fed by updateFailure, updateObservationFailure and a failed image upload. Handlers for other non-success
     * responses leave it untouched.
     */
    val errorMsg = MutableLiveData<String>()

    /**
     * Each field below holds the latest result of one request. A LiveData keeps its last value, so
     * an observer added later still receives it, and none of these fields is cleared between
     * calls.
     */
    val homeDiaryCalendarSummaryResponse = MutableLiveData<ArrayList<Event>>()
    val homeDiarySummaryResponse = MutableLiveData<SummaryEvents>()
    val staffDetailsData = MutableLiveData<StaffListDetails>()
    val staffDetailsVisitorData = MutableLiveData<StaffListDetails>()
    val contactDetailsData = MutableLiveData<ContactDetailsResponse>()
    val residentsResponse = MutableLiveData<List<ResidentsModel>>()
    /**
     * Declared var, unlike its neighbours, so assigning a new MutableLiveData leaves observers
     * registered on the old instance receiving nothing further.
     */
    var saveObservationResponse1 = MutableLiveData<SaveObservationResponse>()
    /**
     * Set by uploadActivityImages, and only when the upload response's success flag is true.
     */
    val ActivityUploadSuccess = MutableLiveData<ObservationProfilePicUploadResponse>()

    /**
     * These hold whole responses from the post and lookup calls, each set only when that
     * response's status is true.
     */
    val homeDiaryRes = MutableLiveData<HomeDiaryVisitorResponse>()
    val homeDiaryAppointmentRes = MutableLiveData<HomeDiaryAppointmentResponse>()
    val homeDiaryActivityRes = MutableLiveData<HomeDiaryActivityResponse>()
    val homeDiaryLookupsRes = MutableLiveData<DiaryLookupResponse>()
    val professionalDataModel = MutableLiveData<ProfessionalDataModel>()
    val externalAppointmentResponse = MutableLiveData<ExternalAppointmentResponse>()
    val visitorResponse = MutableLiveData<VisitorResponse>()
    val activitiesDiaryResponse = MutableLiveData<ActivitiesDiaryResponse>()
    /**
     * Fed by getActivities, while activitiesDiaryResponse above is fed by getActivitiesId; both
     * hold the same response type, so an observer must pick the field that matches the call it
     * made.
     */
    val activitiesDiary1Response = MutableLiveData<ActivitiesDiaryResponse>()
    val activities15DayResponse = MutableLiveData<Activities15DayModel>()
    /**
     * Shared by deleteAppointmentId, deleteActivityId and deleteVisitorId, which all end in
     * updateDeleteAppointmentId, so the value alone does not tell which kind of entry was removed.
     */
    val diaryDeleteResponse = MutableLiveData<DiaryDeleteResponse>()

    /**
     * Fetches calendar events for homeDiaryRequest; on success the event list (response.data, not
     * the whole response) lands in homeDiaryCalendarSummaryResponse.
     */
    fun getDiaryCalendarSummaryData(
        mCompositeDisposable: CompositeDisposable,
        homeDiaryRequest: HomeDiaryCalendarRequest
    ) {
        // The subscription is owned by the caller's CompositeDisposable; if it is disposed before
        // the response arrives, neither callback runs and loadingVisibility stays VISIBLE.
        mCompositeDisposable.add(
            apiInterface.getDiaryCalendarSummaryData(homeDiaryRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // doOnSubscribe sits below subscribeOn, so it runs on the thread that calls
                    // this method; LiveData.setValue throws off the main thread, so every public
                    // method here must be called from the main thread.
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe(
                    { response -> updateHomeDiaryCalendarEvents(response) },
                    { e -> updateFailure(e) }
                )
        )
    }

    /**
     * Same pipeline as the calendar fetch, but publishes the SummaryEvents inside response.data to
     * homeDiarySummaryResponse.
     */
    fun getDiarySummaryData(
        mCompositeDisposable: CompositeDisposable,
        homeDiarySummaryRequest: HomeDiarySummaryRequest
    ) {
        mCompositeDisposable.add(
            apiInterface.getDiarySummaryData(homeDiarySummaryRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe(
                    { response -> updateHomeDiarySummaryEvents(response) },
                    { e -> updateFailure(e) }
                )
        )
    }

    /**
     * Calls the API's getAllUserStaffDetails and publishes to staffDetailsData, whereas
     * getAllStaffVisitorDetails below calls the API's getAllStaffDetails; the two results never
     * share a field.
     */
    fun getAllStaffDetails(
        mCompositeDisposable: CompositeDisposable,
        careId: Int
    ) {
        mCompositeDisposable.add(
            apiInterface.getAllUserStaffDetails(careId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe(
                    { response -> updateStaffDetails(response) },
                    { e -> updateFailure(e) }
                )
        )
    }

    /**
     * The result goes to staffDetailsVisitorData through updateStaffVisitorDetails, which mirrors
     * updateStaffDetails except for the target field.
     */
    fun getAllStaffVisitorDetails(
        mCompositeDisposable: CompositeDisposable,
        careId: Int
    ) {
        mCompositeDisposable.add(
            apiInterface.getAllStaffDetails(careId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe(
                    { response -> updateStaffVisitorDetails(response) },
                    { e -> updateFailure(e) }
                )
        )
    }

    /**
     * The API takes the id as a string, so careId is converted with toString, for example 42
     * becomes "42"; the whole ContactDetailsResponse is published, not just its data.
     */
    fun getAllContactDetails(
        mCompositeDisposable: CompositeDisposable,
        careId: Int
    ) {
        mCompositeDisposable.add(
            apiInterface.getContactProfessionDetails(careId.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe(
                    { response -> updateContactDetails(response) },
                    { e -> updateFailure(e) }
                )
        )
    }

    /**
     * Looks up professional support data for residentId and publishes the whole model when its
     * status is true.
     */
    fun getProfessionalData(
        mCompositeDisposable: CompositeDisposable,
        residentId: String
    ) {
        mCompositeDisposable.add(
            apiInterface.getProfessionalSupportDataById(residentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        loadingVisibility.value = ProgressVisibility.VISIBLE
                    }
                    .subscribe(
                            { model -> updateProfessionalData(model) },
                            { e -> updateFailure(e) }
                    )
        )
    }

    /**
     * Fetches by externalId; the result goes to externalAppointmentResponse through
     * updateExternalAppointmentId.
     */
    fun getExternalAppointmentId(
        mCompositeDisposable: CompositeDisposable,
        externalId : String
    ) {
        mCompositeDisposable.add(
            apiInterface.getExternalAppointmentId(externalId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        loadingVisibility.value = ProgressVisibility.VISIBLE
                    }
                    .subscribe(
                            { response -> updateExternalAppointmentId(response) },
                            { e -> updateFailure(e) }
                    )
        )
    }

    /**
     * Calls the API's getgetActivitesId with activityId; the result goes to
     * activitiesDiaryResponse only when its status is true.
     */
    fun getActivitiesId(
        mCompositeDisposable: CompositeDisposable,
        activityId : String) {
        mCompositeDisposable.add(
                apiInterface.getgetActivitesId(activityId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            loadingVisibility.value = ProgressVisibility.VISIBLE
                        }
                        .subscribe(
                                { response -> updateActivityId(response) },
                                { e -> updateFailure(e) }
                        )
        )
    }

    /**
     * Sends model to getDiaryActivity; unlike getActivitiesId, its handler publishes to
     * activitiesDiary1Response without checking status.
     */
    fun getActivities(
            mCompositeDisposable: CompositeDisposable, model : ReqDiaryExsitingModel) {
        mCompositeDisposable.add(
                apiInterface.getDiaryActivity(model)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            loadingVisibility.value = ProgressVisibility.VISIBLE
                        }
                        .subscribe(
                                { response -> updateActivity(response) },
                                { e -> updateFailure(e) }
                        )
        )
    }

    /**
     * Sets the value even when the response's status is false, so observers of
     * activitiesDiary1Response must check status themselves.
     */
    private fun updateActivity(response : ActivitiesDiaryResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        activitiesDiary1Response.value = response
    }

    /**
     * Fetches activities for careHomeId into activities15DayResponse; a false status leaves the
     * previous value in place.
     */
    fun get15DayActivities(
        mCompositDisposible: CompositeDisposable,
        careHomeId : String) {
        mCompositDisposible.add(
            apiInterface.get15DayActivities(careHomeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe{
                        loadingVisibility.value = ProgressVisibility.VISIBLE
                    }
                    .subscribe(
                        {model -> update15DayActivitiesResponse(model)},
                        { e -> updateFailure(e)}
                    )
        )
    }

    /**
     * Fetches one visitor entry by visitorID into visitorResponse.
     */
    fun getVisitorAppointmentId(
        mCompositeDisposable: CompositeDisposable,
        visitorID : String) {
        mCompositeDisposable.add(
            apiInterface.getVisitorId(visitorID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe(
                    { response -> updateVisitorAppointmentId(response) },
                    { e -> updateFailure(e) }
                )
        )
    }

    /**
     * The three delete methods differ only in the endpoint; each sends a DeleteAppointmentModel
     * and reports through diaryDeleteResponse.
     */
    fun deleteAppointmentId(
        mCompositeDisposable: CompositeDisposable,
        appointmentModel : DeleteAppointmentModel
    )
    {
        mCompositeDisposable.add(
                apiInterface.deleteAppointmentId(appointmentModel)
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .doOnSubscribe{
                           loadingVisibility.value = ProgressVisibility.VISIBLE
                       }
                       .subscribe(
                               {response -> updateDeleteAppointmentId(response)},
                               {e-> updateFailure(e)}
                       )
        )
    }

    fun deleteActivityId(
        mCompositeDisposable : CompositeDisposable,
        appointmentID : DeleteAppointmentModel
    ) {
        mCompositeDisposable.add(
            apiInterface.deleteActivityId(appointmentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe(
                    { response -> updateDeleteAppointmentId(response) },
                    { e -> updateFailure(e) }
                )
        )
    }

    fun deleteVisitorId(
        mCompositeDisposable : CompositeDisposable,
        appointmentID : DeleteAppointmentModel
    ) {
        mCompositeDisposable.add(
            apiInterface.deleteVisitorId(appointmentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe(
                    { response -> updateDeleteAppointmentId(response) },
                    { e -> updateFailure(e) }
                )
        )
    }

    /**
     * A delete whose status is false hides the spinner but publishes nothing and sets no errorMsg,
     * so the caller gets no signal at all for it.
     */
    private fun updateDeleteAppointmentId(
        response: DiaryDeleteResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        // The == true form used here and in the next several handlers publishes only on an
        // explicit true status; any other status is dropped.
        if (response.status == true) {
            diaryDeleteResponse.value = response
        }
    }

    private fun update15DayActivitiesResponse(
        response : Activities15DayModel) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status == true) {
            activities15DayResponse.value = response
        }
    }

    private fun updateActivityId (
        response: ActivitiesDiaryResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status == true) {
            activitiesDiaryResponse.value = response
        }
    }

    private fun updateVisitorAppointmentId(
        response: VisitorResponse
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status == true) {
            visitorResponse.value = response
        }
    }

    private fun updateExternalAppointmentId(
            response: ExternalAppointmentResponse
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status == true) {
            externalAppointmentResponse.value = response
        }
    }

    private fun updateProfessionalData(
            response: ProfessionalDataModel
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Without braces only the assignment is conditional; the spinner was already hidden on the
        // line above either way.
        if (response.status==true)
            professionalDataModel.value = response
    }

    /**
     * Publishes only response.data, so observers of staffDetailsData receive the StaffListDetails
     * rather than the wrapper.
     */
    private fun updateStaffDetails(
        response: StaffDetailsResponse
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            staffDetailsData.value = response.data
        }
    }

    private fun updateStaffVisitorDetails(
            response: StaffDetailsResponse
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            staffDetailsVisitorData.value = response.data
        }
    }

    private fun updateContactDetails(
        response: ContactDetailsResponse
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            contactDetailsData.value = response
        }
    }

    /**
     * Takes careHomeId before the CompositeDisposable, the reverse of the other methods, so
     * positional calls must follow this order.
     */
    fun getResidentsList(
        careHomeId : String,
        mCompositDisposible: CompositeDisposable
    ) {
        mCompositDisposible.add(
            apiInterface.getResidentsList(careHomeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe(
                        {result -> updateResidentResponse(result)},
                        { e ->  updateFailure(e)}
                )
        )
    }

    private fun updateResidentResponse(
        response: Result<ResidentsListModel>
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        // status is checked on the Result wrapper before reaching into its data.
        if (response.status) {
            // Unwraps twice, Result.data and then residentList, so residentsResponse holds just
            // the list of ResidentsModel.
            residentsResponse.value = response.data.residentList
        }
    }

    /**
     * Takes no request data; the lookups go to homeDiaryLookupsRes when their status is true.
     */
    fun getHomeDiaryLookups(
            mCompositeDisposable: CompositeDisposable
    ) {
        mCompositeDisposable.add(
                apiInterface.getDiaryLookups()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            loadingVisibility.value = ProgressVisibility.VISIBLE
                        }
                        .subscribe(
                                { response -> updateHomeDiaryLookups(response) },
                                { e -> updateFailure(e) }
                        )
        )
    }

    private fun updateHomeDiaryLookups(
            response: DiaryLookupResponse
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status == true) {
            homeDiaryLookupsRes.value = response
        }
    }

    /**
     * The three post methods send a visitor, appointment or activity request and publish the
     * server's reply to homeDiaryRes, homeDiaryAppointmentRes or homeDiaryActivityRes
     * respectively.
     */
    fun postHomeDiaryData(
            mCompositeDisposable: CompositeDisposable,
            homeDiaryVisitorRequest: HomeDiaryVisitorRequest
    ) {
        mCompositeDisposable.add(
                apiInterface.postHomeDiary(homeDiaryVisitorRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe{
                            loadingVisibility.value = ProgressVisibility.VISIBLE
                        }
                        .subscribe(
                                { response -> updateHomeDiaryResponse(response) },
                                { e -> updateFailure(e) }
                        )
        )
    }

    fun postHomeDiaryAppointmentData(
            mCompositeDisposable: CompositeDisposable,
            homeDiaryAppointmentRequest: HomeDiaryAppointmentRequest
    ) {
        mCompositeDisposable.add(
                apiInterface.postHomeDiaryAppointment(homeDiaryAppointmentRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe{
                            loadingVisibility.value = ProgressVisibility.VISIBLE
                        }
                        .subscribe(
                                { response -> updateHomeDiaryAppointResponse(response) },
                                { e -> updateFailure(e) }
                        )
        )
    }

    fun postHomeDiaryActivityData(
            mCompositeDisposable: CompositeDisposable,
            homeDiaryActivityRequest: HomeDiaryActivityRequest
    ) {
        mCompositeDisposable.add(
                apiInterface.postHomeDiaryActivity(homeDiaryActivityRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe{
                            loadingVisibility.value = ProgressVisibility.VISIBLE
                        }
                        .subscribe(
                                { response -> updateHomeDiaryActivityResponse(response) },
                                { e -> updateFailure(e) }
                        )
        )
    }

    private fun updateHomeDiaryActivityResponse(
            response: HomeDiaryActivityResponse
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status == true) {
            homeDiaryActivityRes.value = response
        }
    }

    private fun updateHomeDiaryResponse(
            response: HomeDiaryVisitorResponse
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status == true) {
            homeDiaryRes.value = response
        }
    }

    private fun updateHomeDiaryAppointResponse(
            response: HomeDiaryAppointmentResponse
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status == true) {
            homeDiaryAppointmentRes.value = response
        }
    }

    /**
     * A false status leaves homeDiaryCalendarSummaryResponse at its previous list rather than
     * clearing it.
     */
    private fun updateHomeDiaryCalendarEvents(
        response: HomeDiaryResponse
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            homeDiaryCalendarSummaryResponse.value = response.data
        }
    }

    private fun updateHomeDiarySummaryEvents(
        response: HomeDiarySummaryResponse
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            homeDiarySummaryResponse.value = response.data
        }
    }

    /**
     * Error path for every request except saveObservationRecording1. localizedMessage is nullable,
     * so errorMsg can be set to null, and observers are still notified of that null.
     */
    private fun updateFailure(error: Throwable) {
        loadingVisibility.value = ProgressVisibility.GONE
        errorMsg.value = error.localizedMessage
    }

    /**
     * Saves an observation recording; success goes to saveObservationResponse1, and failures go
     * through updateObservationFailure, which also logs.
     */
    fun saveObservationRecording1(
        mCompositeDisposable: CompositeDisposable,
        observationRequest: SaveObservationRecordingRequest
    ) {
        mCompositeDisposable.add(
                apiInterface.saveObservationRecordingIdReturns(observationRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe{
                            loadingVisibility.value = ProgressVisibility.VISIBLE
                        }
                        .subscribe(
                                { response -> updateSaveObservationResponse1(response) },
                                { e -> updateObservationFailure(e) }
                        )
        )
    }

    /**
     * A false status publishes nothing and sets no errorMsg, so only a thrown error reaches the
     * caller as a message.
     */
    private fun updateSaveObservationResponse1(
        response: SaveObservationResponse
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            saveObservationResponse1.value = response
        }
    }

    /**
     * Failures from saving an observation take this path instead of updateFailure. The spinner is
     * hidden, errorMsg is set, and the message and stack trace also go to the debug log under the
     * "ObsError" tag.
     */
    private fun updateObservationFailure(error: Throwable) {
        loadingVisibility.value = ProgressVisibility.GONE
        errorMsg.value = error.localizedMessage
        // Log.d needs a non-null message, so a null message is skipped rather than logged.
        error.message?.let { Log.d("ObsError", it) }
        // contentToString renders the StackTraceElement array as one bracketed, comma-separated
        // line.
        Log.d("ObsError", error.stackTrace.contentToString())
    }

    /**
     * Uploads all the given multipart parts in a single request; the handler reports either the
     * success response or the server's message.
     */
    fun uploadActivityImages(
        mCompositeDisposable: CompositeDisposable,
        parts: List<MultipartBody.Part>) {
        mCompositeDisposable.add(
            apiInterface.uploadActivityImages(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe(
                    {response-> updateActivityRepsonse(response)},
                    {t-> updateFailure(t)}
                )
        )
    }

    /**
     * Unlike the other handlers, this one checks success instead of status and turns a rejected
     * response into an errorMsg value.
     */
    private fun updateActivityRepsonse(
        response: ObservationProfilePicUploadResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.success == true) {
            ActivityUploadSuccess.value = response
        } else {
            // Any success other than an explicit true lands here, so errorMsg carries the server's
            // own message instead of a thrown error's text.
            errorMsg.value = response.message
        }
    }
}
