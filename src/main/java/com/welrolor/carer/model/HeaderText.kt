/*
 * Holds one header string, read from the JSON key HeaderText.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class HeaderText(
    @SerializedName("HeaderText")
    val HeaderText: String
)
