/*
 * Reads a single integer from the JSON key NoOfcount into count.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class Count(
    @SerializedName("NoOfcount")
    val count: Int
)
