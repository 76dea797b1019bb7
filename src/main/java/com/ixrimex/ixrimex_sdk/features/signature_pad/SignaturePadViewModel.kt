/*
 * Uploads a signature file in viewModelScope. It first reports loading for UPLOAD_SIGNATURE_IMAGE,
 * then awaits the user repository upload, then hands the result to observeNetworkState under the
 * same tag, which the fragment observes.
 */
package com.ixrimex.ixrimex_sdk.features.signature_pad

import androidx.lifecycle.viewModelScope
import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import kotlinx.coroutines.launch
import java.io.File

class SignaturePadViewModel : BaseViewModel() {
    fun uploadSignatureImage(signatureFile: File) {
        viewModelScope.launch {
            networkLoading(RequestTag.User.UPLOAD_SIGNATURE_IMAGE)
            val result = RepositoryModule.userRepository.uploadSignatureImage(signatureFile)
            observeNetworkState(result, RequestTag.User.UPLOAD_SIGNATURE_IMAGE)
        }
    }
}
