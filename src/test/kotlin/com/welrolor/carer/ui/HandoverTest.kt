/*
 * Drives the handover screens of MainActivity and SummaryActivity against the harness's fake
 * server, one workflow step per test. Each test seeds or edits records in server.store, signs in
 * as one role, clicks through real views and dialogs, waits for the expected request in
 * server.saved and then checks the stored record and the refreshed row. Handover 8001 is moved
 * through assign, accept, allocate and read by setting its flags before the screen opens. Two
 * summary tests turn on real spinner selection, and the @After method clears that property so
 * later tests get Robolectric's default spinners.
 */
package com.welrolor.carer.ui

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.welrolor.carer.AppHarness
import com.welrolor.carer.R
import com.welrolor.carer.ui.activity.MainActivity
import com.welrolor.carer.ui.activity.SummaryActivity
import com.welrolor.carer.ui.fragments.AcceptHandoverFragment
import com.welrolor.carer.ui.fragments.AllocateHandOverFragment
import com.welrolor.carer.ui.fragments.CarerShiftHandOverFragment
import com.welrolor.carer.ui.fragments.CarerShiftSummaryNotesFragment
import com.welrolor.carer.ui.fragments.CarersShiftHandOverMainFragment
import com.welrolor.carer.ui.fragments.ShiftHandOverMainFragment
import com.welrolor.carer.ui.fragments.ShiftHandOverNotesFragment
import com.welrolor.carer.ui.fragments.ShiftHandOverSummaryNotesFragment
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Assigning, accepting, allocating and reading handovers, the summary report, and who gets the handover tabs. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1000dp") // room for the handover lists
class HandoverTest : AppHarness() {
    /**
     * Clears the system property after every test, so a test that turned on real spinner selection
     * cannot change how spinners behave in the tests that run after it.
     */
    @After fun fakeSpinners() { System.clearProperty("robolectric.useRealSpinnerSelection") }

    /** MainActivity after the drawer's Shift handover item. */
    private fun openHandover(login: String, password: String): MainActivity {
        // Selecting the drawer item through the activity's own listener skips opening the drawer,
        // and settle() lets the handover fragment and its first requests finish before the caller
        // looks for pages.
        signIn(login, password)
        val main = start(MainActivity::class.java)
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.navView).menu.findItem(R.id.nav_shift_handover))
        settle()
        return main
    }

    /**
     * Searches the activity's fragments and their direct child fragments (one level deep) for the
     * first F. It throws if no such fragment exists or if its view has not been created yet, so
     * tabs must be selected and settled first.
     */
    private inline fun <reified F : Fragment> MainActivity.page() =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.first { it is F }.requireView()

    /** Waits for the staff, which each handover tab asks for once its list has rows; an answer rebuilds the tab's staff lists. */
    private fun staffLoaded(tabs: Int) = answered("ShiftHandover/getShiftHandoverLookups/{FK_CareHomeID}/{TabId}", tabs)

    /**
     * Built once per test instance in the dd/MM/yyyy form the rows display, so the assertions can
     * compare against "Assigned on:" and "Allocated on:" text and the summary's date column.
     */
    private val todayAsShown = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))

    /**
     * Returns the first laid-out child of the page's list, not adapter position 0 by lookup, which
     * is why the tests wait for the list text before using it.
     */
    private fun View.firstRow(): View = findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)

    @Test
    fun managerAssignsAHandoverToACarer() {
        val main = openHandover("manager", "Manager#2024")
        val assign = main.page<ShiftHandOverSummaryNotesFragment>()
        waitUntil("Edith's handover in the Assign tab") { shownText(assign).contains("Edith Clarke") }
        // Handover 8001's observation is expected on yesterday's date at 07:50, the time the row
        // must show beside the date.
        val yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        assertTrue(shownText(assign).contains("$yesterday 07:50"))   // the time of its observation row
        // Clicking Hand over with no row checked must only warn. Idling the looper for a second
        // runs what the click posted, so the toast can be read.
        assign.findViewById<View>(R.id.btnHandOver).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Please select a resident", ShadowToast.getTextOfLatestToast())

        // Waits for the single staff answer from the Assign tab, so the staff spinner in the sheet
        // is filled before it is opened.
        staffLoaded(1)
        assign.firstRow().findViewById<CheckBox>(R.id.checkbox).performClick()
        assign.findViewById<View>(R.id.btnHandOver).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val staff = sheet.findViewById<Spinner>(R.id.tvallocateto)
        // Finds the position by label prefix instead of a fixed index, so the order of the staff
        // list does not matter. first() throws if the name is missing.
        staff.setSelection((0 until staff.adapter.count).first { staff.adapter.getItem(it).toString().startsWith("Amy Carter") })
        settle()
        sheet.findViewById<View>(R.id.btnSave_Assign).performClick()
        waitUntil("the handover assigned") { server.saved("ShiftHandover/SaveAssignHandover").isNotEmpty() }
        val h = server.store.find("handovers", "alocateHandoverID" to 8001)!!
        // The stored record is flagged assigned and holds user 11, the id the chosen staff member
        // maps to in the fake data.
        assertTrue(h["isAssigned"].asBoolean)
        assertEquals(11, h["fK_AssignedUserID"].asInt)
        waitUntil("the row's assignment with its date") { shownText(assign).contains("Assigned on: $todayAsShown") }
    }

    @Test
    fun assignedHandoverIsAccepted() {
        // Seeds the state the Accept tab lists: assigned, to user 12, not yet accepted.
        server.store.find("handovers", "alocateHandoverID" to 8001)!!.apply { addProperty("isAssigned", true); addProperty("fK_AssignedUserID", 12) }
        val main = openHandover("manager", "Manager#2024")
        val accept = main.page<AcceptHandoverFragment>()
        waitUntil("Edith's handover in the Accept tab") { shownText(accept).contains("Edith Clarke") }
        accept.firstRow().findViewById<CheckBox>(R.id.checkbox).performClick()
        accept.findViewById<View>(R.id.btnHandOver).performClick()
        waitUntil("the handover accepted") { server.store.find("handovers", "alocateHandoverID" to 8001)!!["isAcceptHandover"].asBoolean }
        // single() also proves that exactly one accept request was sent. The ids travel as a
        // string, here just "8001".
        assertEquals("8001", server.saved("ShiftHandover/SaveAcceptHandover").single()["AlocateHandoverIDs"].asString)
    }

    @Test
    fun acceptedHandoverIsAllocatedToACarer() {
        // Seeds the state the Allocate tab lists: assigned and accepted, not yet allocated.
        server.store.find("handovers", "alocateHandoverID" to 8001)!!
            .apply { addProperty("isAssigned", true); addProperty("fK_AssignedUserID", 12); addProperty("isAcceptHandover", true) }
        val main = openHandover("manager", "Manager#2024")
        // Tab index 2 is the Allocate tab, as the AllocateHandOverFragment lookup below confirms.
        // settle() lets its list load.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        settle()
        val allocate = main.page<AllocateHandOverFragment>()
        waitUntil("Edith's handover in the Allocate tab") { shownText(allocate).contains("Edith Clarke") }
        staffLoaded(2) // the Assign and the Allocate tab each ask
        allocate.firstRow().findViewById<CheckBox>(R.id.checkbox).performClick()
        allocate.findViewById<View>(R.id.btnAllocateHanover).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // The staff card opens a second, multi-select AlertDialog on top of the allocate sheet.
        sheet.findViewById<View>(R.id.staff_material_card).performClick()
        val users = ShadowDialog.getLatestDialog() as AlertDialog
        // Each entry's view is built directly from the adapter with no recycled view, so every
        // entry can be reached and not only those laid out on screen.
        val list = users.listView
        (0 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById<CheckBox>(R.id.multi_select_resident_checkbox) }
            .first { it.text.startsWith("Ben Hughes") }.isChecked = true
        // Confirming closes the user dialog. settle() lets the sheet update before it is saved.
        users.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        sheet.findViewById<View>(R.id.btnSave_Allocate).performClick()
        waitUntil("the handover allocated") { server.saved("ShiftHandover/SaveAllocateHandover").isNotEmpty() }
        // The allocation is stored as a string of user ids. With one carer chosen it is just "13".
        assertEquals("13", server.store.find("handovers", "alocateHandoverID" to 8001)!!["allocatedUserIds"].asString)
        waitUntil("the row's allocation with its date") { shownText(allocate).contains("Allocated on: $todayAsShown") }
    }

    @Test
    fun allocatedHandoverNotesAreMarkedRead() {
        // Seeds a handover that has been assigned, accepted and allocated to user "12", which is
        // the state the Read tab lists.
        server.store.find("handovers", "alocateHandoverID" to 8001)!!.apply {
            addProperty("isAssigned", true); addProperty("isAcceptHandover", true); addProperty("isAlocated", true); addProperty("allocatedUserIds", "12")
        }
        val main = openHandover("manager", "Manager#2024")
        // Tab index 3 is the Read tab, CarersShiftHandOverMainFragment.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(3)!!.select()
        settle()
        val read = main.page<CarersShiftHandOverMainFragment>()
        waitUntil("Edith's handover in the Read tab") { shownText(read).contains("Edith Clarke") }
        // The row's arrow expands the handover into its notes. The wait below sees that through
        // the note text "Refused".
        read.firstRow().findViewById<View>(R.id.img_awesomeright).performClick()
        waitUntil("her handover note") { shownText(read).contains("Refused") }
        // Only the select-all box is checked, with no button clicked. The check itself must send
        // the read flag for the shown note, here recording 7004.
        read.findViewById<CheckBox>(R.id.checkedAllSummary).isChecked = true
        waitUntil("the note marked read") { server.store.find("recordings", "recordingID" to 7004)!!["isMarkedAsRead"].asBoolean }
    }

    /** The dialog the app shows once it holds [button] (a busy dialog may come and go before it). */
    private fun dialogWith(button: Int): Dialog {
        // findViewById on a dialog without that id gives null, so the wait keeps polling while
        // some other dialog is the latest one.
        waitUntil("the dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(button)?.isShown == true }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun carerAddsAndEditsAResidentsHandoverNotes() {
        // For the carer role the list shows handovers assigned and accepted. Here 8001 is assigned
        // to user 11.
        server.store.find("handovers", "alocateHandoverID" to 8001)!!
            .apply { addProperty("isAssigned", true); addProperty("fK_AssignedUserID", 11); addProperty("isAcceptHandover", true) }
        // Points recording 2 at another resident, 101. The note added below must still be saved
        // for resident 103.
        server.store.find("recordings", "recordingID" to 2)!!.apply { addProperty("fK_ResidentID", 101); addProperty("ResidentName", "Margaret Brown") }
        val main = openHandover("carer", "Carer#2024")
        // Carers get a single page in frameLaayout rather than tabs. The same container is re-read
        // after each navigation.
        val list = main.supportFragmentManager.findFragmentById(R.id.frameLaayout)!!.requireView()
        waitUntil("Edith's handover") { shownText(list).contains("Edith Clarke") }
        list.findViewById<ViewGroup>(R.id.rv_ResidanceRecyclerView).getChildAt(0).findViewById<View>(R.id.cardlayout).performClick()
        settle()
        val notes = main.page<CarerShiftSummaryNotesFragment>()
        waitUntil("her handover note") { shownText(notes).contains("Refused") }
        // The note's log icon replaces the frame's fragment with ShiftHandOverNotesFragment, which
        // the cast below requires.
        notes.findViewById<ViewGroup>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.imglog).performClick()
        settle()
        val page = (main.supportFragmentManager.findFragmentById(R.id.frameLaayout) as ShiftHandOverNotesFragment).requireView()
        waitUntil("her note on the notes page") { shownText(page).contains("Refused") }

        page.findViewById<View>(R.id.fab_add).performClick()
        val add = dialogWith(R.id.btnSave)
        assertEquals("Edith Clarke", add.findViewById<TextView>(R.id.tv_residentname).text.toString())
        // An empty note is refused with the blank-field toast and no request.
        add.findViewById<TextView>(R.id.et_notes).text = ""
        add.findViewById<View>(R.id.btnSave).performClick()
        assertEquals(main.getString(R.string.CantLeaveFieldsBlank), ShadowToast.getTextOfLatestToast())
        add.findViewById<TextView>(R.id.et_notes).text = "Asked for a bath tomorrow"
        add.findViewById<View>(R.id.btnSave).performClick()
        // The wait requires both the request and the dialog's dismissal, so the list refresh that
        // follows has started.
        waitUntil("the note added and its dialog closed") { server.saved("ShiftHandover/saveShiftHandoverNotes").isNotEmpty() && !add.isShowing }
        assertEquals(103, server.saved("ShiftHandover/saveShiftHandoverNotes").single()["FK_ResidentID"].asInt)
        // After btnAllocate the frame holds a newly created view, so the old page reference is not
        // reused.
        page.findViewById<View>(R.id.btnAllocate).performClick()
        settle()
        val again = main.supportFragmentManager.findFragmentById(R.id.frameLaayout)!!.requireView()
        waitUntil("the added note shown") { shownText(again).contains("Asked for a bath tomorrow") }

        // On this page the list with id recycler_view is a GridView. Its first child is the added
        // note.
        again.findViewById<GridView>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.imgedit).performClick()
        val edit = dialogWith(R.id.btnSave_Edit)
        edit.findViewById<TextView>(R.id.et_notes).text = "Asked for a bath tomorrow morning"
        edit.findViewById<View>(R.id.btnSave_Edit).performClick()
        // The edit goes to the same endpoint, so a second saved request marks it.
        waitUntil("the note edited and its dialog closed") { server.saved("ShiftHandover/saveShiftHandoverNotes").size == 2 && !edit.isShowing }
        val note = server.saved("ShiftHandover/saveShiftHandoverNotes").last()
        // Looks up the record by the RecordingID the edit request carried. The stored text must
        // change on that record, so the edit updates the existing note rather than adding another.
        assertEquals("Asked for a bath tomorrow morning", server.store.find("recordings", "recordingID" to note["RecordingID"].asInt)!!["recordingValue"].asString)
    }

    @Test
    fun onlyStaffRolesGetTheHandoverTabs() {
        // The two roles get different frame contents: the carer gets a single page, and the nurse
        // gets the tabbed handover fragment.
        val carer = openHandover("carer", "Carer#2024")
        assertTrue(carer.supportFragmentManager.findFragmentById(R.id.frameLaayout) is CarerShiftHandOverFragment)
        // A second openHandover call signs in as the nurse and starts a new MainActivity in the
        // same test.
        val nurse = openHandover("nurse", "Nurse#2024")
        assertTrue(nurse.supportFragmentManager.findFragmentById(R.id.frameLaayout) is ShiftHandOverMainFragment)
    }

    @Test
    fun summaryListsTheDaysHandovers() {
        // A spinner reports a selection only when it changes, as on a device (SummaryActivity selects from its listener).
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // Signs in before the store is changed and the summary screen is started.
        signIn("manager", "Manager#2024")
        // Stamps handover 8001 with today in its _day field before the summary loads its day.
        server.store.find("handovers", "alocateHandoverID" to 8001)!!.addProperty("_day", "${LocalDate.now()}")
        val summary = start(SummaryActivity::class.java)
        waitUntil("Edith's handover in the summary") { shownText(summary).contains("Edith Clarke") }
        // The summary request carries the care home id as the string "1", read from the last
        // request sent.
        assertEquals("1", server.saved("dashboard/GetDashboardHandOversDetails_V2").last()["FK_CareHomeID"].asString)
    }

    @Test
    fun manualHandoverIsEditedAndDeletedFromTheSummary() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        signIn("manager", "Manager#2024")
        val today = LocalDate.now()
        // add() stores the manual handover and returns the id it was given under GroupId. Its
        // dates are UTC instants on today, and ModifiedDate has no zone.
        val id = server.store.add("manualHandovers", JsonParser.parseString("""{"AlocateHandoverIDs":"101","FK_CareHomeID":1,"DateFrom":"${today}T08:00:00.000Z",
            "DateTo":"${today}T20:00:00.000Z","FK_UserIDs":"11","ManualNote":"Check Margaret's fluids","CreatedBy":"12","ModifiedDate":"${today}T07:30:00","_day":"$today"}""").asJsonObject, "GroupId")
        val summary = start(SummaryActivity::class.java)
        val list = summary.findViewById<RecyclerView>(R.id.recyclerView_Summary)
        // Gives the first row only once its edit and delete buttons are shown, and null otherwise,
        // so waits can poll it.
        fun row() = list.getChildAt(0)?.takeIf { it.findViewById<View>(R.id.modifyLayout).isShown }
        waitUntil("the handover with its edit and delete buttons") { row() != null }
        settle()
        assertEquals(todayAsShown, row()!!.findViewById<TextView>(R.id.text_Date).text.toString())

        row()!!.findViewById<View>(R.id.eventEdit).performClick()
        // The sheet counts as ready only when it is pre-filled with the stored note.
        waitUntil("its sheet") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.etadditionalnotes)?.text.toString() == "Check Margaret's fluids" }
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.tvHandoverToDate).performClick()
        val until = today.plusDays(2)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(until.year, until.monthValue - 1, until.dayOfMonth); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        settle()
        sheet.findViewById<View>(R.id.btnSave_Allocate).performClick()
        // Saving asks for confirmation, and Yes sends the edit.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        waitUntil("the handover edited") { server.saved("ShiftHandover/EditManualHandover").isNotEmpty() }
        val edited = server.saved("ShiftHandover/EditManualHandover").single()
        assertEquals(id, edited["GroupId"].asInt)
        // DateTo is sent as an instant with an offset. Converted to the device zone it must fall
        // on the picked day, two days ahead.
        assertEquals(until, Instant.parse(edited["DateTo"].asString).atZone(ZoneId.systemDefault()).toLocalDate())

        // A second summary request shows that the list reloaded after the edit.
        waitUntil("the list reloaded") { server.saved("dashboard/GetDashboardHandOversDetails_V2").size >= 2 && row() != null }
        row()!!.findViewById<View>(R.id.eventDelete).performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.etReason).setText("Written for the wrong resident")
            findViewById<View>(R.id.btn_save_comment).performClick()
        }
        // IsDeleted is absent until the delete arrives, so the safe call gives null and the wait
        // continues.
        waitUntil("the handover deleted") { server.store.find("manualHandovers", "GroupId" to id)!!["IsDeleted"]?.asBoolean == true }
        assertEquals("Written for the wrong resident", server.store.find("manualHandovers", "GroupId" to id)!!["DeletedNotes"].asString)
        // A deleted row stays in the list with its date struck through instead of being removed.
        waitUntil("its row struck through") { list.getChildAt(0)?.findViewById<TextView>(R.id.text_Date)?.paintFlags?.and(Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG }
        // event_delete, unlike eventDelete, opens the deletion details for an already deleted row.
        list.getChildAt(0).findViewById<View>(R.id.event_delete).performClick()
        // The details dialog must show the reason and who deleted it, by the signed-in manager's
        // name.
        shownText(ShadowDialog.getLatestDialog().window!!.decorView).let { assertTrue(it.contains("Written for the wrong resident") && it.contains("Deleted by Sam Patel, ")) }
    }
}
