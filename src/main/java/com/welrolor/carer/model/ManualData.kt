/*
 * Gson-mapped record of manual handover values, all kept as strings. Every field is nullable and
 * starts null, so keys missing from the JSON stay null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ManualData(
    @SerializedName("userids")
    var userids:String?=null,
    @SerializedName("residents")
    var residents:String?=null,
    @SerializedName("groupids")
    var groupids:String?=null,
    @SerializedName("RecordingValue")
    var recordingValue:String?=null,
    @SerializedName("sdate")
    var sdate:String?=null,
    @SerializedName("edate")
    var edate:String?=null
)
