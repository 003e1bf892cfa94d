/*
 * Wraps a JSON reply carrying a status flag, a message and a list of VisitorData records, empty by
 * default.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class VisitorResponse(
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("data")
    var data: ArrayList<VisitorData> = ArrayList(),
    @SerializedName("message")
    var message: String? = null
)
