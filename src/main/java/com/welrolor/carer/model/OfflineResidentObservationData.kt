package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * TotalRecordsCount is a String. The list may be null.
 */
data class OfflineResidentObservationData(
	@SerializedName("EnquiryID") val EnquiryID: Int,
	@SerializedName("FullName") val FullName: String,
	@SerializedName("ObservationRecord") val observationRecord: List<OfflineObservationsDataModel>?,
	@SerializedName("TotalRecordsCount") val TotalRecordsCount: String)
