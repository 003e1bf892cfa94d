/*
 * Shows a list of tasks from TasksViewModel and lets the user narrow it with a status spinner, a
 * date-range spinner and a search box, or edit one task in a bottom sheet. Each filter change
 * builds a GetTasksRequest and passes it to fetchAllTasks. The request holds a mapped status code,
 * the search text, yyyy-MM-dd start and end dates, and the login user and care home IDs from
 * Preferences. LiveData observers set up in onCreate rebuild the list and drive the progress bar,
 * the offline panel and the toasts. The date bounds and SelectedDateFilterId are shared fields:
 * the date spinner writes them, and the status spinner, search box and update observer read them.
 */
package com.welrolor.carer.ui.activity

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.GetTasksRequest
import com.welrolor.carer.model.TasksList
import com.welrolor.carer.model.UpdateTaskStatusRequest
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.SortBySpinnerAdapter
import com.welrolor.carer.ui.adapter.TasksAdapter
import com.welrolor.carer.ui.viewmodel.TasksViewModel
import com.welrolor.carer.utils.ProgressVisibility

import dagger.android.support.DaggerAppCompatActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * Implements TasksAdapter.onItemClickListener so that tapping a row opens the edit sheet for that
 * task. DaggerAppCompatActivity fills preferences and viewModelFactory by field injection. That
 * happens during super.onCreate, so neither field may be touched before that call.
 */
class TasksActivity : DaggerAppCompatActivity(), TasksAdapter.onItemClickListener {

    /**
     * Obtained in onCreate from ViewModelProvider with the injected factory, so the same instance
     * survives configuration changes. Every fetch, status update and internet check goes through
     * it.
     */
    lateinit var tasksViewModel: TasksViewModel
    lateinit var TasksProgressBar: ProgressBar
    lateinit var noTasksMessage: TextView
    lateinit var rv_tasks: RecyclerView
    lateinit var swipeToRefreshTasks: SwipeRefreshLayout
    /**
     * Status spinner. Positions 0..5 are Select, All, Open, In Progress, Completed and Deleted, in
     * the order added in onCreate. statusCodeFor turns a position into the code placed in
     * GetTasksRequest.
     */
    lateinit var taskStatusFilter: Spinner
    /**
     * Date spinner. Positions 0..4 are All Dates, Today, This Week, This Month and Custom.
     * SelectedDateFilterId mirrors the last position its listener handled.
     */
    lateinit var taskDateFilter: Spinner
    lateinit var llBack: LinearLayout
    lateinit var toolbar: Toolbar
    lateinit var tvProfileNm: TextView
    lateinit var cv_StartDate: RelativeLayout
    lateinit var cv_EndDate: RelativeLayout
    /**
     * Row holding the start and end date pickers. It is visible only while the Custom date filter
     * is selected, and every other date position hides it.
     */
    lateinit var lv_datePicker: LinearLayout
    lateinit var tv_StartDate: TextView
    lateinit var tv_EndDate: TextView
    /**
     * Replaced by a new instance for every non-empty result. Because it is lateinit, the
     * internet-status observer checks isInitialized before touching it.
     */
    lateinit var taskAdapter: TasksAdapter
    /**
     * The current edit sheet, or null before the first row tap. It is kept so that a new tap can
     * dismiss a sheet that is still showing.
     */
    var edit_Task_BottomSheet: BottomSheetDialog? = null
    lateinit var searchview_Tasks: SearchView
    /**
     * LocalBroadcastManager used to register listener in onResume and remove it in onPause.
     */
    lateinit var manager: LocalBroadcastManager
    /**
     * Shown instead of tasksLayout when interStatus reports false; the interStatus observer keeps
     * exactly one of the two visible.
     */
    private lateinit var noInternet: LinearLayout
    private lateinit var tasksLayout: LinearLayout

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Latest list delivered by tasksViewModel.tasksList; it starts empty and is replaced on each
     * delivery.
     */
    var tasksList: List<TasksList> = ArrayList()
    /**
     * Date spinner labels, filled in onCreate. Their order is the position contract that the date
     * listener, rangeStart and rangeEnd rely on.
     */
    var dayFilterItems: MutableList<String> = ArrayList()
    /**
     * Status spinner labels, filled in onCreate. Their order is the position contract behind
     * statusCodeFor and the inline mappings in the listeners.
     */
    var statusFilterItems: MutableList<String> = ArrayList()
    /**
     * Created once, when the activity object is constructed. The status listener formats this
     * instance as today's date, so that value stays on the construction day while the screen is
     * open.
     */
    var calendar = Calendar.getInstance()
    /**
     * Today as yyyy-MM-dd, used by the Today filter. The All Dates paths set it to an empty
     * string, which is then sent as both dates.
     */
    var TodayDate: String = ""
    /**
     * Week bounds, written only when This Week is chosen; they stay empty until then.
     */
    var FirstDayOfWeek = ""
    var LastDayOfWeek = ""
    /**
     * Month bounds, written by the This Month branch and by refreshTasks.
     */
    var FirstDayOfMonth = ""
    var LastDayOfMonth = ""
    /**
     * Mirror of the date spinner position (0 All Dates to 4 Custom). rangeStart, rangeEnd and the
     * update observer read it to choose the dates of a request.
     */
    var SelectedDateFilterId = 0
    var SelectedstatusFilterId = 4
    /**
     * Status code that the edit sheet sends on save; sheet positions 0, 1 and 2 give 1, 2 and 3.
     * As a field, it keeps the last value set, even one from an earlier sheet, until the current
     * sheet's spinner listener sets it again.
     */
    var taskStatusCode = 1
    /**
     * Custom range as yyyy-MM-dd, set by updateStartDate and updateEndDate. Choosing another date
     * filter does not clear either value.
     */
    var PickedStartDate = ""
    var PickedEndDate = ""

    /**
     * Receiver for the local Task broadcast; it is only registered between onResume and onPause.
     */
    private val listener = MyBroadcastReceiver()
    /**
     * Cleared by the first onQueryTextChange call. After that, every text change issues a fetch.
     */
    var isInitial = true

    /**
     * Builds the screen and wires every trigger, and the order of steps matters. Views are bound
     * before setTodayDate and the toolbar use them, and the view model exists before any observer
     * or listener refers to it. Spinner adapters are set before their selections, and the date
     * spinner selection is set last, once both spinner listeners are attached.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger injection runs inside this call, so preferences and viewModelFactory are ready
        // from here on.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tasks)
        // Must come right after setContentView and before any use of a lateinit view field, or
        // those accesses throw.
        initViews()
        setTodayDate()
        setSupportActionBar(toolbar)

        manager = LocalBroadcastManager.getInstance(this)
        tasksViewModel = ViewModelProvider(this, viewModelFactory).get(TasksViewModel::class.java)

        // The position of each label is what the date listener branches on: 0 All Dates, 1 Today,
        // 2 This Week, 3 This Month, 4 Custom.
        dayFilterItems.add("All Dates")
        dayFilterItems.add("Today")
        dayFilterItems.add("This Week")
        dayFilterItems.add("This Month")
        dayFilterItems.add("Custom")
        // Status labels. statusCodeFor maps their positions to request codes; for example, Open at
        // position 2 becomes code 1.
        statusFilterItems.add("Select")
        statusFilterItems.add("All")
        statusFilterItems.add("Open")
        statusFilterItems.add("In Progress")
        statusFilterItems.add("Completed")
        statusFilterItems.add("Deleted")

        val adapter = SortBySpinnerAdapter(this, dayFilterItems)
        taskDateFilter.adapter = adapter
        val statusAdapter = SortBySpinnerAdapter(this, statusFilterItems)
        taskStatusFilter.adapter = statusAdapter
        // Puts the status spinner on Select without animation, before its listener is attached.
        taskStatusFilter.setSelection(0, false)

        // Every error message from the view model is shown as a long toast.
        tasksViewModel.errorMsg.observe(this) {
            Toast.makeText(
                    this,
                    it,
                    Toast.LENGTH_LONG
            ).show()
        }

        // true shows the task layout and hides the offline panel; false does the reverse.
        tasksViewModel.interStatus.observe(this){
            if(it){
                noInternet.visibility = View.GONE
                tasksLayout.visibility = View.VISIBLE
            }else{
                noInternet.visibility = View.VISIBLE
                tasksLayout.visibility = View.GONE
            }
        }
        // The value reaches the adapter only once one exists. notifyDataSetChanged then rebinds
        // every row so each one can reflect the new status.
        tasksViewModel.internetConnectionStatus.observe(this) {
            if (::taskAdapter.isInitialized) {
                taskAdapter.updateInternetStatus(it)
                taskAdapter.notifyDataSetChanged()
            }
        }

        // Any value other than ProgressVisibility.VISIBLE hides the progress bar.
        tasksViewModel.loadingVisibility.observe(this) {
            if (it == ProgressVisibility.VISIBLE) {
                TasksProgressBar.visibility = View.VISIBLE
            } else {
                TasksProgressBar.visibility = View.GONE
            }
        }
        // Each new list is stored in tasksList and handed to loadItems, which rebuilds or hides
        // the RecyclerView.
        tasksViewModel.tasksList.observe(this) {
            tasksList = it
            loadItems(it)
        }

        // Search reacts to each text change rather than to submit. Returning false from
        // onQueryTextSubmit leaves the submit to the SearchView's default handling.
        searchview_Tasks.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // The request sends the status code mapped from the status spinner position, with the
            // date range of the active date filter.
            override fun onQueryTextChange(newText: String?): Boolean {
                // The first call comes from the initial setup, not from the user
                if (!isInitial) {
                    // Worked example: status Open (position 2) with This Week selected sends code
                    // 1, the typed text, FirstDayOfWeek and LastDayOfWeek. newText!! throws if the
                    // SearchView passes null.
                    tasksViewModel.fetchAllTasks(
                            GetTasksRequest(
                                    statusCodeFor(taskStatusFilter.selectedItemPosition),
                                    newText!!.toString(),
                                    rangeStart(),
                                    rangeEnd(),
                                    preferences.loginUserID,
                                    preferences.careHomeID
                            )
                    )
                }else{
                    isInitial = false
                }
                return false
            }
        })

        // The swipe indicator is turned off at once. Any load progress then shows through the
        // loadingVisibility observer instead.
        swipeToRefreshTasks.setOnRefreshListener {
            swipeToRefreshTasks.isRefreshing = false
            // refreshTasks resets both spinners and refetches with code 4 and no dates.
            refreshTasks()
        }

        // Runs after every update response, success or not. The toast appears only when status is
        // true, but the query is cleared and the list is refetched either way. A second observer,
        // added by the edit sheet's Save button, handles dismissing the sheet.
        tasksViewModel.updatedTaskResponse.observe(this) {
            if (it.status)
                Toast.makeText(
                        this,
                        "Task Updated",
                        Toast.LENGTH_LONG
                ).show()
            // Clearing the query first means that every request below carries an empty search
            // text.
            searchview_Tasks.setQuery("", false);
            // Filter 0 sends no dates, 1 sends today, and 2 sends the stored week bounds. Filter 3
            // sends the stored month bounds, and Custom (4) sends the picked range.
            if (SelectedDateFilterId == 0)
                tasksViewModel.fetchAllTasks(
                        GetTasksRequest(
                                statusCodeFor(taskStatusFilter.selectedItemPosition),
                                searchview_Tasks.query.toString(),
                                "",
                                "",
                                preferences.loginUserID,
                                preferences.careHomeID
                        )
                )
            else if (SelectedDateFilterId == 1)
                tasksViewModel.fetchAllTasks(
                        GetTasksRequest(
                                statusCodeFor(taskStatusFilter.selectedItemPosition),
                                searchview_Tasks.query.toString(),
                                TodayDate,
                                TodayDate,
                                preferences.loginUserID,
                                preferences.careHomeID
                        )
                )
            else if (SelectedDateFilterId == 2) {
                tasksViewModel.fetchAllTasks(
                        GetTasksRequest(
                                statusCodeFor(taskStatusFilter.selectedItemPosition),
                                searchview_Tasks.query.toString(),
                                FirstDayOfWeek,
                                LastDayOfWeek,
                                preferences.loginUserID,
                                preferences.careHomeID
                        )
                )
            } else
                tasksViewModel.fetchAllTasks(
                        GetTasksRequest(
                                statusCodeFor(taskStatusFilter.selectedItemPosition),
                                searchview_Tasks.query.toString(),
                                rangeStart(),
                                rangeEnd(),
                                preferences.loginUserID,
                                preferences.careHomeID
                        )
                )
        }

        // One yyyy-MM-dd formatter is shared by both spinner listeners. Locale.ENGLISH keeps its
        // output independent of the device locale, which the string comparison in updateEndDate
        // relies on.
        @SuppressLint("SimpleDateFormat")
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // Each position records SelectedDateFilterId, computes that filter's bounds into the
        // shared fields and, for every position except Custom, fetches at once using the current
        // status position. Custom instead shows the pickers and waits for updateEndDate to accept
        // an end date.
        taskDateFilter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The search text is cleared on every date change, so all requests from this
                // listener go out with an empty query.
                searchview_Tasks.setQuery("", false);
                when (position) {
                    0 -> {
                        // All Dates: the picker row is hidden and both dates go out as empty
                        // strings.
                        lv_datePicker.visibility = View.GONE
                        SelectedDateFilterId = 0
                        val calendar = Calendar.getInstance()
                        // TodayDate is emptied and then sent as both bounds. The status listener
                        // formats it again on its next run, and the Today branch restores it.
                        TodayDate = ""
                        Log.d(
                            "Simple Date Format",
                            simpleDateFormat.format(calendar.time)
                        )
                        // This inner when repeats the mapping in statusCodeFor inline: 0→4, 1→0,
                        // 2→1, 3→2, 4→3, 5→5. A position outside 0..5 matches no branch, so no
                        // request is sent.
                        val selectedItemPosition = taskStatusFilter.selectedItemPosition
                        when (selectedItemPosition) {
                            0 -> {
                                // Select with All Dates: code 4 and two empty dates, the same
                                // request refreshTasks sends.
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                4,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            1 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                0,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            2 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                1,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            3 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                2,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            4 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                3,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            5 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                5,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                        }
                    }
                    // Today: both bounds are today's date. For example, status Completed (position
                    // 4) sends code 3 with TodayDate twice.
                    1 -> {
                        lv_datePicker.visibility = View.GONE
                        SelectedDateFilterId = 1
                        val calendarInstance = Calendar.getInstance()
                        // Formatted from a fresh Calendar, so this also restores TodayDate after
                        // All Dates emptied it.
                        TodayDate = simpleDateFormat.format(calendarInstance.time)
                        val selectedItemPosition = taskStatusFilter.selectedItemPosition
                        when (selectedItemPosition) {
                            0 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                4,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            1 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                0,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            2 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                1,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            3 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                2,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            4 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                3,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            5 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                5,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                        }
                    }
                    // This Week: the range runs from the default locale's first day of the week to
                    // six days later, inclusive.
                    2 -> {
                        lv_datePicker.visibility = View.GONE
                        SelectedDateFilterId = 2
                        val calendarInstance = Calendar.getInstance()
                        // Field index 7 is Calendar.DAY_OF_WEEK. Setting it to getFirstDayOfWeek
                        // moves back to the start of the current week, or stays put if today is
                        // that day. For example, a Wednesday in a Sunday-first locale moves to the
                        // Sunday before it.
                        calendarInstance[7] = calendarInstance.getFirstDayOfWeek()
                        FirstDayOfWeek = simpleDateFormat.format(calendarInstance.time)
                        Log.d(
                            "First Day Of Week",
                            simpleDateFormat.format(calendarInstance.time)
                        )
                        // Adding 6 days gives the last day of that week. add carries over month
                        // and year ends, so a week can span two months or two years.
                        calendarInstance.add(Calendar.DAY_OF_MONTH, 6)
                        LastDayOfWeek = simpleDateFormat.format(calendarInstance.time)
                        Log.d(
                            "First Day Of Week",
                            simpleDateFormat.format(calendarInstance.time)
                        )
                        // The status position picks the code exactly as in the All Dates branch;
                        // the dates are the week bounds just stored.
                        val selectedItemPosition2 = taskStatusFilter.selectedItemPosition
                        when (selectedItemPosition2) {
                            0 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                4,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfWeek,
                                                LastDayOfWeek,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            1 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                0,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfWeek,
                                                LastDayOfWeek,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            // Open during This Week: code 1 from FirstDayOfWeek to LastDayOfWeek.
                            2 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                1,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfWeek,
                                                LastDayOfWeek,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            3 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                2,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfWeek,
                                                LastDayOfWeek,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            4 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                3,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfWeek,
                                                LastDayOfWeek,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            5 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                5,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfWeek,
                                                LastDayOfWeek,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                        }
                    }
                    // This Month: from day 1 to the actual last day of the current month.
                    3 -> {
                        lv_datePicker.visibility = View.GONE
                        SelectedDateFilterId = 3
                        val calendarInstance = Calendar.getInstance()
                        // Field index 5 is Calendar.DAY_OF_MONTH, so this moves to the first day
                        // of the current month.
                        calendarInstance[5] = 1
                        FirstDayOfMonth = simpleDateFormat.format(calendarInstance.time)
                        Log.d(
                            "Day Of Month",
                            simpleDateFormat.format(calendarInstance.time)
                        )
                        // getActualMaximum follows the real month length: 31 for a 31-day month,
                        // 30 for a 30-day month, and 29 for February in a leap year.
                        calendarInstance.set(
                            Calendar.DAY_OF_MONTH,
                            calendarInstance.getActualMaximum(Calendar.DAY_OF_MONTH)
                        )
                        LastDayOfMonth = simpleDateFormat.format(calendarInstance.time)
                        // Same status mapping again, with the month bounds as the dates.
                        val selectedItemPosition3 = taskStatusFilter.selectedItemPosition
                        when (selectedItemPosition3) {
                            0 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                4,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfMonth,
                                                LastDayOfMonth,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            1 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                0,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfMonth,
                                                LastDayOfMonth,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            2 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                1,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfMonth,
                                                LastDayOfMonth,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            3 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                2,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfMonth,
                                                LastDayOfMonth,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            4 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                3,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfMonth,
                                                LastDayOfMonth,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            5 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                5,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfMonth,
                                                LastDayOfMonth,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                        }
                    }
                    // Custom sends no request here. The fetch happens in updateEndDate, via
                    // getCustomDateTasks, once an end date not before the start date is picked.
                    4 -> {
                        SelectedDateFilterId = 4
                        // These two calendars are captured by the listeners below and outlive this
                        // call. Reopening a picker therefore starts from the date last picked into
                        // its calendar.
                        val calInstance = Calendar.getInstance()
                        val calEndInstance = Calendar.getInstance()
                        lv_datePicker.visibility = View.VISIBLE
                        // Only the labels are cleared; PickedStartDate and PickedEndDate keep
                        // earlier values until new dates are picked.
                        tv_StartDate.text = ""
                        tv_EndDate.text = ""
                        // DatePickerDialog reports the month 0-based, which matches
                        // Calendar.MONTH, so all three values are stored unchanged.
                        val mDateSetListener =
                            DatePickerDialog.OnDateSetListener { _, year, month, day ->
                                calInstance[Calendar.YEAR] = year
                                calInstance[Calendar.MONTH] = month
                                calInstance[Calendar.DAY_OF_MONTH] = day
                                // The calendar keeps the current time of day, but only the date
                                // part survives formatting in updateStartDate.
                                val finalDate = calInstance.time
                                updateStartDate(finalDate)
                            }
                        // End picker callback: it writes into its own calendar, then hands the
                        // date to updateEndDate for the order check and fetch.
                        val mDateEndListener =
                            DatePickerDialog.OnDateSetListener { _, year, month, day ->
                                calEndInstance[Calendar.YEAR] = year
                                calEndInstance[Calendar.MONTH] = month
                                calEndInstance[Calendar.DAY_OF_MONTH] = day
                                val finalDate = calEndInstance.time
                                updateEndDate(finalDate)
                            }
                        // Click listeners are replaced each time Custom is chosen, which binds
                        // them to the two calendars created on this selection.
                        cv_StartDate.setOnClickListener {
                            val datePickerDialog = DatePickerDialog(
                                this@TasksActivity, mDateSetListener,
                                calInstance[Calendar.YEAR],
                                calInstance[Calendar.MONTH],
                                calInstance[Calendar.DAY_OF_MONTH]
                            )
                            datePickerDialog.show()
                        }

                        // The end picker opens on calInstance, so it starts at the picked start
                        // date, or at today if none was picked yet, not at the last end date.
                        cv_EndDate.setOnClickListener {
                            val datePickerDialog = DatePickerDialog(
                                this@TasksActivity, mDateEndListener,
                                calInstance[Calendar.YEAR],
                                calInstance[Calendar.MONTH],
                                calInstance[Calendar.DAY_OF_MONTH]
                            )
                            datePickerDialog.show()
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Each position records SelectedstatusFilterId and fetches at once, with the code from the
        // statusCodeFor mapping and the bounds of the current date position. Unlike the date
        // listener, it keeps the current search text.
        taskStatusFilter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Formats the calendar field, fixed when the activity was created. The All Dates
                // branches below empty TodayDate again before sending.
                TodayDate = simpleDateFormat.format(calendar.time)
                when (position) {
                    0 -> {
                        SelectedstatusFilterId = 0
                        val selectedItemPosition = taskDateFilter.selectedItemPosition
                        // Date position decides the bounds: 0 empty, 1 TodayDate, 2 week fields, 3
                        // month fields, 4 picked range.
                        when (selectedItemPosition) {
                            0 -> {
                                TodayDate = ""
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                4,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            1 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                4,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            // The week fields hold whatever This Week last stored, or empty
                            // strings if that branch never ran.
                            2 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                4,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfWeek,
                                                LastDayOfWeek,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            // The month fields come from the last This Month selection or from
                            // refreshTasks, whichever ran last.
                            3 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                4,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfMonth,
                                                LastDayOfMonth,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            // With Custom selected, the picked range is sent as stored, even if
                            // only one end has been picked so far.
                            4 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                4,
                                                searchview_Tasks.query.toString(),
                                                PickedStartDate,
                                                PickedEndDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                        }
                    }
                    // All sends code 0. For example, with This Month it asks for code 0 between
                    // FirstDayOfMonth and LastDayOfMonth.
                    1 -> {
                        SelectedstatusFilterId = 1
                        val selectedItemPosition = taskDateFilter.selectedItemPosition
                        when (selectedItemPosition) {
                            0 -> {
                                TodayDate = ""
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                0,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            1 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                0,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            2 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                0,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfWeek,
                                                LastDayOfWeek,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            3 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                0,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfMonth,
                                                LastDayOfMonth,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            4 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                0,
                                                searchview_Tasks.query.toString(),
                                                PickedStartDate,
                                                PickedEndDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                        }
                    }
                    // Open sends code 1 with the bounds of the current date position.
                    2 -> {
                        SelectedstatusFilterId = 2
                        val selectedItemPosition = taskDateFilter.selectedItemPosition
                        when (selectedItemPosition) {
                            0 -> {
                                TodayDate = ""
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                1,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            1 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                1,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            2 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                1,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfWeek,
                                                LastDayOfWeek,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            3 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                1,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfMonth,
                                                LastDayOfMonth,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            4 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                1,
                                                searchview_Tasks.query.toString(),
                                                PickedStartDate,
                                                PickedEndDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                        }
                    }
                    // In Progress sends code 2.
                    3 -> {
                        SelectedstatusFilterId = 3
                        val selectedItemPosition = taskDateFilter.selectedItemPosition
                        when (selectedItemPosition) {
                            0 -> {
                                TodayDate = ""
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                2,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            1 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                2,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            2 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                2,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfWeek,
                                                LastDayOfWeek,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            3 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                2,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfMonth,
                                                LastDayOfMonth,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            4 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                2,
                                                searchview_Tasks.query.toString(),
                                                PickedStartDate,
                                                PickedEndDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                        }
                    }
                    // Completed sends code 3.
                    4 -> {
                        SelectedstatusFilterId = 4
                        val selectedItemPosition = taskDateFilter.selectedItemPosition
                        when (selectedItemPosition) {
                            0 -> {
                                TodayDate = ""
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                3,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            1 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                3,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            2 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                3,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfWeek,
                                                LastDayOfWeek,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            3 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                3,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfMonth,
                                                LastDayOfMonth,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            4 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                3,
                                                searchview_Tasks.query.toString(),
                                                PickedStartDate,
                                                PickedEndDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                        }
                    }
                    // Deleted sends code 5; code 4 belongs to the Select position.
                    5 -> {
                        SelectedstatusFilterId = 5
                        val selectedItemPosition = taskDateFilter.selectedItemPosition
                        when (selectedItemPosition) {
                            0 -> {
                                TodayDate = ""
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                5,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            1 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                5,
                                                searchview_Tasks.query.toString(),
                                                TodayDate,
                                                TodayDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            2 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                5,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfWeek,
                                                LastDayOfWeek,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            3 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                5,
                                                searchview_Tasks.query.toString(),
                                                FirstDayOfMonth,
                                                LastDayOfMonth,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                            4 -> {
                                tasksViewModel.fetchAllTasks(
                                        GetTasksRequest(
                                                5,
                                                searchview_Tasks.query.toString(),
                                                PickedStartDate,
                                                PickedEndDate,
                                                preferences.loginUserID,
                                                preferences.careHomeID
                                        )
                                )
                            }
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Set after both spinner listeners exist, so a selection callback for this spinner goes
        // through the date listener above.
        taskDateFilter.setSelection(0);
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Resets the screen to Select and All Dates and fetches code 4 with no dates, keeping the
     * current search text. It also recomputes the month bounds, so a later status change under
     * This Month uses the current month.
     */
    private fun refreshTasks() {
        taskStatusFilter.setSelection(0, false)
        taskDateFilter.setSelection(0, false)
        lv_datePicker.visibility = View.GONE
        // Set directly, so rangeStart and rangeEnd return empty strings even before any date
        // listener callback runs.
        SelectedDateFilterId = 0
        val calFirstDay = Calendar.getInstance()
        // Index 5 is DAY_OF_MONTH, as in the This Month branch; the month bounds come out the same
        // way.
        calFirstDay[5] = 1
        val myFormat = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(myFormat, Locale.ENGLISH)
        FirstDayOfMonth = sdf.format(calFirstDay.time)
        calFirstDay.set(
            Calendar.DAY_OF_MONTH,
            calFirstDay.getActualMaximum(Calendar.DAY_OF_MONTH)
        )
        LastDayOfMonth = sdf.format(calFirstDay.time)
        // Code 4 is what position 0, Select, maps to in statusCodeFor.
        tasksViewModel.fetchAllTasks(
                GetTasksRequest(
                        4,
                        searchview_Tasks.query.toString(),
                        "",
                        "",
                        preferences.loginUserID,
                        preferences.careHomeID
                )
        )
    }

    /**
     * Stores today's date when the screen is created, before any spinner callback can change
     * TodayDate.
     */
    private fun setTodayDate() {
        @SuppressLint("SimpleDateFormat") val sdf_today =
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val calendar_today = Calendar.getInstance()
        TodayDate = sdf_today.format(calendar_today.time)
    }

    /**
     * Maps a status spinner position to a request code: Select→4, All→0, Open→1, In Progress→2,
     * Completed→3. Any other position, including Deleted at 5, gives 5. For example, position 3
     * (In Progress) gives 2.
     */
    private fun statusCodeFor(position: Int): Int = when (position) {
        0 -> 4
        1 -> 0
        2 -> 1
        3 -> 2
        4 -> 3
        else -> 5
    }

    /**
     * Start date for the current date filter: 1 today, 2 week start, 3 month start, 4 picked
     * start. 0 and any other value give an empty string.
     */
    private fun rangeStart(): String = when (SelectedDateFilterId) {
        1 -> TodayDate
        2 -> FirstDayOfWeek
        3 -> FirstDayOfMonth
        4 -> PickedStartDate
        else -> ""
    }

    /**
     * End date counterpart of rangeStart. Today uses the same date for both ends, so a Today
     * request spans one day.
     */
    private fun rangeEnd(): String = when (SelectedDateFilterId) {
        1 -> TodayDate
        2 -> LastDayOfWeek
        3 -> LastDayOfMonth
        4 -> PickedEndDate
        else -> ""
    }

    /**
     * Shows the picked date as dd/MM/yyyy and stores it as yyyy-MM-dd in PickedStartDate. No
     * request is sent; the range is fetched only after an end date passes updateEndDate.
     */
    fun updateStartDate(date: Date) {
        @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

        @SuppressLint("SimpleDateFormat") val sdf_selectedDate =
            SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        tv_StartDate.text = sdf_selectedDate.format(date)
        PickedStartDate = sdf.format(date)
    }

    /**
     * Accepts the end date only if it is not before PickedStartDate, then shows it, stores it and
     * fetches. Both sides are fixed-width yyyy-MM-dd strings, so string order matches date order.
     * The same day on both ends compares as 0 and passes.
     */
    fun updateEndDate(date: Date) {
        @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

        @SuppressLint("SimpleDateFormat") val sdf_selectedDate =
            SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        val StartDayName = sdf.format(date)
        // If no start date has been picked yet, PickedStartDate may still be empty. Every
        // non-empty string compares greater than an empty one, so the check passes.
        if ((StartDayName.compareTo(PickedStartDate)) >= 0) {
            tv_EndDate.text = sdf_selectedDate.format(date)
            PickedEndDate = sdf.format(date)
            getCustomDateTasks()
        } else {
            // A rejected end date leaves PickedEndDate and its label unchanged and sends no
            // request.
            Toast.makeText(
                    this,
                    "End date is lesser than start date",
                    Toast.LENGTH_LONG
            )
                    .show()
        }
    }

    /**
     * Private, and its only caller is updateEndDate. It fetches the picked range with the search
     * text and the status code mapped as in statusCodeFor. A position outside 0..5 sends nothing.
     */
    private fun getCustomDateTasks() {
        val selectedItemPosition = taskStatusFilter.selectedItemPosition
        when (selectedItemPosition) {
            // Select with a picked range sends code 4 with PickedStartDate and PickedEndDate.
            0 -> {
                tasksViewModel.fetchAllTasks(
                        GetTasksRequest(
                                4,
                                searchview_Tasks.query.toString(),
                                PickedStartDate,
                                PickedEndDate,
                                preferences.loginUserID,
                                preferences.careHomeID
                        )
                )
            }
            1 -> {
                tasksViewModel.fetchAllTasks(
                        GetTasksRequest(
                                0,
                                searchview_Tasks.query.toString(),
                                PickedStartDate,
                                PickedEndDate,
                                preferences.loginUserID,
                                preferences.careHomeID
                        )
                )
            }
            2 -> {
                tasksViewModel.fetchAllTasks(
                        GetTasksRequest(
                                1,
                                searchview_Tasks.query.toString(),
                                PickedStartDate,
                                PickedEndDate,
                                preferences.loginUserID,
                                preferences.careHomeID
                        )
                )
            }
            3 -> {
                tasksViewModel.fetchAllTasks(
                        GetTasksRequest(
                                2,
                                searchview_Tasks.query.toString(),
                                PickedStartDate,
                                PickedEndDate,
                                preferences.loginUserID,
                                preferences.careHomeID
                        )
                )
            }
            4 -> {
                tasksViewModel.fetchAllTasks(
                        GetTasksRequest(
                                3,
                                searchview_Tasks.query.toString(),
                                PickedStartDate,
                                PickedEndDate,
                                preferences.loginUserID,
                                preferences.careHomeID
                        )
                )
            }
            5 -> {
                tasksViewModel.fetchAllTasks(
                        GetTasksRequest(
                                5,
                                searchview_Tasks.query.toString(),
                                PickedStartDate,
                                PickedEndDate,
                                preferences.loginUserID,
                                preferences.careHomeID
                        )
                )
            }

        }
    }

    /**
     * Binds every lateinit view field from activity_tasks. It must run after setContentView and
     * before any other member reads a view. It also sets the toolbar title.
     */
    fun initViews() {
        TasksProgressBar = findViewById(R.id.progress_tasks)
        noTasksMessage = findViewById(R.id.tv_notasksMessage)
        rv_tasks = findViewById(R.id.rv_Tasks)
        taskStatusFilter = findViewById(R.id.taskStatusFilter)
        taskDateFilter = findViewById(R.id.taskDayFilter)
        swipeToRefreshTasks = findViewById(R.id.swipeToRefresh_tasksList)
        llBack = findViewById(R.id.llBack)
        toolbar = findViewById(R.id.toolbar)
        tvProfileNm = findViewById(R.id.tvProfileNm)
        lv_datePicker = findViewById(R.id.lv_DatePicker)
        tv_StartDate = findViewById(R.id.tvStartDate)
        tv_EndDate = findViewById(R.id.tvEndDate)
        cv_StartDate = findViewById(R.id.cvStartDate)
        cv_EndDate = findViewById(R.id.cvEndDate)
        searchview_Tasks = findViewById(R.id.searchview_tasks)
        noInternet = findViewById<LinearLayout>(R.id.llNoInternet)
        tasksLayout = findViewById<LinearLayout>(R.id.tasksLayout)

        tvProfileNm.text = resources.getString(R.string.Tasks)

        // llBack reports RESULT_OK to the caller before finishing the activity.
        llBack.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * A non-empty list gets a new adapter and layout manager. An empty list only swaps visibility,
     * which leaves the previous adapter attached behind the empty message.
     */
    fun loadItems(tasksList: List<TasksList>) {
        if (tasksList.isNotEmpty()) {
            noTasksMessage.visibility = View.GONE
            rv_tasks.visibility = View.VISIBLE
            taskAdapter = TasksAdapter(this, tasksList, this)
            rv_tasks.layoutManager = LinearLayoutManager(this)
            rv_tasks.adapter = taskAdapter
            // Requested after taskAdapter is assigned, because the internetConnectionStatus
            // observer ignores values while taskAdapter is uninitialized.
            tasksViewModel.getInternetStatus()
        } else if (tasksList.isEmpty()) {
            // The no-tasks message replaces the list whenever a result comes back empty.
            noTasksMessage.visibility = View.VISIBLE
            rv_tasks.visibility = View.GONE
        }
    }

    /**
     * Row taps from TasksAdapter arrive here and open the edit sheet for that task.
     */
    override fun onItemCLicked(tasksList: TasksList) {
        OpenEditTaskBottomSheet(tasksList)
    }

    /**
     * Builds a new edit sheet each time it is called. It dismisses any sheet still showing,
     * inflates and shows a new BottomSheetDialog, and fills its fields from taskData. Save then
     * sends UpdateTaskStatus with the selected status code and the typed notes.
     */
    fun OpenEditTaskBottomSheet(taskData: TasksList) {
        if (edit_Task_BottomSheet != null) {
            if (edit_Task_BottomSheet!!.isShowing) {
                edit_Task_BottomSheet!!.dismiss()
            }
        }
        // Inflated without a parent; the BottomSheetDialog supplies the container through
        // setContentView.
        val view = layoutInflater.inflate(R.layout.edit_task_bottomsheet_layout, null)
        edit_Task_BottomSheet = BottomSheetDialog(this)
        edit_Task_BottomSheet!!.setContentView(view)
        // Taps outside the sheet do not dismiss it; the close icon and a successful save do.
        edit_Task_BottomSheet!!.setCanceledOnTouchOutside(false)
        edit_Task_BottomSheet!!.show()

        // Each !! lookup throws if the inflated layout lacks that view. Only et_task_notes is kept
        // nullable here, and the Save handler asserts it again.
        val taskBottomSheetClose = edit_Task_BottomSheet!!.findViewById<ImageView>(R.id.taskBottomSheetClose)!!
        val task_areaTv = edit_Task_BottomSheet!!.findViewById<TextView>(R.id.task_areaTv)!!
        val task_action = edit_Task_BottomSheet!!.findViewById<TextView>(R.id.task_actionRequired)!!
        val task_status_spinner = edit_Task_BottomSheet!!.findViewById<Spinner>(R.id.task_status_spinner)!!
        val et_task_notes = edit_Task_BottomSheet!!.findViewById<EditText>(R.id.et_task_notes)
        val bt_task_save = edit_Task_BottomSheet!!.findViewById<Button>(R.id.bt_task_save)!!

        var notes = ""
        // The sheet offers three statuses, and position p stands for task status p + 1.
        val statusItem: MutableList<String> = ArrayList()
        statusItem.add("Open")
        statusItem.add("In Progress")
        statusItem.add("Completed")
        val adapter = SortBySpinnerAdapter(this, statusItem)
        task_status_spinner.adapter = adapter

        taskBottomSheetClose.setOnClickListener {
            edit_Task_BottomSheet!!.dismiss()
        }

        // Task status codes start at 1, spinner positions at 0
        taskData.status?.let { if (it in 1..3) task_status_spinner.setSelection(it - 1) }
        // Notes are prefilled from additionalComments when the notes field exists.
        if (et_task_notes != null) {
            et_task_notes.setText(taskData.additionalComments)
        }
        // Area and action are shown read-only and sent back unchanged on save.
        task_areaTv.text = taskData.area
        task_action.text = taskData.actionRequired

        // A selection sets taskStatusCode: position 0→1, 1→2, 2→3. For example, picking Completed
        // stores 3.
        task_status_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                when (position) {
                    0 -> {
                        taskStatusCode = 1
                        Log.d("StatusCode", "Status Code $taskStatusCode")
                    }
                    1 -> {
                        taskStatusCode = 2
                        Log.d("StatusCode", "Status Code $taskStatusCode")
                    }
                    2 -> {
                        taskStatusCode = 3
                        Log.d("StatusCode", "Status Code $taskStatusCode")
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Notes are read when Save is tapped, not when the sheet opens. et_task_notes!! throws if
        // the layout has no notes field.
        bt_task_save.setOnClickListener {
            notes = et_task_notes!!.text.toString()
            // The request carries the task's own id, area, actionRequired and actionType
            // unchanged. It adds the current taskStatusCode, the notes and the logged-in user ID.
            tasksViewModel.UpdateTaskStatus(
                    UpdateTaskStatusRequest(
                            taskData.id,
                            taskData.area,
                            taskData.actionRequired,
                            taskStatusCode,
                            notes,
                            taskData.actionType,
                            preferences.loginUserID
                    )
            )

            // Adds one more observer on each Save tap; when a response reports status true, it
            // dismisses the sheet if it is still showing. The onCreate observer on the same
            // LiveData shows the toast and refetches the list.
            tasksViewModel.updatedTaskResponse.observe(this) {
                if (it.status) {
                    if (edit_Task_BottomSheet != null) {
                        if (edit_Task_BottomSheet!!.isShowing) {
                            edit_Task_BottomSheet!!.dismiss()
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered in onResume and removed in onPause, so broadcasts sent while the screen is paused
     * are not received.
     */
    override fun onResume() {
        super.onResume()
        // The filter matches only intents whose action is Task.
        manager.registerReceiver(listener, IntentFilter("Task"))
    }

    override fun onPause() {
        super.onPause()
        manager.unregisterReceiver(listener)
    }

    /**
     * An inner class, so onReceive can call refreshTasks on the enclosing activity.
     */
    inner class MyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // Task resets the filters and refetches through refreshTasks; any other action shows a
            // short toast.
            when (intent.action) {
                "Task" -> refreshTasks()
                else -> Toast.makeText(context, "Action Not Found", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
