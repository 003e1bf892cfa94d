/*
 * Runs server requests and local database count queries on the RxJava io scheduler, switches their
 * results to the Android main thread, and publishes each result into one of the MutableLiveData
 * fields for the caller to observe. Each public method adds its subscription to the
 * CompositeDisposable the caller passes in, so disposing that container cancels the work. Results
 * go from a public call to a private handler and then to a LiveData field. Every error path goes
 * through updateFailure, which hides the shared spinner and fills errorMsg. Several handlers
 * publish only when the response status is true, so a false status leaves the earlier value in
 * place.
 */
package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.ChangePasswordRequest
import com.welrolor.carer.model.GetTasksCountResponse
import com.welrolor.carer.model.MessagesSummaryModel
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.RolePermissionResponse
import com.welrolor.carer.model.ShiftHandOverSummaryNotesResponse
import com.welrolor.carer.model.UnclearNotificationCountRequest
import com.welrolor.carer.model.UnclearNotificationCountResponse
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.utils.ProgressVisibility

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * The API client, the stored preferences and the local database helper come in through the
 * injected constructor; preferences supply the care home and role ids that some requests read at
 * call time.
 */
class MainActivityRepo @Inject constructor(
    private val apiInterface: ApiInterface,
    private val preferences: Preferences,
    private val dbHelper: DBHelper
) {

    /**
     * Set only when a password change comes back with a true status.
     */
    val successMessage = MutableLiveData<String>()
    /**
     * One spinner state shared by every request: changePassword, logOutApi,
     * getShiftHandOverSummaryNotes and getRolePemrissionsByRoleID set it VISIBLE on subscribe and
     * set it GONE in their handlers, while the count requests leave it alone unless they fail.
     */
    val loadingVisibility = MutableLiveData<ProgressVisibility>()
    val errorMsg = MutableLiveData<String>()
    /**
     * Set to true only when the logout request succeeds; forceLogout is set instead when it fails.
     */
    val logOutResponse = MutableLiveData<Boolean>()
    val forceLogout = MutableLiveData<Boolean>()
    val shiftHandOverSummaryNotesResponse = MutableLiveData<List<ShiftHandOverSummaryNotesResponse>>()

    val unreadMessagesResponse = MutableLiveData<MessagesSummaryModel>()
    /**
     * The three FromDb fields hold counts read from the local database rather than from the
     * server.
     */
    val unreadMessagesCountFromDb = MutableLiveData<Int>()
    val unreadAlertsCountFromDb = MutableLiveData<Int>()
    val unreadTasksCountFromDb = MutableLiveData<Int>()

    val notificationsResponse = MutableLiveData<UnclearNotificationCountResponse>()

    val tasksListNotificationCount = MutableLiveData<GetTasksCountResponse>()

    /**
     * Both sync counts come from the same database query; the isLogout argument of
     * getNeedToSyncCount decides which field gets the value.
     */
    val needToSyncCount = MutableLiveData<Int>()
    val needToSyncLogOutCount = MutableLiveData<Int>()

    val permissionResponse = MutableLiveData<RolePermissionResponse>()

    fun changePassword(
        changePasswordRequest: ChangePasswordRequest,
        mCompositDisposible: CompositeDisposable,
    ) {
        // Shows the spinner on subscribe; updateResponse or updateFailure hides it again.
        mCompositDisposible.add(
            apiInterface.updatePassword(changePasswordRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { result -> updateResponse(result) },
                    { error -> updateFailure(error) }
                )
        )
    }

    fun logOutApi(userId: String, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(
            apiInterface.logOut(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { result -> updateLogOutResponse(result) },
                    { error ->
                        updateFailure(error)
                        // Runs after updateFailure, so on a failed logout observers get both the
                        // error message and a true forceLogout, giving them a logout signal
                        // whether or not the server call succeeds.
                        forceLogout.value = true
                    }
                ))
    }

    /**
     * The response body is not read; any successful emission hides the spinner and sets
     * logOutResponse to true.
     */
    private fun updateLogOutResponse(response: Result<String>) {
        loadingVisibility.value = ProgressVisibility.GONE
        logOutResponse.value = true
    }

    /**
     * Hides the spinner and publishes the error to errorMsg, so callers see a failed request as
     * a message.
     */
    private fun updateFailure(error: Throwable) {
        loadingVisibility.value = ProgressVisibility.GONE
        errorMsg.value = error.message
    }

    /**
     * Handles the changePassword result and hides the spinner before publishing the message.
     */
    private fun updateResponse(response: Result<String>) {
        loadingVisibility.value = ProgressVisibility.GONE
        // The status flag decides where the server message goes, so a rejected password change
        // ends up in errorMsg.
        if (response.status) {
            successMessage.value = response.message
        } else {
            errorMsg.value = response.message
        }
    }

    fun getShiftHandOverSummaryNotes(
        careHomeID: String,
        loginUserID: String,
        TabId: String,
        date: String,
        mCompositDisposible: CompositeDisposable,
    ) {
        // The four arguments go to the API in the order they are received.
        mCompositDisposible.add(
            apiInterface.getShiftHandOverSummaryNotes(careHomeID, loginUserID, TabId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value = ProgressVisibility.VISIBLE
                }
                .subscribe(
                    { result -> updateShiftSummaryNotes(result) },
                    { error -> updateFailure(error) }
                )
        )
    }

    /**
     * Always hides the spinner, but publishes the list only when status is true, so a false status
     * leaves the previous notes unchanged.
     */
    private fun updateShiftSummaryNotes(response: Result<List<ShiftHandOverSummaryNotesResponse>>?) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response!!.status) {
            shiftHandOverSummaryNotesResponse.value = response.data
        }
    }

    fun getUnreadMessages(
        careHomeId: Int,
        isClear: Int,
        mCompositDisposible: CompositeDisposable
    ) {
        // Sends the caller's careHomeId, isClear, a fixed 0 and the stored preferences.careHomeID,
        // in that order; no spinner is shown for this request.
        mCompositDisposible.add(
            apiInterface.getAllMessagesSummary(careHomeId, isClear, 0, preferences.careHomeID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {}
                .subscribe(
                    { result -> updateUnreadMsgResponse(result) },
                    { error -> updateFailure(error) })
        )
    }

    /**
     * Without a true status nothing is published and the spinner is not touched, since this
     * request never showed it.
     */
    private fun updateUnreadMsgResponse(response: Result<MessagesSummaryModel>) {
        if (response.status) {
            unreadMessagesResponse.value = response.data
        }
    }

    fun getUnreadNotifications(
        unclearNotificationCountRequest: UnclearNotificationCountRequest,
        mCompositDisposible: CompositeDisposable
    ) {
        mCompositDisposible.add(
            apiInterface.notificationsCount(unclearNotificationCountRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {}
                .subscribe(
                    { response -> updateUnreadNotificationsResponse(response) },
                    { error -> updateFailure(error) }
                ))
    }

    /**
     * The response is itself the status-carrying type, so the whole object is published when its
     * status is true.
     */
    private fun updateUnreadNotificationsResponse(response: UnclearNotificationCountResponse) {
        if (response.status) {
            notificationsResponse.value = response
        }
    }

    fun getUnreadTasksCount(userid: String, mCompositDisposible: CompositeDisposable) {
        // The care home id comes from preferences when the call is made, not from an argument.
        mCompositDisposible.add(
            apiInterface.getAllTasksCount(userid, preferences.careHomeID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {}
                .subscribe(
                    { response -> UpdateTasksListAndNotificationCount(response) },
                    { error -> updateFailure(error) }
                ))
    }

    /**
     * Reads the role id from preferences, shows the spinner, and publishes the whole response
     * through updatePermissionsResponse.
     */
    fun getRolePemrissionsByRoleID(mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(
            apiInterface.getRolePemrissionsByRoleID(preferences.userRoleID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { response -> updatePermissionsResponse(response) },
                    { error -> updateFailure(error) }
                ))
    }

    /**
     * There is no status check here, so any successful response, including one whose content
     * reports failure, reaches permissionResponse.
     */
    private fun updatePermissionsResponse(response: RolePermissionResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        permissionResponse.value = response
    }

    /**
     * Publishes the tasks count response only when its status is true.
     */
    private fun UpdateTasksListAndNotificationCount(response: GetTasksCountResponse) {
        if (response.status) {
            tasksListNotificationCount.value = response
        }
    }

    /**
     * Despite the method name, this reads the alerts count from the local database and publishes
     * it to unreadAlertsCountFromDb.
     */
    fun getUnreadNotificationsCount(mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(
            dbHelper.fetchAlertsCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {}
                .subscribe(
                    { response -> unReadAlertsCountFromDb(response) },
                    { error -> updateFailure(error) }
                ))
    }

    /**
     * Reads the task count from the local database into unreadTasksCountFromDb; on error only
     * errorMsg and the spinner change.
     */
    fun getUnreadTaskCount(mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(
            dbHelper.fetchTasksCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {}
                .subscribe(
                    { response -> unReadTasksCountFromDb(response) },
                    { error -> updateFailure(error) }
                ))
    }

    private fun unReadTasksCountFromDb(response: Int){
        unreadTasksCountFromDb.value = response
    }

    private fun unReadAlertsCountFromDb(response: Int){
        unreadAlertsCountFromDb.value = response
    }

    /**
     * Reads the message summary count from the local database into unreadMessagesCountFromDb.
     */
    fun getUnreadMessagesCount(mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(
            dbHelper.fetchMessageSummaryCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {}
                .subscribe(
                    { response -> unReadMessagesCountFromDb(response) },
                    { error -> updateFailure(error) }
                ))
    }

    private fun unReadMessagesCountFromDb(response: Int) {
        unreadMessagesCountFromDb.value = response
    }

    /**
     * The same query serves two purposes; isLogout is carried through to the handler to choose the
     * target field.
     */
    fun getNeedToSyncCount(mCompositDisposible: CompositeDisposable, isLogout: Boolean) {
        mCompositDisposible.add(
            dbHelper.fetchNeedToSyncCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {}
                .subscribe(
                    { response -> updateNeedToSyncCountResponse(response, isLogout) },
                    { error -> updateFailure(error) }
                ))
    }

    /**
     * For example, a count of 3 with logout true sets needToSyncLogOutCount to 3 and leaves
     * needToSyncCount unchanged, and with logout false the reverse happens.
     */
    private fun updateNeedToSyncCountResponse(response: Int, logout: Boolean) {
        if (logout) {
            needToSyncLogOutCount.value = response
        } else {
            needToSyncCount.value = response
        }
    }


}
