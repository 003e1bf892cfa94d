/*
 * Gson response pairing a Boolean status with a data string.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class AbcChartPDF(
    @SerializedName("status")
    var status: Boolean,
    @SerializedName("data")
    var data: String
)
