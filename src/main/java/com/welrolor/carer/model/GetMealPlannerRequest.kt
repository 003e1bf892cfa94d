/*
 * Request body that asks for a meal plan by date, care home and meal type, with draft and active
 * flags.
 */
package com.welrolor.carer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetMealPlannerRequest(
    @SerializedName("Date")
    val date: String,
    @SerializedName("FK_CareHomeID")
    val careHomeID: String,
    @SerializedName("FK_MealTypeID")
    val mealTypeID: Int,
    @SerializedName("IsDraft")
    val isDraft: Boolean,
    @SerializedName("IsActive")
    val isActive: Boolean
)
