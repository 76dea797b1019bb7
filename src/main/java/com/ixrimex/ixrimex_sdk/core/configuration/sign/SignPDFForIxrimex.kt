/*
 * Runs a two-step remote signing in which only the signature is produced on the device. A stored
 * certificate is required before any request is sent. The digest the backend returns is signed
 * with the locally held private key, and the result goes back through the second REST call.
 * Failures at every stage go to the single onSignError callback with a SignPDFErrorType, and the
 * loading callback is passed through unchanged to both calls.
 */
package com.ixrimex.ixrimex_sdk.core.configuration.sign

import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorDescription
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.di.AppModule
import com.ixrimex.ixrimex_sdk.core.domain.enums.SignPDFErrorType
import java.security.Signature

/**
 * Signs a PDF with the SDK's own key pair and the certificate issued for it: the backend builds
 * the digest, the private key signs it here, the backend receives the signed digest. The two REST
 * halves are those of SignPDFForDastine.
 */
object SignPDFForIxrimex {

    /**
     * The same hash the signer app is asked for over its socket, so the backend checks both alike.
     */
    private const val SIGNATURE_ALGORITHM = "SHA256withRSA"

    /**
     * The activity serves as the lifecycle owner for both REST calls. onSignSucceed fires only
     * after the second call succeeds.
     */
    fun getDigestAndSign(
        context: FragmentActivity,
        documentID: String,
        participantID: String,
        certificationLevel: Int,
        reason: String,
        location: String,
        onSignSucceed: () -> Unit,
        onSignError: (SignPDFErrorType, String?) -> Unit,
        onIsLoading: ((Boolean) -> Unit)? = null
    ) {
        val certificate = LocalDataModule.certificatePreferences.getCertificate()
        // A null or empty stored certificate stops the flow before any network call is made.
        if (certificate.isNullOrEmpty()) {
            onSignError(
                SignPDFErrorType.E_SDK_EMPTY_CERTIFICATE,
                ESDKErrorDescription.E_SDK_D_SIGN_PDF_EMPTY_CERTIFICATE
            )
            // Without this return, getSignedDigest would run with no certificate.
            return
        }
        SignPDFForDastine.getSignedDigest(
            lifecycleOwner = context,
            certificate = certificate,
            documentId = documentID,
            participantId = participantID,
            certificationLevel = certificationLevel,
            reason = reason,
            location = location,
            onSuccess = { digest ->
                val privateKey = AppModule.ixrimexCrypto.getPrivateKey()
                if (privateKey == null) {
                    // Here the digest request has already succeeded, but the sign request is never
                    // sent.
                    onSignError(
                        SignPDFErrorType.E_SDK_PRIVATE_KEY_NOT_FOUND,
                        ESDKErrorDescription.E_SDK_D_PRIVATE_KEY_NOT_FOUND
                    )
                } else {
                    // The digest arrives as base64 text. It is decoded, signed, and re-encoded
                    // with NO_WRAP so the string carries no line breaks. Exceptions thrown by
                    // Signature are not caught in this method.
                    val signedDigest = Signature.getInstance(SIGNATURE_ALGORITHM).run {
                        initSign(privateKey)
                        update(Base64.decode(digest.digest, Base64.DEFAULT))
                        Base64.encodeToString(sign(), Base64.NO_WRAP)
                    }
                    // The certificate sent here comes from the digest response, not from local
                    // storage.
                    SignPDFForDastine.signBySignedDigest(
                        lifecycleOwner = context,
                        signedDigest = signedDigest,
                        signerCertificate = digest.certificate,
                        documentId = documentID,
                        participantId = participantID,
                        certificationLevel = certificationLevel,
                        reason = reason,
                        location = location,
                        onSuccess = onSignSucceed,
                        onError = onSignError,
                        isLoading = onIsLoading
                    )
                }
            },
            onError = onSignError,
            isLoading = onIsLoading
        )
    }
}
