/*
 * Groups Stories lists under six JSON keys, and Gson reads them into one immutable data object.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The property Communcation is read from the JSON key Communication, so only the annotated key has
 * to match when parsing.
 */
data class NarrativeStoryOld(
    @SerializedName("Communication")
    val Communcation: List<Stories>,
    @SerializedName("EmotionalWellbeing")
    val EmotionalWellbeing: List<Stories>,
    @SerializedName("Consent")
    val Consent: List<Stories>,
    @SerializedName("Behaviour")
    val Behaviour: List<Stories>,
    @SerializedName("Sleep")
    val Sleep: List<Stories>,
    @SerializedName("Pain")
    val Pain: List<Stories>
)
