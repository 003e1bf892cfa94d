/*
 * Gson-parsed reply holding a nullable list of updated task details and a non-null count list.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class UpdatedTasksAndCountResponse(
    @SerializedName("TaskDetails")
    val updatedTasksList: List<UpdatedTasksList>?,

    @SerializedName("count")
    val count: List<Count>,

    )
