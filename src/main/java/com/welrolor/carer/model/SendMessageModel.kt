/*
 * Carries the same request fields as SendFamilyMessageModel for Gson, keyed by each
 * @SerializedName string, but it has no IsMobile entry.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * isMaintenanceJob goes out under the key "IsManintainceJob" rather than SendFamilyMessageModel's
 * "IsMaintenanceJob", so only editing the annotation changes that JSON key. As there, FK_SenderID
 * is written as a JSON string and FK_ReceiverID as a number.
 */
data class SendMessageModel(

        @SerializedName("CreatedBy")
        var CreatedBy: String,

        @SerializedName("FK_LU_MessageType")
        val FK_LU_MessageType: Int,

        @SerializedName("FK_ReceiverID")
        val FK_ReceiverID: Int,

        @SerializedName("FK_SenderID")
        var FK_SenderID: String,

        @SerializedName("IsActive")
        val IsActive: Boolean,

        @SerializedName("IsClear")
        val IsClear: Boolean,

        @SerializedName("IsGroupMessage")
        val isGroupMessage: Boolean,

        @SerializedName("MessageText")
        val messageText: String,

        @SerializedName("ModifiedBy")
        var ModifiedBy: String,

        @SerializedName("IsManintainceJob")
        var isMaintenanceJob: Boolean,

        @SerializedName("careHomeID")
        var careHomeID: String,
        @SerializedName("ReplayMessageId")
        var ReplayMessageId: String,
        @SerializedName("ReplayMessageText")
        var ReplayMessageText: String
)
