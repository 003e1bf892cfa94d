/*
 * Groups body map location strings with their points and an optional count; both lists start
 * empty.
 */
package com.welrolor.carer.model

data class BodyMapDataModel(
    var location: ArrayList<String> = arrayListOf(),
    var points: ArrayList<BodyMapPoints> = arrayListOf(),
    var count: Int? = null
)
