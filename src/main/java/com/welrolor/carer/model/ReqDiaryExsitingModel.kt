/*
 * Carries an activity's date, time, location and name, with a care home id, under the annotated
 * Gson keys.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so it can be built empty and filled one field at a time.
 */
data class ReqDiaryExsitingModel(
    @SerializedName("ActivitesDate")
    var ActivitesDate: String?= null,
    @SerializedName("ActivitesTime")
    var ActivitesTime: String?= null,
    @SerializedName("ActivitesLocation")
    var ActivitesLocation: String?= null,
    @SerializedName("ActivitesName")
    var ActivitesName: String?= null,
    @SerializedName("FK_CareHomeID")
    var careHomeId: Int? = null
)
