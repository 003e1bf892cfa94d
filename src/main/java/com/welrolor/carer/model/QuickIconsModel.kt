/*
 * Pairs a drawable with a label value and an optional detail string.
 */
package com.welrolor.carer.model

import android.graphics.drawable.Drawable

data class QuickIconsModel(
    val drawable: Drawable,
    val value: String,
    val valueDtl: String?,
)
