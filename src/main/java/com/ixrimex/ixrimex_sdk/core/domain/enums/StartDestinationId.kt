/*
 * Names the five pages from which the SDK flow can start.
 */
package com.ixrimex.ixrimex_sdk.core.domain.enums

enum class StartDestinationId {
    REVOKE_CERTIFICATE_PAGE, ENROLL, SIGN_TEXT, SIGN_PDF, PDF_VIEWER
}
