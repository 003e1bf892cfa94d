/*
 * Gson holder whose JSON key StaffName maps to a list of Details.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class StaffName (
    @SerializedName("StaffName")
    var staffDetails : List<Details>
)
