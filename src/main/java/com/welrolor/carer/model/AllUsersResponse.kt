/*
 * Gson response wrapper holding a status flag, a message and two user lists, read from the "data"
 * and "users" keys.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class AllUsersResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("data")  var staffusersList: List<UsersResponse>,
    @SerializedName("users")  var usersList: List<UsersResponse>,
    @SerializedName("message") val message: String
)
