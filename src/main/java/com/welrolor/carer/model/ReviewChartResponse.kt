/*
 * Chart response whose status and message are nullable; its data defaults to an empty
 * ReviewChartData rather than null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ReviewChartResponse(
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("data")
    var data: ReviewChartData? = ReviewChartData(),
    @SerializedName("message")
    var message: String? = null
)
