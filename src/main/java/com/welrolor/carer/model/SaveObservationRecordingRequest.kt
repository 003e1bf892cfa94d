/*
 * Holds one observation recording for a resident as a request body, and Gson's @SerializedName
 * annotations map each Kotlin property to its JSON key. The care home, observation and resident
 * IDs and the handover flag are set only at construction. The values, the creator and modifier,
 * and the optional detail lists stay mutable, so they can be changed after the object is built.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class SaveObservationRecordingRequest(

        var observationcategorynameOffline: String?,

        var subCategoryNameOffline: String?,

        var resultValueOffline: String?,

        @SerializedName("CreatedBy")
        var createdBy: String,

        @SerializedName("FK_CareHomeID")
        val FK_CareHomeID: String,

        @SerializedName("FK_ObservationID")
        val FK_ObservationID: String,

        @SerializedName("FK_ResidentID")
        val FK_ResidentID: String,

        @SerializedName("IsMarkforHandover")
        val isMarkforHandover: Boolean,

        @SerializedName("ModifiedBy")
        var modifiedBy: String,

        @SerializedName("RecordingValue")
        var recordingValue: String,

        @SerializedName("UnitofMeasureValue")
        var unitofMeasureValue: String,

        @SerializedName("ResultValue")
        var resultValue: String,

        @SerializedName("FK_SubCategoryID")
        var FK_SubCategoryID: Int,

        @SerializedName("FK_SubCategoryControlID")
        var FK_SubCategoryControlID: Int?,

        @SerializedName("IsMultiControl")
        var isMultiControl: Boolean,

        @SerializedName("RecordingID")
        var recordingId: Int? = null,

        @SerializedName("ActivityDetails")
        var ActivityDetails: List<ActivityDetails>? = null,

        @SerializedName("bodyMapObservationLog")
        var bodyMapObservationLog: BodyMapObsModel? = null,

        @SerializedName("AbcChartDetails")
        var AbcChartDetails: List<AbcChartDetails> = ArrayList<AbcChartDetails>(),

        @SerializedName("FoodIDDSILevel")
        var FoodIDDSILevel: String?= null,

        @SerializedName("FluidIDDSILevel")
        var FluidIDDSILevel: String?= null,

        @SerializedName("AsPerIDDSILevel")
        var  AsPerIDDSILevel: Boolean?= null,

        @SerializedName("OfferedObservationId")
        var  OfferedObservationId: String?= null,

        @SerializedName("IssameOfferedandDrunkEaten")
        var  IssameOfferedandDrunkEaten: Boolean?= null,

        @SerializedName("controlDetails")
        var controlDetailsRequest: List<ControlDetailsRequest>
)
