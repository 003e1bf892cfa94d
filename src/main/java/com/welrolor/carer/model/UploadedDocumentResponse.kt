/*
 * Gson target for a reply carrying a status flag and uploaded documents.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class UploadedDocumentResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("data")
    var data: List<UploadedDocument>
)
