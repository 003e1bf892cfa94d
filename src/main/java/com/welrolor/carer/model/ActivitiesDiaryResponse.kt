/*
 * Wraps an activities diary reply: a status flag, a message and a list of ActivitiesData.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Since data defaults to an empty list, it stays empty when the key is absent.
 */
data class ActivitiesDiaryResponse(
    @SerializedName("status") var status: Boolean? = null,
    @SerializedName("data") var data: ArrayList<ActivitiesData> = arrayListOf(),
    @SerializedName("message") var message: String? = null

)
