/*
 * Request body giving a StartDate–EndDate range plus the user and care home, with JSON keys
 * exactly as annotated.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class GetOfflineTasksRequest(
    @SerializedName("StartDate") val startDate: String,
    @SerializedName("EndDate") val endDate: String,
    @SerializedName("UserID") val userId: String,
    @SerializedName("CareHomeID") val CareHomeID: String
)
