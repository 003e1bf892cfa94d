package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Read from the JSON key "IncidentLog".
 */
data class IncidentObj(
    @SerializedName("IncidentLog")
    var incidentLog: List<IncidentLog>
)
