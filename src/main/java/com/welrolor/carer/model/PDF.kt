/*
 * Carries one PDF file name, read from the PdfFilename JSON key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class PDF(
        @SerializedName("PdfFilename")
        var pdfFilename: String
)
