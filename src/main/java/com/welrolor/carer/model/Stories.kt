/*
 * Holds one narrative record with its review status and reviewer. Gson reads and writes it using
 * the capitalised JSON keys given.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class Stories(
    @SerializedName("NarrativeText") var narrativeText: String,
    @SerializedName("NextReviewedAt") var nextReviewedAt: String,
    @SerializedName("Status") var Status: Int,
    @SerializedName("ReviewedBy") var ReviewedBy: String,
    @SerializedName("SegmentName") var SegmentName: String,
    @SerializedName("MasterID") var MasterID: Int
)
