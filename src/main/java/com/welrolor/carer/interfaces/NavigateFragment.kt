/*
 * Two navigation callbacks; the second also passes resident name, age, picture and integer gender.
 */
package com.welrolor.carer.interfaces

interface NavigateFragment {
    fun onNavigateToShiftFragments(data: String, data1: String)
    fun onNavigateFragments(data: String, data1: String, residentName: String, residentAge: String, profilePic: String, residentGender: Int)
}
