/*
 * Holds the chosen birth certificate picture as a read-only StateFlow that starts as null, fed by
 * the fragment's camera and crop results.
 */
package com.ixrimex.ixrimex_sdk.features.birth_certificate

import android.graphics.Bitmap
import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BirthCertificateViewModel : BaseViewModel() {

    private val _birthCertificatePicture = MutableStateFlow<Bitmap?>(null)
    val birthCertificatePicture = _birthCertificatePicture.asStateFlow()

    fun setBirthCertificatePicture(birthCertificatePicture: Bitmap?) {
        // Replaces the value outright, and null clears it; setting an equal Bitmap again emits
        // nothing, since StateFlow drops values equal to the current one.
        _birthCertificatePicture.update { birthCertificatePicture }
    }
}
