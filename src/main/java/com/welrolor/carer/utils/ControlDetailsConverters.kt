/*
 * Converts ControlDetails lists to and from a single JSON text column for Room, using Gson. Nulls
 * on either side become an empty list.
 */
package com.welrolor.carer.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.welrolor.carer.model.ControlDetails

class ControlDetailsConverters {

    @TypeConverter
    fun listToJson(value: List<ControlDetails>?) = Gson().toJson(value ?: arrayListOf<ControlDetails>())

    @TypeConverter
    fun jsonToList(value: String?): List<ControlDetails> =
        if (value != null) Gson().fromJson(value, Array<ControlDetails>::class.java).toList()
        else arrayListOf()
}
