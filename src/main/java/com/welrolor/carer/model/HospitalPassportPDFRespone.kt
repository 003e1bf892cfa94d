/*
 * Gson fills a boolean status and a filepath string from the JSON response.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class HospitalPassportPDFRespone(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("filepath")
    val filepath: String
)
