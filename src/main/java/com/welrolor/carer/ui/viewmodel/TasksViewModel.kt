/*
 * Drives the tasks screens: each fetch or update method calls startSession, checks connectivity,
 * reports the outcome on interStatus, and then hands the request to TasksRepo. The result fields
 * re-expose TasksRepo's own LiveData objects. A network callback registered at construction
 * separately tracks live networks and posts internetConnectionStatus as they come and go. All
 * repository subscriptions share one CompositeDisposable, and onCleared clears it and unregisters
 * the callback, so no results or connectivity events reach the view model after it is discarded.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.GetTaskUpdatedStatus
import com.welrolor.carer.model.GetTasksRequest
import com.welrolor.carer.model.InfectionControlTimelineView
import com.welrolor.carer.model.TasksList
import com.welrolor.carer.model.TasksTimelineViewList
import com.welrolor.carer.model.UpdateTaskStatusRequest
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.TasksRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.startSession

import io.reactivex.disposables.CompositeDisposable

import java.util.Collections

import javax.inject.Inject

class TasksViewModel @Inject constructor(application: Application,
                                         private val tasksRepo: TasksRepo,private val preferences: Preferences
) : AndroidViewModel(application) {

    private val mCompositeDisposable = CompositeDisposable()
    /**
     * True when the last fetch or update call was handed to the repository, and false when it was
     * skipped for lack of connectivity. It is set independently of internetConnectionStatus.
     */
    val interStatus = MutableLiveData<Boolean>()

    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMsg: MutableLiveData<String> = MutableLiveData()
    var tasksList: MutableLiveData<List<TasksList>> = MutableLiveData()
    var updatedTaskResponse: MutableLiveData<GetTaskUpdatedStatus> = MutableLiveData()
    var managementTimelineResponse: MutableLiveData<List<TasksTimelineViewList>> = MutableLiveData()
    var if_TimelineViewResponse: MutableLiveData<List<InfectionControlTimelineView>> = MutableLiveData()

    val internetConnectionStatus: MutableLiveData<Boolean> = MutableLiveData()
    private var networkCallback: ConnectivityManager.NetworkCallback
    private val cm: ConnectivityManager
    /**
     * Synchronized because the callback adds and removes networks off the main thread. It lets
     * onLost tell whether another network is still up: with Wi-Fi and mobile both available,
     * losing Wi-Fi leaves one entry, so true is posted.
     */
    private val availableNetworks: MutableSet<Network> = Collections.synchronizedSet(HashSet<Network>())

    init {
        cm = getApplication<Application>().applicationContext.getSystemService(
                Context.CONNECTIVITY_SERVICE
        )
                as ConnectivityManager
        // The default LiveData instances on these fields are replaced here by the repository's
        // own. Observers must therefore subscribe after construction, and reassigning these var
        // fields later would cut them off from repository results.
        loadingVisibility = tasksRepo.getLoadingVisibility()
        errorMsg = tasksRepo.getErrorMsg()
        tasksList = tasksRepo.getTasksListResponse()
        updatedTaskResponse = tasksRepo.getUpdatedStatusResponse()
        managementTimelineResponse = tasksRepo.getManagementTimelineResponse()
        if_TimelineViewResponse = tasksRepo.getIf_TimelineViewResponse()



        // network callback that posts connectivity changes
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                availableNetworks.add(network)
                // Uses postValue rather than setValue because callbacks registered without a
                // handler run on a ConnectivityManager thread, not the main thread.
                internetConnectionStatus.postValue(true)
            }

            override fun onLost(network: Network) {
                availableNetworks.remove(network)
                internetConnectionStatus.postValue(availableNetworks.isNotEmpty())
            }

            override fun onUnavailable() {}
            override fun onLosing(network: Network, maxMsToLive: Int) {}

        }
        // An empty NetworkRequest matches any network, so losing one network posts false only when
        // no other tracked network is still up.
        cm.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
    }

    // check internet status
    fun getInternetStatus() {
        getApplication<Application>().applicationContext.startSession()
        // Sets the value synchronously, so this must be called on the main thread, unlike the
        // callback's postValue.
        internetConnectionStatus.value =
                getApplication<Application>().applicationContext.checkInternet()
    }


    /**
     * All four request methods follow this shape: set interStatus true and delegate to the
     * repository with the shared disposable, or set it false and send nothing. Results arrive
     * later on the repository-backed LiveData fields.
     */
    fun fetchAllTasks(getTasksRequest: GetTasksRequest){
        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet()) {
            interStatus.value = true
            tasksRepo.getAllTasks(mCompositeDisposable, getTasksRequest)
        } else {
            interStatus.value = false
        }
    }

    fun UpdateTaskStatus(updateTaskStatusRequest: UpdateTaskStatusRequest) {
        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet()) {
            interStatus.value = true
            tasksRepo.UpdateTaskStatus(mCompositeDisposable, updateTaskStatusRequest)
        } else {
            interStatus.value = false
        }
    }

    fun fetchManagementTimelineView(actionId: Int){
        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet()) {
            interStatus.value = true
            tasksRepo.getManagementTimelineView(mCompositeDisposable, actionId)
        } else {
            interStatus.value = false
        }
    }

    fun fetchIfTimelineView(actionId: Int){
        getApplication<Application>().applicationContext.startSession()
        if (getApplication<Application>().applicationContext.checkInternet()) {
            interStatus.value = true
            tasksRepo.getInfectionControlTimelineView(mCompositeDisposable, actionId)
        } else {
            interStatus.value = false
        }
    }


    /**
     * Clearing disposes repository calls still in flight. Unregistering drops the callback, which
     * holds this view model through the fields it updates.
     */
    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.clear()
        cm.unregisterNetworkCallback(networkCallback)
    }
}
