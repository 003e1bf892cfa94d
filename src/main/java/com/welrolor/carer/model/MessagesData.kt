/*
 * Describes one chat message in a shape that both Gson and Room use: JSON keys come from
 * @SerializedName and table columns from @ColumnInfo, so the same object can be parsed from a
 * server reply and stored locally as a row. Properties without one of these annotations fall back
 * to their Kotlin names for that mapping, for example isStaff is read from JSON key isStaff and
 * stored in column isStaff.
 */
package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import androidx.room.ColumnInfo

/**
 * Room keeps these rows in a table named MessagesData keyed by messageID, so two messages with the
 * same ID map to one row. needToSync is read and written as isNeedToSync in both JSON and the
 * table. Storing photos, a list, as a column needs a Room type converter for
 * List<MultiImageResponse>.
 */
@Entity
data class MessagesData(var fK_MessageLinkID: Int?,
                        @SerializedName("isNeedToSync") @ColumnInfo(name = "isNeedToSync") var needToSync: Boolean,
                        var isStaff: Boolean,
                        var receiverId: String?,
                        var isGroupMessage: Boolean?,
                        var isSystemMessage: Boolean,
                        var isReadOnly: Boolean,
                        @SerializedName("messageID") @PrimaryKey @ColumnInfo(name = "MessageID") val messageID: Int,
                        @SerializedName("messageText") @ColumnInfo(name = "MessageText") val messageText: String?,
                        @SerializedName("fK_LU_MessageType") @ColumnInfo(name = "FK_LU_MessageType") val fK_LU_MessageType: Int?,
                        @SerializedName("messageDate") @ColumnInfo(name = "MessageDate") val messageDate:String?,
                        @SerializedName("messageTime") @ColumnInfo(name = "MessageTime") val messageTime:String?,
                        @SerializedName("messageClass") @ColumnInfo(name = "MessageClass") val messageClass:String?,
                        @SerializedName("firstname") val firstname:String?,
                        @SerializedName("fK_SenderID") val fK_SenderID:String?,
                        @SerializedName("isActive") @ColumnInfo(name = "IsActive") val isActive:Boolean?,
                        @SerializedName("isManintainceJob") val isManintainceJob: Boolean?,
                        @SerializedName("imageCount") @ColumnInfo(name = "ImageCount") val imageCount:Int?,
                        @SerializedName("replayMessageId") val replayMessageId:String?,
                        @SerializedName("replayMessageText") val replayMessageText:String?,
                        @SerializedName("photos")val photos:List<MultiImageResponse>?)
