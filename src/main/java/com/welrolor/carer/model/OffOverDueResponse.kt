/*
 * Pairs an enquiry's ID and name with its overdue entries, read from capitalised JSON keys; the
 * overdue list is nullable.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OffOverDueResponse(
    @SerializedName("EnquiryID")
    val enquiryID: Int,
    @SerializedName("FirstName")
    val firstName: String,
    @SerializedName("LastName")
    val lastName: String,
    @SerializedName("OverDueList")
    val overDueList: List<OverDueResponse>?
)
