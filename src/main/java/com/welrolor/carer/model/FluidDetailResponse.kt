/*
 * Wraps a status flag and fluid details, and the list defaults to empty rather than null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class FluidDetailResponse(
    @SerializedName("status") var status: Boolean? = null,
    @SerializedName("data") var data: ArrayList<FluidDetail> = arrayListOf()
)
