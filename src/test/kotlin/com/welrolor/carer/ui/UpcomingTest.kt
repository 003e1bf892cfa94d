/*
 * upcoming() signs in, selects the drawer's upcoming item through the activity's own listener, and
 * waits for the observations due. The first test adds an observation due on the server and reloads
 * the list with a local broadcast. It then opens the log sheet from Edith Clarke's row. The second
 * test moves to the events tab, refreshes it offline from the saved events, and then opens today's
 * meal orders by meal type.
 */
package com.welrolor.carer.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonParser
import com.welrolor.carer.AppHarness
import com.welrolor.carer.R
import com.welrolor.carer.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** What is due soon, the events coming up and today's meal orders. */
@RunWith(AndroidJUnit4::class)
class UpcomingTest : AppHarness() {

    private fun upcoming(): MainActivity {
        signIn()
        val main = start(MainActivity::class.java)
        // Calls the navigation listener directly instead of tapping the drawer.
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.navView).menu.findItem(R.id.nav_upcoming))
        waitUntil("the observations due") { shownText(main).contains("Edith Clarke") }
        return main
    }

    /**
     * A lazy depth-first walk that starts with this view itself.
     */
    private fun View.views(): Sequence<View> = sequence {
        yield(this@views)
        if (this@views is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).views())
    }

    /**
     * Takes the first TextView whose trimmed text matches, shown or not. first() throws if there
     * is none.
     */
    private fun View.withText(t: String) = views().filterIsInstance<TextView>().first { it.text.toString().trim() == t }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    fun dueObservationOpensItsSheetAndAPushReloadsTheList() {
        val main = upcoming()
        server.store.all("upcoming").add(JsonParser.parseString("""{"FK_CarehomeId":1,"FK_ResidentID":"104","ObservationCategoryID":10,
            "ObservationCategoryName1":"Personal Care","NextObservationAt":"2000-01-01T09:00:00","LastObservationRecorded":"2024-01-01T09:00:00",
            "TimeLeft":"5 hours","ObservationID":5010,"ResidentName":"Harold Wilson","madeby":"Amy Carter","RoleName":"Carer","ActualTime":"09:00"}""").asJsonObject)
        // A local broadcast with the action New Observation is what makes the screen fetch the
        // list again.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("New Observation"))
        waitUntil("the list reloaded by the push") { shownText(main).contains("Harold Wilson") }
        // Exactly two list requests: the first load and the reload the broadcast started.
        assertEquals(2, server.saved("observation/getUpcomingObservations").size)

        var row: View = main.window.decorView.withText("Edith Clarke")
        // Climbs from the name to the row that holds the Log button. The cast fails if the view
        // tree runs out first.
        while (row.findViewById<View>(R.id.observations_Bt_Log) == null) row = row.parent as View
        assertTrue(row.findViewById<View>(R.id.observations_Duration).width > 0)   // the time left beside the last observation's line
        row.findViewById<View>(R.id.observations_Bt_Log).performClick()
        // The sheet is found by its fragment tag, ADD_OBS.
        waitUntil("the sheet of the observation due") { main.supportFragmentManager.findFragmentByTag("ADD_OBS")?.view?.isShown == true }
        val sheet = main.supportFragmentManager.findFragmentByTag("ADD_OBS")!!.requireView()
        assertEquals("Skin Care", sheet.findViewById<TextView>(R.id.tv_categoryName).text.toString())
        // The sheet asks the server for the categories of Edith Clarke's resident id, 103.
        assertEquals("103", server.saved("observation/getObservationCategoryDetails/{CareHomeID}/{ResidentID}").last()["ResidentID"].asString)
    }

    @Test
    fun eventsComingUpAndTodaysMealOrdersByMealType() {
        val main = upcoming()
        // tv_Family switches the screen to the events coming up.
        main.findViewById<View>(R.id.tv_Family).performClick()
        waitUntil("the events coming up") { shownText(main).contains("Chair exercises") }
        assertTrue(shownText(main).contains("Next 3 days\n"))   // Arthur's hospital appointment
        offline()
        pull(main.findViewById(R.id.swipeToRefresh_Upcoming))
        // Offline, the refresh falls back to the saved events: today's visit for Margaret Brown is
        // shown, and Chair exercises is gone.
        waitUntil("today's visit from the saved events") { shownText(main).contains("Margaret Brown") && !shownText(main).contains("Chair exercises") }
        // The meal orders below are fetched from the server, so the network comes back first.
        online()
        main.findViewById<View>(R.id.tv_upcoming_orders).performClick()
        waitUntil("the meal types ordered today") { shownText(main).contains("Lunch") }
        main.window.decorView.withText("Lunch").performClick()
        waitUntil("the lunch orders") { shownText(main).contains("Shepherd's pie") }
        // The order time is shown as the day before today in dd/MM/yyyy form.
        val ordered = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        assertTrue(shownText(main).contains("Margaret Brown - Ground Floor\n"))
        assertTrue(shownText(main).contains("Amy Carter $ordered 17:00\n"))
        assertTrue(shownText(main).contains("Diabetic\n"))   // Margaret's food requirements
        // Every order request is made for care home 1.
        assertEquals("1", server.saved("observation/getUpcomingOrderDetails").last()["FK_CareHomeID"].asString)
    }
}
