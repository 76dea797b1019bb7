/*
 * Tests getCertificate from the example host when the signer app is the source. host builds a
 * HostRun with source DASTINE plus extra inputs, and stores it in run first so that close releases
 * it even if the test fails. answer formats the exact callback line the host prints. Three cases
 * are covered: a running signer app, whose certificate is returned, stored and then served again
 * from the store; a signer app that stops answering, where closing the SDK's open dialog gives the
 * error text; and no signer app, where the callback carries nulls and false.
 */
package com.ixrimex.ixrimex_sdk.core.socket

import com.ixrimex.example.HostRun
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.features.dastine.open.OpenDastineDialog
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GetCertificateBySocketTest {
    private var run: HostRun? = null

    @After
    fun close() {
        run?.close()
    }

    private fun host(vararg inputs: Pair<String, String>) = HostRun("source" to "DASTINE", *inputs).also { run = it }

    /**
     * Kotlin string templates print null as the text null, so a missing value appears that way in
     * the expected line.
     */
    private fun answer(certificate: String?, errorMessage: String?, isDastineInstalled: Boolean?) =
        "GetCertificateCallback.onGetCertificate(certificate=$certificate, errorMessage=$errorMessage, isDastineInstalled=$isDastineInstalled)"

    @Test
    fun theSignerAppCertificateIsReturnedStoredAndThenAnsweredFromTheStore() {
        val run = host("dastine" to "running", "job" to "initialize,getCertificate")
        val certificate = Base64.getEncoder().encodeToString(run.signerApp.certificate.encoded)

        assertEquals(answer(certificate, null, true), run.host.lines.last())
        assertEquals(certificate, LocalDataModule.certificatePreferences.getCertificate())

        // The commands are copied before the second call. An equal list afterwards shows the
        // second answer came from the store, without asking the signer app again.
        val commands = run.signerApp.commands.toList()
        assertEquals(answer(certificate, null, true), run.call("getCertificate"))
        assertEquals(commands, run.signerApp.commands)
    }

    @Test
    fun whenTheSignerAppDoesNotAnswerTheOpenDialogShowsAndItsCloseGivesTheErrorText() {
        val run = host("dastine" to "running")
        run.signerApp.shutdown()

        run.call("getCertificate")
        assertTrue(run.closeSdkDialog() is OpenDastineDialog)

        assertEquals(answer(null, run.host.getString(R.string.ixrimex_sdk_error_get_certificate), true), run.host.lines.last())
    }

    @Test
    fun withoutTheSignerAppNothingComesBack() {
        val run = host("job" to "initialize,getCertificate")

        assertEquals(answer(null, null, false), run.host.lines.last())
    }
}
