/*
 * Covers two-step signing with the sign-PDF repository. getDigest asks the backend for a Base64
 * digest for a certificate, a document, a signer and two texts. The test decodes that digest and
 * signs it locally with SHA256withRSA. sign then sends the same arguments plus the signature, and
 * the backend must record the signer as signed. The certificate is self-signed with the same key
 * pair that signs the digest, so the certificate's public key matches the signature.
 */
package com.ixrimex.ixrimex_sdk.core.data

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.stubs.server.DocumentStore
import kotlinx.coroutines.runBlocking
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SignPDFRepositoryImplTest {
    private val session = StandInSession()

    @After
    fun close() = session.close()

    @Test
    fun aDigestSignedWithTheCertificateKeyMarksTheSignerSigned() = runBlocking {
        session.token()
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val name = X500Name("CN=Ali Rezaei, SERIALNUMBER=0012345679")
        // Issuer and subject are the same name, the serial is 10, and validity runs from now for
        // 86,400,000 ms, which is one day.
        val certificate = JcaX509v3CertificateBuilder(name, BigInteger.TEN, Date(), Date(System.currentTimeMillis() + 86_400_000), name, keyPair.public)
            .build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
            .encoded.let { Base64.getEncoder().encodeToString(it) }
        val repository = RepositoryModule.signPdfRepository

        val digest = (repository.getDigest(certificate, DOCUMENT, SIGNER, 1, "تایید قرارداد", "تهران") as ApiResult.Success).data
        // Signs the raw digest bytes, not the Base64 text, and Base64-encodes the signature for
        // sending.
        val signedDigest = Signature.getInstance("SHA256withRSA").run {
            initSign(keyPair.private)
            update(Base64.getDecoder().decode(digest))
            Base64.getEncoder().encodeToString(sign())
        }

        // Every argument except the last must match the getDigest call; the last is the signature
        // just made.
        assertEquals(ApiResult.Success(true), repository.sign(certificate, DOCUMENT, SIGNER, 1, "تایید قرارداد", "تهران", signedDigest))
        assertEquals(DocumentStore.SIGNED, session.backend.documents.participant(DOCUMENT, SIGNER)!!.state)
    }

    private companion object {
        const val DOCUMENT = "d1a7c0de-0001-4000-8000-000000000001"
        const val SIGNER = "p-0001-signer"
    }
}
