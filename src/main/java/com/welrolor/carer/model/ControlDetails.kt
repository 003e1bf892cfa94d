/*
 * Describes one form control parsed by Gson: its caption, control type, mandatory flag, regular
 * expression and lookup entries.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Only lookUpInput and errorVisible are mutable. lookUpInput has no annotation, so Gson binds it
 * by its own name, while errorVisible reads the isErrorVisible key.
 */
data class ControlDetails(
    var lookUpInput:String?,
    @SerializedName("isErrorVisible")
    var errorVisible: Boolean?,
    @SerializedName("SubCategoryDefination_TransactionalID" )
    val subCategoryDefination_TransactionalID: Int?,
    @SerializedName("FK_LU_ControlType")
    val fK_LU_ControlType: Int?,
    @SerializedName("Caption")
    val caption: String?,
    @SerializedName("IsCaptionVisible")
    val isCaptionVisible: Boolean?,
    @SerializedName("IsMandatory")
    val isMandatory: Boolean?,
    @SerializedName("RegularExpression")
    val regularExp: String?,
    @SerializedName("LookupDatasource")
    val lookupDatasource: List<LookupDataSource>?
)
