/*
 * Response with a status flag, a nested messages object and a message string; the keys messages
 * and message differ by one letter and both are mapped.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class UnclearNotificationCountResponse(


                                @SerializedName("status")
                                var status: Boolean,

                                @SerializedName("messages")
                                var messages: messages,

                                @SerializedName("message")
                                var message: String
                            )
