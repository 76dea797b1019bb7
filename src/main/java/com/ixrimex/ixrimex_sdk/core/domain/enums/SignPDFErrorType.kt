/*
 * Turns each PDF-signing error case into an EFailure through one property, so callers get a
 * parcelable failure with an Int code from ESDKErrorCode. The when covers all fourteen constants
 * without an else branch, so a new constant will not compile until it gets its own mapping. Only
 * the private-key and biometric cases also set a description; every other case leaves it null.
 */
package com.ixrimex.ixrimex_sdk.core.domain.enums

import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorCode
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorDescription
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure

enum class SignPDFErrorType {
    E_SDK_EMPTY_DOCUMENT_ID,
    E_SDK_EMPTY_PARTICIPANT_ID,
    E_SDK_EMPTY_REASON,
    E_SDK_EMPTY_LOCATION,
    E_SDK_EMPTY_CERTIFICATE,
    E_SDK_EMPTY_DIGEST,
    E_SDK_API_DIGEST_ERROR_OCCURRED,
    E_SDK_API_SIGN_ERROR_OCCURRED,
    E_SDK_SOCKET_ERROR_OCCURRED,
    E_SDK_DOCUMENT_REJECTED,
    E_SDK_DOCUMENT_SIGNED,
    E_SDK_PRIVATE_KEY_NOT_FOUND,
    E_SDK_BIOMETRIC_FAILED,
    E_SDK_UNKNOWN;

    /**
     * Built anew on each read rather than cached; two reads give equal but distinct EFailure
     * objects.
     */
    val failure: EFailure
        get() = when (this) {
            E_SDK_EMPTY_DOCUMENT_ID -> EFailure(ESDKErrorCode.E_SDK_C_SIGN_PDF_EMPTY_DOCUMENT_ID)
            E_SDK_EMPTY_PARTICIPANT_ID -> EFailure(ESDKErrorCode.E_SDK_C_SIGN_PDF_EMPTY_PARTICIPANT_ID)
            E_SDK_EMPTY_REASON -> EFailure(ESDKErrorCode.E_SDK_C_SIGN_PDF_EMPTY_REASON)
            E_SDK_EMPTY_LOCATION -> EFailure(ESDKErrorCode.E_SDK_C_SIGN_PDF_EMPTY_LOCATION)
            E_SDK_EMPTY_CERTIFICATE -> EFailure(ESDKErrorCode.E_SDK_C_SIGN_PDF_EMPTY_CERTIFICATE)
            E_SDK_EMPTY_DIGEST -> EFailure(ESDKErrorCode.E_SDK_C_SIGN_PDF_EMPTY_DIGEST)

            E_SDK_API_DIGEST_ERROR_OCCURRED -> EFailure(ESDKErrorCode.E_SDK_C_SIGN_PDF_API_DIGEST_ERROR)
            E_SDK_API_SIGN_ERROR_OCCURRED -> EFailure(ESDKErrorCode.E_SDK_C_SIGN_PDF_API_SIGN_ERROR)
            E_SDK_SOCKET_ERROR_OCCURRED -> EFailure(ESDKErrorCode.E_SDK_C_SIGN_PDF_SOCKET_ERROR)
            E_SDK_DOCUMENT_REJECTED -> EFailure(ESDKErrorCode.E_SDK_C_DOCUMENT_REJECTED_ERROR)
            E_SDK_DOCUMENT_SIGNED -> EFailure(ESDKErrorCode.E_SDK_C_DOCUMENT_SIGNED_ERROR)

            // Example: E_SDK_PRIVATE_KEY_NOT_FOUND.failure yields code
            // E_SDK_C_PRIVATE_KEY_NOT_FOUND with description E_SDK_D_PRIVATE_KEY_NOT_FOUND.
            E_SDK_PRIVATE_KEY_NOT_FOUND -> EFailure(
                ESDKErrorCode.E_SDK_C_PRIVATE_KEY_NOT_FOUND,
                ESDKErrorDescription.E_SDK_D_PRIVATE_KEY_NOT_FOUND
            )
            E_SDK_BIOMETRIC_FAILED -> EFailure(
                ESDKErrorCode.E_SDK_C_SIGN_PDF_BIOMETRIC_FAILED,
                ESDKErrorDescription.E_SDK_D_SIGN_PDF_BIOMETRIC_FAILED
            )
            E_SDK_UNKNOWN -> EFailure(ESDKErrorCode.E_SDK_C_SIGN_PDF_UNKNOWN)
        }
}
