/*
 * Holds one offline message as a Gson-mapped data class; each property is read and written under
 * the JSON key in its SerializedName annotation, not its Kotlin name.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Receiver ID is an Int but sender ID is a String; sender, creator, modifier, care home, timestamp
 * and both job/mobile flags are var, so they can be changed after construction.
 */
data class SendOfflineFamilyMessageModel(
    @SerializedName("CreatedBy") var CreatedBy: String,
    @SerializedName("FK_LU_MessageType") val FK_LU_MessageType: Int,
    @SerializedName("FK_ReceiverID") val FK_ReceiverID: Int,
    @SerializedName("FK_SenderID") var FK_SenderID: String,
    @SerializedName("IsActive") val IsActive: Boolean,
    @SerializedName("IsClear") val IsClear: Boolean,
    @SerializedName("IsGroupMessage") val IsGroupMessage: Boolean,
    @SerializedName("MessageText") val MessageText: String,
    @SerializedName("ModifiedBy") var ModifiedBy: String,
    @SerializedName("IsMaintenanceJob") var isMaintenanceJob: Boolean,
    @SerializedName("IsMobile") var isMobile: Boolean,
    @SerializedName("FK_CareHomeID") var careHomeID: String,
    @SerializedName("CreatedDateTime") var createdDateTime: String
)
