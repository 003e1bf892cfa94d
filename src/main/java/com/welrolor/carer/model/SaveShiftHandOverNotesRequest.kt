/*
 * Request body sent when shift handover notes are saved, which Gson writes out with each property
 * under its annotated key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The property names keep the JSON key spelling; the resident id here is an Int while the care
 * home id is a String, unlike SaveOrderRequest, where both are Strings.
 */
data class SaveShiftHandOverNotesRequest(
    @SerializedName("RecordingID") val RecordingID: Int,
    @SerializedName("ObservationCategoryName") val ObservationCategoryName: String,
    @SerializedName("FK_ResidentID") val FK_ResidentID: Int,
    @SerializedName("FK_CareHomeID") val FK_CareHomeID: String,
    @SerializedName("RecordingValue") val RecordingValue: String,
    @SerializedName("CreatedBy") val CreatedBy: String,
    @SerializedName("ModifiedBy") val ModifiedBy: String,
    @SerializedName("ResultValue") val ResultValue: String,
)
