/*
 * Gson-serialised request that pairs a care home ID with a resident ID, both as strings.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ShiftSummaryNotesRequest(
    @SerializedName("FK_CareHomeID") val fK_CareHomeID: String,
    @SerializedName("FK_ResidentID") val fK_ResidentID: String
)
