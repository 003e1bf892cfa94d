/*
 * Receives an ApiInterface through constructor injection and declares no members.
 */
package com.welrolor.carer.repositry

import com.welrolor.carer.network.ApiInterface

import javax.inject.Inject

class BodyMapRepo @Inject constructor(private val apiInterface: ApiInterface) {
}
