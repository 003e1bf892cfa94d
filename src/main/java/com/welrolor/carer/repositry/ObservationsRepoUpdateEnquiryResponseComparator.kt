/*
 * Orders HomeEnquiryList entries by full name without regard to letter case; a null name counts as
 * empty, so it sorts before every named entry.
 */
package com.welrolor.carer.repositry

import com.welrolor.carer.model.HomeEnquiryList

class ObservationsRepoUpdateEnquiryResponseComparator :
        Comparator<HomeEnquiryList> {
    override fun compare(o1: HomeEnquiryList, o2: HomeEnquiryList): Int {
        return compareValues(
                o1.fullName?.toLowerCase() ?: "",
                o2.fullName?.toLowerCase() ?: ""
        )
    }

}
