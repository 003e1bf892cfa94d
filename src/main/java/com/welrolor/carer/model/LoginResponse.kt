/*
 * Describes the user record returned by a login, with Gson's SerializedName mapping each server
 * JSON key onto a Kotlin property. LoginResult carries it as its user field.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Each key string must match the JSON exactly as written. Renaming a Kotlin property leaves
 * parsing unchanged, but editing a key string changes which JSON field fills it. IsManualAlert is
 * read as an Int, not a Boolean.
 */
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
    val carehomeGroup: Int,
    @SerializedName(value = "UploadPath")
    val uploadPath: String,
    @SerializedName(value = "ActualFilename")
    val ActualFilename: String,
    @SerializedName(value = "ISFisrtTime")
    val ISFisrtTime: Boolean,
    @SerializedName(value = "AcceptNoteCount")
    val acceptNoteCount: Int,
    @SerializedName(value = "ReadNoteCount")
    val readNoteCount: Int,
    @SerializedName(value = "AdditionalNoteReadCount")
    val additionalNoteReadCount: Int,
    @SerializedName(value = "IsManualAlert")
    val isManualAlert: Int
)
