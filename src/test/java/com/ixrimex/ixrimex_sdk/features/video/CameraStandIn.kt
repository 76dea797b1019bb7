/*
 * Stands for the phone's front camera, its microphone and the GPU preview, which Robolectric does
 * not have. Host side only (tests): the otaliastudios CameraView keeps running its own Camera1
 * engine against Robolectric's Camera, CamcorderProfile and MediaRecorder shadows, set up here as a
 * device with one front camera; the recorder writes a made-up clip to the file CameraView asks for
 * when the recording stops. The GPU preview (GLSurfaceView) has no GL under Robolectric, so the
 * preview the engine binds to is CameraView's plain SurfaceView preview, whose surface the stand-in
 * reports as ready, as the display would.
 */
package com.ixrimex.ixrimex_sdk.features.video

import android.Manifest
import android.content.Context
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Preview
import com.otaliastudios.cameraview.preview.CameraPreview
import com.otaliastudios.cameraview.preview.SurfaceCameraPreview
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowViewGroup
import java.io.File

object CameraStandIn {

    /** The packages a test lists in @Config(instrumentedPackages) so the preview shadow applies. */
    const val INSTRUMENTED_PACKAGE = "com.otaliastudios.cameraview"

    /** One front camera with a low and a high recording profile; both permissions granted. */
    fun install() {
        ShadowCamera.clearCameraInfo()
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply {
            facing = Camera.CameraInfo.CAMERA_FACING_FRONT
            orientation = 270
        })
        ShadowCamcorderProfile.reset()
        for (quality in listOf(CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_HIGH)) {
            ShadowCamcorderProfile.addProfile(
                0, quality,
                ShadowCamcorderProfile.createProfile(
                    10, quality, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                    1_000_000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 64_000, 44_100, 1
                )
            )
        }
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /** The display reports the preview surface of [cameraView] as created and sized. */
    fun surfaceReady(cameraView: CameraView) {
        val surfaceView = findSurfaceView(cameraView) ?: error("CameraView has no SurfaceView preview")
        val holder = (Shadow.extract(surfaceView) as ShadowSurfaceView).fakeSurfaceHolder
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        holder.emitSurfaceChanged(0, 480, 640)
    }

    private fun findSurfaceView(view: View): SurfaceView? = when (view) {
        is SurfaceView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findSurfaceView(view.getChildAt(it)) }
        else -> null
    }

    /** The microphone and encoder: a stopped recording leaves a made-up clip at the output path. */
    @Implements(MediaRecorder::class)
    class RecordingMediaRecorder : ShadowMediaRecorder() {
        @Implementation
        override fun stop() {
            super.stop()
            outputPath?.let { File(it).writeBytes(MADE_UP_CLIP) }
        }
    }

    /** No GPU: the GL preview is replaced by the library's SurfaceView preview. */
    @Implements(CameraView::class)
    class SurfacePreviewCameraView : ShadowViewGroup() {
        @Implementation
        protected fun instantiatePreview(preview: Preview, context: Context, container: ViewGroup): CameraPreview<*, *> =
            SurfaceCameraPreview(context, container)
    }

    /** An MP4 "ftyp" box followed by a few bytes: enough for the upload, not a playable clip. */
    val MADE_UP_CLIP: ByteArray =
        byteArrayOf(0, 0, 0, 0x14) + "ftypisom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "isom".toByteArray() +
            "stand-in face clip".toByteArray()
}
