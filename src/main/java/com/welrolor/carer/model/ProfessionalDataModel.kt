/*
 * Status, ProfessionalData payload and message from Gson; data defaults to an empty
 * ProfessionalData rather than null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ProfessionalDataModel(
    @SerializedName("status")
    var status: Boolean? = null,

    @SerializedName("data")
    var data: ProfessionalData? = ProfessionalData(),

    @SerializedName("message")
    var message: String? = null
)
