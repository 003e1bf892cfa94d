/*
 * Gson-mapped reply wrapping a single SummaryEvents object under data, alongside the status flag
 * and message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class HomeDiarySummaryResponse(
        @SerializedName("status")
        var status: Boolean,
        @SerializedName("data")
        var data: SummaryEvents,
        @SerializedName("message")
        var message: String
)
