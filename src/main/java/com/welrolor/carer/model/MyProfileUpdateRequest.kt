/*
 * Carries the body of a profile update, which Gson writes using the exact key names in the
 * annotations.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * No property is nullable, so every key is always sent, and an empty CareHomes list is written as
 * an empty array.
 */
data class MyProfileUpdateRequest(
    @SerializedName("UserID")
    val UserID: Int,

    @SerializedName("FirstName")
    val FirstName: String,

    @SerializedName("LastName")
    val LastName: String,

    @SerializedName("Email")
    val Email: String,

    @SerializedName("MobileNumber")
    val MobileNumber: String,

    @SerializedName("UserRole")
    val UserRole: Int,

    @SerializedName("JobTitle")
    val JobTitle: String,

    @SerializedName("CareHomes")
    val CareHomes: List<Int>,

    @SerializedName("CreatedBy")
    val CreatedBy: String,

    @SerializedName("ModifiedBy")
    val ModifiedBy: String,

    @SerializedName("IsActive")
    val IsActive: Boolean
)
