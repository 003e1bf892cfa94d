/*
 * Fetches care tasks and their timelines through Rx chains that run each call on the io scheduler
 * and deliver its result on the main thread, where it is published to a MutableLiveData that
 * callers observe. Each fetch sets loadingVisibility to VISIBLE on subscribe and back to GONE on
 * success, or on failure through updateFailure. A task list from the server is first saved through
 * dbHelper and only then published, while getAllTasksOffline reads that same store, filtered by
 * status and date range. Every subscription, including the nested database save, goes into the
 * caller's CompositeDisposable, so disposing it cancels any pending work.
 */
package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.GetInfectionControlTimelineViewResponse
import com.welrolor.carer.model.GetManagementTasksTimelineViewResponse
import com.welrolor.carer.model.GetTaskUpdatedStatus
import com.welrolor.carer.model.GetTasksRequest
import com.welrolor.carer.model.GetTasksResponse
import com.welrolor.carer.model.InfectionControlTimelineView
import com.welrolor.carer.model.TasksList
import com.welrolor.carer.model.TasksTimelineViewList
import com.welrolor.carer.model.UpdateTaskStatusRequest
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.utils.ProgressVisibility

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class TasksRepo @Inject constructor(
    private val apiInterface: ApiInterface,
    private val dbHelper: DBHelper,
) {

    /**
     * Both the online and the offline path write here, so observers see the list from whichever
     * call finished last, with no mark of its source.
     */
    private val tasksListResponse = MutableLiveData<List<TasksList>>()

    fun getTasksListResponse(): MutableLiveData<List<TasksList>> {
        return tasksListResponse
    }

    private val errorMsg: MutableLiveData<String> = MutableLiveData()

    fun getErrorMsg(): MutableLiveData<String> {
        return errorMsg
    }

    /**
     * One flag is shared by every request in this class, and each success or failure sets it to
     * GONE without regard to other calls still running.
     */
    private val loadingVisibility = MutableLiveData<ProgressVisibility>()

    fun getLoadingVisibility() = loadingVisibility


    private val updatedStatusResponse = MutableLiveData<GetTaskUpdatedStatus>()


    fun getUpdatedStatusResponse(): MutableLiveData<GetTaskUpdatedStatus> {
        return updatedStatusResponse
    }

    private val managementTimelineResponse = MutableLiveData<List<TasksTimelineViewList>>()
    fun getManagementTimelineResponse(): MutableLiveData<List<TasksTimelineViewList>> {
        return managementTimelineResponse
    }

    private val if_TimelineViewResponse = MutableLiveData<List<InfectionControlTimelineView>>()
    fun getIf_TimelineViewResponse(): MutableLiveData<List<InfectionControlTimelineView>> {
        return if_TimelineViewResponse
    }

    fun getAllTasks(
        mCompositeDisposable: CompositeDisposable,
        getTasksRequest: GetTasksRequest
    ) {
        // On success this chain does not hide the indicator. Control passes into the database
        // save, and the indicator is hidden only when that save ends.
        mCompositeDisposable.add(
            apiInterface.getAllTasksList(getTasksRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { response ->
                        updateAllTasksResponse(
                            mCompositeDisposable = mCompositeDisposable,
                            response
                        )
                    },
                    { error -> updateFailure(error = error) }
                )
        )
    }

    /**
     * The server's list is kept in the local store, then published as is.
     */
    private fun updateAllTasksResponse(
        mCompositeDisposable: CompositeDisposable,
        response: GetTasksResponse
    ) {
        insertTaskListInDb(mCompositeDisposable, response)
    }

    private fun insertTaskListInDb(
        mCompositeDisposable: CompositeDisposable,
        taskResponse: GetTasksResponse
    ) {
        // The indicator is already VISIBLE at this point, so the doOnSubscribe here changes
        // nothing it can see. If the save fails, the list is never published and only the
        // indicator is hidden.
        mCompositeDisposable.add(dbHelper.saveTasksListInDB(taskResponse.tasksList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }.subscribe(
                { updateAllTasksResponseFromDb(taskResponse) },
                { error -> updateFailure(error) })
        )
    }

    /**
     * The list comes from the server response captured when the save started. The stored rows are
     * not read back, so any change the store makes to them is not seen here.
     */
    private fun updateAllTasksResponseFromDb(
        response: GetTasksResponse
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        tasksListResponse.value = response.tasksList
    }

    private fun updateAllTasksResponseOffline(
        response: List<TasksList>
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        tasksListResponse.value = response
    }

    /**
     * The throwable is dropped, and every LiveData keeps its last value. Observers can tell a
     * failure from a success only by the indicator going GONE without new data.
     */
    fun updateFailure(error: Throwable) {
        loadingVisibility.value = ProgressVisibility.GONE
    }


    fun getAllTasksOffline(
        mCompositeDisposable: CompositeDisposable,
        getTasksRequest: GetTasksRequest,
    ) {

        // Only statusId, startDate and endDate from the request reach the query. Whatever list the
        // store returns, an empty one included, replaces the published list.
        mCompositeDisposable.add(
            dbHelper.fetchTaskList(
                statusId = getTasksRequest.statusId,
                startDate = getTasksRequest.startDate,
                endDate = getTasksRequest.endDate
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }.subscribe(
                    { response: List<TasksList> ->
                        updateAllTasksResponseOffline(
                            response
                        )
                    },
                    { error ->
                        updateFailure(
                            error
                        )
                    })
        )
    }


    /**
     * The status change goes only to the server. The local task store is not updated, so offline
     * reads show the old status until getAllTasks saves a fresh list.
     */
    fun UpdateTaskStatus(
        mCompositeDisposable: CompositeDisposable,
        updateTaskStatusRequest: UpdateTaskStatusRequest
    ) {
        mCompositeDisposable.add(
            apiInterface.updateTaskStatus(updateTaskStatusRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { response -> updateTaskStatus(updatedStatus = response) },
                    { error -> updateFailure(error = error) }
                )
        )
    }

    /**
     * Publishes the server's reply unchanged. Observers are expected to refresh the task list
     * themselves if they need it.
     */
    private fun updateTaskStatus(updatedStatus: GetTaskUpdatedStatus) {
        loadingVisibility.value = ProgressVisibility.GONE
        updatedStatusResponse.value = updatedStatus
    }

    /**
     * actionID is passed straight to the API. The reply's tasksTimelineViewList goes to
     * managementTimelineResponse and nothing is stored locally.
     */
    fun getManagementTimelineView(
        mCompositeDisposable: CompositeDisposable,
        actionID: Int
    ) {
        mCompositeDisposable.add(
            apiInterface.getManagementTimelineVIew(
                actionID
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { response -> updateManagementTimelineView(response) },
                    { error -> updateFailure(error = error) }
                )
        )
    }

    /**
     * This method is public, so a caller can publish a list here without any request, and that
     * also hides the shared indicator.
     */
    fun updateManagementTimelineView(response: GetManagementTasksTimelineViewResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        managementTimelineResponse.value = response.tasksTimelineViewList
    }


    /**
     * Follows the same pattern as getManagementTimelineView, but its result goes to
     * if_TimelineViewResponse.
     */
    fun getInfectionControlTimelineView(
        mCompositeDisposable: CompositeDisposable,
        actionID: Int
    ) {
        mCompositeDisposable.add(
            apiInterface.getInfectionControlTaskTimelineView(
                actionID
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
                .subscribe(
                    { response -> updateInfectionControl(response) },
                    { error -> updateFailure(error = error) }
                )
        )
    }

    /**
     * Only infectionControlTasksTimelineView is kept from the reply. The rest of the response is
     * dropped.
     */
    private fun updateInfectionControl(response: GetInfectionControlTimelineViewResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if_TimelineViewResponse.value = response.infectionControlTasksTimelineView
    }

}
