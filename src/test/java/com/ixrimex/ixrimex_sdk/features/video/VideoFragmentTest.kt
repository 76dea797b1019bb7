/*
 * Runs the face video step with the CameraStandIn shadows applied through @Config, which also
 * instruments the camera library's package so the preview shadow reaches it. open installs the
 * camera and grants both permissions, denies them again when asked to, enrols the user, opens the
 * SDK and navigates to the video screen. One test records a clip and follows it through to the
 * backend; the other denies the permissions and walks through the permission dialog's retry.
 */
package com.ixrimex.ixrimex_sdk.features.video

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.ixrimex.example.HostRun
import com.ixrimex.example.HostRun.Companion.passTime
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.recordFaceVideo
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        // The delegate is static in ActivityCompat, so it is cleared here to keep it from reaching
        // later tests.
        ActivityCompat.setPermissionCompatDelegate(null)
    }

    private fun open(granted: Boolean = true) = HostRun().also {
        host = it
        CameraStandIn.install()
        // This must come after install(), which grants both permissions.
        if (!granted) shadowOf(it.host.application).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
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
        // The stored video is byte for byte the clip the recorder shadow writes when recording
        // stops.
        assertArrayEquals(CameraStandIn.MADE_UP_CLIP, identification.video)
        assertTrue(identification.faceVerifiedAt != null)
    }

    @Test
    fun deniedPermissionsOpenThePermissionDialogWhoseButtonAsksAgain() {
        // The permission requests the SDK makes through ActivityCompat, recorded and left to the activity as on a
        // device; the test answers them as the user
        val asked = mutableListOf<Pair<Int, List<String>>>()
        ActivityCompat.setPermissionCompatDelegate(object : ActivityCompat.PermissionCompatDelegate {
            override fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int): Boolean {
                asked.add(requestCode to permissions.toList())
                // Returning false hands the request on to the activity, so nothing answers it
                // until the test sends the result itself.
                return false
            }
            override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) = false
        })
        val host = open(granted = false)
        host.clickInside(host.screen.requireViewById(R.id.recognize_face), R.id.button)
        host.idleUntil { asked.isNotEmpty() }
        // single() requires that exactly one request has been made so far.
        val (requestCode, permissions) = asked.single()
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), permissions)
        // Answers the recorded request as the user would, denying every permission it asked for.
        host.sdk.onRequestPermissionsResult(requestCode, permissions.toTypedArray(), IntArray(permissions.size) { PackageManager.PERMISSION_DENIED })
        host.idle()
        assertEquals(R.id.permissionDialog, host.destination)

        host.clickInside(host.dialogFragment.requireView().requireViewById(R.id.button), R.id.button)

        assertEquals(R.id.videoFragment, host.destination)
        // The dialog's button repeats the same request with the same code and permissions, so two
        // identical entries are recorded.
        assertEquals(listOf(requestCode to permissions, requestCode to permissions), asked)
    }
}
