/*
 * Gson-based Room converters for LookupDataSource lists, kept as one JSON text column. A null list
 * or a null column maps to an empty list.
 */
package com.welrolor.carer.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.welrolor.carer.model.LookupDataSource

class LookupDataSourceConverters {

    @TypeConverter
    fun listToJson(value: List<LookupDataSource>?) = Gson().toJson(value ?: arrayListOf<LookupDataSource>())

    @TypeConverter
    fun jsonToList(value: String?): List<LookupDataSource> =
        if (value != null) Gson().fromJson(value, Array<LookupDataSource>::class.java).toList()
        else arrayListOf()
}
