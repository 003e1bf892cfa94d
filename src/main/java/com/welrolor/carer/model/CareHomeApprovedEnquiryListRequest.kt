/*
 * Request body whose JSON keys come from the SerializedName values, not the Kotlin property names.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class CareHomeApprovedEnquiryListRequest(
    @SerializedName("FK_CareHomeID")
    val FK_CareHomeID: Int,
    @SerializedName("SearchKeyWord")
    val SearchKeyWord: String?,
    @SerializedName("ResidentStageID")
    val ResidentStageID: Int,
    @SerializedName("LoginUserId")
    val LoginUserId: Int,
    @SerializedName("FloorID")
    val FloorId: Int
)
