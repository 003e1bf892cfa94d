/*
 * Summarises feedback for one dish, with its name, type, colour, media and average rating, plus
 * each individual entry.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Gson parses each objFeedbackResponse element with FeedbackDetailModel's own key mapping.
 */
data class FeedbackModel(
    @SerializedName("fK_DishID")
    val dishID: String,
    @SerializedName("colorCode")
    val colorCode: String,
    @SerializedName("dishName")
    val dishName: String,
    @SerializedName("orderAvgRating")
    val orderAvgRating: Float,
    @SerializedName("dishType")
    val dishType: String,
    @SerializedName("mediaPath")
    val mediaPath: String,
    @SerializedName("mediaName")
    val mediaName: String,
    @SerializedName("mediaOriginalName")
    val mediaOriginalName: String,
    @SerializedName("objFeedbackResponse")
    val feedbackResponse: List<FeedbackDetailModel>
)
