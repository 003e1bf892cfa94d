/*
 * Declares one callback that takes a single body map history entry.
 */
package com.welrolor.carer.ui.adapter

import com.welrolor.carer.model.BodyMapObsHistoryData

interface BodyMapSkinTimeLine2 {
    fun onBodyMapSkinAction2(data: BodyMapObsHistoryData)
}
