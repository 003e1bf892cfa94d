/*
 * Response envelope holding a status flag, a message and a nullable list of per-resident
 * observation data.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OfflineResidentObservationRecord(
	@SerializedName("status") val status: Boolean,
	@SerializedName("data") val data: List<OfflineResidentObservationData>?,
	@SerializedName("message") val message: String
)
