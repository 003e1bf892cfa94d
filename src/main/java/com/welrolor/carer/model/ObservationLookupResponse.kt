package com.welrolor.carer.model

/** The data of observation/getObservationLookups; the app reads none of its fields. */
class ObservationLookupResponse
