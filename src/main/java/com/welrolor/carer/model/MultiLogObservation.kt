package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class MultiLogObservation(
    @SerializedName("RecordingID")
    val RecordingID: Int?,
    @SerializedName("FK_ObservationID")
    val FK_ObservationID: Int?,
    @SerializedName("FK_ResidentID")
    val FK_ResidentID: Int?,
    @SerializedName("FK_CareHomeID")
    val FK_CareHomeID: Int?,
    @SerializedName("IsMultiLog")
    val IsMultiLog: Boolean?,
    @SerializedName("FK_ParentRecordingID")
    val FK_ParentRecordingID: Int?,
    @SerializedName("ObservationCategoryName")
    val ObservationCategoryName: String?,
    @SerializedName("ObservationCategoryID")
    val ObservationCategoryID: Int?,
    @SerializedName("MasterSubCategoryID")
    val MasterSubCategoryID: Int?,
    @SerializedName("RecordingValue")
    val RecordingValue: String?,
    @SerializedName("IsMarkforHandover")
    val IsMarkforHandover: Boolean?,
    @SerializedName("IsMarkedAsRead")
    val IsMarkedAsRead: Boolean?,
    @SerializedName("RecordTime")
    val RecordTime: String?,
    @SerializedName("IsActive")
    val IsActive: Boolean?,
    @SerializedName("LoggedByUserName")
    val LoggedByUserName: String?,
    @SerializedName("SubCategoryName")
    val SubCategoryName: String?,
    @SerializedName("UnitofMeasureValue")
    val UnitofMeasureValue: String?,
    @SerializedName("IsMultiControl")
    val IsMultiControl: Boolean?,
    @SerializedName("ObservationImageName")
    val ObservationImageName: String?,
    @SerializedName("ResultValue")
    val ResultValue: String?,
    @SerializedName("ResultValueId")
    val ResultValueId: String?,
    @SerializedName("MultiLogControlValues")
    val MultiLogControlValues: List<ControlValues>?
)
