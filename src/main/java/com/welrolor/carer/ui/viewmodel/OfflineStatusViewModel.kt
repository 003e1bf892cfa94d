/*
 * Exposes offline-sync status for a screen: connectivity as LiveData, the repository's loading,
 * error and pending-sync-count LiveData, and last sync dates read from preferences. Construction
 * swaps its own LiveData fields for the repository's instances, registers a connectivity callback
 * that tracks live networks in a set, then requests the pending count and posts an initial
 * internet status. The callback and the disposable container are released in onCleared.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.NeedToSyncCountModel
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.OfflineStatusRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.startSession

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class OfflineStatusViewModel @Inject constructor(
    application: Application,
    private val preferences: Preferences,
    private val offlineStatusRepo: OfflineStatusRepo
) : AndroidViewModel(application) {
    /**
     * Handed to the repository so its subscriptions are disposed when this view model is cleared.
     */
    private val mCompositeDisposable = CompositeDisposable()
    val internetStatus = MutableLiveData<Boolean>()
    /**
     * Reassigned in init to the repository's LiveData, as are the two fields below, so values the
     * repository posts reach observers of these properties.
     */
    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMessage: MutableLiveData<String> = MutableLiveData()
    var needToSyncCountModel: MutableLiveData<NeedToSyncCountModel> = MutableLiveData()

    /**
     * With Wi-Fi and mobile both available, losing Wi-Fi leaves one network in the set, so onLost
     * posts true rather than false.
     */
    private val availableNetworks = mutableSetOf<Network>()

    // Posts connectivity changes to internetStatus
    private var networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onLosing(network: Network, maxMsToLive: Int) {}
        // Losing one network posts false only when no other tracked network is still connected.
        override fun onLost(network: Network) {
            availableNetworks.remove(network)
            internetStatus.postValue(availableNetworks.isNotEmpty())
        }

        override fun onAvailable(network: Network) {
            availableNetworks.add(network)
            // The set ignores a network already tracked, so a repeated callback for it changes
            // nothing but the posted value.
            internetStatus.postValue(true)
        }

        override fun onUnavailable() {}
    }
    /**
     * Property initializers run in declaration order before init, so both cm and networkCallback
     * exist when init registers the callback.
     */
    private val cm = getApplication<Application>().applicationContext
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun checkNetworkConnection() {
        getNeedToSyncCount()
        // Gives observers a value before any network callback arrives.
        internetStatus.postValue(checkInternet(getApplication<Application>().applicationContext))
    }
    init {
        loadingVisibility = offlineStatusRepo.loadingVisibility
        errorMessage = offlineStatusRepo.errorMsg
        needToSyncCountModel = offlineStatusRepo.needToSyncCountModel
        // Uses a default NetworkRequest, so the callback covers networks matching the builder's
        // default capabilities.
        cm.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
        // Runs after the LiveData reassignment, so the count the repository posts lands in the
        // needToSyncCountModel observers see.
        checkNetworkConnection();
    }

    /**
     * Returns the stored value unchanged; any formatting is left to the caller.
     */
    fun getLastObsSyncDate (): String {
        return preferences.lastObsSyncDate
    }

    fun getLastNotiSyncDate (): String {
        return preferences.lastNotiSyncDate
    }

    fun getLastOrdersSyncDate (): String {
        return preferences.lastOrdSyncDate
    }

    fun getLastMesgSyncDate (): String {
        return preferences.lastMsgSyncDate
    }

    private fun getNeedToSyncCount() {
        startSession(getApplication<Application>().applicationContext)
        offlineStatusRepo.getNeedToSyncCount(mCompositeDisposable)
    }


    override fun onCleared() {
        super.onCleared()
        // Clearing disposes pending repository calls, and unregistering stops callbacks posting to
        // internetStatus afterwards.
        mCompositeDisposable.clear()
        cm.unregisterNetworkCallback(networkCallback)
    }
}
