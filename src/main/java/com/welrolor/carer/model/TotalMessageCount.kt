/*
 * Wraps the single TotalMessageCount integer that Gson reads from JSON.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class TotalMessageCount(@SerializedName("TotalMessageCount")
                             val TotalMessageCount: Int


                            )
