/*
 * Backs the observation screens for a care home's residents: it records observations and loads the
 * lookups, lists and details those screens show. Most public methods follow one pattern. They
 * start the session, check connectivity, then pass the call and the shared CompositeDisposable to
 * ObservationsRepo. Results come back through LiveData fields that init binds to the repository's
 * own instances. Some fetches fall back to the local database when offline, and the save methods
 * then store ObservationMasterList entries flagged for sync under recording ids counted downward
 * from a stored counter. Plain var fields hold screen state, such as the current resident, the
 * category key and picked image paths, which callers set before the methods that read them.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application
import android.util.Log
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.welrolor.carer.model.Activities15DayModel
import com.welrolor.carer.model.ActivitiesDiaryResponse
import com.welrolor.carer.model.BodyMapDataModel
import com.welrolor.carer.model.BodyMapObsModel
import com.welrolor.carer.model.ContactDetailsResponse
import com.welrolor.carer.model.ControlValue
import com.welrolor.carer.model.FluidDetail
import com.welrolor.carer.model.FluidDetailResponse
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.Iconsitems
import com.welrolor.carer.model.ImageActivityDetails
import com.welrolor.carer.model.IncidentLookupsResponse
import com.welrolor.carer.model.ObservationLookupResponse
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.model.ObservationModel
import com.welrolor.carer.model.ObservationProfilePicUploadResponse
import com.welrolor.carer.model.ObservationScheduleResponse
import com.welrolor.carer.model.ObservationsCatagory
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.OfferedFoodObsModel
import com.welrolor.carer.model.OrdDtl
import com.welrolor.carer.model.OrderDeleteRequest
import com.welrolor.carer.model.OrderDetailResponse
import com.welrolor.carer.model.ReqDiaryExsitingModel
import com.welrolor.carer.model.ResidentsFloorList
import com.welrolor.carer.model.ResidentsListModel
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.ReviewChartResponse
import com.welrolor.carer.model.SaveIncidentCommentRequest
import com.welrolor.carer.model.SaveIncidentFormObservationRequest
import com.welrolor.carer.model.SaveMultiObservationRecordingRequest
import com.welrolor.carer.model.SaveObservationRecordingRequest
import com.welrolor.carer.model.SaveObservationResponse
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.model.WoundTypeModel
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.ObservationsRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.calculateFileSize
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.prepareFileObsPart
import com.welrolor.carer.utils.startSession
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Built by injection with the application, the repository and Preferences. Extending
 * AndroidViewModel gives the application context that startSession and checkInternet are called on
 * in every request method.
 */
class ObservationsViewModel @Inject constructor(
    application: Application,
    private val observationsRepo: ObservationsRepo,
    private val preferences: Preferences
) : AndroidViewModel(application) {

    /**
     * One container for every repository subscription started here. Each request method passes it
     * on, and onCleared clears it when the ViewModel is destroyed.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * The initial object is replaced in init by the repository's instance, like most LiveData
     * fields here, so only the repository's object is ever observed.
     */
    var deleteOrderObsResponse = MutableLiveData<Result<String>>()
    var multiLogVisible: Boolean = false
    /**
     * Written only by the staff, contact, resident and incident methods, which set true when
     * online and false when offline, and by the activity upload, which sets only true.
     */
    val internetStatus: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Bound in init to the repository's LiveData, so progress and error updates that
     * ObservationsRepo posts reach whoever observes these fields.
     */
    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMessage: MutableLiveData<String> = MutableLiveData()
    var scheduleResponse: MutableLiveData<List<ObservationScheduleResponse>> = MutableLiveData()
    var lookUpResponse: MutableLiveData<ObservationLookupResponse> = MutableLiveData()
    var successMsg: MutableLiveData<String> = MutableLiveData()
    var saveObservationResponse: MutableLiveData<SaveObservationResponse> = MutableLiveData()
    /**
     * Bound in init to the repository's separate saveObservationResponse1, so it is a different
     * object from saveObservationResponse and the two can be observed apart.
     */
    var saveObservationResponse1: MutableLiveData<SaveObservationResponse> = MutableLiveData()

    var saveIncidentObservationResponse: MutableLiveData<String> = MutableLiveData()
    var saveIncidentError: MutableLiveData<String> = MutableLiveData()
    var staffDetailsData: MutableLiveData<StaffListDetails> = MutableLiveData()
    var contactDetailsData: MutableLiveData<ContactDetailsResponse> = MutableLiveData()
    var isAddNewObservationActivity: Boolean = false
    var ordDtl: ArrayList<OrdDtl> = ArrayList()
    var bodyMapModel: BodyMapObsModel? = null
    var recordingId: Int = 0
    var foodOtherText: String = ""



    var multiObservationIsHighlight: Boolean = false
    var multiObservationNotes: String? = null
    var residentsResponse: MutableLiveData<ResidentsListModel> = MutableLiveData()
    var observationsCatagoryList: MutableLiveData<List<ObservationsCatagory>> = MutableLiveData()
    var observationsSubCatagoryResponse: MutableLiveData<List<ObservationsSubCatagoryModel>> = MutableLiveData()
    var profileUploadSuccess: MutableLiveData<ObservationProfilePicUploadResponse> = MutableLiveData()
    var activityUploadSuccess: MutableLiveData<ObservationProfilePicUploadResponse> = MutableLiveData()
    /**
     * Set by each save method before its connectivity check. saveObservationClicked gives "32" or
     * "82" for those subcategory ids, the other two give "32" or null, and any other id gives
     * null. Only the latest save's value is kept.
     */
    var subCategoryTransactionalId: String? = null
    /**
     * Bound in init to the same repository LiveData as observationsCatagoryList, so both fields
     * are one object and emit the same category lists.
     */
    var observationsCatagoryResponse: MutableLiveData<List<ObservationsCatagory>> = MutableLiveData()
    var residentsFloorListResponse: MutableLiveData<List<ResidentsFloorList>> = MutableLiveData()
    var residentsEnquiryResponse: MutableLiveData<List<HomeEnquiryList>> = MutableLiveData()
    var selectedObservationCat: ObservationsCatagory? = null
    var observerItems: MutableList<ObservationModel>? = arrayListOf()
    var observationItemsMap: Map<Int, List<ObservationModel>>? = null
    var saveIncidentCommentResponse: MutableLiveData<Boolean> = MutableLiveData()
    var residentOrderResponse: MutableLiveData<OrderDetailResponse> = MutableLiveData()
    var residentRecordingOrderResponse: MutableLiveData<OrderDetailResponse> = MutableLiveData()
    var residentRecordingFluidResponse: MutableLiveData<FluidDetailResponse> = MutableLiveData()
    var residentRecordingFluidResponse1: MutableLiveData<FluidDetailResponse> = MutableLiveData()
    var reviewChartResponse: MutableLiveData<ReviewChartResponse> = MutableLiveData()
    var isEnabled: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Local file paths of picked images. uploadImageRequest turns each path into a multipart part.
     * The single offline saves store this list as photos and add each file's size to the
     * offImagesSize preference. No method in this class empties it.
     */
    var imagesList: MutableList<String> = mutableListOf()
    var isAddNewObservation = true
    var selectedObservationSubCatPosition = -1
    var ResidentID : Int? = 0
    //Activity
    var activitiesDiaryResponse: MutableLiveData<ActivitiesDiaryResponse> = MutableLiveData()
    var activities15DayResponse: MutableLiveData<Activities15DayModel> = MutableLiveData()
    var recordingID: String = ""
    /**
     * Resident id read by the order, fluid, icon and offered food and fluid fetches. Those methods
     * take no resident argument, so this must be set before they are called.
     */
    var residantid: String = ""
    /**
     * Read only by the offline branches of the two category fetches, which query the local
     * database by this value rather than by the resident id passed in.
     */
    var categoryid: String = ""
    var residantName: String? = ""
    var residantAge: String? = ""
    var profilePic: String? = ""
    var observationCategoryList: List<ObservationsCatagory> = arrayListOf()
    val updateMultiCategoryFrag: MutableLiveData<Boolean> = MutableLiveData()
    var woundTypeModel: MutableLiveData<WoundTypeModel> = MutableLiveData()
    var woundTypeModelDefault: MutableLiveData<WoundTypeModel> = MutableLiveData()
    var incidentsLookUpsResponse: MutableLiveData<IncidentLookupsResponse> = MutableLiveData()
    var bodyMapDataModel: BodyMapDataModel? = null
    var foodRecordingId:Int? = null
    var fluidRecordingId:Int? = null
    var observationsIconsResponse: MutableLiveData<List<Iconsitems>> = MutableLiveData()
    var offeredFoodObsResponse: MutableLiveData<OfferedFoodObsModel> = MutableLiveData()
    var offeredFluidObsResponse: MutableLiveData<OfferedFoodObsModel> = MutableLiveData()
    var isFoodOrder : Boolean = false
    var fluidSpinner : AppCompatSpinner? = null
    var foodSpinner : AppCompatSpinner? = null
    var fluidDetail : FluidDetail? = null
    var residentGender : Int? = null

    /**
     * Swaps each LiveData field for the repository's instance. The repository posts results into
     * its own objects, so this binding is what makes the fields update. Because it runs during
     * construction, every observer attached later sees the repository objects.
     */
    init {
        loadingVisibility = observationsRepo.loadingVisibility
        errorMessage = observationsRepo.errorMsg
        scheduleResponse = observationsRepo.scheduleResponse
        lookUpResponse = observationsRepo.lookUpResponse
        successMsg = observationsRepo.successMsg
        residentsResponse = observationsRepo.residentsResponse
        deleteOrderObsResponse = observationsRepo.deleteOrderObsResponse
        observationsCatagoryList = observationsRepo.observationsCatagoryResponse
        observationsSubCatagoryResponse = observationsRepo.observationsSubCatagoryResponse
        profileUploadSuccess = observationsRepo.ProfileUploadSuccess
        activityUploadSuccess = observationsRepo.ActivityUploadSuccess
        saveObservationResponse = observationsRepo.saveObservationResponse
        saveObservationResponse1 = observationsRepo.saveObservationResponse1
        saveIncidentObservationResponse = observationsRepo.saveIncidentObservationResponse
        saveIncidentError = observationsRepo.saveIncidentError
        saveIncidentCommentResponse = observationsRepo.saveIncidentCommentResponse
        observationsCatagoryResponse = observationsRepo.observationsCatagoryResponse
        residentsFloorListResponse = observationsRepo.floorListResponse
        residentOrderResponse = observationsRepo.residentOrderResponse
        residentRecordingOrderResponse = observationsRepo.residentRecordingOrderResponse
        residentRecordingFluidResponse = observationsRepo.residentRecordingFluidResponse
        residentRecordingFluidResponse1 = observationsRepo.residentRecordingFluidResponse1
        reviewChartResponse = observationsRepo.reviewChartResponse
        //Activity
        activitiesDiaryResponse = observationsRepo.activitiesDiaryResponse
        activities15DayResponse = observationsRepo.activities15DayResponse
        isEnabled = observationsRepo.isEnabled
        residentsEnquiryResponse = observationsRepo.residentsEnquiryResponse
        staffDetailsData = observationsRepo.staffDetailsData
        contactDetailsData = observationsRepo.contactDetailsData
        woundTypeModel = observationsRepo.woundTypeModel
        woundTypeModelDefault = observationsRepo.woundTypeModelDefault
        incidentsLookUpsResponse = observationsRepo.incidentsLookUpsResponse
        observationsIconsResponse = observationsRepo.observationsIconsResponse
        offeredFoodObsResponse = observationsRepo.offeredFoodObsResponse
        offeredFluidObsResponse = observationsRepo.offeredFluidObsResponse
    }


    /**
     * Online, it calls the same repository category lookup as fetchObservationCatagoryList, using
     * the care home id from preferences and the given resident. Offline, residantID is not used
     * and cached categories are read by the categoryid field.
     */
    fun fetchObservationScheduleList(residantID: String) {
        // startSession runs before the connectivity check in every request method, so it happens
        // on both the online and the offline path.
        startSession(getApplication<Application>().applicationContext)
        // Checked once per call. The result alone picks between the server request and the
        // database read.
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.getObservationCatagoryDetails(
                preferences.careHomeID,
                residantID,
                mCompositeDisposable
            )
        } else {
            observationsRepo.getObservationCategoryInDB(categoryid, mCompositeDisposable)
        }
    }

    /**
     * Online only. When offline the call does nothing, no LiveData changes, and observers get
     * neither a result nor an error.
     */
    fun fetchExsistingActivity(model: ReqDiaryExsitingModel) {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.getActivities(mCompositeDisposable, model)
        }
    }

    /**
     * Takes no arguments, so whatever selects the 15 days is up to the repository. Nothing is
     * requested offline.
     */
    fun get15DayActivities() {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.get15DayActivities(mCompositeDisposable)
        }
    }

    /**
     * Online only. Offline, woundTypeModel keeps whatever value it already had.
     */
    fun getWoundType() {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.getWoundType(mCompositeDisposable)
        }
    }

    /**
     * Online-only twin of getWoundType that calls getWoundTypeDefault on the repository instead.
     */
    fun getWoundTypeDefault() {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.getWoundTypeDefault(mCompositeDisposable)
        }
    }

    /**
     * Sends only the care home id from preferences. Offline, incidentsLookUpsResponse is left
     * unchanged.
     */
    fun getIncidentData() {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.getIncidentFormLookups(
                preferences.careHomeID,
                mCompositeDisposable
            )
        }
    }

    /**
     * The online request is keyed by the care home id from preferences plus the given resident id.
     * Offline, the argument is unused and the database lookup uses categoryid, which the caller
     * must set first.
     */
    fun fetchObservationCatagoryList(residantID: String) {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.getObservationCatagoryDetails(
                preferences.careHomeID,
                residantID,
                mCompositeDisposable
            )
        } else {
            observationsRepo.getObservationCategoryInDB(categoryid, mCompositeDisposable)
        }
    }

    /**
     * transactionalID is passed through unchanged. Offline nothing is requested and no fallback is
     * read.
     */
    fun fetchObservationCatagorySubList(transactionalID: String) {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.getObservationSubCatagoryDetails(transactionalID, mCompositeDisposable)
        }
    }

    /**
     * Online only. The request object goes to the repository exactly as the caller built it.
     */
    fun deleteOrderFromObs(orderDeleteRequest: OrderDeleteRequest) {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.postDeleteOrderFromObs(orderDeleteRequest,mCompositeDisposable)
        }
    }


    /**
     * Read from preferences on each access, so it always gives the currently stored user id.
     */
    val loginUserID: String
        get() = preferences.loginUserID

    /**
     * Publishes connectivity to internetStatus before requesting, so observers can tell an offline
     * attempt apart from a request still waiting for its result.
     */
    fun getAllStaffDetails() {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true
            observationsRepo.getAllStaffDetails(mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * Same pattern as getAllStaffDetails: internetStatus is set in both branches, and only the
     * online branch makes a request.
     */
    fun getContactList() {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true
            observationsRepo.getAllContactDetails(mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    fun getResidentList() {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true
            observationsRepo.getResidentsList(mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * Builds one part per path in imagesList, named from the text after the last "/" of the path.
     * It then posts them with the recording, resident, care home and user ids as form fields. The
     * parts are prepared before the connectivity check, so offline the files are still read but
     * nothing is sent.
     */
    fun uploadImageRequest(recordingID: String, fK_ResidentID: String) {
        var imageParts = mutableListOf<MultipartBody.Part>()
        imagesList.forEachIndexed { index, imageUrl ->
            val file = imageUrl.prepareFileObsPart(imageUrl.split("/").last())
            // If prepareFileObsPart returns null, the !! throws a NullPointerException and the
            // upload stops before any request.
            imageParts.add(file!!)
        }

        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            // The two fixed fields "9" and "1" are the same constants that
            // uploadActivityImageRequest passes to prepareFormData as upload type and media type.
            observationsRepo.uploadProfilePic(
                mCompositeDisposable,
                recordingID.toRequestBody(MultipartBody.FORM),
                fK_ResidentID.toRequestBody(MultipartBody.FORM),
                preferences.careHomeID.toRequestBody(MultipartBody.FORM),
                "9".toRequestBody(MultipartBody.FORM),
                "1".toRequestBody(MultipartBody.FORM),
                preferences.loginUserID.toRequestBody(MultipartBody.FORM), imageParts
            )
        }
    }

    /**
     * The body is built before the connectivity check. careHomeID and loginUserID must hold
     * numeric strings, because toInt() throws NumberFormatException otherwise. Offline, nothing is
     * sent and internetStatus is not updated.
     */
    fun uploadActivityImageRequest(
        list: ArrayList<ImageActivityDetails>,
        commonImage: ArrayList<String>,
        onlyCommonImage: Boolean
    ) {
        val requestBody = prepareFormData(
            preferences.careHomeID.toInt(),
            9,
            1,
            preferences.loginUserID.toInt(),
            list,
            commonImage,
            onlyCommonImage
        )
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true
            // Only requestBody.parts is passed on. Each part keeps the name and content
            // prepareFormData gave it.
            observationsRepo.uploadActivityImages(
                mCompositeDisposable,
                requestBody.parts
            )
        }
    }



    /**
     * Lays out one metadata_N text part and one image file part per upload. N is a running index
     * shared by both, and each file's filename is image_N. File parts are named
     * supportingDocumentK, where K is the file's index within its own list, so part names repeat
     * across items while N stays distinct.
     */
    private fun prepareFormData(
        careHomeId: Int,
        uploadTypeId: Int,
        mediaType: Int,
        loggedinUserId: Int,
        metadataList: List<ImageActivityDetails>, commonImage: ArrayList<String>,
        isNoResidentSelect: Boolean,
    ): MultipartBody {
        // The four fixed fields are added first, ahead of every metadata and image part.
        val multipartBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        multipartBuilder.addFormDataPart("FK_CareHomeID", careHomeId.toString())
        multipartBuilder.addFormDataPart("UploadTypeId", uploadTypeId.toString())
        multipartBuilder.addFormDataPart("FK_MediaType", mediaType.toString())
        multipartBuilder.addFormDataPart("LoggedinUserId", loggedinUserId.toString())
        // The running index N. How it starts and steps differs between the two branches below.
        var mainIndex = 0
        // Here only the common images are sent, once per item, and each item's own imageList is
        // only logged. For example, 2 items with 2 common images give metadata_0 to metadata_3 and
        // files image_0 to image_3, with part names supportingDocument0, supportingDocument1,
        // supportingDocument0, supportingDocument1.
        if (isNoResidentSelect) {
            metadataList.forEachIndexed { _, item ->
                Log.d("ResidentActivity", "**********")
                Log.d("ResidentActivity", item.FKResidentID.toString())
                item.imageList.forEach {
                    Log.d("ResidentActivity", it)
                }
                Log.d("ResidentActivity", "**********")
                Log.d("MainIndex", "Image List -->  " + mainIndex)
                commonImage.forEachIndexed { commonImageIndex, filePath ->
                    val jsonMetadata = Gson().toJson(item)
                    multipartBuilder.addFormDataPart("metadata_" + mainIndex, jsonMetadata)
                    val file = File(filePath)
                    val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                    multipartBuilder.addFormDataPart(
                        "supportingDocument$commonImageIndex",
                        "image_$mainIndex",
                        requestFile
                    )
                    mainIndex++
                }
            }
        } else {
            // For each item, its own images go first. Then, after its last image, every common
            // image is sent again under that item's metadata. Items with no images get only the
            // common images.
            metadataList.forEachIndexed { index, item ->
                Log.d("ResidentActivity", "**********")
                Log.d("ResidentActivity", item.FKResidentID.toString())
                item.imageList.forEach {
                    Log.d("ResidentActivity", it)
                }
                Log.d("ResidentActivity", "**********")
                Log.d("MainIndex", "Image List -->  " + mainIndex)
                item.imageList.forEachIndexed { imageListIndex, filePath ->
                    if (imageListIndex == 0 && index == 0) {
                        mainIndex = 0
                    } else {
                        mainIndex++
                    }
                    val jsonMetadata = Gson().toJson(item)
                    multipartBuilder.addFormDataPart("metadata_" + mainIndex, jsonMetadata)

                    val file = File(filePath)
                    val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                    multipartBuilder.addFormDataPart(
                        "supportingDocument$imageListIndex",
                        "image_$mainIndex",
                        requestFile
                    )

                    // Common images are appended right after an item's last own image, and N is
                    // incremented before each one.
                    if (imageListIndex == item.imageList.size - 1) {
                        if (commonImage.isNotEmpty()) {
                            commonImage.forEachIndexed { commonImageIndex, filePath1 ->
                                val jsonMetadata2 = Gson().toJson(item)
                                mainIndex++
                                multipartBuilder.addFormDataPart(
                                    "metadata_" + mainIndex,
                                    jsonMetadata2
                                )
                                val file2 = File(filePath1)
                                val requestFile2 =
                                    file2.asRequestBody("image/*".toMediaTypeOrNull())
                                multipartBuilder.addFormDataPart(
                                    "supportingDocument$commonImageIndex",
                                    "image_$mainIndex",
                                    requestFile2
                                )
                            }
                        }
                    }
                }

                // For an item without its own images, the common images still go out under its
                // metadata. If the first item has no images, N is incremented before its first
                // part, so that item's numbering starts at metadata_1.
                if (item.imageList.isEmpty()) {
                    if (commonImage.isNotEmpty()) {
                        commonImage.forEachIndexed { commonImageIndex, filePath ->
                            mainIndex++
                            val jsonMetadata = Gson().toJson(item)
                            multipartBuilder.addFormDataPart("metadata_" + mainIndex, jsonMetadata)
                            val file = File(filePath)
                            val requestFile =
                                file.asRequestBody("image/*".toMediaTypeOrNull())
                            multipartBuilder.addFormDataPart(
                                "supportingDocument$commonImageIndex",
                                "image_$mainIndex",
                                requestFile
                            )
                        }
                    }
                }
            }
        }

        return multipartBuilder.build()
    }

    /**
     * clear() disposes every repository subscription still held, so their callbacks stop once the
     * ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.clear()
    }

    /**
     * Saves one observation recording. Online, it stamps the logged-in user as creator and
     * modifier and sends the request. Offline, it turns the request into a single
     * ObservationMasterList entry flagged isNeedToSync and stores it locally under a new temporary
     * recording id.
     */
    fun saveObservationClicked(observationRequest: SaveObservationRecordingRequest) {
        startSession(getApplication<Application>().applicationContext)
        // Chosen before the connectivity check, so offline saves set it too: 32 gives "32", 82
        // gives "82", and anything else gives null.
        subCategoryTransactionalId = when (observationRequest.FK_SubCategoryID) {
            32 -> {
                "32"
            }
            82 -> {
                "82"
            }
            else -> {
                null
            }
        }

        Log.d("AbcObs",subCategoryTransactionalId.toString())
        Log.d("AbcObs",observationRequest.FK_SubCategoryID.toString())
        if (getApplication<Application>().applicationContext.checkInternet()) {
            // createdBy and modifiedBy are overwritten only on this online path. The offline entry
            // keeps whatever modifiedBy the caller put in the request.
            observationRequest.createdBy = preferences.loginUserID
            observationRequest.modifiedBy = preferences.loginUserID
            observationsRepo.saveObservationRecording(mCompositeDisposable, observationRequest )

        } else {
            // Each offline save moves the stored counter down by one and uses the new value as
            // this entry's recordingID. For example, a counter of -3 gives this entry -4, and the
            // preference keeps -4.
            preferences.offObsRecordingID = preferences.offObsRecordingID-1
            // Three formats of the same moment, all in Europe/London time: date only for
            // createddate, date and time for modifieddate, and a month-first date and time for
            // recordtime.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            sdf.timeZone = TimeZone.getTimeZone("Europe/London")
            val sdfday = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH)
            sdfday.timeZone = TimeZone.getTimeZone("Europe/London")
            val sdfTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            sdfTime.timeZone = TimeZone.getTimeZone("Europe/London")


            val currentDate = Date()
            val mList: MutableList<ControlValue> = mutableListOf()
            // Each control's resultValueOffline becomes one ControlValue, in the same order as the
            // request's controls.
            observationRequest.controlDetailsRequest.forEach {
                val item: ControlValue = ControlValue(it.resultValueOffline)
                mList.add(item)
            }
            // Adds the size of every picked image to the running total in preferences, so the
            // stored figure grows with each offline save that has images.
            var totalSize = preferences.offImagesSize
            if (imagesList.size > 0) {
                imagesList.forEach {
                    totalSize += it.calculateFileSize()
                }
            }
            preferences.offImagesSize = totalSize
            // The offline entry is built from the request with fixed defaults. The record is
            // marked as not multi-log, and the user name is stored as "name (designation)". photos
            // holds the local image paths rather than uploaded references.
            var obsRequest = ObservationMasterList(
                isNeedToSync = true,
                FK_CareHomeID = observationRequest.FK_CareHomeID,
                FK_ObservationID = observationRequest.FK_ObservationID,
                isMarkforHandover = observationRequest.isMarkforHandover,
                fk_residantid = observationRequest.FK_ResidentID,
                modifiedBy = observationRequest.modifiedBy,
                unitofMeasureValue = observationRequest.unitofMeasureValue,
                FK_SubCategoryID = observationRequest.FK_SubCategoryID,
                FK_SubCategoryControlID = observationRequest.FK_SubCategoryControlID,
                result_Value = observationRequest.resultValue,
                controlDetailsRequest = observationRequest.controlDetailsRequest,
                photos = if (imagesList.isEmpty()) emptyList() else imagesList,
                lastobservationrecorded = preferences.loginUserName+" ("+preferences.userDesignation+")",
                createddate= sdf.format(currentDate),
                modifieddate= sdfTime.format(currentDate),
                observationcategoryname = observationRequest.observationcategorynameOffline,
                recordtime =  sdfday.format(currentDate),
                recordingvalue = observationRequest.recordingValue,
                subcategoryName = observationRequest.subCategoryNameOffline,
                resultValue = observationRequest.resultValueOffline,
                recordingID = preferences.offObsRecordingID,
                isImagesAvailable = imagesList.size > 0,
                isMultiLog = false,
                isMultiControl = observationRequest.isMultiControl,
                controlValues = mList,
                parentRecordingID = null,
                masterSubCategoryID = null, FK_IncidentID = null, mobilityFallsCount = null, isDeleted = null,
                isPdfAvailable = null, deletedUserName = null, deletedNotes = null, incidentLogComments = null
                )
            // The repository takes a list. A single save passes one entry, while the multi save
            // passes the header and its children together.
            val m: MutableList<ObservationMasterList> = mutableListOf()
            m.add(obsRequest)
            // A timestamp with milliseconds, passed alongside the entry together with the
            // recording id and the user's name and designation.
            val sdfTimeCreated = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH)
            sdfTimeCreated.timeZone = TimeZone.getTimeZone("Europe/London")
            observationsRepo.saveObservationRecordingOffline(mCompositeDisposable,m,
                preferences.offObsRecordingID,
                sdfTimeCreated.format(Calendar.getInstance().time),
                preferences.loginUserName,preferences.userDesignation)

        }
    }


    /**
     * Same flow as saveObservationClicked, with two differences. Only subcategory 32 sets
     * subCategoryTransactionalId, so 82 gives null here. The online call goes to
     * saveObservationRecording1. The offline branch builds the same single entry, with the same
     * counter step and image size update.
     */
    fun saveObservationClicked1(observationRequest: SaveObservationRecordingRequest) {
        startSession(getApplication<Application>().applicationContext)
        subCategoryTransactionalId = when (observationRequest.FK_SubCategoryID) {
            32 -> {
                "32"
            }
            else -> {
                null
            }
        }

        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationRequest.createdBy = preferences.loginUserID
            observationRequest.modifiedBy = preferences.loginUserID
            observationsRepo.saveObservationRecording1(mCompositeDisposable, observationRequest )

        } else {
            // Uses the same preference counter as the other save methods, so all offline ids come
            // from one downward sequence.
            preferences.offObsRecordingID = preferences.offObsRecordingID-1
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            sdf.timeZone = TimeZone.getTimeZone("Europe/London")
            val sdfday = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH)
            sdfday.timeZone = TimeZone.getTimeZone("Europe/London")
            val sdfTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            sdfTime.timeZone = TimeZone.getTimeZone("Europe/London")


            val currentDate = Date()
            val mList: MutableList<ControlValue> = mutableListOf()
            observationRequest.controlDetailsRequest.forEach {
                val item: ControlValue = ControlValue(it.resultValueOffline)
                mList.add(item)
            }
            var totalSize = preferences.offImagesSize
            if (imagesList.size > 0) {
                imagesList.forEach {
                    totalSize += it.calculateFileSize()
                }
            }
            preferences.offImagesSize = totalSize
            var obsRequest = ObservationMasterList(
                isNeedToSync = true,
                FK_CareHomeID = observationRequest.FK_CareHomeID,
                FK_ObservationID = observationRequest.FK_ObservationID,
                isMarkforHandover = observationRequest.isMarkforHandover,
                fk_residantid = observationRequest.FK_ResidentID,
                modifiedBy = observationRequest.modifiedBy,
                unitofMeasureValue = observationRequest.unitofMeasureValue,
                FK_SubCategoryID = observationRequest.FK_SubCategoryID,
                FK_SubCategoryControlID = observationRequest.FK_SubCategoryControlID,
                result_Value = observationRequest.resultValue,
                controlDetailsRequest = observationRequest.controlDetailsRequest,
                photos = if (imagesList.isEmpty()) emptyList() else imagesList,
                lastobservationrecorded = preferences.loginUserName+" ("+preferences.userDesignation+")",
                createddate= sdf.format(currentDate),
                modifieddate= sdfTime.format(currentDate),
                observationcategoryname = observationRequest.observationcategorynameOffline,
                recordtime =  sdfday.format(currentDate),
                recordingvalue = observationRequest.recordingValue,
                subcategoryName = observationRequest.subCategoryNameOffline,
                resultValue = observationRequest.resultValueOffline,
                recordingID = preferences.offObsRecordingID,
                isImagesAvailable = imagesList.size > 0,
                isMultiLog = false,
                isMultiControl = observationRequest.isMultiControl,
                controlValues = mList,
                parentRecordingID = null,
                masterSubCategoryID = null, FK_IncidentID = null, mobilityFallsCount = null, isDeleted = null,
                isPdfAvailable = null, deletedUserName = null, deletedNotes = null, incidentLogComments = null
            )
            val m: MutableList<ObservationMasterList> = mutableListOf()
            m.add(obsRequest)
            val sdfTimeCreated = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH)
            sdfTimeCreated.timeZone = TimeZone.getTimeZone("Europe/London")
            observationsRepo.saveObservationRecordingOffline(mCompositeDisposable,m,
                preferences.offObsRecordingID,
                sdfTimeCreated.format(Calendar.getInstance().time),
                preferences.loginUserName,preferences.userDesignation)

        }
    }




    /**
     * Saves several recordings as one multi log. Online, the request goes to the repository as
     * given, without the createdBy and modifiedBy stamping the single saves do. Offline, it adds a
     * header entry and stores every entry together, linked through a parent id.
     */
    fun saveMultiObservationClicked(multiObservationRequest: SaveMultiObservationRecordingRequest) {


            startSession(getApplication<Application>().applicationContext)
            // "32" when any recording in the request has subcategory 32, otherwise null. 82 is not
            // checked here.
            subCategoryTransactionalId =
                multiObservationRequest.observationRecording.find { it.FK_SubCategoryID == 32 }?.let {
                    if (it.FK_SubCategoryID == 32) "32" else null
                }

            if (getApplication<Application>().applicationContext.checkInternet()) {
                observationsRepo.saveMultiObservationRecording(
                    mCompositeDisposable,
                    multiObservationRequest
                )
            } else {
                // The first step down gives the header id. Example: a counter of -5 gives header
                // -6, two recordings then take -7 and -8 in list order, both with
                // parentRecordingID -6, and the counter is left at -8.
                preferences.offObsRecordingID = preferences.offObsRecordingID - 1
                // This local shadows the recordingID field, and the field itself is not changed.
                val recordingID = preferences.offObsRecordingID

                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                sdf.timeZone = TimeZone.getTimeZone("Europe/London")
                val sdfday = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH)
                sdfday.timeZone = TimeZone.getTimeZone("Europe/London")
                val sdfTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                sdfTime.timeZone = TimeZone.getTimeZone("Europe/London")


                // One Date is shared by every entry of this log, so all of them get identical
                // created, modified and record times.
                val currentDate = Date()

                // Header entry that groups the individual recordings of this multi log offline
                val model = SaveObservationRecordingRequest(
                    FK_CareHomeID = "",
                    FK_ObservationID = "",
                    isMarkforHandover = false,
                    FK_ResidentID = multiObservationRequest.observationRecording[0].FK_ResidentID,
                    unitofMeasureValue = "",
                    modifiedBy = preferences.loginUserID,
                    FK_SubCategoryID = 0,
                    FK_SubCategoryControlID = 0,
                    isMultiControl = false,
                    resultValue = multiObservationRequest.observationRecording[0].recordingValue,
                    controlDetailsRequest = emptyList(),
                    createdBy = preferences.loginUserID,
                    observationcategorynameOffline = "MultiLog",
                    recordingValue = "",
                    subCategoryNameOffline = "MultiLog",
                    resultValueOffline = ""
                )
                // Copied into a new list so the header can be appended last without changing the
                // caller's request. The header built above reads observationRecording[0], so an
                // empty request throws IndexOutOfBoundsException before anything is stored.
                var multiObservationRecordingList =
                    ArrayList(multiObservationRequest.observationRecording)
                multiObservationRecordingList.add(model)

                val mList: MutableList<ObservationMasterList> = mutableListOf()
                multiObservationRecordingList.forEach {
                    // Only real recordings take a new id. The header is recognised by its
                    // "MultiLog" category name and keeps the id taken first.
                    if (it.observationcategorynameOffline != "MultiLog") {
                        preferences.offObsRecordingID = preferences.offObsRecordingID - 1
                    }
                    val mListControl: MutableList<ControlValue> = mutableListOf()
                    it.controlDetailsRequest.forEach { control ->
                        val item: ControlValue = ControlValue(control.resultValueOffline)
                        mListControl.add(item)
                    }
                    // Every entry, header included, is flagged isMultiLog and gets the same photos
                    // list and image flag. The header's parentRecordingID is 0, and each child's
                    // is the header id. Unlike the single saves, this path does not add image
                    // sizes to offImagesSize.
                    val obsRequest = ObservationMasterList(
                        isNeedToSync = true,
                        FK_CareHomeID = it.FK_CareHomeID,
                        FK_ObservationID = it.FK_ObservationID,
                        isMarkforHandover = it.isMarkforHandover,
                        fk_residantid = it.FK_ResidentID,
                        modifiedBy = it.modifiedBy,
                        unitofMeasureValue = it.unitofMeasureValue,
                        FK_SubCategoryID = it.FK_SubCategoryID,
                        FK_SubCategoryControlID = it.FK_SubCategoryControlID,
                        result_Value = it.resultValue,
                        controlDetailsRequest = it.controlDetailsRequest,
                        photos = if (imagesList.isEmpty()) emptyList() else imagesList,
                        lastobservationrecorded = preferences.loginUserName + " (" + preferences.userDesignation + ")",
                        createddate = sdf.format(currentDate),
                        modifieddate = sdfTime.format(currentDate),
                        observationcategoryname = it.observationcategorynameOffline,
                        recordtime = sdfday.format(currentDate),
                        recordingvalue = it.recordingValue,
                        subcategoryName = it.subCategoryNameOffline,
                        resultValue = it.resultValueOffline,
                        recordingID = if (it.observationcategorynameOffline == "MultiLog") recordingID else preferences.offObsRecordingID,
                        isImagesAvailable = imagesList.size > 0,
                        isMultiLog = true,
                        isMultiControl = it.isMultiControl,
                        controlValues = mListControl,
                        parentRecordingID = if (it.observationcategorynameOffline == "MultiLog") 0 else recordingID,
                        masterSubCategoryID = null, FK_IncidentID = null, mobilityFallsCount = null, isDeleted = null,
                        isPdfAvailable = null, deletedUserName = null, deletedNotes = null, incidentLogComments = null
                    )

                    mList.add(obsRequest)
                }
                val sdfTimeCreated = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH)
                sdfTimeCreated.timeZone = TimeZone.getTimeZone("Europe/London")
                // The header id, not the last child id, is passed as the recording id for the
                // stored log.
                observationsRepo.saveObservationRecordingOffline(
                    mCompositeDisposable, mList,
                    recordingID,
                    sdfTimeCreated.format(Calendar.getInstance().time),
                    preferences.loginUserName, preferences.userDesignation
                )

            }

    }

    /**
     * The request is built before the connectivity check. Offline, the method only sets
     * internetStatus to false, and nothing is saved or queued.
     */
    fun saveIncidentObservation(residantID: String, recordingID: String) {
        startSession(getApplication<Application>().applicationContext)
        val requestData = SaveIncidentFormObservationRequest(
            preferences.careHomeID,
            preferences.loginUserID,
            residantID,
            recordingID
        )
        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true
            observationsRepo.saveIncidentObservation(requestData, mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * Unlike saveIncidentObservation, the request holds no care home or user id, only the
     * resident, the recording and the comment text.
     */
    fun saveIncidentComment(residantID: String, recordingID: String, comments: String) {
        startSession(getApplication<Application>().applicationContext)
        val requestData = SaveIncidentCommentRequest(
            residantID,
            recordingID,
            comments
        )
        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true
            observationsRepo.saveIncidentComment(requestData, mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }


    /**
     * The care home id is parsed with toInt(), so a non-numeric value throws. Offline, the
     * residents already stored in the database are loaded instead.
     */
    fun fetchCareHomeApprovedEnquiryList() {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.getResidentsEnquiryList(
                preferences.careHomeID.toInt(),
                mCompositeDisposable
            )
        } else {
            observationsRepo.fetchResidentsFromDb(mCompositeDisposable)
        }
    }

    /**
     * The resident comes from the residantid field, which must be set first. Offline, nothing
     * happens.
     */
    fun fetchOrderDetail() {
        Log . d ("OrderApi Called", "Heere");
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.fetchOrderDetails(mCompositeDisposable, residantid)
        }
    }

    /**
     * The resident comes from the residantid field and the recording from the argument. Online
     * only.
     */
    fun fetchOrderRecordingDetail(recordingID: String) {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.fetchOrderDetailsWithRecordingId(mCompositeDisposable, residantid, recordingID)
        }
    }

    /**
     * Same inputs as fetchOrderRecordingDetail, but it asks the repository for fluid details
     * rather than order details.
     */
    fun fetchFluidRecordingDetail(recordingID: String) {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.fetchFluidDetailsWithRecordingId(mCompositeDisposable, residantid, recordingID)
        }
    }

    /**
     * Same as fetchFluidRecordingDetail but calls the repository's
     * fetchFluidDetailsWithRecordingId1. init binds residentRecordingFluidResponse1 as a separate
     * field next to the first one.
     */
    fun fetchFluidRecordingDetail1(recordingID: String) {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.fetchFluidDetailsWithRecordingId1(mCompositeDisposable, residantid, recordingID)
        }
    }



    /**
     * Uses only the care home id from preferences. Online only.
     */
    fun fetchChockingRiskLookup() {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.fetchChockingRiskLookup(mCompositeDisposable, preferences.careHomeID)
        }
    }

    /**
     * When isFCM is true, startSession is skipped. The connectivity check and the database
     * fallback still run.
     */
    fun fetchResidentFloorList(isFCM: Boolean) {
        if (!isFCM)
            startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.getResidentFloorList(preferences.careHomeID, mCompositeDisposable)
        } else {
            observationsRepo.fetchResidentsFloorFromDb(mCompositeDisposable)
        }
    }

    /**
     * Icons are requested for the resident in the residantid field. Nothing is requested offline.
     */
    fun fetchObservationIcons() {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.getObservationIconsList(residantid, mCompositeDisposable)
        }
    }
    /**
     * Sends the fixed "15" along with the resident and care home ids. fetchOfferedFluidDetails
     * sends "16" to a different repository method.
     */
    fun fetchOfferedFoodDetails() {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.getOfferedFoodDetails(residantid, careHomeId(),"15", mCompositeDisposable)
        }
    }
    fun fetchOfferedFluidDetails() {
        startSession(getApplication<Application>().applicationContext)
        if (getApplication<Application>().applicationContext.checkInternet()) {
            observationsRepo.getOfferedFluidDetails(residantid, careHomeId(),"16", mCompositeDisposable)
        }
    }
    /**
     * Reads preferences on every call, like loginUserId and the loginUserID property, so the value
     * is never cached here.
     */
    fun careHomeId(): String {
        return preferences.careHomeID
    }

    fun loginUserId(): String {
        return preferences.loginUserID
    }
}
