/*
 * Holds optional x, y and z coordinates, each null until set.
 */
package com.welrolor.carer.model

data class BodyMapPosition(
    var x: Double? = null,
    var y: Double? = null,
    var z: Double? = null
)
