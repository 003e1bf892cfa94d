/*
 * Gson fills status, incidents and message from matching JSON keys; incidents is a single String.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class IncidentResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("incidents") val incidents: String,
    @SerializedName("message") val message: String
)
