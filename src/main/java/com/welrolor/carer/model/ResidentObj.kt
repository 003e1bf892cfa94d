/*
 * Holds one resident record as Gson reads it from JSON. Each property is bound to a JSON key by
 * @SerializedName, so the mixed casing of the Kotlin names does not affect parsing. Every field is
 * nullable and defaults to null, so a key missing from the payload leaves its property null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality and copy() cover all seventeen properties. DateOfBirth, LastUpdated
 * and IsAlocated stay raw strings and are not parsed here.
 */
data class ResidentObj(

    @SerializedName("EnquiryID")
    var enquiryID: Int? = null,

    @SerializedName("FK_CareHomeID")
    var FKCareHomeID: Int? = null,

    @SerializedName("Title")
    var Title: String? = null,

    @SerializedName("FirstName")
    var firstName: String? = null,

    @SerializedName("LastName")
    var lastName: String? = null,

    @SerializedName("PreferredName")
    var PreferredName: String? = null,

    @SerializedName("DateOfBirth")
    var DateOfBirth: String? = null,

    @SerializedName("ResidentStatusId")
    var ResidentStatusId: Int? = null,

    @SerializedName("Age")
    var Age: Int? = null,

    @SerializedName("Age1")
    var Age1: Int? = null,

    @SerializedName("LastUpdated")
    var LastUpdated: String? = null,

    @SerializedName("IsAlocated")
    var IsAlocated: String? = null,

    @SerializedName("LastObservationUser")
    var LastObservationUser: String? = null,

    @SerializedName("OverDue")
    var OverDue: Int? = null,

    @SerializedName("RoomNumber")
    var RoomNumber: String? = null,

    @SerializedName("ProfilePic")
    var ProfilePic: String? = null,

    @SerializedName("FullName")
    var FullName: String? = null

)
