/*
 * ViewModelProvider calls create only when its owner's store holds no model of that class yet, so
 * each provider call here yields a fresh model that the owner then keeps.
 */
package com.welrolor.carer.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/** Builds each view model from its provider in ViewModelModule's map. */
@Singleton
class ViewModelFactory @Inject constructor(
    private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The lookup is by exact class; an unbound class throws.
        val provider = viewModels[modelClass]
            ?: throw IllegalArgumentException("Unknown view model class $modelClass")
        return provider.get() as T
    }
}
