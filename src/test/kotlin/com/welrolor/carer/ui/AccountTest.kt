/*
 * Drives the login and account screens with the test server behind them. Each test starts
 * activities through the harness, acts on their views, and waits until the expected request,
 * dialog or toast appears. It then checks three things: what the server recorded through
 * server.saved, what the app stored in preferences, and which intent was started next. The route
 * strings name the server endpoints as recorded, and their path parameters are read back by name.
 */
package com.welrolor.carer.ui

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.welrolor.carer.AppHarness
import com.welrolor.carer.R
import com.welrolor.carer.model.AppUpdateDetails
import com.welrolor.carer.model.AppUpdateModel
import com.welrolor.carer.ui.activity.ChangePasswordActivity
import com.welrolor.carer.ui.activity.LoginActivity
import com.welrolor.carer.ui.activity.MainActivity
import com.welrolor.carer.ui.activity.ManageCareHomesActivity
import com.welrolor.carer.ui.activity.ProfessionalContactsActivity
import com.welrolor.carer.ui.activity.WebViewActivity
import com.welrolor.carer.ui.viewmodel.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The update check, the welcome links, changing the password, switching the care home and logging out, and the rules they rest on. */
@RunWith(AndroidJUnit4::class)
class AccountTest : AppHarness() {

    /**
     * Route of the logout call; UserId is read back from the recorded request.
     */
    private val logout = "authentication/userLogout/{UserId}"
    /**
     * Route of the update check; version carries the version the app reports for itself.
     */
    private val update = "IsUpdateAvailable/{appName}/{version}/{platform}"

    @Test
    fun theUpdateCheckAsksTheServerAndAMandatoryUpdateClosesTheAppForTheStore() {
        // the server's latest version is the app's own: no dialog
        start(LoginActivity::class.java)
        // The check runs when the login screen starts, so the wait ends once the server has a
        // request on this route.
        waitUntil("the update check") { server.saved(update).isNotEmpty() }
        settle()
        // The stored latest version equals the version the app sends, so no dialog follows.
        assertEquals("1.4.3", server.saved(update).single()["version"].asString)
        assertNull(ShadowDialog.getLatestDialog())
        // a newer mandatory version: its note, no Later, and Update closes the app for the store
        server.store.all("appVersions").single().apply { addProperty("versionNumber", "1.5.0"); addProperty("isMandatory", true) }
        // A fresh login screen is started so the check runs again against the edited entry.
        val login = start(LoginActivity::class.java)
        waitUntil("the update dialog") { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Carer App 1.4.3\nFaster offline sync.", dialog.findViewById<TextView>(R.id.tvInstructions).text.toString())
        // With isMandatory set, the Later button is hidden, leaving Update as the only way out of
        // the dialog.
        assertFalse(dialog.findViewById<Button>(R.id.btnCancel).isShown)
        dialog.findViewById<Button>(R.id.btnOk).performClick()
        // Update starts an intent whose data is the store address, and the login screen finishes
        // rather than staying behind it.
        assertEquals("https://store.example/carer", nextStarted()!!.data.toString())
        assertTrue(login.isFinishing)
    }

    @Test
    fun updateDialogNeedsAnUpdateWithDetailsAndIsOptionalUnlessMandatory() {
        val login = start(LoginActivity::class.java)
        // ViewModelProvider with the activity as owner returns the activity's own LoginViewModel,
        // so values set on versionResponse reach the observer that shows the dialog.
        val versions = ViewModelProvider(login, login.viewModelFactory)[LoginViewModel::class.java].versionResponse
        // Neither a false update flag with details nor a true flag with an empty list opens a
        // dialog.
        versions.value = AppUpdateModel(false, arrayListOf(AppUpdateDetails(releaseNote = "x")))
        versions.value = AppUpdateModel(true, arrayListOf())
        assertNull(ShadowDialog.getLatestDialog())
        // A true flag with a non-mandatory detail opens the dialog with the Later button shown.
        versions.value = AppUpdateModel(true, arrayListOf(AppUpdateDetails(isMandatory = false, releaseNote = "x")))
        assertTrue(ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnCancel).isShown)
    }

    @Test
    fun getStartedAndLearnMoreOpenTheirPages() {
        val login = start(LoginActivity::class.java)
        // Each button is clicked in turn, and the intent it started is launched as a
        // WebViewActivity. The result pairs the title shown with the URL its WebView last loaded.
        val shown = listOf(R.id.btn_getStarted, R.id.btn_LearnMore).map { button ->
            login.findViewById<Button>(button).performClick()
            val page = start(WebViewActivity::class.java, nextStarted()!!)
            page.findViewById<TextView>(R.id.tvProfileNm).text.toString() to shadowOf(page.findViewById<WebView>(R.id.Webview)).lastLoadedUrl
        }
        assertEquals(listOf("Get Started" to "https://carer-app.example/contact/", "Learn More" to "https://carer-app.example/about/"), shown)
    }

    /**
     * setText replaces each field, so every call starts from exactly the three given values before
     * Save is pressed.
     */
    private fun ChangePasswordActivity.save(old: String, new: String, confirm: String) {
        findViewById<EditText>(R.id.etOldPassword).setText(old)
        findViewById<EditText>(R.id.etnewpassword).setText(new)
        findViewById<EditText>(R.id.etconfirmpassword).setText(confirm)
        findViewById<Button>(R.id.btn_save).performClick()
    }

    @Test
    fun carerChangesThePassword() {
        signIn()
        val screen = start(ChangePasswordActivity::class.java)
        // Carer#2025 is not the current password (Carer#2024 is accepted below), so the server
        // refuses the change.
        screen.save("Carer#2025", "Fresh#2025a", "Fresh#2025a")
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "Current password is incorrect" }
        // After a refusal the new password stays in its field, so the user need only correct the
        // old one.
        assertEquals("Fresh#2025a", screen.findViewById<EditText>(R.id.etnewpassword).text.toString())   // kept for another try
        screen.save("Carer#2024", "Fresh#2025a", "Fresh#2025a")
        waitUntil("the confirmation") { ShadowToast.getTextOfLatestToast() == "Password changed" }
        // Signing in with the new password on the server shows it was stored, and after success
        // the form clears its fields.
        assertNotNull(server.login("carer", "Fresh#2025a"))
        assertEquals("", screen.findViewById<EditText>(R.id.etnewpassword).text.toString())
    }

    @Test
    fun changePasswordAsksNothingUntilTheFieldsAndRulesHold() {
        signIn()
        val screen = start(ChangePasswordActivity::class.java)
        // Reads the error text that a TextInputLayout shows under its field.
        fun error(layout: Int) = screen.findViewById<TextInputLayout>(layout).error.toString()
        // Each save below breaks one check, and the error lands on the layout of the field at
        // fault. The three checks are an empty old password, a new password equal to the old, and
        // a confirmation that does not match.
        screen.save("", "Fresh#2025a", "Fresh#2025a")
        assertEquals(screen.getString(R.string.enter_valid_old_password), error(R.id.llPassword))
        screen.save("Carer#2024", "Carer#2024", "Carer#2024")
        assertEquals(screen.getString(R.string.new_password_not_same_old_password), error(R.id.llnewpassword))
        screen.save("Carer#2024", "Fresh#2025a", "Fresh#2025b")
        assertEquals(screen.getString(R.string.passwords_are_not_matched), error(R.id.llconfirmpassword))
        // spaces are no upper-case letter or digit, and are not kept in the saved password
        for ((weak, rule) in listOf("fresh pass#" to "uppercase", "Fr1#xyz " to "8 character")) {
            screen.save("Carer#2024", weak, weak)
            // A broken rule is reported in an alert dialog's message; the test matches a word of
            // the rule's text.
            assertTrue("$weak breaks the $rule rule", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.contains(rule))
        }
        // settle lets any request the saves might have started reach the server before the test
        // asserts that none was made.
        settle()
        assertTrue(server.saved("User/UpdateUserPassword").isEmpty())
    }

    @Test
    fun firstLoginNewPasswordMustMeetEveryRule() {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etUserName).setText("newstarter")
        login.findViewById<EditText>(R.id.etPassword).setText("Welcome#2024")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        // For the newstarter account, login leads to a sheet asking for a new password, found by
        // its new-password field.
        waitUntil("the new-password sheet") { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.etnewpassword) != null }
        val sheet = ShadowDialog.getLatestDialog()
        // Keys are passwords and values are a word of the rule message expected for each, in the
        // order mapOf keeps.
        val broken = mapOf("Fr1#xyz " to "8 character", "fresh1#pass" to "uppercase", "FRESH1#PASS" to "lowercase",
            "Fresh#pass" to "digit", "Fresh1pass" to "specail", "fresh pass#" to "uppercase")
        for ((password, rule) in broken) {
            sheet.findViewById<EditText>(R.id.etnewpassword).setText(password)
            sheet.findViewById<EditText>(R.id.etconfirmpassword).setText(password)
            sheet.findViewById<AppCompatButton>(R.id.btn_save).performClick()
            assertTrue("$password breaks the $rule rule",
                ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.contains(rule))
        }
        settle()
        // None of the refused passwords led to a reset request.
        assertTrue(server.saved("user/resetPassword").isEmpty())
    }

    @Test
    fun managerSwitchesToTheOtherCareHome() {
        signIn("manager", "Manager#2024")
        val screen = start(ManageCareHomesActivity::class.java)
        waitUntil("the care homes") { shownText(screen).contains("Birch Lodge") }
        // Position 1 is the second care home listed, the one the confirmation names.
        screen.findViewById<RecyclerView>(R.id.rvCareHomes).findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<View>(R.id.cvCareHome).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals(screen.getString(R.string.doYouWishToChangeCareHome, "Birch Lodge"),
            confirm.findViewById<TextView>(R.id.text_dialog_name).text.toString())
        confirm.findViewById<AppCompatButton>(R.id.btnYes).performClick()
        // After Yes the main screen is started, and the chosen home's id and name are stored in
        // preferences.
        waitUntil("the main screen") { nextStarted()?.component?.className == MainActivity::class.java.name }
        assertEquals("2" to "Birch Lodge", preferences.careHomeID to preferences.careHomeName)
    }

    /**
     * Runs a drawer menu item as if it were tapped, without opening the drawer.
     */
    private fun MainActivity.drawer(item: Int) =
        findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(item, 0)

    /**
     * Pulls started intents from nextStarted in order until one names cls, and retries the whole
     * walk until such an intent turns up. The sequence ends when nextStarted returns null.
     */
    private fun startedNext(cls: Class<*>): Intent {
        var found: Intent? = null
        waitUntil(cls.simpleName) { found = generateSequence { nextStarted() }.firstOrNull { it.component?.className == cls.name }; found != null }
        return found!!
    }

    @Test
    fun logOutFromTheDrawerReturnsToLogin() {
        signIn()
        start(MainActivity::class.java).drawer(R.id.nav_log_out)
        // FLAG_ACTIVITY_CLEAR_TASK clears the back stack, so Back cannot lead to the signed-in
        // screens after logout.
        assertTrue(startedNext(LoginActivity::class.java).flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The logout call carries the signed-in user's id as its path parameter.
        assertEquals("11", server.saved(logout).single()["UserId"].asString)
        assertFalse(preferences.isUserLoggedIn)
    }

    @Test
    fun logOutWarnsAboutRecordsNotYetSynced() {
        signIn()
        savePendingObservation()
        val main = start(MainActivity::class.java)
        // With one pending observation the warning counts 1. No sends no logout and keeps the user
        // in; the loop then logs out again, and Yes goes on with it.
        for (answer in listOf(R.id.btn_exitDialog_no, R.id.btn_exitDialog_yes)) {
            val before = ShadowDialog.getLatestDialog()
            main.drawer(R.id.nav_log_out)
            // The wait requires a dialog other than the one seen before the tap, so a warning left
            // from the previous round does not count.
            waitUntil("the warning") { ShadowDialog.getLatestDialog().let { it != before && it?.findViewById<TextView>(R.id.tv_exitDialog_title) != null } }
            val warning = ShadowDialog.getLatestDialog()
            assertEquals(main.getString(R.string.log_out_unsynced, 1), warning.findViewById<TextView>(R.id.tv_exitDialog_title).text.toString())
            warning.findViewById<AppCompatButton>(answer).performClick()
            // settle lets a logout, if one had been started, reach the server before the test
            // asserts there was none.
            if (answer == R.id.btn_exitDialog_no) { settle(); assertTrue(server.saved(logout).isEmpty()) }
        }
        startedNext(LoginActivity::class.java)
        assertFalse(preferences.isUserLoggedIn)
    }

    @Test
    fun thirtyMinutesWithoutAnActionLogTheUserOut() {
        signIn()
        val workManager = WorkManagerImpl.getInstance(app)
        // Exactly one enqueued SESSION_WORKER request is expected at a time, and its id changes
        // whenever the timer restarts.
        fun session() = workManager.getWorkInfosForUniqueWork("SESSION_WORKER").get().single { it.state == WorkInfo.State.ENQUEUED }.id
        start(ProfessionalContactsActivity::class.java)
        val first = session()
        start(ProfessionalContactsActivity::class.java) // an action restarts the timer
        val id = session().toString()
        var timer: androidx.work.impl.model.WorkSpec? = null
        kotlin.concurrent.thread { timer = workManager.workDatabase.workSpecDao().getWorkSpec(id) }.join() // Room refuses the main thread
        assertNull(workManager.getWorkInfoById(first).get()) // replaced
        // The restarted timer waits 30 minutes, that is 1,800,000 milliseconds, from the last
        // action.
        assertEquals(Duration.ofMinutes(30).toMillis(), timer!!.initialDelay)
        assertTrue(preferences.isUserLoggedIn)
        // WorkManager reads System.currentTimeMillis, which Robolectric's clock doesn't move: the delay is let run out here
        workManager.startWork(id)
        waitUntil("the logout") { server.saved(logout).isNotEmpty() }
        assertFalse(preferences.isUserLoggedIn)
        assertTrue(startedNext(LoginActivity::class.java).flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
