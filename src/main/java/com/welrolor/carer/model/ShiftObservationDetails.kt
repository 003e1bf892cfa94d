/*
 * Holds one recording from a shift's observations as it comes from JSON through Gson, with each
 * property bound to its JSON key by SerializedName, so the Kotlin name and the key can differ, as
 * with msterSubCategoryID, which reads "MasterSubCategoryID". Properties typed with a question
 * mark are the ones allowed to hold null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy use every property, with controlValues compared
 * element by element. isImagesAvailable is an Int rather than a Boolean, and resultValueId is a
 * String while the other IDs are Int, so callers must test them to match.
 */
data class ShiftObservationDetails(
    @SerializedName("recordingID")
    val recordingID: Int,
    @SerializedName("observationID")
    val observationID: Int,
    @SerializedName("observationCategoryName")
    val observationCategoryName: String,
    @SerializedName("observationCategoryID")
    val observationCategoryID: Int,
    @SerializedName("recordingValue")
    val recordingValue: String?,
    @SerializedName("isMarkforHandover")
    val isMarkforHandover: Boolean,
    @SerializedName("IsMultiLog")
    val isMultiLog: Boolean,
    @SerializedName("FK_ParentRecordingID")
    val FK_ParentRecordingID: Int?,
    @SerializedName("MasterSubCategoryID")
    val msterSubCategoryID: Int,
    @SerializedName("IsBodyMapHealed")
    val IsBodyMapHealed: Boolean? = null,
    @SerializedName("isPdfAvailable")
    val isPdfAvailable: Boolean,
    @SerializedName("recordTime")
    val recordTime: String,
    @SerializedName("webRecordTime")
    val webRecordTime: String,
    @SerializedName("isActive")
    val isActive: Boolean,
    @SerializedName("deletedUserName")
    val deletedUserName: String?,
    @SerializedName("isMarkedAsRead")
    val isMarkedAsRead: Boolean,
    @SerializedName("isImagesAvailable")
    val isImagesAvailable: Int,
    @SerializedName("loggedByUserName")
    val loggedByUserName: String,
    @SerializedName("subcategoryName")
    val subcategoryName: String,
    @SerializedName("unitOfMeasure")
    val unitOfMeasure: String?,
    @SerializedName("IsMultiControl")
    val isMultiControl: Boolean?,
    @SerializedName("observationImageName")
    val observationImageName : String?,
    @SerializedName("ResultValue")
    val resultValue:String?,
    @SerializedName("ResultValueId")
    val resultValueId:String,
    @SerializedName("ControlValues")
    val controlValues: List<ControlValues>?
)
