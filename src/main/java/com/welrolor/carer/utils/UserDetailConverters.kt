/*
 * Room type converters that store a list of UserDetail objects as one JSON array column via Gson
 * and rebuild the list on read.
 */
package com.welrolor.carer.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.welrolor.carer.model.UserDetail

class UserDetailConverters {
    @TypeConverter
    fun listToJson(value: List<UserDetail>?): String? {
        return Gson().toJson(value ?: arrayListOf<UserDetail>())
    }

    @TypeConverter
    fun jsonToList(value: String?): List<UserDetail?>? {
        value?.let {
            val objects = Gson().fromJson(it, Array<UserDetail>::class.java)
            val list = objects.toList()
            return list
        }
        // A null column reads back as an empty list, matching the empty array that listToJson
        // writes for null.
        return arrayListOf<UserDetail>()
    }
}
