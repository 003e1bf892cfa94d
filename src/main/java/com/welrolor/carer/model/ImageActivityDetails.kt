/*
 * Gson reads the resident and recording IDs, but skips imageList because it is marked @Transient,
 * so that list exists only in memory.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ImageActivityDetails(
    @SerializedName("FK_ResidentID")
    var FKResidentID: String? = null,
    @SerializedName("recordingId")
    var recordingId: String? = null,

    @Transient
    var imageList: ArrayList<String> = ArrayList()
)
