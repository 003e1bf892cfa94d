/*
 * Exercises the alerts screen: resolving and clearing an alert, marking all read, reloading on a
 * push, and the manager's manual alert sheet. Each action goes through the row's button and the
 * yes button of the confirmation dialog (answer()), and the results are then checked on the
 * screen, in the toasts, in the server's store and in the server's recorded requests. The offline
 * paths start with resolveOffline(), which visits the alerts once online and once offline. They
 * then follow the WorkManager unique works AUTO_SYNC_WORK and UPLOAD_WORK until the offline change
 * is uploaded, or is held back when offImagesSize is at the 100 MB limit.
 */
package com.welrolor.carer.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.MultiAutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.welrolor.carer.AppHarness
import com.welrolor.carer.R
import com.welrolor.carer.fcm.FirebaseService
import com.welrolor.carer.stubs.flag
import com.welrolor.carer.ui.activity.NotificationsActivity
import com.welrolor.carer.ui.fragments.AlertCreationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The alerts list, resolve / clear / mark all read online and offline, manual alerts, the auto upload. */
/* a tall screen, so that every row of the lists is laid out */
@Config(qualifiers = "h2000dp")
@RunWith(AndroidJUnit4::class)
class NotificationsTest : AppHarness() {

    /**
     * Reads the server's own copy of an alert, so the tests see what was stored rather than what
     * the screen shows; the !! throws when no alert has that ID.
     */
    private fun alert(id: Int) = server.store.find("notifications", "AlertID" to id)!!

    /**
     * Compares titles exactly and looks only at laid-out children; the tall screen qualifier on
     * the class keeps every row laid out.
     */
    private fun NotificationsActivity.row(title: String): View = findViewById<RecyclerView>(R.id.rv_allNotifications).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_notificationItem_Name).text == title }
    }

    /**
     * Taps the row's button and then confirms in the newest dialog, so it needs a button that
     * opens a confirmation.
     */
    private fun NotificationsActivity.answer(title: String, button: Int) {
        row(title).findViewById<View>(button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_exitDialog_yes).performClick()
    }

    /**
     * Waits for a title that every test expects in the list, so later lookups do not race the
     * first load.
     */
    private fun openAlerts() = start(NotificationsActivity::class.java).also { a ->
        waitUntil("the alerts") { shownText(a).contains("Observation overdue") }
    }

    /**
     * Blocks on the returned future; when the name was never enqueued the list is empty, not null.
     */
    private fun uniqueWork(name: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()

    /** Alert 401 resolved on a second visit without a network; the first visit stored the alerts in Room. */
    private fun resolveOffline() {
        openAlerts()
        offline()
        // This second start happens offline and is served from what the first visit left on the
        // device.
        val alerts = openAlerts()
        // Marking all as read is not offered offline.
        assertFalse(alerts.findViewById<View>(R.id.fabMarkAll).isShown)
        alerts.answer("Observation overdue", R.id.img_resolveNotification)
        // An offline resolve queues the auto sync rather than calling the server.
        waitUntil("the auto sync to be queued") { uniqueWork("AUTO_SYNC_WORK").isNotEmpty() }
        // The row shows as resolved at once, from the local change alone.
        assertTrue(alerts.row("Observation overdue").findViewById<View>(R.id.card_notificationItem_resolved).isShown)
        online()
    }

    @Test
    fun carerResolvesAnAlertThenClearsIt() {
        signIn()
        val alerts = openAlerts()
        // An alert present in the seed data is not listed for this carer.
        assertFalse(shownText(alerts).contains("Fall reported"))

        alerts.answer("Observation overdue", R.id.img_resolveNotification)
        waitUntil("the alert resolved") { ShadowToast.getTextOfLatestToast() == alerts.getString(R.string.markResolveSuccessful) }
        answered("notification/clearMarkAsResolved", 1) // the toast also follows the local save, which may come first
        // The server now has the alert as resolved, not just the screen.
        assertTrue(alert(401).flag("IsResolved"))
        assertTrue(alerts.row("Observation overdue").findViewById<View>(R.id.card_notificationItem_resolved).isShown)

        alerts.answer("Observation overdue", R.id.img_clearNotification)
        waitUntil("the alert cleared") { ShadowToast.getTextOfLatestToast() == alerts.getString(R.string.alertClearSuccessfully) }
        answered("notification/clearMarkAsResolved", 2)
        assertTrue(alert(401).flag("IsCleared"))
        assertFalse(shownText(alerts).contains("Observation overdue"))
        // The two recorded requests are in order: "m" for the resolve, then "c" for the clear.
        assertEquals(listOf("m", "c"), server.saved("notification/clearMarkAsResolved").map { it["Type"].asString })
        // The activity sets RESULT_OK once an alert has changed.
        assertEquals(Activity.RESULT_OK, shadowOf(alerts).resultCode)
    }

    @Test
    fun markAllReadThenANewAlertPushReloadsTheList() {
        signIn()
        val alerts = openAlerts()
        alerts.findViewById<View>(R.id.fabMarkAll).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_exitDialog_yes).performClick()
        waitUntil("all marked read") { server.saved("notification/MarkAllAsRead/{LoginuserID}").isNotEmpty() }
        // Every alert of user 11 is read on the server after the single mark-all request.
        assertTrue(server.store.where("notifications", "UserID" to 11).all { it.flag("IsRead") })

        // deepCopy keeps alert 403 itself unchanged while the copy gets a new title.
        server.store.add("notifications", alert(403).deepCopy().apply { addProperty("AlertTitle", "Medication round moved") }, "AlertID")
        // A push of type "notification" must reload the list that is already open.
        Robolectric.setupService(FirebaseService::class.java).onMessageReceived(RemoteMessage.Builder("carer").addData("type", "notification").build())
        waitUntil("the pushed alert") { shownText(alerts).contains("Medication round moved") }
    }

    @Test
    fun alertResolvedOfflineIsUploadedByTheAutoSyncOnceOnline() {
        signIn()
        resolveOffline()
        waitUntil("the upload chain to send it") { server.saved("offlinesync/OfflineClearMarkAsResolved").isNotEmpty() }
        // Joins AlertId and Type, so "401m" means alert 401 sent as a resolve.
        assertEquals("401m", server.saved("offlinesync/OfflineClearMarkAsResolved").single().let { it["AlertId"].asString + it["Type"].asString })
        assertTrue(alert(401).flag("IsResolved"))
        // The change went only through the offline sync route, never the online one.
        assertTrue(server.saved("notification/clearMarkAsResolved").isEmpty())
        // The upload chain counts as finished only when every work under UPLOAD_WORK has
        // SUCCEEDED.
        waitUntil("the upload chain to finish") { uniqueWork("UPLOAD_WORK").all { it.state == WorkInfo.State.SUCCEEDED } }
    }

    @Test
    fun autoSyncUploadsNothingWhileOfflineImagesReach100MB() {
        signIn()
        // Puts offline images at the 100 MB limit before the offline resolve.
        preferences.offImagesSize = 100f
        resolveOffline()
        waitUntil("the auto sync to run") { uniqueWork("AUTO_SYNC_WORK").single().state == WorkInfo.State.SUCCEEDED }
        // Settling first gives any late work a chance to appear, so the empty checks below mean
        // nothing was queued.
        settle()
        assertTrue(uniqueWork("UPLOAD_WORK").isEmpty())
        assertTrue(server.saved("offlinesync/OfflineClearMarkAsResolved").isEmpty())
        // The server never learns of the resolve while the limit holds.
        assertFalse(alert(401).flag("IsResolved"))
    }

    @Test
    fun managerSendsAManualAlertToACarer() {
        signIn("manager", "Manager#2024")
        val alerts = start(NotificationsActivity::class.java)
        alerts.findViewById<View>(R.id.fabAdd).performClick()
        // Runs the pending transaction so that the sheet fragment is attached and has a view
        // before it is looked up.
        alerts.supportFragmentManager.executePendingTransactions()
        val sheet = alerts.supportFragmentManager.fragments.filterIsInstance<AlertCreationFragment>().single().requireView()
        val staff = sheet.findViewById<MultiAutoCompleteTextView>(R.id.tvStaffName)
        // The staff picker only works once its adapter has the home's staff.
        waitUntil("the staff of the home") { (staff.adapter?.count ?: 0) > 0 }
        sheet.findViewById<View>(R.id.radio_individual).performClick()
        // The multi-autocomplete takes the name followed by a comma separator, as picking a
        // suggestion leaves it.
        staff.setText("Amy Carter, ")
        sheet.findViewById<EditText>(R.id.tvTitle).setText("Hand hygiene audit")
        sheet.findViewById<EditText>(R.id.etadditionalnotes).setText("Audit at 11:00 in the sluice room.")
        sheet.findViewById<View>(R.id.btnSendAlert).performClick()

        waitUntil("the alert sent") { ShadowToast.getTextOfLatestToast() == alerts.getString(R.string.alertCreatedSuccessfully) }
        // The name resolves to one recipient, user 11.
        assertEquals(listOf(11), server.saved("notification/SaveManualAlert").single()["Users"].asJsonArray.map { it.asInt })
        // The server stored the alert for user 11, with the manager as sender.
        assertEquals("Sam Patel", server.store.where("notifications", "UserID" to 11, "AlertTitle" to "Hand hygiene audit").single()["SentBy"].asString)
    }

    @Test
    fun onlyManualAlertUsersOnlineMayAddAlertsAndTheSheetWantsEveryAnswer() {
        signIn()
        // A carer is not offered the add button.
        assertFalse(start(NotificationsActivity::class.java).findViewById<View>(R.id.fabAdd).isShown)
        signIn("manager", "Manager#2024")
        val alerts = start(NotificationsActivity::class.java)
        assertTrue(alerts.findViewById<View>(R.id.fabAdd).isShown)

        alerts.findViewById<View>(R.id.fabAdd).performClick()
        alerts.supportFragmentManager.executePendingTransactions()
        val sheet = alerts.supportFragmentManager.fragments.filterIsInstance<AlertCreationFragment>().single().requireView()
        // Taps send and returns the newest toast; the checks below fill one field at a time, and
        // each gap yields its own error in the order radio, staff, title, description.
        fun sendSays(): String? = sheet.findViewById<View>(R.id.btnSendAlert).performClick().let { ShadowToast.getTextOfLatestToast() }
        assertEquals(alerts.getString(R.string.error_radio), sendSays())
        sheet.findViewById<View>(R.id.radio_individual).performClick()
        assertEquals(alerts.getString(R.string.error_staff), sendSays())
        sheet.findViewById<EditText>(R.id.tvStaffName).setText("Amy Carter, ")
        assertEquals(alerts.getString(R.string.error_title), sendSays())
        sheet.findViewById<EditText>(R.id.tvTitle).setText("Fire drill")
        assertEquals(alerts.getString(R.string.error_description), sendSays())
        settle()
        // No attempt with a missing answer reached the server.
        assertTrue(server.saved("notification/SaveManualAlert").isEmpty())

        offline()
        // Offline, even the manager is not offered the add button.
        assertFalse(start(NotificationsActivity::class.java).findViewById<View>(R.id.fabAdd).isShown)
    }
}
