/*
 * Gson-mapped reply wrapping a nullable status, a list of ManualData records and a nullable
 * message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ManualHandOverEditRespone(
    @SerializedName("status")
    var status:Boolean? = null,

    @SerializedName("data")
    var data:ArrayList<ManualData> = arrayListOf(),

    @SerializedName("message")
    var message:String?=null

)
