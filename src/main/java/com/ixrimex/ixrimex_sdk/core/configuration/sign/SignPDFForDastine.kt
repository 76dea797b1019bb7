/*
 * Wraps two remote PDF-signing calls of the shared RepositoryModule.signPdfRepository in
 * lifecycle-bound coroutines and reports outcomes through callbacks. getSignedDigest requests a
 * digest for a certificate and document. signBySignedDigest sends a signed digest with the
 * certificate level, reason and location fields. Both turn the optional loading callback on before
 * the request and off after it.
 */
package com.ixrimex.ixrimex_sdk.core.configuration.sign

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.domain.enums.SignPDFErrorType
import com.ixrimex.ixrimex_sdk.core.domain.model.Digest

/**
 * Api configuration to sign pdf
 * <br></br>
 * the resulting digest can be used in sign pdf functions
 */
object SignPDFForDastine {


    /**
     * The function returns before the request finishes, so results arrive only through the
     * callbacks.
     */
    fun getSignedDigest(
        lifecycleOwner: LifecycleOwner,
        certificate: String,
        documentId: String,
        participantId: String,
        certificationLevel: Int,
        reason: String,
        location: String,
        onSuccess: (Digest) -> Unit,
        onError: (SignPDFErrorType, String) -> Unit,
        isLoading: ((Boolean) -> Unit)? = null
    ) {
        // The block waits until the owner is at least started and is cancelled when its lifecycle
        // is destroyed, in which case no callback runs.
        lifecycleOwner.lifecycleScope.launchWhenStarted {
            isLoading?.invoke(true)
            when (val result = RepositoryModule.signPdfRepository.getDigest(
                certificate,
                documentId,
                participantId,
                certificationLevel,
                reason,
                location
            )) {
                is ApiResult.Success -> {
                    isLoading?.invoke(false)
                    // A success whose data is null ends loading but calls neither onSuccess nor
                    // onError.
                    result.data?.let {
                        // The returned digest is paired with the certificate that was passed in.
                        onSuccess.invoke(Digest(it, certificate))
                    }
                }

                is ApiResult.Error -> {
                    isLoading?.invoke(false)
                    // Nothing from the error result is passed on; callers always get this fixed
                    // type and message.
                    onError.invoke(
                        SignPDFErrorType.E_SDK_API_DIGEST_ERROR_OCCURRED,
                        "در عملیات دریافت دایجست خطایی رخ داده است."
                    )
                }
            }
        }
    }


    fun signBySignedDigest(
        lifecycleOwner: LifecycleOwner,
        signedDigest: String,
        signerCertificate: String,
        documentId: String,
        participantId: String,
        certificationLevel: Int,
        reason: String,
        location: String,
        onSuccess: () -> Unit,
        onError: (SignPDFErrorType, String?) -> Unit,
        isLoading: ((Boolean) -> Unit)? = null
    ) {
        // This check runs before any coroutine starts, so onError fires at once with a null
        // message and isLoading is never called.
        if (signedDigest.isEmpty()){
            onError.invoke(SignPDFErrorType.E_SDK_EMPTY_DIGEST, null)
            return
        }

        lifecycleOwner.lifecycleScope.launchWhenStarted {
            isLoading?.invoke(true)
            when (val result =
                RepositoryModule.signPdfRepository.sign(
                    signerCertificate,
                    documentId,
                    participantId,
                    certificationLevel,
                    reason,
                    location,
                    signedDigest
                )) {
                is ApiResult.Success -> {
                    isLoading?.invoke(false)
                    onSuccess.invoke()
                }

                is ApiResult.Error -> {
                    isLoading?.invoke(false)
                    // As in the digest call, the error result's contents are replaced by a fixed
                    // type and message.
                    onError.invoke(
                        SignPDFErrorType.E_SDK_API_SIGN_ERROR_OCCURRED,
                        "در عملیات امضای سند خطایی رخ داده است."
                    )
                }
            }
        }
    }
}
