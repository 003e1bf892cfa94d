/*
 * Compares HomeEnquiryList entries by case-insensitive full name, with null names treated as empty
 * and therefore ordered first.
 */
package com.welrolor.carer.repositry

import com.welrolor.carer.model.HomeEnquiryList

class ResidentsRepoUpdateEnquiryResponseComparator :
        Comparator<HomeEnquiryList> {
    override fun compare(o1: HomeEnquiryList, o2: HomeEnquiryList): Int {
        return compareValues(
                o1.fullName?.toLowerCase() ?: "",
                o2.fullName?.toLowerCase() ?: ""
        )
    }

}
