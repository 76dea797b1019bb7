package com.ixrimex.ixrimex_sdk.core.configuration.callback

import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure

interface GetCertificateCallback {
    /**
     * isDastineInstalled is null when the certificate comes from the SDK itself (IXRIMEX source).
     */
    fun onGetCertificate(certificate: String?, errorMessage: String?, isDastineInstalled: Boolean?)
    fun onFailure(failure: EFailure)
}
