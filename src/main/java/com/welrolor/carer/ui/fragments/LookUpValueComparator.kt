/*
 * Orders ObservationsSubCatagoryModel items by the number in lookUpValue, ignoring a trailing
 * percent sign.
 */
package com.welrolor.carer.ui.fragments

import com.welrolor.carer.model.ObservationsSubCatagoryModel
import kotlin.comparisons.compareValues
import kotlin.text.removeSuffix
import kotlin.text.toIntOrNull

// Custom comparator for sorting
class LookUpValueComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // "25%" becomes 25; values that don't parse become Int.MAX_VALUE and sort last.
        val aValue = (a as ObservationsSubCatagoryModel).lookUpValue.removeSuffix("%").toIntOrNull() ?: Int.MAX_VALUE
        val bValue = (b as ObservationsSubCatagoryModel).lookUpValue.removeSuffix("%").toIntOrNull() ?: Int.MAX_VALUE
        return compareValues(aValue, bValue)
    }
}
