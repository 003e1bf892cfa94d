/*
 * Request body for a rota fetch; Gson sends each field under the server's key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class MyRotaRequest (
    @SerializedName("LoginID")
    val userId: String,
    @SerializedName("CareHomeID")
    val careHomeId: String,
    @SerializedName("RotaDateTime")
    val selectedDate: String
)
