/*
 * Maps the JSON reply to a profile picture upload; its three fields are non-null and have no
 * defaults.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ObservationProfilePicUploadResponse(

    @SerializedName("success")
    val success: Boolean,
    @SerializedName("masterUploadID")
    val masterUploadID: String,
    @SerializedName("message")
    val message: String
)
