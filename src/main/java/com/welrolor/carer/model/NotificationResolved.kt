package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * id and isNeedToSync have no SerializedName, so Gson uses their own names if this class is
 * serialized.
 */
data class NotificationResolved(
    val id: String,
    var isNeedToSync:Boolean,
    @SerializedName("AlertId")
    val AlertId: Int,
    @SerializedName("Type")
    val Type: String,
    @SerializedName("UserID")
    val UserID: String
)
