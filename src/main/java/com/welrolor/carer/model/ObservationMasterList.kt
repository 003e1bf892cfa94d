package com.welrolor.carer.model

import androidx.room.ColumnInfo
import com.google.gson.annotations.SerializedName

data class ObservationMasterList(
    var isNeedToSync:Boolean,
    val FK_CareHomeID: String?,
    var FK_ObservationID: String?,
    @SerializedName("IsMarkforHandover") @ColumnInfo(name = "IsMarkforHandover") val isMarkforHandover: Boolean?,
    @SerializedName("ModifiedBy") @ColumnInfo(name = "ModifiedBy") val modifiedBy: String?,
    @SerializedName("UnitofMeasureValue") @ColumnInfo(name = "UnitofMeasureValue") val unitofMeasureValue: String?,
    val FK_SubCategoryID: Int?,
    val FK_SubCategoryControlID: Int?,
    @SerializedName("Result_Value") @ColumnInfo(name = "Result_Value") val result_Value: String?,
    val controlDetailsRequest:List<ControlDetailsRequest>?,
    val photos:List<String>?,
    @SerializedName("fK_ResidentID") val fk_residantid: String?,
    @SerializedName("MasterSubCategoryID") val masterSubCategoryID: String?,
    @SerializedName("FK_IncidentID") val FK_IncidentID: String?,
    @SerializedName("MobilityFallsCount") val mobilityFallsCount:  Int?,
    @SerializedName("lastObservationRecorded") val lastobservationrecorded: String?,
    @SerializedName("createdDate") val createddate: String?,
    @SerializedName("modifiedDate") val modifieddate: String?,
@SerializedName("observationCategoryName") val observationcategoryname: String?,
    @SerializedName("recordTime") val recordtime: String?,
    @SerializedName("recordingValue") val recordingvalue: String?,
    @SerializedName("subcategoryName")  val subcategoryName: String?,
    @SerializedName("resultValue")  val resultValue: String?,
    @SerializedName("recordingID")  val recordingID: Int,
    @SerializedName("isImagesAvailable")  val isImagesAvailable: Boolean?,
    @SerializedName("isDeleted")  val isDeleted: Boolean?,
    @SerializedName("IsPdfAvailable") @ColumnInfo(name = "IsPdfAvailable") val isPdfAvailable: Boolean?,
    @SerializedName("deletedUserName")  val deletedUserName: String?,
    @SerializedName("deletedNotes")  val deletedNotes: String?,
    @SerializedName("IsMultiLog")  val isMultiLog: Boolean?,
    @SerializedName("IsMultiControl")  val isMultiControl: Boolean?,
    @SerializedName("ControlValues")  val controlValues: List<ControlValue>?,
    @SerializedName("FK_ParentRecordingID")  val parentRecordingID: Int?,
    @SerializedName("IncidentLog_Comments")  val incidentLogComments: String?,
){
    // Properties declared in the body are left out of equals, hashCode, toString, copy and
    // componentN. Two instances that differ only here compare equal, and copy() resets these
    // values to null.
    @SerializedName("FK_BodyMapObservationLogId")  var bodyMapObsLogId: Int? = null
    @SerializedName("is_bodymap_logged")  var isBodyMapped: Boolean? = null
    @SerializedName("FK_ABCChartId") var abcChartId: Int? = null
    // Gson writes fields by reflection, so the private setter still lets this be filled from JSON;
    // only Kotlin callers are blocked from assigning it.
    @SerializedName("observationCategoryID") var observationcategoryid: Int? = null
        private set


    @SerializedName("ActivitesDate")  var ActivitesDate: String? = null
    @SerializedName("Allergies")  var Allergies: String? = null
    @SerializedName("ActivitesLocation")  var ActivitesLocation: String? = null
        // The same reflection rule applies to every private set below. These values can only come
        // from deserialization, or stay null.
        private set
    @SerializedName("ActivitesNotes")  var ActivitesNotes: String? = null
        private set
    @SerializedName("ActivitesTime")  var ActivitesTime: String? = null
    @SerializedName("EventDate")  var EventDate: String? = null
        private set
    @SerializedName("EventName")  var EventName: String? = null
    @SerializedName("FloorDetails")  var FloorDetails: String? = null
        private set
    @SerializedName("FluidIDDSILevel")  var FluidIDDSILevel: String? = null
    @SerializedName("FoodIDDSILevel")  var FoodIDDSILevel: String? = null
    @SerializedName("FoodRequirementsType")  var FoodRequirementsType: String? = null
    @SerializedName("IsBodyMapHealed")  var IsBodyMapHealed: Boolean? = null
    // This is an Int flag, not a Boolean. Any comparison has to use the numeric value the payload
    // sends.
    @SerializedName("IsOrderDeleted")  var IsOrderDeleted: Int? = null
    @SerializedName("IsOrderDtlObsLogged")  var IsOrderDtlObsLogged: Boolean? = null
    @SerializedName("IsResidentChoice")  var IsResidentChoice: Boolean? = null
    @SerializedName("MajorEventName")  var MajorEventName: String? = null
    @SerializedName("MealType")  var MealType: String? = null
    @SerializedName("OfferedObservationLog")  var OfferedObservationLog: String? = null
    @SerializedName("OrderTime")  var OrderTime: String? = null
    @SerializedName("OrderedBy")  var OrderedBy: String? = null
    @SerializedName("Purpose")  var Purpose: String? = null
        private set
    @SerializedName("ResidentName")  var ResidentName: String? = null
        private set
    @SerializedName("ResidentOrderID")  var ResidentOrderID: Int? = null
        private set
    // This is an Int, unlike the String level fields around it. The type of the JSON value must
    // stay numeric or Gson parsing fails.
    @SerializedName("ThickenedFluids")  var ThickenedFluids: Int? = null
    @SerializedName("ThickenedFluidsType")  var ThickenedFluidsType: String? = null
}
