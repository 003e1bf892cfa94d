/*
 * Holds the server's list of messages together with a date and two nullable conversation flags.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The message list arrives under JSON key objFamilyMessage; isSystemMessage and isReadOnly stay
 * null when the reply omits them.
 */
data class MessagesResponse(@SerializedName("objFamilyMessage") val messagesResponse: List<MessagesData>,
                            @SerializedName("date") val date: String,
                            @SerializedName("isSystemMessage") val isSystemMessage: Boolean?,
                            @SerializedName("isReadOnly") val isReadOnly: Boolean?)
