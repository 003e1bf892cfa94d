package com.welrolor.carer.utils

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Long text (task notes) shows its first lines with an ellipsis; a tap shows it all, another tap
 * folds it again.
 */
class ReadMoreText(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var expanded = false

    init {
        // These are set after the superclass has applied the XML attributes, so maxLines or
        // ellipsize set in a layout are overridden.
        maxLines = COLLAPSED_LINES
        ellipsize = TextUtils.TruncateAt.END
        // Every tap toggles, even when the text fits in three lines and nothing visibly changes.
        setOnClickListener {
            expanded = !expanded
            maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
        }
    }

    companion object {
        private const val COLLAPSED_LINES = 3
    }
}
