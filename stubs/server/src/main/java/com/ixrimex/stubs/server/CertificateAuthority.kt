/**
 * Stands for the certificate authority behind the backend: its own RSA CA key and self-signed CA
 * certificate, made at start. It checks PKCS#10 requests and issues end-entity X.509 certificates
 * (BouncyCastle), recorded against the national code, and marks them revoked on request.
 */
package com.ixrimex.stubs.server

import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x500.style.BCStyle
import org.bouncycastle.asn1.x500.style.IETFUtils
import org.bouncycastle.asn1.x509.BasicConstraints
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.KeyUsage
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Date

class CertificateAuthority {

    /** A certificate this CA issued; revokeReason is set once it is revoked. */
    class IssuedCertificate(val nationalCode: String, val certificate: X509Certificate) {
        var revokeReason: Int? = null
            internal set
        val isRevoked: Boolean get() = revokeReason != null
    }

    private val random = SecureRandom()
    private val caKeyPair: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048, random) }.generateKeyPair()
    private val issued = mutableListOf<IssuedCertificate>()

    val caCertificate: X509Certificate = run {
        val name = X500Name("CN=Ixrimex Backend Stand-in CA, O=Ixrimex stand-in, C=IR")
        val now = System.currentTimeMillis()
        val builder = JcaX509v3CertificateBuilder(
            name, BigInteger.ONE, Date(now - DAY), Date(now + 3650 * DAY), name, caKeyPair.public
        )
            .addExtension(Extension.basicConstraints, true, BasicConstraints(true))
            .addExtension(Extension.keyUsage, true, KeyUsage(KeyUsage.keyCertSign or KeyUsage.cRLSign))
        JcaX509CertificateConverter().getCertificate(builder.build(JcaContentSignerBuilder("SHA256withRSA").build(caKeyPair.private)))
    }

    /**
     * Issues a one-year certificate for the DER request after checking its signature with the
     * public key it carries; throws IllegalArgumentException for a request that fails the check.
     */
    internal fun issue(nationalCode: String, csrDer: ByteArray): IssuedCertificate = synchronized(this) {
        val csr = JcaPKCS10CertificationRequest(PKCS10CertificationRequest(csrDer))
        require(csr.isSignatureValid(JcaContentVerifierProviderBuilder().build(csr.subjectPublicKeyInfo))) {
            "امضای درخواست گواهی معتبر نیست"
        }
        val now = System.currentTimeMillis()
        val builder = JcaX509v3CertificateBuilder(
            X500Name.getInstance(caCertificate.subjectX500Principal.encoded),
            BigInteger(64, random).add(BigInteger.TWO),
            Date(now - 60_000), Date(now + 365 * DAY),
            csr.subject, csr.publicKey
        )
            .addExtension(Extension.basicConstraints, true, BasicConstraints(false))
            .addExtension(Extension.keyUsage, true, KeyUsage(KeyUsage.digitalSignature or KeyUsage.nonRepudiation))
        val certificate = JcaX509CertificateConverter()
            .getCertificate(builder.build(JcaContentSignerBuilder("SHA256withRSA").build(caKeyPair.private)))
        IssuedCertificate(nationalCode, certificate).also { issued += it }
    }

    /** Revokes the national code's valid certificates; false when it has none. */
    internal fun revoke(nationalCode: String, reason: Int): Boolean = synchronized(this) {
        val valid = issued.filter { it.nationalCode == nationalCode && !it.isRevoked }
        valid.forEach { it.revokeReason = reason }
        valid.isNotEmpty()
    }

    /** Every certificate issued to the national code, revoked ones included. */
    fun certificatesOf(nationalCode: String): List<IssuedCertificate> = synchronized(this) {
        issued.filter { it.nationalCode == nationalCode }
    }

    fun hasValidCertificate(nationalCode: String): Boolean = certificatesOf(nationalCode).any { !it.isRevoked }

    companion object {
        private const val DAY = 24L * 60 * 60 * 1000

        internal fun commonName(certificate: X509Certificate): String? =
            X500Name.getInstance(certificate.subjectX500Principal.encoded).getRDNs(BCStyle.CN).firstOrNull()
                ?.let { IETFUtils.valueToString(it.first.value) }
    }
}
