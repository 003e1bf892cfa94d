/*
 * Reads the JSON reply to a visitor appointment request with Gson; any key missing from the reply
 * leaves its nullable field null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class HomeDiaryVisitorResponse(
    @SerializedName("status") var status: Boolean? = null,
    @SerializedName("internalAppointmentID") var internalAppointmentID: Int? = null,
    @SerializedName("message") var message: String? = null
)
