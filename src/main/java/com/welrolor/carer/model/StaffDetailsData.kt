package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The "experiance" key must stay spelled as the server sends it, or Gson leaves the field unset.
 * Gson can leave a non-null String property null when its key is absent, so reads may still hit
 * null.
 */
data class StaffDetailsData(

    @SerializedName("StaffPersonalInfoID")
    val staffPersonalInfoID: Int,
    @SerializedName("FK_CareHomeID")
    val FK_CareHomeID: Int,
    @SerializedName("FullName")
    val fullName: String,
    @SerializedName("StaffMemberID")
    val StaffMemberID: String,
    @SerializedName("StaffRole")
    val StaffRole: Int,
    @SerializedName("FK_UserID")
    val FK_UserID: Int,
    @SerializedName("IsActive")
    val IsActive: Boolean,
    @SerializedName("Department")
    val Department: String,
    @SerializedName("experiance")
    val experiance: String,
    @SerializedName("Staffrolename")
    val Staffrolename: String,
    @SerializedName("ProfilePic")
    val ProfilePic: String,

)
