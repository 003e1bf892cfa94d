/*
 * Holds a delete reply as Gson reads it: status flag, rows affected and message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class DeleteDraftedMealPlanner(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("rowAffected")
    val rowAffected: Int,
    @SerializedName("message")
    val message: String
)
