/*
 * Maps a resident's profile from JSON via Gson, with dates and the profile picture as plain
 * strings and Age as an integer.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Gson can leave these non-null properties null when a key is missing.
 */
data class ResidentDetails(
    @SerializedName("ResidentName")
    val ResidentName: String,
    @SerializedName("PreferredName")
    val PreferredName: String,
    @SerializedName("CreatedDate")
    val CreatedDate: String,
    @SerializedName("CreatedBy")
    val CreatedBy: String,
    @SerializedName("LastModified")
    val LastModified: String,
    @SerializedName("ProfilePic")
    val ProfilePic: String,
    @SerializedName("Age")
    val Age: Int
)
