/*
 * Bundles login credentials with a device token, which Gson serializes under lowercase JSON keys.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("username")
    val username: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("deviceToken")
    val deviceToken: String
)
