/*
 * Holds one body-map observation timeline record as Gson reads it from JSON or writes it back,
 * with each @SerializedName giving the exact JSON key for its property.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so Kotlin also emits a no-argument constructor
 * that Gson can use, and a key missing from the JSON leaves its property null. Handover and healed
 * therefore have three states, and null means not sent, not false. Several foreign keys, the wound
 * width, depth and length, the X, Y and Z positions and all dates stay as raw strings, so callers
 * must parse them and handle blank or non-numeric text. As a data class, equality and copy() cover
 * every property, and the var fields can be changed after parsing.
 */
data class BodyMapObsTimeLineData(
    @SerializedName("BodyMapObservationLogId")
    var bodyMapObservationLogId: Int? = null,
    @SerializedName("FK_ObservationId")
    var fkObservationId: Int? = null,
    @SerializedName("BodyMapScreenId")
    var bodyMapScreenId: Int? = null,
    @SerializedName("BodyMapScreen")
    var bodyMapScreen: String? = null,
    @SerializedName("FK_ResidentID")
    var fkResidentID: Int? = null,
    @SerializedName("Location")
    var location: String? = null,
    @SerializedName("FK_ObservationTypeID")
    var fkObservationTypeID: String? = null,
    @SerializedName("FK_CreamTypeId")
    var fkCreamTypeId: Int? = null,
    @SerializedName("OtherTypeOfCream")
    var otherTypeOfCream: String? = null,
    @SerializedName("Directions")
    var directions: String? = null,
    @SerializedName("Response")
    var response: String? = null,
    @SerializedName("Handover")
    var handover: Boolean? = null,
    @SerializedName("Healed")
    var healed: Boolean? = null,
    @SerializedName("FK_WoundId")
    var fkWoundId: String? = null,
    @SerializedName("ExtentOfTissueInvolvement")
    var extentOfTissueInvolvement: String? = null,
    @SerializedName("FK_TissueTypeID")
    var fkTissueTypeID: String? = null,
    @SerializedName("WoundWidth")
    var woundWidth: String? = null,
    @SerializedName("WoundDepth")
    var woundDepth: String? = null,
    @SerializedName("WoundLength")
    var woundLength: String? = null,
    @SerializedName("FK_ExudateTypeID")
    var fkExudateTypeID: String? = null,
    @SerializedName("FK_ExudateAmountID")
    var fkExudateAmountID: String? = null,
    @SerializedName("PresenceOfOdour")
    var presenceOfOdour: String? = null,
    @SerializedName("FK_WoundAreaID")
    var fkWoundAreaID: String? = null,
    @SerializedName("FK_WoundGradeID")
    var fkWoundGradeID: String? = null,
    @SerializedName("ReviewDate")
    var reviewDate: String? = null,
    @SerializedName("X_Position")
    var xPosition: String? = null,
    @SerializedName("Y_Position")
    var yPosition: String? = null,
    @SerializedName("Z_Position")
    var zPosition: String? = null,
    @SerializedName("CreatedBy")
    var createdBy: Int? = null,
    @SerializedName("CreatedDate")
    var createdDate: String? = null,
    @SerializedName("UpdatedBy")
    var updatedBy: Int? = null,
    @SerializedName("UpdatedDate")
    var updatedDate: String? = null,
    @SerializedName("BodyMapPointsData")
    var bodyMapPointsData: String? = null
)
