/*
 * Runs a WebSocket session with a process on the device's loopback address to select a certificate
 * and sign data. Each step is relayed to one of two listeners, chosen by SocketTaskType. The
 * caller calls connect, then sends commands through selectCertificate, getSelectedCertificate and
 * sign. Each reply arrives through onMessage and goes to handleResponse, which routes it by task
 * type and command. A selected certificate is saved to LocalDataModule.certificatePreferences
 * before it is handed on, and any connection failure is reported and then closes the socket.
 */
package com.ixrimex.ixrimex_sdk.core.socket

import com.ixrimex.ixrimex_sdk.core.common.consts.SocketErrorCode
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.enums.SocketCommand
import com.ixrimex.ixrimex_sdk.core.data.network.model.SocketResponse
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.SocketConfigRequest
import com.ixrimex.ixrimex_sdk.core.di.AppModule
import com.ixrimex.ixrimex_sdk.core.domain.enums.SocketTaskType
import com.ixrimex.ixrimex_sdk.core.socket.certificate.GetCertificateWebSocketListener
import com.ixrimex.ixrimex_sdk.core.socket.sign.SignWebSocketListener
import com.ixrimex.ixrimex_sdk.core.util.Logger
import java.net.ConnectException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Only the listener that matches socketTaskType is ever notified. onOpen receives true when the
 * socket opens and false on failure.
 */
class WebSocketClient(
    private val signWebSocketListener: SignWebSocketListener? = null,
    private val getCertificateWebSocketListener: GetCertificateWebSocketListener? = null,
    private val onOpen: ((success: Boolean) -> Unit)? = null,
    private val socketTaskType: SocketTaskType,
) {
    companion object {
        /**
         * This is plain ws on the loopback address, so the peer must be a process listening on
         * this port on the same device.
         */
        private const val SOCKET_URL = "ws://127.0.0.1:51356"
        private const val WEB_SOCKET_CLOSE_REASON = "SOCKET_DESTROYED"
    }

    private var client: OkHttpClient? = null
    /**
     * Only connect sets this. selectCertificate, getSelectedCertificate and sign read it directly,
     * so calling them before connect throws UninitializedPropertyAccessException.
     */
    private lateinit var webSocket: WebSocket

    /**
     * Built on first use and reused by later connect calls. OkHttp runs these callbacks on its own
     * background thread, not the main thread.
     */
    private val webSocketListener by lazy {
        object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // Each text frame is parsed as one JSON SocketResponse. Binary frames are not
                // overridden, so they are ignored.
                val socketResponse = AppModule.gson.fromJson(text, SocketResponse::class.java)
                handleResponse(socketResponse)
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                Logger.l("onOpen, response: $response")
                onOpen?.invoke(true)
                when (socketTaskType) {
                    SocketTaskType.SIGN -> signWebSocketListener?.onOpen()
                    SocketTaskType.GET_CERTIFICATE -> getCertificateWebSocketListener?.onOpen()
                    else -> {}
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Logger.l("onFailure, t: $t, response: $response")
                onOpen?.invoke(false)
                when (socketTaskType) {
                    SocketTaskType.SIGN -> {
                        // A ConnectException means nothing accepted the connection on the loopback
                        // port, and it is reported separately. Other failures get a fixed
                        // user-facing network message.
                        if (t is ConnectException) signWebSocketListener?.onConnectionError()
                        else signWebSocketListener?.onSocketError("خطایی در شبکه رخ داده است. دقایقی بعد مجدد اقدام فرمایید.")
                    }

                    SocketTaskType.GET_CERTIFICATE -> {
                        if (t is ConnectException) getCertificateWebSocketListener?.onConnectionError()
                        else getCertificateWebSocketListener?.onSocketError("خطایی در شبکه رخ داده است. دقایقی بعد مجدد اقدام فرمایید.")
                    }
                    else -> {}
                }

                // The socket is closed after any failure, so retrying needs another connect.
                disconnect()
            }
        }
    }

    /**
     * Each call builds a fresh OkHttpClient and a fresh socket.
     */
    private fun initWebSocket() {
        client = OkHttpClient.Builder().build()
        val request = Request.Builder().url(SOCKET_URL).build()
        webSocket = client!!.newWebSocket(request, webSocketListener)
        // ExecutorService.shutdown lets the connection task already queued keep running but
        // accepts no new tasks, so the dispatcher threads can end once this socket is done.
        client?.dispatcher?.executorService?.shutdown()
    }

    fun connect() {
        initWebSocket()
    }

    fun disconnect() {
        if (::webSocket.isInitialized) {
            // 1000 is the WebSocket normal-closure code. Nothing happens if connect was never
            // called.
            webSocket.close(1000, WEB_SOCKET_CLOSE_REASON)
        }
    }

    fun selectCertificate() {
        // Replies arrive later and asynchronously through onMessage, matched by their command.
        webSocket.send(SocketConfigRequest.createSelectCertificateConfig())
    }

    fun getSelectedCertificate() {
        webSocket.send(SocketConfigRequest.createGetSelectedCertificateConfig())
    }

    fun sign(data: String) {
        // createSignConfig embeds data in the request, and the signature comes back as a SIGN
        // reply.
        webSocket.send(SocketConfigRequest.createSignConfig(data))
    }

    private fun handleResponse(response: SocketResponse) {
        Logger.l("//// DASTINE RESPONSE ////")
        Logger.l(response)

        // isResultSuccess decides whether result is routed by command or treated as an error code.
        if (response.isResultSuccess()) {
            when (socketTaskType) {
                SocketTaskType.SIGN -> {
                    // Commands not listed here are ignored.
                    when (response.command) {
                        SocketCommand.SELECT_CERTIFICATE_FROM_UI.command -> {
                            signWebSocketListener?.onGetSelectedCertificate()
                        }

                        SocketCommand.GET_SELECTED_CERTIFICATE.command -> {
                            val certificate = response.result
                            // A String result is saved to preferences and then passed on for the
                            // digest call. A result of any other type is dropped without notifying
                            // the listener.
                            if (certificate is String) {
                                LocalDataModule.certificatePreferences.saveCertificate(certificate)
                                signWebSocketListener?.onDigestApiCall(certificate)
                            }
                        }

                        SocketCommand.SIGN.command -> {
                            val signature = response.result
                            // A null signature is dropped, and anything else is passed on as its
                            // toString.
                            signature?.let {
                                signWebSocketListener?.onSignApiCall(it.toString())
                            }
                        }
                    }
                }

                SocketTaskType.GET_CERTIFICATE -> {
                    // This task has no sign step, so a SIGN reply is ignored here.
                    when (response.command) {
                        SocketCommand.SELECT_CERTIFICATE_FROM_UI.command -> {
                            getCertificateWebSocketListener?.onGetSelectedCertificate()
                        }

                        SocketCommand.GET_SELECTED_CERTIFICATE.command -> {
                            val certificate = response.result
                            if (certificate is String) {
                                LocalDataModule.certificatePreferences.saveCertificate(certificate)
                                getCertificateWebSocketListener?.onGetCertificate(certificate)
                            }
                        }
                    }
                }

                else -> {}
            }
        } else {
            // On failure, result is cast to a String code. It is run through
            // SocketErrorCode.getErrorName, and that text goes to the matching listener's
            // onSocketError.
            val error = SocketErrorCode.getErrorName(response.result as String)
            when (socketTaskType) {
                SocketTaskType.SIGN -> signWebSocketListener?.onSocketError(error)
                SocketTaskType.GET_CERTIFICATE -> getCertificateWebSocketListener?.onSocketError(
                    error
                )

                else -> {}
            }
        }
    }
}
