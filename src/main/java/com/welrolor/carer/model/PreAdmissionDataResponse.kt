/*
 * Gson-parsed pre-admission reply: a status flag, the EnquiryList payload and a message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class PreAdmissionDataResponse(
    @SerializedName("status") var status: Boolean,
    @SerializedName("enquiryList") var enquiryList: EnquiryList,
    @SerializedName("message") var message: String
)
