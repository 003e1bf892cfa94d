package com.welrolor.carer.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * ContextCompat resolves the drawable against the context's theme and returns null if it cannot be
 * loaded.
 */
object VectorDrawableUtil {
    /** The drawable [resId], vector or bitmap, for a timeline marker. */
    fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
}
