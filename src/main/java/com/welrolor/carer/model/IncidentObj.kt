package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The property name is capitalised and matches the JSON key "IncidentLog".
 */
data class IncidentObj(
    @SerializedName("IncidentLog")
    var IncidentLog: List<IncidentLog>
)
