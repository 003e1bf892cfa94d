/*
 * Holds one upload's metadata mapped from JSON by Gson through @SerializedName keys: resident and
 * upload-type IDs, two file names and created and modified audit fields.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Dates stay as raw strings, so whoever reads them must parse them.
 */
data class UploadDetails(

    @SerializedName("MasterUploadID")
    val masterUploadID: Int,
    @SerializedName("FK_UploadTypeID")
    val FK_UploadTypeID: Int,
    @SerializedName("FK_ResidentId")
    val FK_ResidentId: Int,
    @SerializedName("actualFileName")
    val actualFileName: String,
    @SerializedName("CreatedBy")
    val CreatedBy: Int,
    @SerializedName("CreatedDate")
    val CreatedDate: String,
    @SerializedName("ModifiedBy")
    val ModifiedBy: Int,
    @SerializedName("ModifiedDate")
    val ModifiedDate: String,
    @SerializedName("IsActive")
    val IsActive: Boolean,
    @SerializedName("originalFileName")
    val originalFileName: String
)
