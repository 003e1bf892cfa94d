/*
 * Chart data holding SALT types and review periods as Gson-mapped lists, each defaulting to an
 * empty list.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ReviewChartData(
    @SerializedName("SALTType") var SALTType: ArrayList<SALTType> = arrayListOf(),
    @SerializedName("ReviewPeriodList") var ReviewPeriodList: ArrayList<ReviewPeriodList> = arrayListOf()
)
