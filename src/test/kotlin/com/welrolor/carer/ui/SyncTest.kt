/*
 * savePendingObservation() writes one observation marked for sync straight into the app's Room
 * database. The tests use it to check the sync status screen, the upload that starts when the
 * network returns, and the upload of a record left from an expired session before login goes on. A
 * further test checks that the offline download screen can be skipped while there is no network.
 * Activities started for a result are not run by Robolectric, so the last test builds
 * PostOfflineRecordsActivity itself and hands its result back to the login screen.
 */
package com.welrolor.carer.ui

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.room.Room
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrolor.carer.AppHarness
import com.welrolor.carer.R
import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.dao.PredicareDatabase
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.ui.activity.LoginActivity
import com.welrolor.carer.ui.activity.MainActivity
import com.welrolor.carer.ui.activity.OfflineConfigurationActivity
import com.welrolor.carer.ui.activity.OfflineStatusActivity
import com.welrolor.carer.ui.activity.PostOfflineRecordsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** An observation recorded while offline, waiting in the app's database to be uploaded. */
fun AppHarness.savePendingObservation() {
    // allowMainThreadQueries lets the blocking save below run on the test thread, where Room would
    // otherwise refuse it.
    val db = Room.databaseBuilder(app, PredicareDatabase::class.java, "predicare_database").allowMainThreadQueries().build()
    val today = LocalDate.now().toString()
    // isNeedToSync = true is what makes the record pending. fk_residantid 101 is the resident the
    // upload test expects to see sent.
    val observation = ObservationMasterList(isNeedToSync = true, "1", null, false, "11", null, 12, 3, "70",
        emptyList(), emptyList(), fk_residantid = "101", null, null, null, null, today, "$today 10:00:00",
        "Pulse", null, "70", "Pulse", "70", recordingID = -1, false, false, false, null, null,
        isMultiLog = false, false, emptyList(), parentRecordingID = 0, null)
    // blockingGet waits for the save to finish before the database is closed.
    DBHelper(db.predicareDao()).saveObservationRecordingInDb(listOf(observation), -1, "${today}T10:00:00.000", "Amy Carter", "Carer").blockingGet()
    db.close()
}

/** Offline records and the download after login. */
@RunWith(AndroidJUnit4::class)
class SyncTest : AppHarness() {

    private val offlineUpload = "offlinesync/saveOfflineObservationRecording"

    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun syncStatusShowsPendingRecordsAndStartsTheUploadWhenTheNetworkIsBack() {
        signIn()
        savePendingObservation()
        offline()
        val status = start(OfflineStatusActivity::class.java)
        // One saved record gives a count of 1 on the status screen.
        waitUntil("the pending count") { status.text(R.id.tvObsStatus) == "1 records are pending" }
        assertEquals(listOf(R.string.offline, R.string.completed).map { status.getString(it) }, listOf(status.text(R.id.tvNetworkStatus), status.text(R.id.tvMsgStatus)))

        // Nothing is clicked, so coming online alone has to start the upload.
        online()
        waitUntil("the upload chain to send it") { server.saved("offlinesync/saveOfflineObservationRecording").isNotEmpty() }
        assertEquals(status.getString(R.string.online), status.text(R.id.tvNetworkStatus))
    }

    @Test
    fun downloadWaitingForANetworkCanBeSkipped() {
        signIn()
        offline()
        val download = start(OfflineConfigurationActivity::class.java)
        settle()
        // Offline, the download stops at its first step and shows the waiting message for
        // "category".
        assertEquals(download.getString(R.string.once_network_available_we_will_start_fetching, "category"), download.text(R.id.tvProgress))
        download.findViewById<Button>(R.id.tvSkip).performClick()
        // Skip asks for confirmation in a dialog, and its OK button goes on to the dashboard.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnOk).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(download.isFinishing)
    }

    @Test
    fun recordsLeftFromTheLastSessionAreUploadedBeforeLoginGoesOn() {
        signIn()
        preferences.isUserLoggedIn = false // the session timed out with a record still waiting
        savePendingObservation()
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etUserName).setText("carer")
        login.findViewById<EditText>(R.id.etPassword).setText("Carer#2024")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        var upload: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // nextStartedActivityForResult takes the intent off the queue, so the result is kept in
        // upload once it appears.
        waitUntil("the upload screen") { upload = shadowOf(login).nextStartedActivityForResult; upload != null }
        // The upload screen must be started for a result with request code 100, which is the code
        // the login screen gets back below.
        assertEquals(PostOfflineRecordsActivity::class.java.name to 100, upload!!.intent.component!!.className to upload!!.requestCode)

        // The upload screen is built from the intent the login screen sent.
        val post = Robolectric.buildActivity(PostOfflineRecordsActivity::class.java, upload!!.intent).setup().get()
        // Waits until the upload screen finishes itself after its chain of requests.
        waitUntil("the upload chain", 40) { post.isFinishing }
        // single() fails unless exactly one upload was sent, and that upload must be for resident
        // 101.
        assertEquals("101", server.saved(offlineUpload).single()["FK_ResidentID"].asString)
        // Hands the upload screen's result code and data back to the login screen.
        shadowOf(login).receiveResult(upload!!.intent, shadowOf(post).resultCode, shadowOf(post).resultIntent)
        waitUntil("login going on") { nextStarted()?.component?.className == OfflineConfigurationActivity::class.java.name }
        assertTrue(preferences.isUserLoggedIn)
    }
}
