/*
 * Holds one resident's line in a dish order as parsed by Gson, each field bound to the JSON key in
 * its SerializedName annotation.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality and copy cover all twelve properties; only isResidentFeedback, an Int
 * flag, and the nullable profilePic are var and can change after parsing.
 */
data class OrderResidentsModel(
    @SerializedName("Residentname")
    val residentname: String,
    @SerializedName("ResidentOrderDetailsID")
    val residentOrderDetailsID: Int,
    @SerializedName("FK_DishID")
    val dishID: Int,
    @SerializedName("ResidentOrderID")
    val residentOrderID: Int,
    @SerializedName("FK_ResidentID")
    val residentID: Int,
    @SerializedName("IsResidentFeedback")
    var isResidentFeedback: Int,
    @SerializedName("ProfilePic")
    var profilePic: String?,
    @SerializedName("RoomNumber")
    val roomNumber: String,
    @SerializedName("IsActive")
    val isActive: Boolean,
    @SerializedName("DeleteReason")
    val deleteReason: String,
    @SerializedName("ModifiedDate")
    val modifiedDate: String,
    @SerializedName("DeletedBy")
    val deletedBy: String


)
