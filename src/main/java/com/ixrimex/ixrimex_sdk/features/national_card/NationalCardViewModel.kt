/*
 * Holds the front and back photos of the national card, each in a StateFlow that starts as null,
 * and derives from them whether submitting is allowed. The setters are the only way to change the
 * pictures. Passing null clears a side and turns the submit flag back to false.
 */
package com.ixrimex.ixrimex_sdk.features.national_card

import android.graphics.Bitmap

import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel
import com.ixrimex.ixrimex_sdk.core.domain.enums.CaptureNationalCardSide

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

class NationalCardViewModel : BaseViewModel() {
    /**
     * A plain mutable field rather than a flow, so nothing is notified when the side being
     * captured changes.
     */
    var currentSide: CaptureNationalCardSide? = null

    private val _frontNationalIdPicture = MutableStateFlow<Bitmap?>(null)
    val frontNationalIdPicture: StateFlow<Bitmap?> = _frontNationalIdPicture.asStateFlow()

    private val _backNationalIdPicture = MutableStateFlow<Bitmap?>(null)
    val backNationalIdPicture: StateFlow<Bitmap?> = _backNationalIdPicture.asStateFlow()

    // Submitting is possible once both sides of the card have been captured
    val isEnableSubmitButton: Flow<Boolean> =
        combine(
            frontNationalIdPicture,
            backNationalIdPicture
        ) { front, back ->
            front != null && back != null
        }

    fun setFrontNationalIdPicture(value: Bitmap?) {
        _frontNationalIdPicture.value = value
    }

    fun setBackNationalIdPicture(value: Bitmap?) {
        _backNationalIdPicture.value = value
    }
}
