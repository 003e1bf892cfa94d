/*
 * Adds day-off, leave, half-day leave and active flags, plus a list of AllocatedStaff entries, to
 * a day name and date.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * IsDayOff, IsLeave and IsHalfDayLeave arrive as integers, while IsActive is a Boolean.
 */
data class DayDetail(
    @SerializedName("Dayname")
    val Dayname: String,
    @SerializedName("Date")
    val Date: String,
    @SerializedName("IsDayOff")
    val IsDayOff: Int,
    @SerializedName("AllocatedStaff")
    val AllocatedStaff: List<AllocatedStaff>,
    @SerializedName("IsLeave")
    val IsLeave: Int,
    @SerializedName("Leavetype")
    val Leavetype: String,
    @SerializedName("IsHalfDayLeave")
    val IsHalfDayLeave: Int,
    @SerializedName("IsActive")
    val IsActive: Boolean

)
