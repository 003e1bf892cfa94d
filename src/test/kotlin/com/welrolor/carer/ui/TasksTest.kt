/*
 * Tests the task list in TasksActivity and the task timeline against the test server: editing a
 * task's status and note, the status and day filters, a push message that reloads the list, the
 * screen shown without a network, and opening a task's action history. Rows are found by the task
 * id text among the RecyclerView's attached children, so the tall screen qualifier keeps every row
 * laid out. Each step waits on visible text or on recorded requests before asserting.
 */
package com.welrolor.carer.ui

import android.content.Intent
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.messaging.RemoteMessage
import com.welrolor.carer.AppHarness
import com.welrolor.carer.R
import com.welrolor.carer.dao.PredicareDatabase
import com.welrolor.carer.fcm.FirebaseService
import com.welrolor.carer.ui.activity.TasksActivity
import com.welrolor.carer.ui.activity.TasksTimelineViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The QA task list, its filters and status updates, and a task's action history. */
/* a tall screen, so that every row of the lists is laid out */
@Config(qualifiers = "h2000dp")
@RunWith(AndroidJUnit4::class)
class TasksTest : AppHarness() {

    /**
     * Searches only attached children; first throws if no laid-out row shows the id.
     */
    private fun TasksActivity.row(taskId: String): View = findViewById<RecyclerView>(R.id.rv_Tasks).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.task_id).text == taskId }
    }

    /**
     * "T-901" showing is the sign that the list has loaded.
     */
    private fun openTasks() = start(TasksActivity::class.java).also { t -> waitUntil("the carer's tasks") { shownText(t).contains("T-901") } }

    /** The intent as another process receives it: its extras written to a parcel and read back. */
    private fun throughBinder(intent: Intent): Intent {
        // The parcel is rewound to 0 before reading and recycled in finally even when reading
        // throws.
        val parcel = Parcel.obtain()
        try {
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            // The class loader lets extras of app classes be read back, as a real receiving
            // process would.
            return Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(javaClass.classLoader) }
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun carerMovesATaskToInProgressWithANote() {
        signIn()
        val tasks = openTasks()
        // T-904 is not shown in the opening list.
        assertFalse(shownText(tasks).contains("T-904"))

        tasks.row("T-901").findViewById<View>(R.id.task_edit).performClick()
        val sheet = tasks.edit_Task_BottomSheet!!
        // Status item 1 is sent as Status 2, as the assertions below check.
        sheet.findViewById<Spinner>(R.id.task_status_spinner)!!.setSelection(1)
        settle()
        sheet.findViewById<EditText>(R.id.et_task_notes)!!.setText("Bells in G1 and G2 checked")
        sheet.findViewById<View>(R.id.bt_task_save)!!.performClick()

        waitUntil("the list to show the new status") { tasks.row("T-901").findViewById<View>(R.id.task_status_in_progress).isShown }
        val sent = server.saved("QA/updateQAAction").single()
        assertEquals(901, sent["ID"].asInt)
        assertEquals(2, sent["Status"].asInt)
        assertEquals("Bells in G1 and G2 checked", sent["AdditonalComments"].asString)
        // The edit sheet closes after the save.
        assertFalse(sheet.isShowing)
        assertTrue(shownText(tasks.row("T-901")).contains("Bells in G1 and G2 checked"))
        // the reloaded list is kept in the local store too
        val db = Room.databaseBuilder(app, PredicareDatabase::class.java, "predicare_database").allowMainThreadQueries().build()
        // The reloaded task 901 is stored locally with status 2.
        assertEquals(2, db.predicareDao().getTasksListInDB()!!.single { it.id == 901 }.status)
        db.close()
    }

    @Test
    fun filtersNarrowTheListAndATaskPushReloadsIt() {
        signIn()
        val tasks = openTasks()
        // both filters side by side, above the list
        assertEquals(tasks.findViewById<View>(R.id.taskDayFilter).top, tasks.findViewById<View>(R.id.taskStatusFilter).top)
        // the list opens with two requests and each filter change sends two: all of them are answered before the next change
        answered("QA/getViewAllTasksList", 2)
        // Status item 4 is sent as Status 3 and leaves T-903 but not T-901.
        tasks.findViewById<Spinner>(R.id.taskStatusFilter).setSelection(4)
        waitUntil("only completed tasks") { shownText(tasks).let { it.contains("T-903") && !it.contains("T-901") } }
        assertEquals(3, server.saved("QA/getViewAllTasksList").last()["Status"].asInt)
        // Four answers in all: the two before plus the two for this change.
        answered("QA/getViewAllTasksList", 4)
        tasks.findViewById<Spinner>(R.id.taskDayFilter).setSelection(1)
        waitUntil("no task completed today") { tasks.findViewById<View>(R.id.tv_notasksMessage).isShown }
        // Day item 1 sends today's date as StartDate; with no matching task the empty message
        // shows.
        assertEquals(LocalDate.now().toString(), server.saved("QA/getViewAllTasksList").last()["StartDate"].asString)

        // A copy of task 901 shown as T-905 is added to the store, so the reload has a new row to
        // show.
        server.store.add("tasks", server.store.find("tasks", "ID" to 901)!!.deepCopy().apply { addProperty("TaskID", "T-905") }, "ID")
        // A "Task" data message reloads the list, which then shows tasks the filters had hidden.
        Robolectric.setupService(FirebaseService::class.java).onMessageReceived(RemoteMessage.Builder("carer").addData("type", "Task").build())
        waitUntil("the pushed task with every status") { shownText(tasks).let { it.contains("T-905") && it.contains("T-901") && it.contains("T-903") } }
    }

    @Test
    fun withoutANetworkTheListAsksForOne() {
        signIn()
        offline()
        val tasks = start(TasksActivity::class.java)
        settle()
        // Offline, the no-internet panel shows and no list request is sent.
        assertTrue(tasks.findViewById<View>(R.id.llNoInternet).isShown)
        assertTrue(server.saved("QA/getViewAllTasksList").isEmpty())
    }

    @Test
    fun taskRowOpensItsActionHistory() {
        signIn()
        val tasks = openTasks()
        // The timeline button starts TasksTimelineViewActivity.
        tasks.row("T-902").findViewById<View>(R.id.task_timeline).performClick()
        val opened = nextStarted()!!
        assertEquals(TasksTimelineViewActivity::class.java.name, opened.component!!.className)

        // Started with the parceled copy, so the screen reads only extras that survive parceling.
        val timeline = start(TasksTimelineViewActivity::class.java, throughBinder(opened))
        waitUntil("the task's history") { shownText(timeline).contains("Started the log sheet.") }
        assertEquals(902, server.saved("QA/getICActionHistoryByICActionID/{ID}").single()["ID"].asInt)
        assertEquals("T-902", timeline.findViewById<TextView>(R.id.taskID).text.toString())
        assertEquals("Sam Patel", timeline.findViewById<TextView>(R.id.tv_task_RaisedBy).text.toString())
        // Raised-on is shown as dd/MM/yyyy and the time; the stored task was raised three days ago
        // at 09:00.
        assertEquals(LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " 09:00",
            timeline.findViewById<TextView>(R.id.tv_task_RaisedOn).text.toString())
    }
}
