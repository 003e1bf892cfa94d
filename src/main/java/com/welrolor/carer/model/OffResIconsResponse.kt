/*
 * Pairs an enquiry's ID and name with its observation icons; the JSON key ObservationIconsDetails
 * fills the nullable obsIcons.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OffResIconsResponse(
    @SerializedName("EnquiryID")
    val enquiryID: Int,
    @SerializedName("FirstName")
    val firstName: String,
    @SerializedName("LastName")
    val lastName: String,
    @SerializedName("ObservationIconsDetails")
    val obsIcons: List<Iconsitems>?
)
