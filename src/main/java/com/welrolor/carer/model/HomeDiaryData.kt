/*
 * Gson-mapped diary lists of appointment-for entries, diary appointment types and appointment
 * types, each under its own JSON key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and lists missing from the
 * JSON stay empty.
 */
data class HomeDiaryData(
        @SerializedName("AppointmentForList")
        var AppointmentForList: ArrayList<AppointmentForList> = arrayListOf(),
        @SerializedName("DiaryAppointmentTypeList")
        var DiaryAppointmentTypeList: ArrayList<DiaryAppointmentTypeList> = arrayListOf(),
        @SerializedName("AppointmentTypeList")
        var appointmentTypeList: ArrayList<AppointmentTypeList> = arrayListOf()
)
