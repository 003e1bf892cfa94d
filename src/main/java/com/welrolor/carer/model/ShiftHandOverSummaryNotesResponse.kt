/*
 * Holds one resident's shift handover record as Gson reads it from JSON: identifiers, the assign,
 * allocate and accept states with their dates and user names, additional notes with a read count,
 * and an optional list of observations. The class has no behaviour of its own, so callers read its
 * fields directly after parsing.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ShiftHandOverSummaryNotesResponse(

    @SerializedName("alocateHandoverID")
    val alocateHandoverID: String,

    @SerializedName("modifiedDate")
    val modifiedDate: String?,

    @SerializedName("fK_ResidentID")
    val FK_ResidentID: String,

    @SerializedName("fk_CarehomID")
    val fk_CarehomID: Int,

    @SerializedName("residentName")
    val residentName: String,

    @SerializedName("isAcceptHandover")
    val isAcceptHandover: Boolean,

    @SerializedName("fK_CreatedUserID")
    val fK_CreatedUserID: Int?,

    @SerializedName("assignDate")
    val assignDate: String?,

    @SerializedName("allocateDate")
    val allocateDate: String?,

    @SerializedName("acceptDate")
    val acceptDate: String?,

    @SerializedName("assignFromUserName")
    val assignFromUserName: String?,

    @SerializedName("isAssigned")
    val isAssigned: Boolean?,

    @SerializedName("fK_AssignedUserID")
    val fK_AssignedUserID: Int?,

    @SerializedName("isAlocated")
    val isAlocated: Boolean?,

    @SerializedName("fK_AllocatedUserID")
    val fK_AllocatedUserID: Int,

    @SerializedName("residentRoom")
    val residentRoom: String,

    @SerializedName("isAssignEscalteTo")
    val isAssignEscalteTo: Boolean,

    @SerializedName("isAollcateEscalteTo")
    val isAollcateEscalteTo: Boolean,

    @SerializedName("assignedUserName")
    val assignedUserName: String?,

    @SerializedName("allocatedUserName")
    val allocatedUserName: String?,

    @SerializedName("allocatedFromUserName")
    val allocatedFromUserName: String?,

    @SerializedName("profilePic")
    val profilePic: String?,

    @SerializedName("additionalNote")
    val additionalNote: String?,

    @SerializedName("allocateAdditionalNote")
    val allocateAdditionalNote: String?,

    @SerializedName("assignAdditionalNoteUserName")
    val assignAdditionalNoteUserName: String?,

    @SerializedName("allocateAdditionalNoteUserName")
    val allocateAdditionalNoteUserName: String?,

    @SerializedName("additionalNoteReadCount")
    val additionalNoteReadCount: Int?,

    @SerializedName("Observations")
    val observations: List<ShiftObservationDetails>?
)
