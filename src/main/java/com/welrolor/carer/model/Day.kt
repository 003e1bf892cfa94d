/*
 * Pairs a day name with its date string, both read from JSON.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class Day(
    @SerializedName("Dayname")
    val Dayname: String,
    @SerializedName("Date")
    val Date: String
)
