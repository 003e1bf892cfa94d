/*
 * Describes one staff allocation to a shift as Gson reads it: the allocation and shift ids, the
 * shift name and abbreviation, start and end times kept as raw strings, notes, and whether the
 * shift is a day off.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class AllocatedStaff(
    @SerializedName("FK_ShiftID"             ) val FK_ShiftID            : Int,
    @SerializedName("shiftName"              ) val shiftName             : String,
    @SerializedName("Notes"                  ) val Notes                 : String,
    @SerializedName("ShiftEndTime"           ) val ShiftEndTime          : String,
    @SerializedName("ShiftStaffAllocationID" ) val ShiftStaffAllocationID: Int,
    @SerializedName("ShiftStartTime"         ) val ShiftStartTime        : String,
    @SerializedName("ShiftAbbrevation"       ) val ShiftAbbrevation      : String,
    @SerializedName("IsDayOffShift"       ) val IsDayOffShift      : Boolean
)
