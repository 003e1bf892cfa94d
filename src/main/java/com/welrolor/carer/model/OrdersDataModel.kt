/*
 * Gson-parsed dated order record extending ObservationsRecordingDataModel, whose three own fields
 * are all nullable and mutable.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OrdersDataModel(
        @SerializedName("date")
        var date: String?,
        @SerializedName("IsOrderDtl")
        var IsOrderDtl: Int?,
        @SerializedName("objObservationResonseValues")
        var objObservationResonseValues: ArrayList<ObjObservationResonseValues>?
): ObservationsRecordingDataModel()
