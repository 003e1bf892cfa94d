/*
 * Request body naming one care home and one date for a diary summary.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class HomeDiarySummaryRequest(
    @SerializedName("Date")
    var Date: String?,
    @SerializedName("FK_CareHomeID")
    var FKCareHomeID: Int?
)
