/*
 * Carries an alert ID, type and user ID, serialized by Gson as AlertId, Type and UserID.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class NotificationResolvedRequest(
    @SerializedName("AlertId")
    val alertId: Int,
    @SerializedName("Type")
    val type: String,
    @SerializedName("UserID")
    val userID: String
)
