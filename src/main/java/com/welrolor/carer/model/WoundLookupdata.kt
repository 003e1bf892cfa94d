package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Gson-mapped lookup lists for wound forms. Each list defaults to empty, but Gson can still set a
 * list to null when the JSON sends null, so check before iterating.
 */
data class WoundLookupdata(
    @SerializedName("WoundTypeList")
    var WoundTypeList: ArrayList<WoundTypeList> = arrayListOf(),
    
    @SerializedName("TissueTypeList")
    var TissueTypeList: ArrayList<TissueTypeList> = arrayListOf(),
    
    @SerializedName("WoundExudateTypeList")
    var WoundExudateTypeList: ArrayList<WoundExudateTypeList> = arrayListOf(),
    
    @SerializedName("WoundExudateAmountTypeList")
    var WoundExudateAmountTypeList: ArrayList<WoundExudateAmountTypeList> = arrayListOf(),
    
    @SerializedName("PeriWoundAreaTypeList")
    var PeriWoundAreaTypeList: ArrayList<PeriWoundAreaTypeList> = arrayListOf()
)
