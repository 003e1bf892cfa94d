/*
 * Checkable item with title and id; isChecked starts false.
 */
package com.welrolor.carer.model

data class ObsChildItem(val title: String,var isChecked:Boolean=false, var id : String)
