/*
 * Sorts HomeEnquiryList entries alphabetically by lower-cased full name, treating a missing name
 * as an empty string, so unnamed entries come first.
 */
package com.welrolor.carer.repositry

import com.welrolor.carer.model.HomeEnquiryList

class ObservationsRepoUpdatefetchResidentsFromDbResponseComparator :
        Comparator<HomeEnquiryList> {
    override fun compare(o1: HomeEnquiryList, o2: HomeEnquiryList): Int {
        return compareValues(
                o1.fullName?.toLowerCase() ?: "",
                o2.fullName?.toLowerCase() ?: ""
        )
    }

}
