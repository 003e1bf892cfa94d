/*
 * Pairs a peri-wound grade type ID, held as a string, with its label.
 */
package com.welrolor.carer.model

data class PeriWoundGradeType(
        val periWoundGradeTypeID: String,
        val periWoundGradeType: String
)
