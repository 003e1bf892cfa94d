package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * enquiryList is nullable, so handle that case.
 */
data class OfflineResidentsResponse(
	@SerializedName("status") val status: Boolean,
	@SerializedName("enquiryList") val enquiryList: List<OffEnquiryList>?,
	@SerializedName("message") val message: String
	)
