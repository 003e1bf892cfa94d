/*
 * Gson maps an event's start, end, title and color, all held as non-null strings.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName("start") var start: String,
    @SerializedName("end") var end: String,
    @SerializedName("title") var title: String,
    @SerializedName("color") var color: String
)
