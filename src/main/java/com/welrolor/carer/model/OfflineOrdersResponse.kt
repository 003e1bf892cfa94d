/*
 * Gson maps the dish type, meal type, meal planner and order detail lists; each is nullable, so a
 * missing JSON key leaves it null rather than empty.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OfflineOrdersResponse(
    @SerializedName("DishTypeList")
    val dishTypeList: List<DishTypeList>?,
    @SerializedName("MealTypeList")
    val mealTypeList: List<MealTypeList>?,
    @SerializedName("MealPlaner")
    val mealPlanner : List<GetMealPlannerResponse>?,
    @SerializedName("OrderDetails")
    val orders: List<CarerOrderResponse>?,
)
