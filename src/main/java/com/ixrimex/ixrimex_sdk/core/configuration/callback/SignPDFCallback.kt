/*
 * Reports the signing result's message or an EFailure, plus loading changes along the way.
 */
package com.ixrimex.ixrimex_sdk.core.configuration.callback

import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure

interface SignPDFCallback {
    fun onSuccess(message: String)
    fun onFailure(failure: EFailure)
    fun onLoading(isLoading: Boolean)
}
