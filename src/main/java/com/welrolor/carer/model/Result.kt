/*
 * Generic wrapper that pairs a success flag and a message with a payload of type T.
 */
package com.welrolor.carer.model

data class Result<T>(
    val status: Boolean,
    val message: String,
    val data: T
)
