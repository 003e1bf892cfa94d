/*
 * Carries a single alert count.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * This is a non-null Int, so a missing AlertCount key reads as 0.
 */
data class messages(
    @SerializedName("AlertCount")
    val AlertCount: Int
)
