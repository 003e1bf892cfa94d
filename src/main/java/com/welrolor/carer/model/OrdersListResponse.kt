/*
 * Describes one dish from a meal planner response, with its type, name, colour code, images and
 * ordering residents, each keyed by Gson to the server's field name.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OrdersListResponse(
    @SerializedName("FK_DishID")
    val dishID: Int,
    @SerializedName("FK_DishType")
    val dishTypeId: Int,
    @SerializedName("DishType")
    val dishType: String,
    @SerializedName("FK_MealPlannerID")
    val mealPlannerID: Int,
    @SerializedName("DishName")
    val dishName: String,
    @SerializedName("ColorCode")
    val colorCode: String,
    @SerializedName("DishImages")
    val dishImages: List<OrderDishImages>,
    @SerializedName("ResidentList")
    val residents: List<OrderResidentsModel>
)
