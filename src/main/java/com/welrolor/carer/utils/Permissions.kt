package com.welrolor.carer.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** The runtime permissions that taking a photo needs. */
class Permissions(private val activity: Activity) {
    /** True when all are granted; otherwise asks for the missing ones and returns false. */
    fun checkAndRequestPermissions(): Boolean {
        val missing = arrayOf(Manifest.permission.CAMERA).filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return true
        // The user's answer comes back later to the activity's onRequestPermissionsResult, tagged
        // with REQUEST_PERMISSIONS.
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_PERMISSIONS)
        return false
    }

    companion object {
        /**
         * Request code to match in onRequestPermissionsResult; it must differ from the activity's
         * other request codes.
         */
        const val REQUEST_PERMISSIONS = 1
    }
}
