/*
 * Pairs a nullable update flag with a list of AppUpdateDetails, empty when the key is absent.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class AppUpdateModel(
    @SerializedName("updateAvailable")
    var updateAvailable: Boolean? = null,
    @SerializedName("updateDetails")
    var updateDetails: ArrayList<AppUpdateDetails> = arrayListOf(),
)
