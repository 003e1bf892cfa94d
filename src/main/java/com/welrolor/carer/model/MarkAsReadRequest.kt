/*
 * Carries the body of a mark-as-read request, which Gson writes under the exact keys shown.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null; the ids are sent as strings and the flag as an integer.
 */
data class MarkAsReadRequest(
    @SerializedName("RecordingIDs") val RecordingIDs: String,
    @SerializedName("LogedinUserId") val LogedinUserId: String,
    @SerializedName("AlocateHandoverID") val AlocateHandoverID: String,
    @SerializedName("AdditionalNoteFalg") val AdditionalNoteFalg: Int
)
