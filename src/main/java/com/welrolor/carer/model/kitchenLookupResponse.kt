/*
 * Response envelope with a status, a kitchen lookup payload and a message, all nullable.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class kitchenLookupResponse {
    @SerializedName("status")
    @Expose
    var status: Boolean?= null

    @SerializedName("kitchenLookupdata")
    @Expose
    var kitchenLookupdata: KitchenLookupdata?= null

    @SerializedName("message")
    @Expose
    var message: String?= null
}
