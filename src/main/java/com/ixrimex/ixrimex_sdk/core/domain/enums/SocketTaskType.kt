/*
 * Names two socket task kinds: signing and fetching a certificate.
 */
package com.ixrimex.ixrimex_sdk.core.domain.enums

enum class SocketTaskType {
    SIGN, GET_CERTIFICATE
}
