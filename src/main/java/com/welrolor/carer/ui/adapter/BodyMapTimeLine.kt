/*
 * Declares one callback that passes a body map history entry to whatever implements it.
 */
package com.welrolor.carer.ui.adapter

import com.welrolor.carer.model.BodyMapObsHistoryData

interface BodyMapTimeLine {
    fun onBodyMapSkinAction(data: BodyMapObsHistoryData)
}
