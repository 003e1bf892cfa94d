/*
 * Gson maps the JSON keys status, fileName and message onto this reply, and every field is
 * declared non-null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class DocumentMetaDataResponse (
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("fileName")
    val fileName: String,
    @SerializedName("message")
    val message: String
        )
