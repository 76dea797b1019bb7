/*
 * Stands for the signer app ("Dastine", package ir.tejaratsign.special.dastine): the separate app
 * on the phone that holds the user's certificate and key and serves a plain WebSocket on
 * 127.0.0.1:51356. Written from the SDK's socket calls: SelectCertificateFromTokenByUI answers "0"
 * (the user picked the certificate), GetSelectedCertificate answers the base64 DER certificate,
 * Sign answers a base64 signature of the base64-decoded data under the hash the request names
 * ("SHA256" -> SHA256withRSA). With failureCode set, every command is answered with that code instead
 * (e.g. "18", cancelled by the user). The host side (tests, the example) marks the app's package
 * installed in its package manager when it starts this.
 */
package com.ixrimex.stubs.dastine

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.math.BigInteger
import java.net.InetAddress
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder

class DastineStandIn(
    val keyPair: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair(),
    val certificate: X509Certificate = selfSigned(keyPair),
) {
    /** When set, every command is answered with this result code instead of its success. */
    @Volatile
    var failureCode: String? = null

    /** The commands received, in order. */
    val commands: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    private val gson = Gson()
    private val server = MockWebServer()

    private val listener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val request = gson.fromJson(text, JsonObject::class.java)
            val command = request.get("command")?.asString.orEmpty()
            commands += command
            val result = failureCode ?: when (command) {
                "SelectCertificateFromTokenByUI" -> "0"
                "GetSelectedCertificate" -> Base64.getEncoder().encodeToString(certificate.encoded)
                "Sign" -> sign(request.get("data").asString, request.get("hash")?.asString ?: "SHA1")
                else -> "1"
            }
            webSocket.send(gson.toJson(mapOf("Result" to result, "command" to command, "tab" to 0)))
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {}
    }

    private fun sign(data: String, hash: String): String =
        Signature.getInstance("${hash.replace("-", "")}withRSA").run {
            initSign(keyPair.private)
            update(Base64.getMimeDecoder().decode(data))
            Base64.getEncoder().encodeToString(sign())
        }

    fun start(port: Int = PORT): DastineStandIn {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().withWebSocketUpgrade(listener)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return this
    }

    fun shutdown() = server.shutdown()

    companion object {
        const val PORT = 51356
        const val PACKAGE_NAME = "ir.tejaratsign.special.dastine"

        fun selfSigned(keyPair: KeyPair): X509Certificate {
            val name = X500Name("CN=Dastine Stand-in [Sign], C=IR")
            val now = System.currentTimeMillis()
            return JcaX509CertificateConverter().getCertificate(
                JcaX509v3CertificateBuilder(
                    name, BigInteger.valueOf(now), Date(now - 60_000), Date(now + 365L * 86_400_000), name, keyPair.public
                ).build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
            )
        }
    }
}
