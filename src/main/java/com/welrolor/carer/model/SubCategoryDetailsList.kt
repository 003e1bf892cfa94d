/*
 * Describes one observation subcategory: its dates, unit, frequency and list of control details,
 * which Gson fills from the annotated JSON keys. It also carries mutable fields for selection and
 * lookup input.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The first four properties have no SerializedName, so Gson matches them by their Kotlin names.
 * They are vars, so callers can change them after construction, unlike most annotated fields.
 */
data class SubCategoryDetailsList(
    var isSelected: Boolean?,
    var lookUpInput: String?,
    var mandatoryList: List<Int>?,
    var lookUpInputList: List<ControlDetailsRequest>?,
    @SerializedName("SubCategoryTransactionalID")
    val subCategoryTransactionalID: Int?,
    @SerializedName("SubCategoryName")
    val subCategoryName: String?,
    @SerializedName("ObservationID")
    var observationID: String?,
    @SerializedName("FamilyAppSubCategoryName")
    val familyAppSubCategoryName: String?,
    @SerializedName("UnitOfMeasure")
    val unitOfMeasure: String?,
    @SerializedName("ObservationStartDate")
    val observationStartDate: String?,
    @SerializedName("ObservationEndDate")
    val observationEndDate: String?,
    @SerializedName("ReviewDate")
    val reviewDate: String?,
    @SerializedName("FK_ObservationFrequencyID")
    val fK_ObservationFrequencyID: Int?,
    @SerializedName("MasterSubCategoryID")
    val masterSubCategoryID: Int?,
    @SerializedName("IsMultiControl")
    val isMultiControl: Boolean?,
    @SerializedName("controlDetails")
    val controlDetails: List<ControlDetails>?,
    @SerializedName("Notes")
    val notes: String? = "",

    )
