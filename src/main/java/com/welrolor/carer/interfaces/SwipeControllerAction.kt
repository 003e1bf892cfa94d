/*
 * Single callback passing a list position at which the implementer shows reply UI.
 */
package com.welrolor.carer.interfaces

interface SwipeControllerAction {
    fun showReplyUI(pos: Int)
}
