/*
 * Holds one sub-category control entry for Gson, and each Kotlin property is mapped to its
 * capitalised JSON key through SerializedName.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * All six properties are var and declared non-null, and resultValue and resultValueOffline are
 * kept as two separate strings.
 */
data class ControlDetailsRequest(
    @SerializedName("SubCategoryTransactionalID")
    var subCategoryTransactionalID : Int ,
    @SerializedName("SubCategoryName")
    var subCategoryName : String,
    @SerializedName("ResultValueOffline")
    var resultValueOffline: String,
    @SerializedName("FK_LU_ControlType")
    var fK_LU_ControlType: Int,
    @SerializedName("SubCategoryDefination_TransactionalID")
    var subCategoryDefination_TransactionalID: Int,
    @SerializedName("ResultValue")
    var resultValue: String
)
