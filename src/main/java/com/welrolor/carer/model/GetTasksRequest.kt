/*
 * Request body that filters tasks by numeric Status, TaskID, a StartDate–EndDate range, user and
 * care home, and Gson writes each key exactly as annotated.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class GetTasksRequest(
    @SerializedName("Status") val statusId: Int,
    @SerializedName("TaskID") val taskId: String,
    @SerializedName("StartDate") val startDate: String,
    @SerializedName("EndDate") val endDate: String,
    @SerializedName("UserID") val userId: String,
    @SerializedName("CareHomeID") val CareHomeID: String
)
