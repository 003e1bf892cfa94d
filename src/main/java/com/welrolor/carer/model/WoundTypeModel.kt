/*
 * Wraps a status flag, the wound lookup lists and a message; an absent lookupdata key keeps the
 * empty default.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class WoundTypeModel(

    @SerializedName("status")
    var status: Boolean? = null,

    @SerializedName("lookupdata")
    var lookupdata: WoundLookupdata? = WoundLookupdata(),

    @SerializedName("message")
    var message: String? = null

)
