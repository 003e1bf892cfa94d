/*
 * Gson model of a forgot-password reply: a required success flag and message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ForgotPasswordResponse(

    @SerializedName("status")
    val status: Boolean,
    @SerializedName("message")
    val message: String

)
