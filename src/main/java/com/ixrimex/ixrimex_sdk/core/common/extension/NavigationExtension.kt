package com.ixrimex.ixrimex_sdk.core.common.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController

/**
 * A result that a screen opened from here left with setResult under the same key.
 */
fun <T> Fragment.getResultFromNavigation(key: String): LiveData<T>? =
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)

/**
 * Hands a result to the screen below this one; the caller then goes back.
 */
fun <T> Fragment.setResult(key: String, value: T) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
}
