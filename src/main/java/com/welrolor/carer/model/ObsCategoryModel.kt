/*
 * Parses status, message and a reportType category list; with every parameter defaulted, missing
 * keys keep their defaults.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ObsCategoryModel(
    @SerializedName("status")
    var status: Boolean? = null,

    @SerializedName("reportType")
    var reportType: ArrayList<ObsCategoryType> = arrayListOf(),

    @SerializedName("message")
    var message: String? = null
)
