/*
 * Callbacks GetCertificateBySocket implements to move from certificate selection to receipt and to
 * report connection and socket errors.
 */
package com.ixrimex.ixrimex_sdk.core.socket.certificate

import com.ixrimex.ixrimex_sdk.core.socket.BaseWebSocketListener

interface GetCertificateWebSocketListener : BaseWebSocketListener {
    fun onGetSelectedCertificate()
    fun onGetCertificate(certificate: String)
    fun onConnectionError()
    fun onSocketError(message: String)
}
