/*
 * Gson reads a JSON reply into three lists, taken from the NarrativeStory, ResidentDetails and
 * Careplan keys.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class NarrativeStoryResponse(
    @SerializedName("NarrativeStory")
    val narrativeStory: List<NarrativeStoryOld>,
    @SerializedName("ResidentDetails")
    val residentDetails: List<ResidentDetails>,
    @SerializedName("Careplan")
    val careplanDetails: List<CarePlanDashboardDetails>,
)
