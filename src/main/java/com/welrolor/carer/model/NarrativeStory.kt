/*
 * Holds Stories lists grouped under ten named categories, and Gson fills each one from the JSON
 * key given in its SerializedName annotation.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Gson matches the SerializedName keys exactly, including the spelling MoblityFallsNarrativeStory,
 * so renaming a property is harmless but changing a key means that list is no longer read from the
 * JSON.
 */
data class NarrativeStory(
    @SerializedName("LifeStoryNarrativeStory")
    val LifeStoryNarrativeStory: List<Stories>,
    @SerializedName("BreathingNarrativeStory")
    val BreathingNarrativeStory: List<Stories>,
    @SerializedName("ContinenceNarrativeStory")
    val ContinenceNarrativeStory: List<Stories>,
    @SerializedName("MalnutritionNarrativeStory")
    val MalnutritionNarrativeStory: List<Stories>,
    @SerializedName("EndOfLifeWishNarrativeStory")
    val EndOfLifeWishNarrativeStory: List<Stories>,
    @SerializedName("MedicationNarrativeStory")
    val MedicationNarrativeStory: List<Stories>,
    @SerializedName("MoblityFallsNarrativeStory")
    val MoblityFallsNarrativeStory: List<Stories>,
    @SerializedName("PersonalHygieneNarrativeStory")
    val PersonalHygieneNarrativeStory: List<Stories>,
    @SerializedName("ProfessionalSupportNarrativeStory")
    val ProfessionalSupportNarrativeStory: List<Stories>,
    @SerializedName("SkinCareNarrativeStory")
    val SkinCareNarrativeStory: List<Stories>

)
