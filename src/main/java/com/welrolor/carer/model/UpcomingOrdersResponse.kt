/*
 * Gson-parsed reply for upcoming orders, holding a status flag, the list of Order items and a
 * message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class UpcomingOrdersResponse(
    @SerializedName("status") var status: Boolean,
    @SerializedName("data") var data: ArrayList<Order>,
    @SerializedName("message") var message: String
)
