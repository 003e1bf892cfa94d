/*
 * Callback that hands the selected CareHomes object to its implementer.
 */
package com.welrolor.carer.interfaces

import com.welrolor.carer.model.CareHomes

interface CareHomeAdapterInterface {
    fun onCareHomeSelected(careHomes: CareHomes)
}
