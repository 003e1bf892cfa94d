/*
 * Request body that Gson writes under these exact keys: the handover IDs as one string, the accept
 * flag and the modifier.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class SaveAcceptHandoverRequest(
    @SerializedName("AlocateHandoverIDs")
    val AlocateHandoverIDs: String,
    @SerializedName("IsAcceptHandover")
    val IsAcceptHandover: Boolean,
    @SerializedName("ModifiedBy")
    val ModifiedBy: String
)
