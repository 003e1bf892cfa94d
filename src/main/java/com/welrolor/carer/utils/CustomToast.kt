/*
 * Toast extension that inflates the custom_toast layout, puts the message into its toast_text
 * view, then shows it at the bottom, 40 pixels up, with long duration.
 */
package com.welrolor.carer.utils

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.welrolor.carer.R

fun Toast.showCustomToast(message: String, activity: Activity) {
    val layout = activity.layoutInflater.inflate(
        R.layout.custom_toast,
        activity.findViewById(R.id.toast_container) as ViewGroup?
    )

    // set the text of the TextView of the message
    val textView = layout.findViewById(R.id.toast_text) as TextView
    textView.text = message

    setGravity(Gravity.BOTTOM, 0, 40)
    setDuration(Toast.LENGTH_LONG)
    setView(layout)
    show()
}
