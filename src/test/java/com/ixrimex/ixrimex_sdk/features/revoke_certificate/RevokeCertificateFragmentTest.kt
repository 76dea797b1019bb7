/*
 * Opens the SDK on the certificate revocation page for a user who already holds an issued
 * certificate, confirms, and checks both the navigation and the backend's record. The host is
 * built in a field initializer, so each test gets a fresh host. That host creates the user's
 * identification and certificate through the SDK's repositories before openSdk runs, and openSdk
 * then receives the phone number and national code as extras. close shuts the host down after each
 * test.
 */
package com.ixrimex.ixrimex_sdk.features.revoke_certificate

import com.ixrimex.example.HostRun
import android.os.Bundle
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.encodeBase64
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.UserInformation
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import kotlinx.coroutines.runBlocking
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class RevokeCertificateFragmentTest {

    private val host = HostRun().apply {
        issueCertificate()
        openSdk(StartDestinationId.REVOKE_CERTIFICATE_PAGE, extras = Bundle().apply {
            putString("phoneNumber", HostRun.PHONE)
            putString("nationalCode", HostRun.NATIONAL_CODE)
        })
    }

    @After
    fun close() = host.close()

    /** The stand-in issues a certificate to the user, as an earlier enrolment would have. */
    private fun issueCertificate() = runBlocking {
        // The lookup stores the identification id in userPreferences, and the UserInformation
        // below reads it back from there, so this call must come first.
        RepositoryModule.userRepository.getIdentificationId(HostRun.PHONE, HostRun.NATIONAL_CODE, "{}".encodeBase64())
        // A fresh 2048-bit RSA key pair for each run; its public key goes into a PKCS#10 request,
        // which the private key signs with SHA256withRSA.
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val csr = JcaPKCS10CertificationRequestBuilder(X500Name("CN=Ali Rezaei, C=IR"), keyPair.public)
            .build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private)).encoded
        // copy replaces only base64Csr, filling it with the DER-encoded request in standard
        // base64.
        RepositoryModule.certificateRepository.issueCertificate(
            UserInformation(
                LocalDataModule.userPreferences.getIdentificationId(), HostRun.NATIONAL_CODE, "علی", "رضایی", "Ali",
                "Rezaei", true, "1234567890", HostRun.PHONE, false, "123", "1370/01/01", "تهران", "تهران",
            ).copy(base64Csr = Base64.getEncoder().encodeToString(csr))
        )
    }

    @Test
    fun confirmRevokesTheCertificateAndOpensPhoneInput() {
        assertEquals(R.id.revokeCertificateFragment, host.destination)

        host.click(host.fragment.requireView(), R.id.primary_button)
        host.idleUntil { host.destination == R.id.phoneInputFragment }

        // single() also requires exactly one certificate for the national code, so the revocation
        // must mark the existing certificate rather than leave a second one.
        assertTrue(host.backend.certificateAuthority.certificatesOf(HostRun.NATIONAL_CODE).single().isRevoked)
    }
}
