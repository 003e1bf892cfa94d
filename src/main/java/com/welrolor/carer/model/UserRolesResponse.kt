/*
 * Gson target for a roles reply: status flag, message and list of role users.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class UserRolesResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("users")
    val users: List<UsersData>,
    @SerializedName("message")
    val message: String
)
