/*
 * Gives the main screen one model that forwards requests to the version, main-activity and login
 * repositories and exposes their results as LiveData. In init, most LiveData fields are replaced
 * by the repositories' own instances, so whatever a repository publishes reaches this model's
 * observers with no copying here. Each fetch method checks connectivity with checkInternet and,
 * when offline, either does nothing or calls a separate repository count method instead. A
 * ConnectivityManager callback keeps internetConnectionStatus current. Every repository call
 * receives the same CompositeDisposable, which onCleared clears before it unregisters the
 * callback.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.welrolor.carer.model.AppUpdateModel
import com.welrolor.carer.model.GetTasksCountResponse
import com.welrolor.carer.model.MessagesSummaryModel
import com.welrolor.carer.model.RolePermissionResponse
import com.welrolor.carer.model.ShiftHandOverSummaryNotesResponse
import com.welrolor.carer.model.UnclearNotificationCountRequest
import com.welrolor.carer.model.UnclearNotificationCountResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.LoginRepo
import com.welrolor.carer.repositry.MainActivityRepo
import com.welrolor.carer.repositry.VersionRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.startSession
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@Suppress("DEPRECATION")
class MainViewModel @Inject constructor(application: Application, private val preferences: Preferences,
                                        private val versionRepo: VersionRepo,
                                        private val mainActivityRepo: MainActivityRepo,
                                        private val loginRepo: LoginRepo) : AndroidViewModel(application) {

    /**
     * Only deleteAll writes this field, and it does so with setValue, so deleteAll must run on the
     * main thread.
     */
    val internetStatus: MutableLiveData<Boolean> = MutableLiveData()

    // Region - Fragment Observers
    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMessage: MutableLiveData<String> = MutableLiveData()
    var unreadMessagesResponse: MutableLiveData<MessagesSummaryModel> = MutableLiveData()
    var notificationsResponse: MutableLiveData<UnclearNotificationCountResponse> = MutableLiveData()
    var logOutResponse: MutableLiveData<Boolean> = MutableLiveData()
    var forceLogout: MutableLiveData<Boolean> = MutableLiveData()
    var shiftHandOverSummaryNotesResponse: MutableLiveData<List<ShiftHandOverSummaryNotesResponse>> = MutableLiveData()
    var tasksListUnreadCount: MutableLiveData<GetTasksCountResponse> = MutableLiveData()
    var isObservationSelect: Boolean = false
    var highlightHomeFromLog = MutableLiveData<Boolean>()
    var unreadMessagesCountFromDb: MutableLiveData<Int> = MutableLiveData()
    var unreadAlertsCountFromDb: MutableLiveData<Int> = MutableLiveData()
    var unreadTasksCountFromDb: MutableLiveData<Int> = MutableLiveData()
    var permissionResponse: MutableLiveData<RolePermissionResponse> = MutableLiveData()

    /**
     * Passed into every repository call, so subscriptions started there are cleared together in
     * onCleared.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    var residantid = "";
    var profilePic: String? = "";

    fun clearPreferences() {
        preferences.clear()
    }

    fun getLoginUseName(): String {
        return preferences.loginUserName
    }

    fun getUserRoleID(): String {
        return preferences.userRoleID
    }

    /**
     * startSession runs before the connectivity check. When offline, no request is made and
     * shiftHandOverSummaryNotesResponse keeps its last value.
     */
    fun fetchShiftHandOverSummaryNotes(TabId: String, date: String) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            mainActivityRepo.getShiftHandOverSummaryNotes(preferences.careHomeID, preferences.loginUserID, TabId, date, mCompositeDisposable)
        }
    }

    fun networkStatus(): Boolean {
        return checkInternet(getApplication<Application>().applicationContext)
    }

    /**
     * No session refresh here. When offline, the call is skipped and logOutResponse does not
     * change.
     */
    fun logOutApi() {
        if (checkInternet(getApplication<Application>().applicationContext)) {
            mainActivityRepo.logOutApi(preferences.loginUserID, mCompositeDisposable)
        }
    }

    /**
     * When isFCM is true, startSession is skipped. If loginUserID is not numeric, toInt throws
     * NumberFormatException before any request is made.
     */
    fun fetchUnreadedMessages( isFCM: Boolean) {
        if(!isFCM)
            startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            mainActivityRepo.getUnreadMessages(preferences.loginUserID.toInt(), 0, mCompositeDisposable)
        }else{
            mainActivityRepo.getUnreadMessagesCount(mCompositeDisposable)
        }
    }

    /**
     * Unlike the other fetches, this one has no connectivity check and no startSession.
     */
    fun fetchUserPermissions() {

        mainActivityRepo.getRolePemrissionsByRoleID(mCompositeDisposable)
    }
    /**
     * Follows the same pattern as fetchUnreadedMessages. Online, it builds the request from the
     * stored user and care-home IDs; offline, it falls back to the repository's count method.
     */
    fun fetchUnReadNotifications(isFCM: Boolean) {
        if(!isFCM)
            startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            mainActivityRepo.getUnreadNotifications(UnclearNotificationCountRequest(preferences.loginUserID, preferences.careHomeID), mCompositeDisposable)
        }else{
            mainActivityRepo.getUnreadNotificationsCount(mCompositeDisposable)
        }
    }

    /**
     * Has no isFCM flag and never calls startSession. The online and offline branches call
     * differently named repository methods.
     */
    fun fetchUnreadTasksCount() {
        if (checkInternet(getApplication<Application>().applicationContext)) {
            mainActivityRepo.getUnreadTasksCount(preferences.loginUserID, mCompositeDisposable)
        }else{
            mainActivityRepo.getUnreadTaskCount( mCompositeDisposable)
        }
    }

    /**
     * Replaced in init by versionRepo.versionResponse.
     */
    var versionResponse = MutableLiveData<AppUpdateModel>()
    fun getVersionDetails() {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            versionRepo.getVersionDetails(mCompositeDisposable)
        }
    }

    /**
     * Separate from internetStatus: this field follows the network callback, while internetStatus
     * changes only through deleteAll.
     */
    val internetConnectionStatus = MutableLiveData<Boolean>()
    var needToSyncCount = MutableLiveData<Int>()
    var needToSyncLogOutCount = MutableLiveData<Int>()

    /**
     * onLost and onAvailable re-check connectivity and post only when the result differs from the
     * stored value. For example, if the stored value is true and one network is lost while another
     * remains, checkInternet still returns true and nothing is posted. postValue is used because
     * the callbacks may arrive off the main thread.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) {
            if (internetConnectionStatus.value != networkStatus())
                internetConnectionStatus.postValue(networkStatus())
        }

        override fun onAvailable(network: Network) {
            if (internetConnectionStatus.value != networkStatus())
                internetConnectionStatus.postValue(networkStatus())
        }

        override fun onUnavailable() {

        }

        override fun onLosing(network: Network, maxMsToLive: Int) {

        }

    }
    /**
     * Property initializers run in declaration order, and both cm and networkCallback are declared
     * above init. Moving init above them would make registerNetworkCallback see uninitialised
     * fields.
     */
    private val cm: ConnectivityManager = getApplication<Application>().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    init {
        loadingVisibility = mainActivityRepo.loadingVisibility
        errorMessage = mainActivityRepo.errorMsg
        unreadMessagesResponse = mainActivityRepo.unreadMessagesResponse
        shiftHandOverSummaryNotesResponse = mainActivityRepo.shiftHandOverSummaryNotesResponse
        logOutResponse = mainActivityRepo.logOutResponse
        forceLogout = mainActivityRepo.forceLogout
        notificationsResponse = mainActivityRepo.notificationsResponse
        tasksListUnreadCount = mainActivityRepo.tasksListNotificationCount
        versionResponse = versionRepo.versionResponse
        unreadMessagesCountFromDb = mainActivityRepo.unreadMessagesCountFromDb
        unreadAlertsCountFromDb = mainActivityRepo.unreadAlertsCountFromDb
        unreadTasksCountFromDb = mainActivityRepo.unreadTasksCountFromDb
        needToSyncCount = mainActivityRepo.needToSyncCount
        needToSyncLogOutCount = mainActivityRepo.needToSyncLogOutCount
        permissionResponse = mainActivityRepo.permissionResponse

        // This registration must be balanced by unregisterNetworkCallback in onCleared, or the
        // callback outlives the model.
        cm.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
        // Runs during construction, so the version request starts as soon as the model is created.
        getVersionDetails() // for getting the latest application version details
        // Sets the starting value synchronously with setValue, so the model must be built on the
        // main thread. A callback post that arrives afterwards can still overwrite this value.
        internetConnectionStatus.value = checkInternet(getApplication<Application>().applicationContext)
    }

    /**
     * isLogout is passed to the repository unchanged. When offline, nothing is requested.
     */
    fun getNeedToSyncCount(isLogout: Boolean) {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            mainActivityRepo.getNeedToSyncCount(mCompositeDisposable, isLogout)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes every subscription in the container.
        mCompositeDisposable.clear()
        cm.unregisterNetworkCallback(networkCallback)
    }


    /**
     * When online, internetStatus is set to true before the delete starts. When offline, it is set
     * to false and nothing is deleted.
     */
    fun deleteAll() {
        startSession(getApplication<Application>().applicationContext)
        if (checkInternet(getApplication<Application>().applicationContext)) {
            internetStatus.value = true
            loginRepo.deleteAll(mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }


}
