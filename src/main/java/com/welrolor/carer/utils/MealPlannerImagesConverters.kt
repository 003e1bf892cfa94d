/*
 * Room converters for MealPlannerImages lists. Each list is saved as a JSON string via Gson and
 * parsed back through an array. A null list or column gives an empty list.
 */
package com.welrolor.carer.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.welrolor.carer.model.MealPlannerImages

class MealPlannerImagesConverters {

    @TypeConverter
    fun listToJson(value: List<MealPlannerImages>?) = Gson().toJson(value ?: arrayListOf<MealPlannerImages>())

    @TypeConverter
    fun jsonToList(value: String?): List<MealPlannerImages> =
        if (value != null) Gson().fromJson(value, Array<MealPlannerImages>::class.java).toList()
        else arrayListOf()
}
