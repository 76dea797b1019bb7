package com.ixrimex.ixrimex_sdk.features.video

import com.ixrimex.example.HostRun
import com.ixrimex.example.HostRun.Companion.passTime
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.recordFaceVideo
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
class VideoFragmentTest {

    private var host: HostRun? = null

    @After
    fun close() {
        host?.close()
    }

    private fun open() = HostRun().also {
        host = it
        CameraStandIn.install()
        WizardSteps.enrolled()
        it.openSdk(StartDestinationId.ENROLL)
        it.navController.navigate(R.id.videoFragment)
        it.idle()
    }

    @Test
    fun clipReadingTheRandomTextIsUploadedAndTheWizardGoesToTheSignature() {
        val host = open()
        host.recordFaceVideo()
        passTime { host.destination == R.id.signaturePadFragment }

        val identification = host.backend.identifications.byNationalCode(HostRun.NATIONAL_CODE)!!
        assertArrayEquals(CameraStandIn.MADE_UP_CLIP, identification.video)
        assertTrue(identification.faceVerifiedAt != null)
    }
}
