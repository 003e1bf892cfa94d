/*
 * Holds the app version and app name read from JSON, with the name stored in url.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class VersionDetailsResponse(
        @SerializedName("MobileAppVersion") val versionNumber: String,
        @SerializedName("MobileAppName") val url: String)
