/*
 * Opens a web socket that asks for a certificate to be selected and then fetched, and hands the
 * received certificate to CertificateValidatorsUseCase inside the lifecycle owner's coroutine
 * scope. The listener drives the order: the open event requests selection, the selection event
 * requests the certificate, and the certificate event passes the string on. The listener and
 * close() share the socket field, so each callback acts on whichever client is current. Connection
 * errors go only to onError, while socket errors reach the callback with a null certificate.
 */
package com.ixrimex.ixrimex_sdk.core.socket.certificate

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixrimex.ixrimex_sdk.core.configuration.callback.GetCertificateCallback
import com.ixrimex.ixrimex_sdk.core.domain.enums.SocketTaskType
import com.ixrimex.ixrimex_sdk.core.socket.WebSocketClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GetCertificateBySocket {

    /**
     * Reassigned by every selectAndGet call and cleared by close(); the listener's null-safe calls
     * do nothing once it is null.
     */
    var socket: WebSocketClient? = null

    fun selectAndGet(
        lifecycleOwner: LifecycleOwner,
        getCertificateCallback: GetCertificateCallback,
        onError: (() -> Unit)? = null
    ) {
        socket = WebSocketClient(
            getCertificateWebSocketListener = object : GetCertificateWebSocketListener {
                override fun onOpen() {
                    socket?.selectCertificate()
                }

                override fun onGetSelectedCertificate() {
                    socket?.getSelectedCertificate()
                }

                override fun onGetCertificate(certificate: String) {
                    // lifecycleScope is cancelled when the owner is destroyed, so a certificate
                    // that arrives after that is never validated.
                    lifecycleOwner.lifecycleScope.launch {
                        CertificateValidatorsUseCase.onCertificateReceived(
                            getCertificateCallback,
                            certificate
                        )
                    }
                }

                override fun onConnectionError() {
                    // OkHttp reports on its own thread; the hook runs on the main thread.
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        onError?.invoke()
                    }
                }

                override fun onSocketError(message: String) {
                    // Errors reported by the socket reach the callback with a null certificate, on
                    // the main thread; connection errors go only to onError.
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        getCertificateCallback.onGetCertificate(null, message, isDastineInstalled = true)
                    }
                }
            },
            socketTaskType = SocketTaskType.GET_CERTIFICATE
        ).apply {
            connect()
        }
    }

    /**
     * Disconnects and clears the field, so later listener events find no socket to send through;
     * with no socket it does nothing.
     */
    fun close() {
        socket?.disconnect()
        socket = null
    }
}
