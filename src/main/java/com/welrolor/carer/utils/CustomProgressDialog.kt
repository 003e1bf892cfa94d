/*
 * Manages a single progress dialog per instance. show builds and displays a CustomDialog only when
 * none is held, so repeated calls return the same dialog. dismiss closes it and clears the field
 * so the next show creates a fresh one. CustomDialog consumes system window insets, so its content
 * is not inset for system bars.
 */
package com.welrolor.carer.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import com.welrolor.carer.R

public class CustomProgressDialog {
       private var dialog: CustomDialog? = null

    fun show(context: Context, title: String = "Loading"): Dialog {
        // The context must be an Activity; any other Context type makes this cast throw.
        val inflater = (context as Activity).layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_progress, null)

        if (dialog == null) {
            dialog = CustomDialog(context)
            dialog?.setContentView(dialogView)
            dialog?.show()
        }
        return dialog!!
    }

    fun isShowing(): Boolean {
        // The null check comes first, so this is false before show and after dismiss.
        return dialog != null && dialog!!.isShowing
    }

    fun dismiss() {
        dialog?.apply {
            dismiss()
            // Clearing the field lets a later show build a new dialog. Without it, show would
            // return the dismissed one.
            dialog = null
        }
    }

    private fun Drawable.setColorFilter(color: Int) {
        if (Build.VERSION.SDK_INT >= 29) {
            this.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            @Suppress("DEPRECATION")
            this.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    class CustomDialog(context: Context) : Dialog(context, R.style.CustomDialogTheme) {
        init {
            window?.decorView?.apply {
                setOnApplyWindowInsetsListener { _, insets ->
                    insets.consumeSystemWindowInsets()
                }
            }
        }
    }

}
