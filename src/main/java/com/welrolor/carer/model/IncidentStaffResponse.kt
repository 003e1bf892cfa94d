/*
 * Wraps the StaffDetailsData JSON array as a typed list for Gson to parse.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class IncidentStaffResponse (
    @SerializedName("StaffDetailsData")  val StaffDetailsData: List<StaffDetailsData>
   )
