/*
 * Callback that hands one BodyMapObsHistoryData entry to its implementer.
 */
package com.welrolor.carer.ui.adapter

import com.welrolor.carer.model.BodyMapObsHistoryData

interface BodyMapSkinTimeLine1 {
    fun onBodyMapSkinAction1(bodyMapResponse: BodyMapObsHistoryData)
}
