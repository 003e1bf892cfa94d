/*
 * Gson fills this reply to a diary lookup; its data field starts as an empty HomeDiaryData rather
 * than null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class DiaryLookupResponse(
    @SerializedName("status")
    var status: Boolean? = null,

    @SerializedName("data")
    var data: HomeDiaryData? = HomeDiaryData(),

    @SerializedName("message")
    var message: String? = null)
