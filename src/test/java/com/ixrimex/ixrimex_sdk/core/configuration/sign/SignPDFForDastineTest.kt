/*
 * Robolectric tests of SignPDFForDastine's backend steps, run inside a HostRun whose host gets the
 * DASTINE source. One test asks the backend for the digest to sign and checks the loading
 * callbacks. The other checks that an empty signed digest is refused before any request is sent.
 */
package com.ixrimex.ixrimex_sdk.core.configuration.sign

import com.ixrimex.example.HostRun
import com.ixrimex.ixrimex_sdk.core.domain.enums.SignPDFErrorType
import com.ixrimex.ixrimex_sdk.core.domain.model.Digest
import com.ixrimex.stubs.dastine.DastineStandIn
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignPDFForDastineTest {
    /**
     * The HostRun constructor starts the host and waits for it, so the SDK is ready when each test
     * begins.
     */
    private val run = HostRun("source" to "DASTINE")
    private val certificate = Base64.getEncoder().encodeToString(DastineStandIn().certificate.encoded)

    @After
    fun close() = run.close()

    @Test
    fun getSignedDigestReturnsTheBackendDigestAndEndsItsLoading() {
        var digest: Digest? = null
        val loading = mutableListOf<Boolean>()
        // onError throws, so any error type fails the test and carries its name.
        SignPDFForDastine.getSignedDigest(run.host, certificate, HostRun.DOCUMENT_ID, HostRun.PARTICIPANT_ID,
            1, "تایید", "تهران", onSuccess = { digest = it }, onError = { type, _ -> throw AssertionError(type.name) },
            isLoading = { loading += it })
        run.idleUntil { digest != null }
        // Loading is reported exactly twice: first started, then ended.
        assertEquals(listOf(true, false), loading)

        val participant = run.backend.documents.participant(HostRun.DOCUMENT_ID, HostRun.PARTICIPANT_ID)!!
        // The Digest carries the participant's pending digest in Base64 and echoes the certificate
        // back.
        assertEquals(Digest(Base64.getEncoder().encodeToString(participant.pendingDigest), certificate), digest)
    }

    @Test
    fun anEmptySignedDigestGives406WithoutARequest() {
        var error: SignPDFErrorType? = null
        // The request count is taken before the call, to show that none is added.
        val requests = run.backend.receivedRequests.size
        SignPDFForDastine.signBySignedDigest(run.host, "", certificate, HostRun.DOCUMENT_ID,
            HostRun.PARTICIPANT_ID, 1, "تایید", "تهران", onSuccess = {}, onError = { type, _ -> error = type })

        // The 406 is read from the error type's failure.
        assertEquals(406, error!!.failure.code)
        assertEquals(requests, run.backend.receivedRequests.size)
    }
}
