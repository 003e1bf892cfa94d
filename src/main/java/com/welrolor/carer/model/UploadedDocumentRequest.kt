/*
 * Pairs a resident ID with a segment ID under the JSON keys FK_ResidentId and Segment_ID.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class UploadedDocumentRequest(
    @SerializedName("FK_ResidentId")
    val ResidentId: Int,
    @SerializedName("Segment_ID")
    val Segment_ID: Int
)
