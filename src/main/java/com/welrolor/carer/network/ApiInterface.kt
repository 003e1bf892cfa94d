/*
 * Declares the backend HTTP calls the app makes, as a Retrofit service interface. Each method maps
 * one endpoint relative to the base URL of the Retrofit instance that implements it. Each returns
 * an RxJava 2 Single or Observable that runs the request only when subscribed. Input reaches the
 * server in three ways: @Path values fill URL templates, @Body objects are serialized by the
 * configured converter, and @Part fields build multipart uploads. The reply is parsed into the
 * declared model type. The interface holds no state. Its calls cover sign-in, kitchen orders,
 * observations, diary, shift handover, messaging, tasks and file uploads, plus an offlinesync set
 * that mirrors several online calls with paged downloads.
 */
package com.welrolor.carer.network

import com.welrolor.carer.model.AbcChartPDF
import com.welrolor.carer.model.Activities15DayModel
import com.welrolor.carer.model.ActivitiesDiaryResponse
import com.welrolor.carer.model.AllUsersResponse
import com.welrolor.carer.model.AppUpdateModel
import com.welrolor.carer.model.BodyMapDataObsTimeLineModel
import com.welrolor.carer.model.BodyMapObsHistoryModel
import com.welrolor.carer.model.CareHomeApprovedEnquiryListRequest
import com.welrolor.carer.model.CareHomeResponse
import com.welrolor.carer.model.CarePlanMarkReadRequest
import com.welrolor.carer.model.CarePlanMarkReadResponse
import com.welrolor.carer.model.CarePlanPDFResponse
import com.welrolor.carer.model.CarerOrderResponse
import com.welrolor.carer.model.ChangePasswordRequest
import com.welrolor.carer.model.ContactDetailsResponse
import com.welrolor.carer.model.DeleteAppointmentModel
import com.welrolor.carer.model.DeleteDraftedMealPlanner
import com.welrolor.carer.model.DeleteFeedbackRequest
import com.welrolor.carer.model.DeleteFeedbackResponse
import com.welrolor.carer.model.DeleteHandoverRequest
import com.welrolor.carer.model.DeleteOrderRequest
import com.welrolor.carer.model.DeleteProfilePicRequest
import com.welrolor.carer.model.DiaryDeleteResponse
import com.welrolor.carer.model.DiaryLookupResponse
import com.welrolor.carer.model.DocumentMetaDataResponse
import com.welrolor.carer.model.EnquiryDetailsListModel
import com.welrolor.carer.model.ExternalAppointmentResponse
import com.welrolor.carer.model.FamilyMessagesRequest
import com.welrolor.carer.model.FeedbackModel
import com.welrolor.carer.model.FeedbackRequest
import com.welrolor.carer.model.FeedbackResponse
import com.welrolor.carer.model.FluidDetailResponse
import com.welrolor.carer.model.ForgotPasswordResponse
import com.welrolor.carer.model.GetInfectionControlTimelineViewResponse
import com.welrolor.carer.model.GetManagementTasksTimelineViewResponse
import com.welrolor.carer.model.GetMealPlannerRequest
import com.welrolor.carer.model.GetMealPlannerResponse
import com.welrolor.carer.model.GetOfflineTasksRequest
import com.welrolor.carer.model.GetTaskUpdatedStatus
import com.welrolor.carer.model.GetTasksCountResponse
import com.welrolor.carer.model.GetTasksRequest
import com.welrolor.carer.model.GetTasksResponse
import com.welrolor.carer.model.GroupResponse
import com.welrolor.carer.model.HandOverSummaryResponse
import com.welrolor.carer.model.HandoverNotesDeleteResponse
import com.welrolor.carer.model.HandoverSummaryRequest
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
import com.welrolor.carer.model.HomeEnquiryListResponse
import com.welrolor.carer.model.HospitalPassportPDFRequest
import com.welrolor.carer.model.HospitalPassportPDFRespone
import com.welrolor.carer.model.IncidentLogResponse
import com.welrolor.carer.model.IncidentLookupsResponse
import com.welrolor.carer.model.IncidentRequest
import com.welrolor.carer.model.IncidentResponse
import com.welrolor.carer.model.LasySyncDateResponse
import com.welrolor.carer.model.LoginRequest
import com.welrolor.carer.model.LoginResult
import com.welrolor.carer.model.ManualHandOverEditRespone
import com.welrolor.carer.model.ManualHandoverDelete
import com.welrolor.carer.model.ManualHandoverReqModel
import com.welrolor.carer.model.ManualHandoverRes
import com.welrolor.carer.model.MarkAsReadRequest
import com.welrolor.carer.model.MessageImageResponse
import com.welrolor.carer.model.MessagesRequest
import com.welrolor.carer.model.MessagesResponse
import com.welrolor.carer.model.MessagesSummaryModel
import com.welrolor.carer.model.MyProfileUpdateRequest
import com.welrolor.carer.model.MyRotaRequest
import com.welrolor.carer.model.MyRotaResponse
import com.welrolor.carer.model.NarrativeBindingItems
import com.welrolor.carer.model.NotificationAlert
import com.welrolor.carer.model.NotificationResolvedRequest
import com.welrolor.carer.model.NotificationsResponse
import com.welrolor.carer.model.ObsCategoryModel
import com.welrolor.carer.model.ObservationDatesModel
import com.welrolor.carer.model.ObservationIconsDataResponse
import com.welrolor.carer.model.ObservationLookupResponse
import com.welrolor.carer.model.ObservationNewDataModel
import com.welrolor.carer.model.ObservationProfilePicUploadResponse
import com.welrolor.carer.model.ObservationScheduleRequest
import com.welrolor.carer.model.ObservationScheduleResponse
import com.welrolor.carer.model.ObservationsCatagory
import com.welrolor.carer.model.ObservationsDataModel
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.OffDeleteFeedbackRequest
import com.welrolor.carer.model.OffDeleteOrderRequest
import com.welrolor.carer.model.OffNarativeResult
import com.welrolor.carer.model.OffNewOrderRequest
import com.welrolor.carer.model.OffObservationMaster
import com.welrolor.carer.model.OffOverDueResult
import com.welrolor.carer.model.OffResIconsResult
import com.welrolor.carer.model.OffSaveFeedbackRequest
import com.welrolor.carer.model.OfferedFoodObsModel
import com.welrolor.carer.model.OfflineMessagesResponse
import com.welrolor.carer.model.OfflineObservationsCatagory
import com.welrolor.carer.model.OfflineOrdersRequest
import com.welrolor.carer.model.OfflineOrdersResponse
import com.welrolor.carer.model.OfflineResidentObservationRecord
import com.welrolor.carer.model.OfflineResidentsRequest
import com.welrolor.carer.model.OfflineResidentsResponse
import com.welrolor.carer.model.OfflineSaveMultiObservationRecordingRequest
import com.welrolor.carer.model.OfflineSaveMultiObservationResponse
import com.welrolor.carer.model.OfflineSaveObservationRecordingRequest
import com.welrolor.carer.model.OfflineSaveObservationResponse
import com.welrolor.carer.model.OrderDeleteRequest
import com.welrolor.carer.model.OrderDetailResponse
import com.welrolor.carer.model.OrdersListResponse
import com.welrolor.carer.model.OverDueResponse
import com.welrolor.carer.model.PreAdmissionDataLookUpResponse
import com.welrolor.carer.model.PreAdmissionDataResponse
import com.welrolor.carer.model.ProfessionalDataModel
import com.welrolor.carer.model.ProfileDetailsRequest
import com.welrolor.carer.model.ProfileDetailsResponse
import com.welrolor.carer.model.ProfilePicUploadResponse
import com.welrolor.carer.model.RepositioningDataModel
import com.welrolor.carer.model.ReqDiaryExsitingModel
import com.welrolor.carer.model.ResDefaultModel
import com.welrolor.carer.model.ResetPasswordRequest
import com.welrolor.carer.model.ResidentGP
import com.welrolor.carer.model.ResidentResponse
import com.welrolor.carer.model.ResidentsListModel
import com.welrolor.carer.model.ResidentsListResponse
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.ReviewChartResponse
import com.welrolor.carer.model.RiskAssessmentPDF
import com.welrolor.carer.model.RolePermissionResponse
import com.welrolor.carer.model.SaveAcceptHandoverRequest
import com.welrolor.carer.model.SaveAlertsResponse
import com.welrolor.carer.model.SaveAlocateHandoverRequest
import com.welrolor.carer.model.SaveAssignHandoverRequest
import com.welrolor.carer.model.SaveHandoverObservationRequest
import com.welrolor.carer.model.SaveIncidentCommentRequest
import com.welrolor.carer.model.SaveIncidentFormObservationRequest
import com.welrolor.carer.model.SaveIncidentFormObservationResponse
import com.welrolor.carer.model.SaveManualAlertRequest
import com.welrolor.carer.model.SaveMultiObservationRecordingRequest
import com.welrolor.carer.model.SaveObservationRecordingRequest
import com.welrolor.carer.model.SaveObservationResponse
import com.welrolor.carer.model.SaveOffOrderResponse
import com.welrolor.carer.model.SaveOrderRequest
import com.welrolor.carer.model.SaveOrderResponse
import com.welrolor.carer.model.SaveShiftHandOverNotesRequest
import com.welrolor.carer.model.SendFamilyMessageModel
import com.welrolor.carer.model.SendMessageModel
import com.welrolor.carer.model.SendOfflineFamilyMessageModel
import com.welrolor.carer.model.SendOfflineMessageModel
import com.welrolor.carer.model.ShiftHandOverSummaryNotesResponse
import com.welrolor.carer.model.ShiftObservationMediaResponse
import com.welrolor.carer.model.ShiftObservationResponse
import com.welrolor.carer.model.ShiftResidentsRequest
import com.welrolor.carer.model.ShiftResidentsResponse
import com.welrolor.carer.model.StaffDetailsResponse
import com.welrolor.carer.model.StaffName
import com.welrolor.carer.model.UnclearNotificationCountRequest
import com.welrolor.carer.model.UnclearNotificationCountResponse
import com.welrolor.carer.model.UnreadMessageModel
import com.welrolor.carer.model.UpcomingEventsReponse
import com.welrolor.carer.model.UpcomingEventsRequest
import com.welrolor.carer.model.UpcomingObservationsResponse
import com.welrolor.carer.model.UpcomingOrdersResponse
import com.welrolor.carer.model.UpdateTaskStatusRequest
import com.welrolor.carer.model.UploadedDocumentRequest
import com.welrolor.carer.model.UploadedDocumentResponse
import com.welrolor.carer.model.UserDataResponse
import com.welrolor.carer.model.UserRolesResponse
import com.welrolor.carer.model.VisitorResponse
import com.welrolor.carer.model.WoundTypeModel
import com.welrolor.carer.model.kitchenLookupResponse

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * A Single delivers either one parsed body or an error. With Retrofit's RxJava adapter, a non-2xx
 * status arrives as an error rather than a value. The Observable-returning methods emit that same
 * single body and then complete.
 */
interface ApiInterface {

    /**
     * The username is placed in the path and percent-encoded by Retrofit, so a "/" or a space in
     * it is escaped instead of splitting the URL. The call is a GET and sends no body.
     */
    @GET("user/forgotPassword/{Username}")
    fun forgotPassword(@Path("Username") username: String): Single<ForgotPasswordResponse>

    /**
     * The reply is the generic Result wrapper with a String payload. The server decides what that
     * string contains.
     */
    @POST("user/resetPassword")
    fun resetPassword(@Body resetPasswordRequest: ResetPasswordRequest): Single<Result<String>>

    /**
     * Login
     */

    @GET("carehome/getRolePemrissionsByRoleID/{UserRoleID}")
    fun getRolePemrissionsByRoleID(@Path("UserRoleID") userRoleID: String): Single<RolePermissionResponse>

    /**
     * Credentials travel in the serialized LoginRequest body rather than in the URL.
     */
    @POST("authentication/userLogin")
    fun login(@Body loginRequest: LoginRequest): Single<LoginResult>

    /**
     * Only the user ID is passed, as a single path segment of a GET request.
     */
    @GET("authentication/userLogout/{UserId}")
    fun logOut(@Path("UserId") userId: String): Single<Result<String>>

    /**
     * Kitchen
     */

    @GET("Kitchen/getKitchenLookups")
    fun getKitchenLookUps(): Single<kitchenLookupResponse>

    /**
     * Returns the planner as a list inside Result. getPreviousOrders yields the same element type,
     * so both can feed the same model-based views.
     */
    @POST("Kitchen/GetMealPlanner")
    fun getMealPlanner(@Body getMealPlannerRequest: GetMealPlannerRequest): Single<Result<List<GetMealPlannerResponse>>>

    /**
     * Both IDs are Ints and are rendered as decimal text. The URL order is meal type, then
     * resident, which matches the parameter order.
     */
    @GET("Kitchen/GetPreviousOrders/{FK_MealTypeID}/{FK_ResidentID}")
    fun getPreviousOrders(@Path("FK_MealTypeID") mealTypeId: Int, @Path("FK_ResidentID") residentId: Int): Single<Result<List<GetMealPlannerResponse>>>

    /**
     * Online counterpart of saveOfflineOrderFeedback. That method posts to offlinesync with its
     * own request model and returns Observable<Result<String>> instead of FeedbackResponse.
     */
    @POST("Kitchen/SaveOrderFeedback")
    fun saveFeedback(@Body feedbackRequest: FeedbackRequest): Single<FeedbackResponse>

    /**
     * Online counterpart of uploadNewCarerOrders, which posts OffNewOrderRequest and parses
     * SaveOffOrderResponse.
     */
    @POST("Kitchen/saveKitchenResidentOrders")
    fun saveOrder(@Body saveOrderRequest: SaveOrderRequest): Single<SaveOrderResponse>

    /**
     * Online counterpart of deleteOfflineOrderFeedback, which takes OffDeleteFeedbackRequest on an
     * offlinesync path.
     */
    @POST("Kitchen/DeleteResidentFeedback")
    fun deleteResidentFeedback(@Body deleteFeedbackRequest: DeleteFeedbackRequest): Single<DeleteFeedbackResponse>

    /**
     * Parses DeleteDraftedMealPlanner. postDeleteOrderFromObservation also posts to a
     * DeleteResidentOrders route, spelled "kitchen" in lower case, but sends OrderDeleteRequest
     * and parses Result<String>. A change to that server route can affect both methods.
     */
    @POST("Kitchen/DeleteResidentOrders")
    fun deleteResidentOrder(@Body deleteOrderRequest: DeleteOrderRequest): Single<DeleteDraftedMealPlanner>

    @GET("User/getroles")
    fun getroles(): Single<UserRolesResponse>

    /**
     * Care home ID comes first, then user ID, both as plain strings in the path.
     */
    @GET("CareHome/getCareHomes/{carehomeid}/{userid}")
    fun getCareHomes(@Path("carehomeid") carehomeid: String, @Path("userid") userId: String): Single<CareHomeResponse>

    /**
     * The status segment is fixed at 0 in the template, so this call always asks for that status.
     * Only the care home varies.
     */
    @GET("incidents/getResidentListByStatus/0/{carehomeid}")
    fun getResidents(@Path("carehomeid") careHomeId: String): Single<ResidentResponse>

    @GET("incidents/getIncidentLookup/{CareHomeID}")
    fun getIncidentLookup(@Path("CareHomeID") careHomeId: String): Single<IncidentLookupsResponse>

    /**
     * Although the method is named SaveIncidentForm, it posts to the DraftIncidents route.
     */
    @POST("incidents/DraftIncidents")
    fun SaveIncidentForm(@Body incidentRequest: IncidentRequest): Single<IncidentResponse>

    /**
     * The offline variant, getOfflineCareHomeApprovedEnquiryList, takes OfflineResidentsRequest
     * and returns an Observable instead.
     */
    @POST("enquiry/getCareHomeApprovedEnquiryList")
    fun getCareHomeApprovedEnquiryList(@Body residentsRequest: CareHomeApprovedEnquiryListRequest): Single<HomeEnquiryListResponse>

    /**
     * The date is sent as plain text in one path segment, so its format is whatever the server
     * route expects. A "/" inside it would be percent-encoded rather than start a new segment.
     */
    @GET("Kitchen/ConsolidatedFeedback/{FK_CareHomeID}/{Date}")
    fun getFeedbackList(@Path("FK_CareHomeID") careHomeId: String, @Path("Date") date: String): Single<Result<List<FeedbackModel>>>

    /**
     * Kitchen overload of getOrderDetails. Kotlin chooses between this (Int, String) version and
     * the observation version (String) by argument types. A lone String resident ID therefore goes
     * to observation/getOrderDetails.
     */
    @GET("Kitchen/GetOrderDetails/{FK_MealTypeID}/{Date}")
    fun getOrderDetails(@Path("FK_MealTypeID") mealTypeId: Int, @Path("Date") date: String): Single<Result<List<OrdersListResponse>>>

    /**
     * Uses the same meal type and date as getOrderDetails, adds the care home as a third segment,
     * and parses a per-carer response.
     */
    @GET("kitchen/GetCarerOrderDetails/{MealTypeID}/{Date}/{FK_CareHomeID}")
    fun getCarerOrderDetails(@Path("MealTypeID") mealTypeId: Int, @Path("Date") date: String, @Path("FK_CareHomeID") careHomeId: String): Single<Result<List<CarerOrderResponse>>>

    /**
     * Log a record
     */

    @POST("observation/getObservationScheduleList")
    fun getObservationScheduleList(@Body observationScheduleRequest: ObservationScheduleRequest): Single<Result<List<ObservationScheduleResponse>>>

    /**
     * Takes the same ObservationScheduleRequest as getObservationScheduleList, but the result is
     * one UpcomingObservationsResponse rather than a list.
     */
    @POST("observation/getUpcomingObservations")
    fun getUpcomingObservations(@Body observationScheduleRequest: ObservationScheduleRequest): Single<Result<UpcomingObservationsResponse>>

    /**
     * The care home comes before the resident in both the URL and the parameter list.
     */
    @GET("observation/getObservationCategoryDetails/{CareHomeID}/{ResidentID}")
    fun getObservationCategoryDetails(
        @Path("CareHomeID") careHomeID: String,
        @Path("ResidentID") residentID: String
    ): Single<Result<List<ObservationsCatagory>>>

    /**
     * The sub-category transactional ID is sent as a single path segment.
     */
    @GET("observation/getLookuptableValues/{SubCategoryTransactionalID}")
    fun getObservationCategorySubDetails(@Path("SubCategoryTransactionalID") subCategoryTransactionalID: String): Single<Result<List<ObservationsSubCatagoryModel>>>

    /**
     * Returns ResidentsListResponse. This is a different model from the ResidentsListModel that
     * getResidentsList returns.
     */
    @GET("enquiry/getResidentFloorList/{CareHomeID}")
    fun getResidentFloorList(
        @Path("CareHomeID") carehomeId: String,
    ): Single<ResidentsListResponse>

    /**
     * Online counterpart of saveOfflineMultiLog. It parses the same SaveObservationResponse as
     * saveObservationRecordingIdReturns.
     */
    @POST("observation/SaveObservationMultiRecording")
    fun saveMultiObservationRecordingIdReturns(@Body multiObservationScheduleRequest: SaveMultiObservationRecordingRequest): Single<SaveObservationResponse>

    /**
     * Sends the same request to the same path as saveObservationRecordingIdReturns; the two differ
     * only in how the reply is parsed. If the reply does not fit the chosen model, the parse
     * failure surfaces as an error through the Single.
     */
    @POST("observation/saveObservationRecording")
    fun saveObservationRecording(@Body observationScheduleRequest: SaveObservationRecordingRequest): Single<Result<String>>

    /**
     * Parses the reply into SaveObservationResponse, the model the multi-recording save also uses.
     */
    @POST("observation/saveObservationRecording")
    fun saveObservationRecordingIdReturns(@Body observationScheduleRequest: SaveObservationRecordingRequest): Single<SaveObservationResponse>

    /**
     * Three string IDs in the order resident, care home, category. This matches the parameter
     * order.
     */
    @GET("observation/getOfferedObservationDetails/{ResidentID}/{CarehomeID}/{CategoryID}")
    fun getOfferedFoodDetails(
        @Path("ResidentID") residentID: String, @Path("CarehomeID") carehomeID: String, @Path("CategoryID") categoryID: String
    ): Single<OfferedFoodObsModel>

    @GET("observation/getBodyMapObservationLogById/{id}")
    fun getBodyMapData(@Path("id") bodyMapId: String): Single<BodyMapDataObsTimeLineModel>

    /**
     * The incident ID comes before the login ID in the path.
     */
    @GET("incidents/getIncidentLogByID/{incidentId}/{loginId}")
    fun getIncidentLogByID(@Path("incidentId") incidentId: String, @Path("loginId") loginId: String): Single<IncidentLogResponse>

    /**
     * Posts under observation/ yet parses the same SaveIncidentFormObservationResponse as the
     * incidents/ save below. Both can share one result handler.
     */
    @POST("observation/updateIncidentLogComments")
    fun SaveIncidentComment(@Body saveIncidentCommentRequest: SaveIncidentCommentRequest): Single<SaveIncidentFormObservationResponse>

    @POST("incidents/saveIncidentFromObservation")
    fun SaveIncidentFormObservation(@Body saveIncidentFormObservationRequest: SaveIncidentFormObservationRequest): Single<SaveIncidentFormObservationResponse>

    /**
     * Keyed only by resident. The result model holds the dates, presumably used to pick a day for
     * getObservationDetailsDateList.
     */
    @GET("observation/getObservationDates/{FK_ResidentID}")
    fun getObservationDates(
        @Path("FK_ResidentID") residentID: String
    ): Single<ObservationDatesModel>

    @GET("reports/GetCategoryWithSubCategory")
    fun getObsCategoryWithSub(): Single<ObsCategoryModel>

    /**
     * Resident comes first, then recording ID, both as strings.
     */
    @GET("observation/getFluidObservationDetails/{ResidentID}/{RecordingId}")
    fun getFluidDetailsWithRecordingId(@Path("ResidentID") residentID: String, @Path("RecordingId") recordingID: String): Single<FluidDetailResponse>

    /**
     * The last segment is the literal text "null" from the template, so this form always requests
     * order details without a recording. getOrderDetailsWithRecordingId fills that segment
     * instead.
     */
    @GET("observation/getOrderDetails/{ResidentID}/null")
    fun getOrderDetails(@Path("ResidentID") residentID: String): Single<OrderDetailResponse>

    @GET("observation/getOrderDetails/{ResidentID}/{RecordingId}")
    fun getOrderDetailsWithRecordingId(@Path("ResidentID") residentID: String, @Path("RecordingId") recordingID: String): Single<OrderDetailResponse>

    /**
     * Keyed by user rather than by resident or care home. The icon data comes wrapped in Result.
     */
    @GET("pccp/getObservationIcons/{UserId}")
    fun getObservationIcons(
        @Path("UserId") userId: String
    ): Single<Result<ObservationIconsDataResponse>>

    /**
     * Same route name as deleteResidentOrder, differing only in letter case. It uses
     * OrderDeleteRequest and expects Result<String>.
     */
    @POST("kitchen/DeleteResidentOrders")
    fun postDeleteOrderFromObservation(@Body orderDeleteRequest: OrderDeleteRequest): Single<Result<String>>

    /**
     * Page number and page size are Ints rendered as decimal text. selectedIds goes in as one
     * segment, so any "/" in it is escaped. The final segment is the fixed text "null".
     */
    @GET("observation/getObservationRecordings/{FK_ResidentID}/{pageNumber}/{pageSize}/{selectedIds}/null")
    fun getObservationDetailsList(
        @Path("FK_ResidentID") residentID: String,
        @Path("pageNumber") pageNumber: Int,
        @Path("pageSize") pageSize: Int,
        @Path("selectedIds") selectedIds: String
    ): Single<Result<List<ObservationsDataModel>>>

    /**
     * The second argument, although named pageNumber, fills the {date} segment, so callers pass a
     * date string there.
     */
    @GET("observation/getObservationRecordingsByDate/{FK_ResidentID}/{date}/{selectedIds}")
    fun getObservationDetailsDateList(
        @Path("FK_ResidentID") residentID: String,
        @Path("date") pageNumber: String,
        @Path("selectedIds") selectedIds: String
    ): Single<ObservationNewDataModel>

    /**
     * Takes the same UpcomingEventsRequest as getUpcomingEvents but parses an orders response
     * instead of a list of events.
     */
    @POST("observation/getUpcomingOrderDetails")
    fun getUpcomingOrders(@Body upcomingOrdersRequest: UpcomingEventsRequest): Single<UpcomingOrdersResponse>

    @POST("observation/getUpcomingEvents")
    fun getUpcomingEvents(@Body upcomingEventsRequest: UpcomingEventsRequest): Single<Result<List<UpcomingEventsReponse>>>

    /**
     * Has no parameters; the lookups come wrapped in Result.
     */
    @GET("observation/getObservationLookups")
    fun getObservationLookups(): Single<Result<ObservationLookupResponse>>

    /**
     * Keyed by care home. Returns ResidentsListModel inside Result, unlike getResidentFloorList.
     */
    @GET("observation/GetResidentList/{CareHomeID}")
    fun getResidentsList(
        @Path("CareHomeID") careHomeID: String
    ): Single<Result<ResidentsListModel>>

    /**
     * Details for one resident, returned as an enquiry-details model wrapped in Result.
     */
    @GET("observation/GetResidentDetailsById/{ResidentId}")
    fun getResidentsDetailsList(
        @Path("ResidentId") residentID: String
    ): Single<Result<EnquiryDetailsListModel>>

    /**
     * Resident comes first, then recording, matching the URL. The media list is wrapped in Result.
     */
    @GET("observation/GetRecordingMediaDetails/{FK_ResidentID}/{FK_RecordingID}")
    fun getMediaDetails(
        @Path("FK_ResidentID") residentId: String,
        @Path("FK_RecordingID") recordingId: String
    ): Single<Result<List<ShiftObservationMediaResponse>>>

    @GET("enquiry/getBodyMapWoundsLookup")
    fun getWoundsLookup(): Single<WoundTypeModel>

    /**
     * Unlike most calls here, the ID travels as the query parameter BodyMapObservationLogId.
     * Retrofit appends it after "?" and URL-encodes its value.
     */
    @GET("enquiry/GetBodyMapLogHistoryByBodyMapObservationLogId")
    fun getBodyMapHistoryData(@Query("BodyMapObservationLogId") bodyMapObservationLogId: String): Single<BodyMapObsHistoryModel>

    /**
     * The server segment is named EnquiryID but is filled from residentID. The offline
     * counterpart, getResidentOverDueList, pages by care home instead.
     */
    @GET("observation/GetOverdueList/{EnquiryID}")
    fun getOverDueObservations(@Path("EnquiryID") residentID: String): Single<Result<List<OverDueResponse>>>

    @GET("observation/getRepositioningDetails/{ResidentID}")
    fun getRepositioningDetailsList(@Path("ResidentID") residentID: String): Single<RepositioningDataModel>

    /**
     * The user ID is an Int and the care home ID a String; both are rendered as plain path text.
     */
    @GET("notification/getNotificationAlert/{UserId}/{CarehomeID}")
    fun getNotifications(
        @Path("UserId") userId: Int,
        @Path("CarehomeID") carehomeID: String
    ): Single<Result<NotificationsResponse>>

    /**
     * markOfflineNotificationResolved posts the same request model to an offlinesync route and
     * returns an Observable.
     */
    @POST("notification/clearMarkAsResolved")
    fun markNotificationResolved(@Body notificationResolvedRequest: NotificationResolvedRequest): Single<Result<String>>

    /**
     * Boolean path values are rendered as "true" or "false" in the URL. The request goes to the
     * ClearNotificationMessage route. offlineMessagesRead adds a LastMessageID segment to a
     * similar route.
     */
    @GET("notification/ClearNotificationMessage/{LoginUserId}/{FK_SenderID}/{IsGroup}/{IsFamilyMessage}")
    fun unreadMessageCount(
        @Path("LoginUserId") LoginUserId: String,
        @Path("FK_SenderID") FK_SenderID: String,
        @Path("IsGroup") IsGroup: Boolean,
        @Path("IsFamilyMessage") IsFamilyMessage: Boolean,
    ): Single<Result<String>>

    /**
     * The Int resident ID fills the {ResidentId} segment of an assessment route keyed by enquiry.
     */
    @GET("Enquiry/getCareHomeAssesmentDetailsByEnquiryID/{ResidentId}")
    fun getPreAdmissionData(@Path("ResidentId") residentId: Int): Single<PreAdmissionDataResponse>

    @GET("Enquiry/getEnquiryLookUpData")
    fun getPreAdmissionLookUpData(): Single<PreAdmissionDataLookUpResponse>

    @GET("Diary/getDiaryLookups")
    fun getDiaryLookups(): Single<DiaryLookupResponse>

    /**
     * The summary and calendar calls below take different request types and return different
     * responses, though both read diary summary data.
     */
    @POST("diary/GetDiarySummaryData")
    fun getDiarySummaryData(@Body getSummaryRequest: HomeDiarySummaryRequest): Single<HomeDiarySummaryResponse>

    @POST("diary/GetDiaryCalendarSummaryData")
    fun getDiaryCalendarSummaryData(@Body getSummaryRequest: HomeDiaryCalendarRequest): Single<HomeDiaryResponse>

    /**
     * Saves an activity. The saved record can be read back through getgetActivitesId and deleted
     * through deleteActivityId.
     */
    @POST("Diary/saveActivites")
    fun postHomeDiaryActivity(@Body visitorRequest: HomeDiaryActivityRequest): Single<HomeDiaryActivityResponse>

    /**
     * Posts to the internal-appointment route with HomeDiaryVisitorRequest. getVisitorId and
     * deleteVisitorId use the matching read and delete routes.
     */
    @POST("Diary/saveInternalAppointment")
    fun postHomeDiary(@Body visitorRequest: HomeDiaryVisitorRequest): Single<HomeDiaryVisitorResponse>

    /**
     * Saves an external appointment. getExternalAppointmentId and deleteAppointmentId use the
     * matching routes.
     */
    @POST("Diary/saveExternalAppointment")
    fun postHomeDiaryAppointment(@Body appointmentRequest: HomeDiaryAppointmentRequest): Single<HomeDiaryAppointmentResponse>

    /**
     * Looks up an existing activity by request body, whereas getgetActivitesId looks one up by ID.
     * Both parse ActivitiesDiaryResponse.
     */
    @POST("Diary/getExistingActivity")
    fun getDiaryActivity(@Body homeDiaryActivityRequest: ReqDiaryExsitingModel): Single<ActivitiesDiaryResponse>

    @GET("Diary/getActivitesByID/{activityId}")
    fun getgetActivitesId(@Path("activityId") activityId: String): Single<ActivitiesDiaryResponse>

    @GET("Diary/getExternalAppointmentByID/{externalId}")
    fun getExternalAppointmentId(@Path("externalId") externalId: String): Single<ExternalAppointmentResponse>

    @GET("Diary/getInternalAppointmentByID/{visitorId}")
    fun getVisitorId(@Path("visitorId") visitorId: String): Single<VisitorResponse>

    /**
     * The three deletes share DeleteAppointmentModel and DiaryDeleteResponse. Only the path
     * decides whether an external appointment, an activity or an internal appointment is removed,
     * so calling the wrong method sends the ID to the wrong route.
     */
    @POST("Diary/DeleteExternalAppointment")
    fun deleteAppointmentId(@Body deleteActivityRequest: DeleteAppointmentModel): Single<DiaryDeleteResponse>

    @POST("Diary/DeleteActivites")
    fun deleteActivityId(@Body deleteActivityRequest: DeleteAppointmentModel): Single<DiaryDeleteResponse>

    @POST("Diary/DeleteInternalAppointment")
    fun deleteVisitorId(@Body deleteActivityRequest: DeleteAppointmentModel): Single<DiaryDeleteResponse>


    /**
     * Both values are strings. The tab ID selects which lookups the server returns.
     */
    @GET("ShiftHandover/getShiftHandoverLookups/{FK_CareHomeID}/{TabId}")
    fun getShiftHandoverLookups(
        @Path("FK_CareHomeID") fkCareHomeID: String,
        @Path("TabId") TabId: String
    ): Single<Result<StaffName>>

    /**
     * Four segments in the order care home, login user, tab, date. It targets the _V2 summary
     * route.
     */
    @GET("ShiftHandover/GetShiftHandoverSummary_V2/{FK_CareHomeID}/{LoginUserId}/{TabId}/{Date}")
    fun getShiftHandOverSummaryNotes(
        @Path("FK_CareHomeID") fkCareHomeID: String,
        @Path("LoginUserId") LoginUserId: String,
        @Path("TabId") TabId: String,
        @Path("Date") Date: String
    ): Single<Result<List<ShiftHandOverSummaryNotesResponse>>>

    /**
     * The resident details come wrapped in Result, from the _V2 route.
     */
    @POST("ShiftHandover/GetShiftHandoverResidentDetails_V2")
    fun getShiftHandoverResidentDetails(@Body shiftResidentsRequest: ShiftResidentsRequest): Single<Result<ShiftResidentsResponse>>

    /**
     * This handover summary is served from the dashboard/ route rather than ShiftHandover/.
     */
    @POST("dashboard/GetDashboardHandOversDetails_V2")
    fun getHandoverSummary(@Body summaryRequest: HandoverSummaryRequest): Single<HandOverSummaryResponse>

    /**
     * The recording ID is a single path segment.
     */
    @GET("ShiftHandover/getObservationDetailsById/{RecordingID}")
    fun getShiftObservationDetailsById(@Path("RecordingID") RecordingID: String): Single<ShiftObservationResponse>


    /**
     * Parses SaveAlertsResponse, the same model MarkAllAsRead returns.
     */
    @POST("notification/SaveManualAlert")
    fun SaveManualAlert(@Body saveManualAlert: SaveManualAlertRequest): Single<SaveAlertsResponse>

    /**
     * Posts under observation/ even though the flag concerns shift handover. The reply is
     * Result<String>.
     */
    @POST("observation/SaveHandoverObservation")
    fun markObservationForShiftHandover(@Body markForShiftHandoverRequest: SaveHandoverObservationRequest): Single<Result<String>>

    @POST("ShiftHandover/saveShiftHandoverNotes")
    fun saveShiftHandOverNotes(@Body shiftHandOverNotesRequest: SaveShiftHandOverNotesRequest): Single<Result<String>>

    @POST("ShiftHandover/UpdateMarkAsread")
    fun markAsread(@Body markasReadrRequest: MarkAsReadRequest): Single<Result<String>>

    /**
     * Allocate, assign and accept each take their own request model, while all three parse the
     * same Result<String> reply.
     */
    @POST("ShiftHandover/SaveAllocateHandover")
    fun saveAlocateHandover(@Body alocateHandoverRequest: SaveAlocateHandoverRequest): Single<Result<String>>

    @POST("ShiftHandover/SaveAssignHandover")
    fun saveAssignHandOver(@Body saveAssignHandoverRequest: SaveAssignHandoverRequest): Single<Result<String>>

    @POST("ShiftHandover/SaveAcceptHandover")
    fun saveAcceptHandover(@Body saveAssignHandoverRequest: SaveAcceptHandoverRequest): Single<Result<String>>

    /**
     * Returns HandoverNotesDeleteResponse. deleteManualHandover below removes manual handovers
     * through a different route and model.
     */
    @POST("ShiftHandover/DeleteShiftHandoverNote")
    fun deleteShiftHandoverNote(@Body deleteHandoverRequest: DeleteHandoverRequest): Single<HandoverNotesDeleteResponse>

    @Multipart
    @POST("Upload/SaveObservationMedia")
    fun uploadObservationImages(
        @Part("RecordingID") RecordingID: RequestBody,
        @Part("FK_ResidentID") FK_ResidentID: RequestBody,
        @Part("FK_CareHomeID") FK_CareHomeID: RequestBody,
        @Part("UploadTypeId") UploadTypeId: RequestBody,
        @Part("FK_MediaType") FK_MediaType: RequestBody,
        @Part("LoggedinUserId") LoggedinUserId: RequestBody,
        @Part photos: List<MultipartBody.Part>
    ): Single<ObservationProfilePicUploadResponse>

    /**
     * Every field, text included, must arrive as a prepared MultipartBody.Part in the list. OkHttp
     * will not build a multipart body with no parts, so an empty list makes the call fail with an
     * error.
     */
    @Multipart
    @POST("upload/SaveActivityObservationMedia")
    fun uploadActivityImages(
        @Part body: List<MultipartBody.Part>
    ): Single<ObservationProfilePicUploadResponse>


    /**
     * The family variant sends IsMobile and careHomeID parts. Its offline counterpart instead
     * sends FK_CareHomeID, CreatedDateTime and IsGroupMessage. Part names are matched by the
     * server, so they must stay as written.
     */
    @Multipart
    @POST("FamilyPortal/SaveFamilyMessageMedia")
    fun uploadFamilyMessageImages(
        @Part("UploadTypeId") UploadTypeId: RequestBody,
        @Part("FK_SenderID") FK_SenderID: RequestBody,
        @Part("FK_ReceiverID") FK_ReceiverID: RequestBody,
        @Part("FK_LU_MessageType") FK_LU_MessageType: RequestBody,
        @Part("MessageText") MessageText: RequestBody,
        @Part("LoggedinUserId") LoggedinUserId: RequestBody,
        @Part("IsMobile") IsMobile: RequestBody,
        @Part("careHomeID") careHomeID: RequestBody,
        @Part photos: List<MultipartBody.Part>
    ): Single<MessageImageResponse>

    /**
     * The staff variant adds IsManintainceJob and IsGroupMessage parts. uploadOfflineMessageImages
     * keeps these but names the care home part FK_CareHomeID instead of careHomeID and adds
     * CreatedDateTime.
     */
    @Multipart
    @POST("notification/SaveMessageMedia")
    fun uploadMessageImages(
        @Part("UploadTypeId") UploadTypeId: RequestBody,
        @Part("FK_SenderID") FK_SenderID: RequestBody,
        @Part("FK_ReceiverID") FK_ReceiverID: RequestBody,
        @Part("FK_LU_MessageType") FK_LU_MessageType: RequestBody,
        @Part("MessageText") MessageText: RequestBody,
        @Part("LoggedinUserId") LoggedinUserId: RequestBody,
        @Part("IsManintainceJob") IsManintainceJob: RequestBody,
        @Part("IsGroupMessage") IsGroupMessage: RequestBody,
        @Part("careHomeID") careHomeID: RequestBody,
        @Part photos: List<MultipartBody.Part>
    ): Single<MessageImageResponse>


    /**
     * Only the login user ID is sent. The reply model is shared with SaveManualAlert.
     */
    @GET("notification/MarkAllAsRead/{LoginuserID}")
    fun MarkAllAsRead(
        @Path("LoginuserID") LoginuserID: String
    ): Single<SaveAlertsResponse>

    @GET("pccp/getChockingRiskLookup/{CareHomeID}")
    fun getChockingRiskLookup(
        @Path("CareHomeID") CareHomeID: String
    ): Single<ReviewChartResponse>

    /**
     * Reads the pccp/getResidentDetails route but parses the reply as ResidentGP.
     */
    @GET("pccp/getResidentDetails/{ResidentID}")
    fun getGPTelephone(
        @Path("ResidentID") ResidentID: String
    ): Single<ResidentGP>

    @GET("User/getContactProfessionDetails/{CareHomeId}")
    fun getContactProfessionDetails(
        @Path("CareHomeId") CareHomeId: String
    ): Single<ContactDetailsResponse>

    /**
     * Posts to reports/UpdateReviewV2 and parses HospitalPassportPDFRespone.
     */
    @POST("reports/UpdateReviewV2")
    fun getHospitalPassportPDF(@Body hospitalPassportPDFRequest: HospitalPassportPDFRequest): Single<HospitalPassportPDFRespone>

    /**
     * Three segments in the order care home, resident, login.
     */
    @GET("pccp/downloadCareplanPDF/{careHomeID}/{residentID}/{loginId}")
    fun getCareplanPDF(
        @Path("careHomeID") careHomeID: String,
        @Path("residentID") residentID: String,
        @Path("loginId") loginId: String
    ): Single<CarePlanPDFResponse>

    // The endpoint name under "pccp/" is passed in by the caller
    @GET("pccp/{apiPath}/{ResidentID}/{UploadTypeId}/{LoginUserId}/{CareHomeId}")
    fun getDocumentFileName(
        @Path("apiPath") apiPath: String,
        @Path("ResidentID") ResidentID: String,
        @Path("UploadTypeId") UploadTypeId: String,
        @Path("LoginUserId") LoginUserId: String,
        @Path("CareHomeId") CareHomeId: String
    ): Single<DocumentMetaDataResponse>

    @POST("pccp/updateReadDate")
    fun markCarePlanAsRead(@Body markReadRequest: CarePlanMarkReadRequest): Single<CarePlanMarkReadResponse>

    /**
     * The URL puts login user before care home, but the Kotlin parameters take care home first.
     * Retrofit binds by annotation name, so positional arguments must follow the Kotlin order, not
     * the URL order.
     */
    @GET("notification/GetMessageContactList/{LoginUserId}/{FK_CareHomeID}")
    fun getAllUser(
        @Path("FK_CareHomeID") carehomeID: String,
        @Path("LoginUserId") loginUserId: String
    ): Single<AllUsersResponse>

    /**
     * Shares AllUsersResponse with getAllUser and getAllFamilyUser, so one list handler can serve
     * all three.
     */
    @GET("user/getUsersByCarehomeID/{careHomeID}")
    fun getUsersByCarehomeID(
        @Path("careHomeID") careHomeID: String
    ): Single<AllUsersResponse>

    @GET("pccp/getProfessionalSupportDataById/{ResidentID}")
    fun getProfessionalSupportDataById(@Path("ResidentID") residentID: String): Single<ProfessionalDataModel>

    /**
     * Online counterpart of saveOfflineMessage, which posts SendOfflineMessageModel and returns an
     * Observable.
     */
    @POST("notification/SaveMessage")
    fun saveMessage(@Body sendMessageModel: SendMessageModel): Single<Result<String>>

    /**
     * The user comes first, then the care home; the group list is wrapped in Result.
     */
    @GET("notification/GetAllMessagesGroup/{UserID}/{CarehomeID}")
    fun getAllMessagesGroup(
        @Path("UserID") loginUserId: String,
        @Path("CarehomeID") carehomeID: String
    ): Single<Result<List<GroupResponse>>>

    /**
     * Shares its endpoint with getMessage. This one expects a JSON array and parses it into a
     * List, while getMessage expects a single object. Callers must pick the method that matches
     * the reply shape for their request, or parsing fails.
     */
    @POST("notification/GetMessages")
    fun getMessageGrouping(@Body messageRequest: MessagesRequest): Single<List<MessagesResponse>>

    @POST("notification/GetMessages")
    fun getMessage(@Body messageRequest: MessagesRequest): Single<MessagesResponse>

    /**
     * unreadFamilyMessage sends the same UnreadMessageModel to the FamilyPortal route. Only the
     * path separates staff messages from family messages.
     */
    @POST("notification/clearMessage")
    fun unreadMessage(@Body unreadMessageModel: UnreadMessageModel): Single<Result<String>>

    @POST("FamilyPortal/clearMessage")
    fun unreadFamilyMessage(@Body unreadMessageModel: UnreadMessageModel): Single<Result<String>>

    /**
     * The trailing slash is part of the relative URL as written. The counts are requested with a
     * POST body rather than path segments.
     */
    @POST("notification/getUnClearMessages/")
    fun notificationsCount(
        @Body getAllmessagesRequest: UnclearNotificationCountRequest
    ): Single<UnclearNotificationCountResponse>

    /**
     * The two flags are Ints rendered as decimal text. The family variant below fixes the IsMobile
     * position at 0 in its template.
     */
    @GET("notification/GetAllMessagesSummary/{FK_SenderID}/{IsClear}/{IsMobile}/{carehomeId}")
    fun getAllMessagesSummary(
        @Path("FK_SenderID") FK_SenderID: Int,
        @Path("IsClear") IsClear: Int,
        @Path("IsMobile") IsMobile: Int,
        @Path("carehomeId") carehomeId: String
    ): Single<Result<MessagesSummaryModel>>

    /**
     * The third segment is the literal 0, so callers supply only sender, clear flag and care home.
     */
    @GET("FamilyPortal/GetAllMessagesSummary/{FK_SenderID}/{IsClear}/0/{carehomeId}")
    fun getAllFamilyMessagesSummary(
        @Path("FK_SenderID") FK_SenderID: Int,
        @Path("IsClear") IsClear: Int,
        @Path("carehomeId") carehomeId: String
    ): Single<Result<MessagesSummaryModel>>

    /**
     * getOfflineAllTasksList posts GetOfflineTasksRequest to offlinesync and parses the same
     * GetTasksResponse.
     */
    @POST("QA/getViewAllTasksList")
    fun getAllTasksList(@Body getTasksRequest: GetTasksRequest): Single<GetTasksResponse>

    @GET("QA/getAllQATaskList/{userId}/{carehomeid}")
    fun getAllTasksCount(
        @Path("userId") userId: String,
        @Path("carehomeid") carehomeid: String
    ): Single<GetTasksCountResponse>

    /**
     * The Int action ID selects an infection-control history. The management timeline below uses a
     * separate route with the same kind of ID.
     */
    @GET("QA/getICActionHistoryByICActionID/{ID}")
    fun getInfectionControlTaskTimelineView(@Path("ID") ID: Int): Single<GetInfectionControlTimelineViewResponse>

    @GET("QA/getActionHistoryByActionID/{ID}")
    fun getManagementTimelineVIew(@Path("ID") ID: Int): Single<GetManagementTasksTimelineViewResponse>

    @POST("QA/updateQAAction")
    fun updateTaskStatus(@Body updateTaskStatusRequest: UpdateTaskStatusRequest): Single<GetTaskUpdatedStatus>

    /**
     * Both staff calls take an Int care home and parse StaffDetailsResponse, but read different
     * server routes.
     */
    @GET("staffmanagement/getAllStaffDetails/{CareHomeID}")
    fun getAllStaffDetails(
        @Path("CareHomeID") CareHomeID: Int,
    ): Single<StaffDetailsResponse>

    @GET("staffmanagement/getAllStaffDetailsFromUser/{CareHomeID}")
    fun getAllUserStaffDetails(
        @Path("CareHomeID") CareHomeID: Int,
    ): Single<StaffDetailsResponse>


    @POST("ShiftHandover/DeleteManualHandover")
    fun deleteManualHandover(@Body manualHandoverReqModel: ManualHandoverDelete):
            Single<ResDefaultModel>

    /**
     * The handover ID is a string path segment. The edit screen's data comes back as
     * ManualHandOverEditRespone.
     */
    @GET("ShiftHandover/GetManualHandover/{handoverId}")
    fun getManualHandover(@Path("handoverId") handoverId: String): Single<ManualHandOverEditRespone>

    /**
     * Returns an Observable, while its edit and delete siblings return Single.
     */
    @POST("ShiftHandover/SaveManualHandover")
    fun postHandOver(@Body handoverModel: ManualHandoverReqModel): Observable<ManualHandoverRes>

    /**
     * Sends the same ManualHandoverReqModel as postHandOver, but to the edit route, and parses
     * ResDefaultModel.
     */
    @POST("ShiftHandover/EditManualHandover")
    fun updateManualHandover(@Body manualHandoverReqModel: ManualHandoverReqModel): Single<ResDefaultModel>

    @POST("User/UpdateUserPassword")
    fun updatePassword(@Body changePasswordRequest: ChangePasswordRequest): Single<Result<String>>

    @POST("User/updateUser")
    fun updateUser(@Body myusersUpdate: MyProfileUpdateRequest): Single<Result<String>>

    /**
     * The user ID is an Int here, although other user-keyed calls in this interface take a String.
     */
    @GET("User/getUserDetails/{UserId}")
    fun getUserDetails(@Path("UserId") UserId: Int): Single<UserDataResponse>

    @POST("Rota/getMyRotaPlan")
    fun getMyRotaData(@Body myRotaRequest: MyRotaRequest): Single<Result<MyRotaResponse>>


    /**
     * The whole request URL comes from the argument. An absolute URL replaces the base URL, and a
     * relative one resolves against it. No body parameter is declared, so the POST carries an
     * empty body.
     */
    @POST
    fun getVersionDetails(@Url mtaUrl: String): Single<AppUpdateModel>

    /**
     * Keyed by observation recording ID. The reply describes a risk assessment PDF.
     */
    @GET("observation/getObservationPDFFile/{observationrecordingID}")
    fun getRiskAssessmentPDF(@Path("observationrecordingID") observationrecordingID: String): Single<RiskAssessmentPDF>

    @GET("pccp/getABCPDFFileName/{abcChartId}")
    fun getAbcChartPDF(@Path("abcChartId") abcChartId: String): Single<AbcChartPDF>

    /**
     * Only the care home is passed. The 15-day window is part of the server route, not a
     * parameter.
     */
    @GET("Diary/getPast15DaysActivity/{careHomeID}")
    fun get15DayActivities(@Path("careHomeID") careHomeID: String): Single<Activities15DayModel>

    /**
     * Three segments in the order resident, care home, login user. The narrative items are wrapped
     * in Result.
     */
    @GET("pccp/GetResidentNarrativeStory/{ResidentId}/{FK_CareHomeID}/{LoginUserID}")
    fun getCarePlanNarrativeStory1(
        @Path("ResidentId") ResidentId: String,
        @Path("FK_CareHomeID") FK_CareHomeID: String,
        @Path("LoginUserID") LoginUserID: String
    ): Single<Result<List<NarrativeBindingItems>>>

    /**
     * Sends two named text parts and exactly one file part. Unlike the message uploads, it takes a
     * single part rather than a list.
     */
    @Multipart
    @POST("upload/UploadFile")
    fun uploadProfilePic(
        @Part("UploadTypeId") UploadTypeId: RequestBody,
        @Part("ResidentID") ResidentID: RequestBody,
        @Part photo: MultipartBody.Part
    ): Single<ProfilePicUploadResponse>

    /**
     * Removes an upload through a JSON body rather than a path ID.
     */
    @POST("upload/DeleteUploadDetails")
    fun deleteProfilePic(@Body deleteProfilePicRequest: DeleteProfilePicRequest):Single<Result<String>>

    @POST("upload/GetUploadedCarePlanDocument")
    fun getUploadedCarePlanDocument(@Body uploadedDocumentRequest: UploadedDocumentRequest):
            Single<UploadedDocumentResponse>

    /**
     * Upload details are requested by body and returned wrapped in Result.
     */
    @POST("upload/GetUploadDetails")
    fun getProfileDetails(@Body profileDetailsRequest: ProfileDetailsRequest):
            Single<Result<ProfileDetailsResponse>>

    @POST("FamilyPortal/SaveMessage")
    fun saveFamilyMessage(@Body sendMessageModel: SendFamilyMessageModel): Single<Result<String>>

    /**
     * Like getMessageGrouping, this parses a JSON array into a List of MessagesResponse.
     */
    @POST("FamilyPortal/GetMessages")
    fun getFamilyMessage(@Body messageRequest: FamilyMessagesRequest): Single<List<MessagesResponse>>

    @GET("FamilyPortal/getFamilyUsersByCarehomeID/{careHomeID}")
    fun getAllFamilyUser(
        @Path("careHomeID") carehomeID: String
    ): Single<AllUsersResponse>

    /**
     * One call fetches the page the server slices for the given Int page number and size. The
     * other paged offlinesync downloads follow the same pattern.
     */
    @GET("offlinesync/GetOfflineNarrative/{CarehomeID}/{PageNumber}/{PageSize}")
    fun getOfflinNarrativeStory(
        @Path("CarehomeID") CarehomeID: String, @Path("PageNumber") pageNumber: Int,
        @Path("PageSize") pageSize: Int
    ): Observable<OffNarativeResult>

    /**
     * Offline counterpart of saveMultiObservationRecordingIdReturns. It returns a Single, whereas
     * saveOfflineSingleLog returns an Observable.
     */
    @POST("offlinesync/SaveOfflineSyncObservationMultiRecording")
    fun saveOfflineMultiLog(@Body offSaveObservationRecordingRequest: OfflineSaveMultiObservationRecordingRequest): Single<OfflineSaveMultiObservationResponse>

    @POST("offlinesync/getOfflineApprovedEnquiryList")
    fun getOfflineCareHomeApprovedEnquiryList(@Body residentsRequest: OfflineResidentsRequest): Observable<OfflineResidentsResponse>

    /**
     * Parses the same GetTasksResponse as the online getAllTasksList.
     */
    @POST("offlinesync/GetOfflineAllTasksList")
    fun getOfflineAllTasksList(@Body getTasksRequest: GetOfflineTasksRequest): Single<GetTasksResponse>

    @POST("offlinesync/OfflineClearMarkAsResolved")
    fun markOfflineNotificationResolved(
        @Body notificationResolvedRequest: NotificationResolvedRequest
    ): Observable<Result<String>>

    /**
     * Offline single-recording upload. It emits one parsed reply and then completes.
     */
    @POST("offlinesync/saveOfflineObservationRecording")
    fun saveOfflineSingleLog(@Body offSaveObservationRecordingRequest: OfflineSaveObservationRecordingRequest): Observable<OfflineSaveObservationResponse>

    //offline core api
    @GET("offlinesync/GetObservationMasterDetails/{CarehomeID}/{PageNumber}/{PageSize}")
    fun getObservationMasterDetails(@Path("CarehomeID") CarehomeID: String, @Path("PageNumber") pageNumber: Int, @Path("PageSize") pageSize: Int): Observable<OffObservationMaster>

    /**
     * Takes the same three path values as its paged siblings, but returns
     * Single<Result<List<...>>> rather than an Observable.
     */
    @GET("offlinesync/GetOfflineObservationLookup/{CarehomeID}/{PageNumber}/{PageSize}")
    fun getOfflinObservationsLookups(@Path("CarehomeID") CarehomeID: String, @Path("PageNumber") pageNumber: Int, @Path("PageSize") pageSize: Int): Single<Result<List<OfflineObservationsCatagory>>>

    @GET("offlinesync/GetResidentIconsDetails/{CarehomeID}/{PageNumber}/{PageSize}")
    fun getResidentIconsDetails(@Path("CarehomeID") CarehomeID: String, @Path("PageNumber") pageNumber: Int, @Path("PageSize") pageSize: Int): Observable<OffResIconsResult>

    @GET("offlinesync/GetResidentObservationRecord/{CarehomeID}/{PageNumber}/{PageSize}")
    fun getResidentObservationRecord(@Path("CarehomeID") CarehomeID: String, @Path("PageNumber") pageNumber: Int, @Path("PageSize") pageSize: Int): Observable<OfflineResidentObservationRecord>

    /**
     * Pages overdue items by care home, whereas the online getOverDueObservations is keyed by one
     * ID.
     */
    @GET("offlinesync/GetResidentOverDueList/{CarehomeID}/{PageNumber}/{PageSize}")
    fun getResidentOverDueList(@Path("CarehomeID") CarehomeID: String, @Path("PageNumber") pageNumber: Int, @Path("PageSize") pageSize: Int): Observable<OffOverDueResult>

    @POST("offlinesync/DeleteOfflineResidentOrders")
    fun deleteOfflineCarerOrders(@Body deleteOrderRequest: OffDeleteOrderRequest): Observable<Result<String>>

    @POST("offlinesync/DeleteOfflineResidentFeedback")
    fun deleteOfflineOrderFeedback(@Body deleteFeedbackRequest: OffDeleteFeedbackRequest): Observable<Result<String>>

    /**
     * Returns a Single wrapped in Result, unlike most of the offlinesync order and feedback calls,
     * which return Observables.
     */
    @POST("offlinesync/GetCarerOrderLookup")
    fun offlineCarerOrders(@Body offlineOrdersRequest: OfflineOrdersRequest): Single<Result<OfflineOrdersResponse>>

    @POST("offlinesync/SaveOfflineOrderFeedback")
    fun saveOfflineOrderFeedback(@Body feedbackRequest: OffSaveFeedbackRequest): Observable<Result<String>>

    @POST("offlinesync/SaveOfflineKitchenResidentOrders")
    fun uploadNewCarerOrders(@Body offNewOrderRequest: OffNewOrderRequest): Observable<SaveOffOrderResponse>

    /**
     * Also sends a CreatedDateTime part, which the online uploadMessageImages lacks. The trailing
     * comma after photos is valid Kotlin and changes nothing.
     */
    @Multipart
    @POST("offlinesync/SaveOfflineMessageMedia")
    fun uploadOfflineMessageImages(
        @Part("UploadTypeId") UploadTypeId: RequestBody,
        @Part("FK_SenderID") FK_SenderID: RequestBody,
        @Part("FK_ReceiverID") FK_ReceiverID: RequestBody,
        @Part("FK_LU_MessageType") FK_LU_MessageType: RequestBody,
        @Part("MessageText") MessageText: RequestBody,
        @Part("LoggedinUserId") LoggedinUserId: RequestBody,
        @Part("IsManintainceJob") IsManintainceJob: RequestBody,
        @Part("FK_CareHomeID") FK_CareHomeID: RequestBody,
        @Part("CreatedDateTime") CreatedDateTime: RequestBody,
        @Part("IsGroupMessage") IsGroupMessage: RequestBody,
        @Part photos: List<MultipartBody.Part>,
    ): Observable<MessageImageResponse>

    @POST("offlinesync/SaveOfflineMessage")
    fun saveOfflineMessage(@Body sendOfflineMessageModel: SendOfflineMessageModel): Observable<MessageImageResponse>

    /**
     * Two segments are fixed at 0 in the template. The sender ID is a String here, while the
     * online summary takes an Int.
     */
    @GET("offlinesync/GetOfflineAllMessagesSummary/{FK_SenderID}/0/0/{CareHomeId}")
    fun getOfflineMessages(
        @Path("FK_SenderID") FK_SenderID: String,
        @Path("CareHomeId") CareHomeId: String
    ): Single<Result<OfflineMessagesResponse>>

    /**
     * Sender and care home are both strings. The alerts come back as a List inside Result.
     */
    @GET("offlinesync/GetOfflineNotification/{FK_SenderID}/{CareHomeId}")
    fun getOfflineNotifications(
        @Path("FK_SenderID") FK_SenderID: String,
        @Path("CareHomeId") CareHomeId: String
    ): Single<Result<List<NotificationAlert>>>

    @POST("offlinesync/SaveOfflineFamilyMessage")
    fun saveOfflineFamilyMessage(
        @Body sendOfflineFamilyMessageModel: SendOfflineFamilyMessageModel
    ): Observable<MessageImageResponse>

    /**
     * Offline counterpart of uploadFamilyMessageImages. It adds FK_CareHomeID, CreatedDateTime and
     * IsGroupMessage parts and returns an Observable.
     */
    @Multipart
    @POST("offlinesync/SaveOfflineFamilyMessageMedia")
    fun uploadOfflineFamilyMessageImages(
        @Part("UploadTypeId") UploadTypeId: RequestBody,
        @Part("FK_SenderID") FK_SenderID: RequestBody,
        @Part("FK_ReceiverID") FK_ReceiverID: RequestBody,
        @Part("FK_LU_MessageType") FK_LU_MessageType: RequestBody,
        @Part("MessageText") MessageText: RequestBody,
        @Part("LoggedinUserId") LoggedinUserId: RequestBody,
        @Part("IsMobile") IsMobile: RequestBody,
        @Part("FK_CareHomeID") FK_CareHomeID: RequestBody,
        @Part("CreatedDateTime") CreatedDateTime: RequestBody,
        @Part("IsGroupMessage") IsGroupMessage: RequestBody,
        @Part photos: List<MultipartBody.Part>
    ): Observable<MessageImageResponse>

    /**
     * The Kotlin name LoggedInUserId fills the {LoginUserId} segment. Retrofit matches by
     * annotation, not by parameter name.
     */
    @GET("offlinesync/GetSyncStatus/{LoginUserId}")
    fun getLastSyncStatus(@Path("LoginUserId") LoggedInUserId: String): Single<Result<LasySyncDateResponse>>

    /**
     * The booleans are rendered as "true" or "false", and LastMessageID as a decimal Int. The
     * route is under notification/ even though it is used for offline reads.
     */
    @GET("notification/offlineNotificationClearNotificationMessage/{LoginUserId}/{FK_SenderID}/{IsGroup}/{IsFamilyMessage}/{LastMessageID}")
    fun offlineMessagesRead(
        @Path("LoginUserId") LoginUserId: String, @Path("FK_SenderID") FK_SenderID: String,
        @Path("IsGroup") IsGroup: Boolean, @Path("IsFamilyMessage") IsFamilyMessage: Boolean,
        @Path("LastMessageID") LastMessageID: Int,
    ): Observable<MessageImageResponse>
}
