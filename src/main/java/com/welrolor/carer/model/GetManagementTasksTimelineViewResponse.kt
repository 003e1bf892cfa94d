/*
 * Wraps a server reply with a status flag, a message and management task timeline entries read
 * from the JSON key data.
 */
package com.welrolor.carer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetManagementTasksTimelineViewResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("data")
    val tasksTimelineViewList: List<TasksTimelineViewList>,
    @SerializedName("message")
    val message: String
)
