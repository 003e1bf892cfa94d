/*
 * Gson-serialized body requesting one care home's calendar between StartDate and EndDate, both
 * passed as plain strings.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class HomeDiaryCalendarRequest(
        @SerializedName("EndDate")
        val endDate: String,
        @SerializedName("FK_CareHomeID")
        val careHomeId: Int,
        @SerializedName("StartDate")
        val startDate: String
)
