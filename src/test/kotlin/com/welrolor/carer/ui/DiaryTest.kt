/*
 * Tests the home diary screen and the add form behind it. openDiary signs in and waits for today's
 * events. openForm starts AddHomeDiary from a button's intent and waits for its resident, staff
 * and lookup requests. The small View helpers pick spinner items, type text, choose dates and
 * save, each followed by settle so the form's listeners have run. Spinner positions count a
 * leading placeholder, so position n picks item n-1. The class sets Robolectric's real spinner
 * selection before each test and clears it after.
 */
package com.welrolor.carer.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrolor.carer.AppHarness
import com.welrolor.carer.R
import com.welrolor.carer.ui.activity.AddHomeDiary
import com.welrolor.carer.ui.activity.HomeDiaryActivity
import com.welrolor.carer.ui.fragments.ActivityFragment
import com.welrolor.carer.ui.fragments.AppointmentFragment
import com.welrolor.carer.ui.fragments.VisitorFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** The home diary and the rules of its forms. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1000dp") // room for the day list below the calendar
class DiaryTest : AppHarness() {
    /**
     * Every date in the tests is built from today, read when the test instance is created.
     */
    private val today = LocalDate.now()

    // A spinner reports a selection only when it changes, as on a device (Robolectric otherwise calls the listener on
    // every setSelection, and the diary forms reset spinners from inside their listeners).
    @Before fun realSpinners() { System.setProperty("robolectric.useRealSpinnerSelection", "true") }
    /**
     * Clearing the property after each test puts Robolectric back to its default for other
     * classes.
     */
    @After fun fakeSpinners() { System.clearProperty("robolectric.useRealSpinnerSelection") }

    /**
     * Signs in, opens the diary and waits for today's visitor, so the day's list has loaded.
     */
    private fun openDiary(): HomeDiaryActivity {
        signIn()
        val diary = start(HomeDiaryActivity::class.java)
        waitUntil("today's visitor") { shownText(diary).contains("Helen Brown") }
        return diary
    }

    /** AddHomeDiary as the diary's add button or a row's edit button starts it, once its lists have loaded. */
    private fun openForm(button: View): AddHomeDiary {
        button.performClick()
        // The form is the activity the button's intent names. Its three lists load from separate
        // requests, so all three must be recorded and settled before fields are filled.
        val form = start(AddHomeDiary::class.java, nextStarted()!!)
        waitUntil("the residents, staff and lookups") { listOf("observation/GetResidentList/{CareHomeID}", "Diary/getDiaryLookups",
            "staffmanagement/getAllStaffDetails/{CareHomeID}").all { server.saved(it).isNotEmpty() } }
        settle()
        return form
    }

    private fun openForm() = openForm(openDiary().findViewById(R.id.fabAddDiary))

    /**
     * Moves the form's view pager to the given tab and returns the view of the first fragment of
     * type F; reified lets that type be checked at runtime.
     */
    private inline fun <reified F : Fragment> AddHomeDiary.tab(position: Int): View {
        viewPagerDiary.currentItem = position
        settle()
        return supportFragmentManager.fragments.first { it is F }.requireView()
    }

    /**
     * settle after each selection gives the spinner's listener, and anything it resets, time to
     * run before the next step.
     */
    private fun View.pick(id: Int, position: Int) { findViewById<Spinner>(id).setSelection(position); settle(100) }
    private fun View.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    /**
     * Opens the field's date picker, sets the date and confirms it, as a user would.
     */
    private fun View.pickDate(id: Int, date: LocalDate) {
        findViewById<View>(id).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // monthValue - 1 because DatePicker months run from 0.
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }
    /** Save, then Yes in the confirmation. */
    private fun View.save() {
        // Save first asks for confirmation, so Yes must be pressed in that dialog before anything
        // is sent.
        findViewById<View>(R.id.btnSaveAsDraft).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
    }

    /**
     * Finds the visible calendar cell whose day text is the day padded to two digits, for example
     * 01 for the 1st.
     */
    private fun HomeDiaryActivity.cell(day: Int): View {
        val calendar = findViewById<RecyclerView>(R.id.rvCalendar)
        return (0 until calendar.childCount).map { calendar.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.calendar_cell_day_text).text == "%02d".format(day) }
    }

    /**
     * Returns the first visible diary row whose text contains the given text.
     */
    private fun HomeDiaryActivity.row(text: String): View {
        val list = findViewById<RecyclerView>(R.id.rvDiaryEvents)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { shownText(it).contains(text) }
    }

    @Test
    fun diaryMarksTheMonthsDaysAndListsTheChosenDay() {
        // other is a different day of the same month: the 1st, or the 2nd when today is the 1st.
        val other = if (today.dayOfMonth == 1) today.plusDays(1) else today.withDayOfMonth(1)
        signIn()
        // Moving appointment 1601 to other changes both its date and its _day, so the calendar and
        // the day list agree.
        server.store.find("externalAppointments", "ExternalAppointmentID" to 1601)!!
            .apply { addProperty("AppointmentDate", "${other}T00:00:00"); addProperty("_day", "$other") }
        val diary = start(HomeDiaryActivity::class.java)
        waitUntil("today's visitor") { shownText(diary).contains("Helen Brown") }
        answered("diary/GetDiaryCalendarSummaryData", 1) // the month's marks come in their own answer
        assertTrue(shownText(diary).contains("Visiting: Margaret Brown"))
        // The month summary is asked for from the first day of the current month.
        assertEquals("${today.withDayOfMonth(1)}", server.saved("diary/GetDiaryCalendarSummaryData").last()["StartDate"].asString)

        // The moved appointment gives its day's cell exactly one event mark.
        val cell = diary.cell(other.dayOfMonth)
        assertEquals(1, cell.findViewById<LinearLayout>(R.id.calendar_cell_events).childCount)
        // Tapping a cell lists only that day's events, so today's visitor is no longer shown.
        cell.performClick()
        waitUntil("the chosen day's appointment") { shownText(diary).contains("St James's Hospital") }
        assertFalse(shownText(diary).contains("Helen Brown"))
    }

    @Test
    fun visitorIsBookedAndShowsInTheDiary() {
        val form = openForm()
        val visitor = form.tab<VisitorFragment>(0)
        // Position 1 of appointment picks a visit type. Position 2 of the resident spinner picks
        // the resident whose id, 103, the saved visit carries.
        visitor.pick(R.id.appointment, 1)
        visitor.pick(R.id.stfOrRes_spinner, 2)
        visitor.type(R.id.text_firstname, "Peter")
        visitor.type(R.id.text_lastname, "Clarke")
        visitor.type(R.id.location, "Garden room")
        visitor.pickDate(R.id.tvAppointmentDate, today)
        // Start-hour position 15 is hour 14, since position 0 is a placeholder.
        visitor.pick(R.id.spinner_start_hours, 15)
        visitor.save()
        waitUntil("the visit saved") { form.isFinishing }
        // The form finishes only after the save, so the single recorded request is the new visit.
        assertEquals("103", server.saved("Diary/saveInternalAppointment").single()["FK_ResidentID"].asString)

        val diary = start(HomeDiaryActivity::class.java)
        waitUntil("the new visitor in today's list") { shownText(diary).contains("Peter Clarke") }
        // The new visitor's row names the resident chosen in the form.
        assertTrue(shownText(diary.row("Peter Clarke")).contains("Visiting: Edith Clarke"))
    }

    @Test
    fun externalAppointmentIsBookedForTheChosenResident() {
        // Opening the appointment tab fetches care plan support for the resident, so that request
        // shows the tab is ready.
        val appointment = openForm().tab<AppointmentFragment>(1)
        // Resident position 1 here is the resident with id 102, as the stored appointment shows
        // below.
        waitUntil("the resident's care plan support") { server.saved("pccp/getProfessionalSupportDataById/{ResidentID}").isNotEmpty() }
        appointment.pick(R.id.stfOrRes_spinner, 1)
        appointment.pickDate(R.id.tvAppointmentDate, today.plusDays(1))
        appointment.pick(R.id.spinner_start_hours, 10)
        appointment.type(R.id.location, "Leeds dental clinic")
        // Transportation position 1 sets IsTransportationRequired, and the details field travels
        // with it.
        appointment.pick(R.id.transportation_spinner, 1)
        appointment.type(R.id.transportationDetails, "Taxi at 8:30")
        appointment.save()
        waitUntil("the appointment saved") { server.saved("Diary/saveExternalAppointment").isNotEmpty() }
        val saved = server.store.all("externalAppointments").last()
        assertEquals(102, saved["FK_ResidentID"].asInt)
        // The appointment is stored on tomorrow's date, matching the date picked.
        assertEquals("${today.plusDays(1)}", saved["_day"].asString)
        assertTrue(saved["IsTransportationRequired"].asBoolean)
    }

    @Test
    fun homeActivityIsSaved() {
        val activity = openForm().tab<ActivityFragment>(2)
        activity.type(R.id.text_activityname, "Baking club")
        activity.type(R.id.location, "Kitchen")
        activity.pickDate(R.id.tvActivityDate, today)
        activity.pick(R.id.spinner_start_hours, 15)
        // Start-hour position 15 and minute position 31 are 14 and 30 once the placeholders are
        // skipped, so the time is sent as 14:30.
        activity.pick(R.id.spinner_start_minutes, 31)
        activity.save()
        waitUntil("the activity saved") { server.saved("Diary/saveActivites").isNotEmpty() }
        val sent = server.saved("Diary/saveActivites").single()
        assertEquals("Baking club", sent["ActivitesName"].asString)
        assertEquals("14:30", sent["ActivitesTime"].asString)
    }

    @Test
    fun visitKeepsItsDateWhenEdited() {
        signIn()
        // the last day of the year, which a week-based year would put in the next one
        val end = LocalDate.of(today.year, 12, 31)
        server.store.find("visits", "InternalAppointmentID" to 1501)!!.apply { addProperty("AppointmentDate", "${end}T00:00:00"); addProperty("_day", "$end") }
        val diary = start(HomeDiaryActivity::class.java)
        // One click per month from the current month to December, and none when it is already
        // December.
        repeat(12 - today.monthValue) { diary.findViewById<View>(R.id.ivNextMonth).performClick() }
        settle()
        // cell(31) finds December 31st; only laid-out cells are searched, which is what the
        // class's tall screen qualifier makes room for.
        diary.cell(31).performClick()
        waitUntil("the visit on the 31st") { shownText(diary).contains("Helen Brown") }
        // A row's edit button starts the same form with the visit's data, which loads after the
        // lists.
        val form = openForm(diary.row("Helen Brown").findViewById(R.id.eventEdit))
        val visitor = form.tab<VisitorFragment>(0)
        waitUntil("the visit loaded") { visitor.findViewById<TextView>(R.id.text_firstname).text.toString() == "Helen" }
        // The date is shown as day/month/year, and the 31st keeps this year.
        assertEquals("31/12/${today.year}", visitor.findViewById<TextView>(R.id.tvAppointmentDate).text.toString())
        visitor.type(R.id.location, "Quiet lounge")
        visitor.save()
        waitUntil("the visit saved") { form.isFinishing }
        assertEquals(1501, server.saved("Diary/saveInternalAppointment").single()["InternalAppointmentID"].asInt)
        val visit = server.store.find("visits", "InternalAppointmentID" to 1501)!!
        assertEquals("Quiet lounge", visit["Location"].asString)
        // Saving the edit changes the location and keeps the visit on the same day.
        assertEquals("$end", visit["_day"].asString)
    }

    @Test
    fun visitIsDeletedOnlyWithAReasonAndShowsIt() {
        val diary = openDiary()
        // Delete opens a reason dialog; saving with an empty reason only toasts and sends no
        // request.
        diary.row("Helen Brown").findViewById<View>(R.id.eventDelete).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_save_comment).performClick()
        assertEquals("Please enter reason", ShadowToast.getTextOfLatestToast())
        assertTrue(server.saved("Diary/DeleteInternalAppointment").isEmpty())
        dialog.findViewById<EditText>(R.id.etReason).setText("Visit cancelled by family")
        dialog.findViewById<View>(R.id.btn_save_comment).performClick()
        // A deleted visit stays in the list struck out, with edit hidden and a button that shows
        // the reason.
        waitUntil("the row struck out") { diary.row("Helen Brown").findViewById<View>(R.id.event_delete).visibility == View.VISIBLE }
        assertEquals(View.GONE, diary.row("Helen Brown").findViewById<View>(R.id.eventEdit).visibility)
        diary.row("Helen Brown").findViewById<View>(R.id.event_delete).performClick()
        val reason = ShadowDialog.getLatestDialog()
        assertEquals("Visit cancelled by family", reason.findViewById<TextView>(R.id.text_dialog_name).text.toString())
        // The reason dialog names who deleted the visit, with its modified line visible.
        val deletedBy = reason.findViewById<TextView>(R.id.text_modified)
        assertTrue(deletedBy.text.startsWith("Deleted by Amy Carter"))
        assertEquals(View.VISIBLE, deletedBy.visibility)
    }

    @Test
    fun visitorFormRefusesMissingFieldsAndAnEndBeforeTheStart() {
        val visitor = openForm().tab<VisitorFragment>(0)
        // Each save shows the first missing or invalid field in a toast, so fields are filled one
        // by one to reach every message in order.
        fun saveSays(message: String) {
            visitor.findViewById<View>(R.id.btnSaveAsDraft).performClick()
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        saveSays("Please select Appointment for")
        visitor.pick(R.id.appointment, 1)
        saveSays("Please enter visitor first name")
        visitor.type(R.id.text_firstname, "Peter")
        saveSays("Please enter location")
        visitor.type(R.id.location, "Lounge")
        saveSays("Please select appointment date")
        visitor.pickDate(R.id.tvAppointmentDate, today)
        saveSays("Please select appointment start time")
        visitor.pick(R.id.spinner_start_hours, 11)
        visitor.pick(R.id.spinner_start_minutes, 31)
        // Start 10:30 (positions 11 and 31) against end hour 9 (position 10) is refused at once,
        // and the end hour resets to its placeholder.
        visitor.pick(R.id.spinner_end_hours, 10)
        assertEquals("Please enter a valid date", ShadowToast.getTextOfLatestToast())
        assertEquals(0, visitor.findViewById<Spinner>(R.id.spinner_end_hours).selectedItemPosition)
        visitor.pick(R.id.spinner_end_hours, 11)
        // End 10:15 (positions 11 and 16) is still before 10:30, so the end minutes reset too and
        // save asks for an end time.
        visitor.pick(R.id.spinner_end_minutes, 16)
        assertEquals(0, visitor.findViewById<Spinner>(R.id.spinner_end_minutes).selectedItemPosition)
        saveSays("Please select appointment end time")
        // Minute position 46 is 45, so the end of 10:45 falls after the start.
        visitor.pick(R.id.spinner_end_minutes, 46)
        visitor.type(R.id.text_phone, "0770090")
        saveSays("Visitor Mobile Number must be minimum 11 digits and maximum 16 digits")
        // An empty phone passes, as the next message is about the email, so clearing it lets the
        // email check be reached.
        visitor.type(R.id.text_phone, "")
        visitor.type(R.id.text_email, "peter@")
        saveSays("Visitor Email is invalid")
        assertTrue(server.saved("Diary/saveInternalAppointment").isEmpty())
    }

    @Test
    fun offlineDiaryAsksForNothingAndSaysSo() {
        signIn()
        // Offline, the diary toasts the lost connection and fetches nothing.
        offline()
        val diary = start(HomeDiaryActivity::class.java)
        settle()
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        // No summary request was recorded and the event list has no rows.
        assertTrue(server.saved("diary/GetDiarySummaryData").isEmpty())
        assertEquals(0, diary.findViewById<RecyclerView>(R.id.rvDiaryEvents).childCount)
    }
}
