/*
 * Holds one shift recording for a resident, with Gson's SerializedName annotations binding each
 * JSON key to one Kotlin property. The ids are nullable Ints, while most text fields, such as
 * recordingValue, recordTime and loggedByUserName, are declared as non-null Strings. Extra detail
 * arrives in the nullable MultiLogObservation and ControlValues lists, which stay null when their
 * keys are absent.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Gson matches key names case-sensitively, so "isPdfAvailable" must arrive with a lowercase first
 * letter, unlike every other key here. IsImagesAvailable is read as an Int and not a Boolean. The
 * null default on isBodyMapHealed lets Kotlin callers leave out that argument when they build the
 * class in code. As a data class, its generated equals and hashCode compare every constructor
 * property, including both lists, so two records differing only in a nested control value are not
 * equal.
 */
data class ShiftResidents(

    @SerializedName("RecordingID") val recordingID: Int?,
    @SerializedName("AlocateHandoverID") val alocateHandoverID: Int?,
    @SerializedName("FK_ObservationID") val fK_ObservationID: Int?,
    @SerializedName("FK_ResidentID") val FK_ResidentID: Int?,
    @SerializedName("FK_CareHomeID") val fK_CareHomeID: Int?,
    @SerializedName("ObservationID") val observationID: Int?,
    @SerializedName("FK_ParentRecordingID") val fK_ParentRecordingID: Int?,
    @SerializedName("ObservationCategoryName") val observationCategoryName: String,
    @SerializedName("ObservationCategoryID") val observationCategoryID: Int?,
    @SerializedName("MasterSubCategoryID") val masterSubCategoryID: Int?,
    @SerializedName("RecordingValue") val recordingValue: String,
    @SerializedName("IsMarkforHandover") val isMarkforHandover: Boolean,
    @SerializedName("RecordTime") val recordTime: String,
    @SerializedName("IsActive") val isActive: Boolean,
    @SerializedName("UnitofMeasureValue") val unitofMeasureValue: String,
    @SerializedName("ResultValue") val resultValue: String,
    @SerializedName("ResultValueId") val resultValueId: String?,
    @SerializedName("SubCategoryName") val subCategoryName: String,
    @SerializedName("ProfilePic") val profilePic: String?,
    @SerializedName("ObservationImageName") val observationImageName: String?,
    @SerializedName("SubCategoryTransactionalID") val subCategoryTransactionalID: Int?,
    @SerializedName("IsMarkedAsRead") val isMarkedAsRead: Boolean,
    @SerializedName("IsImagesAvailable") val isImagesAvailable: Int,
    @SerializedName("isPdfAvailable") val isPdfAvailable: Boolean,
    @SerializedName("IsMultiLog") val isMultiLog: Boolean?,
    @SerializedName("IsMultiControl") val isMultiControl: Boolean?,
    @SerializedName("LoggedByUserName") val loggedByUserName: String,
    @SerializedName("AdditionalNote") val additionalNote: String,
    @SerializedName("AssignDate") val assignDate: String,
    @SerializedName("AllocateDate") val allocateDate: String,
    @SerializedName("AssignAdditionalNoteUserName") val assignAdditionalNoteUserName: String,
    @SerializedName("AllocateAdditionalNoteUserName") val allocateAdditionalNoteUserName: String,
    @SerializedName("ModifiedDate") val modifiedDate: String,
    @SerializedName("AllocateAdditionalNote") val allocateAdditionalNote: String,
    @SerializedName("DeletedUserName") val deletedUserName: String?,
    @SerializedName("IsBodyMapHealed") val isBodyMapHealed: Boolean? = null,
    @SerializedName("MultiLogObservationDetails") val multiLogObservationDetails: List<MultiLogObservation>?,
    @SerializedName("ControlValues") val controlValues: List<ControlValues>?



)
