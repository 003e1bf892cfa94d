/*
 * Gson-mapped reply to an appointment call; every field is nullable and defaults to null when its
 * key is absent.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class HomeDiaryAppointmentResponse(
        @SerializedName("status")
        var status: Boolean? = null,
        @SerializedName("externalAppointmentID")
        var externalAppointmentID: Int? = null,
        @SerializedName("message")
        var message: String? = null
)
