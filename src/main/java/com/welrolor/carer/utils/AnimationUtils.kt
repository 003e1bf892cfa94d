package com.welrolor.carer.utils

import android.view.View
import android.view.animation.TranslateAnimation

/** Shows and hides the expandable detail panels of the list rows. */
object AnimationUtils {
    /** Slides the panel away and hides it. */
    fun slideDown(view: View) {
        view.startAnimation(TranslateAnimation(0f, 0f, 0f, view.height.toFloat()).apply { duration = 200 })
        view.visibility = View.GONE
    }

    /** Shows the panel, sliding it in. */
    fun slideUp(view: View) {
        // The panel is made visible before the slide-in starts, so the animation has a shown view
        // to run on.
        view.visibility = View.VISIBLE
        // view.height is 0 until the panel has been laid out, so a first slide-in starts and ends
        // in place.
        view.startAnimation(TranslateAnimation(0f, 0f, view.height.toFloat(), 0f).apply { duration = 200 })
    }
}
