/*
 * Request body holding the care home id, an optional search keyword and a resident stage id.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ResidentsRequest(
    @SerializedName("FK_CareHomeID"   ) val FK_CareHomeID   : Int,
    @SerializedName("SearchKeyWord"   ) val SearchKeyWord   : String?,
    @SerializedName("ResidentStageID" ) val ResidentStageID : Int
)
