package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Both enquiryList and each entry are nullable, so handle both cases.
 */
data class OfflineResidentsResponse(
	@SerializedName("status") val status: Boolean,
	@SerializedName("enquiryList") val enquiryList: List<OffEnquiryList?>?,
	@SerializedName("message") val message: String
	)
