/*
 * Reply to saving an order, which Gson reads from status, orderDetailsId and message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so it has no generated equals, toString or copy.
 */
class SaveOrderResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("orderDetailsId") val orderDetailsId: Int,
    @SerializedName("message") val message: String
)
