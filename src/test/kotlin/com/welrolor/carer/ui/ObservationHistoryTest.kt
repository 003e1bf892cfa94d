/*
 * Checks a resident's observation history on the shared resident harness: the days it asks for,
 * who recorded each entry, deleting a dish from today's meal order, viewing an observation's
 * photo, filtering by category and refreshing by a pull. Before the screens load, the test seeds
 * the server's store so that one recording has one photo. It then works through the tab's views
 * and dialogs and compares them with the requests the server recorded.
 */
package com.welrolor.carer.ui

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrolor.carer.R
import com.welrolor.carer.ui.fragments.MediaViewFragment
import com.google.gson.JsonParser
import com.welrolor.carer.stubs.eq
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** A resident's observations by date, the category filter and an observation's photos. */
@RunWith(AndroidJUnit4::class)
class ObservationHistoryTest : ResidentHarness() {

    /**
     * Route whose recorded date and selectedIds values are compared with the days shown and the
     * filter chosen.
     */
    private val byDate = "observation/getObservationRecordingsByDate/{FK_ResidentID}/{date}/{selectedIds}"

    @Test
    @Config(qualifiers = "w800dp-h2400dp")   // room for today's meal order and the day before
    fun observationsComeByDateNarrowToAChosenCategoryAndShowTheirPhotos() {
        // Marking recording 7002 as having images and adding exactly one media row for it gives a
        // single image icon, which single() below relies on.
        server.store.find("recordings", "recordingID" to 7002)!!.addProperty("isImagesAvailable", true)
        server.store.all("media").add(JsonParser.parseString("""{"RecordingMediaID":"1","FK_RecordingID":"7002","FK_ResidentID":"101","FK_CareHomeID":"1",
            "FK_MediaType":"1","FileName":"cup.jpg","OriginalFileName":"cup.jpg","FilePath":"ObservationMedia/cup.jpg"}""").asJsonObject)
        val main = dashboard()
        val details = main.openResident("Margaret Brown")
        val v = details.tab(R.id.tvobservation)
        waitUntil("the days' observations and today's meal order") { shownText(v).let { it.contains("Vitals") && it.contains("Order Details - Lunch") } }
        val today = LocalDate.now()
        // A set is compared, so the order and any repeat of the requests do not matter; only today
        // and yesterday must have been asked.
        assertEquals(setOf("$today", "${today.minusDays(1)}"), server.saved(byDate).map { it.get("date").asString }.toSet())
        assertTrue(shownText(v).let { it.contains("Amy Carter (Carer)") && it.contains("09:30") })   // who recorded a row, and when

        v.images(R.drawable.ic_delete).first().performClick()   // a dish of the order, deleted with a reason
        // The delete asks for a reason before saving.
        ShadowDialog.getLatestDialog().apply { findViewById<EditText>(R.id.etReason).setText("Refused"); findViewById<View>(R.id.btnSave).performClick() }
        waitUntil("the dish deleted") { server.saved("kitchen/DeleteResidentOrders").isNotEmpty() }
        // The request names the deleted dish's order detail, 1201.
        assertEquals("1201", server.saved("kitchen/DeleteResidentOrders").single()["ResidentOrderDetailsID"].asString)

        v.images(R.drawable.ic_baseline_image_24).single().performClick()
        // Each ?. step gives null rather than throwing until the fragment, its view and its
        // adapter exist, so the wait can poll safely through the dialog's start.
        waitUntil("the photos") {
            (main.supportFragmentManager.findFragmentByTag("dialog") as? MediaViewFragment)?.view
                ?.findViewById<RecyclerView>(R.id.rvImages)?.adapter?.itemCount == 1
        }
        (main.supportFragmentManager.findFragmentByTag("dialog") as MediaViewFragment).dismiss()

        val card = v.findViewById<View>(R.id.obs_filter_card)
        // The filter card only gets its click listener once the categories have loaded.
        waitUntil("the categories of the filter") { card.hasOnClickListeners() }
        card.performClick()
        val filter = ShadowDialog.getLatestDialog().window!!.decorView
        filter.find { it is CheckBox && it.text.toString() == "Fluid" }!!.performClick()
        filter.findViewById<View>(R.id.btnYes).performClick()
        waitUntil("only the chosen category") { shownText(v).let { it.contains("Hydration & Nutrition") && !it.contains("Vitals") } }
        // Choosing only the Fluid category sends its ID, 16, on the next date request.
        assertEquals("16", server.saved(byDate).last().get("selectedIds").asString)
        // The filter label names the chosen category.
        assertEquals("Fluid", text(v, R.id.obsText))
    }

    @Test
    fun aHistoryOfOneDateIsRefreshedByAPull() {
        server.store.all("orders").removeIf { it.eq("FK_ResidentID", 103) }   // Edith's history holds one date: her observations of yesterday
        val v = dashboard().openResident("Edith Clarke").tab(R.id.tvobservation)
        waitUntil("the day's observations") { shownText(v).contains("Personal Care") }
        pull(v.findViewById(R.id.swipe_observations))
        // Two requests: the first load and the one triggered by the pull.
        waitUntil("the day asked again") { server.saved(byDate).size == 2 }
        // The pull asks again for the one date in this history, yesterday, not for today.
        assertEquals(LocalDate.now().minusDays(1).toString(), server.saved(byDate).last().get("date").asString)
    }
}
