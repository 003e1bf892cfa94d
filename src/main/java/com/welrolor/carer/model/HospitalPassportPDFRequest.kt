/*
 * Carries the resident, care home and login user IDs, all as strings, which Gson writes under the
 * same JSON keys.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class HospitalPassportPDFRequest(
    @SerializedName("FK_ResidentID")
    val FK_ResidentID: String,
    @SerializedName("FK_CareHomeID")
    val FK_CareHomeID: String,
    @SerializedName("LoginUserID")
    val LoginUserID: String
)
