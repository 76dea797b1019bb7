package com.ixrimex.ixrimex_sdk.core.configuration.sign

import androidx.navigation.fragment.NavHostFragment
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.domain.enums.SignPDFSource
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity
import com.ixrimex.ixrimex_sdk.features.video.CameraStandIn
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps
import com.ixrimex.stubs.server.DocumentStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [CameraStandIn.SurfacePreviewCameraView::class, CameraStandIn.RecordingMediaRecorder::class],
    instrumentedPackages = [CameraStandIn.INSTRUMENTED_PACKAGE]
)
class SignPDFWithFaceTest {
    private val host = SigningHost(SignPDFSource.IXRIMEX)

    @After
    fun close() = host.close()

    @Test
    fun theFaceVideoIsRecordedThenTheDocumentIsSignedAndTheHostGetsOnSuccess() {
        CameraStandIn.install()
        host.issueSdkCertificate()
        // the serial the earlier enrolment on this device saved
        LocalDataModule.userPreferences.saveSerialNumber(WizardSteps.SERIAL_NUMBER)
        val outcome = SigningHost.SignOutcome()
        IxrimexSDKManager.signPDF(host.activity, true, SigningHost.DOCUMENT_ID, SigningHost.PARTICIPANT_ID, 1,
            "تایید", "تهران", host.activity.activityResultRegistry, outcome)
        SigningHost.await { shadowOf(host.activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(host.activity).nextStartedActivityForResult.intent
        val sdk = Robolectric.buildActivity(IxrimexSdkActivity::class.java, started).setup().get()
        val navHost = sdk.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        WizardSteps.recordFaceVideo(navHost.childFragmentManager.primaryNavigationFragment!!.requireView())
        WizardSteps.passTime { sdk.isFinishing }
        shadowOf(host.activity).receiveResult(started, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)

        assertNull(outcome.failure)
        assertNotNull(outcome.message)
        assertEquals(DocumentStore.SIGNED, host.participantState())
        assertNotNull(host.backend.identifications.byNationalCode(SigningHost.NATIONAL_CODE)!!.video)
    }
}
