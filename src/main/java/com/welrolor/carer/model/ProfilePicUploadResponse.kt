/*
 * Holds the result of a profile picture upload as Gson parses it: a success flag, a path, a master
 * upload ID kept as a string, and a message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a key missing from the JSON can leave them null
 * despite their non-null types.
 */
data class ProfilePicUploadResponse(@SerializedName("success")
                                    val success: Boolean,
                                    @SerializedName("path")
                                    val path: String,
                                    @SerializedName("masterUploadID")
                                    val masterUploadID: String,
                                    @SerializedName("message")
                                    val message: String)
