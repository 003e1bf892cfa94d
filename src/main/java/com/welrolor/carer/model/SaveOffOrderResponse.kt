/*
 * Gson fills this reply to saving an order from the JSON keys named by each @SerializedName.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The details id arrives as an Int, while the order id is kept as a String.
 */
data class SaveOffOrderResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("residentOrderDetailsId") val residentOrderDetailsId : Int,
    @SerializedName("residentOrderID") val residentOrderID: String
)
