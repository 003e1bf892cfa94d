/*
 * Holds one care-plan segment's narrative text with its segment name, id and next review time.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * SegmentID and NextReviewedAt are typed as Strings.
 */
data class CareplanNarratives(
    @SerializedName("SegmentName") val SegmentName: String,
    @SerializedName("SegmentID") val SegmentID: String,
    @SerializedName("NarrativeText") val NarrativeText: String,
    @SerializedName("NextReviewedAt") val NextReviewedAt: String
)
