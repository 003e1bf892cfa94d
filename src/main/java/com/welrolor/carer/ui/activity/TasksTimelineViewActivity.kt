/*
 * Shows the timeline of one task passed in the launching intent, picking one of two timeline feeds
 * by the task's actionType. onCreate binds the views, reads the task, gets TasksViewModel and asks
 * it for the matching timeline by the task's id. The LiveData observers store each returned list
 * and call loadItems, which fills the task header and installs a new adapter on the RecyclerView,
 * or shows the empty message instead. Swipe-to-refresh repeats the same fetch, and view-model
 * errors or a false connectivity status appear as long toasts.
 */
package com.welrolor.carer.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.InfectionControlTimelineView
import com.welrolor.carer.model.TasksList
import com.welrolor.carer.model.TasksTimelineViewList
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.If_TimelineViewAdapter
import com.welrolor.carer.ui.adapter.TasksTimelineViewAdapter
import com.welrolor.carer.ui.viewmodel.TasksViewModel
import dagger.android.support.DaggerAppCompatActivity
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class TasksTimelineViewActivity : DaggerAppCompatActivity() {

    lateinit var TasksProgressBar: ProgressBar
    lateinit var noTasksMessage: TextView
    lateinit var rv_tasks: RecyclerView
    lateinit var swipeToRefreshTasks: SwipeRefreshLayout
    lateinit var llBack: LinearLayout
    lateinit var toolbar: Toolbar
    lateinit var tvProfileNm: TextView
    lateinit var taskId: TextView
    lateinit var taskRaisedBy: TextView
    lateinit var taskRaisedOn: TextView
    lateinit var task_Location: TextView
    lateinit var task_Descripton: TextView
    lateinit var tasksViewModel: TasksViewModel
    /**
     * Stays null if the intent has no TASK_DATA extra; then no fetch is made and the header is
     * never filled.
     */
    var taskData: TasksList ? = null
    lateinit var managementTimelineAdapter: TasksTimelineViewAdapter
    lateinit var if_TimelineViewAdapter: If_TimelineViewAdapter
    /**
     * Both lists start empty and are replaced whole by the observers in onCreate, never edited in
     * place.
     */
    var managementTimelineList: List<TasksTimelineViewList> = mutableListOf()
    var if_TimelineList: List<InfectionControlTimelineView> = mutableListOf()
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var preferences: Preferences

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tasks_timeline)
        initViews()
        // Needs toolbar to be bound already, so initViews must run first.
        setSupportActionBar(toolbar)
        taskData = intent.getParcelableExtra("TASK_DATA")

        tasksViewModel = ViewModelProvider(this, viewModelFactory).get(TasksViewModel::class.java)

        tasksViewModel.errorMsg.observe(this,  {
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        })

        tasksViewModel.interStatus.observe(this, Observer {
            if(!it)
                Toast.makeText(this, "No Internet Available", Toast.LENGTH_LONG).show()
        })

        swipeToRefreshTasks.setOnRefreshListener {
            // The spinner is cleared at once, so it does not track the request it starts.
            swipeToRefreshTasks.isRefreshing = false
            // Only the exact string "InfectionControl" selects the infection-control feed; any
            // other value, or a null taskData, falls through to the management feed.
            if(taskData?.actionType == "InfectionControl")
                get_If_TimelineData()
            else
                get_Management_TImelineData()
        }
        if(taskData?.actionType == "InfectionControl")
            get_If_TimelineData()
        else
        get_Management_TImelineData()

        // Registered after the first fetch is issued; LiveData still delivers its latest value
        // once the activity is started, so an early response is not lost.
        tasksViewModel.managementTimelineResponse.observe(this, Observer {
            // The !! throws if the view model ever posts null.
            managementTimelineList = it!!
            loadItems()
        })

        tasksViewModel.if_TimelineViewResponse.observe(this, Observer {
            // Either observer calls loadItems, but loadItems only reads the list that matches
            // actionType, so an update to the other list just redraws the current one.
            if_TimelineList  = it!!
            loadItems()
        })

    }

    fun initViews() {
        TasksProgressBar = findViewById(R.id.progress_timeline)
        noTasksMessage = findViewById(R.id.tv_notasksTimeLineMessage)
        rv_tasks = findViewById(R.id.rv_tasksTimeline)
        swipeToRefreshTasks = findViewById(R.id.swipeToRefresh_TimeLine)
        llBack = findViewById(R.id.llBack)
        toolbar = findViewById(R.id.toolbar)
        tvProfileNm = findViewById(R.id.tvProfileNm)

        taskId = findViewById(R.id.taskID)
        taskRaisedBy = findViewById(R.id.tv_task_RaisedBy)
        taskRaisedOn = findViewById(R.id.tv_task_RaisedOn)
        task_Location = findViewById(R.id.tv_task_Place)
        task_Descripton = findViewById(R.id.tv_task_description)

        tvProfileNm.text = resources.getString(R.string.Task_Timeline)

        llBack.setOnClickListener {
            // Returns RESULT_OK to the caller before closing.
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Chooses the list by the same actionType test used for fetching, so both branches show the
     * same header from taskData and differ only in adapter type.
     */
    fun loadItems() {
        if(taskData?.actionType == "InfectionControl") {
            if (if_TimelineList.isNotEmpty()) {
                taskData?.let {
                    taskId.text = it.taskID
                    taskRaisedBy.text = it.assignedBy
                    // A createdDate such as "yyyy-MM-ddTHH:mm:ss" with three-digit milliseconds
                    // becomes "dd/MM/yyyy HH:mm"; a value without the milliseconds fails to parse
                    // and shows an empty string.
                    taskRaisedOn.text = ConvertDateFormat(it.createdDate ?: "", "yyyy-MM-dd'T'HH:mm:ss.SSS", "dd/MM/yyyy HH:mm")
                    task_Location.text = it.area
                    task_Descripton.text = it.actionRequired
                }

                noTasksMessage.visibility = View.GONE
                rv_tasks.visibility = View.VISIBLE

                // A new adapter and a new layout manager are built on every load, not updated in
                // place.
                if_TimelineViewAdapter = If_TimelineViewAdapter(this, if_TimelineList)
                rv_tasks.apply {
                    layoutManager = LinearLayoutManager(this@TasksTimelineViewActivity)
                    adapter = if_TimelineViewAdapter
                    invalidate()
                }
            } else if (if_TimelineList.size <= 0) {
                noTasksMessage.visibility = View.VISIBLE
                rv_tasks.visibility = View.GONE
            }

        }
        else {
        if (managementTimelineList.isNotEmpty()) {

            taskData?.let {
                taskId.text = it.taskID
                taskRaisedBy.text = it.assignedBy
                // As in the InfectionControl branch, a null createdDate shows an empty date.
                taskRaisedOn.text = ConvertDateFormat(it.createdDate ?: "", "yyyy-MM-dd'T'HH:mm:ss.SSS", "dd/MM/yyyy HH:mm")
                task_Location.text = it.area
                task_Descripton.text = it.actionRequired
            }

            noTasksMessage.visibility = View.GONE
            rv_tasks.visibility = View.VISIBLE

            managementTimelineAdapter = TasksTimelineViewAdapter(this, managementTimelineList)
            rv_tasks.apply {
                layoutManager = LinearLayoutManager(this@TasksTimelineViewActivity)
                adapter = managementTimelineAdapter
                invalidate()
            }
    } else if (managementTimelineList.size <= 0) {
            noTasksMessage.visibility = View.VISIBLE
            rv_tasks.visibility = View.GONE
        } } }

    private fun get_If_TimelineData() {
        taskData?.let {
            // Does nothing when taskData is null, leaving the screen as it is.
            tasksViewModel.fetchIfTimelineView(it.id)
        }
    }
    private fun get_Management_TImelineData() {
        taskData?.let {
            tasksViewModel.fetchManagementTimelineView(it.id)
        }
    }

    /**
     * Returns an empty string for a null or empty date and for any parse failure, since the catch
     * swallows the exception and falls through to the final return. Locale.ENGLISH keeps parsing
     * and formatting independent of the device language.
     */
    private fun ConvertDateFormat(date: String?, inFormat: String, recquiredFormat: String): String {
        try {
            return if (date != null && date.isNotEmpty())
                SimpleDateFormat(recquiredFormat, Locale.ENGLISH).format(SimpleDateFormat(
                inFormat,
                Locale.ENGLISH).parse(date)!!)
            else ""
        }catch (e: Exception) {
        }
        return ""
    }


    }
