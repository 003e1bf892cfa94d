/*
 * Holds one group's numeric ID and name, read from JSON by Gson.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class GroupResponse(
    @SerializedName("GroupID")
    val groupID: Int,

    @SerializedName("GroupName")
    val groupName: String
)
