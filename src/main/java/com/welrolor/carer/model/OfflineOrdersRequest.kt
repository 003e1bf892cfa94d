/*
 * Gson-mapped order request naming a care home, date and draft and active flags; only date is
 * mutable.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OfflineOrdersRequest (
    @SerializedName("FK_CareHomeID")
    val careHomeId: String,
    @SerializedName("Date")
    var date: String,
    @SerializedName("IsDraft")
    val isDraft: Boolean,
    @SerializedName("IsActive")
    val isActive: Boolean
)
