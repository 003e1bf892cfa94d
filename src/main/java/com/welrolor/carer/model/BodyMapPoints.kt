/*
 * Describes one body-map point; position and normal default to objects with null coordinates.
 */
package com.welrolor.carer.model

data class BodyMapPoints (
    var position: BodyMapPosition? = BodyMapPosition(),
    var size: Double? = null,
    var meshName: String? = null,
    var normal: BodyMapPosition? = BodyMapPosition()

)
