/*
 * Holds an injected BodyMapRepo and Preferences in an application-scoped ViewModel, but exposes no
 * state or operations of its own.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.BodyMapRepo
import javax.inject.Inject

class BodyMapViewModel @Inject constructor(application: Application, private val bodyMapRepo: BodyMapRepo, private val preferences: Preferences) : AndroidViewModel(application) {


}
