/*
 * Covers the national-card picture step for both the front and the back, through the camera and
 * through the gallery, with the same camera shadows and native graphics as the birth-certificate
 * test. tapSlot taps a slot and waits until the screen has either navigated away or shown a
 * dialog. The camera test picks a card type in the dialog, confirms it and takes the picture. The
 * gallery test uses the dialog's left button and picks an image. Both tests then need the primary
 * button to lead to national card information.
 */
package com.ixrimex.ixrimex_sdk.features.national_card

import android.view.View
import com.ixrimex.example.HostRun
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.enums.ScreenNavigation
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
class NationalCardFragmentTest {

    /**
     * Kept so that close can shut a run even when a test fails midway; it stays null if open never
     * ran.
     */
    private var host: HostRun? = null

    @After
    fun close() {
        host?.close()
    }

    private fun open(pickFromGallery: Boolean) = HostRun().also {
        host = it
        it.openOnPictureStep(ScreenNavigation.NATIONAL_CARD_OCR, pickFromGallery)
    }

    private fun HostRun.tapSlot(slot: Int) {
        click(sdk.requireViewById<View>(slot), R.id.choice_picture_container)
        idleUntil { destination != R.id.nationalCardFragment || dialogShowing() }
    }

    /**
     * Treats a missing dialog as not shown instead of failing.
     */
    private fun HostRun.dialogShowing() = runCatching { dialog.isShown }.getOrDefault(false)

    private fun HostRun.pictureShown(slot: Int) =
        sdk.requireViewById<View>(slot).requireViewById<View>(R.id.picture_container).visibility == View.VISIBLE

    @Test
    fun bothSidesTakenWithTheCameraFillTheSlotsAndGoOn() {
        val host = open(pickFromGallery = false)
        assertEquals(R.id.nationalCardFragment, host.destination)

        // The front is paired with the new card type and the back with the old one, so both dialog
        // choices get used.
        for ((slot, type) in listOf(R.id.national_id_front to R.id.new_national_id, R.id.national_id_back to R.id.old_national_id)) {
            host.tapSlot(slot)
            host.click(host.dialog, type)
            // Confirming the type must lead straight to the camera screen, as checked next.
            host.clickInside(host.dialog.requireViewById<View>(R.id.button), R.id.button)
            assertEquals(R.id.nationalCardCameraFragment, host.destination)
            host.takePicture(backTo = R.id.nationalCardFragment)
            host.idleUntil { host.pictureShown(slot) }
        }

        host.click(host.fragment.requireView(), R.id.primary_button)
        assertEquals(R.id.nationalCardInformationFragment, host.destination)
    }

    @Test
    fun bothSidesPickedFromTheGalleryAreCroppedIntoTheSlots() {
        val host = open(pickFromGallery = true)

        for (slot in listOf(R.id.national_id_front, R.id.national_id_back)) {
            host.tapSlot(slot)
            host.click(host.dialog, R.id.left_button)
            host.pickFromGallery(galleryImage())
            host.idleUntil { host.pictureShown(slot) }
        }

        host.click(host.fragment.requireView(), R.id.primary_button)
        assertEquals(R.id.nationalCardInformationFragment, host.destination)
    }
}
