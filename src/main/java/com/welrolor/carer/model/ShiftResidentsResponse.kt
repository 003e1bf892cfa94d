/*
 * Maps one resident's shift record from JSON through Gson: name, age and room, the assignment,
 * allocation and archive flags, related notes, dates and user names, plus a nested list of
 * ShiftResidents observation entries. Each property reads the JSON key given in its
 * @SerializedName, not its Kotlin name.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ShiftResidentsResponse(
    @SerializedName("ObservationDetails") val observationDetails: MutableList<ShiftResidents>?,
    @SerializedName("ResidentName") val residentName: String,
    @SerializedName("Age") val age: Int?,
    @SerializedName("Age1") val age1: Int?,
    @SerializedName("RoomNo") val roomNo: String,
    @SerializedName("AlocateHandoverID") val alocateHandoverID: Int?,
    @SerializedName("IsAssigned") val isAssigned: Boolean,
    @SerializedName("IsAlocated") val isAlocated: Boolean,
    @SerializedName("IsArchived") val isArchived: Boolean,
    @SerializedName("ProfilePic") val profilePic: String,
    @SerializedName("AdditionalNote") val additionalNote: String,
    @SerializedName("AssignDate") val assignDate: String,
    @SerializedName("AllocateDate") val allocateDate: String,
    @SerializedName("AcceptDate") val acceptDate: String,
    @SerializedName("AssignedUserName") val assignedUserName: String,
    @SerializedName("AssignFromUserName") val assignFromUserName: String,
    @SerializedName("AllocatedUserName") val allocatedUserName: String,
    @SerializedName("AssignAdditionalNoteUserName") val assignAdditionalNoteUserName: String,
    @SerializedName("AllocateAdditionalNoteUserName") val allocateAdditionalNoteUserName: String,
    @SerializedName("ModifiedDate") val modifiedDate: String,
    @SerializedName("AllocateAdditionalNote") val allocateAdditionalNote: String,
    @SerializedName("IsAssignEscalteTo") val isAssignEscalteTo: Boolean?,
    @SerializedName("IsAollcateEscalteTo") val isAollcateEscalteTo: Boolean?,
    @SerializedName("IsAssignAdditionalNote") val isAssignAdditionalNote: Int,
    @SerializedName("IsAllocateAdditionalNote") val isAllocateAdditionalNote: Int
)
