/*
 * Describes one media file attached to a dish, as Gson reads it from the JSON keys named in
 * @SerializedName.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is read-only and nullable.
 */
data class MealPlannerImages(
    @SerializedName("DishMediaID")
    val dishMediaID: String?,
    @SerializedName("FK_DishID")
    val dishID: String?,
    @SerializedName("MediaPath")
    val mediaPath: String?,
    @SerializedName("MediaName")
    val mediaName: String?,
    @SerializedName("MediaOriginalName")
    val mediaOriginalName: String?
)
