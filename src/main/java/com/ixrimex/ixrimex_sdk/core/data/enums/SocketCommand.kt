/*
 * Pairs each socket command with its fixed command string.
 */
package com.ixrimex.ixrimex_sdk.core.data.enums

enum class SocketCommand(val command: String) {
    SELECT_CERTIFICATE_FROM_UI("SelectCertificateFromTokenByUI"),
    GET_SELECTED_CERTIFICATE("GetSelectedCertificate"),
    SIGN("Sign"),
}
