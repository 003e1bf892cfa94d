/*
 * Maps one JSON entry with an ID and a label, each null when absent.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class AppointmentForList(
    @SerializedName("AppointmentForID")
    var AppointmentForID: Int? = null,
    @SerializedName("AppointmentFor")
    var AppointmentFor: String? = null,

    )
