/*
 * Wraps a server reply with a status flag, a message and a list of infection control timeline
 * entries.
 */
package com.welrolor.carer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetInfectionControlTimelineViewResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("data")
    val infectionControlTasksTimelineView: List<InfectionControlTimelineView>,
    @SerializedName("message")
    val message: String
)
