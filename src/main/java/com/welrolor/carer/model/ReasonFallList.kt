/*
 * Pairs a fall reason's description with its id for Gson, and both stay null when their JSON keys
 * are missing.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ReasonFallList(
    @SerializedName("ReasonFallDesc")
    var reasonFallDesc: String? = null,
    @SerializedName("ReasonFallId")
    var reasonFallId: Int? = null
)
