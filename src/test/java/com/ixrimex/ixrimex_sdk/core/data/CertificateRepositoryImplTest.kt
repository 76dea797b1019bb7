/*
 * Tests certificate issue and revoke through the certificate repository. Each test first calls
 * enrol, which fetches a token and calls getIdentificationId; that call saves the identification
 * id that person later reads, so enrol must run before person. A PKCS#10 request is built with
 * Bouncy Castle and put into UserInformation. The first test follows the issued certificate into
 * local preferences and the backend's authority, then out again on revoke. The second test signs
 * the request with a different key and expects the server's refusal text.
 */
package com.ixrimex.ixrimex_sdk.core.data

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.base.data.network.Exceptions
import com.ixrimex.ixrimex_sdk.core.common.extension.encodeBase64
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.UserInformation
import kotlinx.coroutines.runBlocking
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class CertificateRepositoryImplTest {
    private val session = StandInSession()
    /**
     * Declared after session, so it is fetched only after session's init has saved the backend's
     * base URL; fields initialise in declaration order.
     */
    private val repository = RepositoryModule.certificateRepository

    @After
    fun close() = session.close()

    @Test
    fun anIssuedCertificateIsStoredAndRevokedOnBothSides() = runBlocking {
        val keyPair = enrol()
        // The subject key and the signing key are the same pair, so the request's self-signature
        // verifies.
        assertEquals(ApiResult.Success(true), repository.issueCertificate(person(csr(keyPair, keyPair))))

        val stored = LocalDataModule.certificatePreferences.getCertificate()!!
        val issued = session.backend.certificateAuthority.certificatesOf("0012345679").single()
        // Exactly one certificate may exist for the national code, and the stored value must be
        // the Base64 of that certificate's DER bytes.
        assertEquals(Base64.getEncoder().encodeToString(issued.certificate.encoded), stored)
        // The issued certificate must carry the public key the request was made for.
        assertEquals(keyPair.public, issued.certificate.publicKey)
        assertEquals(ApiResult.Success(true), RepositoryModule.userRepository.checkUserCertificate("09121234567", "0012345679"))

        // After revoke, the local store and the server's certificate check must both agree that no
        // certificate remains.
        assertEquals(ApiResult.Success(true), repository.revokeCertificate("09121234567", "0012345679", 1))
        assertNull(LocalDataModule.certificatePreferences.getCertificate())
        assertEquals(ApiResult.Success(false), RepositoryModule.userRepository.checkUserCertificate("09121234567", "0012345679"))
    }

    @Test
    fun aRefusedRequestCarriesTheServerDescription() = runBlocking {
        val keyPair = enrol()
        // signed with another key than the one it asks a certificate for
        val result = repository.issueCertificate(person(csr(keyPair, newKeyPair()))) as ApiResult.Error

        assertEquals(Exceptions.ResponseErrorException("امضای درخواست گواهی معتبر نیست"), result.exception)
    }

    private suspend fun enrol(): KeyPair {
        session.token()
        RepositoryModule.userRepository.getIdentificationId("09121234567", "0012345679", "{}".encodeBase64())
        return newKeyPair()
    }

    /**
     * Creates a fresh 2048-bit RSA pair on every call, so two calls never share a key.
     */
    private fun newKeyPair() = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    /**
     * The subject key and the signing key are separate parameters so a test can make them differ.
     * Returns the Base64 of the request's DER encoding.
     */
    private fun csr(subjectKey: KeyPair, signingKey: KeyPair): String =
        JcaPKCS10CertificationRequestBuilder(X500Name("CN=Ali Rezaei, SERIALNUMBER=0012345679, C=IR"), subjectKey.public)
            .build(JcaContentSignerBuilder("SHA256withRSA").build(signingKey.private))
            .encoded.let { Base64.getEncoder().encodeToString(it) }

    /**
     * Reads the identification id that enrol saved, so the record is only usable after enrol has
     * run. copy then sets the CSR field by name.
     */
    private fun person(csr: String) = UserInformation(
        LocalDataModule.userPreferences.getIdentificationId(), "0012345679", "علی", "رضایی", "Ali", "Rezaei",
        true, "1234567890", "09121234567", false, "123", "1370/01/01", "تهران", "تهران",
    ).copy(base64Csr = csr)
}
