/*
 * Holds one observation recording read from JSON by Gson. Each property is bound to the key named
 * in its SerializedName annotation, not to its Kotlin name. A recording can point to another
 * recording through its parent recording id, and it carries a nested list of ControlValues.
 * RecordTime stays a raw String and is not parsed here.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null and callers
 * must null-check it. ResultValueId arrives as a String, while every other id is an Int.
 */
data class MultiLogObservation(
    @SerializedName("RecordingID")
    val recordingID: Int?,
    @SerializedName("FK_ObservationID")
    val fK_ObservationID: Int?,
    @SerializedName("FK_ResidentID")
    val fK_ResidentID: Int?,
    @SerializedName("FK_CareHomeID")
    val fK_CareHomeID: Int?,
    @SerializedName("IsMultiLog")
    val isMultiLog: Boolean?,
    @SerializedName("FK_ParentRecordingID")
    val fK_ParentRecordingID: Int?,
    @SerializedName("ObservationCategoryName")
    val observationCategoryName: String?,
    @SerializedName("ObservationCategoryID")
    val observationCategoryID: Int?,
    @SerializedName("MasterSubCategoryID")
    val masterSubCategoryID: Int?,
    @SerializedName("RecordingValue")
    val recordingValue: String?,
    @SerializedName("IsMarkforHandover")
    val isMarkforHandover: Boolean?,
    @SerializedName("IsMarkedAsRead")
    val isMarkedAsRead: Boolean?,
    @SerializedName("RecordTime")
    val recordTime: String?,
    @SerializedName("IsActive")
    val isActive: Boolean?,
    @SerializedName("LoggedByUserName")
    val loggedByUserName: String?,
    @SerializedName("SubCategoryName")
    val subCategoryName: String?,
    @SerializedName("UnitofMeasureValue")
    val unitofMeasureValue: String?,
    @SerializedName("IsMultiControl")
    val isMultiControl: Boolean?,
    @SerializedName("ObservationImageName")
    val observationImageName: String?,
    @SerializedName("ResultValue")
    val resultValue: String?,
    @SerializedName("ResultValueId")
    val resultValueId: String?,
    @SerializedName("MultiLogControlValues")
    val multiLogControlValues: List<ControlValues>?
)
