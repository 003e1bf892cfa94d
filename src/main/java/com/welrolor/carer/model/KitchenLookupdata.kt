/*
 * Groups the dish type and meal type lists that Gson reads from the DishTypeList and MealTypeList
 * keys; each list is null until it is filled.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class KitchenLookupdata(
    @SerializedName("DishTypeList")
    @Expose
    var dishTypeList: List<DishTypeList>? = null,
    @SerializedName("MealTypeList")
    @Expose
    var mealTypeList: List<MealTypeList>? = null
)
