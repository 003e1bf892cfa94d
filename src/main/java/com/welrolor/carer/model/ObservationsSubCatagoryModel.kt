/*
 * Holds one Gson-mapped entry: an integer ID and its lookup text.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ObservationsSubCatagoryModel(

    @SerializedName("ID")
    var id: Int,

    @SerializedName("Lookupvalue")
    var lookUpValue: String

)
