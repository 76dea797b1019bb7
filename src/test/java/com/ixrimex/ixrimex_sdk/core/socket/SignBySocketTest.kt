package com.ixrimex.ixrimex_sdk.core.socket

import com.ixrimex.ixrimex_sdk.core.common.consts.SocketErrorCode
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.configuration.sign.SigningHost
import com.ixrimex.ixrimex_sdk.core.domain.enums.SignPDFSource
import com.ixrimex.ixrimex_sdk.features.dastine.install.InstallDastineDialog
import com.ixrimex.stubs.server.DocumentStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignBySocketTest {
    private val host = SigningHost(SignPDFSource.DASTINE)

    @After
    fun close() = host.close()

    @Test
    fun theSignerAppSignsTheBackendDigestAndTheParticipantEndsSigned() {
        val signerApp = host.startSignerApp()

        val outcome = host.signPDF()

        assertNull(outcome.failure)
        assertEquals(listOf("SelectCertificateFromTokenByUI", "GetSelectedCertificate", "Sign"), signerApp.commands)
        assertEquals(DocumentStore.SIGNED, host.participantState())
        assertEquals(signerApp.certificate, host.backend.documents.participant(SigningHost.DOCUMENT_ID, SigningHost.PARTICIPANT_ID)!!.signerCertificate)
    }

    @Test
    fun aCancelInTheSignerAppGives409WithItsText() {
        host.startSignerApp().failureCode = "18"

        val outcome = host.signPDF()

        assertEquals(409, outcome.failure!!.code)
        assertEquals(SocketErrorCode.getErrorName("18"), outcome.failure!!.description)
    }

    @Test
    fun withoutTheSignerAppTheInstallDialogOpensAndItsCloseGives412() {
        val outcome = SigningHost.SignOutcome()
        IxrimexSDKManager.signPDF(host.activity, false, SigningHost.DOCUMENT_ID, SigningHost.PARTICIPANT_ID, 1,
            "تایید", "تهران", host.activity.activityResultRegistry, outcome)

        assertTrue(host.closeSdkDialog() is InstallDastineDialog)
        assertEquals(412, outcome.failure!!.code)
    }
}
