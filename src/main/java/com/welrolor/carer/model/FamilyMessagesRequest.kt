/*
 * Carries the paged query Gson serialises to ask for the messages between one receiver and one
 * sender.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys, not the property names, set the wire format, so pageSize and pageNumber
 * go out as PageSize and PageNumber.
 */
data class FamilyMessagesRequest(
    @SerializedName("FK_ReceiverID")
    val FK_ReceiverID: String,
    @SerializedName("FK_SenderID")
    val FK_SenderID: String,
    @SerializedName("IsMobile")
    val IsMobile: Boolean,
    @SerializedName("PageSize")
    val pageSize: Int,
    @SerializedName("PageNumber")
    val pageNumber: Int
)
