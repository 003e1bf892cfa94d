/*
 * Gson-mapped reply with user messages, family messages and total counts; family messages reuse
 * the UserMessagesData type, and any list may be null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OfflineMessagesResponse (

    @SerializedName("UserMessagesData")
    val userMessagesData: List<UserMessagesData>?,

    @SerializedName("FamilyMessagesData")
    val familyMessagesData: List<UserMessagesData>?,

    @SerializedName("TotalMessageCount")
    val totalMessageCount: List<TotalMessageCount>?
)
