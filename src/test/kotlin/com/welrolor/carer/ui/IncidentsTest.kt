/*
 * Exercises LogIncidentActivity through its Part 1 and Part 2 fragments against the fake server.
 * Tests fill the form with small view helpers, then check the single DraftIncidents request and
 * the stored incident. One test logs a new incident as a draft, one opens a seeded draft with a
 * resident photo and body map, survives recreation and publishes it, and one steps through the
 * form's validation messages and an offline publish. answerPart1 and save encode the answer set
 * and confirmation the form needs before it will send.
 */
package com.welrolor.carer.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.welrolor.carer.AppHarness
import com.welrolor.carer.R
import com.welrolor.carer.model.TypeOfIncidentList
import com.welrolor.carer.ui.activity.IncidentsActivity
import com.welrolor.carer.ui.activity.LogIncidentActivity
import com.welrolor.carer.ui.fragments.ImageFragment
import com.welrolor.carer.ui.fragments.LogIncidentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Logging an incident (Part 1 and Part 2), opening a draft with its photos and completing it; the form's checks. */
@RunWith(AndroidJUnit4::class)
class IncidentsTest : AppHarness() {

    /**
     * Runs pending transactions first, so a fragment just switched in by a tab click is the one
     * found. It throws if the frame is empty or has no view.
     */
    private fun LogIncidentActivity.page(): View = supportFragmentManager.also { it.executePendingTransactions() }
        .findFragmentById(R.id.frameLogIncident)!!.requireView()

    /** Part 1 once the lookups have filled its spinners. */
    private fun LogIncidentActivity.part1(): View {
        // Waits for the location spinner to hold more than one entry, which is taken as the
        // lookups having arrived.
        waitUntil("the incident lookups") { (page().findViewById<Spinner>(R.id.spinnerLocation).adapter?.count ?: 0) > 1 }
        // The check also proves that Part 1, not Part 2, is in the frame.
        assertTrue(supportFragmentManager.findFragmentById(R.id.frameLogIncident) is LogIncidentFragment)
        return page()
    }

    private fun View.click(id: Int) = findViewById<View>(id).performClick()
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Selects by position, so the chosen answers depend on the order of the lookup lists.
     */
    private fun View.pick(id: Int, position: Int) = findViewById<Spinner>(id).setSelection(position)

    /** The answers Part 1 requires, the date picked today; a draft already carries date, time, location, nature and type. */
    private fun View.answerPart1(withDraftAnswers: Boolean = true) {
        if (withDraftAnswers) {
            // Accepting the picker without changing it keeps its default day. The new-incident
            // test expects that day to be today.
            click(R.id.tvSelectDate)
            (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Runs the picker's callback before the spinners are set.
            shadowOf(Looper.getMainLooper()).idle()
            pick(R.id.spinner_hours, 11); pick(R.id.spinner_minutes, 31); pick(R.id.spinnerLocation, 2); pick(R.id.spinnerNature, 1); pick(R.id.spinnerType, 1)
        }
        // Answering No to police, witness and escalation avoids their follow-up questions. A
        // witness Yes, for example, demands a contact.
        click(R.id.rbPoliceNo); click(R.id.rbWitnessNo); click(R.id.rbEscalateNo)
        type(R.id.et_describefacturalterms, "Found sitting on the lounge floor, no visible injury.")
        // Position 2 is a treatment answer needing no location. Position 1 makes the form ask
        // where treatment was given.
        pick(R.id.spinnerMedicalTreatment, 2)
        type(R.id.et_immediateActionToken, "Helped up with the hoist, observations taken.")
    }

    /** Publish or Save draft, then "Yes" to saving without a body map. */
    private fun View.save(button: Int) {
        click(button)
        // Only the latest dialog is used, so it must be the confirmation the button just opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
    }

    @Test
    fun carerLogsANewIncidentWithItsFollowUpAndSavesADraft() {
        signIn()
        start(IncidentsActivity::class.java).findViewById<View>(R.id.llLogResident).performClick()
        // The list screen only starts the log screen. The test then launches it itself with that
        // intent, so any extras carry over.
        val opened = nextStarted()!!
        assertEquals(LogIncidentActivity::class.java.name, opened.component!!.className)
        val log = start(LogIncidentActivity::class.java, opened)

        // Part 2 is answered first. Its values must survive switching back to Part 1, as the
        // RIDDOR and safeguarding checks on the request show.
        log.findViewById<View>(R.id.tvPartTwo).performClick()
        log.page().apply {
            click(R.id.rbRiddorYes); type(R.id.etRiddor, "Reported to HSE, ref 4471")
            click(R.id.rbSafeGuardingYes); click(R.id.btnAddNotes)
        }
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.etNotesIncident).setText("Daughter informed by phone")
            findViewById<View>(R.id.btnNotesIncidentSave).performClick()
        }
        log.findViewById<View>(R.id.tvPartOne).performClick()
        val part1 = log.part1()
        part1.answerPart1()
        part1.click(R.id.btnAddResident)
        ShadowDialog.getLatestDialog().apply {
            // Resident position 1 is expected to be resident 101 in the request.
            findViewById<Spinner>(R.id.spnResidentName).setSelection(1)
            findViewById<Spinner>(R.id.spnEscalate).setSelection(2)
            findViewById<EditText>(R.id.etEscalateFamily).setText("No injury")
            findViewById<View>(R.id.btnResidentSave).performClick()
        }
        part1.save(R.id.btnSaveAsDraft)

        waitUntil("the screen to close") { log.isFinishing }
        // The screen finishes with RESULT_OK after the draft is saved.
        assertEquals(Activity.RESULT_OK, shadowOf(log).resultCode)
        assertEquals("Incident saved as draft", ShadowToast.getTextOfLatestToast())
        val sent = server.saved("incidents/DraftIncidents").single()
        // Yes/No answers go to the server as 1 or 0.
        assertEquals(0, sent["IsPublished"].asInt)
        assertEquals(1, sent["IsRIDDOR"].asInt)
        assertEquals("Reported to HSE, ref 4471", sent["RIDDOR_OutcomeDetails"].asString)
        assertEquals(1, sent["IsSafeguardingAlert"].asInt)
        assertTrue(sent["IncidentNotes"].asString.contains("Daughter informed by phone"))
        assertEquals(101, sent["IncidentResidentInvolved"].asJsonArray.single().asJsonObject["Fk_ResidentID"].asInt)
        // The date is sent in ISO form, yyyy-MM-dd, unlike the dd/MM/yyyy shown on screen.
        assertEquals(LocalDate.now().toString(), sent["DateofIncident"].asString)
        // One incident in the store shows that the draft was created once.
        assertEquals(1, server.store.all("incidents").size)
    }

    @Test
    fun draftOpensFilledInAndIsPublishedUnderItsOwnId() {
        signIn()
        val draft = JsonParser.parseString("""{"Fk_CarehomeID":1,"DateofIncident":"${LocalDate.now().minusDays(1)}",
            "fDateofIncident":"${LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))}",
            "TimeofIncidentHour":"14","TimeofIncidentMinutes":"05","FK_LU_IncidentLocationID":1,"FK_NatureOfIncidentID":1,
            "FK_TypeOfIncidentID":2,"IncidentFactualTerms":"Skin tear on the left forearm during a transfer.","IsRIDDOR":true,
            "RIDDOR_OutcomeDetails":"Not reportable","IncidentNotes":"[]","Residents":[{"ResidentInvolvedID":77,"Fk_ResidentID":102,
            "FK_CareHomeID":1,"ResidentName":"Arthur Green","IsEscalateToFamily":0,"EscalateToFamily":"No","FamilyMemberName":"",
            "IsImageAvailable":1,"recordingid":"5001"}],"RtherContacts":[{"OtherContactID":5,"FK_IncidentLogID":0,"FullName":"Jean Green",
            "Address":"4 Mill Lane","ContactNumber":"07700900123","IsOtherContact":true}],"BodyMapDetail":[{"BodyMapObservationLogId":0,
            "Location":"Left_forearm","Directions":"Skin tear, 3 cm","Handover":false,"Healed":false,"BodyMapPointsData":"[]"}]}""")
        // The media row is linked through FK_RecordingID to the resident's recordingid, 5001, so
        // the photo list has one image.
        server.store.all("media").add(JsonParser.parseString("""{"RecordingMediaID":"1","FK_RecordingID":"5001","FK_ResidentID":"102",
            "FK_CareHomeID":"1","FK_MediaType":"1","FileName":"arm.jpg","OriginalFileName":"arm.jpg","FilePath":"Media/arm.jpg"}""").asJsonObject)
        // Deep-copies the default incident so the shared lookup is not altered. The draft's fields
        // then overwrite the defaults, and the store returns the new id.
        val id = server.store.add("incidents", server.store.lookups["incidentDefaults"].asJsonObject.deepCopy().apply {
            draft.asJsonObject.entrySet().forEach { (k, v) -> add(k, v) }
        }, "IncidentLogID")

        // The controller is kept so that the activity can be recreated later, and the id is passed
        // as a string extra.
        val controller = Robolectric.buildActivity(LogIncidentActivity::class.java,
            Intent(app, LogIncidentActivity::class.java).putExtra("INCIDENT_LOG_ID", "$id")).setup()
        val opened = controller.get()
        val draftPart1 = opened.part1()
        waitUntil("the draft in the form") { draftPart1.findViewById<TextView>(R.id.et_describefacturalterms).text.startsWith("Skin tear") }
        // The type spinner must select the draft's incident type, 2, not just any entry.
        assertEquals(2, (draftPart1.findViewById<Spinner>(R.id.spinnerType).selectedItem as TypeOfIncidentList).incidentTypeID)
        assertTrue(shownText(draftPart1).contains("Arthur Green"))
        draftPart1.click(R.id.imgList)
        waitUntil("the resident's photos") { opened.supportFragmentManager.fragments.any { it is ImageFragment } }
        assertEquals("5001", server.saved("observation/GetRecordingMediaDetails/{FK_ResidentID}/{FK_RecordingID}").single()["FK_RecordingID"].asString)
        // the device turns: the photo sheet is recreated and still shows the photo
        val log = controller.recreate().get()
        // The photo sheets are dismissed after the check, so they do not cover Part 1 for the
        // clicks that follow.
        log.supportFragmentManager.fragments.filterIsInstance<ImageFragment>().also { assertTrue(it.isNotEmpty()) }.forEach {
            assertEquals(1, it.requireView().findViewById<RecyclerView>(R.id.imageList).adapter!!.itemCount)
            it.dismiss()
        }
        // Applies the dismissals before Part 1 is looked up again in the recreated activity.
        log.supportFragmentManager.executePendingTransactions()
        val part1 = log.part1()
        part1.click(R.id.bodymapicon)
        ShadowDialog.getLatestDialog().apply {
            // The body map dialog opens with the draft's directions.
            assertEquals("Skin tear, 3 cm", findViewById<EditText>(R.id.areaObsDetails).text.toString())
            findViewById<EditText>(R.id.areaObsDetails).setText("Skin tear, 4 cm")
            findViewById<View>(R.id.saveBtn).performClick()
        }
        // The draft already holds date, time, location, nature and type, so only the remaining
        // answers are given.
        part1.answerPart1(withDraftAnswers = false)
        // Publishes with a plain click and no confirmation step: the draft has a body map entry,
        // so the Yes dialog used by save() does not apply.
        part1.click(R.id.btnPublish)

        waitUntil("the screen to close") { log.isFinishing }
        val sent = server.saved("incidents/DraftIncidents").single()
        // Publishing reuses the draft's id, and the kept date, hour and RIDDOR details come from
        // the draft.
        assertEquals("$id", sent["IncidentLogID"].asString)
        assertEquals(1, sent["IsPublished"].asInt)
        assertEquals("${LocalDate.now().minusDays(1)}", sent["DateofIncident"].asString)
        assertEquals("14", sent["TimeofIncidentHour"].asString)
        assertEquals("Not reportable", sent["RIDDOR_OutcomeDetails"].asString)
        // The resident row keeps its id, 77. BodyMapDetail is sent as a single object holding the
        // edited directions.
        assertEquals(77, sent["IncidentResidentInvolved"].asJsonArray.single().asJsonObject["ResidentInvolvedID"].asInt)
        assertEquals("Skin tear, 4 cm", sent["BodyMapDetail"].asJsonObject["Directions"].asString)
        // The store still holds one incident, now published, so the draft was updated in place.
        assertTrue(server.store.all("incidents").single()["IsPublished"].asBoolean)
    }

    @Test
    fun incidentIsRefusedWhileARequiredAnswerIsMissingOrOffline() {
        signIn()
        val log = start(LogIncidentActivity::class.java)
        val part1 = log.part1()
        // Returns the latest toast after a publish click. Each step expects a different message,
        // so a stale toast would not match.
        fun publishSays(): String? = part1.click(R.id.btnPublish).let { ShadowToast.getTextOfLatestToast() }

        assertEquals(log.getString(R.string.tvDateOfPerson), publishSays())
        part1.answerPart1()
        part1.click(R.id.rbWitnessYes)
        assertEquals(log.getString(R.string.addwitnescontact), publishSays())
        part1.click(R.id.rbWitnessNo)
        part1.pick(R.id.spinnerMedicalTreatment, 1)
        assertEquals(log.getString(R.string.wheretreatment), publishSays())
        // A single space counts as a missing immediate action.
        part1.type(R.id.et_immediateActionToken, " ")
        part1.pick(R.id.spinnerMedicalTreatment, 2)
        assertEquals(log.getString(R.string.immediateactiontaken), publishSays())

        part1.type(R.id.et_immediateActionToken, "Reassured")
        // With the network off, publishing must send nothing and leave the screen open.
        offline()
        part1.click(R.id.btnPublish)
        settle()
        assertTrue(server.saved("incidents/DraftIncidents").isEmpty())
        assertTrue(!log.isFinishing)
    }
}
