/*
 * Groups string constants that name each network request by area: auth, user, certificate and PDF.
 * Each value equals its constant's name, so every tag is distinct across groups.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model

object RequestTag {
    /**
     * Each const val is inlined at compile time, so changing a value needs dependents that compare
     * against it to be rebuilt.
     */
    object Auth {
        const val SEND_SMS = "SEND_SMS"
        const val RESEND_SMS = "RESEND_SMS"
        const val VERIFY_OTP_CODE = "VERIFY_OTP_CODE"
    }

    object User {
        const val CHECK_SHAHKAAR = "CHECK_SHAHKAAR"
        const val GET_RANDOM_TEXT = "GET_RANDOM_TEXT"
        const val UPLOAD_VIDEO_TEXT = "UPLOAD_VIDEO_TEXT"
        const val UPLOAD_SIGNATURE_IMAGE = "UPLOAD_SIGNATURE_IMAGE"
    }

    object Certificate {
        const val ISSUE_CERTIFICATE = "ISSUE_CERTIFICATE"
        const val REVOKE_CERTIFICATE = "REVOKE_CERTIFICATE"
    }

    object Pdf {
        const val GET_DOCUMENT = "GET_DOCUMENT"
        const val FILL_DOCUMENT = "FILL_DOCUMENT"
        const val SIGN_PDF_DIGEST = "SIGN_PDF_DIGEST"
        const val CONFIRM_DOCUMENT = "CONFIRM_DOCUMENT"
        const val SEEN_DOCUMENT = "SEEN_DOCUMENT"
        const val REJECT_DOCUMENT = "REJECT_DOCUMENT"
    }
}
