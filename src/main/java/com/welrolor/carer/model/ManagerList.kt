/*
 * Holds one manager's name and id, which Gson reads from the keys "ManagerName" and lowercase
 * "managerid".
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ManagerList(
    @SerializedName("ManagerName")
    val managerName: String,
    @SerializedName("managerid")
    val managerid: Int
)
