/*
 * Describes the JSON body for assigning handover items at one care home and shift date to a user;
 * Gson uses each @SerializedName as the key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The user and care home IDs are Ints here, while the allocate request uses Strings; ShiftDate is
 * sent as the caller formats it.
 */
data class SaveAssignHandoverRequest(
    @SerializedName("AlocateHandoverIDs")
    val AlocateHandoverIDs: String,
    @SerializedName("FK_CareHomeID")
    val FK_CareHomeID: Int,
    @SerializedName("ShiftDate")
    val ShiftDate: String,
    @SerializedName("AdditionalNote")
    val AdditionalNote: String,
    @SerializedName("FK_AssignedUserID")
    val FK_AssignedUserID: Int,
    @SerializedName("FK_CreatedUserID")
    val FK_CreatedUserID: Int,
    @SerializedName("IsAssigned")
    val IsAssigned: Boolean,

    @SerializedName("CreatedBy")
    val CreatedBy: Int,
    @SerializedName("ModifiedBy")
    val ModifiedBy: Int,
    @SerializedName("IsAssignEscalteTo")
    val IsAssignEscalteTo: Boolean
)
