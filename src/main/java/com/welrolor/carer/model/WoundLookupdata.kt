/*
 * Groups five wound lookup lists that Gson fills from matching JSON keys, each list holding rows
 * of its own row type.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every list defaults to empty, so a key absent from the JSON gives an empty list rather than
 * null.
 */
data class WoundLookupdata(
    @SerializedName("WoundTypeList")
    var woundTypeList: ArrayList<WoundTypeList> = arrayListOf(),
    
    @SerializedName("TissueTypeList")
    var tissueTypeList: ArrayList<TissueTypeList> = arrayListOf(),
    
    @SerializedName("WoundExudateTypeList")
    var woundExudateTypeList: ArrayList<WoundExudateTypeList> = arrayListOf(),
    
    @SerializedName("WoundExudateAmountTypeList")
    var woundExudateAmountTypeList: ArrayList<WoundExudateAmountTypeList> = arrayListOf(),
    
    @SerializedName("PeriWoundAreaTypeList")
    var periWoundAreaTypeList: ArrayList<PeriWoundAreaTypeList> = arrayListOf()
)
