/*
 * Checks that the key pair IxrimexCrypto keeps gets a certificate from the backend, and that
 * another IxrimexCrypto instance sees the same pair. The test enrols to save an identification id,
 * builds a CSR with generateCSR from the first instance's key pair, and issues it through the
 * certificate repository. It then compares the issued certificate with the stored one. Finally it
 * compares the certificate's public key with the key of a new instance built on the application
 * context instead of the host.
 */
package com.ixrimex.ixrimex_sdk.core.util

import com.ixrimex.example.HostRun
import com.ixrimex.example.HostRun.Companion.NATIONAL_CODE
import com.ixrimex.example.HostRun.Companion.PHONE
import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.common.extension.encodeBase64
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.UserInformation
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IxrimexCryptoTest {
    private val run = HostRun()

    @After
    fun close() = run.close()

    @Test
    fun theBackendIssuesACertificateForTheKeyThatEveryInstanceSees() {
        val result = runBlocking {
            RepositoryModule.userRepository.getIdentificationId(PHONE, NATIONAL_CODE, "{}".encodeBase64())
            val person = UserInformation(
                LocalDataModule.userPreferences.getIdentificationId(), NATIONAL_CODE, "علی", "رضایی", "Ali", "Rezaei",
                true, "1234567890", PHONE, false, "123", "1370/01/01", "تهران", "تهران",
            )
            val crypto = IxrimexCrypto(run.host)
            // The CSR is made from the key pair this instance holds; !! fails the test if there is
            // none.
            val csr = crypto.crypto.generateCSR(crypto.keyPair!!, person, "[Mobile Sign]")
            RepositoryModule.certificateRepository.issueCertificate(person.copy(base64Csr = csr))
        }
        assertEquals(ApiResult.Success(true), result)

        val issued = run.backend.certificateAuthority.certificatesOf(NATIONAL_CODE).single().certificate
        assertEquals(Base64.getEncoder().encodeToString(issued.encoded), LocalDataModule.certificatePreferences.getCertificate())
        // A second instance, built from a different context, must give the same public key as the
        // one the certificate was issued for.
        assertEquals(issued.publicKey, IxrimexCrypto(RuntimeEnvironment.getApplication()).keyPair!!.public)
    }
}
