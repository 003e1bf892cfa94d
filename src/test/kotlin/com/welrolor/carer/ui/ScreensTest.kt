/*
 * Drives four separate screens on the fake server after signIn(): the messages button that leads
 * to the contact list and a conversation, the weekly rota and its arrows, the care home's
 * professional contacts, and the chat bot opened from the drawer. Robolectric does not run an
 * activity the app starts. Each test takes the intent from nextStarted() and either checks it or
 * passes it to start(). row() and texts() let a test find list rows by their text without relying
 * on the list's layout.
 */
package com.welrolor.carer.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.navigation.NavigationView
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.welrolor.carer.AppHarness
import com.welrolor.carer.R
import com.welrolor.carer.model.UsersResponse
import com.welrolor.carer.ui.activity.AllUserActivity
import com.welrolor.carer.ui.activity.ConversationsActivity
import com.welrolor.carer.ui.activity.MainActivity
import com.welrolor.carer.ui.activity.MessagesActivity
import com.welrolor.carer.ui.activity.MyRotaActivity
import com.welrolor.carer.ui.activity.ProfessionalContactsActivity
import com.welrolor.carer.ui.activity.WebViewChatBotActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters.previousOrSame

/** A new conversation from the contact list, my rota, the home's professional contacts and the chat bot. */
@RunWith(AndroidJUnit4::class)
class ScreensTest : AppHarness() {

    /**
     * Creates and binds a fresh holder for the position, so a row can be read whether or not the
     * list has laid it out. The holder is never attached to the list.
     */
    private fun RecyclerView.row(position: Int): View {
        val holder = adapter!!.createViewHolder(this, adapter!!.getItemViewType(position))
        // The adapter's own holder type is not known here, so it is cast to accept a plain
        // ViewHolder. The holder came from the same adapter, so the types agree.
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
        return holder.itemView
    }

    /**
     * Joins the text of every TextView under this view, depth first, with spaces. Other leaf views
     * add an empty string.
     */
    private fun View.texts(): String = when (this) {
        is TextView -> text.toString()
        is ViewGroup -> (0 until childCount).joinToString(" ") { getChildAt(it).texts() }
        else -> ""
    }

    @Test
    fun newConversationStartsFromTheContactList() {
        signIn()
        start(MessagesActivity::class.java).findViewById<View>(R.id.fab_createNew).performClick()
        val contacts = start(AllUserActivity::class.java, nextStarted()!!)
        waitUntil("the staff contacts") { shownText(contacts).contains("Ben Hughes") }
        val list = contacts.findViewById<RecyclerView>(R.id.recycler_view_AllUsers)
        (0 until list.adapter!!.itemCount).map { list.row(it) }.first { it.texts().contains("Sam Patel") }.findViewById<View>(R.id.cardlayout).performClick()
        val open = nextStarted()!!
        // Sam Patel goes over as a parcelable with user id 12. MessageLinKId must be -1, which
        // differs from the 0 that getIntExtra gives when the extra is missing.
        assertEquals("12", open.getParcelableExtra<UsersResponse>("SelectedUser")!!.userID)
        assertEquals(-1, open.getIntExtra("MessageLinKId", 0))
        val conversation = start(ConversationsActivity::class.java, open)
        waitUntil("the earlier messages") { shownText(conversation).contains("Yes, will do.") }
    }

    @Test
    fun myRotaShowsTheWeekAndMovesBetweenWeeks() {
        signIn()
        val rota = start(MyRotaActivity::class.java)
        val rows = rota.findViewById<RecyclerView>(R.id.recyclerViewMyRota)
        // The Sunday on or before today plus one day. On a Wednesday this is that week's Monday,
        // but on a Sunday it is the next day.
        val monday = LocalDate.now().with(previousOrSame(DayOfWeek.SUNDAY)).plusDays(1)
        waitUntil("this week's rota") { rows.adapter != null }
        val early = "E\n07:00 - 15:00"
        val late = "L\n14:00 - 22:00"
        // One status per day for the seven rows of the shown week, in order.
        assertEquals(listOf("Day Off", early, early, early, "Day Off", late, late),
            (0..6).map { rows.row(it).findViewById<TextView>(R.id.tvStatus).text.toString() })
        rota.findViewById<View>(R.id.imgLeftArrow).performClick()
        rota.findViewById<View>(R.id.imgRightArrow).performClick()
        rota.findViewById<View>(R.id.imgRightArrow).performClick()
        // The first load plus the three arrow clicks give four rota requests. Left moves a week
        // back, and the two rights move to this week and then the next.
        waitUntil("three more weeks asked for") { server.saved("Rota/getMyRotaPlan").size == 4 }
        // Sorted, the four request dates are last week, this week twice and next week, so the
        // order of the clicks is not checked.
        assertEquals(listOf(monday.minusWeeks(1), monday, monday, monday.plusWeeks(1)).map { it.toString() },
            server.saved("Rota/getMyRotaPlan").map { it["RotaDateTime"].asString }.sorted())
    }

    @Test
    fun professionalContactsOfTheHomeAreDialled() {
        signIn()
        val screen = start(ProfessionalContactsActivity::class.java)
        waitUntil("the contacts") { shownText(screen).contains("Raj Patel") }
        assertFalse(shownText(screen).contains("Ken Lee"))
        // Only the first row of the contact list is clicked. It must be laid out, since
        // findViewHolderForAdapterPosition is used instead of row().
        screen.findViewById<RecyclerView>(R.id.rvContacts).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.contact_button).performClick()
        val dial = nextStarted()!!
        // Action and number are compared as one pair, so a failure shows both.
        assertEquals(Intent.ACTION_DIAL to "tel:0113 496 0100", dial.action to dial.data.toString())
    }

    @Test
    fun chatBotOpensFromTheDrawer() {
        signIn()
        // Runs the drawer item's action directly, without opening the drawer.
        start(MainActivity::class.java).findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.nav_chat_bot, 0)
        val bot = start(WebViewChatBotActivity::class.java, nextStarted()!!)
        assertEquals(bot.getString(R.string.chat_bot), bot.findViewById<TextView>(R.id.tvProfileNm).text.toString())
        bot.findViewById<View>(R.id.ivBack).performClick()
        // Back only finishes the bot screen. No other screen is started.
        assertTrue(bot.isFinishing)
    }
}
