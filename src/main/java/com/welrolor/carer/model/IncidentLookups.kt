/*
 * Holds the lists of incident lookup choices that Gson fills from JSON, with each field bound to
 * its capitalised key through @SerializedName.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Only staffList and residentList are nullable. reasonFallList is the only var, and it defaults to
 * an empty ArrayList when built in Kotlin without that argument.
 */
data class IncidentLookups(
    @SerializedName("LocationOfIncidentList")
    val locationOfIncidentList: List<LocationOfIncidentList>,

    @SerializedName("NatureOfIncidentTypeList")
    val natureOfIncidentTypeList: List<NatureOfIncidentTypeList>,

    @SerializedName("TypeOfIncidentList")
    val typeOfIncidentList: List<TypeOfIncidentList>,

    @SerializedName("TreatmentLocationList")
    val treatmentLocationList: List<TreatmentLocationList>,

    @SerializedName("StaffList")
    val staffList: List<StaffList>?,

    @SerializedName("ResidentList")
    val residentList: List<ResidentList>?,

    @SerializedName("ManagerList")
    val managerList: List<ManagerList>,

    @SerializedName("ReasonFallList")
    var reasonFallList: ArrayList<ReasonFallList> = arrayListOf()
)
