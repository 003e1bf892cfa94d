/*
 * Gson-mapped record of one ABC chart entry: who performed it and when, the antecedents, behaviour
 * and consequences, the location, and links to a resident and a care home. Every property is
 * nullable with a null default, so JSON keys absent from a response stay null and callers must
 * null-check each field.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key must match the JSON exactly, so FK_ResidentID fills FKResidentID.
 * Renaming a property keeps parsing intact, but changing a key leaves that field null. Date and
 * time appear twice, as DatePerformed and TimePerformed and as ABCDate, ABCTime, hrs and mins.
 * IsActive is a String while IsMarkforHandover is a Boolean.
 */
data class AbcChartDetails(
    @SerializedName("AbcID")
    var AbcID: Int? = null,
    @SerializedName("NameOfPersonPerformed")
    var NameOfPersonPerformed: String? = null,
    @SerializedName("DesignationOfPersonPerformed")
    var DesignationOfPersonPerformed: String? = null,
    @SerializedName("DatePerformed")
    var DatePerformed: String? = null,
    @SerializedName("TimePerformed")
    var TimePerformed: String? = null,
    @SerializedName("antecedents")
    var antecedents: String? = null,
    @SerializedName("behaviour")
    var behaviour: String? = null,
    @SerializedName("consequences")
    var consequences: String? = null,
    @SerializedName("AdditionalDetails")
    var AdditionalDetails: String? = null,
    @SerializedName("FK_ReviewPeriod")
    var FKReviewPeriod: Int? = null,
    @SerializedName("OtherInformation")
    var OtherInformation: String? = null,
    @SerializedName("IsMarkforHandover")
    var IsMarkforHandover: Boolean? = null,
    @SerializedName("IsChanged")
    var IsChanged: Boolean? = null,
    @SerializedName("Location")
    var Location: String? = null,
    @SerializedName("OtherLocationDescription")
    var OtherLocationDescription: String? = null,
    @SerializedName("ABCDate")
    var ABCDate: String? = null,
    @SerializedName("hrs")
    var hrs: String? = null,
    @SerializedName("mins")
    var mins: String? = null,
    @SerializedName("ABCTime")
    var ABCTime: String? = null,
    @SerializedName("FK_ResidentID")
    var FKResidentID: Int? = null,
    @SerializedName("FK_CareHomeID")
    var FKCareHomeID: Int? = null,
    @SerializedName("CreatedBy")
    var CreatedBy: String? = null,
    @SerializedName("ModifiedBy")
    var ModifiedBy: String? = null,
    @SerializedName("IsActive")
    var IsActive: String? = null
)
