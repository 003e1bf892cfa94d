package com.welrolor.carer.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.welrolor.carer.model.MultiImageResponse

/**
 * Stores a MultiImageResponse list as JSON. A null list is written as "[]", and a null column
 * reads back as an empty list.
 */
class MultiImageResponseConverters {

    @TypeConverter
    fun listToJson(value: List<MultiImageResponse>?) = Gson().toJson(value ?: arrayListOf<MultiImageResponse>())

    /**
     * Parsed as an array class rather than a List, so Gson builds MultiImageResponse elements
     * without a TypeToken.
     */
    @TypeConverter
    fun jsonToList(value: String?): List<MultiImageResponse> =
        if (value != null) Gson().fromJson(value, Array<MultiImageResponse>::class.java).toList()
        else arrayListOf()
}
