/**
 * Stands for the backend's identification service: enrolment records by national code with the
 * verification steps done (Shahkar phone/national-code match, face video, handwritten
 * signature), the random phrases read in face videos, the uploaded media, certificate issue and
 * revocation through the CertificateAuthority, and one-time codes through the SmsOutbox.
 */
package com.ixrimex.stubs.server

import com.google.gson.JsonObject
import com.ixrimex.stubs.server.BackendStandIn.Companion.CODE_BAD_REQUEST
import com.ixrimex.stubs.server.BackendStandIn.Companion.CODE_NOT_FOUND
import com.ixrimex.stubs.server.BackendStandIn.Companion.CODE_STATE
import com.ixrimex.stubs.server.BackendStandIn.Refusal
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.UUID

class Identifications(
    private val random: SecureRandom,
    private val sms: SmsOutbox,
    private val certificateAuthority: CertificateAuthority,
) {

    /** One person's enrolment; the *VerifiedAt values are set as the steps are done. */
    class Identification(val id: String, val phoneNumber: String, val nationalCode: String) {
        var deviceInformation: String? = null; internal set
        var serialNumber: String? = null; internal set
        var shahkarVerifiedAt: String? = null; internal set
        var faceVerifiedAt: String? = null; internal set
        var signatureVerifiedAt: String? = null; internal set
        var video: ByteArray? = null; internal set
        var signatureImage: ByteArray? = null; internal set
    }

    private val byNationalCode = mutableMapOf<String, Identification>()
    private val phrases = mutableSetOf<String>()

    fun byNationalCode(nationalCode: String): Identification? = synchronized(this) { byNationalCode[nationalCode] }

    private fun byId(id: String): Identification =
        byNationalCode.values.find { it.id == id } ?: throw Refusal(404, CODE_NOT_FOUND, "شناسه احراز هویت $id یافت نشد")

    /**
     * Finds or records the identification. A national code already recorded with another phone
     * answers type 2 and no id. With CheckShahkar the phone must be a mobile number that is not
     * recorded under another national code, and the national code must be valid.
     */
    internal fun enroll(body: JsonObject): Map<String, Any?> = synchronized(this) {
        val phone = body.string("contact")
        val nationalCode = body.string("nationalCode")
        val metaData = body.string("MetaData")
        val device = try {
            String(Base64.getMimeDecoder().decode(metaData), Charsets.UTF_8).also { com.google.gson.JsonParser.parseString(it).asJsonObject }
        } catch (e: RuntimeException) {
            throw Refusal(400, CODE_BAD_REQUEST, "اطلاعات دستگاه معتبر نیست")
        }
        val existing = byNationalCode[nationalCode]
        if (existing != null && existing.phoneNumber != phone) {
            return enrollAnswer(null, 2, phone, nationalCode, null)
        }
        // In this stub the Shahkar check passes for any eleven-digit number starting with 09,
        // provided the national code passes its checksum and no other national code has recorded
        // that number. The Shahkar service instead checks the number against the mobile operators'
        // subscriber records for that national code.
        if (body.get("CheckShahkar")?.asBoolean == true) {
            val phoneOfOther = byNationalCode.values.any { it.phoneNumber == phone && it.nationalCode != nationalCode }
            if (!phone.matches(Regex("09\\d{9}")) || !isValidNationalCode(nationalCode) || phoneOfOther)
                throw Refusal(400, CODE_BAD_REQUEST, "شماره همراه متعلق به این کد ملی نیست")
        }
        val identification = existing ?: Identification(UUID.randomUUID().toString(), phone, nationalCode)
        byNationalCode[nationalCode] = identification
        identification.deviceInformation = device
        if (body.get("CheckShahkar")?.asBoolean == true && identification.shahkarVerifiedAt == null)
            identification.shahkarVerifiedAt = Instant.now().toString()
        enrollAnswer(identification.id, 1, phone, nationalCode, identification)
    }

    private fun enrollAnswer(id: String?, type: Int, phone: String, nationalCode: String, identification: Identification?) =
        mapOf(
            "id" to id,
            "type" to type,
            "contact" to phone,
            "nationalCode" to nationalCode,
            "shahkarVerifiedDateTime" to identification?.shahkarVerifiedAt,
            "faceRecognitionVerifiedDateTime" to identification?.faceVerifiedAt,
            "signatureVerifiedDateTime" to identification?.signatureVerifiedAt,
            "hasCertificate" to certificateAuthority.hasValidCertificate(nationalCode),
        )

    internal fun checkUserCertificate(phone: String?, nationalCode: String?): Map<String, Any?> {
        if (phone.isNullOrEmpty() || nationalCode.isNullOrEmpty())
            throw Refusal(400, CODE_BAD_REQUEST, "شماره همراه و کد ملی لازم است")
        return mapOf("hasCertificate" to certificateAuthority.hasValidCertificate(nationalCode))
    }

    /** A phrase of four random words to be read in the face video; it is remembered until used. */
    internal fun randomText(): List<String> = synchronized(this) {
        val phrase = (0 until 4).joinToString(" ") { WORDS[random.nextInt(WORDS.size)] }
        phrases += phrase
        listOf(phrase)
    }

    internal fun uploadVideo(id: String, phrase: String?, serialNumber: String?, video: ByteArray): Map<String, Any?> = synchronized(this) {
        val identification = byId(id)
        checkSerialNumber(identification, serialNumber)?.let { return failure(it) }
        if (phrase == null || !phrases.remove(phrase)) return failure("متن خوانده شده در ویدیو معتبر نیست")
        if (video.isEmpty()) return failure("فایل ویدیو خالی است")
        identification.serialNumber = serialNumber
        identification.video = video
        identification.faceVerifiedAt = Instant.now().toString()
        success("ویدیو ثبت شد")
    }

    internal fun uploadSignature(id: String, serialNumber: String?, image: ByteArray): Map<String, Any?> = synchronized(this) {
        val identification = byId(id)
        checkSerialNumber(identification, serialNumber)?.let { return failure(it) }
        if (image.isEmpty()) return failure("تصویر امضا خالی است")
        identification.serialNumber = serialNumber
        identification.signatureImage = image
        identification.signatureVerifiedAt = Instant.now().toString()
        success("امضا ثبت شد")
    }

    /** The serial number must be given and match one given before, if any. */
    private fun checkSerialNumber(identification: Identification, serialNumber: String?): String? = when {
        serialNumber.isNullOrBlank() -> "سریال کارت ملی لازم است"
        identification.serialNumber != null && identification.serialNumber != serialNumber -> "سریال کارت ملی با سریال ثبت شده یکسان نیست"
        else -> null
    }

    private fun success(message: String) = mapOf("result" to true, "respnseCode" to 0, "respnseMessage" to message)
    private fun failure(message: String) = mapOf("result" to null, "respnseCode" to 1, "respnseMessage" to message)

    /** Issues a certificate for the identification's national code from the body's base64Csr. */
    internal fun issueCertificate(id: String, body: JsonObject): Map<String, Any?> = synchronized(this) {
        val identification = byId(id)
        if (body.optString("national_code") != identification.nationalCode)
            return mapOf("isSuccess" to false, "description" to "کد ملی با احراز هویت یکسان نیست")
        val issued = try {
            certificateAuthority.issue(identification.nationalCode, Base64.getMimeDecoder().decode(body.string("base64Csr")))
        } catch (e: Exception) {
            return mapOf("isSuccess" to false, "description" to (e.message ?: "درخواست گواهی معتبر نیست"))
        }
        val certificate = issued.certificate
        mapOf(
            "isSuccess" to true,
            "certificate" to Base64.getEncoder().encodeToString(certificate.encoded),
            "description" to "گواهی صادر شد",
            "cn" to CertificateAuthority.commonName(certificate),
            "issuerName" to certificate.issuerX500Principal.name,
            "validFrom" to certificate.notBefore.toInstant().toString(),
            "validTo" to certificate.notAfter.toInstant().toString(),
            "registerCertificateInfoTrackingCode" to certificate.serialNumber.toString(16),
        )
    }

    internal fun revokeCertificate(nationalCode: String, body: JsonObject): Boolean {
        if (!certificateAuthority.revoke(nationalCode, body.get("reason")?.asInt ?: 0))
            throw Refusal(409, CODE_STATE, "گواهی معتبری برای این کد ملی وجود ندارد")
        return true
    }

    internal fun sendSms(body: JsonObject): Boolean {
        val phone = body.string("contact")
        if (!phone.matches(Regex("09\\d{9}"))) throw Refusal(400, CODE_BAD_REQUEST, "شماره همراه معتبر نیست")
        sms.sendCode(phone)
        return true
    }

    /** The code must be the last one sent to the phone; it proves the phone, as Shahkar does. */
    internal fun verifyOtp(body: JsonObject): Boolean = synchronized(this) {
        val phone = body.string("contact")
        if (body.optString("otpToken").isNullOrEmpty() || sms.lastCodeTo(phone) != body.optString("otpToken"))
            throw Refusal(400, CODE_BAD_REQUEST, "کد تایید نادرست است")
        byNationalCode[body.optString("nationalCode")]?.takeIf { it.phoneNumber == phone && it.shahkarVerifiedAt == null }
            ?.shahkarVerifiedAt = Instant.now().toString()
        true
    }

    companion object {
        private val WORDS = listOf(
            "آسمان", "دریا", "کتاب", "پنجره", "باران", "کوه", "درخت", "خورشید",
            "ستاره", "گل", "رود", "باغ", "نان", "قلم", "شهر", "پرنده",
        )

        internal fun isValidNationalCode(code: String): Boolean {
            if (!code.matches(Regex("\\d{10}")) || code.all { it == code[0] }) return false
            val remainder = (0 until 9).sumOf { (code[it] - '0') * (10 - it) } % 11
            val check = code[9] - '0'
            return if (remainder < 2) check == remainder else check == 11 - remainder
        }
    }
}

internal fun JsonObject.optString(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

internal fun JsonObject.string(name: String): String =
    optString(name) ?: throw Refusal(400, CODE_BAD_REQUEST, "فیلد $name لازم است")
