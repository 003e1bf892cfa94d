package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class BodyMapObsTimeLineData(
    @SerializedName("BodyMapObservationLogId")
    var BodyMapObservationLogId: Int? = null,
    @SerializedName("FK_ObservationId")
    var FKObservationId: Int? = null,
    @SerializedName("BodyMapScreenId")
    var BodyMapScreenId: Int? = null,
    @SerializedName("BodyMapScreen")
    var BodyMapScreen: String? = null,
    @SerializedName("FK_ResidentID")
    var FKResidentID: Int? = null,
    @SerializedName("Location")
    var Location: String? = null,
    @SerializedName("FK_ObservationTypeID")
    var FKObservationTypeID: String? = null,
    @SerializedName("FK_CreamTypeId")
    var FKCreamTypeId: Int? = null,
    @SerializedName("OtherTypeOfCream")
    var OtherTypeOfCream: String? = null,
    @SerializedName("Directions")
    var Directions: String? = null,
    @SerializedName("Response")
    var Response: String? = null,
    @SerializedName("Handover")
    var Handover: Boolean? = null,
    @SerializedName("Healed")
    var Healed: Boolean? = null,
    @SerializedName("FK_WoundId")
    var FKWoundId: String? = null,
    @SerializedName("ExtentOfTissueInvolvement")
    var ExtentOfTissueInvolvement: String? = null,
    @SerializedName("FK_TissueTypeID")
    var FKTissueTypeID: String? = null,
    @SerializedName("WoundWidth")
    var WoundWidth: String? = null,
    @SerializedName("WoundDepth")
    var WoundDepth: String? = null,
    @SerializedName("WoundLength")
    var WoundLength: String? = null,
    @SerializedName("FK_ExudateTypeID")
    var FKExudateTypeID: String? = null,
    @SerializedName("FK_ExudateAmountID")
    var FKExudateAmountID: String? = null,
    @SerializedName("PresenceOfOdour")
    var PresenceOfOdour: String? = null,
    @SerializedName("FK_WoundAreaID")
    var FKWoundAreaID: String? = null,
    @SerializedName("FK_WoundGradeID")
    var FKWoundGradeID: String? = null,
    @SerializedName("ReviewDate")
    var ReviewDate: String? = null,
    @SerializedName("X_Position")
    var XPosition: String? = null,
    @SerializedName("Y_Position")
    var YPosition: String? = null,
    @SerializedName("Z_Position")
    var ZPosition: String? = null,
    @SerializedName("CreatedBy")
    var CreatedBy: Int? = null,
    @SerializedName("CreatedDate")
    var CreatedDate: String? = null,
    @SerializedName("UpdatedBy")
    var UpdatedBy: Int? = null,
    @SerializedName("UpdatedDate")
    var UpdatedDate: String? = null,
    @SerializedName("BodyMapPointsData")
    var BodyMapPointsData: String? = null
)
