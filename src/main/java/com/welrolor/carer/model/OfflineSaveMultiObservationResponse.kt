package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * data may be null.
 */
data class OfflineSaveMultiObservationResponse(
	@SerializedName("status") val status: Boolean,
	@SerializedName("data") val data: List<OfflineRecordingId>?,
	@SerializedName("message") val message: String
)
