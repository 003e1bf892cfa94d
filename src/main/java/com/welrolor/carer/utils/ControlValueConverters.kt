/*
 * Lets Room persist ControlValue lists as Gson JSON text. A missing list is stored as an empty
 * array, and a null column is read as an empty list.
 */
package com.welrolor.carer.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.welrolor.carer.model.ControlValue

class ControlValueConverters {

    @TypeConverter
    fun listToJson(value: List<ControlValue>?) = Gson().toJson(value ?: arrayListOf<ControlValue>())

    @TypeConverter
    fun jsonToList(value: String?): List<ControlValue> =
        if (value != null) Gson().fromJson(value, Array<ControlValue>::class.java).toList()
        else arrayListOf()
}
