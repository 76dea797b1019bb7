package com.ixrimex.ixrimex_sdk.core.configuration.sign

import android.app.Activity
import com.ixrimex.example.HostRun
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorDescription
import com.ixrimex.stubs.server.DocumentStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignPDFForIxrimexTest {
    /**
     * Null until a test calls signPDF; close tears down a run only if one was made.
     */
    private var run: HostRun? = null

    @After
    fun close() {
        run?.close()
    }

    /** The example host's signPDF for the data set's signer; [stored]: the device holds the SDK's certificate. */
    private fun signPDF(stored: Boolean, isFaceNecessary: Boolean = false) = HostRun(
        "job" to "initialize,signPDF", "stored" to "$stored", "isFaceNecessary" to "$isFaceNecessary",
        "documentId" to HostRun.DOCUMENT_ID, "participantId" to HostRun.PARTICIPANT_ID,
    ).also { run = it }

    @Test
    fun signPDFSignsWithTheSdkKeyAndTheBackendVerifiesIt() {
        val run = signPDF(stored = true)

        // Passing the last line as the message shows it when the assert fails.
        assertTrue(run.host.lines.last(), run.host.lines.last().startsWith("SignPDFCallback.onSuccess("))
        assertEquals(DocumentStore.SIGNED, run.backend.documents.participant(HostRun.DOCUMENT_ID, HostRun.PARTICIPANT_ID)!!.state)
        // The last onLoading line must be false, so loading was switched off at the end.
        assertEquals("SignPDFCallback.onLoading(false)", run.host.lines.last { it.startsWith("SignPDFCallback.onLoading") })
    }

    @Test
    fun withoutAStoredCertificateItFailsWith405AndAsksNoDigest() {
        val run = signPDF(stored = false)

        assertTrue(run.host.lines.last().startsWith("SignPDFCallback.onFailure(code=405,"))
        // No request path ends in "Digest": the call fails before asking for a digest.
        assertTrue(run.backend.receivedRequests.none { it.path.endsWith("Digest") })
    }

    @Test
    fun theFaceVerifiedSigningEndingWithoutAMessageReachesOnSuccess() {
        // With face verification required, the host's jobs stop at a started-for-result activity
        // instead of finishing.
        val run = signPDF(stored = true, isFaceNecessary = true)

        val started = shadowOf(run.host).nextStartedActivityForResult
        // Returns RESULT_OK with a null data intent, so there is no message to read.
        shadowOf(run.host).receiveResult(started.intent, Activity.RESULT_OK, null)

        // Even with no data intent the call ends in onSuccess, using the SDK's success description
        // as its message.
        assertEquals("SignPDFCallback.onSuccess(${ESDKErrorDescription.E_SDK_D_SIGN_METHOD_SUCCESS})", run.host.lines.last())
    }
}
