/*
 * Drives the example host through the initialize and signPDF jobs, with stored and isFaceNecessary
 * set to true. The SDK records a face video, and the test then checks the host's callback and the
 * backend's records. HostRun is a field, so JUnit builds a fresh host and backend for each test,
 * and close after each test releases them. The camera shadows and the saved serial number are set
 * up before openSdk, so they are in place when the SDK starts.
 */
package com.ixrimex.ixrimex_sdk.core.configuration.sign

import com.ixrimex.example.HostRun
import com.ixrimex.example.HostRun.Companion.passTime
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.features.video.CameraStandIn
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.recordFaceVideo
import com.ixrimex.stubs.server.DocumentStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [CameraStandIn.SurfacePreviewCameraView::class, CameraStandIn.RecordingMediaRecorder::class],
    instrumentedPackages = [CameraStandIn.INSTRUMENTED_PACKAGE]
)
class SignPDFWithFaceTest {
    private val run = HostRun(
        "job" to "initialize,signPDF", "stored" to "true", "isFaceNecessary" to "true",
        "documentId" to HostRun.DOCUMENT_ID, "participantId" to HostRun.PARTICIPANT_ID,
    )

    @After
    fun close() = run.close()

    @Test
    fun theFaceVideoIsRecordedThenTheDocumentIsSignedAndTheHostGetsOnSuccess() {
        CameraStandIn.install()
        // the serial the earlier enrolment on this device saved
        LocalDataModule.userPreferences.saveSerialNumber(WizardSteps.SERIAL_NUMBER)
        run.openSdk()

        run.recordFaceVideo()
        // Waits until the SDK activity is finishing, so that returnToHost reads the answer only
        // after the signing flow has ended.
        passTime { run.sdk.isFinishing }

        val answer = run.returnToHost()
        assertTrue(answer, answer.startsWith("SignPDFCallback.onSuccess("))
        // If the participant is missing from the backend's document store, !! makes the test fail
        // with a NullPointerException.
        assertEquals(DocumentStore.SIGNED, run.backend.documents.participant(HostRun.DOCUMENT_ID, HostRun.PARTICIPANT_ID)!!.state)
        // The recorded face video must have reached the identification kept under the host's
        // national code.
        assertNotNull(run.backend.identifications.byNationalCode(HostRun.NATIONAL_CODE)!!.video)
    }
}
