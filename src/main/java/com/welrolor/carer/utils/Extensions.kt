package com.welrolor.carer.utils

/** Helper.kt's functions in the extension form some callers use. */
fun String?.checkIfNotNull(): String = checkIfNotNull(this)

fun Int?.checkIfNotNull(): Int = checkIfNotNull(this)

/**
 * Each extension passes its receiver as the first argument of the top-level function, so a null
 * receiver is handed on as is.
 */
fun String?.ConvertDateTime(format: String): String = ConvertDateTime(this, format)

fun String?.ConvertDateFormat(inFormat: String, recquiredFormat: String): String =
    ConvertDateFormat(this, inFormat, recquiredFormat)

fun Int.checkMonth(): String = checkMonth(this)

fun String?.isValidRegex(text: String): Boolean = isValidRegex(this, text)

fun String.isEmailValid(): Boolean = isEmailValid(this)

fun String.calculateFileSize(): Float = calculateFileSize(this)

fun String.prepareFileObsPart(fileName: String) = prepareFileObsPart(this, fileName)

/** Base address of the residents' profile pictures, read as a value by some callers. */
val residentProfilePic: String
    get() = getResidentProfilePic()
