/*
 * Delete body: integer RecordingID plus Reason text, keys matching property names.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class DeleteHandoverRequest(
    @SerializedName("RecordingID") val RecordingID: Int,
    @SerializedName("Reason") val Reason: String
)
