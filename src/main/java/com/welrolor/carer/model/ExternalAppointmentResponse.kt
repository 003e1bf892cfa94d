/*
 * Wraps an appointment list response with its status flag and message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin defaults give an empty list and null status and message when built in code.
 */
data class ExternalAppointmentResponse(
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("data")
    var data: ArrayList<ExternalAppointment> = arrayListOf(),
    @SerializedName("message")
    var message: String? = null
)
