package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null so a delete request can be built empty and filled in afterwards.
 */
data class DeleteAppointmentModel(
    @SerializedName("ExternalAppointmentID")
    var ExternalAppointmentID: Int? = null,
    @SerializedName("deletedby")
    var deletedby: String? = null,
    @SerializedName("RejectedReason")
    var RejectedReason: String? = null,
)
