/*
 * Gson serializes the new password and user ID under capitalized JSON keys.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequest(
    @SerializedName("NewPassword")
    val newPassword: String,
    @SerializedName("UserID")
    val userID: String,
)
