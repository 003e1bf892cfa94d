/*
 * Holds one observation as Gson reads it from JSON: its control type, unit, IDDSI levels and last
 * recorded time, plus its per-control results as OfferedObservation entries in ControlValues. This
 * model and each of those entries both carry RecordingID, observationImageName and resultValue, so
 * the same keys appear at both levels.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can use it, which leaves controlValues as an empty list when the ControlValues key is absent.
 */
data class OfferedObservationModel(
    @SerializedName("unitOfMeasure")
    var unitOfMeasure: String? = null,
    @SerializedName("IsMultiControl")
    var IsMultiControl: Boolean? = null,
    @SerializedName("FK_LU_ControlType")
    var FKLUControlType: String? = null,
    @SerializedName("observationImageName")
    var observationImageName: String? = null,
    @SerializedName("resultValue")
    var resultValue: String? = null,
    @SerializedName("ControlValues")
    var controlValues: ArrayList<OfferedObservation> = arrayListOf(),
    @SerializedName("RecordingID")
    var RecordingID: Int? = null,
    @SerializedName("FK_ResidentOrderID")
    var FKResidentOrderID: String? = null,
    @SerializedName("IsMultiLog")
    var IsMultiLog: Boolean? = null,
    @SerializedName("RecordingValue")
    var recordingValue: String? = null,
    @SerializedName("FK_ParentRecordingID")
    var FKParentRecordingID: Int? = null,
    @SerializedName("SubCategoryName")
    var SubCategoryName: String? = null,
    @SerializedName("isDeleted")
    var isDeleted: Boolean? = null,
    @SerializedName("MasterSubCategoryID")
    var MasterSubCategoryID: Int? = null,
    @SerializedName("FK_SubCategoryID")
    var FKSubCategoryID: Int? = null,
    @SerializedName("FoodIDDSILevel")
    var foodIDDSILevel: String? = null,
    @SerializedName("FluidIDDSILevel")
    var fluidIDDSILevel: String? = null,
    @SerializedName("lastObservationRecorded")
    var lastObservationRecorded: String? = null,
    @SerializedName("recordTime")
    var recordTime: String? = null,
)
