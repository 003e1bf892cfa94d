/*
 * Holds one resident observation record as parsed by Gson from JSON, with each property bound to
 * its exact JSON key through SerializedName. Gson matches keys case-sensitively, which matters
 * here because some keys start with a capital (IsMultiLog, FK_ParentRecordingID,
 * MasterSubCategoryID, ResultValue, ResultValueId, ControlValues) while others do not.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a property typed non-null can still be null at runtime if
 * its key is missing. isImagesAvailable arrives as a nullable Int rather than a Boolean, and
 * resultValueId as a String.
 */
data class ObservationDetails(

    @SerializedName("recordingID") val recordingID: Int,

    @SerializedName("fK_ResidentID") val fK_ResidentID: Int,

    @SerializedName("observationID") val observationID: Int,

    @SerializedName("observationCategoryName") val observationCategoryName: String,

    @SerializedName("observationCategoryID") val observationCategoryID: Int,

    @SerializedName("recordingValue") val recordingValue: String?,

    @SerializedName("isMarkforHandover") val isMarkforHandover: Boolean,

    @SerializedName("IsMultiLog") val isMultiLog: Boolean,

    @SerializedName("FK_ParentRecordingID") val fK_ParentRecordingID: Int?,

    @SerializedName("MasterSubCategoryID") val msterSubCategoryID: Int,

    @SerializedName("isPdfAvailable") val isPdfAvailable: Boolean,

    @SerializedName("recordTime") val recordTime: String,

    @SerializedName("webRecordTime") val webRecordTime: String,

    @SerializedName("isActive") val isActive: Boolean,

    @SerializedName("deletedUserName") val deletedUserName: String?,

    @SerializedName("isMarkedAsRead") val isMarkedAsRead: Boolean,

    @SerializedName("isImagesAvailable") val isImagesAvailable: Int?,

    @SerializedName("loggedByUserName") val loggedByUserName: String,

    @SerializedName("subcategoryName") val subcategoryName: String,

    @SerializedName("unitOfMeasure") val unitOfMeasure: String?,

    @SerializedName("IsMultiControl") val isMultiControl: Boolean?,

    @SerializedName("observationImageName") val observationImageName: String?,

    @SerializedName("ResultValue") val resultValue: String?,

    @SerializedName("ResultValueId") val resultValueId: String,

    @SerializedName("ControlValues")
    val controlValues: List<ControlValues>?

)
