package com.ixrimex.ixrimex_sdk.core.configuration.callback

import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure

/**
 * Reports a revocation's success message, or the EFailure it failed with.
 */
interface RevokeCertificateCallback {
    fun onSuccess(successMessage: String)
    fun onFailure(failure: EFailure)
}
