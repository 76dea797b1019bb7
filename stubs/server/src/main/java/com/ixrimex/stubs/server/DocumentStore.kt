/**
 * Stands for the backend's document service: the documents of the stand-in's data set (a PDF and
 * its workflows: one participant per national code, role 0 SIGNER / 1 VIEWER / 2 VERIFIER, state
 * 1 Unseen .. 6 Signed, and the question fields to fill). Seen, confirm, reject and fill change
 * the stored state. The digest is SHA-256 over the PDF's bytes followed by the signer
 * certificate's DER bytes; sign checks that the signed digest is a signature over the digest's
 * bytes (SHA-256 or SHA-1 with RSA or ECDSA) that the certificate's public key verifies.
 */
package com.ixrimex.stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixrimex.stubs.server.BackendStandIn.Companion.CODE_BAD_REQUEST
import com.ixrimex.stubs.server.BackendStandIn.Companion.CODE_NOT_FOUND
import com.ixrimex.stubs.server.BackendStandIn.Companion.CODE_STATE
import com.ixrimex.stubs.server.BackendStandIn.Refusal
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64

/**
 * Holds the documents read once from the class path and keeps every workflow change in memory
 * under the store's lock. Each call finds its document and participant through find, which turns
 * an unknown id into a 404 Refusal; seen moves Unseen to Seen and leaves other states alone,
 * confirm needs the verifier role, and confirm, reject, digest and sign refuse a workflow already
 * Rejected or Signed. Signing takes two calls in order: digest keeps the certificate and the
 * pending digest on the participant, then sign accepts only that same certificate with a signature
 * over that digest and clears the pending digest, so signing again needs a new digest. Fill
 * answers with {"succeeded": false} maps rather than refusals, stores the answers before checking
 * required fields, so they remain when that check fails, and marks a touched participant Filled
 * only when its required fields are all answered.
 */
class DocumentStore private constructor(private val documents: List<Document>) {

    class Document(val id: String, val title: String, val pdf: ByteArray, val participants: List<Participant>)

    /** One workflow of a document; fields hold the question definitions as JSON, values the answers. */
    class Participant(val id: String, val nationalCode: String, val role: Int, state: Int,
                      internal val identity: JsonArray, internal val fields: List<JsonObject>) {
        var state: Int = state; internal set
        val values = mutableMapOf<String, String?>()
        var signerCertificate: X509Certificate? = null; internal set
        var signedDigest: ByteArray? = null; internal set
        internal var pendingDigest: ByteArray? = null
    }

    fun document(id: String): Document? = documents.find { it.id == id }

    fun participant(documentId: String, participantId: String): Participant? =
        document(documentId)?.participants?.find { it.id == participantId }

    private fun find(documentId: String, participantId: String? = null): Pair<Document, Participant?> {
        val document = document(documentId) ?: throw Refusal(404, CODE_NOT_FOUND, "سند $documentId یافت نشد")
        val participant = participantId?.let { id ->
            document.participants.find { it.id == id } ?: throw Refusal(404, CODE_NOT_FOUND, "مشارکت‌کننده $id در این سند نیست")
        }
        return document to participant
    }

    /** The document with its PDF; with returnStructure 1 each workflow carries its fields. */
    internal fun document(id: String, returnStructure: String?): JsonObject = synchronized(this) {
        val document = find(id).first
        JsonObject().apply {
            addProperty("id", document.id)
            addProperty("title", document.title)
            addProperty("base64", Base64.getEncoder().encodeToString(document.pdf))
            add("workflows", JsonArray().apply {
                document.participants.forEach { participant ->
                    add(JsonObject().apply {
                        addProperty("id", participant.id)
                        addProperty("nationalCode", participant.nationalCode)
                        addProperty("state", participant.state)
                        addProperty("role", participant.role)
                        if (returnStructure == "1") add("workflowFields", JsonObject().apply {
                            add("identity", participant.identity)
                            add("data", JsonArray().apply {
                                participant.fields.forEach { field ->
                                    add(field.deepCopy().apply { addProperty("value", participant.values[field.get("id").asString]) })
                                }
                            })
                        })
                    })
                }
            })
        }
    }

    internal fun seen(documentId: String, participantId: String): Boolean = synchronized(this) {
        val participant = find(documentId, participantId).second!!
        if (participant.state == UNSEEN) participant.state = SEEN
        true
    }

    internal fun confirm(documentId: String, participantId: String): Boolean = synchronized(this) {
        val participant = find(documentId, participantId).second!!
        if (participant.role != VERIFIER) throw Refusal(409, CODE_STATE, "تایید سند فقط با نقش تاییدکننده ممکن است")
        checkOpen(participant)
        participant.state = APPROVED
        true
    }

    internal fun reject(documentId: String, participantId: String): Boolean = synchronized(this) {
        val participant = find(documentId, participantId).second!!
        checkOpen(participant)
        participant.state = REJECTED
        true
    }

    /** Answers questions by field id; every required field of a touched participant must end up non-empty. */
    internal fun fill(documentId: String, fields: JsonArray): Map<String, Any?> = synchronized(this) {
        val document = find(documentId).first
        val answers = fields.map { it.asJsonObject }
        val owners = answers.map { answer ->
            val id = answer.optString("id")
            document.participants.find { p -> p.fields.any { it.get("id").asString == id } }
                ?: return mapOf("succeeded" to false, "message" to "فیلد $id در این سند نیست")
        }.toSet()
        owners.forEach { if (it.state == REJECTED || it.state == SIGNED) return mapOf("succeeded" to false, "message" to "سند بسته شده است") }
        answers.forEach { answer ->
            val id = answer.optString("id")!!
            owners.first { p -> p.fields.any { it.get("id").asString == id } }.values[id] = answer.optString("value")
        }
        owners.forEach { participant ->
            val missing = participant.fields.filter { it.get("required")?.asBoolean == true && participant.values[it.get("id").asString].isNullOrEmpty() }
            if (missing.isNotEmpty()) return mapOf("succeeded" to false, "message" to "فیلد ${missing.first().get("title").asString} لازم است")
            participant.state = FILLED
        }
        mapOf("succeeded" to true, "message" to "اطلاعات سند ثبت شد")
    }

    internal fun digest(documentId: String, participantId: String, body: JsonObject): Map<String, Any?> = synchronized(this) {
        val (document, participant) = find(documentId, participantId)
        checkSigner(participant!!)
        val certificate = certificate(body.string("signerCertificate"))
        val digest = MessageDigest.getInstance("SHA-256").run {
            update(document.pdf)
            update(certificate.encoded)
            digest()
        }
        participant.signerCertificate = certificate
        participant.pendingDigest = digest
        mapOf("digest" to Base64.getEncoder().encodeToString(digest))
    }

    internal fun sign(documentId: String, participantId: String, body: JsonObject): Boolean = synchronized(this) {
        val participant = find(documentId, participantId).second!!
        checkSigner(participant)
        val digest = participant.pendingDigest ?: throw Refusal(409, CODE_STATE, "ابتدا چکیده سند باید دریافت شود")
        val certificate = certificate(body.string("signerCertificate"))
        if (certificate != participant.signerCertificate) throw Refusal(400, CODE_BAD_REQUEST, "گواهی امضاکننده با گواهی چکیده یکسان نیست")
        val signature = try {
            Base64.getMimeDecoder().decode(body.string("signedDigest"))
        } catch (e: IllegalArgumentException) {
            throw Refusal(400, CODE_BAD_REQUEST, "امضای چکیده Base64 نیست")
        }
        if (!verifies(certificate, digest, signature)) throw Refusal(400, CODE_BAD_REQUEST, "امضای چکیده با گواهی امضاکننده تایید نشد")
        participant.signedDigest = signature
        participant.pendingDigest = null
        participant.state = SIGNED
        true
    }

    private fun verifies(certificate: X509Certificate, data: ByteArray, signature: ByteArray): Boolean {
        val key = certificate.publicKey
        val algorithms = if (key.algorithm == "EC") listOf("SHA256withECDSA", "SHA1withECDSA") else listOf("SHA256withRSA", "SHA1withRSA")
        return algorithms.any { algorithm ->
            try {
                Signature.getInstance(algorithm).run {
                    initVerify(key)
                    update(data)
                    verify(signature)
                }
            } catch (e: java.security.GeneralSecurityException) {
                false
            }
        }
    }

    private fun certificate(base64: String): X509Certificate = try {
        CertificateFactory.getInstance("X.509")
            .generateCertificate(ByteArrayInputStream(Base64.getMimeDecoder().decode(base64))) as X509Certificate
    } catch (e: Exception) {
        throw Refusal(400, CODE_BAD_REQUEST, "گواهی امضاکننده معتبر نیست")
    }

    private fun checkSigner(participant: Participant) {
        if (participant.role != SIGNER) throw Refusal(409, CODE_STATE, "امضای سند فقط با نقش امضاکننده ممکن است")
        checkOpen(participant)
    }

    private fun checkOpen(participant: Participant) {
        if (participant.state == REJECTED) throw Refusal(409, CODE_STATE, "سند رد شده است")
        if (participant.state == SIGNED) throw Refusal(409, CODE_STATE, "سند امضا شده است")
    }

    companion object {
        const val SIGNER = 0
        const val VIEWER = 1
        const val VERIFIER = 2
        const val UNSEEN = 1
        const val SEEN = 2
        const val FILLED = 3
        const val APPROVED = 4
        const val REJECTED = 5
        const val SIGNED = 6

        /** Reads the data set (documents.json and the PDFs it names) from the class path. */
        internal fun load(resource: String): DocumentStore {
            val loader = DocumentStore::class.java.classLoader!!
            val root = loader.getResourceAsStream(resource)!!.reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }.asJsonObject
            return DocumentStore(root.getAsJsonArray("documents").map { element ->
                val document = element.asJsonObject
                Document(
                    id = document.get("id").asString,
                    title = document.get("title").asString,
                    pdf = loader.getResourceAsStream(document.get("file").asString)!!.use { it.readBytes() },
                    participants = document.getAsJsonArray("workflows").map { workflowElement ->
                        val workflow = workflowElement.asJsonObject
                        Participant(
                            id = workflow.get("id").asString,
                            nationalCode = workflow.get("nationalCode").asString,
                            role = workflow.get("role").asInt,
                            state = workflow.get("state").asInt,
                            identity = workflow.getAsJsonArray("identity"),
                            fields = workflow.getAsJsonArray("data").map { it.asJsonObject },
                        )
                    },
                )
            })
        }
    }
}
