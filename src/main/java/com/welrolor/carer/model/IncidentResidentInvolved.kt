/*
 * Holds one resident's link to an incident log for Gson to read or write as JSON. Each annotated
 * property is bound to the exact key in its SerializedName, including mixed casings such as
 * "Fk_ResidentID" and "recordingid".
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The var properties can be changed after creation. The flag fields are Ints rather than Booleans.
 * residentName has no SerializedName, so Gson matches it by its own property name.
 */
data class IncidentResidentInvolved(

    @SerializedName("ResidentInvolvedID")
    val residentInvolvedID: Int?,
    @SerializedName("FK_IncidentLogID")
    val fK_IncidentLogID: Int?,
    @SerializedName("Fk_ResidentID")
    var fk_ResidentID : Int,
    @SerializedName("FK_CareHomeID")
    val fK_CareHomeID: Int,
    @SerializedName("IsEscalateToFamily")
    var isEscalateToFamily: Int?,
    @SerializedName("FamilyMemberName")
    var familyMemberName: String?,
    @SerializedName("Reason")
    var reason: String?,
    @SerializedName("CreatedBy")
    val createdBy: Int?,
    @SerializedName("ModifiedBy")
    val modifiedBy: Int?,
    @SerializedName("IsActive")
    var isActive: Int?,
    @SerializedName("IsImageAvailable")
    var IsImageAvailabe : Int?,
    @SerializedName("recordingid")
    var recordingId : String?,
    var residentName : String?
)
