/*
 * Server reply carrying a status flag and message, with the JSON data array mapped onto
 * OpenTasksCount.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class GetTasksCountResponse (
    @SerializedName("status") val status:Boolean,
    @SerializedName("data") val OpenTasksCount: List<UpdatedTasksAndCountResponse>,
    @SerializedName("message") val message:String
)
