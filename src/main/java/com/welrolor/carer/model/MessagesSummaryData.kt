package com.welrolor.carer.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by the JSON keys in SerializedName, so renaming a property is safe but
 * changing a key string is not. isStaff has no key and is named isStaff in JSON. Gson can leave
 * userId null despite its non-null type.
 */
@Entity
data class MessagesSummaryData (
    var isStaff:Boolean?,
    @SerializedName("TotalCount")
    val TotalCount: Int?,
    @SerializedName("FK_MessageLinkID")
    val FK_MessageLinkID: Int?,
    @SerializedName("UnreadMessageCount")
    @ColumnInfo(name = "UnreadMessageCount") val unreadMessageCount: Int?,
    @SerializedName("MessageText")
    val MessageText: String?,
    @SerializedName("MessageDateTime")
    @ColumnInfo(name = "MessageDateTime") val messageDateTime: String?,
    @SerializedName("Username")
    @ColumnInfo(name = "Username") val username: String?,
    @SerializedName("UserId")
    @PrimaryKey @ColumnInfo(name = "UserId") var userId: String,
    @SerializedName("FK_RoleID")
    val FK_RoleID: Int?,
    @SerializedName("MessageClass")
    val MessageClass: String?,
    @SerializedName("UploadPath")
    @ColumnInfo(name = "UploadPath") val uploadPath: String?,
    @SerializedName("ActualFilename")
    val ActualFilename: String?,
    @SerializedName("IsGroupMessage")
    val IsGroupMessage:Boolean?,
    @SerializedName("IsSysemMessage")
    val isSysemMessage:Boolean?
)
