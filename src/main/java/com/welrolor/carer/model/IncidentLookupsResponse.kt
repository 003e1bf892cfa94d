/*
 * Wraps an IncidentLookups payload with a Boolean status and a message, each read by Gson from its
 * named key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class IncidentLookupsResponse(
    @SerializedName("status")
    val status: Boolean,

    @SerializedName("incidentLookups")
    val incidentLookups: IncidentLookups,

    @SerializedName("message")
    val message: String
)
