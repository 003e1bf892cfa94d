/*
 * Top-level response holding a status flag and data, which defaults to an empty OrderData.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OrderDetailResponse(
    @SerializedName("status") var status: Boolean? = null,
    @SerializedName("data") var data: OrderData? = OrderData()

)
