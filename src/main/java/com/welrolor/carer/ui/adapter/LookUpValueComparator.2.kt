package com.welrolor.carer.ui.adapter

import com.welrolor.carer.model.ObservationsSubCatagoryModel

import java.util.Comparator

/**
 * Sorts look-up values by their whole-number value, ignoring one trailing "%".
 */
class LookUpValueComparator() : Comparator<ObservationsSubCatagoryModel> {
    override fun compare(o1: ObservationsSubCatagoryModel, o2: ObservationsSubCatagoryModel): Int {
        // Values that do not parse, such as "abc" or "2.5", map to Int.MAX_VALUE, so they sort
        // last and tie with each other.
        var s1 = o1.lookUpValue.removeSuffix("%").toIntOrNull() ?: Int.MAX_VALUE
        var s2 = o2.lookUpValue.removeSuffix("%").toIntOrNull() ?: Int.MAX_VALUE
        return s1.compareTo(s2)
    }
}
