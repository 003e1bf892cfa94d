/*
 * Covers body maps on a resident's screens. seedBodyMap adds a recording linked to a body-map log,
 * together with two history entries for that log. The first test then opens the entry, the
 * read-only map and the history. The second walks the add flow from BodyMapActivity to
 * BodyMapWebViewActivity and back, passing the map's result by hand. Both tests reach the resident
 * through the harness's dashboard and openResident helpers.
 */
package com.welrolor.carer.ui

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.welrolor.carer.R
import com.welrolor.carer.ui.activity.BodyMapActivity
import com.welrolor.carer.ui.activity.BodyMapWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A body map and its history, and adding a body-map location. */
@RunWith(AndroidJUnit4::class)
class BodyMapTest : ResidentHarness() {

    /** A topical cream recording of Margaret Brown's with a body map (log 9101) updated once. */
    private fun seedBodyMap() {
        // Copying recording 7002 keeps all its other fields. The copy gets a new id, category and
        // subcategory, and is linked to body-map log 9101 through is_bodymap_logged and
        // FK_BodyMapObservationLogId.
        server.store.all("recordings").add(server.store.find("recordings", "recordingID" to 7002)!!.deepCopy().apply {
            addProperty("recordingID", 7010); addProperty("observationCategoryID", 9); addProperty("observationCategoryName", "Skin Care")
            // Both spellings of each key get the same value, so either casing reads the same text.
            listOf("subcategoryName", "SubCategoryName").forEach { addProperty(it, "Topical cream") }
            listOf("recordingValue", "resultValue").forEach { addProperty(it, "Applied") }
            addProperty("FK_SubCategoryID", 61); addProperty("is_bodymap_logged", true); addProperty("FK_BodyMapObservationLogId", 9101)
        })
        // Two history entries for log 9101 that differ only in directions and history id; the
        // entry dialog is expected to show the first, and the history list both.
        listOf("Apply twice daily" to 1, "Apply once daily" to 2).forEach { (directions, history) ->
            server.store.all("bodyMaps").add(JsonParser.parseString("""{"BodyMapMasterLogHistoryId":$history,"BodyMapObservationLogId":9101,"FK_ObservationId":7010,
                "BodyMapScreenId":1,"FK_ResidentID":101,"residentid":101,"Location":"Left heel","location":"Left heel","FK_CreamTypeId":2,
                "Directions":"$directions","Response":"Settled","BodyMapPointsData":"[]","CreatedByName":"Amy Carter","IsActive":true}""").asJsonObject)
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h2400dp")   // room for today's meal order and the day before
    fun aBodyMapShowsItsEntryItsHistoryAndTheMapReadOnly() {
        seedBodyMap()
        // On the observation tab, the body-mapped recording is marked with the bodyicon image,
        // which is what the wait looks for.
        val v = dashboard().openResident("Margaret Brown").tab(R.id.tvobservation)
        waitUntil("the body-mapped observation") { v.images(R.drawable.bodyicon).isNotEmpty() }
        v.images(R.drawable.bodyicon).single().performClick()
        waitUntil("the body map entry") { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.direction) != null }
        val entry = ShadowDialog.getLatestDialog()
        assertEquals("Left heel", entry.findViewById<EditText>(R.id.bodyMapData).text.toString())
        // The cream type shows the cream's name rather than its id, FK_CreamTypeId 2.
        assertEquals("Barrier Cream", text(entry.window!!.decorView, R.id.creamType))
        assertEquals("Apply twice daily", entry.findViewById<EditText>(R.id.direction).text.toString())
        // The body icon in the entry starts the map screen; its intent is taken from nextStarted
        // and started by hand below.
        entry.findViewById<View>(R.id.bodyIcon).performClick()
        val map = nextStarted()!!
        // Opening the map from an existing entry passes bodyMapReadyOnly, and the map then hides
        // its Save button.
        assertTrue(map.getBooleanExtra("bodyMapReadyOnly", false))
        assertFalse(start(BodyMapWebViewActivity::class.java, map).findViewById<View>(R.id.saveBtn).isShown)
        entry.findViewById<View>(R.id.closeBodyMapDialog).performClick()

        // The eye icon opens the history dialog, which lists both entries; they are fetched with
        // the entry's log id, 9101.
        v.images(R.drawable.ic_baseline_remove_red_eye_24).single().performClick()
        waitUntil("the body map history") { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.bodyMapHistoryRecycler) != null }
        assertEquals(2, ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.bodyMapHistoryRecycler).adapter!!.itemCount)
        assertEquals("9101", server.saved("enquiry/GetBodyMapLogHistoryByBodyMapObservationLogId").single().get("BodyMapObservationLogId").asString)
    }

    @Test
    fun aLocationPickedOnTheBodyMapFillsTheEntry() {
        val v = dashboard().openResident("Margaret Brown").tab(R.id.tvbodymap)
        // The add button starts BodyMapActivity; tapping its web view then asks for the map with
        // startActivityForResult.
        v.findViewById<View>(R.id.addBodyMap).performClick()
        val entry = start(BodyMapActivity::class.java, nextStarted()!!)
        entry.findViewById<View>(R.id.webView).performClick()
        val request = shadowOf(entry).nextStartedActivityForResult
        val map = start(BodyMapWebViewActivity::class.java, request.intent)
        assertTrue(map.findViewById<View>(R.id.saveBtn).isShown)
        map.findViewById<View>(R.id.saveBtn).performClick()
        // Save asks the page for the picked location through evaluateJavascript. The callback gets
        // a JSON-quoted string, the form evaluateJavascript results take, and the map then
        // finishes.
        shadowOf(map.findViewById<WebView>(R.id.webView)).lastEvaluatedJavascriptCallback.onReceiveValue("\"Left heel\"")
        assertTrue(map.isFinishing)
        // Robolectric does not pass results between activities by itself, so the map's result code
        // and intent are handed to the entry directly.
        shadowOf(entry).receiveResult(request.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        assertTrue(entry.findViewById<EditText>(R.id.bodyMapData).text.contains("Left heel"))
    }
}
