/*
 * Signs a document in two API steps bridged by a web socket. The listener reacts to socket events
 * in order: the open event requests certificate selection, the selection event requests the
 * selected certificate, and the certificate starts the digest call. The returned digest is stored
 * and its value is sent over the socket, and the signed digest that comes back goes to the final
 * signing call. Results, loading state and failures reach the SignPDFCallback. checkConnection,
 * sign and close all share the one socket field.
 */
package com.ixrimex.ixrimex_sdk.core.socket.sign

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorCode
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorDescription
import com.ixrimex.ixrimex_sdk.core.configuration.callback.SignPDFCallback
import com.ixrimex.ixrimex_sdk.core.configuration.sign.SignPDFForDastine
import com.ixrimex.ixrimex_sdk.core.domain.enums.SocketTaskType
import com.ixrimex.ixrimex_sdk.core.domain.model.Digest
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure
import com.ixrimex.ixrimex_sdk.core.socket.WebSocketClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SignBySocket {

    var socket: WebSocketClient? = null
    /**
     * Set only by the digest step's success and read in onSignApiCall; if it is still null there,
     * an empty string is sent as signerCertificate.
     */
    var digest: Digest? = null

    /**
     * Replaces the shared socket with a client that reports opening only through onOpen and has no
     * signing listener, so a later close() disconnects this client.
     */
    fun checkConnection(onOpen: ((Boolean) -> Unit)) {
        socket = WebSocketClient(
            onOpen = onOpen,
            socketTaskType = SocketTaskType.SIGN
        ).apply {
            connect()
        }
    }

    fun sign(
        lifecycleOwner: LifecycleOwner,
        documentId: String,
        participantId: String,
        certificationLevel: Int,
        reason: String,
        location: String,
        callback: SignPDFCallback,
        onConnectionError: (() -> Unit)? = null
    ) {
        socket = WebSocketClient(
            signWebSocketListener = object : SignWebSocketListener {
                override fun onOpen() {
                    socket?.selectCertificate()
                }

                override fun onGetSelectedCertificate() {
                    socket?.getSelectedCertificate()
                }

                // API failures in either step keep the error type's failure but take the returned
                // message as the description.
                override fun onDigestApiCall(certificate: String) {
                    // Step one: on success the digest is kept for step two and its value is sent
                    // over the socket for signing.
                    SignPDFForDastine.getSignedDigest(
                        lifecycleOwner = lifecycleOwner,
                        certificate = certificate,
                        documentId = documentId,
                        participantId = participantId,
                        certificationLevel = certificationLevel,
                        reason = reason,
                        location = location,
                        onSuccess = {
                            digest = it
                            socket?.sign(it.digest)
                        },
                        onError = { errorType, message ->
                            callback.onFailure(errorType.failure.copy(description = message))
                        },
                        isLoading = {
                            callback.onLoading(it)
                        })
                }

                // Step two pairs the signed digest from the socket with the certificate carried in
                // the stored step-one Digest, not the certificate string given to onDigestApiCall.
                override fun onSignApiCall(signedDigest: String) {
                    SignPDFForDastine.signBySignedDigest(
                        lifecycleOwner = lifecycleOwner,
                        signedDigest = signedDigest,
                        signerCertificate = digest?.certificate ?: "",
                        documentId = documentId,
                        participantId = participantId,
                        certificationLevel = certificationLevel,
                        reason = reason,
                        location = location,
                        onSuccess = {
                            callback.onSuccess(ESDKErrorDescription.E_SDK_D_SIGN_METHOD_SUCCESS)
                        },
                        onError = { errorType, message ->
                            callback.onFailure(errorType.failure.copy(description = message))
                        },
                        isLoading = {
                            callback.onLoading(it)
                        })
                }

                override fun onConnectionError() {
                    // Without an onConnectionError hook, connection errors are dropped and never
                    // reach the SignPDFCallback.
                    onConnectionError?.let {
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            onConnectionError.invoke()
                        }
                    }
                }

                override fun onSocketError(message: String) {
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        // Socket-reported errors become a failure with the sign socket error code
                        // and the socket's message, delivered on the main thread.
                        callback.onFailure(EFailure(ESDKErrorCode.E_SDK_C_SIGN_PDF_SOCKET_ERROR, message))
                    }
                }
            },
            socketTaskType = SocketTaskType.SIGN
        ).apply {
            connect()
        }
    }

    /**
     * Clears the socket so later listener events cannot send, but the stored digest keeps its
     * value.
     */
    fun close() {
        socket?.disconnect()
        socket = null
    }
}
