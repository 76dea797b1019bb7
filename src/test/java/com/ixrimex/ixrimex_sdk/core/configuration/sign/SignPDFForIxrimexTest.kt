package com.ixrimex.ixrimex_sdk.core.configuration.sign

import android.app.Activity
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorDescription
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.domain.enums.SignPDFSource
import com.ixrimex.stubs.server.DocumentStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignPDFForIxrimexTest {
    private val host = SigningHost(SignPDFSource.IXRIMEX)

    @After
    fun close() = host.close()

    @Test
    fun signPDFSignsWithTheSdkKeyAndTheBackendVerifiesIt() {
        host.issueSdkCertificate()

        val outcome = host.signPDF()

        assertNull(outcome.failure)
        assertEquals(DocumentStore.SIGNED, host.participantState())
        assertEquals(false, outcome.loading.last())
    }

    @Test
    fun withoutAStoredCertificateItFailsWith405AndAsksNoDigest() {
        val outcome = host.signPDF()

        assertEquals(405, outcome.failure!!.code)
        assertTrue(host.backend.receivedRequests.none { it.path.endsWith("Digest") })
    }

    @Test
    fun theFaceVerifiedSigningEndingWithoutAMessageReachesOnSuccess() {
        host.issueSdkCertificate()
        val outcome = SigningHost.SignOutcome()
        IxrimexSDKManager.signPDF(host.activity, true, SigningHost.DOCUMENT_ID, SigningHost.PARTICIPANT_ID, 1,
            "تایید", "تهران", host.activity.activityResultRegistry, outcome)
        SigningHost.await { shadowOf(host.activity).peekNextStartedActivityForResult() != null }

        val started = shadowOf(host.activity).nextStartedActivityForResult
        shadowOf(host.activity).receiveResult(started.intent, Activity.RESULT_OK, null)

        assertEquals(ESDKErrorDescription.E_SDK_D_SIGN_METHOD_SUCCESS, outcome.message)
    }
}
