/*
 * Stands for the phone camera's still capture, which Robolectric's Camera does not have (its
 * shutter hands the library an empty JPEG). Host side only (tests): used with the video screen's
 * CameraStandIn, the otaliastudios CameraView takes a full picture through its own Camera1 engine
 * and receives this JPEG, a card-sized photo made here, as the camera would deliver it.
 */
package com.ixrimex.ixrimex_sdk.features.national_card

import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import java.io.ByteArrayOutputStream

@Implements(Camera::class)
class StillCameraStandIn : ShadowCamera() {

    @RealObject
    private lateinit var camera: Camera

    @Implementation
    protected fun takePicture(
        shutter: Camera.ShutterCallback?,
        raw: Camera.PictureCallback?,
        postview: Camera.PictureCallback?,
        jpeg: Camera.PictureCallback?
    ) {
        shutter?.onShutter()
        jpeg?.onPictureTaken(photo(), camera)
    }

    companion object {
        /** A 640 x 400 JPEG of one colour. */
        fun photo(): ByteArray {
            val bitmap = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
            return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        }
    }
}
