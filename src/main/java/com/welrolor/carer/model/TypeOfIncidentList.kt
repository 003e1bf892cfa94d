/*
 * Pairs an incident type's name with its numeric ID for Gson mapping.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class TypeOfIncidentList(
        @SerializedName("IncidentType")
        val incidentType: String,
        @SerializedName("IncidentTypeID")
        val incidentTypeID: Int
)
