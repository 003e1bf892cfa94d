/*
 * Gson fills the two lists here from a response's MessagesData and TotalMessageCount keys.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class MessagesSummaryModel (

    @SerializedName("MessagesData")
    val messagesData: List<MessagesSummaryData>,
    @SerializedName("TotalMessageCount")
    val TotalMessageCount: List<TotalMessageCount>,
)
