/*
 * Room type converters that store a list of SubCategoryDetailsList objects as one JSON array
 * column, using Gson for both directions.
 */
package com.welrolor.carer.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.welrolor.carer.model.SubCategoryDetailsList

class SubCategoryDetailsConverters {
    @TypeConverter
    fun listToJson(value: List<SubCategoryDetailsList>?): String? {
        // A null list is stored as an empty JSON array, so the column is never written as null.
        return Gson().toJson(value ?: arrayListOf<SubCategoryDetailsList>())
    }

    @TypeConverter
    fun jsonToList(value: String?): List<SubCategoryDetailsList?>? {
        value?.let {
            val objects = Gson().fromJson(it, Array<SubCategoryDetailsList>::class.java)
            val list = objects.toList()
            return list
        }
        // A null column reads back as an empty list.
        return arrayListOf<SubCategoryDetailsList>()
    }
}
