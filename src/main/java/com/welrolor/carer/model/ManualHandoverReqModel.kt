/*
 * Gson-mapped request body that groups handover ids, a care home, a date range, user and group
 * ids, a note, a creator and a group id, each nullable and null by default.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ManualHandoverReqModel(
    @SerializedName("AlocateHandoverIDs")
    var AlocateHandoverIDs:String?=null,
    @SerializedName("FK_CareHomeID")
    var FKCareHomeID:Int?=null,
    @SerializedName("DateFrom")
    var DateFrom:String?=null,
    @SerializedName("DateTo")
    var DateTo:String?=null,
    @SerializedName("FK_UserIDs")
    var FKUserIDs:String?=null,
    @SerializedName("FK_GroupIDs")
    var FKGroupIDs:String?=null,
    @SerializedName("ManualNote")
    var ManualNote:String?=null,
    @SerializedName("CreatedBy")
    var CreatedBy:String?=null,
    @SerializedName("GroupId")
    var GroupId:Int?=null,


)
