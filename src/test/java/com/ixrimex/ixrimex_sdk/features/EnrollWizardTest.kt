/*
 * Runs a full enrolment from the example host with the jobs initialize, enroll and
 * checkUserCertificate. The test presses through each screen in turn: phone, national card
 * details, face video, signature and user information. After the SDK finishes and the host
 * resumes, the backend must hold the identification with its video, its signature and an issued
 * certificate, and the host's last line must report status 1. Native graphics and the camera
 * shadows are set on the class so the camera and drawing screens can run under Robolectric. use
 * closes the HostRun even when an assertion fails.
 */
package com.ixrimex.ixrimex_sdk.features

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixrimex.example.HostRun
import com.ixrimex.example.HostRun.Companion.NATIONAL_CODE
import com.ixrimex.example.HostRun.Companion.passTime
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.PersianDatePicker
import com.ixrimex.ixrimex_sdk.features.video.CameraStandIn
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.fillUserInformation
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.recordFaceVideo
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.signAndConfirm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    shadows = [CameraStandIn.SurfacePreviewCameraView::class, CameraStandIn.RecordingMediaRecorder::class],
    instrumentedPackages = [CameraStandIn.INSTRUMENTED_PACKAGE]
)
class EnrollWizardTest {

    @Test
    fun enrollFromTheExampleHostThroughEveryScreenIssuesTheCertificate() = HostRun("job" to "initialize,enroll,checkUserCertificate").use { run ->
        CameraStandIn.install()
        run.openSdk()
        // Waits until navigation reaches the given destination id, then lets pending work run, so
        // each step acts on a fully loaded screen.
        fun at(destination: Int): View {
            passTime { run.destination == destination }
            run.idle()
            return run.screen
        }
        /** Clicks a ProgressButton's own button. */
        fun View.press(id: Int) = run.clickInside(requireViewById(id), R.id.button)

        // Nothing is typed on the phone screen; its button is pressed as the screen shows it.
        at(R.id.phoneInputFragment).press(R.id.button)

        with(at(R.id.nationalCardInformationFragment)) {
            requireViewById<EditText>(R.id.tracking_code_input).setText(WizardSteps.SERIAL_NUMBER)
            // Opens the date sheet. The latest dialog is that sheet, which is set to 1370/1/15 and
            // confirmed before the form is submitted.
            requireViewById<View>(R.id.birthdate_input).performClick()
            val sheet = ShadowDialog.getLatestDialog()
            sheet.findViewById<PersianDatePicker>(R.id.datePicker)!!.setDisplayPersianDate(1370, 1, 15)
            sheet.findViewById<TextView>(R.id.primary_button)!!.performClick()
            press(R.id.button)
        }

        run.recordFaceVideo(at(R.id.videoFragment))
        run.signAndConfirm(at(R.id.signaturePadFragment))
        with(at(R.id.userInformationFragment)) {
            run.fillUserInformation(this)
            press(R.id.submit)
        }
        // Waits until the SDK is finishing, so that returnToHost finds the callbacks already
        // printed.
        passTime { run.sdk.isFinishing }
        run.returnToHost()

        val identification = run.backend.identifications.byNationalCode(NATIONAL_CODE)!!
        // The host lines are the assertion message, so a failure prints everything the host
        // received.
        assertTrue(run.host.lines.toString(), run.host.lines.any {
            it.startsWith("EnrollCallback.onSuccess(enrollPersonData=${identification.id},")
        })
        assertNotNull(identification.video)
        assertNotNull(identification.signatureImage)
        assertTrue(run.backend.certificateAuthority.certificatesOf(NATIONAL_CODE).isNotEmpty())
        // The checkUserCertificate answer must be the last line, printed after the enroll
        // callback.
        assertEquals("CheckUserCertificateCallback.onCheckCertificate(status=1)", run.host.lines.last())
    }
}
