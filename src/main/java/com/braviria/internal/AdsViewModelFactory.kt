package com.braviria.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.internal.Provider

/** Builds the view models of the player fragment from their providers, by class. */
internal class AdsViewModelFactory(private val map: Map<Class<*>, Provider<out ViewModel>>) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return map[modelClass]!!.get() as T
    }
}
