package com.ixrimex.ixrimex_sdk.core.configuration

import com.ixrimex.ixrimex_sdk.core.configuration.callback.SignPDFCallback
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure

/**
 * A function object, so it can be passed where an (Int, String) -> Unit is expected. Each code and
 * message pair becomes an EFailure.
 */
class SignPDFFailureHandler(private val callback: SignPDFCallback) : (Int, String) -> Unit {
    override fun invoke(
        errorCode: Int,
        errorMessage: String
    ) {
        this.callback.onFailure(
            EFailure(
                errorCode = errorCode,
                errorMessage = errorMessage
            )
        )
    }
}
