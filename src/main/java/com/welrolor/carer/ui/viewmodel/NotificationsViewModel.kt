/*
 * Drives the notifications screens. On construction every result LiveData is taken directly from
 * the repository, so the screen observes whatever the repository posts from its network and
 * database work. Each action starts a session and checks connectivity, then either calls the
 * server through the repository or, for fetching and marking alerts, falls back to the local
 * database. All subscriptions share one CompositeDisposable, which is cleared when the ViewModel
 * is cleared.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.GroupResponse
import com.welrolor.carer.model.NotificationAlert
import com.welrolor.carer.model.NotificationResolved
import com.welrolor.carer.model.NotificationResolvedRequest
import com.welrolor.carer.model.SaveAlertsResponse
import com.welrolor.carer.model.SaveManualAlertRequest
import com.welrolor.carer.model.UsersResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.NotificationsRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.startSession

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class NotificationsViewModel @Inject constructor(application: Application,
                                                 private val notificationsRepo: NotificationsRepo,
                                                 private val preferences: Preferences) : AndroidViewModel(application) {
    /**
     * These lateinit fields are all assigned in init from the repository. They are ready once
     * construction finishes, and none of them is ever replaced afterwards.
     */
    lateinit var loadingVisibility: MutableLiveData<ProgressVisibility>
    lateinit var errorMessage: MutableLiveData<String>
    val internetStatus: MutableLiveData<Boolean> = MutableLiveData()
    lateinit var successMsg: MutableLiveData<String>
    lateinit var notificationsResponse: MutableLiveData<List<NotificationAlert>>
    lateinit var notificationResolvedResponse: MutableLiveData<Boolean>
    lateinit var notificationClearedResponse: MutableLiveData<Boolean>
    lateinit var saveManualAlertResponse: MutableLiveData<SaveAlertsResponse>
    lateinit var markAllReadStatus: MutableLiveData<SaveAlertsResponse>
    lateinit var allstaffResponse: MutableLiveData<List<UsersResponse>>
    lateinit var allgroupResponse: MutableLiveData<List<GroupResponse>>
    lateinit var registerWorkRequest: MutableLiveData<Boolean>
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Binding to the repository's objects means several ViewModels using the same repository
     * instance would share these streams. internetStatus is the only field owned here, and it is
     * set once from the connection at creation time.
     */
    init {
        loadingVisibility = notificationsRepo.loadingVisibility
        errorMessage = notificationsRepo.errorMsg
        successMsg = notificationsRepo.successMsg
        notificationsResponse = notificationsRepo.notificationsResponse
        notificationResolvedResponse = notificationsRepo.notificationResolvedResponse
        notificationClearedResponse = notificationsRepo.notificationClearedResponse
        saveManualAlertResponse = notificationsRepo.saveManualAlertResponse
        markAllReadStatus = notificationsRepo.markAllReadStatus
        allstaffResponse = notificationsRepo.allstaffResponse
        allgroupResponse = notificationsRepo.allgroupResponse
        registerWorkRequest = notificationsRepo.registerWorkRequest
        internetStatus.value = getApplication<Application>().applicationContext.checkInternet()
    }

    /**
     * This returns a fresh check on each call. In this class, internetStatus is only written in
     * init, so it can be out of date while this result is not.
     */
    fun networkStatus(): Boolean {
        return getApplication<Application>().applicationContext.checkInternet()
    }

    /**
     * isFCM only decides whether a session is started first. Online, unread alerts are requested
     * for the logged-in user. Offline, stored alerts are read from the database instead, and both
     * paths post to notificationsResponse.
     */
    fun fetchNotifications(isFCM: Boolean) {
        if (isFCM) getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet()) notificationsRepo.getUnreadNotifications(preferences.loginUserID.toInt(), mCompositeDisposable) else notificationsRepo.fetchAlertsFromDb(mCompositeDisposable)
    }

    /**
     * Offline, this returns without posting anything and without touching internetStatus. The same
     * holds for fetchAllMessageGroup below.
     */
    fun fetchAllStaff() {
        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet()) {
            notificationsRepo.getUsersByCarehomeID(mCompositeDisposable)
        }
    }

    fun fetchAllMessageGroup() {
        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet()) {
            notificationsRepo.getAllMessagesGroup(mCompositeDisposable)
        }
    }

    /**
     * Online, the server is told and the local alert is updated with no pending record (null).
     * Offline, a NotificationResolved record is passed along with the update so the change is kept
     * locally. The trailing true marks this as a resolve in both cases.
     */
    fun markNotificationResolved(notificationResolvedRequest: NotificationResolvedRequest, notificationAlert: NotificationAlert) {
        getApplication<Application>().applicationContext.startSession()
        val hasInternet = getApplication<Application>().applicationContext.checkInternet()
        if (hasInternet) {
            notificationsRepo.markNotificationResolved(notificationResolvedRequest, mCompositeDisposable)
            notificationsRepo.updateAlertInDb(mCompositeDisposable, notificationAlert, null, true)
        } else {
            // The record key is alertID followed by type, for example "12m" for alert 12. The
            // final true marks this as a resolve.
            notificationsRepo.updateAlertInDb(mCompositeDisposable, notificationAlert, NotificationResolved(notificationAlert.alertID.toString() + notificationResolvedRequest.type, true, notificationAlert.alertID, notificationResolvedRequest.type, notificationResolvedRequest.userID), true)
        }
    }

    /**
     * isCleared is set on the caller's alert before the branch, so the object the caller holds
     * changes too. Both local updates then store the cleared state. The offline record uses the
     * same key format as in markNotificationResolved, and the trailing false marks this as a
     * clear.
     */
    fun markNotificationClear(notificationResolvedRequest: NotificationResolvedRequest, notificationAlert: NotificationAlert) {
        getApplication<Application>().applicationContext.startSession()
        notificationAlert.isCleared = true
        val hasInternet = getApplication<Application>().applicationContext.checkInternet()
        if (hasInternet) {
            notificationsRepo.markNotificationCleared(notificationResolvedRequest, mCompositeDisposable)
            notificationsRepo.updateAlertInDb(mCompositeDisposable, notificationAlert, null, false)
        } else {
            notificationsRepo.updateAlertInDb(mCompositeDisposable, notificationAlert, NotificationResolved(notificationAlert.alertID.toString() + notificationResolvedRequest.type, true, notificationAlert.alertID, notificationResolvedRequest.type, notificationResolvedRequest.userID), false)
        }
    }

    /**
     * This works only online. Offline, nothing is queued and no LiveData changes.
     */
    fun markAllRead() {
        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet()) {
            notificationsRepo.markAllAsRead(preferences.loginUserID, mCompositeDisposable)
        }
    }


    /**
     * The request takes its care home and sender from preferences, and groupid is sent as a
     * string. Offline, nothing is built or saved, and saveManualAlertResponse is left unchanged.
     */
    fun SaveManualAlert(title: String, description: String, isGroupMessage: Boolean, groupid: Int, staffArray: List<Int>) {
        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet()) {
            val saveManualAlertRequest = SaveManualAlertRequest(preferences.careHomeID, title, description, preferences.loginUserID, staffArray, isGroupMessage, groupid.toString())
            notificationsRepo.SaveManualAlerts(saveManualAlertRequest, mCompositeDisposable)
        }
    }

    /**
     * clear() drops every pending repository subscription, so no results are posted after the
     * screen is gone. Unlike dispose(), it leaves the container usable.
     */
    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.clear()
    }
}
