/*
 * Links a message to the logged-in user; Gson writes or reads these fields only under the exact
 * keys in the annotations.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class UnreadMessageModel(

                                @SerializedName("LoggedinUserID")
                                var LoggedinUserID: String,

                                @SerializedName("MessageLinkID")
                                var MessageLinkID: Int
                            )
