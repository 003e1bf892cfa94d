/*
 * Holds a JSON reply carrying a status flag, an observation category ID and a message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class HandoverNotesDeleteResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("observationCategoryID")
    val observationCategoryID: Int,
    @SerializedName("message")
    val message: String
)
