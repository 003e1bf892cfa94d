/*
 * Maps one external appointment record between JSON and Kotlin via Gson, with each property bound
 * to its wire key by @SerializedName, so Kotlin names can differ from keys such as FK_userID.
 * Every field is a nullable var, so an absent or null key leaves that property null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Dates and times stay as raw strings, and the yes/no flags other than IsActive are strings too,
 * so callers must parse or compare them themselves; as a data class, equality and copy cover every
 * field.
 */
data class ExternalAppointmentData(

    @SerializedName("ExternalAppointmentID") var ExternalAppointmentID: Int?,
    @SerializedName("FK_AppointmentForID") var FKAppointmentForID: Int?,
    @SerializedName("AppointmentFor") var AppointmentFor: String?,
    @SerializedName("FK_ResidentID") var FKResidentID: Int?,
    @SerializedName("ResidentName") var ResidentName: String?,
    @SerializedName("FK_CareHomeID") var FKCareHomeID: Int?,
    @SerializedName("FK_StaffID") var FKStaffID: Int?,
    @SerializedName("FK_userID") var FKUserID: Int?,
    @SerializedName("StaffName") var StaffName: String?,
    @SerializedName("FK_AppointmentTypeID") var FKAppointmentTypeID: Int?,
    @SerializedName("AppointmentDate") var AppointmentDate: String?,
    @SerializedName("AppointmentStartTime") var AppointmentStartTime: String?,
    @SerializedName("AppointmentEndTime") var AppointmentEndTime: String?,
    @SerializedName("Location") var Location: String?,
    @SerializedName("IsTransportationRequired") var IsTransportationRequired: String?,
    @SerializedName("TransportationDetails") var TransportationDetails: String?,
    @SerializedName("IsEscortRequired") var IsEscortRequired: String?,
    @SerializedName("EscortName") var EscortName: String?,
    @SerializedName("IsFamilyMeeting") var IsFamilyMeeting: String?,
    @SerializedName("Note") var Note: String?,
    @SerializedName("ResidentStatus") var ResidentStatus: Int?,
    @SerializedName("RejectedReason") var RejectedReason: String?,
    @SerializedName("DeletedUserName") var DeletedUserName: String?,
    @SerializedName("ModifiedDate") var ModifiedDate: String?,
    @SerializedName("IsActive") var IsActive: Boolean?

)
