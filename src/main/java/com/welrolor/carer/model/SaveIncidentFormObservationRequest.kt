package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for saving an incident form observation.
 */
data class SaveIncidentFormObservationRequest(
    @SerializedName("CarehomeID")
    var CarehomeID: String,

    @SerializedName("LoginUserID")
    var LoginUserID: String,

    @SerializedName("ResidentID")
    var ResidentID: String,

    @SerializedName("RecordingID")
    var RecordingID: String
)
