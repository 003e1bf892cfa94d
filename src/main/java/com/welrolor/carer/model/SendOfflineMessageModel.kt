/*
 * Holds one offline message for Gson, with the same fields as the family message model except that
 * it has no IsMobile flag.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The maintenance flag maps to the JSON key IsManintainceJob exactly as spelled, so renaming the
 * property keeps that key, while editing the annotation changes the JSON.
 */
data class SendOfflineMessageModel(
    @SerializedName("CreatedBy") var CreatedBy: String,
    @SerializedName("FK_LU_MessageType") val FK_LU_MessageType: Int,
    @SerializedName("FK_ReceiverID") val FK_ReceiverID: Int,
    @SerializedName("FK_SenderID") var FK_SenderID: String,
    @SerializedName("IsActive") val IsActive: Boolean,
    @SerializedName("IsClear") val IsClear: Boolean,
    @SerializedName("IsGroupMessage") val IsGroupMessage: Boolean,
    @SerializedName("MessageText") val MessageText: String,
    @SerializedName("ModifiedBy") var ModifiedBy: String,
    @SerializedName("IsManintainceJob") var isMaintenanceJob: Boolean,
    @SerializedName("FK_CareHomeID") var careHomeID: String,
    @SerializedName("CreatedDateTime") var createdDateTime: String
)
