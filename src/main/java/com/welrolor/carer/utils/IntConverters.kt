/*
 * Room converters storing a List<Int> as a Gson JSON array string. Null becomes an empty list both
 * ways.
 */
package com.welrolor.carer.utils

import androidx.room.TypeConverter
import com.google.gson.Gson

class IntConverters {

    @TypeConverter
    fun listToJson(value: List<Int>?) = Gson().toJson(value ?: arrayListOf<Int>())

    @TypeConverter
    fun jsonToList(value: String?): List<Int> =
        if (value != null) Gson().fromJson(value, Array<Int>::class.java).toList()
        else arrayListOf()
}
