package com.welrolor.carer.utils

import android.content.Context
import android.util.TypedValue

/**
 * toInt() truncates, so 1.5 dp at density 3.0 (4.5 px) comes out as 4.
 */
object AndroidUtils {
    /** [value] density-independent pixels in whole pixels on this device. */
    fun dp(value: Float, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
}
