/*
 * Request body that changes a task's status: Gson writes each property under its serialized key,
 * and only id and status are non-null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class UpdateTaskStatusRequest(
    @SerializedName("ID") val id: Int,
    @SerializedName("Area") val area: String?,
    @SerializedName("ActionRequiredNotes") val actionRequiredNotes: String?,
    @SerializedName("Status") val status: Int,
    @SerializedName("AdditonalComments") val additionalComments: String?,
    @SerializedName("ActionType") val actionType: String?,
    @SerializedName("CreatedBy") val createdBy: String?
)
