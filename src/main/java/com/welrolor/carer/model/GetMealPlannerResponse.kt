/*
 * Describes one dish slot in a meal plan: Gson reads it from JSON using the SerializedName keys,
 * and Room stores it as a table row. The server-supplied fields are read-only. isSelected, date
 * and id can change locally, and id is the primary key. Allergies is read from JSON but kept out
 * of the table and the constructor.
 */
package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class GetMealPlannerResponse(
    @SerializedName("MealPlannerID") val mealPlannerID: String,
    @SerializedName("FK_MealTypeID") val mealTypeID: String?,
    @SerializedName("MealType") val mealType: String?,
    @SerializedName("MealPlannerDishID") val mealPlannerDishID: String?,
    @SerializedName("FK_DishID") val dishID: String?,
    @SerializedName("DishImages") val dishImages: List<MealPlannerImages>?,
    @SerializedName("DishName") val dishName: String?,
    @SerializedName("FK_DishType") val dishTypeId: String?,
    @SerializedName("DishType") val dishType: String?,
    @SerializedName("Calories") val calories: String?,
    @SerializedName("Description") val description: String?,
    @SerializedName("ColourCode") val colourCode: String?,
    var isSelected: Boolean = false,
    var date: String?,
    @PrimaryKey var id: String
) {
    // Filled only by deserialization; not part of the constructor or equality.
    @Ignore @SerializedName("Allergies")
    var allergies: String? = null
        /**
         * The private setter means callers can read allergies but never assign it, so only Gson's
         * reflection fills it.
         */
        private set
}
