/*
 * A ViewPager whose touch handling can be switched off. When isPagingEnabled is false, both touch
 * callbacks return false without calling ViewPager, so swipes never change the page.
 */
package com.welrolor.carer.ui.activity

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    // Touch swiping between pages only works while this is true
    var isPagingEnabled = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return this.isPagingEnabled && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false while paging is off also stops the pager from taking gestures away from
        // its child views.
        return this.isPagingEnabled && super.onInterceptTouchEvent(event)
    }

}
