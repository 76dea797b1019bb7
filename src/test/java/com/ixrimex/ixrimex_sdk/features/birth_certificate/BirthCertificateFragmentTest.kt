/*
 * Covers the birth-certificate picture step, once through the camera and once through the gallery.
 * The CameraStandIn preview view and StillCameraStandIn shadow the camera classes, and native
 * graphics mode lets real bitmaps be encoded and drawn. open builds the HostRun, stores it for the
 * @After close and places the flow on the birth-certificate step. Each test fills the slot's
 * picture, and then the primary button must lead to national card information.
 */
package com.ixrimex.ixrimex_sdk.features.birth_certificate

import android.view.View
import com.ixrimex.example.HostRun
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.enums.ScreenNavigation
import com.ixrimex.ixrimex_sdk.features.national_card.StillCameraStandIn
import com.ixrimex.ixrimex_sdk.features.video.CameraStandIn
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.galleryImage
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.openOnPictureStep
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.pickFromGallery
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.takePicture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    shadows = [CameraStandIn.SurfacePreviewCameraView::class, StillCameraStandIn::class],
    instrumentedPackages = [CameraStandIn.INSTRUMENTED_PACKAGE]
)
class BirthCertificateFragmentTest {

    /**
     * Nullable so that close does nothing if a test failed before open ran.
     */
    private var host: HostRun? = null

    @After
    fun close() {
        host?.close()
    }

    private fun open(pickFromGallery: Boolean) = HostRun().also {
        host = it
        it.openOnPictureStep(ScreenNavigation.BIRTH_CERTIFICATE_OCR, pickFromGallery)
    }

    /**
     * The slot counts as filled once the picture container inside the birth_certificate view
     * becomes visible.
     */
    private fun HostRun.pictureShown() =
        sdk.requireViewById<View>(R.id.birth_certificate).requireViewById<View>(R.id.picture_container).visibility == View.VISIBLE

    @Test
    fun thePictureTakenWithTheCameraFillsTheSlotAndGoesOn() {
        val host = open(pickFromGallery = false)
        assertEquals(R.id.birthCertificateFragment, host.destination)

        host.click(host.sdk.requireViewById<View>(R.id.birth_certificate), R.id.choice_picture_container)
        host.idleUntil { host.destination == R.id.birthCertificateCameraFragment }
        // backTo names the screen that takePicture must return to before the slot is checked.
        host.takePicture(backTo = R.id.birthCertificateFragment)
        host.idleUntil { host.pictureShown() }

        host.click(host.fragment.requireView(), R.id.primary_button)
        assertEquals(R.id.nationalCardInformationFragment, host.destination)
    }

    @Test
    fun thePicturePickedFromTheGalleryIsCroppedIntoTheSlot() {
        val host = open(pickFromGallery = true)

        host.click(host.sdk.requireViewById<View>(R.id.birth_certificate), R.id.choice_picture_container)
        // Reading dialog may throw while no dialog is up, so runCatching turns that into false and
        // the wait goes on.
        host.idleUntil { runCatching { host.dialog.isShown }.getOrDefault(false) }
        // In the choice dialog, the left button leads to the gallery pick that follows.
        host.click(host.dialog, R.id.left_button)
        host.pickFromGallery(galleryImage())
        host.idleUntil { host.pictureShown() }

        host.click(host.fragment.requireView(), R.id.primary_button)
        assertEquals(R.id.nationalCardInformationFragment, host.destination)
    }
}
