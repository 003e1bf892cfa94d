/*
 * Room type converters that store a list of strings as one JSON array column and read it back.
 */
package com.welrolor.carer.utils

import androidx.room.TypeConverter
import com.google.gson.Gson

class StringConverters {
    @TypeConverter
    fun listToJson(value: List<String>?): String? {
        return Gson().toJson(value ?: arrayListOf<String>())
    }

    @TypeConverter
    fun jsonToList(value: String?): List<String?>? {
        value?.let {
            val objects = Gson().fromJson(it, Array<String>::class.java)
            val list = objects.toList()
            return list
        }
        // A null column reads back as an empty list, so callers never get null from this
        // converter.
        return arrayListOf<String>()
    }
}
