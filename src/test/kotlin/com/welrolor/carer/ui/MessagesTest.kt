/*
 * Drives the inbox and conversation screens through the shared app harness and checks both what
 * they show and what reached the test server. Most tests sign in, open the inbox with inbox(),
 * which waits for a known conversation, and then open a chat with open(), which follows the intent
 * the tap started. addMessage() writes extra rows into the server's message store before a screen
 * asks for them. The offline tests first visit a screen online, then switch the harness offline
 * and start the same intent again, so that they exercise what the app kept on the device.
 */
package com.welrolor.carer.ui

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.welrolor.carer.AppHarness
import com.welrolor.carer.R
import com.welrolor.carer.dao.PredicareDatabase
import com.welrolor.carer.fcm.FirebaseService
import com.welrolor.carer.ui.activity.ConversationsActivity
import com.welrolor.carer.ui.activity.MessagesActivity
import com.welrolor.carer.ui.activity.OfflineStatusActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate

/** The inbox and a conversation, with the paging, the offline send and the manager's family inbox. */
@RunWith(AndroidJUnit4::class)
class MessagesTest : AppHarness() {
    /**
     * Route template whose recorded requests are read back by key; the first test checks that its
     * FK_SenderID is the signed-in carer.
     */
    private val summaryPath = "notification/GetAllMessagesSummary/{FK_SenderID}/{IsClear}/{IsMobile}/{carehomeId}"
    /**
     * Family counterpart of summaryPath, with the IsMobile segment fixed at 0 in the template
     * itself.
     */
    private val familySummaryPath = "FamilyPortal/GetAllMessagesSummary/{FK_SenderID}/{IsClear}/0/{carehomeId}"


    /**
     * Looks only at the children that are laid out now, not at every adapter item, and throws
     * NoSuchElementException when no row's text holds the given text, so call it after a wait has
     * seen that text.
     */
    private fun RecyclerView.row(text: String): View = (0 until childCount).map { getChildAt(it) }.first { shownText(it).contains(text) }

    /** The inbox of the signed-in user with its conversations shown. */
    private fun inbox(first: String): Pair<MessagesActivity, RecyclerView> {
        val inbox = start(MessagesActivity::class.java)
        val list = inbox.findViewById<RecyclerView>(R.id.rv_allMessages)
        // Waiting here means that every caller gets a list that has already loaded, so its text
        // checks do not race the first page.
        waitUntil("the conversations") { shownText(list).contains(first) }
        return inbox to list
    }

    /** Opens the conversation with [name] from the inbox as a tap does. */
    private fun open(list: RecyclerView, name: String): ConversationsActivity {
        list.row(name).performClick()
        // Takes the intent that the row's click started; this is null, and the !! throws, when the
        // tap started no activity.
        val intent = nextStarted()!!
        assertEquals(ConversationsActivity::class.java.name, intent.component!!.className)
        // Starting from the captured intent keeps the extras the inbox put on it, so the
        // conversation opens for the row that was tapped.
        return start(ConversationsActivity::class.java, intent)
    }

    /**
     * Acts as a user does: it fills the input and then taps send, leaving any validation to the
     * activity.
     */
    private fun ConversationsActivity.send(text: String) {
        findViewById<EditText>(R.id.et_message).setText(text)
        findViewById<Button>(R.id.btn_sendMessage).performClick()
    }

    /**
     * Holds the store's lock while adding, so that code which locks the same store never sees the
     * list in the middle of a change. fK_MessageLinkID is 9 for family messages and 1 for staff
     * ones, and messageDate is the ISO day, for example 2 days ago gives "yyyy-MM-dd" joined with
     * T09:00:00 in "at".
     */
    private fun addMessage(id: Int, from: String, to: String, family: Boolean, text: String, day: LocalDate) = synchronized(server.store) {
        server.store.all("messages").add(JsonParser.parseString("""{"messageID":$id,"fK_MessageLinkID":${if (family) 9 else 1},"fK_SenderID":"$from",
            "receiverId":"$to","isGroupMessage":false,"family":$family,"messageText":"$text","fK_LU_MessageType":1,"messageDate":"$day",
            "messageTime":"09:00:00","at":"${day}T09:00:00","isActive":true,"photos":[],"careHomeID":"1","readBy":["$from"]}""").asJsonObject)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    fun carerSeesTheInboxAndSearchesItByName() {
        signIn()
        val (inbox, list) = inbox("Sam Patel")
        assertTrue(shownText(list).contains("You: Yes, will do."))
        assertTrue(shownText(list).contains("Day team"))
        // the time column holds today's time and an older date whole, on one line
        listOf("Day team", "Sam Patel").forEach { assertEquals(1, list.row(it).findViewById<TextView>(R.id.tv_date_messageItem).lineCount) }
        assertEquals(TextUtils.TruncateAt.END, list.row("Day team").findViewById<TextView>(R.id.tv_message_messageItem).ellipsize)   // a cut preview shows it is cut
        assertEquals(View.GONE, inbox.findViewById<View>(R.id.Toggle_staffFamliy).visibility)
        // 11 is the signed-in carer's ID, the same value the conversation test sees as
        // LoginUserId.
        assertEquals("11", server.saved(summaryPath).last().get("FK_SenderID").asString)

        // Opens the search bar through the toolbar menu, as the search action does; the cast below
        // relies on the bar's first child being its input field.
        inbox.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionSearch, 0)
        (inbox.findViewById<MaterialSearchView>(R.id.materialSearchView).getChildAt(0) as EditText).setText("day")
        // A lower-case query still matches the capitalised conversation name, and the wait also
        // requires the other conversation to drop out.
        waitUntil("only the matching conversation") { shownText(list).contains("Day team") && !shownText(list).contains("Sam Patel") }
        inbox.findViewById<MaterialSearchView>(R.id.materialSearchView).closeSearch()
        // Closing the search has to bring back every conversation, not leave the last filter
        // applied.
        waitUntil("the whole inbox again") { shownText(list).contains("Sam Patel") }
    }

    @Test
    fun managerSwitchesToFamilyMessagesAndAPushReloadsThem() {
        signIn("manager", "Manager#2024")
        val (inbox, list) = inbox("Amy Carter")
        // The staff and family toggle is shown to the manager but is GONE for the carer in the
        // first test.
        assertEquals(View.VISIBLE, inbox.findViewById<View>(R.id.Toggle_staffFamliy).visibility)
        inbox.findViewById<TextView>(R.id.tv_Family).performClick()
        waitUntil("the empty family inbox") { inbox.findViewById<View>(R.id.tvNodataMessages).isShown }
        // single() also proves that switching to the family inbox asked for it exactly once, with
        // the manager's own ID, 12.
        assertEquals("12", server.saved(familySummaryPath).single().get("FK_SenderID").asString)

        // A family message from 503 to the manager, dated today; family = true gives it link ID 9.
        addMessage(800, "503", "12", true, "Is Edie eating well?", LocalDate.now())
        // A push whose data type is "message" should make the open inbox reload without any tap.
        Robolectric.setupService(FirebaseService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").addData("type", "message").build())
        waitUntil("the family conversation after the push") { shownText(list).contains("Mary Clarke") }
        assertTrue(shownText(list).contains("Is Edie eating well?"))
        // After the reload the list holds only family conversations, so the staff conversation
        // seen earlier has gone.
        assertFalse(shownText(list).contains("Amy Carter"))
    }

    @Test
    fun carerOpensAConversationAndReplies() {
        signIn()
        val chat = open(inbox("Sam Patel").second, "Sam Patel")
        waitUntil("the conversation") { shownText(chat).contains("Could you check on Edith after lunch?") }
        assertTrue(shownText(chat).contains("Sam Patel"))
        val clear = "notification/ClearNotificationMessage/{LoginUserId}/{FK_SenderID}/{IsGroup}/{IsFamilyMessage}"
        answered(clear, 1) // asked beside the conversation, it can be answered after it
        val read = server.saved(clear).single()
        // The read receipt names the reader (11, the carer) and the other party (12), not the
        // reverse.
        assertEquals("11" to "12", read.get("LoginUserId").asString to read.get("FK_SenderID").asString)

        chat.send("On my way")
        waitUntil("the reply in the conversation") { shownText(chat.findViewById<RecyclerView>(R.id.rv_conversation)).contains("On my way") }
        val sent = server.saved("notification/SaveMessage").single()
        // The saved message goes from 11 to 12 in home 1, read field by field from the recorded
        // body.
        assertEquals(listOf("11", "12", "1"), listOf("FK_SenderID", "FK_ReceiverID", "careHomeID").map { sent.get(it).asString })
        // The input is emptied once the reply is sent.
        assertEquals("", chat.findViewById<EditText>(R.id.et_message).text.toString())
    }

    @Test
    fun olderMessagesComePageByPageWhenScrollingUpOffline() {
        signIn()
        val start = LocalDate.now().minusDays(40)
        // Adds 25 notes, IDs 600 to 624, one a day from 40 days ago to 16 days ago, each texted
        // with a two-digit index from 00 to 24.
        for (i in 0 until 25) addMessage(600 + i, "12", "11", false, "Old note %02d".format(i), start.plusDays(i.toLong()))
        val (_, list) = inbox("Sam Patel")
        // The online visit comes first because the offline start below depends on what it left on
        // the device; its intent is kept for that start.
        val online = open(list, "Sam Patel")
        waitUntil("the whole conversation") { shownText(online).contains("Yes, will do.") }
        val intent = online.intent
        online.finish()

        offline()
        val chat = start(ConversationsActivity::class.java, intent)
        val days = chat.findViewById<RecyclerView>(R.id.rv_conversation)
        waitUntil("the newest page") { shownText(days).contains("Yes, will do.") }
        assertEquals(19, days.adapter!!.itemCount) // 20 messages: 18 days and yesterday's two
        // Scrolls up 40 times by 3000 pixels, settling 30 between steps so that paging callbacks
        // run before the next scroll.
        fun toTop() { repeat(40) { days.scrollBy(0, -3000); settle(30) } }
        toTop()
        // The first page of 20 holds yesterday's two and notes 07 to 24, one day each; the seven
        // notes 00 to 06 left over make seven more day rows, 19 + 7 = 26.
        waitUntil("the older page above") { days.adapter!!.itemCount == 26 }
        toTop()
        assertTrue(shownText(days).contains("Old note 00"))
        toTop()
        // A third scroll to the top adds nothing, so paging stops once the oldest note has loaded.
        assertEquals(26, days.adapter!!.itemCount)
    }

    @Test
    fun messageWrittenOfflineWaitsOnTheDeviceUntilTheNetworkIsBack() {
        signIn()
        preferences.offMessageLinkID = -99 // as a login leaves them
        preferences.offMessageID = -9
        val (_, list) = inbox("Sam Patel")
        offline()
        val chat = open(list, "Sam Patel")
        chat.send("Back in five")
        // The offline send still shows the message in the open conversation.
        waitUntil("the message kept on the device") { shownText(chat).contains("Back in five") }
        // Nothing reached the online save route while offline.
        assertTrue(server.saved("notification/SaveMessage").isEmpty())
        // Opens the app's Room database by its file name; main-thread queries are allowed so the
        // test can read it directly, and it is closed before the network returns.
        val db = Room.databaseBuilder(app, PredicareDatabase::class.java, "predicare_database").allowMainThreadQueries().build()
        val kept = db.predicareDao().getMessagesToSync(true)!!.single()
        // The kept message takes the ID one below offMessageID (-9 becomes -10) and the
        // conversation's own link, 1, not offMessageLinkID.
        assertEquals(-10 to 1, kept.messageID to kept.fK_MessageLinkID)
        val status = start(OfflineStatusActivity::class.java)
        // The offline status screen counts the one unsent message in this exact wording.
        waitUntil("the pending message") { status.findViewById<TextView>(R.id.tvMsgStatus).text == "1 records are pending" }
        db.close()
        online()
        // Going online should start the auto sync, which uploads the message through the offline
        // sync route rather than the normal save.
        waitUntil("the auto sync to upload it") { server.saved("offlinesync/SaveOfflineMessage").isNotEmpty() }
    }
}
