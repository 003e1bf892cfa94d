/*
 * Checks the home screen's resident grid against the fake server. The first test adds a resident
 * on the server and pulls to refresh, the second narrows the list by name search and the floor
 * spinner, and the third reopens the dashboard offline. Each test starts from dashboard(), and
 * requests are counted through server.saved under the endpoint path held in listPath.
 */
package com.welrolor.carer.ui

import android.widget.Spinner
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrolor.carer.R
import com.welrolor.carer.model.ResidentsFloorList
import com.welrolor.carer.ui.activity.MainActivity
import com.welrolor.carer.ui.fragments.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Browsing and searching the residents on the home screen, and the rules under it. */
@RunWith(AndroidJUnit4::class)
class ResidentsTest : ResidentHarness() {

    private val listPath = "enquiry/getCareHomeApprovedEnquiryList"

    @Test
    fun carerSeesTheirResidentsPullsToRefreshAndOpensOne() {
        val main = dashboard()
        assertEquals(listOf("Edith Clarke", "Margaret Brown"), main.residentNames())
        // The resident is added on the server only, so Nora Bell shows up only once the refresh
        // fetches the list again.
        server.store.all("residents").add(newResident())
        val taskCounts = server.saved("QA/getAllQATaskList/{userId}/{carehomeid}").size
        pull(main.findViewById(R.id.swipeToRefresh_notifications))
        waitUntil("the refreshed list") { main.residentNames() == listOf("Edith Clarke", "Margaret Brown", "Nora Bell") }
        // The refresh also asks for the QA task list again, so its saved count grows.
        assertTrue(server.saved("QA/getAllQATaskList/{userId}/{carehomeid}").size > taskCounts)

        val details = main.openResident("Margaret Brown")
        // The tile hands the resident screen her id, 101, as a string under Key.
        assertEquals("101", details.requireArguments().getString("Key"))
    }

    @Test
    fun floorAllocatedAllAndNameSearchNarrowTheList() {
        val main = dashboard()
        val home = main.shownFragment as HomeFragment
        val floors = home.requireView().findViewById<Spinner>(R.id.spinnerSoryBy)
        assertEquals(listOf("Allocated", "All Residents", "Ground Floor", "First Floor"),
            (0 until floors.adapter.count).map { (floors.adapter.getItem(it) as ResidentsFloorList).floorType })
        assertEquals(listOf("Edith Clarke", "Margaret Brown"), main.residentNames())

        home.residents_searchview.setQuery("brown", false)
        // Matching ignores case and takes part of a name: brown finds Margaret Brown, and WIL
        // below finds Harold Wilson.
        assertEquals(listOf("Margaret Brown"), main.residentNames())
        home.residents_searchview.setQuery("", false)

        // Index 1 is All Residents in the floor list checked above, which takes the count from two
        // to four.
        floors.setSelection(1)
        waitUntil("every resident") { main.residentNames().size == 4 }
        home.residents_searchview.setQuery("WIL", false)
        assertEquals(listOf("Harold Wilson"), main.residentNames())
        home.residents_searchview.setQuery("nobody", false)
        assertEquals(emptyList<String>(), main.residentNames())
        home.residents_searchview.setQuery("", false)

        answered(listPath, 4) // the list opens with two requests and each pick sends two: all of them are answered before the next pick
        floors.setSelection(3)
        waitUntil("the first floor") { main.residentNames() == listOf("Edith Clarke", "Harold Wilson") }
        // Index 3, First Floor, goes to the server as FloorID 2 in the latest list request.
        assertEquals(2, server.saved(listPath).last().get("FloorID").asInt)
    }

    @Test
    fun offlineTheResidentsComeFromTheDevice() {
        dashboard()
        settle(500)
        offline()
        val asked = server.saved(listPath).size
        val main = start(MainActivity::class.java)
        // The names are compared as sets, so the order of the stored residents is not checked.
        waitUntil("the stored residents") { main.residentNames().toSet() == setOf("Edith Clarke", "Margaret Brown") }
        val floors = (main.shownFragment as HomeFragment).requireView().findViewById<Spinner>(R.id.spinnerSoryBy)
        floors.setSelection(1)
        waitUntil("every stored resident") { main.residentNames().size == 4 }
        // No list request is saved while offline, not even after the floor pick.
        assertEquals(asked, server.saved(listPath).size)
    }
}
