/*
 * Declares one callback that takes a body map history entry, under its own method name.
 */
package com.welrolor.carer.ui.adapter

import com.welrolor.carer.model.BodyMapObsHistoryData

interface BodyMapSkinTimeLine3 {
    fun onBodyMapSkinAction3(data: BodyMapObsHistoryData)
}
