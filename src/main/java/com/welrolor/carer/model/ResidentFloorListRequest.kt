/*
 * Request body whose integer care home ID Gson writes under the lowercase key careHomeID.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ResidentFloorListRequest(
    @SerializedName("careHomeID")
    val CareHomeID: Int
)
