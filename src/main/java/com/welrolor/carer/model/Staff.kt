/*
 * Gson model for one staff member's hours summary. Each property is filled from the JSON key named
 * in its SerializedName, so renaming a Kotlin property does not change parsing.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * ContractedHours arrives as text, while allocated and available hours are doubles. IsOvertime is
 * an Int flag, not a Boolean, and DayDetails lists the per-day entries.
 */
data class Staff(
    @SerializedName("StaffPersonalInfoID")
    val StaffPersonalInfoID: Int,
    @SerializedName("Staffname")
    val Staffname: String,
    @SerializedName("ContractedHours")
    val ContractedHours: String,
    @SerializedName("AllocatedHours")
    val allocatedHours: Double,
    @SerializedName("TotalShifts")
    val TotalShifts: Int,
    @SerializedName("AvailableHours")
    val availableHours: Double,
    @SerializedName("IsOvertime")
    val IsOvertime: Int,
    @SerializedName("OverTime")
    val OverTime: Double,
    @SerializedName("DayDetails")
    val DayDetails: List<DayDetail>
)
