/*
 * Holds the fields of a home diary appointment as a Gson-mapped request body. Each property
 * carries an explicit JSON key, so a Kotlin property can be renamed without changing the wire
 * format. Every value is a nullable String except FKAppointmentForID, which is an Int, so flags
 * such as IsActive or IsEscortRequired are sent exactly as whatever text the caller sets.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor;
 * Gson can build the object through it, and any JSON key that is absent stays null.
 */
data class HomeDiaryAppointmentRequest(
    @SerializedName("ExternalAppointmentID") var ExternalAppointmentID: String? = null,
    @SerializedName("FK_AppointmentForID") var FKAppointmentForID: Int? = null,
    @SerializedName("FK_ResidentID") var FKResidentID: String? = null,
    @SerializedName("FK_CareHomeID") var FKCareHomeID: String? = null,
    @SerializedName("FK_StaffID") var FKStaffID: String? = null,
    @SerializedName("FK_userID") var FKUserID: String?= null,
    @SerializedName("FK_AppointmentTypeID") var FKAppointmentTypeID: String? = null,
    @SerializedName("AppointmentDate") var AppointmentDate: String? = null,
    @SerializedName("mins1") var mins1: String? = null,
    @SerializedName("hrs1") var hrs1: String? = null,
    @SerializedName("mins2") var mins2: String? = null,
    @SerializedName("hrs2") var hrs2: String? = null,
    @SerializedName("AppointmentStartTime") var AppointmentStartTime: String? = null,
    @SerializedName("AppointmentEndTime") var AppointmentEndTime: String? = null,
    @SerializedName("Location") var Location: String? = null,
    @SerializedName("IsTransportationRequired") var IsTransportationRequired: String? = null,
    @SerializedName("TransportationDetails") var TransportationDetails: String? = null,
    @SerializedName("IsEscortRequired") var IsEscortRequired: String? = null,
    @SerializedName("EscortName") var EscortName: String? = null,
    @SerializedName("IsFamilyMeeting") var IsFamilyMeeting: String? = null,
    @SerializedName("Note") var Note: String? = null,
    @SerializedName("CreatedBy") var CreatedBy: String? = null,
    @SerializedName("ModifiedBy") var ModifiedBy: String? = null,
    @SerializedName("IsActive") var IsActive: String? = null,
    @SerializedName("FK_AppointmentTypeID1") var FKAppointmentTypeID1: String? = null,
    @SerializedName("IsTransportationBooked") var IsTransportationBooked: String? = null
)
