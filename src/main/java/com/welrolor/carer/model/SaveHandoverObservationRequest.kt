package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for saving a handover observation.
 */
data class SaveHandoverObservationRequest(
    @SerializedName("FK_ResidentID")   val residentId: String,
    @SerializedName("FK_RecordingID")  val recordingId: String,
    @SerializedName("LogedinUserId")   val loggedInUserId: String,
    @SerializedName("FK_CareHomeID")   val careHomeId: String
)
