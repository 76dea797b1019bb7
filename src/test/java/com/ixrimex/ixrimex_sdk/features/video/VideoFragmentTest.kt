package com.ixrimex.ixrimex_sdk.features.video

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf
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

    private fun open(camera: Boolean = true) = ScreenHost(StartDestinationId.ENROLL) {
        if (camera) CameraStandIn.install()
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

    @Test
    fun deniedCameraOpensThePermissionDialogWhoseCloseAsksAgain() {
        val host = open(camera = false)
        host.clickInside(host.fragment.requireView().requireViewById<View>(R.id.recognize_face), R.id.button)
        val shadowActivity = shadowOf(host.activity)
        val request = shadowActivity.lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        // The system dialog answers "deny" to the launcher the screen registered (the registry's
        // saved state names each launcher's request code).
        val saved = android.os.Bundle().also { host.activity.activityResultRegistry.onSaveInstanceState(it) }
        val keys = saved.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS")!!
        val codes = saved.getIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS")!!
        val code = codes[keys.indexOfLast { it.startsWith("fragment_") && it.contains("_rq#") }]
        host.activity.activityResultRegistry.dispatchResult(
            code, android.app.Activity.RESULT_OK,
            android.content.Intent()
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, request.requestedPermissions)
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        )
        host.waitFor { host.destination == R.id.permissionDialog }

        host.click(host.dialog, R.id.close_icon)
        host.waitFor { host.destination == R.id.videoFragment }
        assertTrue(shadowActivity.lastRequestedPermission !== request)
    }
}
