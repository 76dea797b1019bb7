package com.ixrimex.ixrimex_sdk.core.util

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.configuration.sign.SigningHost
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.domain.enums.SignPDFSource
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IxrimexCryptoTest {
    private val host = SigningHost(SignPDFSource.IXRIMEX)

    @After
    fun close() = host.close()

    @Test
    fun theBackendIssuesACertificateForTheKeyThatEveryInstanceSees() {
        assertEquals(ApiResult.Success(true), host.issueSdkCertificate())

        val issued = host.backend.certificateAuthority.certificatesOf(SigningHost.NATIONAL_CODE).single().certificate
        assertEquals(Base64.getEncoder().encodeToString(issued.encoded), LocalDataModule.certificatePreferences.getCertificate())
        assertEquals(issued.publicKey, IxrimexCrypto(host.activity).keyPair!!.public)
    }
}
