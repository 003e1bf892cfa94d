/*
 * Groups body-map incident details; every field defaults to null, so a no-argument construction
 * works.
 */
package com.welrolor.carer.model

data class LogIncidentBodyMapData(
    var location: String? = null,
    var areaOfObs: String? = null,
    var handover: Boolean? = null,
    var healed: Boolean? = null,
    var bodyMapData: BodyMapDataModel? = null
)
