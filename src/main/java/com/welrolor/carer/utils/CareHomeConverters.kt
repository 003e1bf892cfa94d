/*
 * Room type converters that store a CareHome list as one Gson JSON string. A null list is written
 * as an empty JSON array, and a null column reads back as an empty list.
 */
package com.welrolor.carer.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.welrolor.carer.model.CareHome

class CareHomeConverters {

    @TypeConverter
    fun listToJson(value: List<CareHome>?) = Gson().toJson(value ?: arrayListOf<CareHome>())

    @TypeConverter
    fun jsonToList(value: String?): List<CareHome> =
        if (value != null) Gson().fromJson(value, Array<CareHome>::class.java).toList()
        else arrayListOf()
}
