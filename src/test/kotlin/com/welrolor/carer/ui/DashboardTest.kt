/*
 * Covers the main screen after sign-in: the home fragment, the unread badges, the stored
 * permissions, the drawer header and a drawer item. It also covers push messages. push() builds a
 * FirebaseService and hands it a RemoteMessage whose type data chooses what the app refreshes. The
 * test then changes the server data first and waits for the badges, drawer header or resident list
 * to show the change.
 */
package com.welrolor.carer.ui

import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.RemoteMessage
import com.welrolor.carer.R
import com.welrolor.carer.fcm.FirebaseService
import com.welrolor.carer.ui.activity.MainActivity
import com.welrolor.carer.ui.activity.TasksActivity
import com.welrolor.carer.ui.fragments.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The dashboard and push messages. */
@RunWith(AndroidJUnit4::class)
class DashboardTest : ResidentHarness() {

    /**
     * A hidden badge reads as empty, so a count is seen only while its view is visible.
     */
    private fun MainActivity.badge(id: Int) = findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }

    /**
     * Each extra pair becomes a data entry beside type, such as the new name for profilename.
     */
    private fun push(type: String, vararg data: Pair<String, String>) =
        Robolectric.buildService(FirebaseService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("carer@fcm").addData("type", type).apply { data.forEach { addData(it.first, it.second) } }.build())

    @Test
    fun dashboardStartsOnHomeStoresThePermissionsShowsTheBadgesAndOpensScreensFromTheDrawer() {
        val main = dashboard()
        assertTrue(main.shownFragment is HomeFragment)
        // The counts come from the seeded server data and arrive after the dashboard starts, hence
        // the wait.
        waitUntil("the unread badges") {
            main.badge(R.id.tvMessagesCount) == "2" && main.badge(R.id.tvNotificationsCount) == "3" && main.badge(R.id.tvTasksCount) == "2"
        }
        // Reaching the dashboard is enough to store the role's permissions, including read access
        // to module 33.
        assertTrue(preferences.getUserPermissions(33).canRead)
        val drawer = main.findViewById<NavigationView>(R.id.navView)
        assertEquals("Amy Carter", drawer.getHeaderView(0).findViewById<TextView>(R.id.tvNavUserName).text.toString())
        // no care home name is stored until the user switches care home: the header shows none
        assertEquals("", drawer.getHeaderView(0).findViewById<TextView>(R.id.tvNavCareHome).text.toString())
        // the toolbar's drawer button opens the drawer
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        val drawerLayout = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        // Sixty steps of 16 ms, about one second, with computeScroll moving the drawer on each
        // step.
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); drawerLayout.computeScroll() }   // frames of its slide
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START))
        // A drawer item starts its screen directly; for nav_tasks that is TasksActivity.
        drawer.menu.performIdentifierAction(R.id.nav_tasks, 0)
        assertEquals(TasksActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun pushMessagesRefreshTheBadgesTheProfileAndTheResidents() {
        val main = dashboard()
        waitUntil("the messages badge") { main.badge(R.id.tvMessagesCount) == "2" }
        val messages = server.store.all("messages")
        // A copy of an existing message with a new id adds one unread message, taking the badge
        // from 2 to 3.
        messages.add(messages.first().deepCopy().apply { addProperty("messageID", 705) })
        push("message")
        waitUntil("the new unread message") { main.badge(R.id.tvMessagesCount) == "3" }

        // The profilename push carries the new name in its data; the drawer header and
        // loginUserName both take it.
        push("profilename", "name" to "Amy Walker")
        val name = main.findViewById<NavigationView>(R.id.navView).getHeaderView(0).findViewById<TextView>(R.id.tvNavUserName)
        waitUntil("the new name in the drawer") { name.text.toString() == "Amy Walker" }
        assertEquals("Amy Walker", preferences.loginUserName)

        // The observation push makes the home screen reload the residents, so a resident added on
        // the server appears.
        server.store.all("residents").add(newResident())
        push("observation")
        waitUntil("the new resident on the home screen") { "Nora Bell" in main.residentNames() }
    }
}
