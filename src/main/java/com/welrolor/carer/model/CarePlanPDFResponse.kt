/*
 * Reply to a care-plan PDF request, carrying a status flag, a file path and a message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class CarePlanPDFResponse (

    @SerializedName("status")
    val status: Boolean,

    @SerializedName("filePath")
    val filePath: String,

    @SerializedName("message")
    val message: String
)
