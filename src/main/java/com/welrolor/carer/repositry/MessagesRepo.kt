package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData
import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.AllUsersResponse
import com.welrolor.carer.model.FamilyMessagesRequest
import com.welrolor.carer.model.MessageImageResponse
import com.welrolor.carer.model.MessagesData
import com.welrolor.carer.model.MessagesRequest
import com.welrolor.carer.model.MessagesResponse
import com.welrolor.carer.model.MessagesSummaryData
import com.welrolor.carer.model.MessagesSummaryModel
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.SendFamilyMessageModel
import com.welrolor.carer.model.SendMessageModel
import com.welrolor.carer.model.UnreadMessageModel
import com.welrolor.carer.model.UsersResponse
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.utils.ProgressVisibility
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Repository for staff and family messaging. Each call is added to the caller's
 * CompositeDisposable, so disposing it cancels any work still running. Results come back through
 * the LiveData fields below, and server data is cached through DBHelper.
 */
class MessagesRepo @Inject constructor(private val apiInterface: ApiInterface,
                                       private val preferences: Preferences,
                                       private val dbHelper: DBHelper) {

    /**
     * Every subscriber below calls observeOn(mainThread) before it sets a LiveData value, so
     * setting .value here is legal. Keep observeOn ahead of subscribe if you change a chain.
     */
    val loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    val errorMsg: MutableLiveData<String> = MutableLiveData()
    val successMsg: MutableLiveData<String> = MutableLiveData()
    val allUsersResponse: MutableLiveData<List<UsersResponse>> = MutableLiveData()
    val messagesResponse: MutableLiveData<List<MessagesResponse>> = MutableLiveData()
    val unreadMessagesResponse: MutableLiveData<List<MessagesSummaryData>> = MutableLiveData()
    val profileUploadSuccess: MutableLiveData<MessageImageResponse> = MutableLiveData()
    val msgLinkId: MutableLiveData<Int> = MutableLiveData()

    /**
     * isSfaff picks the endpoint: staff users are looked up by care home and login user, family
     * users by care home only.
     */
    fun getAllUsers(mCompositDisposible: CompositeDisposable, isSfaff: Boolean) {
        if (isSfaff)
            mCompositDisposible.add(apiInterface.getAllUser(preferences.careHomeID, preferences.loginUserID)
                .subscribeOn(Schedulers.io())!!
                .observeOn(AndroidSchedulers.mainThread())!!
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ response -> updateUsers(mCompositDisposible, response, true) },
                    { error -> updateFailure(error) })
            )
        else
            mCompositDisposible.add(apiInterface.getAllFamilyUser(preferences.careHomeID)
                .subscribeOn(Schedulers.io())!!
                .observeOn(AndroidSchedulers.mainThread())!!
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ response -> updateUsers(mCompositDisposible, response, false) },
                    { error -> updateFailure(error) })
            )
    }

    fun getMessages(mCompositDisposible: CompositeDisposable,
                    messagesRequest: MessagesRequest?,
                    familyMessagesRequest: FamilyMessagesRequest?,
                    isSfaff: Boolean, msgLiskId: Int) {
        if (isSfaff)
            // In the staff branch messagesRequest must be non-null. In the family branch
            // familyMessagesRequest must be non-null. The !! throws at call time, before any
            // subscription is made.
            mCompositDisposible.add(apiInterface.getMessageGrouping(messagesRequest!!)
                .subscribeOn(Schedulers.io())!!
                .observeOn(AndroidSchedulers.mainThread())!!
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ response -> updateMessages(mCompositDisposible, response, msgLiskId, true, messagesRequest.pageNumber, messagesRequest.pageSize) },
                    { error -> updateFailure(error) })
            )
        else
            mCompositDisposible.add(apiInterface.getFamilyMessage(familyMessagesRequest!!)
                .subscribeOn(Schedulers.io())!!
                .observeOn(AndroidSchedulers.mainThread())!!
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ response -> updateMessages(mCompositDisposible, response, msgLiskId, false, familyMessagesRequest.pageNumber, familyMessagesRequest.pageSize) },
                    { error -> updateFailure(error) })
            )
    }

    private fun saveUsersInDb(mCompositeDisposable: CompositeDisposable, users: List<UsersResponse>) {
        mCompositeDisposable.add(dbHelper.saveUsersInDb(users)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ response -> updateSaveInDbResponse(response) },
                { error -> updateFailure(error) })
        )
    }

    /**
     * The row count in the response is not used; it only ends the loading state.
     */
    private fun updateSaveInDbResponse(response: Int) {
        loadingVisibility.value = ProgressVisibility.GONE
    }

    fun fetchUsersFromDb(mCompositeDisposable: CompositeDisposable, isSfaff: Boolean) {
        mCompositeDisposable.add(dbHelper.fetchUsers(isSfaff)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ response -> updateUsersFromDbResponse(response) },
                { error -> updateFailure(error) })
        )
    }

    private fun updateUsersFromDbResponse(response: List<UsersResponse>) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Names are compared in lower case, so the order ignores case. Null or empty names sort as
        // "" and come first, e.g. [null, "amy", "Bob"].
        allUsersResponse.value = response.sortedBy { if (it.userName.isNullOrEmpty()) "" else it.userName!!.toLowerCase() }
    }

    /**
     * Callers pass careHomeId themselves. preferences.careHomeID is also sent as a separate
     * argument.
     */
    fun getUnreadMessages(careHomeId: Int, isClear: Int, isSfaff: Boolean, mCompositDisposible: CompositeDisposable) {
        if (isSfaff)
            mCompositDisposible.add(apiInterface.getAllMessagesSummary(careHomeId, isClear, 0,
                preferences.careHomeID)
                .subscribeOn(Schedulers.io())!!
                .observeOn(AndroidSchedulers.mainThread())!!
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ result -> updateUnreadMsgResponse(mCompositDisposible, result, true) },
                    { error -> updateFailure(error) })
            )
        else
            mCompositDisposible.add(apiInterface.getAllFamilyMessagesSummary(careHomeId, isClear,
                preferences.careHomeID)
                .subscribeOn(Schedulers.io())!!
                .observeOn(AndroidSchedulers.mainThread())!!
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ result -> updateUnreadMsgResponse(mCompositDisposible, result, false) },
                    { error -> updateFailure(error) })
            )
    }

    fun sendMessage(sendMessageModel: SendMessageModel, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.saveMessage(sendMessageModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ result -> updateSaveMessage(result) },
                { error -> updateFailure(error) })
        )
    }

    fun sendFamilyMessage(sendMessageModel: SendFamilyMessageModel, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.saveFamilyMessage(sendMessageModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ result -> updateSaveMessage(result) },
                { error -> updateFailure(error) })
        )
    }

    fun saveMessageInDb(mCompositeDisposable: CompositeDisposable, messageData: MessagesData) {
        mCompositeDisposable.add(dbHelper.saveMessageInDb(messageData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ response -> updateSaveMsgInDbResponse(response) },
                { error -> updateFailure(error) })
        )
    }

    private fun updateSaveMsgInDbResponse(response: Int) {
        loadingVisibility.value = ProgressVisibility.GONE
        // "OFFLINE" is posted as the success text to mark a message that was stored locally
        // instead of sent.
        successMsg.value = "OFFLINE"
    }

    fun unreadMessage(unreadMessageModel: UnreadMessageModel, mCompositDisposible: CompositeDisposable, isSfaff: Boolean) {
        if (isSfaff)
            mCompositDisposible.add(apiInterface.unreadMessage(unreadMessageModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ result -> updateSaveMessage(result) },
                    { error -> updateFailure(error) })
            )
        else
            mCompositDisposible.add(apiInterface.unreadFamilyMessage(unreadMessageModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ result -> updateSaveMessage(result) },
                    { error -> updateFailure(error) })
            )
    }

    /**
     * Despite its name, this calls unreadMessageCount. Its result goes through the same success
     * handler as sending a message.
     */
    fun readMessages(UserID: String, SenderID: String, isGroupMessage: Boolean, isFamilyMessage: Boolean, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(apiInterface.unreadMessageCount(UserID, SenderID, isGroupMessage, isFamilyMessage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ result -> updateSaveMessage(result) },
                { error -> updateFailure(error) })
        )
    }

    private fun updateSaveMessage(response: Result<String>?) {
        loadingVisibility.value = ProgressVisibility.GONE

        // A null result throws NullPointerException here. A false status only hides the loader; no
        // message is set.
        if (response!!.status)
            successMsg.value = response.message

    }

    private fun updateUnreadMsgResponse(mCompositDisposible: CompositeDisposable, response: Result<MessagesSummaryModel>, isStaff: Boolean) {
        loadingVisibility.value = ProgressVisibility.GONE
        // If the status is false, or there is no data or messagesData, the summary cached in the
        // db is shown instead. Nothing is cleared.
        if (response.status && response.data != null && response.data!!.messagesData != null)
            saveMessagesSummaryInDb(mCompositDisposible, response.data!!.messagesData!!, isStaff)
        else
            fetchMessageSummaryFromDb(mCompositDisposible, isStaff)
    }

    private fun saveMessagesSummaryInDb(mCompositeDisposable: CompositeDisposable,
                                        msgSummaryList: List<MessagesSummaryData>, isStaff: Boolean) {
        // Each row is tagged as staff or family before saving. fetchMessageSummary(isSfaff) then
        // reads back only the matching rows.
        for (data in msgSummaryList) data.isStaff = isStaff
        mCompositeDisposable.add(dbHelper.saveMessagesSummaryInDb(msgSummaryList, isStaff)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ response -> updateSaveMsgSummaryInDbResponse(response, mCompositeDisposable, isStaff) },
                { error -> updateFailure(error) })
        )
    }

    private fun updateSaveMsgSummaryInDbResponse(response: Int?, mCompositDisposible: CompositeDisposable,
                                                 isSfaff: Boolean) {
        loadingVisibility.value = ProgressVisibility.GONE
        // The UI always gets the summary from the db after a save, never straight from the network
        // result.
        fetchMessageSummaryFromDb(mCompositDisposible, isSfaff)
    }

    /**
     * Saves one summary row without tagging isStaff here. The caller must set it first if the
     * staff/family split matters.
     */
    fun saveMessageSummaryInDb(mCompositeDisposable: CompositeDisposable, msgSummary: MessagesSummaryData) {
        mCompositeDisposable.add(dbHelper.saveMessageSummaryInDb(msgSummary)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ response -> updateSaveInDbResponse(response) },
                { error -> updateFailure(error) })
        )
    }

    fun fetchMessageSummaryFromDb(mCompositeDisposable: CompositeDisposable, isSfaff: Boolean) {
        mCompositeDisposable.add(dbHelper.fetchMessageSummary(isSfaff)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ response -> updateMsgSummaryromDbResponse(response) },
                { error -> updateFailure(error) })
        )
    }

    /**
     * The db result is published as it stands, with no sorting.
     */
    private fun updateMsgSummaryromDbResponse(response: List<MessagesSummaryData>) {
        loadingVisibility.value = ProgressVisibility.GONE
        unreadMessagesResponse.value = response
    }

    private fun updateMessages(mCompositeDisposable: CompositeDisposable, response: List<MessagesResponse>?,
                               FK_MessageLinkID: Int, isSfaff: Boolean, pageNumber: Int, pageSize: Int) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (!response.isNullOrEmpty())
            // The read-only and system-message flags of the first response group are stamped onto
            // every message saved below. With [A(readOnly=true), B(readOnly=false)], all of B's
            // messages are also stored as read-only. The isNullOrEmpty check is what makes
            // response[0] valid.
            saveMessagesInDb(mCompositeDisposable, response, FK_MessageLinkID, isSfaff, pageNumber, pageSize,
                    response[0].isReadOnly ?: false, response[0].isSystemMessage ?: false)
        else
            fetchMessageFromDb(mCompositeDisposable, FK_MessageLinkID, pageNumber, pageSize)
    }

    private fun saveMessagesInDb(mCompositeDisposable: CompositeDisposable, messagesResponse: List<MessagesResponse>
                                 , FK_MessageLinkID: Int, isSfaff: Boolean, pageNumber: Int, pageSize: Int,
                                 readOnly: Boolean, systemMessage: Boolean) {
        val list = ArrayList<MessagesData>()
        for (response in messagesResponse) {
            if (response != null) {
                // messagesResponse!! throws if any non-null group has a null message list. That
                // error reaches the subscribe error handler, which only hides the loader.
                for (data in response.messagesResponse!!) {
                    data.fK_MessageLinkID = FK_MessageLinkID
                    // These rows came from the server, so they are marked as not needing sync.
                    // This keeps them apart from locally written messages.
                    data.needToSync = false
                    data.isStaff = isSfaff
                    data.isSystemMessage = systemMessage
                    data.isReadOnly = readOnly
                }
                list.addAll(response.messagesResponse!!)
            }
        }
        mCompositeDisposable.add(dbHelper.saveMessagesInDb(list)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ response -> updateSaveMsgsInDbResponse(response, mCompositeDisposable,
                FK_MessageLinkID, pageNumber, pageSize) },
                { error -> updateFailure(error) })
        )
    }

    private fun updateSaveMsgsInDbResponse(response: Int?, mCompositDisposible: CompositeDisposable,
                                           FK_MessageLinkID: Int, pageNumber: Int, pageSize: Int) {
        loadingVisibility.value = ProgressVisibility.GONE
        // After saving, the page is read back from the db rather than from the server response.
        // What is shown is always the stored page for this link id, pageNumber and pageSize.
        fetchMessageFromDb(mCompositDisposible, FK_MessageLinkID, pageNumber, pageSize)
    }

    fun fetchMessageLinkIdFromDb(mCompositeDisposable: CompositeDisposable, userId: Int) {
        mCompositeDisposable.add(dbHelper.fetchMessageLinkId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ response -> msgLinkIdFromDbResponse(response) },
                        { error -> updateFailure(error) })
        )
    }

    private fun msgLinkIdFromDbResponse(response: Int?) {
        loadingVisibility.value = ProgressVisibility.GONE
        // A null lookup result leaves msgLinkId unchanged, so observers get no update.
        if (response != null) msgLinkId.value = response
    }

    fun updateMessageSummaryLinkStatus(mCompositeDisposable: CompositeDisposable, FK_MessageLinkID: Int,
                                       senderId: String, isGroupMessage: Boolean, isFamilyMessage: Boolean) {
        mCompositeDisposable.add(dbHelper.updateMessageSummaryLinkStatus(FK_MessageLinkID, senderId,
                        isGroupMessage, isFamilyMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ response -> updateSaveInDbResponse(response) },
                        { error -> updateFailure(error) })
        )
    }

    fun fetchMessageFromDb(mCompositeDisposable: CompositeDisposable, FK_MessageLinkID: Int,
                           pageNumber: Int, pageSize: Int) {
        mCompositeDisposable.add(dbHelper.fetchMessages(FK_MessageLinkID, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ response -> updateMsgFromDbResponse(response) },
                        { error -> updateFailure(error) })
        )
    }

    private fun updateMsgFromDbResponse(response: List<MessagesData>) {
        loadingVisibility.value = ProgressVisibility.GONE
        val list = ArrayList<MessagesResponse>()
        // Group the stored messages by date, keeping their order
        val map = LinkedHashMap<String, MutableList<MessagesData>>()
        for (data in response) {
            // Messages with a null messageDate share the "" key, so they form one group. The
            // LinkedHashMap keeps the groups in the order each date first appears in the db
            // result.
            var key = map[data.messageDate ?: ""]
            if (key == null) {
                key = ArrayList<MessagesData>()
                map[data.messageDate ?: ""] = key
            }
            key.add(data)
        }
        for (entry in map.entries)
            // Each date group takes its isSystemMessage and isReadOnly flags from its first
            // message only. A group must hold at least one message, and the loop above always adds
            // one.
            list.add(MessagesResponse(entry.value, entry.key, entry.value[0].isSystemMessage, entry.value[0].isReadOnly))

        messagesResponse.value = list
    }

    private fun updateUsers(mCompositDisposible: CompositeDisposable, response: AllUsersResponse?, isSfaff: Boolean) {
        loadingVisibility.value = ProgressVisibility.GONE
        var list: List<UsersResponse>? = null
        if (isSfaff) {
            // Users are flagged staff or family before sorting and saving, so fetchUsers(isSfaff)
            // can tell them apart in the db.
            response?.staffusersList?.forEach { it.isStaffUser = true }
            list = response?.staffusersList?.sortedBy { if (it.userName.isNullOrEmpty()) "" else it.userName!!.toLowerCase() }
            allUsersResponse.value = list
            // The list is published to the UI before the db save starts. A null staffusersList
            // throws on list!!, while in the family branch a null list saves as an empty list.
            saveUsersInDb(mCompositDisposible, list!!)
        } else {
            response?.usersList?.forEach { it.isStaffUser = false }
            list = response?.usersList?.sortedBy { if (it.userName.isNullOrEmpty()) "" else it.userName!!.toLowerCase() }
            allUsersResponse.value = list
            saveUsersInDb(mCompositDisposible, list ?: ArrayList())
        }
    }

    fun uploadProfilePic(mCompositDisposible: CompositeDisposable, uploadTypeId: RequestBody,
                         FK_SenderID: RequestBody, FK_ReceiverID: RequestBody,
                         FK_LU_MessageType: RequestBody, messageText: RequestBody,
                         LoggedinUserId: RequestBody, IsManintainceJob: RequestBody,
                         IsGroupMessage: RequestBody, careHomeID: RequestBody,
                         multipartBody: List<MultipartBody.Part>) {
        mCompositDisposible.add(apiInterface.uploadMessageImages(uploadTypeId, FK_SenderID, FK_ReceiverID,
            FK_LU_MessageType, messageText, LoggedinUserId, IsManintainceJob, IsGroupMessage, careHomeID, multipartBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ response -> updateProfilePicRepsonse(response) },
                { error -> updateFailure(error) })
        )
    }

    fun uploadMultipleImage(mCompositDisposible: CompositeDisposable, uploadTypeId: RequestBody,
                         FK_SenderID: RequestBody, FK_ReceiverID: RequestBody,
                         FK_LU_MessageType: RequestBody, messageText: RequestBody,
                         LoggedinUserId: RequestBody, IsManintainceJob: RequestBody,
                         IsMobile: RequestBody, careHomeID: RequestBody,
                         multipartBody: List<MultipartBody.Part>) {
        mCompositDisposible.add(apiInterface.uploadFamilyMessageImages(uploadTypeId, FK_SenderID, FK_ReceiverID,
            FK_LU_MessageType, messageText, LoggedinUserId, IsMobile, careHomeID, multipartBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe({ response -> updateProfilePicRepsonse(response) },
                { error -> updateFailure(error) })
        )
    }

    /**
     * Both image uploads share this handler. A false status posts the server message to errorMsg.
     */
    private fun updateProfilePicRepsonse(response: MessageImageResponse) {
        loadingVisibility.value = ProgressVisibility.GONE

        if (response.status)
            profileUploadSuccess.value = response
        else
            errorMsg.value = response.message
    }

    /**
     * Errors hide the loader and post their text to errorMsg.
     */
    private fun updateFailure(error: Throwable) {
        loadingVisibility.value = ProgressVisibility.GONE
        errorMsg.value = error.message
    }

}
