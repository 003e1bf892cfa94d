/*
 * Wraps the list that Gson reads from the JSON key "ManagerList", deserializing each element as
 * ManagersList.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ManagersData(
    @SerializedName("ManagerList")
    val managerList: List<ManagersList>
)
