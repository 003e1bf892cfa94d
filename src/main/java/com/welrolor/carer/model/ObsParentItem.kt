/*
 * Holds one parent entry with its id, title, check and expand flags, and optional children.
 */
package com.welrolor.carer.model

data class ObsParentItem(val title: String? = null
                         , var parentId : String? = null
                         , var isChecked: Boolean = false
                         , var isExpanded : Boolean = false
                         , var children : List<ObsChildItem>? = null
                         )
