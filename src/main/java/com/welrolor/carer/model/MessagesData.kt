package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class MessagesData(var fK_MessageLinkID: Int?,
                        var isNeedToSync: Boolean,
                        var isStaff: Boolean,
                        var receiverId: String?,
                        var isGroupMessage: Boolean?,
                        var isSystemMessage: Boolean,
                        var isReadOnly: Boolean,
                        @SerializedName("messageID") @PrimaryKey val MessageID: Int,
                        @SerializedName("messageText") val MessageText: String?,
                        @SerializedName("fK_LU_MessageType") val FK_LU_MessageType: Int?,
                        @SerializedName("messageDate") val MessageDate:String?,
                        @SerializedName("messageTime") val MessageTime:String?,
                        @SerializedName("messageClass") val MessageClass:String?,
                        @SerializedName("firstname") val firstname:String?,
                        @SerializedName("fK_SenderID") val fK_SenderID:String?,
                        @SerializedName("isActive") val IsActive:Boolean?,
                        @SerializedName("isManintainceJob") val isManintainceJob: Boolean?,
                        @SerializedName("imageCount") val ImageCount:Int?,
                        @SerializedName("replayMessageId") val replayMessageId:String?,
                        @SerializedName("replayMessageText") val replayMessageText:String?,
                        @SerializedName("photos")val photos:List<MultiImageResponse>?)
