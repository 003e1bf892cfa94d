/*
 * Reply to a mark-read request, holding a status flag and a message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class CarePlanMarkReadResponse (
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("message")
    val message: String
)
