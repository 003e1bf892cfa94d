/*
 * Maps an enquiry ID, first and last name, and a nullable list of narrative items to JSON keys.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OffNarativeStoryResponse(
    @SerializedName("EnquiryID") val enquiryID: String,
    @SerializedName("FirstName") val firstName: String,
    @SerializedName("LastName") val lastName: String,
    @SerializedName("NarrativeStory") val narrativeStory: List<NarrativeBindingItems>?
)
