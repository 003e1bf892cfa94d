/*
 * Gson reads a delete reply here: a status flag and a message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class DeleteFeedbackResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String
)
