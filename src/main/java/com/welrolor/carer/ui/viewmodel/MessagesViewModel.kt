/*
 * A view model that sends each messaging action to the repository, either as a network call or as
 * a local database read or write, depending on a connectivity check made at the time of the call.
 * It exposes the repository's LiveData objects, so results the repository posts reach this view
 * model's observers. Callers set the mutable fields (isStaff, isGroupMessage, messageLinkedId,
 * pageNumber, imagesList) before fetching, sending or uploading, because those methods read them.
 * Offline sends write local summary and message rows whose ids come from counters in preferences
 * that count down by one. Every repository subscription goes into one CompositeDisposable, which
 * onCleared clears.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.FamilyMessagesRequest
import com.welrolor.carer.model.MessageImageResponse
import com.welrolor.carer.model.MessagesData
import com.welrolor.carer.model.MessagesRequest
import com.welrolor.carer.model.MessagesResponse
import com.welrolor.carer.model.MessagesSummaryData
import com.welrolor.carer.model.MultiImageResponse
import com.welrolor.carer.model.SendFamilyMessageModel
import com.welrolor.carer.model.SendMessageModel
import com.welrolor.carer.model.UnreadMessageModel
import com.welrolor.carer.model.UsersResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.MessagesRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.calculateFileSize
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.prepareFilePart
import com.welrolor.carer.utils.startSession

import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Gets the repository and preferences by injection, and passes the Application to AndroidViewModel
 * so that getApplication can supply the context for session and connectivity checks.
 */
class MessagesViewModel @Inject
constructor(
        application: Application , private val messagesRepo: MessagesRepo,
        private val preferences: Preferences
):AndroidViewModel(application){


    var loadingVisibility: MutableLiveData<ProgressVisibility>
    var errorMessage: MutableLiveData<String>
    // Owned here rather than taken from the repository; only unreadMessage sets it, to true when
    // online and to false when offline.
    val internetStatus  = MutableLiveData<Boolean>()

    // Passed to every repository call so that all subscriptions can be dropped together in
    // onCleared.
    private val mCompositeDisposable = CompositeDisposable()
    var allUsersResponse : MutableLiveData<List<UsersResponse>>
    var messageResponse : MutableLiveData<List<MessagesResponse>>
    var unreadMessagesResponse : MutableLiveData<List<MessagesSummaryData>>
    var successMsg: MutableLiveData<String>
    var ProfileUploadSuccess: MutableLiveData<MessageImageResponse>
    // Offline saves post the newly allocated negative link id here when no link existed yet.
    var msgLinkId: MutableLiveData<Int>

    // Owned here; set to true only when a read status is recorded offline in readMessage.
    var registerReadWorker = MutableLiveData<Boolean>()


    // Both online and offline fetches read pageNumber, but pageSize goes only into network
    // requests; the database fetch always asks for 20.
    var pageNumber = 1
    var pageSize = 5000
    var isLoading = true
    // Read by fetchMessages for staff requests, by the staff upload's form field, and by both
    // offline image saves.
    var isGroupMessage = false
    // Chooses between the staff and family request in fetchMessages. It is separate from the
    // isStaff parameters that other methods take, and nothing in this class sets it.
    var isStaff = false
    // File paths of the images to attach. The upload methods turn each one into a multipart part,
    // and the offline saves copy each one into the photo list. Nothing in this class clears the
    // list.
    var imagesList = mutableListOf<String>()
    // A value of -1 means no link exists yet, and the offline saves then allocate a negative one.
    // They publish the new id through msgLinkId but never write it back to this field.
    var messageLinkedId: Int = -1

    // Assigns the repository's own MutableLiveData instances rather than creating new ones, so
    // values posted by the repository show up here.
    init {
        this.loadingVisibility = messagesRepo.loadingVisibility
        this.errorMessage = messagesRepo.errorMsg
        this.allUsersResponse = messagesRepo.allUsersResponse
        this.messageResponse = messagesRepo.messagesResponse
        this.unreadMessagesResponse = messagesRepo.unreadMessagesResponse
        this.successMsg = messagesRepo.successMsg
        this.ProfileUploadSuccess = messagesRepo.profileUploadSuccess
        this.msgLinkId = messagesRepo.msgLinkId

    }

    // Loads users from the server when online and from the local database otherwise, passing the
    // staff flag to either path.
    fun fetchAllUsers(isStaff:Boolean) {
        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet())
            messagesRepo.getAllUsers(mCompositeDisposable , isStaff)
        else  messagesRepo.fetchUsersFromDb(mCompositeDisposable , isStaff)

    }


    // When online, staff get a MessagesRequest that carries isGroupMessage and the care home id,
    // and family get a FamilyMessagesRequest whose group flag is always true. Both requests use
    // pageSize 5000. When offline, both branches make the same database call, keyed by
    // messageLinkedId, with a page size of 20.
    fun fetchMessages(receiverId:String ,senderId:String ) {
        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet()) {
            if(isStaff)messagesRepo.getMessages(mCompositeDisposable,MessagesRequest(receiverId,senderId,isGroupMessage,pageSize,pageNumber,preferences.careHomeID ),null,isStaff,messageLinkedId)
            else messagesRepo.getMessages(mCompositeDisposable,null,FamilyMessagesRequest(receiverId,senderId,true,pageSize,pageNumber),isStaff,messageLinkedId)
        }else if(isStaff){
            messagesRepo.fetchMessageFromDb(mCompositeDisposable,messageLinkedId,pageNumber,20)
        }else{
            messagesRepo.fetchMessageFromDb(mCompositeDisposable,messageLinkedId,pageNumber,20)
        }

    }


    // Calls from a push message (isFCM = true) skip startSession. Integer.parseInt throws
    // NumberFormatException if loginUserID is not a plain integer.
    fun fetchUnreadedMessages(isStaff:Boolean , isFCM:Boolean = false) {
        if(!isFCM) getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet())
            messagesRepo.getUnreadMessages(Integer.parseInt(preferences.loginUserID),1,isStaff,mCompositeDisposable)
        else  messagesRepo.fetchMessageSummaryFromDb(mCompositeDisposable , isStaff)

    }
    // Always reads from the database, with no connectivity or session check; the result comes back
    // through the repository's LiveData.
    fun generateMessageLinkId(userID:Int) {
        messagesRepo.fetchMessageLinkIdFromDb(mCompositeDisposable,userID)
    }

    // When offline, it saves a staff message with message type 1, whereas the offline image
    // uploads save with type 2; usersResponse may be null, and the save then falls back to default
    // values.
    fun sendMessage(sendMessageModel: SendMessageModel , usersResponse: UsersResponse?) {
        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet())  messagesRepo.sendMessage(
            sendMessageModel,
            mCompositeDisposable
        )
        else saveStaffMessageInDb(
            messageLinkedId,
            usersResponse,
            sendMessageModel.messageText,
            sendMessageModel.isMaintenanceJob,
            sendMessageModel.isGroupMessage,
            1
        )

    }
    // Same as sendMessage, but for family messages. The offline save takes no maintenance-job
    // flag.
    fun sendFamilyMessage(sendMessageModel: SendFamilyMessageModel, usersResponse: UsersResponse?) {
        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet())  messagesRepo.sendFamilyMessage(
            sendMessageModel,
            mCompositeDisposable
        )
        else saveFamilyMessageInDb(
            messageLinkedId,
            usersResponse,
            sendMessageModel.messageText,
            sendMessageModel.isGroupMessage,
            1)

    }

    // When offline, nothing is saved for later; the only effect is internetStatus becoming false.
    fun unreadMessage(unreadMessageModel: UnreadMessageModel, isStaff: Boolean) {
        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true
            messagesRepo.unreadMessage(unreadMessageModel, mCompositeDisposable, isStaff)
        }
        else internetStatus.value = false
    }

    // When offline, it raises registerReadWorker and updates the local summary for messageLinkedId
    // with the given read status and group flag.
    fun readMessage(UserID: String, SenderID: String, readStatus: Boolean, groupNum:Boolean) {
        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet()) {
            messagesRepo.readMessages(
                UserID, SenderID, readStatus, groupNum, mCompositeDisposable)
        }

        else {
            registerReadWorker.value = true
            messagesRepo.updateMessageSummaryLinkStatus(mCompositeDisposable, messageLinkedId, SenderID, readStatus, groupNum)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes every held subscription but leaves the container usable, unlike
        // dispose().
        mCompositeDisposable.clear()
    }

    // Builds one part per path in imagesList, named image_0, image_1 and so on in list order. The
    // !! throws if prepareFilePart returns null for any path. All parts and form fields are built
    // before the connectivity check, so this work also happens on the offline path.
    fun uploadStaffImageMessages(FK_SenderID:String ,FK_ReceiverID:String ,messageText:String ,isMaintejob:Boolean, usersResponse: UsersResponse){
        val part = ArrayList<MultipartBody.Part>()
        imagesList.forEachIndexed{ index, image ->
            part.add(prepareFilePart(image,"image_$index")!!)
        }
        val messageplay = "10".toRequestBody(MultipartBody.FORM)
        val sendByID = FK_SenderID.toString().toRequestBody(MultipartBody.FORM)
        val receiveRUserId = FK_ReceiverID.toString().toRequestBody(MultipartBody.FORM)
        val messagetypeid = "2".toRequestBody(MultipartBody.FORM)
        val message = messageText.toRequestBody(MultipartBody.FORM)
        val loginuserid = preferences.loginUserID.toRequestBody(MultipartBody.FORM)
        val IsImagePresent = isMaintejob.toString().toRequestBody(MultipartBody.FORM)
        // Taken from the isGroupMessage field, not from a parameter, so the field must be set
        // before this call.
        val IsGroupMessage = isGroupMessage.toString().toRequestBody(MultipartBody.FORM)
        val CareHomeID = preferences.careHomeID.toRequestBody(MultipartBody.FORM)

        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet()) {
            messagesRepo.uploadProfilePic(mCompositeDisposable,messageplay,sendByID,receiveRUserId,messagetypeid,message,loginuserid,IsImagePresent,IsGroupMessage,CareHomeID,part)
        }
        else {
            // The offline copy uses message type 2 and keeps imagesList, so the saved row carries
            // the photos and their count.
            saveStaffMessageInDb(
                messageLinkedId,
                usersResponse,
                messageText,
                isMaintejob,
                isGroupMessage,
                2
            )
        }
    }
    // Like the staff upload, but it calls uploadMultipleImage and sends "false" for both
    // IsImagePresent and IsGroupMessage whatever the field values are. The offline save still
    // passes the isGroupMessage field.
    fun uploadFamilyImageMessages(FK_SenderID:String ,FK_ReceiverID:String ,messageText:String , usersResponse: UsersResponse){
        val part = ArrayList<MultipartBody.Part>()
        imagesList.forEachIndexed{ index, image ->
            part.add(prepareFilePart(image,"image_$index")!!)
        }
        val messageplay = "11".toRequestBody(MultipartBody.FORM)
        val sendByID = FK_SenderID.toString().toRequestBody(MultipartBody.FORM)
        val receiveRUserId = FK_ReceiverID.toString().toRequestBody(MultipartBody.FORM)
        val messagetypeid = "2".toRequestBody(MultipartBody.FORM)
        val message = messageText.toRequestBody(MultipartBody.FORM)
        val loginuserid = preferences.loginUserID.toRequestBody(MultipartBody.FORM)
        val IsImagePresent = "false".toRequestBody(MultipartBody.FORM)
        val IsGroupMessage = "false".toRequestBody(MultipartBody.FORM)
        val CareHomeID = preferences.careHomeID.toRequestBody(MultipartBody.FORM)

        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet()) {
            messagesRepo.uploadMultipleImage(mCompositeDisposable,messageplay,sendByID,receiveRUserId,messagetypeid,message,loginuserid,IsImagePresent,IsGroupMessage,CareHomeID,part)
        }
        else {
            saveFamilyMessageInDb(
                messageLinkedId,
                usersResponse,
                messageText,
                isGroupMessage,
                2
            )
        }
    }


    // Writes a summary row and a message row for a staff message that could not be sent. Example:
    // with messageLinkId -1 and offMessageLinkID stored as -3, the new link id is -4; it is stored
    // back and posted to msgLinkId, so the next new link gets -5.
    private fun saveStaffMessageInDb(
        messageLinkId: Int,
        usersResponse: UsersResponse?,
        messageText: String,
        isMaintenaceJob:Boolean,
        isGroupMessage:Boolean,
        messageType:Int
    ) {

        var messageLinkID = messageLinkId
        //Message summary saving into db
        if(messageLinkId==-1){
            messageLinkID = preferences.offMessageLinkID-1
            preferences.offMessageLinkID = messageLinkID
            msgLinkId.value = messageLinkID
        }
        // A running total of image sizes kept in preferences across offline saves. Each path's
        // calculateFileSize result is added to it, and the total is stored back even when there
        // are no images.
        var offImagesSize = preferences.offImagesSize
        // Stays null, not empty, when there are no images, so photos is null and imageCount
        // falls back to 0.
        var imageList :ArrayList<MultiImageResponse>? = null
        if(imagesList.size>0){
            imageList  = arrayListOf()
            imagesList.forEach {
                imageList.add(MultiImageResponse("",it))
                val sizeScleared = it.calculateFileSize()
                offImagesSize+=sizeScleared
            }
        }
        preferences.offImagesSize = offImagesSize
        // All three formatters use English locale and London time. Each format call takes its own
        // Calendar.getInstance(), so the date, time and datetime strings can differ by a few
        // milliseconds.
        val simple = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS"  , Locale.ENGLISH)
        simple.timeZone = TimeZone.getTimeZone("Europe/London")
        val sampleDate = SimpleDateFormat("yyyy-MM-dd" , Locale.ENGLISH)
        sampleDate.timeZone = TimeZone.getTimeZone("Europe/London")
        val sampleTime = SimpleDateFormat("HH:mm:ss.SSS"  , Locale.ENGLISH)
        sampleTime.timeZone = TimeZone.getTimeZone("Europe/London")

      // If usersResponse is null, the summary gets an empty name, user id "-1" and role 0.
      val messagesSummaryData  = MessagesSummaryData(
            isStaff = true,
            TotalCount = 0,
            FK_MessageLinkID = messageLinkID,
            unreadMessageCount = 0,
            MessageText = messageText,
            messageDateTime =   simple.format(Calendar.getInstance().time),
            username = usersResponse?.userName ?:"",
            userId =usersResponse?.userID?:"-1",
            FK_RoleID = usersResponse?.fK_RoleID?:0,
            MessageClass = "Send",
            uploadPath = "",
            ActualFilename = "",
            IsGroupMessage = isGroupMessage,
            isSysemMessage = false
        )
        messagesRepo.saveMessageSummaryInDb(mCompositeDisposable,messagesSummaryData)
        //Message Data saving into db
        val messageId = preferences.offMessageID-1
        preferences.offMessageID = messageId
        // needToSync is set to true on each offline row. The chat user is the receiver and the
        // login user is the sender.
        val messagesData = MessagesData(
            fK_MessageLinkID = messageLinkID,
            needToSync = true,
            isStaff = true,
            receiverId = usersResponse?.userID?:"-1",
            isGroupMessage = isGroupMessage,
            isSystemMessage = false,
            isReadOnly = false,
            messageID = messageId,
            messageText = messageText,
            fK_LU_MessageType =messageType ,
            messageDate =   sampleDate.format(Calendar.getInstance().time),
            messageTime =   sampleTime.format(Calendar.getInstance().time),
            messageClass = "Send",
            firstname = null,
            fK_SenderID = preferences.loginUserID,
            isActive = true,
            isManintainceJob = isMaintenaceJob,
            imageCount = imageList?.size?:0,
            replayMessageId = null,
            replayMessageText = null,
            photos = imageList
        )
        messagesRepo.saveMessageSummaryInDb(mCompositeDisposable,messagesSummaryData)
        messagesRepo.saveMessageInDb(mCompositeDisposable,messagesData)
    }
    // Compared with the staff save, the summary and message are marked as not from staff, and
    // receiverId and fK_SenderID are swapped between the login user and the chat user.
    private fun saveFamilyMessageInDb(
        messageLinkId: Int,
        usersResponse: UsersResponse?,
        messageText: String,
        isGroupMessage:Boolean,
        messageType:Int
    ) {
        // Link id allocation matches the staff save: -1 draws the next lower value from
        // offMessageLinkID, stores it and posts it to msgLinkId.
        var messageLinkID = messageLinkId
        //Message summary saving into db
        if(messageLinkId==-1){
            messageLinkID = preferences.offMessageLinkID-1
            preferences.offMessageLinkID = messageLinkID
            msgLinkId.value = messageLinkID
        }
        // Image handling matches the staff save: photos stays null when imagesList is empty, and
        // each path's size is added to the stored offImagesSize total.
        var offImagesSize = preferences.offImagesSize
        var imageList :ArrayList<MultiImageResponse>? = null
        if(imagesList.size>0){
            imageList  = arrayListOf()
            imagesList.forEach {
                imageList.add(MultiImageResponse("",it))
                val sizeScleared = it.calculateFileSize()
                offImagesSize+=sizeScleared
            }
        }
        preferences.offImagesSize = offImagesSize
        val simple = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS"  , Locale.ENGLISH)
        simple.timeZone = TimeZone.getTimeZone("Europe/London")
        val sampleDate = SimpleDateFormat("yyyy-MM-dd"  ,Locale.ENGLISH)
        sampleDate.timeZone = TimeZone.getTimeZone("Europe/London")
        val sampleTime = SimpleDateFormat("HH:mm:ss.SSS"  ,Locale.ENGLISH)
        sampleTime.timeZone = TimeZone.getTimeZone("Europe/London")

        val messagesSummaryData  = MessagesSummaryData(
            isStaff = false,
            TotalCount = 0,
            FK_MessageLinkID = messageLinkID,
            unreadMessageCount = 0,
            MessageText = messageText,
            messageDateTime =   simple.format(Calendar.getInstance().time),
            username = usersResponse?.userName ?:"",
            userId =usersResponse?.userID?:"-1",
            FK_RoleID = usersResponse?.fK_RoleID?:0,
            MessageClass = "Send",
            uploadPath = "",
            ActualFilename = "",
            IsGroupMessage = isGroupMessage,
            isSysemMessage = false
        )
        messagesRepo.saveMessageSummaryInDb(mCompositeDisposable,messagesSummaryData)
        //Message Data saving into db
        val messageId = preferences.offMessageID-1
        preferences.offMessageID = messageId
        // The row's maintenance-job flag is always false here, and it uses its own message id from
        // the offMessageID counter.
        val messagesData = MessagesData(
            fK_MessageLinkID = messageLinkID,
            needToSync = true,
            isStaff = false,
            receiverId = preferences.loginUserID,
            isGroupMessage = isGroupMessage,
            isSystemMessage = false,
            isReadOnly = false,
            messageID = messageId,
            messageText = messageText,
            fK_LU_MessageType =messageType ,
            messageDate =   sampleDate.format(Calendar.getInstance().time),
            messageTime =   sampleTime.format(Calendar.getInstance().time),
            messageClass = "Send",
            firstname = null,
            fK_SenderID = usersResponse?.userID?:"-1",
            isActive = true,
            isManintainceJob = false,
            imageCount = imageList?.size?:0,
            replayMessageId = null,
            replayMessageText = null,
            photos = imageList
        )
        messagesRepo.saveMessageSummaryInDb(mCompositeDisposable,messagesSummaryData)
        messagesRepo.saveMessageInDb(mCompositeDisposable,messagesData)
    }

}
