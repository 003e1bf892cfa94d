/*
 * Describes one observation recording for a resident at a care home as a Gson-mapped object, with
 * each JSON key fixed by @SerializedName so property names can differ, as ControlDetailsRequest
 * maps to "controlDetails". It carries the recorded value, unit and result, the subcategory
 * control, an optional list of control details, and created and modified audit fields.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The care home, observation, resident and handover fields are val and cannot change after
 * construction. The recorded values, control details, audit fields and IsOffline are var and can
 * be set later.
 */
data class OfflineSaveObservationRecordingRequest(

    @SerializedName("FK_CareHomeID")
    val FK_CareHomeID: String?,

    @SerializedName("FK_ObservationID")
    val FK_ObservationID: String?,

    @SerializedName("FK_ResidentID")
    val FK_ResidentID: String?,

    @SerializedName("IsMarkforHandover")
    val IsMarkforHandover: Boolean?,

    @SerializedName("RecordingValue")
    var RecordingValue: String?,

    @SerializedName("UnitofMeasureValue")
    var UnitofMeasureValue: String?,

    @SerializedName("ResultValue")
    var ResultValue: String?,

    @SerializedName("FK_SubCategoryID")
    var FK_SubCategoryID: Int?,

    @SerializedName("FK_SubCategoryControlID")
    var FK_SubCategoryControlID: Int?,

    @SerializedName("IsMultiControl")
    var IsMultiControl: Boolean?,


    @SerializedName("controlDetails")
    var ControlDetailsRequest: List<ControlDetailsRequest>?,


    @SerializedName("CreatedBy")
    var CreatedBy: String?,

    @SerializedName("CreatedDate")
    var CreatedDate: String?,

    @SerializedName("ModifiedBy")
    var ModifiedBy: String?,

    @SerializedName("ModifiedDate")
    var ModifiedDate: String?,

    @SerializedName("IsOffline")
    var IsOffline: Boolean?

)
