/*
 * Pairs a chip title with a selected flag; both are vars and can be changed in place.
 */
package com.welrolor.carer.model

data class ChipModel(
    var title: String,
    var isSelected: Boolean
)
