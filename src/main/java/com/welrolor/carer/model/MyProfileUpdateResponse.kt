/*
 * Holds the Gson-parsed reply to a profile update: success flag, users and message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class MyProfileUpdateResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("user")
    val users: List<MyUserResponse>,
    @SerializedName("message")
    val message: String
)
