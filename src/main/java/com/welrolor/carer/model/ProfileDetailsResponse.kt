/*
 * Wraps the list of upload details that Gson reads from the UploadDetails key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ProfileDetailsResponse(@SerializedName("UploadDetails")
                                  val uploadDetails: List<UploadDetails>
)
