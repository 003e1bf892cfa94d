/*
 * Fetches notifications, staff lists and message groups from the server, runs alert actions
 * against it, and keeps a local alert table in step. Results are posted to LiveData fields that
 * callers observe. Each call runs its Rx chain on an IO thread, handles the result on the main
 * thread, and adds the subscription to the caller's CompositeDisposable, so clearing that
 * container cancels any pending work. Unread notifications take a chained path: server fetch, then
 * optional save to the database, then a full read back from the database into
 * notificationsResponse. One loadingVisibility field is shared by every call: each subscribe sets
 * it VISIBLE, and each success or failure handler sets it GONE.
 */
package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData
import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.AllUsersResponse
import com.welrolor.carer.model.GroupResponse
import com.welrolor.carer.model.NotificationAlert
import com.welrolor.carer.model.NotificationResolved
import com.welrolor.carer.model.NotificationResolvedRequest
import com.welrolor.carer.model.NotificationsResponse
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.SaveAlertsResponse
import com.welrolor.carer.model.SaveManualAlertRequest
import com.welrolor.carer.model.UsersResponse
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.utils.ProgressVisibility
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class NotificationsRepo @Inject constructor(
    private val apiInterface: ApiInterface,
    private val preferences: Preferences,
    private val dbHelper: DBHelper
) {

    /**
     * This indicator is shared by all requests, so when calls overlap, the first one to finish
     * hides it while the others are still running.
     */
    val loadingVisibility = MutableLiveData<ProgressVisibility>()
    /**
     * Only updateFailure writes this field, using the throwable's message or, when that is null,
     * its toString.
     */
    val errorMsg = MutableLiveData<String>()
    val successMsg = MutableLiveData<String>()

    /**
     * Filled only from the local database read, never straight from the server payload, so the
     * list shown is always what the table holds after any save.
     */
    val notificationsResponse: MutableLiveData<List<NotificationAlert>> = MutableLiveData()
    /**
     * Also set by updateAlertInDb when isResolved is true, so observers cannot tell a server
     * confirmation from a local update.
     */
    val notificationResolvedResponse: MutableLiveData<Boolean> = MutableLiveData()
    val notificationClearedResponse: MutableLiveData<Boolean> = MutableLiveData()
    val saveManualAlertResponse: MutableLiveData<SaveAlertsResponse> = MutableLiveData()
    val markAllReadStatus: MutableLiveData<SaveAlertsResponse> = MutableLiveData()
    val allstaffResponse: MutableLiveData<List<UsersResponse>> = MutableLiveData()
    val allgroupResponse: MutableLiveData<List<GroupResponse>> = MutableLiveData()
    /**
     * Set to true only after a local alert update succeeds, in either the resolved or the cleared
     * case.
     */
    val registerWorkRequest: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The care home ID is read from preferences when the call is made, not when the request is
     * later retried or re-subscribed.
     */
    fun getUnreadNotifications(userId: Int, mCompositDisposible: CompositeDisposable) {

        mCompositDisposible.add(
            apiInterface.getNotifications(
                userId,
                preferences.careHomeID
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ result ->
                    updateUnreadNotiResponse(mCompositDisposible, result)
                }, { error ->
                    updateFailure(error)
                })
        )
    }

    /**
     * Cached alerts are still shown when the server gives nothing usable. For example, status
     * false, null data or a null alert list all go straight to fetchAlertsFromDb. Only a non-null
     * list, even an empty one, is saved first.
     */
    private fun updateUnreadNotiResponse(
        mCompositDisposible: CompositeDisposable,
        response: Result<NotificationsResponse>
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            if (response.data!=null&&response.data!!.notificationAlert != null)
                saveAlertsInDb(
                    mCompositDisposible,
                    response.data!!.notificationAlert!!
                )
            else {
                fetchAlertsFromDb(mCompositDisposible)
            }

        } else {
            fetchAlertsFromDb(mCompositDisposible)
        }
    }

    /**
     * On a false status or a null response the loader is hidden, but neither markAllReadStatus nor
     * errorMsg is updated.
     */
    fun markAllAsRead(loginUserID: String, mCompositDisposible: CompositeDisposable) {

        mCompositDisposible.add(
            apiInterface.MarkAllAsRead(
                loginUserID
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { response ->
                        updateMarkAllasRead(response)
                    },
                    { error ->
                        updateFailure(error)
                    }
                )
        )
    }

    private fun updateMarkAllasRead(response: SaveAlertsResponse?) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response != null && response.status) {
            markAllReadStatus.value = response
        }
    }

    /**
     * Only a true status is forwarded, so the value this field receives from here is always true.
     */
    fun markNotificationResolved(
        notificationResolvedRequest: NotificationResolvedRequest,
        mCompositDisposible: CompositeDisposable
    ) {

        mCompositDisposible.add(
            apiInterface.markNotificationResolved(
                notificationResolvedRequest
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ result ->
                    updateNotificationResolved(result)
                }, { error ->
                    updateFailure(error)

                })
        )
    }

    private fun updateNotificationResolved(response: Result<String>) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            notificationResolvedResponse.value = response.status
        }
    }

    /**
     * Sends its request to the same markNotificationResolved endpoint as the method above. The
     * only difference is that the outcome goes to notificationClearedResponse.
     */
    fun markNotificationCleared(
        notificationResolvedRequest: NotificationResolvedRequest,
        mCompositDisposible: CompositeDisposable
    ) {

        mCompositDisposible.add(
            apiInterface.markNotificationResolved(
                notificationResolvedRequest
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ result ->
                    updateNotificationCleared(result)
                }, { error ->
                    updateFailure(error)

                })
        )
    }

    private fun updateNotificationCleared(response: Result<String>) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            notificationClearedResponse.value = response.status
        }

    }

    /**
     * The staff list is scoped by the care home ID stored in preferences.
     */
    fun getUsersByCarehomeID(mCompositDisposible: CompositeDisposable) {

        mCompositDisposible.add(
            apiInterface.getUsersByCarehomeID(
                preferences.careHomeID
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ response ->
                    updateUserByCareHomeID(response)
                }, { error ->
                    updateFailure(error)
                })
        )

    }

    private fun updateUserByCareHomeID(response: AllUsersResponse?) {
        loadingVisibility.value = ProgressVisibility.GONE
        // A false status leaves allstaffResponse at its previous value, with no message posted.
        if (response!!.status) {
            allstaffResponse.value = response.usersList
        }
    }

    /**
     * The group lookup is keyed by both the logged-in user ID and the care home ID from
     * preferences.
     */
    fun getAllMessagesGroup(mCompositDisposible: CompositeDisposable) {

        mCompositDisposible.add(
            apiInterface.getAllMessagesGroup(
                preferences.loginUserID,
                preferences.careHomeID
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ result ->
                    updateAllMessageGroup(result)
                }, { error ->
                    updateFailure(error)
                })
        )

    }

    /**
     * A true status forwards data as it is, so observers may receive null when the payload has
     * none.
     */
    private fun updateAllMessageGroup(response: Result<List<GroupResponse>>?) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response!!.status) {
            allgroupResponse.value = response.data
        }
    }

    /**
     * The server response reaches saveManualAlertResponse only when it is non-null and its status
     * is true.
     */
    fun SaveManualAlerts(
        saveManualAlertRequest: SaveManualAlertRequest,
        mCompositDisposible: CompositeDisposable
    ) {

        mCompositDisposible.add(
            apiInterface.SaveManualAlert(
                saveManualAlertRequest
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ response ->
                    UpdateAlertsSave(response)
                }, { error ->
                    updateFailure(error)
                })
        )
    }

    private fun UpdateAlertsSave(response: SaveAlertsResponse?) {

        loadingVisibility.value = ProgressVisibility.GONE
        if (response != null && response.status) {
            saveManualAlertResponse.value = response
        }
    }

    /**
     * The throwable's message is posted to errorMsg. Failure paths also hide the progress
     * indicator, and no result LiveData receives a value.
     */
    private fun updateFailure(error: Throwable) {
        loadingVisibility.value = ProgressVisibility.GONE
        errorMsg.value = error.message ?: error.toString()
    }

    /**
     * The database save is added to the same disposable as the network call that triggered it, so
     * clearing the container also stops this chained save and the read that follows.
     */
    private fun saveAlertsInDb(
        mCompositeDisposable: CompositeDisposable,
        alerts: List<NotificationAlert>
    ) {
        mCompositeDisposable.add(
            dbHelper.saveAlertsInDb(alerts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ response ->
                    updateAlertSaveInDbResponse(response, mCompositeDisposable)
                }, { error ->
                    updateFailure(error)
                })

        )
    }

    /**
     * The Int returned by the save is ignored, and a read always follows. The loader goes GONE
     * here and turns VISIBLE again as soon as fetchAlertsFromDb subscribes.
     */
    private fun updateAlertSaveInDbResponse(
        response: Int?,
        mCompositeDisposable: CompositeDisposable
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        fetchAlertsFromDb(mCompositeDisposable)
    }

    /**
     * Writes the alert change locally. isResolved only chooses which LiveData reports success, and
     * it is not passed to the database.
     */
    fun updateAlertInDb(
        mCompositeDisposable: CompositeDisposable,
        alert: NotificationAlert,
        notificationResolved: NotificationResolved?,
        isResolved: Boolean
    ) {
        mCompositeDisposable.add(
            dbHelper.updateAlertInDb(alert, notificationResolved)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe({ response ->
                    updateSaveInDbResponse(response, isResolved)
                }, { error ->
                    updateFailure(error)
                })

        )
    }

    /**
     * For example, isResolved true sets notificationResolvedResponse and then registerWorkRequest,
     * both to true. With false, notificationClearedResponse is set instead. The row count in
     * response is not checked.
     */
    private fun updateSaveInDbResponse(response: Int, isResolved: Boolean) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (isResolved) {
            notificationResolvedResponse.value = true
        } else {
            notificationClearedResponse.value = true

        }
        registerWorkRequest.value=true
    }

    private fun updateSaveInDbResponse(response: Int) {
        loadingVisibility.value = ProgressVisibility.GONE

    }

    /**
     * Public so callers can show stored alerts directly. It is also the last step of every
     * getUnreadNotifications path that does not fail.
     */
    fun fetchAlertsFromDb(mCompositeDisposable: CompositeDisposable) {

        mCompositeDisposable.add(
            dbHelper.fetchAlerts().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { response -> updateAlertsFromDbResponse(response) },
                    { throwable ->
                        updateFailure(throwable)
                    }
                )

        )

    }

    /**
     * The whole list from the table replaces the previous value, and an empty list is posted as it
     * is.
     */
    private fun updateAlertsFromDbResponse(response: List<NotificationAlert>) {
        loadingVisibility.value = ProgressVisibility.GONE
        notificationsResponse.value = response
    }


}
