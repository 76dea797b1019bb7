/*
 * Runs the revoke request in viewModelScope, so it is cancelled when the view model is cleared.
 * The request tag is marked loading first. The call then suspends on the repository, and the
 * response is reported under that same tag, which the fragment filters on.
 */
package com.ixrimex.ixrimex_sdk.features.revoke_certificate

import androidx.lifecycle.viewModelScope

import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule

import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import kotlinx.coroutines.launch

class RevokeCertificateViewModel : BaseViewModel() {

    fun revokeCertificate(phoneNumber:String, nationalCode: String) {
        viewModelScope.launch {
            networkLoading(RequestTag.Certificate.REVOKE_CERTIFICATE)
            val response = RepositoryModule.certificateRepository.revokeCertificate(phoneNumber,nationalCode, 0)
            observeNetworkState(
                response,
                RequestTag.Certificate.REVOKE_CERTIFICATE,
            )
        }
    }

}
