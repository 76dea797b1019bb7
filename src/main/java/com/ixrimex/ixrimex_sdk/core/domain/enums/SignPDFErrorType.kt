package com.ixrimex.ixrimex_sdk.core.domain.enums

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
     * The numeric codes are not in declaration order; for example, the socket error is 409 and the
     * sign error is 413. Each access builds a new EFailure, so compare results with equals. The
     * when has no else, so a new entry will not compile until it gets a code here.
     */
    val failure: EFailure
        get() = when (this) {
            E_SDK_EMPTY_DOCUMENT_ID -> EFailure(401)
            E_SDK_EMPTY_PARTICIPANT_ID -> EFailure(402)
            E_SDK_EMPTY_REASON -> EFailure(403)
            E_SDK_EMPTY_LOCATION -> EFailure(404)
            E_SDK_EMPTY_CERTIFICATE -> EFailure(405)
            E_SDK_EMPTY_DIGEST -> EFailure(406)

            E_SDK_API_DIGEST_ERROR_OCCURRED -> EFailure(410)
            E_SDK_API_SIGN_ERROR_OCCURRED -> EFailure(413)
            E_SDK_SOCKET_ERROR_OCCURRED -> EFailure(409)
            E_SDK_DOCUMENT_REJECTED -> EFailure(407)
            E_SDK_DOCUMENT_SIGNED -> EFailure(408)

            // Only these two entries carry a description; all the others leave it null.
            E_SDK_PRIVATE_KEY_NOT_FOUND -> EFailure(904, "جفت کلید یافت نشد")
            E_SDK_BIOMETRIC_FAILED -> EFailure(602, "بیومتریک انجام نشد")
            E_SDK_UNKNOWN -> EFailure(411)
        }
}
