/*
 * Holds one visitor appointment record as read from JSON by Gson, with each property bound to the
 * exact JSON key named in its @SerializedName annotation rather than to its Kotlin name. Every
 * property is a nullable var that defaults to null, so any key missing from the payload leaves
 * that property null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor.
 * Dates and start and end times are kept as raw strings, with no parsing or format check here.
 */
data class VisitorData(
    @SerializedName("InternalAppointmentID")
    var internalAppointmentID: Int? = null,
    @SerializedName("FK_AppointmentForID")
    var FKAppointmentForID: Int? = null,
    @SerializedName("FK_ResidentID")
    var FKResidentID: Int? = null,
    @SerializedName("FK_CareHomeID")
    var FKCareHomeID: Int? = null,
    @SerializedName("FK_StaffID")
    var FKStaffID: Int? = null,
    @SerializedName("FK_userID")
    var FKUserID: Int? = null,
    @SerializedName("FK_AppointmentTypeID")
    var FKAppointmentTypeID: Int? = null,
    @SerializedName("VisitorFirstName")
    var visitorFirstName: String? = null,
    @SerializedName("VisitorLastName")
    var visitorLastName: String? = null,
    @SerializedName("VisitorEmail")
    var visitorEmail: String? = null,
    @SerializedName("VisitorMobile")
    var visitorMobile: String? = null,
    @SerializedName("VisitorAddress")
    var visitorAddress: String? = null,

    @SerializedName("AppointmentDate")
    var appointmentDate: String? = null,
    @SerializedName("AppointmentStartTime")
    var appointmentStartTime: String? = null,
    @SerializedName("AppointmentEndTime")
    var appointmentEndTime: String? = null,
    @SerializedName("Location")
    var location: String? = null,
    @SerializedName("Note")
    var note: String? = null,

    @SerializedName("ResidentStatus")
    var ResidentStatus: Int? = null,
    @SerializedName("IsArchived")
    var IsArchived: Boolean? = null,

    @SerializedName("Residentname")
    var Residentname: String? = null,
    @SerializedName("StaffName")
    var StaffName: String? = null
)
