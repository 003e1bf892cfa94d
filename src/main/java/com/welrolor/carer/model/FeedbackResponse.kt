/*
 * Gson model of a feedback reply: success flag, related dish id and message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class FeedbackResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("dishId") val dishId: String,
    @SerializedName("message") val message: String
)
