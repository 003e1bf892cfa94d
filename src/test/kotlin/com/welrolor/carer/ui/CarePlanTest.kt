/*
 * Tests a resident's care plan tab. carePlan() waits for the role's permissions to be stored,
 * opens the tab, and returns the fragment once a story is shown. The first test marks a story
 * read, opens its documents and starts the PDF screen. The second turns off read permission on
 * module 33 on the server. It then checks that neither the tab nor the story screen offers Mark as
 * Read.
 */
package com.welrolor.carer.ui

import android.content.Intent
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrolor.carer.R
import com.welrolor.carer.ui.activity.CarePlanPdfViewActivity
import com.welrolor.carer.ui.activity.MainActivity
import com.welrolor.carer.ui.activity.WbViewAcitivityHtml
import com.welrolor.carer.ui.fragments.CarePlanFragment
import com.welrolor.carer.ui.fragments.DocumentsListDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** The care plan tab, its documents and PDF, marking a story read, and the read permission (module 33) gate. */
@RunWith(AndroidJUnit4::class)
class CarePlanTest : ResidentHarness() {

    /** Opens Margaret Brown's care plan once the role's permissions are stored. */
    private fun MainActivity.carePlan(): CarePlanFragment {
        // getUserPermissions(33) throws while no entry for module 33 is stored, so runCatching
        // turns it into a condition to wait on.
        waitUntil("the stored permissions") { runCatching { preferences.getUserPermissions(33) }.isSuccess }
        openResident("Margaret Brown").tab(R.id.tvcareplan)
        // The fragment is looked up on each poll because it may not be attached yet; the wait ends
        // once its view shows a story.
        waitUntil("the care plan stories") {
            (supportFragmentManager.findFragmentById(R.id.careplanFrameLaayout) as? CarePlanFragment)?.view?.let { shownText(it).contains("Communication") } == true
        }
        return supportFragmentManager.findFragmentById(R.id.careplanFrameLaayout) as CarePlanFragment
    }

    @Test
    fun carePlanListsTheStoriesMarksOneReadAndOpensItsDocumentsAndThePdf() {
        val main = dashboard()
        val plan = main.carePlan()
        val v = plan.requireView()
        v.click("Mark as Read")
        waitUntil("the read mark") { server.saved("pccp/updateReadDate").isNotEmpty() }
        // The read mark sends the story's event id, 301, and the server's narrative then no longer
        // offers the button.
        assertEquals(301, server.saved("pccp/updateReadDate").single().get("Event_Id").asInt)
        assertFalse(server.store.find("narratives", "EventID" to 301)!!.get("IsReadButtonVisible").asBoolean)

        // The document icon opens a DocumentsListDialogFragment in the care plan's child fragment
        // manager, which the wait finds by its TAG.
        v.images(R.drawable.ic_predicare_document).first().performClick()
        waitUntil("the documents") {
            (plan.childFragmentManager.findFragmentByTag(DocumentsListDialogFragment.TAG) as? DocumentsListDialogFragment)?.view
                ?.let { shownText(it).contains("Communication plan.pdf") } == true
        }

        v.findViewById<View>(R.id.btnCarePlanPdf).performClick()
        var pdf: Intent? = null
        waitUntil("the care plan PDF") { pdf = nextStarted(); pdf != null }
        assertEquals(CarePlanPdfViewActivity::class.java.name, pdf!!.component!!.className)
        // The PDF screen is given the file's address in the PDF_URI extra.
        assertEquals("https://storage.example/fileimages/CarePlanPdfFiles/CarePlan/CarePlan_101.pdf", pdf!!.getStringExtra("PDF_URI"))
    }

    @Test
    fun withoutReadPermissionNoStoryCanBeMarkedRead() {
        // CanRead is turned off for role 11 on module 33 before sign-in, so the permissions the
        // app stores already carry it.
        server.store.find("permissions", "RoleID" to 11, "ModuleID" to 33)!!.addProperty("CanRead", false)
        val v = dashboard().carePlan().requireView()
        assertNull(v.withText("Mark as Read"))
        // The story screen is started directly with careReadBtn true, so only the missing
        // permission can hide its mark button.
        val story = start(WbViewAcitivityHtml::class.java, Intent().putExtra("carePlan", "<p>Story</p>").putExtra("carePlanName", "Communication")
            .putExtra("careEventID", 301).putExtra("careReadID", 0).putExtra("careReadBtn", true))
        assertFalse(story.findViewById<View>(R.id.markBtn).isShown)
    }
}
