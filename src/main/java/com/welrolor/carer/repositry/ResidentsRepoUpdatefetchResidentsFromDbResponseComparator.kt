/*
 * Puts HomeEnquiryList entries in alphabetical order of full name ignoring case; an entry with no
 * name is compared as an empty string and sorts first.
 */
package com.welrolor.carer.repositry

import com.welrolor.carer.model.HomeEnquiryList

class ResidentsRepoUpdatefetchResidentsFromDbResponseComparator :
        Comparator<HomeEnquiryList> {
    override fun compare(o1: HomeEnquiryList, o2: HomeEnquiryList): Int {
        return compareValues(
                o1.fullName?.toLowerCase() ?: "",
                o2.fullName?.toLowerCase() ?: ""
        )
    }

}
