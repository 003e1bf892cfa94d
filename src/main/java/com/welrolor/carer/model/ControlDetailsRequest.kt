package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ControlDetailsRequest(
    var SubCategoryTransactionalID : Int ,
    var SubCategoryName : String,
    var ResultValueOffline: String,
    @SerializedName("FK_LU_ControlType")
    var fK_LU_ControlType: Int,
    @SerializedName("SubCategoryDefination_TransactionalID")
    var subCategoryDefination_TransactionalID: Int,
    @SerializedName("ResultValue")
    var ResultValue: String
)
