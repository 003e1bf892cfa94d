/*
 * Holds one JSON record that Gson fills by the keys in @SerializedName. It ties a resident entry
 * to incident log, resident and care home IDs, along with family escalation and reason text.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Only the annotation string must match the JSON. So "IsImageAvailable" fills IsImageAvailabe, and
 * a missing key can still leave non-null String fields null.
 */
data class Residents(
    @SerializedName("ResidentInvolvedID")
    var ResidentInvolvedID: Int,
    @SerializedName("FK_IncidentLogID")
    var FKIncidentLogID: Int,
    @SerializedName("Fk_ResidentID")
    var FkResidentID: Int,
    @SerializedName("FK_CareHomeID")
    var FKCareHomeID: Int,
    @SerializedName("ResidentName")
    var ResidentName: String,
    @SerializedName("IsEscalateToFamily")
    var IsEscalateToFamily: Int?,
    @SerializedName("EscalateToFamily")
    var EscalateToFamily: String,
    @SerializedName("FamilyMemberName")
    var FamilyMemberName: String,
    @SerializedName("Reason")
    var Reason: String?,
    @SerializedName("IsImageAvailable")
    var IsImageAvailabe: Int?,
    @SerializedName("recordingid")
    var recordingId: String?
)
