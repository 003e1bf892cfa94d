/*
 * One review period's id and name, both nullable; ReviewChartData keeps a list of these entries.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ReviewPeriodList(
    @SerializedName("LifeStoryReviewPeriodId")
    var LifeStoryReviewPeriodId: Int? = null,
    @SerializedName("LifeStoryReviewPeriodName")
    var LifeStoryReviewPeriodName: String? = null
)
