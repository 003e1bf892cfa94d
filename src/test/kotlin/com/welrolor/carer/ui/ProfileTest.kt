/*
 * Checks the My Profile screen: loading and saving the user's details, the read-only offline view,
 * and taking a camera photo through the crop step, uploading it and then removing it. The tests
 * tap the buttons and dialogs in order, and they answer the camera and crop activities themselves
 * through Robolectric's started-activity records. They then compare the preferences and the
 * server's user row with what the screen did.
 */
package com.welrolor.carer.ui

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.FileProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.welrolor.carer.AppHarness
import com.welrolor.carer.R
import com.welrolor.carer.ui.activity.MyProfileActivty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** My profile and its photo. */
@RunWith(AndroidJUnit4::class)
class ProfileTest : AppHarness() {

    /** FileProvider keeps its roots in a static cache, which here outlives the test whose folders it names. */
    @Before
    fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    /**
     * Returns the view's text as a plain String, so it can be compared directly with literals.
     */
    private fun MyProfileActivty.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Waits until the name and role have loaded, so every test starts from a filled-in profile.
     */
    private fun openProfile() = start(MyProfileActivty::class.java).also { p ->
        waitUntil("the profile") { p.text(R.id.text_firstname) == "Amy" && p.text(R.id.spinner_myprofileRole) == "Carer" }
    }

    @Test
    fun carerSeesAndEditsTheProfile() {
        signIn()
        val profile = openProfile()
        assertEquals("carer@oakhouse.example", profile.text(R.id.text_email))
        profile.findViewById<EditText>(R.id.text_lastname).setText("Carter-Jones")
        profile.findViewById<EditText>(R.id.text_mobilenumber).setText("07700 900099")
        profile.findViewById<Button>(R.id.btn_save).performClick()
        waitUntil("the saved profile") { ShadowToast.getTextOfLatestToast() == "Profile updated" }
        val me = server.store.find("users", "UserID" to "11")!!
        // The edited fields are saved and the untouched email keeps its value.
        assertEquals(listOf("Carter-Jones", "07700 900099", "carer@oakhouse.example"), listOf("LastName", "MobileNumber", "Email").map { me[it].asString })
        // The stored display name joins the first name with the new last name.
        assertEquals("Amy Carter-Jones", preferences.loginUserName)
    }

    @Test
    fun offlineTheProfileComesFromTheDeviceAndCannotBeEdited() {
        signIn()
        openProfile().finish()
        settle(500) // the profile is kept on the device
        offline()
        val offline = openProfile()
        // Still one details request: the offline open did not ask the server.
        assertEquals(1, server.saved("User/getUserDetails/{UserId}").size)
        // Offline, the save button is hidden and the fields cannot be edited.
        assertFalse(offline.findViewById<View>(R.id.btn_save).isShown)
        assertFalse(offline.findViewById<View>(R.id.text_firstname).isEnabled)
    }

    @Test
    fun carerTakesAProfilePhotoThenRemovesIt() {
        signIn()
        val profile = openProfile()
        val change = profile.findViewById<View>(R.id.tv_changeProfile)
        change.performClick()
        // Without the camera permission the first tap only shows a toast.
        assertEquals(profile.getString(R.string.allow_premission_to_store_data), ShadowToast.getTextOfLatestToast())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        change.performClick()
        // Once the permission is granted, the same tap opens the source dialog, and the camera is
        // chosen from it.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnCamera).performClick()

        // The camera request the screen started, whose EXTRA_OUTPUT URI names where the photo must
        // go.
        val camera = shadowOf(profile).nextStartedActivityForResult
        // the camera app writes its photo where it is told to
        app.contentResolver.openOutputStream(camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use {
            // A small 40 by 30 JPEG, enough for the crop and the upload that follow.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // Returns RESULT_OK with no data, so the screen has to read the photo from the URI it
        // provided.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null)
        // The crop screen comes next; it is run for real with that intent and its result is handed
        // back.
        val crop = shadowOf(profile).nextStartedActivityForResult
        val cropper = shadowOf(Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get())
        shadowOf(profile).receiveResult(crop.intent, cropper.resultCode, cropper.resultIntent)
        // A preference ending in .jpg marks the upload as done.
        waitUntil("the upload") { preferences.userProfilePic.endsWith(".jpg") }
        val upload = server.saved("upload/UploadFile").single()
        // Upload type 8 carries the user's own ID, 11, in the ResidentID field.
        assertEquals("8" to "11", upload["UploadTypeId"].asString to upload["ResidentID"].asString)
        // The server's UploadPath is just the file name part of the stored path.
        assertEquals(preferences.userProfilePic.substringAfterLast('/'), server.store.find("users", "UserID" to "11")!!["UploadPath"].asString)

        profile.findViewById<View>(R.id.img_removeProfilePic).performClick()
        ShadowDialog.getLatestDialog().findViewById<AppCompatButton>(R.id.btnYes).performClick()
        waitUntil("the removal") { ShadowToast.getTextOfLatestToast() == profile.getString(R.string.profilePic_deleted_successfully) }
        // Removal empties both the preference and the server's UploadPath.
        assertEquals("", preferences.userProfilePic)
        assertEquals("", server.store.find("users", "UserID" to "11")!!["UploadPath"].asString)
    }
}
