/*
 * Carries one app version record as Gson maps it from JSON, with each serialized key matching its
 * property name.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a key missing from the JSON leaves that field
 * null instead of failing the parse; callers must null-check values such as isMandatory and the
 * download URLs.
 */
data class AppUpdateDetails(
    @SerializedName("appVersionID")
    var appVersionID: Int? = null,
    @SerializedName("appName")
    var appName: String? = null,
    @SerializedName("platform")
    var platform: String? = null,
    @SerializedName("versionNumber")
    var versionNumber: String? = null,
    @SerializedName("releaseDate")
    var releaseDate: String? = null,
    @SerializedName("isMandatory")
    var isMandatory: Boolean? = null,
    @SerializedName("releaseNote")
    var releaseNote: String? = null,
    @SerializedName("playStoreDownloadURL")
    var playStoreDownloadURL: String? = null,
    @SerializedName("predicAireStoreDownloadUrl")
    var predicAireStoreDownloadUrl: String? = null,
    @SerializedName("createdBy")
    var createdBy: Int? = null,
    @SerializedName("createdDate")
    var createdDate: String? = null,
    @SerializedName("modifiedBy")
    var modifiedBy: Int? = null,
    @SerializedName("modifiedDate")
    var modifiedDate: String? = null,
    @SerializedName("isActive")
    var isActive: Boolean? = null
)
