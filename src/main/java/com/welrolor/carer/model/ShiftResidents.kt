package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ShiftResidents(

    @SerializedName("RecordingID") val RecordingID: Int?,
    @SerializedName("AlocateHandoverID") val AlocateHandoverID: Int?,
    @SerializedName("FK_ObservationID") val FK_ObservationID: Int?,
    @SerializedName("FK_ResidentID") val FK_ResidentID: Int?,
    @SerializedName("FK_CareHomeID") val FK_CareHomeID: Int?,
    @SerializedName("ObservationID") val ObservationID: Int?,
    @SerializedName("FK_ParentRecordingID") val FK_ParentRecordingID: Int?,
    @SerializedName("ObservationCategoryName") val ObservationCategoryName: String,
    @SerializedName("ObservationCategoryID") val ObservationCategoryID: Int?,
    @SerializedName("MasterSubCategoryID") val MasterSubCategoryID: Int?,
    @SerializedName("RecordingValue") val RecordingValue: String,
    @SerializedName("IsMarkforHandover") val IsMarkforHandover: Boolean,
    @SerializedName("RecordTime") val RecordTime: String,
    @SerializedName("IsActive") val IsActive: Boolean,
    @SerializedName("UnitofMeasureValue") val UnitofMeasureValue: String,
    @SerializedName("ResultValue") val ResultValue: String,
    @SerializedName("ResultValueId") val ResultValueId: String?,
    @SerializedName("SubCategoryName") val SubCategoryName: String,
    @SerializedName("ProfilePic") val profilePic: String?,
    @SerializedName("ObservationImageName") val observationImageName: String?,
    @SerializedName("SubCategoryTransactionalID") val SubCategoryTransactionalID: Int?,
    @SerializedName("IsMarkedAsRead") val IsMarkedAsRead: Boolean,
    @SerializedName("IsImagesAvailable") val IsImagesAvailable: Int,
    @SerializedName("isPdfAvailable") val isPdfAvailable: Boolean,
    @SerializedName("IsMultiLog") val isMultiLog: Boolean?,
    @SerializedName("IsMultiControl") val isMultiControl: Boolean?,
    @SerializedName("LoggedByUserName") val LoggedByUserName: String,
    @SerializedName("AdditionalNote") val AdditionalNote: String,
    @SerializedName("AssignDate") val AssignDate: String,
    @SerializedName("AllocateDate") val AllocateDate: String,
    @SerializedName("AssignAdditionalNoteUserName") val AssignAdditionalNoteUserName: String,
    @SerializedName("AllocateAdditionalNoteUserName") val AllocateAdditionalNoteUserName: String,
    @SerializedName("ModifiedDate") val ModifiedDate: String,
    @SerializedName("AllocateAdditionalNote") val AllocateAdditionalNote: String,
    @SerializedName("DeletedUserName") val DeletedUserName: String?,
    @SerializedName("IsBodyMapHealed") val IsBodyMapHealed: Boolean? = null,
    @SerializedName("MultiLogObservationDetails") val multiLogObservationDetails: List<MultiLogObservation>?,
    @SerializedName("ControlValues") val controlValues: List<ControlValues>?



)
