/*
 * Exercises DBHelper's offline sync bookkeeping against an in-memory Room database. Each test
 * saves an observation or a message flagged as needing sync, then checks that the pending counts
 * report it. It then clears the flag through the DAO, as a sync worker would, and checks that the
 * counts fall back to zero. JUnit builds a new instance per test, so each test gets its own empty
 * database, which close() releases afterwards.
 */
package com.welrolor.carer.dao

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrolor.carer.model.MessagesData
import com.welrolor.carer.model.ObservationMasterList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DBHelperTest {
    /**
     * allowMainThreadQueries lets the blockingGet calls below run Room queries on the test's own
     * thread, which Room otherwise refuses.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(),
        PredicareDatabase::class.java).allowMainThreadQueries().build()
    private val dbHelper = DBHelper(db.predicareDao())

    @After
    fun close() = db.close()

    @Test
    fun offlineObservationIsPendingUntilMarkedSynced() {
        assertEquals(0, dbHelper.fetchNeedToSyncCount().blockingGet())
        // The recordingID of -1 is the value fetchObservationsToSync is expected to return and the
        // key later passed to updateObservationSingleLogSyncStatus.
        val observation = ObservationMasterList(isNeedToSync = true, "1", null, false, "5", null, 12, 3, "70",
            emptyList(), emptyList(), fk_residantid = "7", null, null, null, null, "2024-03-05", "2024-03-05 10:00:00",
            "Pulse", null, "70", "Pulse", "70", recordingID = -1, false, false, false, null, null,
            isMultiLog = false, false, emptyList(), parentRecordingID = 0, null)
        dbHelper.saveObservationRecordingInDb(listOf(observation), -1, "2024-03-05T10:00:00.000", "Ann", "Carer").blockingGet()

        // One pending observation makes both the total and the per-kind singleObservationsCount
        // equal 1.
        assertEquals(1, dbHelper.fetchNeedToSyncCount().blockingGet())
        assertEquals(1, dbHelper.fetchNeedToSyncCountModel().blockingGet().singleObservationsCount)
        assertEquals(listOf(-1), dbHelper.fetchObservationsToSync(false).blockingGet().map { it.recordingID })

        // ObservationsSingleLogPostWorker after the server accepted the record
        dbHelper.provideDao()!!.updateObservationSingleLogSyncStatus(false, 1234, -1)
        // Clearing the one flag is enough to bring the total pending count back to zero.
        assertEquals(0, dbHelper.fetchNeedToSyncCount().blockingGet())
        // login goes on to clear every table once nothing is pending
        assertEquals(1, dbHelper.deleteAll().blockingGet())
    }

    @Test
    fun offlineMessageIsPendingUntilMarkedSynced() {
        // The messageID of -5 is the key later handed to updateMessageSyncStaus to clear this
        // message's flag.
        val message = MessagesData(-1, needToSync = true, true, "9", false, false, false, messageID = -5, "Hello", 1,
            "2024-03-05", "10:00:00.000", null, null, "5", true, false, 0, null, null, null)
        dbHelper.saveMessageInDb(message).blockingGet()

        // The total counts messages as well as observations, so this one message alone makes it 1.
        assertEquals(1, dbHelper.fetchNeedToSyncCount().blockingGet())
        assertEquals(1, dbHelper.fetchNeedToSyncCountModel().blockingGet().messagesCount)

        // MessagesPostSyncWorker after the server accepted the message
        dbHelper.provideDao()!!.updateMessageSyncStaus(false, 500, -5)
        assertEquals(0, dbHelper.fetchNeedToSyncCount().blockingGet())
    }
}
