/*
 * Holds the four last-sync timestamps, read by Gson from the JSON keys named in each
 * SerializedName; Gson leaves a timestamp null when its key is missing.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class LasySyncDateResponse(
    @SerializedName("LastObservationSyncDate")
    val lastObservationSyncDate: String?,

    @SerializedName("LastMessageSyncDate")
    val lastMessageSyncDate: String?,

    @SerializedName("LastAlertSyncDate")
    val lastAlertSyncDate: String?,

    @SerializedName("LastOrderSyncDate")
    val lastOrderSyncDate: String?
)
