/*
 * Wraps a single nullable result string read from the JSON key resultValue.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ControlValue(
    @SerializedName("resultValue")
    val resultValue: String?
)
