/*
 * One Gson-parsed role: a numeric CareHomeRoleID and its RoleName.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class UsersData(
    @SerializedName("CareHomeRoleID")
    val CareHomeRoleID: Int,
    @SerializedName("RoleName")
    val RoleName: String
)
