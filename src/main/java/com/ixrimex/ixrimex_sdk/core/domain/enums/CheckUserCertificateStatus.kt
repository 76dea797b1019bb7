/*
 * Maps each combination of certificate presence in the SDK and on the server to codes 1 through 4.
 */
package com.ixrimex.ixrimex_sdk.core.domain.enums

internal enum class CheckUserCertificateStatus(val code: Int) {
    CERTIFICATE_IN_SDK_IN_SERVER(1),
    CERTIFICATE_NOT_IN_SDK_IN_SERVER(2),
    CERTIFICATE_NOT_IN_SDK_NOT_IN_SERVER(3),
    CERTIFICATE_IN_SDK_NOT_IN_SERVER(4),
}
