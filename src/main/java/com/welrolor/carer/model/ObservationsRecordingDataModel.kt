/*
 * Sealed parent, so a when over its subclasses can be exhaustive.
 */
package com.welrolor.carer.model

sealed class ObservationsRecordingDataModel
