package com.welrolor.carer.easyflipview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Card with two sides: the first child is the back, the second the front. The front shows first;
 * flipTheView() turns the card over, and a tap on the back turns it over again.
 */
class EasyFlipView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var backSide: View
    private lateinit var frontSide: View

    val isFrontSide: Boolean
        get() = frontSide.visibility == View.VISIBLE

    /**
     * This needs at least two children. With fewer, getChildAt returns null and the lateinit
     * assignment throws. Children after the second are left as they are.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        backSide = getChildAt(0)
        frontSide = getChildAt(1)
        backSide.visibility = View.GONE
        frontSide.visibility = View.VISIBLE
        // Only the back listens for taps. The front turns over only when something calls
        // flipTheView.
        backSide.setOnClickListener { flipTheView() }
    }

    fun flipTheView() {
        val showFront = !isFrontSide
        frontSide.visibility = if (showFront) View.VISIBLE else View.GONE
        backSide.visibility = if (showFront) View.GONE else View.VISIBLE
    }
}
