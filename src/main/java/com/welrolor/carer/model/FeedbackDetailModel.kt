/*
 * Holds one resident's feedback on a dish as Gson parses it, combining the rating and text with
 * resident, meal, dish type, media and time details.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields reflectively, so a missing key leaves a String null or an Int zero despite
 * non-null types; orderRating is text here, and fK_DishID is Int, unlike FeedbackModel's String.
 */
data class FeedbackDetailModel(
    @SerializedName("orderFeedbackID")
    val orderFeedbackID: Int ,
    @SerializedName("fK_DishID")
    val dishID: Int,
    @SerializedName("fK_ResidentID")
    val fK_ResidentID: Int,
    @SerializedName("orderRating")
    val orderRating: String,
    @SerializedName("feedbackDetails")
    val feedbackDetails: String,
    @SerializedName("fK_MealTypeID")
    val mealTypeID: Int,
    @SerializedName("fK_DishType")
    val dishTypeId: Int,
    @SerializedName("dishType")
    val dishType: String,
    @SerializedName("colorCode")
    val colorCode: String,
    @SerializedName("feedbackDate")
    val feedbackDate: String,
    @SerializedName("feedbackTime")
    val feedbackTime: String,
    @SerializedName("residentName")
    val residentName: String,
    @SerializedName("roomNumber")
    val roomNumber: String,
    @SerializedName("dishName")
    val dishName: String,
    @SerializedName("mediaPath")
    val mediaPath: String,
    @SerializedName("mediaName")
    val mediaName: String,
    @SerializedName("mediaOriginalName")
    val mediaOriginalName: String,
    @SerializedName("profilePic")
    val profilePic: String
)
