/*
 * Holds one resident's handover record as Gson reads it from JSON, with each property bound to a
 * JSON key through @SerializedName. The JSON payload fills the constructor once, and the read-only
 * vals are then only read. The nested lists carry AllocatedUserName and ObservationDetails
 * entries.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys case-sensitively, so the capitalised keys IsDeleted, DeletedNotes and
 * Observations must arrive spelled exactly that way. Kotlin names such as ProfilePic or AcceptDate
 * play no part in parsing, since the annotation sets the key. Dates stay raw strings. Only
 * allocatedUserName, both escalation flags, maxDate and observations are nullable. As a data
 * class, equals, hashCode and copy cover every field.
 */
data class HandOverSummary(
    @SerializedName("residentName") val residentName: String,
    @SerializedName("residentRoom") val residentRoom: String,
    @SerializedName("groupid") val groupid: Int,
    @SerializedName("fK_ResidentID") val fK_ResidentID: String,
    @SerializedName("alocateHandoverID") val alocateHandoverID: String,
    @SerializedName("fK_CreatedUserID") val fK_CreatedUserID: Int,
    @SerializedName("fK_AssignedUserID") val fK_AssignedUserID: Int,
    @SerializedName("fK_AllocatedUserID") val fK_AllocatedUserID: Int,
    @SerializedName("profilePic") val ProfilePic: String,
    @SerializedName("isAssigned") val isAssigned: Boolean,
    @SerializedName("isAlocated") val isAlocated: Boolean,
    @SerializedName("isAcceptHandover") val isAcceptHandover: Boolean,
    @SerializedName("assignedUserName") val assignedUserName: String,
    @SerializedName("allocatedUserName") val allocatedUserName: List<AllocatedUserName>? ,
    @SerializedName("allocatedFromUserName") val allocatedFromUserName: String,
    @SerializedName("assignFromUserName") val assignFromUserName: String,
    @SerializedName("modifiedDate") val modifiedDate: String,
    @SerializedName("assignDate") val assignDate: String,
    @SerializedName("allocateDate") val allocateDate: String,
    @SerializedName("acceptDate") val AcceptDate: String,
    @SerializedName("isAssignEscalteTo") val isAssignEscalteTo: Boolean? ,
    @SerializedName("isAollcateEscalteTo") val isAollcateEscalteTo: Boolean? ,
    @SerializedName("IsDeleted") val isDeleted: Boolean = false,
    @SerializedName("DeletedNotes") val deletedNotes: String = "",
    @SerializedName("deletedUserName") val deletedUserName: String = "",
    @SerializedName("additionalNoteReadCount") val AdditionalNoteReadCount: Int,
    @SerializedName("maxdate") val maxDate: String? ,
    @SerializedName("additionalNote") val additionalNote: String,
    @SerializedName("allocateAdditionalNote") val allocateAdditionalNote: String,
    @SerializedName("assignAdditionalNoteUserName") val assignAdditionalNoteUserName: String,
    @SerializedName("allocateAdditionalNoteUserName") val allocateAdditionalNoteUserName: String,
    @SerializedName("Observations") val observations: List<ObservationDetails> ?
)
