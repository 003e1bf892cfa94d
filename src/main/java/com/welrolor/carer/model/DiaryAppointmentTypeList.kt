/*
 * One appointment type's ID and name; both nullable, defaulting to null when absent.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class DiaryAppointmentTypeList(
    @SerializedName("AppointmentTypeID")
    var AppointmentTypeID: Int? = null,
    @SerializedName("AppointmentType")
    var AppointmentType: String? = null
)
