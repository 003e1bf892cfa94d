/*
 * Request body for a password change, which Gson writes with each property under its annotated
 * key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * All five values are Strings, including UserID and ModifiedBy.
 */
data class ChangePasswordRequest(
    @field:SerializedName("ConfirmPassword")
    val ConfirmPassword: String,

    @field:SerializedName("CurrentPassword")
    val CurrentPassword: String,

    @field:SerializedName("ModifiedBy")
    val ModifiedBy: String,

    @field:SerializedName("NewPassword")
    val NewPassword: String,

    @field:SerializedName("UserID")
    val UserID: String
)
