/*
 * Describes one fluid recording as a Gson model whose fields all default to null, so any key
 * missing from the JSON stays null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class FluidDetail(

    @SerializedName("RecordingID") var RecordingID: Int? = null,
    @SerializedName("ResultValue") var ResultValue: String? = null,
    @SerializedName("ResultValue1") var ResultValue1: String? = null,
    @SerializedName("RecordingValue") var RecordingValue: String? = null,
    @SerializedName("AsPerIDDSILevel") var AsPerIDDSILevel: Boolean? = null,
    @SerializedName("FluidIDDSILevel") var FluidIDDSILevel: String? = null

)
