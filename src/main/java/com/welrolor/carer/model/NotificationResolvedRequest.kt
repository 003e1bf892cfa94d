package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Holds the three serialized fields of NotificationResolved without id or isNeedToSync.
 */
data class NotificationResolvedRequest(
    @SerializedName("AlertId")
    val AlertId: Int,
    @SerializedName("Type")
    val Type: String,
    @SerializedName("UserID")
    val UserID: String
)
