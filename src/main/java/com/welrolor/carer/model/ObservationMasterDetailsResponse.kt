/*
 * Gson response wrapper holding an enquiry id, a full name, a list of ObservationMasterDetails
 * records and the server's total record count.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * observationMasterDetails has no default, so Kotlin callers must pass it, and Gson leaves it null
 * when the key is missing.
 */
data class ObservationMasterDetailsResponse(@SerializedName("EnquiryID")
                                            var enquiryID: String? = null,
                                            @SerializedName("FullName")
                                            var FullName: String? = null,

                                            @SerializedName("ObservationMasterDetails")
                                            var observationMasterDetails: List<ObservationMasterDetails>?,

                                            @SerializedName("TotalRecordsCount")
                                            var TotalRecordsCount: Int? = null)
