/*
 * Wraps the alert list read from the JSON "NotificationAlert" key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class NotificationsResponse(
    @SerializedName("NotificationAlert")
    val notificationAlert: List<NotificationAlert>
)
