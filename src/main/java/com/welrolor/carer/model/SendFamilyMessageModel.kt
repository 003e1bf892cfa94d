/*
 * Holds the fields of a message request that Gson maps to a JSON object, using each
 * @SerializedName string as the key instead of the Kotlin property name.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * CreatedBy, FK_SenderID, ModifiedBy, isMaintenanceJob, isMobile, careHomeID and both Replay
 * fields are var and can be reassigned after construction, while the rest are fixed. Gson writes
 * FK_SenderID as a JSON string but FK_ReceiverID as a JSON number.
 */
data class SendFamilyMessageModel(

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

        @SerializedName("IsMaintenanceJob")
        var isMaintenanceJob: Boolean,
        @SerializedName("IsMobile")
        var isMobile: Boolean,

        @SerializedName("careHomeID")
        var careHomeID: String,
        @SerializedName("ReplayMessageId")
        var ReplayMessageId: String,
        @SerializedName("ReplayMessageText")
        var ReplayMessageText: String
)
