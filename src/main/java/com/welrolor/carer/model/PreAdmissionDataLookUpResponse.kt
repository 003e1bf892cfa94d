/*
 * Gson-parsed pre-admission lookup reply: a status flag, the Lookupdata payload and a message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class PreAdmissionDataLookUpResponse(
    @SerializedName("status") var status: Boolean,
    @SerializedName("lookupdata") var lookupdata: Lookupdata,
    @SerializedName("message") var message: String
)
