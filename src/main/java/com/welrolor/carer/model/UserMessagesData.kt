/*
 * Gson target for one message entry, with counts, sender, attachment path and nested conversation
 * lists; every field is nullable, so any absent JSON key becomes null rather than failing.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from the JSON keys, so the SerializedName strings carry the mapping;
 * renaming a property keeps parsing intact, but changing an annotation string does not.
 */
data class UserMessagesData(
    @SerializedName("MessageID")
    val messageID: Int?,
    @SerializedName("TotalCount")
    val totalCount: Int?,
    @SerializedName("FK_MessageLinkID")
    val fK_MessageLinkID: Int?,
    @SerializedName("UnreadMessageCount")
    val unreadMessageCount: Int?,
    @SerializedName("MessageText")
    val messageText: String?,
    @SerializedName("MessageDateTime")
    val messageDateTime: String?,
    @SerializedName("Username")
    val username: String?,
    @SerializedName("UserId")
    val userId: String?,
    @SerializedName("FK_RoleID")
    val fK_RoleID: Int?,
    @SerializedName("UploadPath")
    val uploadPath: String?,
    @SerializedName("ActualFilename")
    val actualFilename: String?,
    @SerializedName("MessageClass")
    val messageClass: String?,
    @SerializedName("IsGroupMessage")
    val isGroupMessage: Boolean?,
    @SerializedName("IsSysemMessage")
    val isSysemMessage: Boolean?,
    @SerializedName("DetailsConversation")
    val detailsConversation: List<MessagesData>?,
    @SerializedName("FamilyDetailsConversation")
    val familyDetailsConversation: List<MessagesData>?
)
