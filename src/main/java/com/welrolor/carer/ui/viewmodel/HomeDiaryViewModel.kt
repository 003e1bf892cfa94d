/*
 * Exposes the home diary screens' data and actions to the UI by passing each request on to
 * HomeDiaryRepo, which runs the call on the shared CompositeDisposable. The repository posts
 * results into LiveData holders, and this class takes those holders over in init, so results reach
 * the UI through the LiveData fields rather than through return values. Most calls first run
 * startSession, then record the connectivity outcome in internetStatus so the UI can react to
 * being offline. Activity image uploads are assembled here into a multipart form that pairs each
 * file with a metadata part describing the resident it belongs to.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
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
import com.welrolor.carer.model.HomeDiarySummaryRequest
import com.welrolor.carer.model.HomeDiaryVisitorRequest
import com.welrolor.carer.model.HomeDiaryVisitorResponse
import com.welrolor.carer.model.ImageActivityDetails
import com.welrolor.carer.model.ObservationProfilePicUploadResponse
import com.welrolor.carer.model.ProfessionalDataModel
import com.welrolor.carer.model.ReqDiaryExsitingModel
import com.welrolor.carer.model.ResidentsModel
import com.welrolor.carer.model.SaveObservationRecordingRequest
import com.welrolor.carer.model.SaveObservationResponse
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.model.SummaryEvents
import com.welrolor.carer.model.VisitorResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.HomeDiaryRepo
import com.welrolor.carer.ui.adapter.ObservationActivityImagesAdapter
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.startSession

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.util.Calendar

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Receives the repository and preferences by injection: the repository supplies both the network
 * calls and the LiveData holders, and the preferences supply the care home and logged-in user ids
 * used for uploads and observation saves.
 */
class HomeDiaryViewModel @Inject constructor(
    application: Application,
    private val homeDiaryRepo: HomeDiaryRepo,
    private val preferences: Preferences,
) : AndroidViewModel(application) {
    /**
     * Owned by this class, unlike the other LiveData fields. It is set at construction from
     * checkInternet, then set to true or false by each method that reports connectivity; a few
     * methods below leave it untouched.
     */
    val internetStatus: MutableLiveData<Boolean>
    /**
     * Handed to every repository call so the subscriptions those calls create are collected in one
     * container.
     */
    val mCompositeDisposable = CompositeDisposable()


    /**
     * Reassigned in init to the repository's instances, so observing these shows the repository's
     * loading and error state for any of the calls below.
     */
    var loadingVisibility: MutableLiveData<ProgressVisibility>
    var errorMsg: MutableLiveData<String>


    /**
     * Like every LiveData field that follows, this starts as a placeholder and is replaced in init
     * by the repository's instance, which is where the matching call's result is posted.
     */
    var homeDiaryCalendarSummaryResponse: MutableLiveData<ArrayList<Event>>
    var homeDiarySummaryResponse: MutableLiveData<SummaryEvents>

    var staffDetailsData: MutableLiveData<StaffListDetails>
    var staffDetailsVisitorData: MutableLiveData<StaffListDetails>
    var contactDetailsData: MutableLiveData<ContactDetailsResponse>


    var residentsResponse: MutableLiveData<List<ResidentsModel>>
    var saveObservationResponse1: MutableLiveData<SaveObservationResponse>
    var ActivityUploadSuccess: MutableLiveData<ObservationProfilePicUploadResponse>

    var homeDiaryRes: MutableLiveData<HomeDiaryVisitorResponse>
    var homeDiaryAppointmentRes: MutableLiveData<HomeDiaryAppointmentResponse>
    var homeDiaryActivityRes: MutableLiveData<HomeDiaryActivityResponse>
    var homeDiaryLookupsRes: MutableLiveData<DiaryLookupResponse>
    var professionalDataModel: MutableLiveData<ProfessionalDataModel>
    var externalAppointmentResponse: MutableLiveData<ExternalAppointmentResponse>
    var visitorResponse: MutableLiveData<VisitorResponse>
    var activitiesDiaryResponse: MutableLiveData<ActivitiesDiaryResponse>
    var activitiesDiary1Response: MutableLiveData<ActivitiesDiaryResponse>
    var diaryDeleteResponse: MutableLiveData<DiaryDeleteResponse>


    var calendar: Calendar? = null
    /**
     * Must be assigned before get15DayActivities runs, because reading a lateinit property that
     * was never set throws UninitializedPropertyAccessException.
     */
    lateinit var careHomeID: String
    var obsActivityImageAdapter: List<ObservationActivityImagesAdapter> = ArrayList()
    var imagesList: MutableList<String> = ArrayList()
    var usersAssignedIds: String = ""
    /**
     * The inline MutableLiveData is discarded in init, where the field is pointed at the
     * repository's instance.
     */
    var activities15DayResponse: MutableLiveData<Activities15DayModel> = MutableLiveData()
    var selectedId: String = ""

    /**
     * Each field first gets a fresh MutableLiveData and is then pointed at the repository's
     * object; after construction only the repository's instances and internetStatus remain.
     */
    init {
        internetStatus = MutableLiveData()
        loadingVisibility = MutableLiveData()
        errorMsg = MutableLiveData()
        homeDiaryCalendarSummaryResponse = MutableLiveData()
        homeDiarySummaryResponse = MutableLiveData()
        staffDetailsData = MutableLiveData()
        staffDetailsVisitorData = MutableLiveData()
        contactDetailsData = MutableLiveData()
        residentsResponse = MutableLiveData()
        homeDiaryRes = MutableLiveData()
        homeDiaryAppointmentRes = MutableLiveData()
        homeDiaryActivityRes = MutableLiveData()
        homeDiaryLookupsRes = MutableLiveData()
        professionalDataModel = MutableLiveData()
        externalAppointmentResponse = MutableLiveData()
        visitorResponse = MutableLiveData()
        activitiesDiaryResponse = MutableLiveData()
        activitiesDiary1Response = MutableLiveData()
        diaryDeleteResponse = MutableLiveData()
        saveObservationResponse1 = MutableLiveData()
        ActivityUploadSuccess = MutableLiveData()

        // Assigning references shares the repository's objects, and that sharing is what lets
        // values the repository posts reach observers of this ViewModel.
        loadingVisibility = homeDiaryRepo.loadingVisibility
        errorMsg = homeDiaryRepo.errorMsg
        homeDiaryCalendarSummaryResponse = homeDiaryRepo.homeDiaryCalendarSummaryResponse
        homeDiarySummaryResponse = homeDiaryRepo.homeDiarySummaryResponse
        staffDetailsData = homeDiaryRepo.staffDetailsData
        staffDetailsVisitorData = homeDiaryRepo.staffDetailsVisitorData
        contactDetailsData = homeDiaryRepo.contactDetailsData
        residentsResponse = homeDiaryRepo.residentsResponse
        homeDiaryRes = homeDiaryRepo.homeDiaryRes
        homeDiaryAppointmentRes = homeDiaryRepo.homeDiaryAppointmentRes
        homeDiaryLookupsRes = homeDiaryRepo.homeDiaryLookupsRes
        professionalDataModel = homeDiaryRepo.professionalDataModel
        homeDiaryActivityRes = homeDiaryRepo.homeDiaryActivityRes
        externalAppointmentResponse = homeDiaryRepo.externalAppointmentResponse
        visitorResponse = homeDiaryRepo.visitorResponse
        activitiesDiaryResponse = homeDiaryRepo.activitiesDiaryResponse
        activitiesDiary1Response = homeDiaryRepo.activitiesDiary1Response
        diaryDeleteResponse = homeDiaryRepo.diaryDeleteResponse
        saveObservationResponse1=homeDiaryRepo.saveObservationResponse1
        ActivityUploadSuccess=homeDiaryRepo.ActivityUploadSuccess
        activities15DayResponse=homeDiaryRepo.activities15DayResponse
        // Uses LiveData.value, which must run on the main thread, so the ViewModel and every
        // method below that sets internetStatus must be used from the main thread.
        internetStatus.value = checkInternet(getApplication<Application>().applicationContext)
    }

    /**
     * Most methods below follow the same steps: refresh the session, then either mark the device
     * online and hand the request and shared disposable to the repository, or mark it offline and
     * send nothing.
     */
    fun getDiaryCalendarSummaryData(homeDiaryRequest: HomeDiaryCalendarRequest) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.getDiaryCalendarSummaryData(mCompositeDisposable, homeDiaryRequest)
        } else {
            internetStatus.value = false
        }
    }

    fun getProfessionalData(residentId: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.getProfessionalData(mCompositeDisposable, residentId)
        } else {
            internetStatus.value = false
        }
    }

    fun getExternalAppointmentId(externalId: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.getExternalAppointmentId(mCompositeDisposable, externalId)
        } else {
            internetStatus.value = false
        }
    }

    fun getVisitorAppointmentId(visitorId: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.getVisitorAppointmentId(mCompositeDisposable, visitorId)
        } else {
            internetStatus.value = false
        }
    }

    fun getActivityId(activity: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.getActivitiesId(mCompositeDisposable, activity)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * Unlike most methods here, this one never sets internetStatus, so offline the request is
     * dropped and the UI gets no signal from it.
     */
    fun fetchExsistingActivity(model: ReqDiaryExsitingModel) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            homeDiaryRepo.getActivities(mCompositeDisposable, model)
        }
    }

    /**
     * Reads careHomeID, so it throws if that field was never assigned. Offline it does nothing and
     * leaves internetStatus unchanged.
     */
    fun get15DayActivities() {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            homeDiaryRepo.get15DayActivities(mCompositeDisposable, careHomeID)
        }
    }

    /**
     * The three delete methods take the same DeleteAppointmentModel type and differ only in which
     * repository delete they call.
     */
    fun deleteAppointmentId(appointmentModel: DeleteAppointmentModel) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.deleteAppointmentId(mCompositeDisposable, appointmentModel)
        } else {
            internetStatus.value = false
        }
    }

    fun deleteActivityId(appointmentModel: DeleteAppointmentModel) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.deleteActivityId(mCompositeDisposable, appointmentModel)
        } else {
            internetStatus.value = false
        }
    }

    fun deleteVisitorId(appointmentId: DeleteAppointmentModel) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.deleteVisitorId(mCompositeDisposable, appointmentId)
        } else {
            internetStatus.value = false
        }
    }

    fun getAllStaffDetails(careId: Int) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.getAllStaffDetails(mCompositeDisposable, careId)
        } else {
            internetStatus.value = false
        }
    }

    fun getAllStaffVisitorDetails(careId: Int) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.getAllStaffVisitorDetails(mCompositeDisposable, careId)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * Converts the numeric care home id to a String, and passes it before the disposable, the
     * reverse of the argument order used by the other repository calls.
     */
    fun getAllResident(careId: Int) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.getResidentsList(careId.toString(), mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    fun getContactList(careId: Int) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.getAllContactDetails(mCompositeDisposable, careId)
        } else {
            internetStatus.value = false
        }
    }

    fun getHomeDiaryLookups() {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.getHomeDiaryLookups(mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * The three post methods differ only in request type and the repository method they call; each
     * is sent only when checkInternet reports a connection.
     */
    fun postHomeDiaryData(homeDiaryVisitorRequest: HomeDiaryVisitorRequest) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.postHomeDiaryData(mCompositeDisposable, homeDiaryVisitorRequest)
        } else {
            internetStatus.value = false
        }
    }

    fun postHomeDiaryAppointmentData(homeDiaryAppointmentRequest: HomeDiaryAppointmentRequest) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.postHomeDiaryAppointmentData(mCompositeDisposable, homeDiaryAppointmentRequest)
        } else {
            internetStatus.value = false
        }
    }

    fun postHomeDiaryActivityData(homeDiaryActivityRequest: HomeDiaryActivityRequest) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.postHomeDiaryActivityData(mCompositeDisposable, homeDiaryActivityRequest)
        } else {
            internetStatus.value = false
        }
    }

    fun getDiarySummaryData(homeDiarySummaryRequest: HomeDiarySummaryRequest) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.getDiarySummaryData(mCompositeDisposable, homeDiarySummaryRequest)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * Stamps the logged-in user as both creator and modifier on the caller's own request object
     * before saving. Unlike its neighbours it skips startSession and never updates internetStatus.
     */
    fun saveObservationClicked1(observationRequest: SaveObservationRecordingRequest) {
        if (checkInternet(getApplication<Application>().applicationContext)) {
            observationRequest.createdBy = preferences.loginUserID
            observationRequest.modifiedBy = preferences.loginUserID
            homeDiaryRepo.saveObservationRecording1(mCompositeDisposable, observationRequest)
        }
    }

    /**
     * Builds the whole form before checking connectivity, so preferences.careHomeID and
     * loginUserID must parse as integers even when offline, or toInt throws NumberFormatException.
     * Offline, the built form is discarded and internetStatus keeps its previous value.
     */
    fun uploadActivityImageRequest(
        list: ArrayList<ImageActivityDetails>,
        commonImage: ArrayList<String>,
        onlyCommonImage: Boolean
    ) {
        val body = prepareFormData(
            preferences.careHomeID.toInt(), 9, 1,
            preferences.loginUserID.toInt(), list, commonImage, onlyCommonImage
        )
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            homeDiaryRepo.uploadActivityImages(mCompositeDisposable, body.parts)
        }
    }

    // Each uploaded image gets its own "metadata_N" part holding the resident's details;
    // N runs across all residents so every image can be matched to its metadata.
    private fun prepareFormData(
        careHomeId: Int,
        uploadTypeId: Int,
        mediaType: Int,
        loggedInUserId: Int,
        metadataList: List<ImageActivityDetails>,
        commonImage: ArrayList<String>,
        onlyCommonImage: Boolean
    ): MultipartBody {
        // The four fixed fields go first, ahead of any metadata or image part.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("FK_CareHomeID", careHomeId.toString())
        builder.addFormDataPart("UploadTypeId", uploadTypeId.toString())
        builder.addFormDataPart("FK_MediaType", mediaType.toString())
        builder.addFormDataPart("LoggedinUserId", loggedInUserId.toString())
        // In this mode each resident's own imageList is only logged and never uploaded; every
        // resident is sent the full set of shared images instead. For 2 residents and 2 shared
        // images, the parts are metadata_0 to metadata_3 with files image_0 to image_3, named
        // supportingDocument0, supportingDocument1, supportingDocument0, supportingDocument1.
        if (onlyCommonImage) {
            var imageIndex = 0
            for (details in metadataList) {
                // Debug logging only: the resident id and each local image path go to logcat under
                // these tags.
                Log.d("ResidentActivity", "**********")
                Log.d("ResidentActivity", details.FKResidentID.toString())
                for (image in details.imageList) {
                    Log.d("ResidentActivity", image)
                }
                Log.d("ResidentActivity", "**********")
                Log.d("MainIndex", "Image List -->  $imageIndex")
                // With no shared images nothing is added for this resident, so a form where every
                // resident is skipped carries only the four fixed fields.
                if (commonImage.isNotEmpty()) {
                    commonImage.forEachIndexed { commonPos, commonPath ->
                        val metadataJson1 = Gson().toJson(details)
                        builder.addFormDataPart("metadata_$imageIndex", metadataJson1)
                        val file = File(commonPath)
                        // asRequestBody reads the file only when the request body is written, so a
                        // missing or unreadable path fails when the request is sent, not here.
                        val body = file.asRequestBody("image/*".toMediaTypeOrNull())
                        // The part name carries only the position within the shared list and
                        // repeats across residents; the running index appears in the file name
                        // image_N, matching metadata_N.
                        builder.addFormDataPart("supportingDocument$commonPos", "image_$imageIndex", body)
                        imageIndex++
                    }
                }
            }
        } else {
            // In this mode each resident's own images are sent first, followed by the shared
            // images, and one index counts through all of them.
            var imageIndex = 0
            metadataList.forEachIndexed { detailsPos, details ->
                Log.d("ResidentActivity", "**********")
                Log.d("ResidentActivity", details.FKResidentID.toString())
                for (image in details.imageList) {
                    Log.d("ResidentActivity", image)
                }
                Log.d("ResidentActivity", "**********")
                Log.d("MainIndex", "Image List -->  $imageIndex")
                if (details.imageList.isNotEmpty()) {
                    details.imageList.forEachIndexed { imagePos, imagePath ->
                        if (imagePos == 0 && detailsPos == 0) {
                            imageIndex = 0
                        } else {
                            imageIndex++
                        }
                        val metadataJson = Gson().toJson(details)
                        builder.addFormDataPart("metadata_$imageIndex", metadataJson)
                        val file = File(imagePath)
                        val body = file.asRequestBody("image/*".toMediaTypeOrNull())
                        // Named by the image's position within this resident's list, so
                        // supportingDocument0 appears once for each resident that has images.
                        builder.addFormDataPart("supportingDocument$imagePos", "image_$imageIndex", body)
                        // After the resident's last own image, attach the shared images to them too
                        if (imagePos == details.imageList.size - 1 && commonImage.isNotEmpty()) {
                            commonImage.forEachIndexed { commonPos, commonPath ->
                                val metadataJson1 = Gson().toJson(details)
                                // Increments before use because the resident's last own image
                                // already holds the current index.
                                imageIndex++
                                builder.addFormDataPart("metadata_$imageIndex", metadataJson1)
                                val commonFile = File(commonPath)
                                val commonBody = commonFile.asRequestBody("image/*".toMediaTypeOrNull())
                                builder.addFormDataPart("supportingDocument$commonPos", "image_$imageIndex", commonBody)
                            }
                        }
                    }
                } else if (commonImage.isNotEmpty()) {
                    commonImage.forEachIndexed { commonPos, commonPath ->
                        imageIndex++
                        val metadataJson1 = Gson().toJson(details)
                        builder.addFormDataPart("metadata_$imageIndex", metadataJson1)
                        val file = File(commonPath)
                        val body = file.asRequestBody("image/*".toMediaTypeOrNull())
                        builder.addFormDataPart("supportingDocument$commonPos", "image_$imageIndex", body)
                    }
                }
            }
        }
        // The caller takes only the parts list from this body and passes it to the repository.
        return builder.build()
    }
}
