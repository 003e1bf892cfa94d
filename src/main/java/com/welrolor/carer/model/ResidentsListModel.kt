/*
 * Lets Gson parse the "ResidentList" array into ResidentsModel items.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ResidentsListModel(
    @SerializedName("ResidentList")
    var residentList: List<ResidentsModel>
)
