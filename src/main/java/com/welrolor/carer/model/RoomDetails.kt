/*
 * Holds one room record as Gson reads it from JSON. Each property is bound by @SerializedName to
 * its exact JSON key, so Kotlin names such as FKCareHomeID can differ from keys such as
 * FK_CareHomeID.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * All sixteen properties are nullable vars with no defaults. A key absent from the JSON leaves its
 * property null, and the dates stay raw strings that are never parsed.
 */
data class RoomDetails(
    @SerializedName("PropertyID")
    var PropertyID: Int?,
    @SerializedName("FK_CareHomeID")
    var FKCareHomeID: Int?,
    @SerializedName("RoomName")
    var RoomName: String?,
    @SerializedName("RoomNumber")
    var RoomNumber: String?,
    @SerializedName("FK_RoomTypeID")
    var FKRoomTypeID: Int?,
    @SerializedName("Floor")
    var Floor: String?,
    @SerializedName("Wing")
    var Wing: String?,
    @SerializedName("Facilities")
    var Facilities: String?,
    @SerializedName("View")
    var View: String?,
    @SerializedName("ThingsInsideTheRoom")
    var ThingsInsideTheRoom: String?,
    @SerializedName("RoomDescription")
    var RoomDescription: String?,
    @SerializedName("CreatedBy")
    var CreatedBy: Int?,
    @SerializedName("CreatedDate")
    var CreatedDate: String?,
    @SerializedName("ModifiedBy")
    var ModifiedBy: Int?,
    @SerializedName("ModifiedDate")
    var ModifiedDate: String?,
    @SerializedName("IsActive")
    var IsActive: Boolean?
)
