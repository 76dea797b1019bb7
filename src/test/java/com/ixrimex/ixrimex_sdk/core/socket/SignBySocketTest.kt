/*
 * Tests signPDF when the signer app is the source. With the app running, the host gets onSuccess
 * and the app receives three commands in order. The backend must record the participant as signed,
 * with the app's certificate and a signature that verifies. A failure code from the app maps to a
 * 409 failure carrying SocketErrorCode's name for that code. With no app, the SDK shows its
 * install dialog, and closing it gives 412. run is kept in a field so that the @After method
 * closes whatever host was built.
 */
package com.ixrimex.ixrimex_sdk.core.socket

import com.ixrimex.example.HostRun
import com.ixrimex.ixrimex_sdk.core.common.consts.SocketErrorCode
import com.ixrimex.ixrimex_sdk.features.dastine.install.InstallDastineDialog
import com.ixrimex.stubs.server.DocumentStore
import java.security.MessageDigest
import java.security.Signature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignBySocketTest {
    private var run: HostRun? = null

    @After
    fun close() {
        run?.close()
    }

    /** The example host on the signer app's source, with the data set's signer to sign for. */
    private fun host(vararg inputs: Pair<String, String>) = HostRun(
        "source" to "DASTINE", "documentId" to HostRun.DOCUMENT_ID, "participantId" to HostRun.PARTICIPANT_ID, *inputs
    ).also { run = it }

    @Test
    fun theSignerAppSignsTheBackendDigestAndTheParticipantEndsSigned() {
        val run = host("dastine" to "running", "job" to "initialize,signPDF")

        assertTrue(run.host.lines.last(), run.host.lines.last().startsWith("SignPDFCallback.onSuccess("))
        assertEquals(listOf("SelectCertificateFromTokenByUI", "GetSelectedCertificate", "Sign"), run.signerApp.commands)
        val participant = run.backend.documents.participant(HostRun.DOCUMENT_ID, HostRun.PARTICIPANT_ID)!!
        assertEquals(DocumentStore.SIGNED, participant.state)
        assertEquals(run.signerApp.certificate, participant.signerCertificate)
        // the signer app was asked for SHA-256 over the backend's digest of the PDF and certificate
        val digest = MessageDigest.getInstance("SHA-256").run {
            update(run.backend.documents.document(HostRun.DOCUMENT_ID)!!.pdf)
            digest(run.signerApp.certificate.encoded)
        }
        // The stored signed digest must verify against the certificate's public key over the
        // recomputed digest.
        assertTrue(Signature.getInstance("SHA256withRSA").run {
            initVerify(run.signerApp.certificate)
            update(digest)
            verify(participant.signedDigest)
        })
    }

    @Test
    fun aCancelInTheSignerAppGives409WithItsText() {
        val run = host("dastine" to "running")
        // The signer app answers with failure code 18, and the expected description is whatever
        // SocketErrorCode names for that code.
        run.signerApp.failureCode = "18"

        assertEquals("SignPDFCallback.onFailure(code=409, description=${SocketErrorCode.getErrorName("18")})", run.call("signPDF"))
    }

    @Test
    fun withoutTheSignerAppTheInstallDialogOpensAndItsCloseGives412() {
        val run = host("job" to "initialize,signPDF")

        // closeSdkDialog returns the dialog it closed, so its type shows which dialog the SDK
        // opened.
        assertTrue(run.closeSdkDialog() is InstallDastineDialog)
        assertTrue(run.host.lines.last().startsWith("SignPDFCallback.onFailure(code=412,"))
    }
}
