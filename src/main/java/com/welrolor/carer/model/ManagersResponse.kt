/*
 * Gson-mapped reply holding a status flag, optional manager data and a message, so callers must
 * null-check managersData.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ManagersResponse(

    @SerializedName("status")
    val status: Boolean,

    @SerializedName("managerList")
    val managersData: ManagersData?,

    @SerializedName("message")
    val message: String

)
