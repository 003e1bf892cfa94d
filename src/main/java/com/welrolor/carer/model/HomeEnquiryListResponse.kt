/*
 * Gson maps the JSON keys status, enquiryList and message onto this response, and enquiryList is
 * nullable, so callers must handle a missing list.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class HomeEnquiryListResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("enquiryList")
    var enquiryList: List<HomeEnquiryList>?,
    @SerializedName("message")
    val message: String
)
