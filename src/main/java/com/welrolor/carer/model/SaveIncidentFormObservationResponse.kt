/*
 * Gson reads a reply into this class, where residentObj arrives as a plain string beside a status
 * flag and a message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class SaveIncidentFormObservationResponse(

    @SerializedName("residentObj") val residentObj: String,
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String

)
