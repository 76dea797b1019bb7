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
    fun deniedCameraOpensThePermissionDialogWhoseButtonAsksAgain() {
        val host = open(camera = false)
        host.clickInside(host.fragment.requireView().requireViewById<View>(R.id.recognize_face), R.id.button)
        val shadowActivity = shadowOf(host.activity)
        val request = shadowActivity.lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        val dispatched = host.activity.activityResultRegistry.dispatchResult(
            request.requestCode, android.app.Activity.RESULT_OK,
            android.content.Intent()
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, request.requestedPermissions)
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        )
        System.err.println("DBG dispatched=$dispatched")
        host.idle()
        System.err.println("DBG req=${request.requestCode} perms=${request.requestedPermissions.toList()} dest=${host.destination} frag=${host.fragment} dialog=${host.navController.currentBackStackEntry?.destination}")
        host.waitFor { host.destination == R.id.permissionDialog }

        host.clickInside(host.dialog.requireViewById<View>(R.id.button), R.id.button)
        host.waitFor { host.destination == R.id.videoFragment }
        assertTrue(shadowActivity.lastRequestedPermission !== request)
    }
}
