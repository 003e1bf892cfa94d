package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection and bypasses Kotlin null checks, so non-null String and
 * Boolean fields can still hold null when the JSON omits them. Only the nullable fields here are
 * safe to read without a guard. Keys must match the JSON spelling exactly, misspellings included.
 * Property names differ in case from some keys, so renaming a property is safe but changing a
 * SerializedName value breaks parsing.
 */
data class ShiftResidentsResponse(
    @SerializedName("ObservationDetails") val ObservationDetails: MutableList<ShiftResidents>?,
    @SerializedName("ResidentName") val ResidentName: String,
    @SerializedName("Age") val Age: Int?,
    @SerializedName("Age1") val Age1: Int?,
    @SerializedName("RoomNo") val RoomNo: String,
    @SerializedName("AlocateHandoverID") val AlocateHandoverID: Int?,
    @SerializedName("IsAssigned") val IsAssigned: Boolean,
    @SerializedName("IsAlocated") val isAlocated: Boolean,
    @SerializedName("IsArchived") val IsArchived: Boolean,
    @SerializedName("ProfilePic") val ProfilePic: String,
    @SerializedName("AdditionalNote") val AdditionalNote: String,
    @SerializedName("AssignDate") val AssignDate: String,
    @SerializedName("AllocateDate") val AllocateDate: String,
    @SerializedName("AcceptDate") val AcceptDate: String,
    @SerializedName("AssignedUserName") val assignedUserName: String,
    @SerializedName("AssignFromUserName") val AssignFromUserName: String,
    @SerializedName("AllocatedUserName") val allocatedUserName: String,
    @SerializedName("AssignAdditionalNoteUserName") val AssignAdditionalNoteUserName: String,
    @SerializedName("AllocateAdditionalNoteUserName") val AllocateAdditionalNoteUserName: String,
    @SerializedName("ModifiedDate") val ModifiedDate: String,
    @SerializedName("AllocateAdditionalNote") val AllocateAdditionalNote: String,
    @SerializedName("IsAssignEscalteTo") val isAssignEscalteTo: Boolean?,
    @SerializedName("IsAollcateEscalteTo") val isAollcateEscalteTo: Boolean?,
    @SerializedName("IsAssignAdditionalNote") val IsAssignAdditionalNote: Int,
    @SerializedName("IsAllocateAdditionalNote") val IsAllocateAdditionalNote: Int
)
