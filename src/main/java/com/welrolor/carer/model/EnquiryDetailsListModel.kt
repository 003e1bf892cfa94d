/*
 * Gson reads the JSON array under EnquiryDetails into residentList.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class EnquiryDetailsListModel(
        @SerializedName("EnquiryDetails") val residentList: List<EnquiryDetailsModel>
)
