/*
 * Checks that Preferences stores a list of permissions and returns the entry whose moduleID
 * matches the one asked for. Asking for a module with no stored entry, before or after storing,
 * fails.
 */
package com.welrolor.carer.preferences

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.welrolor.carer.model.Permission
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PreferencesTest {
    private val prefs = Preferences(
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("test", Context.MODE_PRIVATE))

    @Test
    fun permissionsAreLookedUpByModuleAndThrowUntilStored() {
        // runCatching turns the thrown lookup into a failed Result, so the test can assert the
        // failure without a try block.
        assertTrue(runCatching { prefs.getUserPermissions(33) }.isFailure)
        prefs.setUserPermissions(listOf(Permission(1, 33, "Care plan", false, true, false),
            Permission(2, 7, "Other", true, false, true)))
        assertTrue(prefs.getUserPermissions(33).canRead)
        assertFalse(prefs.getUserPermissions(7).canRead)
        // The lookup returns the matching entry itself, so its moduleID equals the key asked for.
        assertEquals(7, prefs.getUserPermissions(7).moduleID)
        assertTrue(runCatching { prefs.getUserPermissions(99) }.isFailure)
    }
}
