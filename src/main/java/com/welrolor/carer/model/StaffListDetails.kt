/*
 * Gson holder for the StaffDetailsData array nested inside the response data.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class StaffListDetails(
   @SerializedName("StaffDetailsData")
   var staffDetailsData: ArrayList<StaffDetailsData>
)
