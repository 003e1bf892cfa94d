package com.welrolor.carer.ui.fragments

import com.welrolor.carer.model.ObservationsSubCatagoryModel

import java.util.Comparator

import kotlin.comparisons.compareValues

// Orders by the numeric look-up value without a trailing "%"; non-numeric values sort last
class FoodObsComparator<T> : Comparator<Any> {
    override fun compare(a: Any?, b: Any?): Int =
            compareValues((a as ObservationsSubCatagoryModel).lookUpValue.removeSuffix("%").toIntOrNull() ?: Int.MAX_VALUE,
                    (b as ObservationsSubCatagoryModel).lookUpValue.removeSuffix("%").toIntOrNull() ?: Int.MAX_VALUE)
}
