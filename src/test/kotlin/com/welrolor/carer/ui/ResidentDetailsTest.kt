/*
 * Checks a resident's detail screens on the shared resident harness: the About tab's fields and
 * call and passport actions, the pre-admission tab, the overdue observations dialog and its log
 * sheet, the overdue count on the tile and the badge, and marking an observation for handover. The
 * tests reach each screen from the dashboard by opening a resident. started() picks up any intent
 * the screen fires, and tileBadge() reads a resident's count from the dashboard grid.
 */
package com.welrolor.carer.ui

import android.content.Intent
import android.view.View
import android.widget.GridView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrolor.carer.R
import com.welrolor.carer.ui.activity.MainActivity
import com.welrolor.carer.ui.fragments.AddObservationDialogFragment
import com.welrolor.carer.ui.fragments.ObservationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A resident's About tab, pre-admission, overdue observations, marking for handover and the overdue count. */
@RunWith(AndroidJUnit4::class)
class ResidentDetailsTest : ResidentHarness() {

    /**
     * Polls until some activity start is recorded and returns that intent, which lets checks wait
     * on starts that happen after a background load.
     */
    private fun started(what: String): Intent {
        var next: Intent? = null
        waitUntil(what) { next = nextStarted(); next != null }
        return next!!
    }

    /**
     * Walks up from the resident's name to the view whose parent is the GridView, which is the
     * whole tile, and reads its overdue count, or "" when the badge is hidden.
     */
    private fun MainActivity.tileBadge(name: String): String {
        var v = window.decorView.withText(name)!!
        while (v.parent !is GridView) v = v.parent as View
        return v.findViewById<View>(R.id.tv_HomeOverDue_Count).let { if (it.isShown) text(v, R.id.tv_HomeOverDue_Count) else "" }
    }

    @Test
    fun aboutTabShowsTheResidentCallsKinMobileAndGpAndOpensTheHospitalPassport() {
        val v = dashboard().openResident("Margaret Brown").requireView()
        assertEquals("Helen Brown (daughter)", text(v, R.id.nextofkin))
        assertEquals("Dr Raj Patel, Elm Surgery", text(v, R.id.tvgpname))
        assertEquals("12/04/1938", text(v, R.id.dob))
        assertTrue(v.findViewById<View>(R.id.text_name).width > 0)   // the header's name column beside the overdue badge
        v.findViewById<View>(R.id.tvkinphone).performClick()
        // The kin number is dialed with ACTION_DIAL, so the dialer opens without calling.
        assertEquals(Intent.ACTION_DIAL to "tel: 07700 900201", started("the kin call").let { it.action to it.data.toString() })
        v.findViewById<View>(R.id.contactno).performClick()
        // The mobile button dials the same number as the kin button.
        assertEquals("tel: 07700 900201", started("the mobile call").data.toString())
        v.findViewById<View>(R.id.tvtelephone).performClick()
        assertEquals("tel: 0113 496 0101", started("the GP call").data.toString())

        v.findViewById<View>(R.id.floatingButton_hospital).performClick()
        val passport = started("the hospital passport")
        // The passport opens as a view of the report URL built for resident 101.
        assertEquals("https://storage.example/fileimages/Reports/HospitalPassport_101.pdf", passport.data.toString())
        // Opening the passport also records a review for resident 101.
        assertEquals("101", server.saved("reports/UpdateReviewV2").single().get("FK_ResidentID").asString)
    }

    @Test
    fun preAdmissionTabShowsTheAssessmentWithItsLookUpsAndAssessorOrOffersToLoadOne() {
        // Allocates enquiry 102 to user 11 before the dashboard loads.
        server.store.find("residents", "EnquiryID" to 102)!!.addProperty("AllocatedUserId", 11)
        val main = dashboard()
        val v = main.openResident("Margaret Brown").tab(R.id.pre_admission_text)
        // Waits for the look-up fields to show their texts, not raw IDs, along with the assessor's
        // name.
        waitUntil("the assessment with its look-ups") {
            text(v, R.id.what_is_important) == "My family visits and my garden." && text(v, R.id.assessment_carried_out_by) == "Sam Patel" &&
                listOf(R.id.deprivation_of_liberty, R.id.type_of_mattress, R.id.resident_use_chair_lift).map { text(v, it) } == listOf("No", "Foam", "Not needed")
        }
        assertTrue(v.findViewById<View>(R.id.assessment_available).isShown)

        // Going back and opening another resident shows the prompt to load an assessment, with
        // none of the first resident's answers left behind.
        main.onBackPressed()
        val none = main.openResident("Arthur Green").tab(R.id.pre_admission_text)
        waitUntil("the prompt to load Arthur's assessment, without Margaret's") {
            none.findViewById<View>(R.id.assessment_not_available).isShown && text(none, R.id.what_is_important) == ""
        }
    }

    @Test
    fun overdueDialogListsTheOverdueObservationsAndOpensTheLogSheet() {
        val main = dashboard()
        val v = main.openResident("Margaret Brown").requireView()
        v.findViewById<View>(R.id.lay_badge).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog title names the resident.
        assertEquals("Overdue Observations for Margaret Brown", text(dialog.window!!.decorView, R.id.tv_observationDueFor))
        waitUntil("the overdue list") { shownText(dialog.window!!.decorView).contains("Vitals") }
        // A width above zero means the item's title was laid out.
        assertTrue(dialog.window!!.decorView.findViewById<View>(R.id.tv_observationOverDueItem_Title).width > 0)
        dialog.window!!.decorView.findViewById<View>(R.id.lay_ObservationsOverDueItem_Log).performClick()
        // Choosing to log closes the overdue dialog.
        assertFalse(dialog.isShowing)
        // The log sheet is the ADD_OBS fragment, and ObservationsFragment stays as the shown
        // screen behind it.
        waitUntil("the log sheet") { main.supportFragmentManager.findFragmentByTag("ADD_OBS")?.view != null }
        assertTrue(main.shownFragment is ObservationsFragment)

        val sheet = (main.supportFragmentManager.findFragmentByTag("ADD_OBS") as AddObservationDialogFragment).requireView()
        // The sheet opens on the overdue observation's category.
        assertEquals("Vitals", text(sheet, R.id.tv_categoryName))
    }

    @Test
    fun overdueCountOfTheServerShowsOnTheTileTheBadgeAndTheDialog() {
        val main = dashboard()
        // The tile shows the server's count of 1, and a resident with nothing overdue shows no
        // badge.
        assertEquals("1", main.tileBadge("Margaret Brown"))
        assertEquals("", main.tileBadge("Edith Clarke"))
        val v = main.openResident("Margaret Brown").requireView()
        assertTrue(v.findViewById<View>(R.id.lay_badge).isShown)
        assertEquals("1", text(v, R.id.imgoverdue))
        v.findViewById<View>(R.id.lay_badge).performClick()
        // The same count appears in the dialog's summary text.
        assertEquals("1 Observations overdue", text(ShadowDialog.getLatestDialog().window!!.decorView, R.id.tv_observationDueCount))

        main.onBackPressed()
        // A resident with nothing overdue gets no badge on the details screen either.
        assertFalse(main.openResident("Edith Clarke").requireView().findViewById<View>(R.id.lay_badge).isShown)
    }

    @Test
    @Config(qualifiers = "w800dp-h2400dp")   // room for today's meal order and the day before
    fun anObservationIsMarkedForShiftHandover() {
        val details = dashboard().openResident("Margaret Brown")
        val v = details.tab(R.id.tvobservation)
        // The handover icons appear only after the observations have loaded.
        waitUntil("the observations") { v.images(R.drawable.ic_playlist_add_check).isNotEmpty() }
        v.images(R.drawable.ic_playlist_add_check).first().performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_exitDialog_yes).performClick()
        waitUntil("the mark") { server.saved("observation/SaveHandoverObservation").isNotEmpty() }
        // The marked recording's ID is read from the request, then checked in the store and in the
        // handovers of resident 101.
        val recording = server.saved("observation/SaveHandoverObservation").single().get("FK_RecordingID").asString
        assertTrue(server.store.find("recordings", "recordingID" to recording)!!.get("IsMarkforHandover").asBoolean)
        assertTrue(server.store.where("handovers", "fK_ResidentID" to 101).isNotEmpty())
        // The screen labels the marked observation.
        waitUntil("the handover label") { shownText(v).contains("Marked for handover") }
    }
}
