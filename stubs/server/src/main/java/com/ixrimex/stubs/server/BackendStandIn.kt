/**
 * Stands for the SDK's backend (the REST server behind initialize's baseUrl): a small working
 * replacement written from the SDK's own calls, serving on 127.0.0.1 through okhttp's
 * MockWebServer. It keeps its state in memory: tokens it issued, identifications, certificates
 * issued by its own CA, the documents of its data set and an SMS outbox standing for the phone.
 *
 * Start: `val backend = BackendStandIn.start()` (or `start(port)`), pass `backend.baseUrl` and
 * `backend.settings` to initialize, `backend.close()` when done.
 */
package com.ixrimex.stubs.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.Closeable
import java.net.InetAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Properties

/**
 * Serves every request through one handler that holds the instance lock, so requests are answered
 * one at a time and the issuedTokens and receivedRequests snapshots never see a half-handled
 * request. Each request is logged first, then only the POST to Identity/connect/token gets through
 * without a bearer token; any other path needs a token issued earlier by that password grant, and
 * is matched by method and path segments (segments[4] is the id after Identifications or
 * Certificates) to the identification, certificate and document handlers, whose results go back as
 * JSON. A Refusal thrown anywhere becomes its own status with a {"Code","Message"} body, and any
 * other RuntimeException, such as unreadable JSON or a missing field, becomes a 400 with
 * CODE_BAD_REQUEST. Tokens are only ever added to the set, so each stays accepted until the server
 * is closed, and the refresh token in the reply is not kept.
 */
class BackendStandIn private constructor(val settings: Settings) : Closeable {

    /** The client credentials and data set named in backend-stand-in.properties. */
    data class Settings(
        val clientId: String,
        val clientSecret: String,
        val username: String,
        val password: String,
        val documents: String,
    )

    /** A request as the stand-in received it: method, path and the Authorization header. */
    data class ReceivedRequest(val method: String, val path: String, val authorization: String?)

    /** Thrown by a handler to answer with a non-2xx status and a {"Code","Message"} body. */
    class Refusal(val status: Int, val code: Int, override val message: String) : Exception(message)

    private val server = MockWebServer()
    private val random = SecureRandom()
    private val tokens = mutableSetOf<String>()
    private val received = mutableListOf<ReceivedRequest>()

    val sms = SmsOutbox(random)
    val certificateAuthority = CertificateAuthority()
    val identifications = Identifications(random, sms, certificateAuthority)
    val documents = DocumentStore.load(settings.documents)

    /** `http://127.0.0.1:PORT/`, the value a host passes as initialize's baseUrl. */
    val baseUrl: String get() = "http://127.0.0.1:${server.port}/"

    /** Bearer tokens issued so far. */
    val issuedTokens: List<String> get() = synchronized(this) { tokens.toList() }

    /** Every request received so far, in order. */
    val receivedRequests: List<ReceivedRequest> get() = synchronized(this) { received.toList() }

    private fun listen(port: Int): BackendStandIn {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return this
    }

    override fun close() = server.shutdown()

    private fun handle(request: RecordedRequest): MockResponse = synchronized(this) {
        val url = request.requestUrl!!
        val path = url.pathSegments.joinToString("/")
        received += ReceivedRequest(request.method!!, path, request.getHeader("Authorization"))
        try {
            if (request.method == "POST" && path == "Identity/connect/token") return token(request)
            checkToken(request.getHeader("Authorization"))
            route(request, url, path.split('/'))
        } catch (refusal: Refusal) {
            error(refusal.status, refusal.code, refusal.message)
        } catch (e: RuntimeException) {
            // unreadable JSON or a missing field
            error(400, CODE_BAD_REQUEST, "درخواست نامعتبر است: ${e.message}")
        }
    }

    private fun route(request: RecordedRequest, url: HttpUrl, segments: List<String>): MockResponse {
        val method = request.method
        val p = segments.joinToString("/")
        val identification = "API/V1/Identification/Identifications"
        return when {
            method == "POST" && p == "$identification/Enroll" -> json(identifications.enroll(body(request)))
            method == "GET" && p == "$identification/CheckUserCertificate" ->
                json(identifications.checkUserCertificate(url.queryParameter("contact"), url.queryParameter("nationalCode")))
            method == "GET" && p == "$identification/Media/Text" -> json(identifications.randomText())
            method == "POST" && p.startsWith("$identification/") && p.endsWith("/Media/Video") ->
                json(identifications.uploadVideo(segments[4], url.queryParameter("secondaryCode"), url.queryParameter("serialNumber"), file(request, "File")))
            method == "POST" && p.startsWith("$identification/") && p.endsWith("/Media/Signature") ->
                json(identifications.uploadSignature(segments[4], url.queryParameter("serialNumber"), file(request, "image")))
            method == "POST" && p.startsWith("$identification/") && p.endsWith("/Certificate") ->
                json(identifications.issueCertificate(segments[4], body(request)))
            method == "POST" && p.startsWith("API/V1/Identification/Certificates/") && p.endsWith("/Revoke") ->
                json(identifications.revokeCertificate(segments[4], body(request)))
            method == "POST" && p == "API/V1/Identification/Otp/Send" -> json(identifications.sendSms(body(request)))
            method == "POST" && p == "API/V1/Identification/Otp/Verify" -> json(identifications.verifyOtp(body(request)))
            method == "GET" && segments.size == 4 && p.startsWith("API/V1/Documents/") ->
                json(documents.document(segments[3], url.queryParameter("returnStructure")))
            method == "POST" && segments.size == 5 && p.startsWith("API/V1/Documents/") && segments[4] == "Fields" ->
                json(documents.fill(segments[3], JsonParser.parseString(request.body.readUtf8()).asJsonArray))
            method == "POST" && segments.size == 7 && p.startsWith("API/V1/Documents/") && segments[4] == "Participants" ->
                json(participantAction(segments[3], segments[5], segments[6], request))
            else -> throw Refusal(404, CODE_NOT_FOUND, "مسیر ${request.method} /$p وجود ندارد")
        }
    }

    private fun participantAction(documentId: String, participantId: String, action: String, request: RecordedRequest): Any =
        when (action) {
            "Seen" -> documents.seen(documentId, participantId)
            "Confirm" -> documents.confirm(documentId, participantId)
            "Reject" -> documents.reject(documentId, participantId)
            "Digest" -> documents.digest(documentId, participantId, body(request))
            "Sign" -> documents.sign(documentId, participantId, body(request))
            else -> throw Refusal(404, CODE_NOT_FOUND, "عملیات $action وجود ندارد")
        }

    /** OAuth2 password grant: the client and user credentials must be the ones in the settings. */
    private fun token(request: RecordedRequest): MockResponse {
        val form = request.body.readUtf8().split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        if (form["grant_type"] != "password") return error(400, CODE_BAD_CREDENTIALS, "نوع درخواست توکن پشتیبانی نمی‌شود")
        if (form["client_id"] != settings.clientId || form["client_secret"] != settings.clientSecret)
            return error(401, CODE_BAD_CREDENTIALS, "مشخصات کلاینت نامعتبر است")
        if (form["username"] != settings.username || form["password"] != settings.password)
            return error(400, CODE_BAD_CREDENTIALS, "نام کاربری یا رمز عبور نادرست است")
        val accessToken = randomHex(32)
        tokens += accessToken
        return json(
            mapOf(
                "access_token" to accessToken,
                "expires_in" to 3600,
                "token_type" to "Bearer",
                "refresh_token" to randomHex(32),
                "scope" to "ixrimex-api",
            )
        )
    }

    private fun checkToken(authorization: String?) {
        val parts = authorization?.trim()?.split(' ')
        if (parts == null || parts.size != 2 || !parts[0].equals("Bearer", true) || parts[1] !in tokens)
            throw Refusal(401, CODE_UNAUTHORIZED, "توکن دسترسی نامعتبر است")
    }

    private fun body(request: RecordedRequest): JsonObject =
        JsonParser.parseString(request.body.readUtf8()).asJsonObject

    /** The bytes of the multipart part with the given form name. */
    private fun file(request: RecordedRequest, name: String): ByteArray {
        val boundary = request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: throw Refusal(400, CODE_BAD_REQUEST, "درخواست چندبخشی نیست")
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                if (Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) == name) return part.body.readByteArray()
            }
        }
        throw Refusal(400, CODE_BAD_REQUEST, "بخش $name در درخواست نیست")
    }

    private fun randomHex(bytes: Int): String =
        ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun json(value: Any?): MockResponse = MockResponse()
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(if (value is JsonElement) value.toString() else gson.toJson(value))

    private fun error(status: Int, code: Int, message: String): MockResponse =
        json(mapOf("Code" to code, "Message" to message)).setResponseCode(status)

    companion object {
        const val CODE_BAD_CREDENTIALS = 1001
        const val CODE_UNAUTHORIZED = 1002
        const val CODE_NOT_FOUND = 1003
        const val CODE_BAD_REQUEST = 1004
        const val CODE_STATE = 1005

        internal val gson = Gson()

        /** Reads backend-stand-in.properties from the class path. */
        fun loadSettings(): Settings {
            val properties = Properties()
            BackendStandIn::class.java.classLoader!!.getResourceAsStream("backend-stand-in.properties")!!
                .reader(Charsets.UTF_8).use { properties.load(it) }
            return Settings(
                clientId = properties.getProperty("client.id"),
                clientSecret = properties.getProperty("client.secret"),
                username = properties.getProperty("username"),
                password = properties.getProperty("password"),
                documents = properties.getProperty("documents"),
            )
        }

        /** Starts on 127.0.0.1; port 0 picks a free port. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, settings: Settings = loadSettings()): BackendStandIn =
            BackendStandIn(settings).listen(port)
    }
}
