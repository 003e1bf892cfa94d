package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ExternalAppointment(
    @SerializedName("ExternalAppointmentID")
    var ExternalAppointmentID: Int? = null,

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

    @SerializedName("AppointmentDate")
    var AppointmentDate: String? = null,

    @SerializedName("AppointmentStartTime")
    var AppointmentStartTime: String? = null,

    @SerializedName("AppointmentEndTime")
    var AppointmentEndTime: String? = null,

    @SerializedName("Location")
    var Location: String? = null,

    @SerializedName("IsTransportationRequired")
    var IsTransportationRequired: Boolean? = null,

    @SerializedName("TransportationDetails")
    var TransportationDetails: String? = null,

    @SerializedName("IsEscortRequired")
    var IsEscortRequired: Boolean? = null,

    @SerializedName("EscortName")
    var EscortName: String? = null,

    @SerializedName("IsFamilyMeeting")
    var IsFamilyMeeting: Boolean? = null,

    @SerializedName("Note")
    var Note: String? = null,

    @SerializedName("IsTransportationBooked")
    var IsTransportationBooked: Boolean? = null,

    @SerializedName("FK_AppointmentTypeID1")
    var FKAppointmentTypeID1: Int? = null,

    @SerializedName("ResidentStatus")
    var ResidentStatus: Int? = null,

    @SerializedName("IsArchived")
    var IsArchived: Boolean? = null,

    @SerializedName("ResidentName")
    var ResidentName: String? = null,

    @SerializedName("StaffName")
    var StaffName: String? = null
)
