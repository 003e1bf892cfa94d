/*
 * Server reply with a status flag and message, and tasksList taken from the data array, which may
 * be null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class GetTasksResponse (
    @SerializedName("status") val status:Boolean,
    @SerializedName("data") val tasksList: List<TasksList>?,
    @SerializedName("message") val message:String
)
