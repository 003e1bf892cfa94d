/*
 * Holds the server's reply after an observation is saved, which Gson fills from the JSON keys
 * named in the annotations.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * recordingID is typed Any, so Gson hands back a JSON number as a Double and a JSON string as a
 * String.
 */
data class SaveObservationResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("recordingID") val recordingID: Any,
    @SerializedName("message") val message: String
)
