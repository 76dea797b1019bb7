/*
 * Holds the integer error codes that the SDK passes to failure callbacks of the form (Int,
 * String). The codes are grouped by hundreds: 1xx enrolment, 4xx PDF signing and document state,
 * 5xx the PDF viewer, 6xx biometrics, and 9xx setup, token, key and network failures. Each code is
 * paired with a text from ESDKErrorDescription; for example, TokenManager sends 903 together with
 * E_SDK_D_INITIALIZE_GET_TOKEN_FAILURE.
 */
package com.ixrimex.ixrimex_sdk.core.configuration

object ESDKErrorCode {
    const val E_SDK_C_ENROLL_SAME_NATIONAL_CODE_DIFFERENT_PHONE_NUMBER = 101
    const val E_SDK_C_ENROLL_HAS_CERTIFICATE_IN_SERVER_IN_SDK = 102
    const val E_SDK_C_ENROLL_HAS_CERTIFICATE_IN_SERVER_NOT_IN_SDK =
        103
    const val E_SDK_C_ENROLL_RESULT_CANCELED = 104

    /**
     * Codes 401 to 406 each stand for one missing signing input and share their name suffix with
     * the SIGN_PDF_EMPTY texts in ESDKErrorDescription.
     */
    const val E_SDK_C_SIGN_PDF_EMPTY_DOCUMENT_ID = 401
    const val E_SDK_C_SIGN_PDF_EMPTY_PARTICIPANT_ID = 402
    const val E_SDK_C_SIGN_PDF_EMPTY_REASON = 403
    const val E_SDK_C_SIGN_PDF_EMPTY_LOCATION = 404
    const val E_SDK_C_SIGN_PDF_EMPTY_CERTIFICATE = 405
    const val E_SDK_C_SIGN_PDF_EMPTY_DIGEST = 406

    const val E_SDK_C_DOCUMENT_REJECTED_ERROR = 407
    const val E_SDK_C_DOCUMENT_SIGNED_ERROR = 408
    const val E_SDK_C_SIGN_PDF_SOCKET_ERROR = 409
    const val E_SDK_C_SIGN_PDF_API_DIGEST_ERROR = 410
    const val E_SDK_C_SIGN_PDF_UNKNOWN = 411
    const val E_SDK_C_SIGN_PDF_RESULT_CANCELED = 412
    const val E_SDK_C_SIGN_PDF_API_SIGN_ERROR = 413

    const val E_SDK_C_PDF_VIEWER_EMPTY_WORKFLOW_ROLE = 501

    const val E_SDK_C_BIOMETRIC_NOT_SET = 601
    const val E_SDK_C_SIGN_PDF_BIOMETRIC_FAILED = 602

    const val E_SDK_C_EMPTY_NATIONAL_CODE = 901
    const val E_SDK_C_EMPTY_PHONE_NUMBER = 902
    const val E_SDK_C_GET_TOKEN_FAILURE = 903
    const val E_SDK_C_PRIVATE_KEY_NOT_FOUND = 904
    /**
     * Sent together with E_SDK_D_NOT_CALL_INITIALIZATION by
     * InitializationSDKManager.raiseNotCalledInitializationError.
     */
    const val E_SDK_C_NOT_CALL_INITIALIZATION = 905
    const val E_SDK_C_NETWORK_CONNECTION = 906
    const val E_SDK_C_API_ERROR = 907
    const val E_SDK_C_API_NO_CONTENT_RESPONSE = 908
}
