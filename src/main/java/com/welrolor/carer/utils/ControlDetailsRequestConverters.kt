/*
 * Room converter pair for ControlDetailsRequest lists: listToJson serializes with Gson, and
 * jsonToList parses a JSON array back. A null input yields an empty list in both directions.
 */
package com.welrolor.carer.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.welrolor.carer.model.ControlDetailsRequest

class ControlDetailsRequestConverters {

    @TypeConverter
    fun listToJson(value: List<ControlDetailsRequest>?) = Gson().toJson(value ?: arrayListOf<ControlDetailsRequest>())

    @TypeConverter
    fun jsonToList(value: String?): List<ControlDetailsRequest> =
        if (value != null) Gson().fromJson(value, Array<ControlDetailsRequest>::class.java).toList()
        else arrayListOf()
}
