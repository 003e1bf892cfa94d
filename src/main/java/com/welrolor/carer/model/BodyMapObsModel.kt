/*
 * Holds one body-map observation record that Gson reads from and writes to JSON, with each
 * property bound by @SerializedName to an exact JSON key such as "FK_CreamTypeID". The fields
 * cover cream, wound, fall and audit details, plus resident and screen references. Nothing here
 * checks or converts the values, so callers must handle nulls and parse the strings themselves.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin generates a no-argument constructor, and any JSON
 * key that is absent stays null. Wound sizes, dates and the fall hour and minute are all kept as
 * strings rather than numbers. After parsing, bodyMapData is always null until code sets it, yet
 * equals, hashCode and copy still include it because it is a constructor property.
 */
data class BodyMapObsModel(
    @SerializedName("Location")
    var Location: String? = null,
    @SerializedName("FK_CreamTypeID")
    var FKCreamTypeID: String? = null,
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
    @SerializedName("FK_WoundID")
    var FKWoundID: String? = null,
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
    @SerializedName("CreatedDate")
    var CreatedDate: String? = null,
    @SerializedName("UpdatedDate")
    var UpdatedDate: String? = null,
    @SerializedName("Createdby")
    var Createdby: String? = null,
    @SerializedName("Updatedby")
    var Updatedby: String? = null,
    @SerializedName("BodyMapScreenId")
    var BodyMapScreenId: Int? = null,
    @SerializedName("BodyMapScreen")
    var BodyMapScreen: String? = null,
    @SerializedName("FK_ResidentID")
    var FKResidentID: String? = null,
    @SerializedName("BodyMapPointsData")
    var BodyMapPointsData: String? = null,
    @SerializedName("NatureOfAccident")
    var NatureOfAccident: String? = null,
    @SerializedName("TypeOfAccident")
    var TypeOfAccident: String? = null,
    @SerializedName("ReasonForFall")
    var ReasonForFall: String? = null,
    @SerializedName("LocationOfFall")
    var LocationOfFall: String? = null,
    @SerializedName("DateOfFall")
    var DateOfFall: String? = null,
    @SerializedName("TimeOfFallHour")
    var TimeOfFallHour: String? = null,
    @SerializedName("TimeOfFallMinute")
    var TimeOfFallMinute: String? = null,
    // Kept in memory only; excluded from JSON serialization
    @Transient
    var bodyMapData: BodyMapDataModel? = null
)
