/*
 * Request body sent as JSON, naming a care home, a resident and a handover allocation.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The three IDs are serialized as strings under the exact SerializedName keys.
 */
data class ShiftResidentsRequest(
    @SerializedName("FK_CareHomeID")
    val FK_CareHomeID : String,

    @SerializedName("FK_ResidentID")
    val FK_ResidentID : String,

    @SerializedName("AlocateHandoverID")
    val AlocateHandoverID : String,
)
