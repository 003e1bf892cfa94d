/*
 * Request body naming a recipient and a care home, both sent as strings.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class UnclearNotificationCountRequest(
    @SerializedName("FK_RecipientID")
    val FK_RecipientID: String,
    @SerializedName("carehomeID")
    val carehomeID: String
)
