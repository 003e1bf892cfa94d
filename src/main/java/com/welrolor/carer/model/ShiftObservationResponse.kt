/*
 * Wraps a status flag, a message and the observation results, whose list comes from the JSON key
 * "observationCategoryID".
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ShiftObservationResponse(
    @SerializedName("status")
    val status : Boolean,

    @SerializedName("observationCategoryID")
    val shiftObservationResponse : List<ShiftObservationResult>,

    @SerializedName("message")
    val message : String,
)
