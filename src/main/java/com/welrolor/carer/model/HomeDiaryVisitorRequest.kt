/*
 * Holds a home diary visitor appointment as a request body that Gson maps to JSON, with one
 * property per JSON key. Every property is a nullable var that defaults to null, so an empty
 * instance can be built and then filled one field at a time before it is serialized. Dates and
 * times are plain strings, and no format is checked here.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class HomeDiaryVisitorRequest(
    @SerializedName("InternalAppointmentID")
var InternalAppointmentID: Int? = null,

    @SerializedName("FK_AppointmentForID")
var FKAppointmentForID: String? = null,

    @SerializedName("FK_ResidentID")
var FKResidentID: String? = null,

    @SerializedName("FK_CareHomeID")
var FKCareHomeID: String? = null,

    @SerializedName("FK_StaffID")
var FKStaffID: String? = null,

    @SerializedName("FK_userID")
var FKUserID: String? = null,

    @SerializedName("FK_AppointmentTypeID")
var FKAppointmentTypeID: String? = null,

    @SerializedName("VisitorFirstName")
var VisitorFirstName: String? = null,

    @SerializedName("VisitorLastName")
var VisitorLastName: String? = null,

    @SerializedName("VisitorEmail")
var VisitorEmail: String? = null,

    @SerializedName("VisitorMobile")
var VisitorMobile: String? = null,

    @SerializedName("VisitorAddress")
var VisitorAddress: String? = null,

    @SerializedName("AppointmentDate")
var AppointmentDate: String? = null,

    @SerializedName("mins3")
var mins3: String? = null,

    @SerializedName("hrs3")
var hrs3: String? = null,

    @SerializedName("mins4")
var mins4: String? = null,

    @SerializedName("hrs4")
var hrs4: String? = null,

    @SerializedName("AppointmentStartTime")
var AppointmentStartTime: String? = null,

    @SerializedName("AppointmentEndTime")
var AppointmentEndTime: String? = null,

    @SerializedName("Location")
var Location: String? = null,

    @SerializedName("Note")
var Note: String? = null,

    @SerializedName("CreatedBy")
var CreatedBy: String? = null,

    @SerializedName("ModifiedBy")
var ModifiedBy: String? = null,

    @SerializedName("IsActive")
var IsActive: Boolean? = null
)
