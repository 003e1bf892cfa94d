/*
 * Single callback asking the implementer to change a heading by integer position.
 */
package com.welrolor.carer.interfaces

interface TitleChanger {
    fun changeHeading(position: Int)
}
