package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so absent keys arrive as null. actualFileName and uploadType are
 * mutable and can be changed after parsing.
 */
data class UploadedDocument(
        @SerializedName("actualFileName")
        var actualFileName: String?,
        @SerializedName("actualFileNamerequied")
        val actualFileNameRequied: String?,
        @SerializedName("UploadType")
        var uploadType: String?,
        @SerializedName("UploadTypeId")
        val UploadTypeId: Int?,
        @SerializedName("UploadedOn")
        val UploadedOn: String?,
        @SerializedName("Uploadedby")
        val Uploadedby: String?,
        @SerializedName("fileformat")
        val fileformat: String?
)
