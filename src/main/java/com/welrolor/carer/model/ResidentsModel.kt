/*
 * Maps one resident JSON record into read-only fields. IDs, ages and dates stay strings, so any
 * parsing is up to the caller.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * IsAlocated is the only Boolean. If its key is missing, it is left false, since Gson skips the
 * constructor.
 */
data class ResidentsModel(
    @SerializedName("EnquiryID")
    val enquiryID: String,
    @SerializedName("FK_CareHomeID")
    val fK_CareHomeID: String,
    @SerializedName("Title")
    val title: String,
    @SerializedName("FirstName")
    val firstName: String,
    @SerializedName("LastName")
    val lastName: String,
    @SerializedName("PreferredName")
    val preferredName: String,
    @SerializedName("DateOfBirth")
    val dateOfBirth: String,
    @SerializedName("Age")
    val age: String,
    @SerializedName("Age1")
    val age1: String,
    @SerializedName("LastUpdated")
    val lastUpdated: String,
    @SerializedName("LastObservationUser")
    val lastObservationUser: String,
    @SerializedName("OverDue")
    val overDue: String,
    @SerializedName("IsAlocated")
    val IsAlocated: Boolean
)
