package com.welrolor.carer.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.welrolor.carer.AppHarness
import com.welrolor.carer.R
import com.google.gson.JsonObject
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.ui.activity.MainActivity
import com.welrolor.carer.ui.fragments.HomeFragment
import com.welrolor.carer.ui.fragments.ResidanceDetailsFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * What the dashboard and resident-screen tests share: the signed-in dashboard, a resident's screen, finding views.
 * The screens are laid out on a tablet-sized display, where the resident screen's tabs have room below its header.
 */
@Config(qualifiers = "w800dp-h1280dp")
abstract class ResidentHarness : AppHarness() {

    /** The first view under this one (shown or not) that [ok] accepts. */
    fun View.find(ok: (View) -> Boolean): View? = if (ok(this)) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(ok) } }

    /**
     * Matches only shown TextViews whose whole text equals [text].
     */
    fun View.withText(text: String): View? = find { it is TextView && it.isShown && it.text.toString() == text }

    /** Clicks the shown text [text], or the nearest clickable view around it. */
    fun View.click(text: String) {
        var v: View? = withText(text) ?: error("no '$text' in\n" + shownText(this))
        // If no view up the chain has a listener, v ends as null and the !! below throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /** The shown image views under this one that show drawable [res]. */
    fun View.images(res: Int): List<ImageView> = when {
        // Matches by the resource the drawable was created from, so an image set from a bitmap
        // never matches.
        this is ImageView && isShown && drawable != null && shadowOf(drawable).createdFromResId == res -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).images(res) }
        else -> emptyList()
    }

    fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** The names the home screen's resident grid holds, in order (the grid draws only the rows that fit). */
    fun MainActivity.residentNames(): List<String> {
        val home = shownFragment as? HomeFragment ?: return emptyList()
        // The "no residents found" state reads as empty, whatever the adapter still holds.
        if (home.view == null || home.noresidentsfound.isShown) return emptyList()
        val grid = home.rv_ObservationRecyclerView.adapter ?: return emptyList()
        // Reads the adapter, not the drawn rows, so rows off screen count too; a null name reads
        // as "".
        return (0 until grid.count).map { (grid.getItem(it) as HomeEnquiryList).fullName.orEmpty() }
    }

    /** A resident of Oak House allocated to the carer, not in the seed: Nora Bell (105). */
    fun newResident(): JsonObject = server.store.find("residents", "EnquiryID" to 104)!!.deepCopy().apply {
        listOf("EnquiryID", "ResidentID").forEach { addProperty(it, 105) }
        // Every spelling of the name field is overwritten, so none keeps the copied resident's
        // name.
        listOf("FullName", "ResidentName", "Residentname").forEach { addProperty(it, "Nora Bell") }
        addProperty("FirstName", "Nora"); addProperty("LastName", "Bell"); addProperty("AllocatedUserId", 11)
    }

    /** Signs in as [login] and opens the dashboard once the home screen lists [name]. */
    fun dashboard(login: String = "carer", password: String = "Carer#2024", name: String = "Margaret Brown"): MainActivity {
        signIn(login, password)
        val main = start(MainActivity::class.java)
        waitUntil("$name on the home screen") { name in main.residentNames() }
        return main
    }

    /**
     * The container id is spelled as it is in the layout.
     */
    val MainActivity.shownFragment get() = supportFragmentManager.findFragmentById(R.id.frameLaayout)

    /** Taps [name]'s tile on the home screen and waits for the resident screen's About tab. */
    fun MainActivity.openResident(name: String): ResidanceDetailsFragment {
        waitUntil("$name's tile") { window.decorView.withText(name) != null }
        var v = window.decorView.withText(name)
        // The tile's click listener is on its cardlayout, so this climbs from the name to that
        // card.
        while (v != null && v.id != R.id.cardlayout) v = v.parent as? View
        v!!.performClick()
        waitUntil("$name's screen") {
            (shownFragment as? ResidanceDetailsFragment)?.view?.let { text(it, R.id.fullname) == name && shownText(it).contains(name) } == true
        }
        // Drops intents started while the screen opened, so a later nextStarted sees only new
        // ones.
        while (nextStarted() != null) Unit
        return shownFragment as ResidanceDetailsFragment
    }

    /** Opens the tab [tabId] of the resident screen [details]. */
    fun ResidanceDetailsFragment.tab(tabId: Int): View = requireView().also { it.findViewById<View>(tabId).performClick() }
}
