/*
 * Holds one internal appointment record mapped to and from JSON by Gson. Each property is bound to
 * its JSON key by @SerializedName, so a key such as FK_userID fills FKUserID. Numeric ids link the
 * record to a resident, care home, staff member and user, beside their display names.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and has no default, so Kotlin callers must pass all of them. Dates
 * and times stay unparsed strings, IsArchived and ResidentStatus expect JSON numbers, and IsActive
 * expects a JSON boolean.
 */
data class InternalAppointmentData(


    @SerializedName("InternalAppointmentID")
    var InternalAppointmentID: Int?,

    @SerializedName("FK_AppointmentForID")
    var FKAppointmentForID: Int?,
    @SerializedName("AppointmentFor")
    var AppointmentFor: String?,

    @SerializedName("FK_ResidentID")
    var FKResidentID: Int?,
    @SerializedName("ResidentName")
    var ResidentName: String?,

    @SerializedName("FK_CareHomeID")
    var FKCareHomeID: Int?,

    @SerializedName("FK_StaffID")
    var FKStaffID: Int?,
    @SerializedName("FK_userID")
    var FKUserID: Int?,
    @SerializedName("StaffName")
    var StaffName: String?,

    @SerializedName("FK_AppointmentTypeID")
    var FKAppointmentTypeID: Int?,

    @SerializedName("VisitorFirstName")
    var VisitorFirstName: String?,
    @SerializedName("VisitorLastName")
    var VisitorLastName: String?,

    @SerializedName("AppointmentDate")
    var AppointmentDate: String?,
    @SerializedName("AppointmentStartTime")
    var AppointmentStartTime: String?,
    @SerializedName("AppointmentEndTime")
    var AppointmentEndTime: String?,

    @SerializedName("ResidentStatus")
    var ResidentStatus: Int?,


    @SerializedName("IsArchived")
    var IsArchived: Int?,

    @SerializedName("Note")
    var Note: String?,

    @SerializedName("Location")
    var Location: String?,

    @SerializedName("RejectedReason")
    var RejectedReason: String?,

    @SerializedName("DeletedUserName")
    var DeletedUserName: String?,

    @SerializedName("ModifiedDate")
    var ModifiedDate: String?,

    @SerializedName("IsActive")
    var IsActive: Boolean?,

)
