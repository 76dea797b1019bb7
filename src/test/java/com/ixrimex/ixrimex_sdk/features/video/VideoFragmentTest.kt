package com.ixrimex.ixrimex_sdk.features.video

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.features.national_card.ScreenHost
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.recordFaceVideo
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.waitFor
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

    private var host: ScreenHost? = null

    @After
    fun close() {
        host?.close()
    }

    private fun open() = ScreenHost(StartDestinationId.ENROLL) {
        CameraStandIn.install()
        WizardSteps.enrolled(it)
    }.also {
        host = it
        it.navController.navigate(R.id.videoFragment)
        it.idle()
    }

    @Test
    fun clipReadingTheRandomTextIsUploadedAndTheWizardGoesToTheSignature() {
        val host = open()
        host.recordFaceVideo()
        host.waitFor { host.destination == R.id.signaturePadFragment }

        val identification = host.session.backend.identifications.byNationalCode(ScreenHost.NATIONAL_CODE)!!
        assertArrayEquals(CameraStandIn.MADE_UP_CLIP, identification.video)
        assertTrue(identification.faceVerifiedAt != null)
    }
}
