/*
 * Drives the resident observation screens under Robolectric, either in NewObservationActivity or
 * as the observations fragment inside MainActivity, by finding views through their visible text
 * and clicking them as a user would. Each test signs in, waits for the category grid, opens a
 * category's sheet, fills the selected sub-category's controls and saves. It then checks the
 * request bodies the test server recorded and, for offline saves, the rows left in the Room
 * database. Every helper that acts on a view is followed by settle() or waitUntil(), so queued UI
 * work and requests finish before the next step reads the screen. Dialogs are found through
 * ShadowDialog, and picker or body-map results are fed back with shadowOf(activity).receiveResult.
 */
package com.welrolor.carer.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.room.Room
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.welrolor.carer.AppHarness
import com.welrolor.carer.R
import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.dao.PredicareDatabase
import com.welrolor.carer.model.BodyMapDataModel
import com.welrolor.carer.ui.activity.BodyMapWebViewActivity
import com.welrolor.carer.ui.activity.LogIncidentActivity
import com.welrolor.carer.ui.activity.MainActivity
import com.welrolor.carer.ui.activity.NewObservationActivity
import com.welrolor.carer.ui.fragments.AddMultiCategoryLogNotesFragment
import com.welrolor.carer.ui.fragments.ObservationsFragment
import com.welrolor.carer.ui.fragments.ResidanceDetailsFragment
import com.welrolor.carer.utils.CustomProgressDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The category grid and sheet, recording observations (online, offline), food/fluid, body map, activity, incident. */
@RunWith(AndroidJUnit4::class)
class ObservationsTest : AppHarness() {

    // ---- screens and views ----
    private fun newObservation(resident: String = "101") = start(NewObservationActivity::class.java,
        Intent().putExtra("residentId", resident).putExtra("residentName", "Margaret Brown").putExtra("residentAge", "87"))

    /**
     * Callers get the activity only after grid() has seen the category tiles, so they can tap a
     * tile at once.
     */
    private fun observationsOnMain(resident: String = "101") = start(MainActivity::class.java).also {
        it.onNavigateFragments(resident, "", "Margaret Brown", "87", "", 2)
        it.grid()
    }

    /**
     * Lazy pre-order walk: the view itself, then each child's subtree in child order, so
     * firstOrNull and first return the earliest match in layout order and stop early.
     */
    private fun View.views(): Sequence<View> = sequence {
        yield(this@views)
        if (this@views is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).views())
    }

    /**
     * Joins the text of every TextView under the view with spaces, so a spinner item built from
     * two text views only matches the joined string.
     */
    private fun View.label() = views().filterIsInstance<TextView>().joinToString(" ") { it.text.toString() }.trim()
    /**
     * The match is exact after trimming, so "50%" does not match "50 %"; on no match the error
     * carries all text under the view to show what was there.
     */
    private fun View.withText(t: String) = views().filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == t }
        ?: error("no '$t' in:\n" + shownText(this))

    /** Clicks the nearest clickable view around the text [t]. */
    private fun View.tap(t: String) {
        // Labels usually sit inside a clickable container, so the loop climbs parents until one
        // has a click listener; if none has one, v ends null and the !! throws.
        var v: View? = withText(t)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        settle()
    }

    /** Selects [label] as a user's pick does: on a spinner that is laid out (setSelection(i, false) lays it out now). */
    private fun Spinner.pick(label: String) {
        // The index is found by inflating each adapter item and comparing its label; first throws
        // NoSuchElementException when no item matches.
        val i = (0 until adapter.count).first { adapter.getView(it, null, this).label() == label }
        setSelection(i, false)
        // Lets the selection listener, and any request it starts, run before the caller continues.
        settle()
    }

    /**
     * Returns the fragment currently in the frameLaayout container, or null when it is empty.
     */
    private fun AppCompatActivity.shown() = supportFragmentManager.findFragmentById(R.id.frameLaayout)

    /**
     * Both checks are needed because the fragment can be attached before its view is shown.
     */
    private fun AppCompatActivity.residentScreen() =
        waitUntil("the resident's screen") { shown() is ResidanceDetailsFragment && shown()!!.view?.isShown == true }

    /**
     * The grid counts as loaded once the "Vitals" label appears anywhere in the window.
     */
    private fun AppCompatActivity.grid() = waitUntil("the category grid") { shownText(this).contains("Vitals") }

    /**
     * The category sheet is tagged ADD_OBS and the activities sheet ACTIVITY_OBS; the returned
     * root view lets later helpers search only inside the sheet, not the grid behind it.
     */
    private fun AppCompatActivity.openTile(name: String, tag: String = "ADD_OBS"): View {
        window.decorView.tap(name)
        waitUntil("the $name sheet") { supportFragmentManager.findFragmentByTag(tag)?.view?.isShown == true }
        return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /** The drawable of the grid tile that shows [name]. */
    private fun View.tileIcon(name: String): Int {
        // Climbs from the label to the nearest ancestor holding an ImageView, then reads the
        // resource id the first image's drawable was created from.
        var v: View = withText(name)
        while (v.views().none { it is ImageView }) v = v.parent as View
        return shadowOf(v.views().filterIsInstance<ImageView>().first().drawable).createdFromResId
    }

    /**
     * Picking a sub-category refills llMultiControls, the container the next helpers search.
     */
    private fun View.subCategory(name: String) = findViewById<Spinner>(R.id.spinner_subCategory).pick(name)
    private fun View.controls() = findViewById<ViewGroup>(R.id.llMultiControls)
    /**
     * Indexes EditTexts in layout order, so index 0 is the first text input of the current
     * sub-category.
     */
    private fun View.type(index: Int, text: String) = controls().views().filterIsInstance<EditText>().toList()[index].setText(text)
    /**
     * Same as type, but over Spinners.
     */
    private fun View.choose(index: Int, label: String) = controls().views().filterIsInstance<Spinner>().toList()[index].pick(label)
    private fun View.click(id: Int) { findViewById<View>(id).performClick(); settle() }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * Returns the most recently shown dialog of type T that passes ok, and throws if there is
     * none.
     */
    private inline fun <reified T : Dialog> shown(ok: (T) -> Boolean = { true }): T = ShadowDialog.getShownDialogs().filterIsInstance<T>().last(ok)
    private fun Dialog.view() = window!!.decorView

    /**
     * The bodies sent to the single-recording save endpoint.
     */
    private fun recordings() = server.saved("observation/saveObservationRecording")

    // ---- network and local database ----
    private val db by lazy {
        // Opens the app's database file by its name; main-thread queries are allowed so the test
        // can call blockingGet on its own thread.
        DBHelper(Room.databaseBuilder(app, PredicareDatabase::class.java, "predicare_database").allowMainThreadQueries().build().predicareDao())
    }

    /** What a login leaves: the local recording ids count down from there (LoginActivity's deleteTables observer). */
    private fun signInAsTheAppDoes() {
        signIn()
        // With -9999 stored, the first offline recording gets -10000, which the offline test
        // asserts.
        preferences.offObsRecordingID = -9999
    }

    /**
     * A small real file in the cache, so the picker result carries a file Uri the upload can read.
     */
    private fun photo() = File(app.cacheDir, "wash.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }

    // ---- jobs ----


    @Test
    fun carerOpensACategorySheetForTheResident() {
        signIn()
        val main = observationsOnMain("103")
        // The category request carries the resident passed to onNavigateFragments.
        assertEquals("103", server.saved("observation/getObservationCategoryDetails/{CareHomeID}/{ResidentID}").last()["ResidentID"].asString)
        // Each tile label is mapped to the drawable of its own tile icon.
        assertEquals(listOf(R.drawable.ic_doctor, R.drawable.ic_fluid, R.drawable.ic_warning_stroke_icon, R.drawable.ic_skin_stroke_icon, R.drawable.ic_activities),
            listOf("Vitals", "Hydration & Nutrition", "Mobility / Falls", "Skin Care", "Activities").map { main.window.decorView.tileIcon(it) })
        val sheet = main.openTile("Personal Care")
        assertEquals("Personal Care", sheet.findViewById<TextView>(R.id.tv_categoryName).text.toString())
    }

    @Test
    fun carerRecordsAWashFromTheLookUpValuesWithAPhoto() {
        signIn()
        val screen = newObservation()
        screen.grid()
        val sheet = screen.openTile("Personal Care")
        sheet.subCategory("Wash")
        // Picking "Wash" requests its look-up values; settle then lets the reply fill the spinner
        // before choose reads it.
        waitUntil("the wash look-up values") { server.saved("observation/getLookuptableValues/{SubCategoryTransactionalID}").isNotEmpty() }
        settle()
        sheet.choose(0, "Assisted wash")
        sheet.click(R.id.img_gridItemBottomSheet)
        // The image button starts a picker for result; answering that intent with the photo's Uri
        // stands in for the user choosing a file.
        val picker = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo())))
        sheet.click(R.id.btn_gridItemBottomSheet_Save)
        // The media upload follows the recording save, so waiting for it also covers the save.
        waitUntil("the photo upload") { server.saved("Upload/SaveObservationMedia").isNotEmpty() }
        val saved = recordings().single()
        assertEquals(20, saved["FK_SubCategoryID"].asInt)
        assertEquals("2", saved["ResultValue"].asString)
        assertEquals("101", saved["FK_ResidentID"].asString)
        val media = server.saved("Upload/SaveObservationMedia").single()
        // The media's RecordingID must equal the id the server assigned to the stored recording,
        // tying the upload to the save reply.
        val id = server.store.all("recordings").last()["recordingID"].asString
        assertEquals(id, media["RecordingID"].asString)
        assertEquals(1, media["files"].asJsonArray.size())
        waitUntil("the screen to close") { screen.isFinishing }
    }

    @Test
    fun sheetSavesOnlyWhenMandatoryControlsHoldValidValues() {
        signIn()
        // a mandatory control of a kind the sheet does not draw asks for nothing
        server.store.all("categories").first { it["ObservationCategoryName"].asString == "Vitals" }["SubCategoryDetails"].asJsonArray[1].asJsonObject["controlDetails"]
            .asJsonArray.add(JsonParser.parseString("""{"SubCategoryDefination_TransactionalID":105,"FK_LU_ControlType":3,"Caption":"Rhythm","IsMandatory":true}"""))
        val screen = newObservation()
        screen.grid()
        val sheet = screen.openTile("Vitals")
        // With no sub-category chosen, saving only shows a toast.
        sheet.click(R.id.btn_gridItemBottomSheet_Save)
        assertEquals(screen.getString(R.string.please_select_sub_category), ShadowToast.getTextOfLatestToast())

        sheet.subCategory("Pulse")
        // "fast" is not a number, so the control shows the invalid-value message inline and saving
        // repeats it as a toast.
        sheet.type(0, "fast")
        assertTrue(shownText(sheet.controls()).contains(screen.getString(R.string.please_enter_recording_value)))
        // Cleared so the next assertion reads the toast from this save, not the earlier one.
        ShadowToast.reset()
        sheet.click(R.id.btn_gridItemBottomSheet_Save)
        assertEquals(screen.getString(R.string.please_enter_recording_value), ShadowToast.getTextOfLatestToast())
        // Gives any stray save time to reach the server before asserting none was sent.
        settle(500)
        assertTrue(recordings().isEmpty())

        // This save succeeds although the injected mandatory Rhythm control was never filled.
        sheet.type(0, "72")
        sheet.click(R.id.btn_gridItemBottomSheet_Save)
        waitUntil("the pulse to be saved") { recordings().isNotEmpty() }
        assertEquals("72", recordings().single()["ResultValue"].asString)
    }

    @Test
    fun offlineObservationWaitsInRoomUntilTheNetworkReturns() {
        signInAsTheAppDoes()
        val screen = newObservation()
        screen.grid()
        // The network is cut only after the grid has loaded its categories.
        offline()
        val sheet = screen.openTile("Vitals")
        sheet.subCategory("Pulse")
        sheet.type(0, "72")
        sheet.click(R.id.btn_gridItemBottomSheet_Save)
        // Offline, the activity finishes after storing the recording locally.
        waitUntil("the local save") { screen.isFinishing }
        // One row waits to sync, with id -10000, one below the value set at sign-in, and nothing
        // reached the online endpoint.
        assertEquals(listOf(-10000), db.fetchObservationsToSync(false).blockingGet().map { it.recordingID })
        assertTrue(recordings().isEmpty())

        online()
        // Coming back online starts the sync; the wait ends once no local row needs syncing.
        waitUntil("the upload", 40) { db.fetchNeedToSyncCount().blockingGet() == 0 }
        val sent = server.saved("offlinesync/saveOfflineObservationRecording").single()
        assertEquals(2, sent["FK_SubCategoryID"].asInt)
        assertEquals("101", sent["FK_ResidentID"].asString)
        assertEquals("72", server.store.all("recordings").last()["resultValue"].asString)
    }

    @Test
    fun hydrationFormListsTodaysOfferedFoodAndSavesADrinkAndItsAmount() {
        signIn()
        val screen = newObservation("102")
        screen.grid()
        val path = "observation/getOfferedObservationDetails/{ResidentID}/{CarehomeID}/{CategoryID}"
        val orders = "observation/getOrderDetails/{ResidentID}/{RecordingId}"
        // Waits until two requests to the offered-food path and one to the order path have been
        // answered, so both lists are loaded before the sheet opens.
        answered(path, 2)
        answered(orders, 1)
        // One offered-food request per category id; their order is not fixed, hence the sort.
        assertEquals(listOf("15", "16"), server.saved(path).map { it["CategoryID"].asString }.sorted())
        assertEquals("102", server.saved(orders).single()["ResidentID"].asString)
        val sheet = screen.openTile("Hydration & Nutrition")
        sheet.subCategory("Food")
        // Item 1 of the Food sheet's last spinner comes from today's offered food.
        assertEquals("Porridge", sheet.controls().views().filterIsInstance<Spinner>().last().adapter.getItem(1))
        sheet.subCategory("Fluid")
        sheet.choose(0, "Drunk")
        sheet.type(0, "150")
        // Taps the option labelled "50%" inside the controls.
        sheet.controls().withText("50%").performClick()
        sheet.click(R.id.btn_gridItemBottomSheet_Save)
        waitUntil("the fluid to be saved") { recordings().isNotEmpty() }
        val saved = recordings().single()
        assertEquals(16, saved["FK_SubCategoryID"].asInt)
        // Maps each saved control's definition id to its result value, so all three controls are
        // checked at once.
        assertEquals(mapOf(88 to "2", 90 to "3", 91 to "150"), saved["controlDetails"].asJsonArray.map { it.asJsonObject }
            .associate { it["SubCategoryDefination_TransactionalID"].asInt to it["ResultValue"].asString })
    }

    @Test
    @Config(qualifiers = "h2000dp")   // room for the resident screen's history below its header
    fun creamIsRecordedWhereTheBodyMapShowsItAndTheResidentIsLoggedAgain() {
        signIn()
        val screen = observationsOnMain()
        val sheet = screen.openTile("Skin Care")
        sheet.subCategory("Topical cream")
        sheet.type(0, "Applied")
        // The body-map link opens an AlertDialog; filtering on the cream-type spinner picks it out
        // from any other dialog shown.
        sheet.click(R.id.tv_bodyMap)
        val map = shown<AlertDialog> { it.findViewById<View>(R.id.spinner_creamType) != null }.view()
        map.findViewById<Spinner>(R.id.spinner_creamType).pick("Barrier cream")
        // Tapping the location field starts BodyMapWebViewActivity for result.
        map.findViewById<View>(R.id.et_bodyMapLocation).performClick()
        val body = shadowOf(screen).nextStartedActivityForResult
        assertEquals(BodyMapWebViewActivity::class.java.name, body.intent.component!!.className)
        // what the body map page's returnLocation() hands back: the JSON, encoded as a JavaScript string
        val picked = Gson().toJson(Gson().toJson(BodyMapDataModel(arrayListOf("Left hand"))))
        // Returned with result code 301 and the twice-encoded JSON under "bodymapdata"; after
        // settle the field shows the first location.
        shadowOf(screen).receiveResult(body.intent, 301, Intent().putExtra("bodymapdata", picked))
        settle()
        assertEquals("Left hand", map.findViewById<EditText>(R.id.et_bodyMapLocation).text.toString())
        map.findViewById<View>(R.id.btnYes).performClick()
        synchronized(server.store) { sheet.click(R.id.btn_gridItemBottomSheet_Save) }   // answered once the sheet has closed
        waitUntil("the cream to be saved") { recordings().isNotEmpty() }
        val log = recordings().single()["bodyMapObservationLog"].asJsonObject
        assertEquals("Left hand", log["Location"].asString)
        assertEquals("1", log["FK_CreamTypeID"].asString)
        assertEquals("Left hand", server.store.all("bodyMaps").single()["location"].asString)

        // After the save the activity returns to the resident's screen with no progress dialog
        // left showing.
        screen.residentScreen()
        settle()
        assertTrue(ShadowDialog.getShownDialogs().none { it is CustomProgressDialog.CustomDialog && it.isShowing })
        // These two taps reopen the observations grid from the resident's screen.
        screen.shown()!!.requireView().apply { findViewById<View>(R.id.tvobservation).performClick(); findViewById<View>(R.id.tvlogobserve).performClick() }
        settle()
        assertTrue(screen.shown() is ObservationsFragment)
        val again = screen.openTile("Personal Care")
        again.subCategory("Wash")
        // The spinner holds more than one item only once the wash look-up values have arrived.
        waitUntil("the wash values") { again.controls().views().filterIsInstance<Spinner>().first().adapter.count > 1 }
        again.choose(0, "Assisted wash")
        again.click(R.id.btn_gridItemBottomSheet_Save)
        waitUntil("the second observation") { recordings().size == 2 }
        assertEquals(20, recordings().last()["FK_SubCategoryID"].asInt)
        screen.residentScreen()
        screen.shown()!!.requireView().apply { findViewById<View>(R.id.tvobservation).performClick() }
        // The history lists the wash by its look-up name, not its stored value.
        waitUntil("the wash in the history by its name") { shownText(screen.shown()!!.requireView()).contains("Assisted wash") }
        // The shown body-map icon in the history opens the cream's body map as a dialog.
        screen.shown()!!.requireView().views().filterIsInstance<ImageView>()
            .first { it.isShown && it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.bodyicon }.performClick()
        waitUntil("the cream's body map") { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.direction) != null }
    }

    @Test
    fun activityObservationIsSavedForTheChosenResident() {
        signIn()
        val main = observationsOnMain()
        // The activities tile opens a sheet tagged ACTIVITY_OBS instead of ADD_OBS.
        val sheet = main.openTile("Activities", "ACTIVITY_OBS")
        // The sheet loads the home's residents; settle lets the reply bind before the dialog lists
        // them.
        waitUntil("the residents of the home") { server.saved("observation/GetResidentList/{CareHomeID}").isNotEmpty() }
        settle()
        sheet.findViewById<EditText>(R.id.text_activityname).setText("Garden walk")
        sheet.findViewById<EditText>(R.id.location).setText("Garden")
        sheet.click(R.id.tvActivityDate)
        // Accepts the date picker's preset date.
        shown<DatePickerDialog>().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        sheet.findViewById<Spinner>(R.id.spinner_start_hours).pick("10")
        sheet.click(R.id.resident_material_card)
        // The residents chooser is the shown AlertDialog that has a list view.
        val residents = shown<AlertDialog> { it.listView != null }
        settle()
        residents.listView.withText("Margaret Brown").performClick()
        residents.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        sheet.findViewById<ViewGroup>(R.id.llDynamicInputs).views().filterIsInstance<EditText>().first().setText("Enjoyed the roses")
        sheet.click(R.id.btn_gridItemBottomSheet_Save)
        // Saving asks for confirmation first; btnYes confirms.
        dialog().view().findViewById<View>(R.id.btnYes).performClick()
        waitUntil("the activity to be saved") { recordings().isNotEmpty() }
        val saved = recordings().single()
        // Compared as one pair so a failure shows both values.
        assertEquals(48 to "13", saved["FK_SubCategoryID"].asInt to saved["FK_ObservationID"].asString)
        val details = saved["ActivityDetails"].asJsonArray[0].asJsonObject
        assertEquals("Garden", details["ActivitesLocation"].asString)
        // The chosen resident is sent by id.
        assertEquals("101", details["InterestedParticipants"].asString)
        assertEquals("Enjoyed the roses", details["comments"].asJsonArray.single().asString)
        waitUntil("the resident's screen") { main.supportFragmentManager.findFragmentById(R.id.frameLaayout) is ResidanceDetailsFragment }
    }

    /** A fall at 10:15 with a minor injury, saved from the resident's observations on the main screen. */
    private fun logAFall(): MainActivity {
        signIn()
        val main = observationsOnMain()
        val sheet = main.openTile("Mobility / Falls")
        sheet.subCategory("Fall")
        // Sets the fall time to 10:15 through the time picker and confirms it.
        sheet.controls().findViewById<View>(R.id.tvSelectTimeMultiLogControl).performClick()
        shown<TimePickerDialog>().apply { updateTime(10, 15); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        sheet.choose(0, "Minor")
        sheet.click(R.id.btn_gridItemBottomSheet_Save)
        // Saving a fall asks whether to log it as an incident; callers answer that dialog.
        waitUntil("the incident question") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_exitDialog_yes)?.isShown == true }
        assertEquals("Would you like to log this observation as an Incident?", dialog().findViewById<TextView>(R.id.tv_exitDialog_title).text.toString())
        return main
    }

    @Test
    fun fallIsLoggedAsAnIncidentOnYes() {
        logAFall()
        dialog().findViewById<View>(R.id.btn_exitDialog_yes).performClick()
        var next: Intent? = null
        // Polls until the next started intent appears and keeps it in next.
        waitUntil("the incident form") { next = nextStarted(); next != null }
        assertEquals(LogIncidentActivity::class.java.name, next!!.component!!.className)
        // The incident form receives the id of the incident log the server just stored.
        assertEquals(server.store.all("incidents").last()["IncidentLogID"].asString, next!!.getStringExtra("INCIDENT_LOG_ID"))
        // The incident request names the recording the save produced.
        assertEquals(server.store.all("recordings").last()["recordingID"].asString,
            server.saved("incidents/saveIncidentFromObservation").single()["RecordingID"].asString)
        assertEquals(32, recordings().single()["FK_SubCategoryID"].asInt)
    }

    @Test
    fun fallAnsweredNoNeedsACommentForTheRecording() {
        val main = logAFall()
        dialog().findViewById<View>(R.id.btn_exitDialog_no).performClick()
        // After "No", the latest dialog is the comment dialog.
        val comment = dialog()
        comment.findViewById<View>(R.id.btn_save_comment).performClick()
        // An empty comment is refused with a toast.
        assertEquals(main.getString(R.string.please_log_Observation), ShadowToast.getTextOfLatestToast())
        comment.findViewById<EditText>(R.id.etComment).setText("Found on the floor, no injury seen")
        comment.findViewById<View>(R.id.btn_save_comment).performClick()
        // The comment goes out through updateIncidentLogComments and is stored on the recording.
        waitUntil("the comment to be saved") { server.saved("observation/updateIncidentLogComments").isNotEmpty() }
        val recording = server.store.all("recordings").last()
        assertEquals("Found on the floor, no injury seen", recording["IncidentLog_Comments"].asString)
        waitUntil("the resident's screen") { main.supportFragmentManager.findFragmentById(R.id.frameLaayout) is ResidanceDetailsFragment }
        // Answering No creates no incident.
        assertTrue(server.saved("incidents/saveIncidentFromObservation").isEmpty())
    }

    /** The row of a multi-log list (a direct child of a RecyclerView) that shows [name]. */
    private fun View.row(name: String): View {
        var v: View = withText(name)
        // Climbs until the parent is the RecyclerView; a view outside any RecyclerView ends in a
        // cast failure at the root.
        while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
        return v
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun severalCategoriesAreSavedAsOneMultiLog() {
        signIn()
        val main = observationsOnMain()
        // The New Observation button shows the multi-log list in frame_multi_log.
        main.findViewById<View>(R.id.btn_NewObservation).performClick()
        settle()
        val multi = main.findViewById<View>(R.id.frame_multi_log)
        // Checking a category shows its sub-category rows; settle binds them before they are
        // searched.
        multi.row("Vitals").findViewById<CheckBox>(R.id.checkbox_category).isChecked = true
        settle()
        multi.row("Pulse").findViewById<CheckBox>(R.id.row_item_checkBox).isChecked = true
        multi.row("Mobility / Falls").findViewById<CheckBox>(R.id.checkbox_category).isChecked = true
        settle()
        assertTrue(multi.withText("Pulse").width > 0)   // the sub-category's name beside its checkbox
        // choose searches only this row's controls, so each sub-category's spinner is reached
        // through its own row.
        multi.row("Walk").apply { findViewById<CheckBox>(R.id.row_item_checkBox).isChecked = true; settle(); choose(0, "One carer") }
        multi.row("Personal Care").findViewById<CheckBox>(R.id.checkbox_category).isChecked = true
        settle()
        multi.row("Wash").findViewById<CheckBox>(R.id.row_item_checkBox).isChecked = true
        // Waits for the wash look-up values before choosing one.
        waitUntil("the wash values") { multi.row("Wash").controls().views().filterIsInstance<Spinner>().first().adapter.count > 1 }
        multi.row("Wash").choose(0, "Assisted wash")
        multi.click(R.id.btNext)
        // With the pulse empty, Next shows an alert asking for a recording value.
        assertTrue(shownText(shown<AlertDialog>().view()).contains(main.getString(R.string.please_enter_recording_value)))
        multi.row("Pulse").type(0, "70")
        // With every value filled, Next moves on to the notes step.
        multi.click(R.id.btNext)
        waitUntil("the notes step\n" + shownText(multi)) { main.supportFragmentManager.fragments.any { it is AddMultiCategoryLogNotesFragment && it.view?.isShown == true } }
        main.findViewById<EditText>(R.id.et_gridItemBottomSheet_note).setText("Settled after lunch")
        main.findViewById<View>(R.id.btn_gridItemBottomSheet_Save).performClick()
        waitUntil("the multi-log to be saved") { server.saved("observation/SaveObservationMultiRecording").isNotEmpty() }
        val saved = server.saved("observation/SaveObservationMultiRecording").single()["ObservationRecording"].asJsonArray.map { it.asJsonObject }
        // One recording per checked sub-category, in the order Vitals, Mobility / Falls, Personal
        // Care.
        assertEquals(listOf(2 to "70", 33 to "2", 20 to "2"), saved.map { it["FK_SubCategoryID"].asInt to it["ResultValue"].asString })
        // The single note is copied onto every recording as its RecordingValue, with the same
        // resident.
        assertTrue(saved.all { it["RecordingValue"].asString == "Settled after lunch" && it["FK_ResidentID"].asString == "101" })
    }
}
