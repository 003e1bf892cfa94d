/*
 * Holds one enquiry's name and care-home fields as Gson reads them from JSON, matched by the
 * annotated keys.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * genderId is the only nullable property, so it stays null when GenderID is absent.
 */
data class ResidentList(
    @field:SerializedName("EnquiryID")
    val enquiryID: Int,

    @field:SerializedName("FK_CareHomeID")
    val fK_CareHomeID: Int,

    @field:SerializedName("Title")
    val title: String,

    @field:SerializedName("FirstName")
    val firstName: String,

    @field:SerializedName("LastName")
    val lastName: String,

    @field:SerializedName("PreferredName")
    val preferredName: String,

    @field:SerializedName("GenderID")
    var genderId: Int? = null // Nullable and mutable
)
