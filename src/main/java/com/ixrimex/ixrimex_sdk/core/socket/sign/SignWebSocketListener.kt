/*
 * Callbacks SignBySocket implements to move through certificate selection, digest and signature
 * steps, plus connection and socket errors.
 */
package com.ixrimex.ixrimex_sdk.core.socket.sign

import com.ixrimex.ixrimex_sdk.core.socket.BaseWebSocketListener

interface SignWebSocketListener : BaseWebSocketListener {
    fun onGetSelectedCertificate()
    fun onDigestApiCall(certificate: String)
    fun onSignApiCall(signedDigest: String)
    fun onConnectionError()
    fun onSocketError(message: String)
}
