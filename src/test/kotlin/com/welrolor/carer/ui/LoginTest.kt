/*
 * Drives the login screen under Robolectric against the harness's server, checking the screens
 * that follow, the saved preferences and the recorded requests. type only fills the two fields;
 * login also taps the button, so tests that check validation or the forgotten-password dialog use
 * type alone. Navigation is checked through nextStarted, and each screen the flow leads to is
 * started explicitly with start. Only savedSessionGoesStraightToTheMainScreen calls signIn; the
 * other tests start signed out.
 */
package com.welrolor.carer.ui

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.textfield.TextInputLayout
import com.welrolor.carer.AppHarness
import com.welrolor.carer.R
import com.welrolor.carer.ui.activity.LoginActivity
import com.welrolor.carer.ui.activity.MainActivity
import com.welrolor.carer.ui.activity.OfflineConfigurationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Logging in, the saved session, the first-time new password, the forgotten password, and the mistakes the login screen checks for. */
@RunWith(AndroidJUnit4::class)
class LoginTest : AppHarness() {

    private fun LoginActivity.type(user: String, password: String) {
        findViewById<EditText>(R.id.etUserName).setText(user)
        findViewById<EditText>(R.id.etPassword).setText(password)
    }

    private fun LoginActivity.login(user: String, password: String) {
        type(user, password)
        findViewById<Button>(R.id.btnLogin).performClick()
    }

    @Test
    fun carerLogsInDownloadsAndSeesTheResidents() {
        start(LoginActivity::class.java).login("carer", "Carer#2024")
        // Declared outside the wait so the intent seen inside the lambda is kept for the
        // assertion.
        var next: android.content.Intent? = null
        waitUntil("the offline download screen") { next = nextStarted(); next != null }
        assertEquals(OfflineConfigurationActivity::class.java.name, next!!.component!!.className)
        // A successful login stores the session and the user ID 11 that the kitchen tests expect
        // as the logged-in user.
        assertTrue(preferences.isUserLoggedIn)
        assertEquals("11", preferences.loginUserID)

        start(OfflineConfigurationActivity::class.java)
        // The download takes longer than other waits, hence the larger second argument.
        waitUntil("the main screen after the download", 60) { next = nextStarted(); next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        val main = start(MainActivity::class.java)
        waitUntil("the residents of the care home") { shownText(main).contains("Margaret Brown") }
    }

    @Test
    fun savedSessionGoesStraightToTheMainScreen() {
        signIn()
        val login = start(LoginActivity::class.java)
        // With a saved session the login screen finishes at once and hands over to the main
        // screen.
        assertTrue(login.isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun firstTimeUserSetsANewPasswordTheServerThenAccepts() {
        val login = start(LoginActivity::class.java)
        login.login("newstarter", "Welcome#2024")
        waitUntil("the new-password sheet") { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.etnewpassword) != null }
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.etnewpassword).setText("Fresh#2025a")
        sheet.findViewById<EditText>(R.id.etconfirmpassword).setText("Fresh#2025a")
        sheet.findViewById<AppCompatButton>(R.id.btn_save).performClick()
        waitUntil("the reset confirmation") { ShadowToast.getTextOfLatestToast() == login.getString(R.string.resetPasswordSuccess) }
        assertEquals(1, server.saved("user/resetPassword").size)
        // The server now accepts only the new password; the old one gives null.
        assertNotNull(server.login("newstarter", "Fresh#2025a"))
        assertEquals(null, server.login("newstarter", "Welcome#2024"))
    }

    @Test
    fun forgotPasswordAsksTheServerAndClosesOnSuccess() {
        val login = start(LoginActivity::class.java)
        // The password stays empty, since asking for a reset needs only the user name.
        login.type("carer", "")
        login.findViewById<TextView>(R.id.tv_forgotpassword).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<AppCompatButton>(R.id.btnSubmit).performClick()
        waitUntil("the server's answer") { ShadowToast.getLatestToast() != null }
        assertEquals("carer", server.saved("user/forgotPassword/{Username}").single().get("Username").asString)
        // The forgot-password dialog closes once the server has answered.
        assertFalse(dialog.isShowing)
    }

    /**
     * Each text change re-checks both fields, enabling the button only when neither is empty and
     * otherwise setting the field's error.
     */
    @Test
    fun emptyFieldsKeepLoginDisabledWithTheFieldError() {
        val login = start(LoginActivity::class.java)
        val button = login.findViewById<Button>(R.id.btnLogin)
        login.type("carer", "x")
        assertTrue(button.isEnabled)
        login.findViewById<EditText>(R.id.etUserName).setText("")
        assertFalse(button.isEnabled)
        assertEquals(login.getString(R.string.enter_username), login.findViewById<TextInputLayout>(R.id.llUserName).error)
        login.findViewById<EditText>(R.id.etUserName).setText("carer")
        login.findViewById<EditText>(R.id.etPassword).setText("")
        assertFalse(button.isEnabled)
        assertEquals(login.getString(R.string.invalid_password), login.findViewById<TextInputLayout>(R.id.llPassword).error)
    }

    @Test
    fun wrongPasswordIsRefused() {
        val login = start(LoginActivity::class.java)
        login.login("carer", "wrong")
        waitUntil("the refusal") { shownText(login).contains("Invalid User Name/Password") }
        // A refused login must leave no session behind.
        assertFalse(preferences.isUserLoggedIn)
    }

    @Test
    fun roleWithoutAccessGetsTheNoAccessDialog() {
        val login = start(LoginActivity::class.java)
        login.login("finance", "Finance#2024")
        waitUntil("the no-access dialog") { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.btnYes) != null }
        assertFalse(preferences.isUserLoggedIn)
        // A role without access gets a dialog but no session and no next screen.
        assertEquals(null, nextStarted())
    }
}
