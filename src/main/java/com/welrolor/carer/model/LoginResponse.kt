package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName(value = "User_Id")
    val id: String,
    @SerializedName(value = "FirstName")
    val firstName: String,
    @SerializedName(value = "LastName")
    val lastName: String,
    @SerializedName(value = "LoginUserName")
    val loginUserName: String,
    @SerializedName(value = "UserName")
    val userName: String,
    @SerializedName(value = "MobileNumber")
    val mobileNumber: String,
    @SerializedName(value = "FK_RoleID")
    val roleID: String,
    @SerializedName(value = "Designation")
    val designation: String,
    @SerializedName(value = "FK_CarehomeID")
    val fk_carehomeid: String,
    @SerializedName(value = "CarehomeGroup")
    val CarehomeGroup: Int,
    @SerializedName(value = "UploadPath")
    val UploadPath: String,
    @SerializedName(value = "ActualFilename")
    val ActualFilename: String,
    @SerializedName(value = "ISFisrtTime")
    val ISFisrtTime: Boolean,
    @SerializedName(value = "AcceptNoteCount")
    val AcceptNoteCount: Int,
    @SerializedName(value = "ReadNoteCount")
    val ReadNoteCount: Int,
    @SerializedName(value = "AdditionalNoteReadCount")
    val AdditionalNoteReadCount: Int,
    @SerializedName(value = "IsManualAlert")
    val IsManualAlert: Int
)
