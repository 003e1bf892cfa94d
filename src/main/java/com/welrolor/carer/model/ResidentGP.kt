/*
 * Holds a response status flag, a message, and one ResidentGPTelephoneModel read from the
 * residentDetails key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ResidentGP(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("residentDetails")
    val listData: ResidentGPTelephoneModel,
    @SerializedName("message")
    val message: String
)
