/*
 * Gson maps status, an optional incidentObj and message, and incidentObj stays null when the JSON
 * omits it.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class IncidentLogResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("incidentObj")
    val incidentObj: IncidentObj?,
    @SerializedName("message")
    val message: String
)
