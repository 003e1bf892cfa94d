/*
 * Holds one observation record in two forms: a Room table row and the JSON object that Gson reads
 * and writes. The constructor properties are the stored columns, and recordingID is the primary
 * key. Properties declared in the class body are marked @Ignore, so they exist only in memory and
 * in JSON and are dropped when a record passes through the database. Of the constructor values,
 * only isNeedToSync and FK_ObservationID can be reassigned after creation.
 */
package com.welrolor.carer.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode, toString and copy use only the constructor properties. Two
 * records that differ only in body properties compare equal, and copy() returns an object whose
 * body properties are all back to null.
 */
@Entity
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
    @SerializedName("recordingID")  @PrimaryKey val recordingID: Int,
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
    // The body-map and ABC chart links are filled only when a JSON payload carries them. A record
    // that Room builds from a stored row always has them null.
    @Ignore @SerializedName("FK_BodyMapObservationLogId")  var bodyMapObsLogId: Int? = null
    @Ignore @SerializedName("is_bodymap_logged")  var isBodyMapped: Boolean? = null
    @Ignore @SerializedName("FK_ABCChartId") var abcChartId: Int? = null
    // The private setter stops other Kotlin code from assigning observationcategoryid. Gson writes
    // the field by reflection, so parsing still sets it.
    @Ignore @SerializedName("observationCategoryID") var observationcategoryid: Int? = null
        private set


    // The activity, event, meal and order details below follow the same rule: they are read from
    // JSON and never stored. Those with a private setter, such as location, notes, event date,
    // floor, purpose, resident name and order ID, can only be given values through parsing.
    @Ignore @SerializedName("ActivitesDate")  var activitesDate: String? = null
    @Ignore @SerializedName("Allergies")  var allergies: String? = null
    @Ignore @SerializedName("ActivitesLocation")  var activitesLocation: String? = null
        private set
    @Ignore @SerializedName("ActivitesNotes")  var activitesNotes: String? = null
        private set
    @Ignore @SerializedName("ActivitesTime")  var activitesTime: String? = null
    @Ignore @SerializedName("EventDate")  var eventDate: String? = null
        private set
    @Ignore @SerializedName("EventName")  var eventName: String? = null
    @Ignore @SerializedName("FloorDetails")  var floorDetails: String? = null
        private set
    @Ignore @SerializedName("FluidIDDSILevel")  var fluidIDDSILevel: String? = null
    @Ignore @SerializedName("FoodIDDSILevel")  var foodIDDSILevel: String? = null
    @Ignore @SerializedName("FoodRequirementsType")  var foodRequirementsType: String? = null
    @Ignore @SerializedName("IsBodyMapHealed")  var isBodyMapHealed: Boolean? = null
    // isOrderDeleted is an Int, not a Boolean, so the JSON must supply a number here. A true or
    // false literal makes Gson's integer parsing fail.
    @Ignore @SerializedName("IsOrderDeleted")  var isOrderDeleted: Int? = null
    @Ignore @SerializedName("IsOrderDtlObsLogged")  var isOrderDtlObsLogged: Boolean? = null
    @Ignore @SerializedName("IsResidentChoice")  var isResidentChoice: Boolean? = null
    @Ignore @SerializedName("MajorEventName")  var MajorEventName: String? = null
    @Ignore @SerializedName("MealType")  var mealType: String? = null
    @Ignore @SerializedName("OfferedObservationLog")  var offeredObservationLog: String? = null
    @Ignore @SerializedName("OrderTime")  var orderTime: String? = null
    @Ignore @SerializedName("OrderedBy")  var orderedBy: String? = null
    @Ignore @SerializedName("Purpose")  var purpose: String? = null
        private set
    @Ignore @SerializedName("ResidentName")  var residentName: String? = null
        private set
    @Ignore @SerializedName("ResidentOrderID")  var residentOrderID: Int? = null
        private set
    // thickenedFluids is an Int as well, so the JSON must hold a number here and not a string.
    @Ignore @SerializedName("ThickenedFluids")  var thickenedFluids: Int? = null
    @Ignore @SerializedName("ThickenedFluidsType")  var thickenedFluidsType: String? = null
}
