/*
 * Delete reply: nullable status and message; data is Any, so Gson yields maps or lists.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class DiaryDeleteResponse(
    
    @SerializedName("status")
    var status: Boolean? = null,


    @SerializedName("data")
    var data: Any,

    @SerializedName("message")
    var message: String? = null
)
