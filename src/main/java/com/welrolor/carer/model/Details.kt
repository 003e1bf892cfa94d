/*
 * Gson fills names, integer FK_UserID and role name; missing JSON keys leave these non-null fields
 * null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class Details(
    @SerializedName("FirstName") val firstName: String,
    @SerializedName("LastName") val lastName: String,
    @SerializedName("FK_UserID") val FK_UserID: Int,
    @SerializedName("RoleName") val roleName: String,
)
