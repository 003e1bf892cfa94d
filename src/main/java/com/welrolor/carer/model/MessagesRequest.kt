/*
 * Carries the query for one page of messages between a sender and a receiver or group within a
 * care home.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class MessagesRequest(@SerializedName("FK_ReceiverID") val FK_ReceiverID: String,
                           @SerializedName("FK_SenderID") val FK_SenderID: String,
                           @SerializedName("IsGroupMessage") val isGroupMessage: Boolean,
                           @SerializedName("PageSize") val pageSize: Int,
                           @SerializedName("PageNumber") val pageNumber: Int,
                           @SerializedName("careHomeID") val careHomeID: String)
