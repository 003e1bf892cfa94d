/*
 * Gson-mapped entry pairing one manager's display name with a numeric manager id.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ManagersList(

    @SerializedName("ManagerName")
    val ManagerName: String,

    @SerializedName("managerid")
    val managerid: Int

)
