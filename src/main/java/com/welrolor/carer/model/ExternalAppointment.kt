/*
 * Holds one external appointment record as Gson reads or writes it. Each property is bound to a
 * JSON key by its SerializedName annotation rather than by its Kotlin name, so the mixed casing of
 * the property names does not change the keys that are read or written. Dates and times stay as
 * plain strings and are never parsed here.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var that defaults to null, so a key missing from the JSON leaves
 * its property null. Because every constructor parameter has a default, Kotlin also generates a
 * no-argument constructor. The data class's equals, hashCode and copy cover all the properties.
 */
data class ExternalAppointment(
    @SerializedName("ExternalAppointmentID")
    var externalAppointmentID: Int? = null,

    @SerializedName("FK_AppointmentForID")
    var FKAppointmentForID: Int? = null,

    @SerializedName("FK_ResidentID")
    var fKResidentID: Int? = null,

    @SerializedName("FK_CareHomeID")
    var FKCareHomeID: Int? = null,

    @SerializedName("FK_StaffID")
    var FKStaffID: Int? = null,

    @SerializedName("FK_userID")
    var fKUserID: Int? = null,

    @SerializedName("FK_AppointmentTypeID")
    var FKAppointmentTypeID: Int? = null,

    @SerializedName("AppointmentDate")
    var appointmentDate: String? = null,

    @SerializedName("AppointmentStartTime")
    var appointmentStartTime: String? = null,

    @SerializedName("AppointmentEndTime")
    var appointmentEndTime: String? = null,

    @SerializedName("Location")
    var location: String? = null,

    @SerializedName("IsTransportationRequired")
    var isTransportationRequired: Boolean? = null,

    @SerializedName("TransportationDetails")
    var transportationDetails: String? = null,

    @SerializedName("IsEscortRequired")
    var isEscortRequired: Boolean? = null,

    @SerializedName("EscortName")
    var escortName: String? = null,

    @SerializedName("IsFamilyMeeting")
    var isFamilyMeeting: Boolean? = null,

    @SerializedName("Note")
    var note: String? = null,

    @SerializedName("IsTransportationBooked")
    var isTransportationBooked: Boolean? = null,

    @SerializedName("FK_AppointmentTypeID1")
    var fKAppointmentTypeID1: Int? = null,

    @SerializedName("ResidentStatus")
    var ResidentStatus: Int? = null,

    @SerializedName("IsArchived")
    var IsArchived: Boolean? = null,

    @SerializedName("ResidentName")
    var ResidentName: String? = null,

    @SerializedName("StaffName")
    var StaffName: String? = null
)
