package com.ixrimex.ixrimex_sdk.core.configuration

import com.ixrimex.ixrimex_sdk.core.configuration.callback.SignPDFCallback
import com.ixrimex.ixrimex_sdk.core.domain.enums.SignPDFErrorType
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure

/**
 * A function object, so it can be passed where a (SignPDFErrorType, String?) -> Unit is expected.
 * Each error type's code and the message become an EFailure.
 */
class SignPDFFailureHandler(private val callback: SignPDFCallback) : (SignPDFErrorType, String?) -> Unit {
    override fun invoke(
        errorType: SignPDFErrorType,
        errorMessage: String?
    ) {
        this.callback.onFailure(
            EFailure(
                code = errorType.failure.code,
                description = errorMessage
            )
        )
    }
}
