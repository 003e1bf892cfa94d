/*
 * Carries an order delete request's three fields, each serialized by Gson under a key matching its
 * property name.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OrderDeleteRequest(

    @SerializedName("ResidentOrderDetailsID") var ResidentOrderDetailsID: Int? = null,
    @SerializedName("DeleteReason") var DeleteReason: String ? = null,
    @SerializedName("LoggedinUserId") var LoggedinUserId: String ? = null

)
