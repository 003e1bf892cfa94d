/*
 * Carries a status flag, a message ID and message text parsed by Gson.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * All three properties are read-only and non-null.
 */
class MessageImageResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("messageID")
    val messageID: String,
    @SerializedName("message")
    val message: String,
)
