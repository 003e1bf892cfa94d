/*
 * Sorts ObservationsSubCatagoryModel items numerically by lookUpValue, ignoring one trailing
 * percent sign.
 */
package com.welrolor.carer.ui.adapter

import com.welrolor.carer.model.ObservationsSubCatagoryModel

import java.util.Comparator

import kotlin.comparisons.compareValues

class LookUpValueComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {

        // "40%" yields 40, while text that is not an integer becomes Int.MAX_VALUE, so such items
        // sort after all numbers and tie with each other.
        val intA: Int =
            (a as ObservationsSubCatagoryModel).lookUpValue.removeSuffix("%").toIntOrNull()
                ?: Int.MAX_VALUE

        val intB: Int =
            (b as ObservationsSubCatagoryModel).lookUpValue.removeSuffix("%").toIntOrNull()
                ?: Int.MAX_VALUE

        return compareValues(intA, intB)
    }
}
